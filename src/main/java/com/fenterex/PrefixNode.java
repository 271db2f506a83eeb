/*
 * A chunk that emits a fixed bit pattern: a prefix value and its bit length, both kept as shorts,
 * are appended to a BitArray by write, and toString shows the same bits in angle brackets. Nested
 * SpanGroup pairs an int key with one or two Span start/end ranges.
 */
package com.fenterex;

final class PrefixNode extends AbstractChunk {

     /**
      * Narrowed from int in the constructor, so values outside -32768..32767 wrap.
      */
     private final short prefix;
     private final short length;

     PrefixNode(final AbstractChunk parent, final int prefix, final int length) {
          super(parent);
          this.prefix = (short) prefix;
          this.length = (short) length;
     }

     /**
      * Example: prefix 5 with length 4 gives 5 & 15 = 5, OR 16 = 21, binary 10101, first digit
      * dropped: <0101>.
      */
     @Override
     public final String toString() {
          // Low bits of the prefix as binary, zero-padded to the bit length
          return '<' + Integer.toBinaryString((prefix & ((1 << length) - 1)) | (1 << length) | (1 << length)).substring(1) + '>';
     }

     @Override
     final void write(BitArray bitArray, byte[] passes) {
          // Writes only the prefix bits; passes is ignored.
          bitArray.appendBits(prefix, length);
     }

     static final class SpanGroup {

          private final int key;
          private final Span[] spans;

          private SpanGroup(final int key, final Span span) {
               this.key = key;
               this.spans = new Span[]{span};
          }

          private SpanGroup(final int key, final Span first, final Span second) {
               this.key = key;
               this.spans = new Span[]{first, second};
          }

          int getKey() {
               return key;
          }

          Span[] getSpans() {
               return spans;
          }
     }

     static final class Span {

          private final int start;
          private final int end;

          private Span(int start, int end) {
               this.start = start;
               this.end = end;
          }

          int getEnd() {
               return end;
          }

          int getStart() {
               return start;
          }
     }
}
