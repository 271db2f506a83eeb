/*
 * Keeps every added key/value entry, plus a separate list of entries added since the last drain.
 * addEntry appends the new entry to both lists. removeEntry finds entries by value equality and
 * removes them from both lists. drainPendingEntries hands the pending list to the caller and
 * empties it.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class KeyValueStore {

    public static class Entry {

        private final String key;
        private final String value;

        private Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The class must match exactly, so an instance of a subclass never equals an Entry.
            if (obj == null || obj.getClass() != Entry.class) {
                return false;
            }
            Entry entry = (Entry) obj;
            // A null field equals only another null field; for example, key null vs "a" fails the
            // first test, and "a" vs null fails "a".equals(null).
            return !(key == null && entry.key != null) &&
                    !(value == null && entry.value != null) &&
                    (key == null || key.equals(entry.key)) &&
                    (value == null || value.equals(entry.value));
        }

        @Override
        public int hashCode() {
            return (key.hashCode() * 31) + value.hashCode();
        }

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final List<Entry> pendingEntries = new ArrayList<>();

    public KeyValueStore() {}

    public String getValueByKey(String key) {
        if (key == null) {
            return null;
        }
        for (Entry entry : entries) {
            if( entry.value.equals(key)) {
                return entry.key;
            }
        }
        return null;
    }

    /**
     * A non-empty result is a fresh list the caller owns, while an empty result is the immutable
     * Collections.emptyList().
     */
    public List<Entry> drainPendingEntries() {
        if(!pendingEntries.isEmpty()) {
            ArrayList<Entry> drained = new ArrayList<>();
            drained.addAll(pendingEntries);
            pendingEntries.clear();
            return drained;
        }
        return Collections.emptyList();
    }

    public void addEntry(KeyValue keyValue) {
        Entry entry = new Entry(keyValue.getKey(), keyValue.getValue());
        entries.add(entry);
        pendingEntries.add(entry);
    }

    public void removeEntry(XmlRawNode keyValue) {
        // This builds a fresh Entry only to match by equals, and List.remove drops only the first
        // match, so a duplicate entry stays in the list.
        Entry entry = new Entry(keyValue.getKey(), keyValue.getValue());
        entries.remove(entry);
        pendingEntries.remove(entry);
    }
}
