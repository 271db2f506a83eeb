/*
 * Holds an optional TimeSlot for each integer time in a SlotBounds range, in an array indexed by
 * time minus the range minimum. get, set and findNearest all map times through toIndex, so a time
 * outside [min, max] makes get and set throw ArrayIndexOutOfBoundsException.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

import java.util.Formatter;

class SlotTable {
   private final SlotBounds dimensions;
   private final TimeSlot[] slots;

   SlotTable(SlotBounds timeSpan) {
      this.dimensions = new SlotBounds(timeSpan);
      // Inclusive range: min 3 and max 7 give 5 slots.
      this.slots = new TimeSlot[timeSpan.getMax() - timeSpan.getMin() + 1];
   }

   @Override
   public String toString() {
      // Writes one formatted entry per slot, in index order. An empty slot gets only its index,
      // and a filled one gets its index, row number and value.
      Formatter formatter = new Formatter();
      int idx = 0;
      TimeSlot[] array = this.slots;
      int length = array.length;
      for (int k = 0; k < length; k++) {
         TimeSlot slot = array[k];
         if (slot == null) {
            formatter.format(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new Object[]{idx});
            idx++;
         } else {
            formatter.format(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new Object[]{idx, slot.getRowNumber(), slot.getValue()});
            idx++;
         }
      }
      String val = formatter.toString();
      formatter.close();
      return val;
   }

   // looks up to four slots before and after when the exact slot is empty
   final TimeSlot findNearest(int time) {
      TimeSlot slot = get(time);
      if (slot != null) {
         return slot;
      }
      // Example with min 10 and time 12 empty: i=1 checks indices 1 then 3, i=2 checks 0 then 4,
      // and so on up to distance 4. The earlier slot wins a tie, and null comes back when nothing
      // lies within four slots.
      for (int i = 1; i < 5; i++) {
         int before = toIndex(time) - i;
         if (before >= 0) {
            TimeSlot slotBefore = this.slots[before];
            if (slotBefore != null) {
               return slotBefore;
            }
         }
         int after = toIndex(time) + i;
         TimeSlot[] timeSlotArr = this.slots;
         if (after < timeSlotArr.length) {
            TimeSlot slotAfter = timeSlotArr[after];
            if (slotAfter != null) {
               return slotAfter;
            }
         }
      }
      return null;
   }

   /**
    * Returns the internal array itself, so writes through it change the table.
    */
   final TimeSlot[] getSlots() {
      return this.slots;
   }

   final SlotBounds getDimensions() {
      return this.dimensions;
   }

   final TimeSlot get(int time) {
      return this.slots[this.toIndex(time)];
   }

   final void set(int time, TimeSlot slot) {
      this.slots[this.toIndex(time)] = slot;
   }

   final int toIndex(int time) {
      // No range check: callers get an index that may be negative or past the end.
      return time - this.dimensions.getMin();
   }
}
