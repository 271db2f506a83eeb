/*
 * Holds one markup attribute's prefix, namespace and name, and resolves its value either from a
 * fixed cached string or, on each request, from a ValueProvider given a registry and a locale. The
 * nested NameTable turns numeric resource ids into attribute names through a map built once when
 * the class loads.
 */
package com.fenterex;

import java.util.HashMap;
import java.util.Locale;

public final class Attribute {

    private String prefix;
    private String namespace;
    private String name;
    private String cachedValue;

    private ValueProvider valueProvider;

    /**
     * Only name and namespace are printed, so logging never calls the value provider.
     */
    @Override
    public String toString() {
        return "Attribute{" +
                "name='" + name + '\'' +
                ", namespace='" + namespace + '\'' +
                '}';
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A non-null cached value wins even when a provider is set. Otherwise the provider is asked on
     * every call and its answer is not stored. With neither set, the empty string is returned.
     */
    public String getValue(ComponentRegistry contex, Locale locale) {
        if (cachedValue != null) {
            return cachedValue;
        }
        if (valueProvider != null) {
            return valueProvider.getValue(contex, locale);
        }
        return "";
    }

    public void setValueProvider(ValueProvider valueProvider) {
        this.valueProvider = valueProvider;
    }

    public ValueProvider getValueProvider() {
        return valueProvider;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }

    public static final class NameTable {
        private static final HashMap namesTable = AndroidStyleNames.createStyleNameMap();

        /**
         * The long id is cast to int and boxed as Integer for the lookup, so any bits above 32 are
         * dropped. An unknown id falls back to its hex text, e.g. 0x7f010001 gives "7f010001".
         */
        public static String lookup(long resid) {
            String attrName = (String) namesTable.get((int) resid);
            return attrName == null ? "" + Long.toHexString(resid) : attrName;
        }
    }
}
