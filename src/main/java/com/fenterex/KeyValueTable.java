/*
 * Keeps a list of key-value entries plus a queue of the entries added since the last drain.
 * addEntry puts each new entry into both lists, removeEntry drops the first equal entry from both,
 * and drainPending returns the queue and clears it. Entries are equal when key and value match, so
 * duplicates are stored twice and each removal takes out one.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class KeyValueTable {
   private final ArrayList entries = new ArrayList();
   private final ArrayList pending = new ArrayList();

   public KeyValueTable() {
   }

   public final void addEntry(KeyValuePair pair) {
      Entry entry = new Entry(pair.getKey(), pair.getValue());
      this.entries.add(entry);
      this.pending.add(entry);
   }

   public final void removeEntry(KeyValueSource source) {
      Entry entry = new Entry(source.getKey(), source.getValue());
      this.entries.remove(entry);
      this.pending.remove(entry);
   }

   public final List<Entry> drainPending() {
      if (!this.pending.isEmpty()) {
         ArrayList drained = new ArrayList();
         drained.addAll(this.pending);
         this.pending.clear();
         return drained;
      } else {
         // An empty result is the shared immutable empty list, so callers cannot add to it.
         return Collections.emptyList();
      }
   }

   /**
    * Matches the argument against each entry's value, not its key, and returns the key of the
    * first match in insertion order; null input or no match gives null.
    */
   public final String findValueByKey(String value) {
      if (value == null) {
         return null;
      } else {
         for (Entry entry : (ArrayList<Entry>)this.entries) {
            if (entry.value.equals(value)) {
               return entry.key;
            }
         }

         return null;
      }
   }

   public static final class Entry {
      private final String key;
      private final String value;

      private Entry(String key, String value) {
         this.key = key;
         this.value = value;
      }

      @Override
      public final int hashCode() {
         // Combines the key and value hashes, in line with equals, which compares both fields.
         return this.key.hashCode() * 31 + this.value.hashCode();
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null) {
            if (Entry.class != other.getClass()) {
               return false;
            } else {
               Entry entry = (Entry)other;
               if (this.key == null && entry.key != null) {
                  return false;
               } else if (this.value == null && entry.value != null) {
                  return false;
               } else if (this.key != null && !this.key.equals(entry.key)) {
                  return false;
               } else {
                  return this.value != null ? this.value.equals(entry.value) : true;
               }
            }
         } else {
            return false;
         }
      }

      public final String getKey() {
         return this.key;
      }

      public final String getValue() {
         return this.value;
      }
   }
}
