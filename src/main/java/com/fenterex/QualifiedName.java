/*
 * Holds a prefix, a local part and a namespace table as mutable fields, and prints itself in angle
 * brackets.
 */
package com.fenterex;

public final class QualifiedName {
   private String localPart;
   private KeyValueTable2 namespace;
   private String prefix;

   public final String getLocalPart() {
      return this.localPart;
   }

   public final KeyValueTable2 getNamespace() {
      return this.namespace;
   }

   public final String getPrefix() {
      return this.prefix;
   }

   public final void setLocalPart(String localPart) {
      this.localPart = localPart;
   }

   public final void setNamespace(KeyValueTable2 namespace) {
      this.namespace = namespace;
   }

   public final void setPrefix(String prefix) {
      this.prefix = prefix;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("<");
      if (this.prefix != null) {
         builder.append(this.prefix);
         builder.append(":");
      }

      builder.append(this.localPart);
      builder.append('>');
      return builder.toString();
   }
}
