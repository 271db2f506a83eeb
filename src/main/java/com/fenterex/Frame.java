/*
 * Holds an immutable step in building an encoded bit sequence from bytes. Each Frame records a
 * chain of AbstractChunk nodes through head, the current kind, the length of an open run in depth,
 * and a running width total in maxStack. pushBranch, pushJump and extendStack each return a new
 * Frame with chunks appended and the total raised. advance closes an open run into a RelativeJump.
 * buildBytes closes the run and writes the chain root-first into a BitArray.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Iterator;
import java.util.LinkedList;

final class Frame {
    static final Frame EMPTY = new Frame(AbstractChunk.emptyNode, 0, 0, 0);
    private final int depth;
    private final AbstractChunk head;
    private final int kind;
    private final int maxStack;

    final Frame advance(int index) {
        int byteCount = this.depth;
        if (byteCount == 0) {
            return this;
        }
        AbstractChunk chunk = this.head;
        // The run covers the depth positions ending just before index, so depth 3 and index 10
        // give a RelativeJump starting at 7. The total is unchanged because it grew as the run
        // did.
        return new Frame(new RelativeJump(chunk, index - byteCount, byteCount), this.kind, 0, this.maxStack);
    }

    final Frame extendStack(int index) {
        int cost;
        AbstractChunk chunk = this.head;
        int currentKind = this.kind;
        int stack = this.maxStack;
        // Leaving kind 4 or 2 first writes a switch to kind 0, taken from the table entry, whose
        // high 16 bits are its width and low 16 bits its value.
        if (currentKind == 4 || currentKind == 2) {
            int entry = LineBreaker.EMPTY_INT_TABLES[currentKind][0];
            int entryBits = entry >> 16;
            stack += entryBits;
            currentKind = 0;
            chunk = new PrefixNode(chunk, entry & 65535, entryBits);
        }
        int currentDepth = this.depth;
        // The cost depends on the current depth: 18 at 0 or 31, 9 at 62, and 8 otherwise, so three
        // extensions from depth 0 add 18+8+8 = 34.
        if (currentDepth == 0 || currentDepth == 31) {
            cost = 18;
        } else if (currentDepth != 62) {
            cost = 8;
        } else {
            cost = 9;
        }
        Frame frame = new Frame(chunk, currentKind, currentDepth + 1, stack + cost);
        // a run of 2078 is closed right away
        return frame.depth == 2078 ? frame.advance(index + 1) : frame;
    }

    final Frame pushJump(int target, int value) {
        int shiftBits;
        AbstractChunk chunk = this.head;
        int currentKind = this.kind;
        // The table chunk is 4 wide in kind 2 and 5 wide otherwise, and the value chunk is 5 wide,
        // so the total rises by 9 or 10. The kind is kept and depth is reset to 0.
        if (currentKind == 2) {
            shiftBits = 4;
        } else {
            shiftBits = 5;
        }
        AbstractChunk prefixNode = new PrefixNode(chunk, LineBreaker.transitions[currentKind][target], shiftBits);
        return new Frame(new PrefixNode(prefixNode, value, 5), this.kind, 0, this.maxStack + shiftBits + 5);
    }

    final Frame pushBranch(int targetKind, int value) {
        int valueBits;
        int stack = this.maxStack;
        AbstractChunk chunk = this.head;
        int currentKind = this.kind;
        // A switch chunk is written only when the kind changes, and its high-16-bit width joins
        // the total.
        if (targetKind != currentKind) {
            int entry = LineBreaker.EMPTY_INT_TABLES[currentKind][targetKind];
            int entryBits = entry >> 16;
            stack += entryBits;
            chunk = new PrefixNode(chunk, entry & 65535, entryBits);
        }
        if (targetKind == 2) {
            valueBits = 4;
        } else {
            valueBits = 5;
        }
        return new Frame(new PrefixNode(chunk, value, valueBits), targetKind, 0, stack + valueBits);
    }

    private Frame(AbstractChunk head, int kind, int depth, int maxStack) {
        this.head = head;
        this.kind = kind;
        this.depth = depth;
        this.maxStack = maxStack;
    }

    @Override
    public final String toString() {
        return String.format(NativeBridge.decode(new byte[0], new byte[0]), LineBreaker.EMPTY_STRINGS[this.kind], Integer.valueOf(this.maxStack), Integer.valueOf(this.depth));
    }

    final int getMaxStack() {
        return this.maxStack;
    }

    final int getDepth() {
        return this.depth;
    }

    final BitArray buildBytes(byte[] bytes) {
        LinkedList linkedList = new LinkedList();
        // advance closes any open run over the whole input. Prepending each node while following
        // getParent to null yields root-first order, so chunks write in the order they were
        // appended.
        for (AbstractChunk parent = advance(bytes.length).head; parent != null; parent = parent.getParent()) {
            linkedList.addFirst(parent);
        }
        BitArray bitArray = new BitArray();
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            ((AbstractChunk) it.next()).write(bitArray, bytes);
        }
        return bitArray;
    }

    final boolean canJumpTo(Frame frame) {
        // Total plus the switch width to the other frame's kind, for example 20 + 5, plus 10 under
        // the penalty below, giving 35, which is accepted only if the other total is at least 35.
        int cost = this.maxStack + (LineBreaker.EMPTY_INT_TABLES[this.kind][frame.kind] >> 16);
        int otherDepth = frame.depth;
        // extra cost when the other frame has an open run that this one cannot match
        if (otherDepth > 0 && (this.depth == 0 || this.depth > otherDepth)) {
            cost += 10;
        }
        return cost <= frame.maxStack;
    }

    final int getKind() {
        return this.kind;
    }
}
