package com.fenterex;

final class LabeledCode extends JsBridgeBase {
    private final boolean isCharacter1;
    private final int character0;
    private final String label;

    LabeledCode(int characterIndex, int character, String label) {
        super(characterIndex);
        this.isCharacter1 = true;
        this.character0 = character;
        this.label = label;
    }

    LabeledCode(int index, String label) {
        super(index);
        this.label = label;
        this.isCharacter1 = false;
        this.character0 = 0;
    }

    final int getExtraCode() {
        return this.character0;
    }

    final String getLabel() {
        return this.label;
    }

    final boolean isFlagged() {
        return this.isCharacter1;
    }
}
