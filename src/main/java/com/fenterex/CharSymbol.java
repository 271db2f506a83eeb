/*
 * Holds one character plus a role given to JsBridgeBase, and tests it for a dollar sign.
 */
package com.fenterex;

final class CharSymbol extends JsBridgeBase {

    private final char symbol;

    CharSymbol(char symbol, int role) {
        super(role);
        this.symbol = symbol;
    }

    final char getSymbol() {
        return symbol;
    }

    final boolean isDollar() {return symbol == '$';
    }

}
