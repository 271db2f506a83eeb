/*
 * An immutable key that pairs a copied list of TripleKey items with a flag and a code. equals and
 * hashCode use only the items and the flag, so two keys that differ only in code are equal.
 */
package com.fenterex;

import com.decoder.StringDecoder;

import java.util.ArrayList;
import java.util.List;

final class ItemListKey {
    private final int code;
    private final List<TripleKey> items;
    private final boolean enabled;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ItemListKey)) {
            return false;
        }
        ItemListKey other = (ItemListKey) obj;
        return items.equals(other.items) && enabled == other.enabled;
    }

    ItemListKey(List<TripleKey> list, int i, boolean z) {
        // Copying into a new ArrayList means later additions or removals in the caller's list do
        // not change this key's equality or hash; the elements themselves are shared.
        items = new ArrayList<>(list);
        code = i;
        enabled = z;
    }

    @Override
    public int hashCode() {
        // Mixing in the flag's Boolean hash keeps hashCode consistent with equals, which also
        // ignores code.
        return items.hashCode() ^ (enabled ? Boolean.TRUE : Boolean.FALSE).hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + items
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    int getCode() {
        return code;
    }

    List<TripleKey> getItems() {
        return items;
    }

    boolean sameItems(List<TripleKey> itemList) {
        return items.equals(itemList);
    }
}
