/*
 * Holds an integer type tag fixed at construction and read back through getType.
 */
package com.fenterex;

abstract class JsBridgeBase {
    private final int type;

    JsBridgeBase(int type) {
        this.type = type;
    }

    final int getType() {
        return type;
    }
}
