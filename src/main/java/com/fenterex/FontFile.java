/*
 * Holds a binary buffer of glyph records along with an offset table and two string tables, and
 * decodes one glyph on request. The constructor takes locale, count and weight from a
 * ResponseMessage. The buffer, offsets and both string tables must then be supplied through the
 * setters before readGlyph is called. Each read moves the shared buffer position.
 */
package com.fenterex;

import java.nio.ByteBuffer;
import java.util.Locale;

public class FontFile {

    private final int count;
    private ByteBuffer buffer;
    private long[] offsets;
    private StringArray nameTable;
    private Locale locale;
    private StringArray locaTable;
    private String name;
    private short weight;

    /**
     * Returns null for an index past the offsets table or for an absent entry, and the index must
     * be non-negative. Each read repositions the shared buffer, so calls must not overlap.
     */
    public Glyph readGlyph(int index) {
        if (index >= offsets.length) {
            return null;
        }
        // 0xffffffff marks an absent entry
        if (offsets[index] == 0xffffffffL) {
            return null;
        }
        buffer.position(ValueCodec.decode(offsets[index]));
        // The record start is kept because the glyph's offset field is relative to it.
        final long start = buffer.position();
        Glyph glyph = new Glyph();
        glyph.setOffset(BufferReader.readShort(buffer));
        glyph.setFlags(BufferReader.readShort(buffer));
        glyph.setName(locaTable.getItem((int) buffer.getInt()));
        // Flag bit 0 set marks a compound glyph, which reads a format and a count before its data.
        if ((glyph.getFlags() & 1) != 0) {
            CompoundGlyph compoundGlyph = new CompoundGlyph(glyph);
            compoundGlyph.setFormat(BufferReader.readInt(buffer));
            compoundGlyph.setCount(BufferReader.readInt(buffer));
            buffer.position(ValueCodec.decode(start + glyph.getOffset()));
            // One holder is allocated per counted entry, and the count is narrowed to int for the
            // array size.
            final ValueHolder[] holders = new ValueHolder[(int) compoundGlyph.getCount()];
            for (int j = 0; j < compoundGlyph.getCount(); ++j) {
                ValueHolder holder = new ValueHolder();
                holder.setValue(BufferReader.readInt(buffer));
                NameReader.readName(buffer, nameTable);
                holders[j] = holder;
            }
            compoundGlyph.setHolders(holders);
            return compoundGlyph;
        }
        // A plain glyph reads its name from the data area at the same relative offset.
        buffer.position(ValueCodec.decode(start + glyph.getOffset()));
        glyph.setName(NameReader.readName(buffer, nameTable));
        return glyph;
    }

    public FontFile(ResponseMessage msg) {
        this.weight = msg.getStatus();
        FontInfo fontInfo = msg.getPayload();
        locale = new Locale(fontInfo.getLanguage(), fontInfo.getCountry());
        count = fontInfo.getCount();
    }

    @Override
    public String toString() {
        return "Type{" +
                "name='" + name + weight +
                ", locale=" + locale +
                '}';
    }

    public short getWeight() {
        return weight;
    }

    public void setNameTable(StringArray nameTable) {
        this.nameTable = nameTable;
    }

    public int getCount() {
        return count;
    }

    public void setLocaTable(StringArray locaTable) {
        this.locaTable = locaTable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void setOffsets(long[] offsets) {
        this.offsets = offsets;
    }

    public Locale getLocale() {
        return locale;
    }
}
