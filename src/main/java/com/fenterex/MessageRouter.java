/*
 * Registry built around a short code taken from a CodeSource. TypeSpec entries are indexed by
 * their type code, and FontFile items are grouped into lists keyed by weight. It also holds a
 * primary and a secondary StringArray, which stay null until their setters are called.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageRouter {

    private short code;
    private StringArray primary;
    private StringArray secondary;
    private Map<Short, TypeSpec> entries = new HashMap<>();
    private Map<Short, List<FontFile>> itemLists = new HashMap<>();// 每一个包含相同的weight

    public MessageRouter(CodeSource codeSource) {
        // The int from getCode is narrowed to short, so values outside -32768..32767 wrap.
        code = (short) codeSource.getCode();
    }

    public StringArray getSecondary() {
        return secondary;
    }

    public List<FontFile> getListByKey(short key) {
        return itemLists.get(key);
    }

    public void setPrimary(StringArray primary) {
        this.primary = primary;
    }

    public TypeSpec getEntry(short s) {
        // Returns null for an unregistered type code.
        return entries.get(s);
    }

    public short getCode() {
        return code;
    }

    public void addEntry(TypeSpec entry) {
        // A later entry with the same type code replaces the earlier one.
        entries.put(entry.getTypeCode(), entry);
    }

    public void setSecondary(StringArray secondary) {
        this.secondary = secondary;
    }

    /**
     * Creates the list for a weight on first use. Duplicates are kept, in insertion order, and
     * getListByKey returns null for a weight never added.
     */
    public void addItem(FontFile item) {
        List<FontFile> items = itemLists.get(item.getWeight());
        if (items == null) {
            items = new ArrayList<>();
            itemLists.put(item.getWeight(), items);
        }
        items.add(item);
    }

    public StringArray getPrimary() {
        return primary;
    }
}
