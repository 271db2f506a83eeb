package com.fenterex;

/**
 * A named rule over a cell's row and column.
 */
abstract class MaskPattern {
    final String name;
    final int index;

    MaskPattern(String name, int index, Object unused) {
        this.name = name;
        this.index = index;
    }

    abstract boolean matches(int row, int column);
}
