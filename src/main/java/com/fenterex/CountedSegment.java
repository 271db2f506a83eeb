/*
 * An IntPair that also carries its SegmentGroup and a counter that starts at zero and goes up by
 * one on each increment call.
 */
package com.fenterex;

final class CountedSegment extends IntPair {
    private int count;
    private final SegmentGroup group;

    CountedSegment(int first, int second, SegmentGroup group) {
        super(first, second);
        this.group = group;
    }

    final void increment() {
        ++this.count;
    }

    final SegmentGroup getGroup() {
        return this.group;
    }

    final int getCount() {
        return this.count;
    }
}
