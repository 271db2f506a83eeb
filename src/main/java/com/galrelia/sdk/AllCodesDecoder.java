/*
 * Joins decoded fields from the inherited bit data. It asks the field decoder for a block at each
 * position, passes any leftover value into the next call, and stops once a block fails to advance.
 */
package com.galrelia.sdk;

final class AllCodesDecoder extends BaseDecoder {
    /**
     * Decodes fields from position 5 onwards until the position stops advancing.
     */
    @Override
    public final String decodeAllCodes() throws DecodeException, FormatException {
        StringBuilder sb = new StringBuilder();
        int currentPos = 5;
        String current = null;
        FieldDecoder fieldParser = getFieldDecoder();
        while (true) {
            DecodedBlock block = fieldParser.decodeBlock(currentPos, current);
            String field = ValueDecoder.decode(block.getValue());
            if (field != null) {
                sb.append(field);
            }
            current = block.hasRemaining() ? String.valueOf(block.getRemainingValue()) : null;
            // A block that ends where it began stops the loop, but its field has already been
            // appended.
            if (currentPos == block.getNewPosition()) {
                return sb.toString();
            }
            currentPos = block.getNewPosition();
        }
    }

    AllCodesDecoder(BitArray information) {
        super(information);
    }
}
