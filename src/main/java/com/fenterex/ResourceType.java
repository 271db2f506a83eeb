/*
 * Holds one typed block of a binary resource table. Its id, locale and entry count come from the
 * control message and its owner config. The buffer, offset table and both string pools are set
 * afterwards, and getEntry needs them all. getEntry seeks to an entry's offset and reads its id,
 * flags and type-pool name. It then reads either one value or, when flag bit 0 is set, a list of
 * map items whose values are read through the value pool.
 */
package com.fenterex;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Locale;

public final class ResourceType {
    private ByteBuffer buffer;
    private final int entryCount;
    private short id;
    private Locale locale;
    private String name;
    private long[] offsets;
    private StringTable typePool;
    private StringTable valuePool;

    public ResourceType(ControlMessage controlMessage) {
        this.id = controlMessage.getFlags();
        ConfigInfo owner = controlMessage.getOwner();
        this.locale = new Locale(owner.getLanguage(), owner.getCountry());
        this.entryCount = owner.getEntryCount();
    }

    public final short getId() {
        return this.id;
    }

    public final void setValuePool(StringTable stringTable) {
        this.valuePool = stringTable;
    }

    public final int getEntryCount() {
        return this.entryCount;
    }

    public final void setTypePool(StringTable stringTable) {
        this.typePool = stringTable;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setBuffer(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    public final void setOffsets(long[] jArr) {
        this.offsets = jArr;
    }

    public final Locale getLocale() {
        return this.locale;
    }

    @Override
    public final String toString() {
        String str = this.name;
        short s = this.id;
        Locale locale = this.locale;
        return "Type{name='" + str + "', id=" + ((int) s) + ", locale=" + locale + "}";
    }

    public final ResourceEntry getEntry(int i) {
        long[] jArr = this.offsets;
        // Indexes past the offset table give null; a negative index still throws from the array
        // access.
        if (i >= jArr.length) {
            return null;
        }
        long j = jArr[i];
        // 0xFFFFFFFF marks an absent entry
        if (j == 4294967295L) {
            return null;
        }
        // getEntry moves the buffer's position, so the buffer is left just past whatever was read
        // last.
        this.buffer.position(NumberConversions.toIntChecked(j));
        // The value or map items start at this header position plus the entry's offset field, not
        // right after the fields read here.
        long position = this.buffer.position();
        ResourceEntry resourceEntry = new ResourceEntry();
        resourceEntry.setId(ByteBufferUtils.readUInt16(this.buffer));
        resourceEntry.setFlags(ByteBufferUtils.readUInt16(this.buffer));
        resourceEntry.setName(this.typePool.getEntry(this.buffer.getInt()));
        if ((resourceEntry.getFlags() & 1) != 0) {
            ResourceMapEntry resourceMapEntry = new ResourceMapEntry(resourceEntry);
            resourceMapEntry.setStartOffset(ByteBufferUtils.readUInt32(this.buffer));
            resourceMapEntry.setCount(ByteBufferUtils.readUInt32(this.buffer));
            this.buffer.position(NumberConversions.toIntChecked(position + resourceEntry.getOffset()));
            // Each map item needs at least 4 bytes for its interval, so a count above remaining/4
            // cannot fit: with 40 bytes left, at most 10 items pass. This check also keeps the int
            // cast below in range.
            if (resourceMapEntry.getCount() < 0 || resourceMapEntry.getCount() > this.buffer.remaining() / 4) {
                throw new BufferUnderflowException();
            }
            Ticker[] tickerArr = new Ticker[(int) resourceMapEntry.getCount()];
            for (int i2 = 0; i2 < resourceMapEntry.getCount(); i2++) {
                Ticker ticker = new Ticker();
                ticker.setInterval(ByteBufferUtils.readUInt32(this.buffer));
                BinaryParser.readValue(this.buffer, this.valuePool);
                tickerArr[i2] = ticker;
            }
            resourceMapEntry.setEntries(tickerArr);
            return resourceMapEntry;
        }
        // Plain entries skip to their value the same way, relative to the header start.
        this.buffer.position(NumberConversions.toIntChecked(position + resourceEntry.getOffset()));
        resourceEntry.setValue(BinaryParser.readValue(this.buffer, this.valuePool));
        return resourceEntry;
    }
}
