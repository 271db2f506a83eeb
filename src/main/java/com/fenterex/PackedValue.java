/*
 * Adds nothing to Chunk; the constructor passes type, header size and size straight through.
 */
package com.fenterex;

public final class PackedValue extends Chunk
{
    public PackedValue(int type, int headerSize, long size)
    {
        super(type, headerSize, size);
    }
}
