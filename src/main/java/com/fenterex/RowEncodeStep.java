/*
 * Encodes a run of characters as one length-prefixed row. It copies characters from the cursor
 * until SymbolEncoder reports that a mode other than 5 should take over, and it marks that mode on
 * the cursor. It then writes a one- or two-character length prefix. Finally, it shifts each
 * character by an offset derived from its output position before appending it.
 */
package com.fenterex;

final class RowEncodeStep implements EncodeStep {

    @Override
    public void encode(TextCursor cursor) {
        StringBuilder buffer = new StringBuilder();
        // Reserve placeholder for row size
        buffer.append('\0');

        while (cursor.hasRemaining()) {
            char c = cursor.currentChar();
            buffer.append(c);
            cursor.position++;

            // findNextMode is given 5 as the current mode, so any other result ends this row after
            // the character just copied.
            int newMode = SymbolEncoder.findNextMode(cursor.getText(),
                    cursor.position, 5);
            if (newMode != 5) {
                // Switch to other mode
                cursor.setMark(newMode);
                break;
            }
        }

        // The prefix slot is subtracted, so copying ten characters gives rowSize 10.
        int rowSize = buffer.length() - 1;
        int lengthWithCurrentRow = cursor.getOutputLength() + rowSize + 1;
        cursor.ensureRowBuffer(lengthWithCurrentRow);
        boolean lineEnded = cursor.getRowBuffer().getCapacity()
                            - lengthWithCurrentRow > 0;
        boolean writeEol = cursor.hasRemaining() || lineEnded;

        // Store row length
        if (writeEol) {
            if (rowSize <= 249) {
                buffer.setCharAt(0, (char) rowSize);
            } else if (rowSize <= 1555) {
                // A size of 250 to 1555 takes two characters; for example, 300 becomes 300/250+249
                // = 250 followed by 300%250 = 50.
                buffer.setCharAt(0, (char) ((rowSize / 250) + 249));
                buffer.insert(1, (char) (rowSize % 250));
            } else {
                // Rows longer than 1555 cannot be expressed in two prefix characters and are
                // rejected.
                throw new IllegalStateException(TextCodec.formatMessage(
                        new byte[]{}, new byte[]{}, new StringBuilder(), rowSize));
            }
        }

        // Scramble each value by its output position
        int bufferLength = buffer.length();
        for (int i = 0; i < bufferLength; i++) {
            // The offset is (149 × position) % 255 + 1, where position is the output length plus
            // one. At output length 0 it is 150, so 10 becomes 160, and 200 becomes 350 − 256 =
            // 94.
            int c = buffer.charAt(i)
                    + ((149 * ((cursor.getOutputLength() + 1))) % 255) + 1;
            if (c > 255) {
                c -= 256;
            }
            // Appending increases the output length, so each character in the buffer gets a
            // different offset.
            cursor.appendChar((char) c);
        }
    }
}
