/*
 * Holds two values, each checked at construction to lie in 0..10, with tests for whether either
 * one is at the top value 10.
 */
package com.fenterex;

final class RangePair extends JsBridgeBase {

    private final int first;
    private final int second;

    RangePair(int type, int first, int second) throws FormatException {
        super(type);
        // Out-of-range input such as 11 or -1 throws before any field is set.
        if (first < 0 || first > 10 || second < 0 || second > 10) {
            throw FormatException.getInstance();
        }
        this.first = first;
        this.second = second;
    }

    final boolean isSecondMax() {
        return second == 10;
    }

    final boolean isFirstMax() {
        return first == 10;
    }

    final int getFirst() {
        return first;
    }

    final int getSecond() {
        return second;
    }
}
