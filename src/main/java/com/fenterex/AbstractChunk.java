/*
 * Abstract chunk tree node: each chunk keeps a fixed parent and writes itself into a bit array
 * from the data bytes.
 */
package com.fenterex;

abstract class AbstractChunk {
    static final PrefixNode emptyNode;
    private final AbstractChunk parent;

    abstract void write(BitArray bitArray, byte[] data);

    AbstractChunk(AbstractChunk parent) {
        this.parent = parent;
    }

    final AbstractChunk getParent() {
        return this.parent;
    }

    static {
        AbstractChunk noParent = null;
        int i = 0;
        emptyNode = new PrefixNode(noParent, 0, i);
    }
}
