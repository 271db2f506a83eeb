/*
 * Holds a label and an index passed to JsBridgeBase, with an optional extra integer code.
 */
package com.fenterex;

final class LabeledCode extends JsBridgeBase {
    private final boolean hasExtraCode;
    private final int extraCode;
    private final String label;

    LabeledCode(int characterIndex, int character, String label) {
        super(characterIndex);
        // isFlagged reports which constructor was used, so the 0 stored by the two-argument
        // constructor can be told apart from a real code of 0.
        this.hasExtraCode = true;
        this.extraCode = character;
        this.label = label;
    }

    LabeledCode(int index, String label) {
        super(index);
        this.label = label;
        this.hasExtraCode = false;
        this.extraCode = 0;
    }

    final int getExtraCode() {
        return this.extraCode;
    }

    final String getLabel() {
        return this.label;
    }

    final boolean isFlagged() {
        return this.hasExtraCode;
    }
}
