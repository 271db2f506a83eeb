/*
 * Orders Frames by ascending getMaxStack. Arguments that aren't Frames fail the casts.
 */
package com.fenterex;

import java.util.Comparator;

final class NodeComparator implements Comparator {
    @Override
    public final int compare(Object param1, Object param2) {
        Frame a = (Frame) param1;
        Frame b = (Frame) param2;
        return a.getMaxStack() - b.getMaxStack();
    }
}
