/*
 * Registry keyed by short ids: handlers are stored under their flags value, messages are grouped
 * into per-id lists, and two StringTables and a short code taken from a Timestamp are held for
 * callers.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommandTable {
   private StringTable inbound;
   private StringTable outbound;
   private HashMap handlers;
   private HashMap messageLists;
   private short code;

   public CommandTable(Timestamp timestamp) {
      handlers = new HashMap();
      messageLists = new HashMap();
      // The double cast keeps only the low 16 bits of the timestamp value.
      code = (short)(int)timestamp.getValue();
   }

   public final StringTable getOutbound() {
      return this.outbound;
   }

   public final List<ResourceType> getMessages(short id) {
      // Returns null for an id with no added message; otherwise the stored list itself.
      return (List)messageLists.get(id);
   }

   public final void setInbound(StringTable table) {
      inbound = table;
   }

   public final TypeSpec getHandler(short id) {
      return (TypeSpec)this.handlers.get(id);
   }

   public final short getCode() {
      return this.code;
   }

   public final void addMessage(ResourceType message) {
      List list;
      // Lists are created lazily, so an id enters the map only with its first message.
      if ((list = (List)messageLists.get(message.getId())) == null) {
         list = new ArrayList();
         messageLists.put(message.getId(), list);
      }
      list.add(message);
   }

   public final void setOutbound(StringTable table) {
      outbound = table;
   }

   public final void registerHandler(TypeSpec handler) {
      // A later handler with equal flags replaces the earlier one.
      this.handlers.put(handler.getFlags(), handler);
   }

   public final StringTable getInbound() {
      return this.inbound;
   }
}
