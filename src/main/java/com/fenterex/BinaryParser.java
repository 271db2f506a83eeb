/*
 * Reads typed values and string-pool chunks from a ByteBuffer, using whatever byte order the
 * caller set. readValue turns one value record into a BinaryValue subtype chosen by its type byte.
 * readStringPool reads a pool's offset table and strings into a StringTable, then leaves the
 * buffer at the end of the chunk.
 */
package com.fenterex;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class BinaryParser {
    /**
     * Charset used for UTF-8 pool strings. It is public and mutable, so reassigning it changes how
     * every later pool is decoded.
     */
    public static Charset charset;

    public static BinaryValue readValue(ByteBuffer buffer, StringTable table) {
        // Skip the value size and the reserved byte.
        buffer.getShort();
        buffer.get();
        // Masked with 0xFF, so the type is read unsigned: byte -1 becomes 255 and falls to the
        // default branch. Every branch then reads one 4-byte int, so each call consumes 8 bytes.
        short type = (short) (buffer.get() & 0xFF);
        BinaryValue result;
        switch (type) {
            case 0: {
                result = BinaryValue.NullValue.INSTANCE;
                break;
            }
            case 1: {
                int i = buffer.getInt();
                result = new BinaryValue.ReferenceValue(i, 0);
                break;
            }
            case 3: {
                int i = buffer.getInt();
                // A negative string index gives a null result instead of a StringValue, so callers
                // must handle null.
                if (i >= 0) {
                    result = new BinaryValue.StringValue(i, table, 0);
                } else {
                    result = null;
                }
                break;
            }
            case 5: {
                int i = buffer.getInt();
                result = new BinaryValue.DimensionValue(i, 0);
                break;
            }
            case 6: {
                int i = buffer.getInt();
                result = new BinaryValue.FractionValue(i, 0);
                break;
            }
            case 16: {
                int i = buffer.getInt();
                result = new BinaryValue.DecimalValue(i, 0);
                break;
            }
            case 17: {
                int i = buffer.getInt();
                result = new BinaryValue.HexValue(i, 0);
                break;
            }
            case 18: {
                int i = buffer.getInt();
                result = new BinaryValue.BooleanValue(i, 0);
                break;
            }
            case 28:
            case 30: {
                int i = buffer.getInt();
                result = new BinaryValue.ColorValue(i, 8, 0);
                break;
            }
            case 29:
            case 31: {
                int i = buffer.getInt();
                result = new BinaryValue.ColorValue(i, 6, 0);
                break;
            }
            default: {
                int i = buffer.getInt();
                result = new BinaryValue.RawValue(i, type, 0);
                break;
            }
        }

        return result;
    }

    public static StringTable readStringPool(ByteBuffer buffer, StringPoolHeader header) {
        // Position just after the pool header. Offsets in the header count from the chunk start,
        // which is offset minus headerSize. Example: offset 128 and header size 28 give a chunk
        // start of 100, so a stringsStart of 60 puts the strings at 160.
        long offset = buffer.position();
        int count = header.getStringCount();
        int[] offsets = new int[count];
        if (header.getStringCount() > 0) {
            for (int i = 0; i < header.getStringCount(); i++) {
                offsets[i] = (int) ((long) buffer.getInt() & 0xFFFFFFFFL);
            }
        }

        // Flag 0x100 selects UTF-8 encoding; without it, strings are read as UTF-16 code units.
        boolean isUtf8 = (header.getFlags() & 0x100L) != 0L;
        long stringsStart = header.getStringsStart() + offset - header.getHeaderSize();

        buffer.position(NumberConversions.toIntChecked(stringsStart));
        StringRef[] refs = new StringRef[count];
        for (int i = 0; i < count; i++) {
            refs[i] = new StringRef(i, ((long) offsets[i] & 0xFFFFFFFFL) + stringsStart);
        }

        // Offset of the string decoded last. When consecutive refs share an offset, the previous
        // string is reused without rereading. Refs are walked in index order, so only adjacent
        // duplicates are caught this way.
        long pos = -1L;
        StringTable strings = new StringTable(header.getStringCount());
        String item = null;
        for (int i = 0; i < count; i++) {
            StringRef ref = refs[i];
            if (ref.getOffset() == pos) {
                strings.setEntry(ref.getIndex(), item);
            } else {
                buffer.position(NumberConversions.toIntChecked(ref.getOffset()));
                pos = ref.getOffset();
                if (isUtf8) {
                    // The character count (one or two bytes) is skipped.
                    if (((short) (buffer.get() & 0xFF) & 0x80) != 0) {
                        buffer.get();
                    }

                    // Byte length: one byte, or 15 bits over two bytes when the high bit is set.
                    // Example: 0x81 0x02 gives (0x01 << 8) + 0x02 = 258.
                    int length = (short) (buffer.get() & 0xFF);
                    if ((length & 0x80) != 0) {
                        length = ((length & 0x7F) << 8) + (short) (buffer.get() & 0xFF);
                    }

                    byte[] b = new byte[length];
                    buffer.get(b);
                    item = new String(b, charset);
                    // Skips the terminating zero byte.
                    buffer.get();
                } else {
                    // Length in UTF-16 units: one 16-bit word, or 31 bits over two words when the
                    // high bit is set. Example: 0x8001 followed by 0x0000 gives 1 << 16 = 65536.
                    int length = buffer.getShort() & 0xFFFF;
                    if ((0x8000 & length) != 0) {
                        length = ((length & 0x7FFF) << 16) + (0xFFFF & buffer.getShort());
                    }

                    StringBuilder sb = new StringBuilder(length);

                    for (int j = 0; j < length; ++j) {
                        char c = buffer.getChar();
                        sb.append(c);
                    }

                    item = sb.toString();
                    // Skips the 16-bit terminator.
                    buffer.getShort();
                }

                strings.setEntry(ref.getIndex(), item);
            }
        }

        // Moves to chunk start plus chunkSize, so the caller resumes at the next chunk whatever
        // padding or other data follows the strings.
        buffer.position(NumberConversions.toIntChecked(offset - header.getHeaderSize() + header.getChunkSize()));
        return strings;
    }

    static {
        charset = StandardCharsets.UTF_8;
    }
}
