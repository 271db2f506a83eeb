/*
 * Mutable key and value pair of strings whose text form is key, then "=", then value.
 */
package com.fenterex;

public class KeyValue {
    private String key;
    private String value;


    /**
     * Null fields print as "null", so an unset pair shows "null=null".
     */
    @Override
    public String toString() {
        return key + "=" + value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
