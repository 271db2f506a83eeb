/*
 * Holds the optional prefix and the name of a closing markup tag and renders them as text.
 */
package com.fenterex;

public final class EndTag {
    private String prefix;
    private String name;

    public final String toString() {
        StringBuilder buffer = new StringBuilder(60);
        buffer.append("</");
        // The colon is written only with a prefix: prefix a and name b give </a:b>, and no prefix
        // gives </b>.
        if (prefix != null) {
            buffer.append(prefix);
            buffer.append(":");
        }
        buffer.append(name);
        buffer.append('>');
        return buffer.toString();
    }

    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
