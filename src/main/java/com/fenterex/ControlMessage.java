/*
 * A Segment of kind 513 that also carries start and end times, flags and an owning ConfigInfo, set
 * and read through plain accessors; the nested MessageKey pairs two strings for use as an equality
 * and hash key.
 */
package com.fenterex;

public final class ControlMessage extends Segment {
   private int startTime;
   private int endTime;
   private ConfigInfo owner;
   private byte flags;

   public ControlMessage(int type, long value) {
      super(513, type, value);
   }

   public final int getEndTime() {
      return this.endTime;
   }

   /**
    * The mask turns the stored signed byte back into 0..255, so setFlags(200) reads back as 200
    * rather than -56.
    */
   public final short getFlags() {
      return (short)(this.flags & 255);
   }

   public final int getStartTime() {
      return this.startTime;
   }

   public final ConfigInfo getOwner() {
      return this.owner;
   }

   /**
    * The long is narrowed to int through NumberConversions.toIntChecked; setEndTime does the same.
    */
   public final void setStartTime(long time) {
      this.startTime = NumberConversions.toIntChecked(time);
   }

   public final void setEndTime(long time) {
      this.endTime = NumberConversions.toIntChecked(time);
   }

   public final void setOwner(ConfigInfo owner) {
      this.owner = owner;
   }

   /**
    * Only the low 8 bits are kept, so setFlags(300) reads back as 44.
    */
   public final void setFlags(short flags) {
      this.flags = (byte)flags;
   }

   public static class MessageKey {
      private final String second;
      private final String first;

      private MessageKey(String first, String second) {
         this.first = first;
         this.second = second;
      }

      /**
       * Two keys are equal when, for each part, both are null or this key's part equals the
       * other's.
       */
      public boolean equals(Object o) {
         if(this == o) {
            return true;
         } else if(o != null && MessageKey.class == o.getClass()) {
            MessageKey other = (MessageKey)o;
            if(this.first == null && other.first != null) {
               return false;
            } else if(this.second == null && other.second != null) {
               return false;
            } else if(this.first != null && !this.first.equals(other.first)) {
               return false;
            } else {
               return this.second == null || this.second.equals(other.second);
            }
         } else {
            return false;
         }
      }

      public int hashCode() {
         return this.first.hashCode() * 31 + this.second.hashCode();
      }

      public String getSecond() {
         return this.second;
      }

      public String getFirst() {
         return this.first;
      }

   }
}
