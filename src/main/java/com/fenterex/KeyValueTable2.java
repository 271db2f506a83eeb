/*
 * A fixed-size array of Attribute entries, filled by index and looked up by name, with string and
 * boolean reads built on that lookup.
 */
package com.fenterex;

/**
 * Function descriptions:描述key value表的属性，KEY+VALUE Map
 **/
public final class KeyValueTable2 {
    private final Attribute[] entries;

    public KeyValueTable2(int size) {
        this.entries = new Attribute[size];
    }

    public final boolean getBoolean(String key) {
        String value = this.getValue(key);
        // A missing key reads as false rather than raising an error.
        if (value == null) {
            return false;
        }

        // parseBoolean returns true only for "true" in any letter case; any other text gives
        // false.
        return Boolean.parseBoolean(value);
    }

    public final String getValue(String key) {
        Attribute entry = this.findEntry(key);
        if (entry == null) {
            return null;
        } else {
            return entry.getValue(null, null);
        }
    }

    public final void setEntry(int index, Attribute attr) {
        entries[index] = attr;
    }

    public final Attribute findEntry(String key) {
        // A linear scan in which the first matching name wins when names repeat.
        for (Attribute attr: this.entries) {
            if (attr.getName().equals(key)) {
                return attr;
            }
        }
        return null;
    }
    public final Attribute[] getEntries() {
        return entries;
    }
}
