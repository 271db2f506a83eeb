package com.fenterex;

import com.stringcodec.StringDecoder;

final class CharEncoder implements Decoder {

    @Override
    public void encode(final BitSource bits) {
        final StringBuilder buffer = new StringBuilder();
        buffer.append('\u0000');
        while (bits.hasMore()) {
            final char c = bits.current();
            buffer.append(c);
            ++bits.position;
            final int newMode = MatrixTextEncoder.chooseMode(bits.getInput(), bits.position, 5);
            if (newMode != 5) {
                bits.switchMode(newMode);
                break;
            }
        }

        final int count = buffer.length() - 1;
        final int available = bits.getOffset() + count + 1;
        bits.advance(available);
        boolean firstLatch = bits.getBits().size() - available > 0;
        if (bits.hasMore() || firstLatch) {
            if (count <= 249) {
                buffer.setCharAt(0, (char) count);
            } else {
                if (count > 1555) {
                    throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                }
                buffer.setCharAt(0, (char) (249 + (count / 250)));
                buffer.insert(1, (char) (count % 250));
            }
        }

        for (int i = 0, c = buffer.length(); i < c; i++) {
            // Shift each codeword by a value derived from its position
            int encode = buffer.charAt(i) + ((1 + bits.getOffset()) * 149) % 255 + 1;
            if (encode > 255) {
                encode -= 256;
            }
            bits.write((char) encode);
        }
    }
}
