/*
 * Holds a map-style resource entry copied from another ResourceEntry: its parent, entry count and
 * array of table maps, with a readable toString. Text lookup returns null in every case.
 */
package com.fenterex;

import java.util.Arrays;
import java.util.Locale;

public final class ResourceMapEntry extends ResourceEntry {

    private long parent;
    private long count;
    private ResourceTableMap[] resourceTableMaps;

    public final long getCount() {
        return count;
    }

    @Override
    public final String toString() {
        return "ResourceMapEntry{" +
                "parent=" + parent +
                ", count=" + count +
                ", resourceTableMaps=" + Arrays.toString(resourceTableMaps) +
                '}';
    }

    /**
     * Copies through the setters, so the base's readCount and readResourceTableMaps are each
     * called once, at construction.
     */
    public ResourceMapEntry(ResourceEntry base) {
        setParent(base.getParent());
        setCount(base.readCount());
        setResourceTableMaps(base.readResourceTableMaps());
    }

    public final void setParent(long parent) {
        this.parent = parent;
    }

    public final void setCount(long count) {
        this.count = count;
    }

    public final void setResourceTableMaps(ResourceTableMap[] resourceTableMaps) {
        this.resourceTableMaps = resourceTableMaps;
    }

    @Override
    public final String getText(ResourceKey key, Locale locale) {
        // null check on the first map
        if (resourceTableMaps.length > 0) resourceTableMaps[0].getClass();
        // The map array must be non-null here, since its length is read first; an empty array
        // skips the element access.
        return null;
    }
}
