/*
 * Longest-match replacement step for a TextTranslator: at the given index it tries each key length
 * from longest to shortest, writes the first mapped replacement and returns how many input
 * characters it consumed, or 0 when nothing matches.
 */
package com.fenterex;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

class ReplacementTranslator extends TextTranslator {
    
    private final HashMap<String, CharSequence> replacements = new HashMap<>();
    // length of the shortest key
    private final int minLength;
    // length of the longest key
    private final int maxLength;
    
    /**
     * Element 0 of each pair is the key and element 1 its replacement; a later duplicate key
     * overwrites the earlier one. With no pairs, minLength stays Integer.MAX_VALUE and maxLength
     * 0, so translate's loop never runs.
     */
    public ReplacementTranslator(final CharSequence[]... replacements) {
        int minLength = Integer.MAX_VALUE;
        int maxLength = 0;
        for (final CharSequence[] replacement : replacements) {
            this.replacements.put(replacement[0].toString(), replacement[1]);
            int len = replacement[0].length();
            if (minLength > len) {
                minLength = len;
            }
            if (maxLength < len) {
                maxLength = len;
            }
        }
        this.minLength = minLength;
        this.maxLength = maxLength;
    }
    
    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        for (int i = maxLength; i >= minLength; --i) {
            // Lengths that would run past the end are skipped, e.g. at index 8 of a 10-character
            // input any length above 2.
            if (index + i > input.length()) {
                continue;
            }
            CharSequence subSequence = input.subSequence(index, index + i);
            CharSequence result = replacements.get(subSequence.toString());
            if (result != null) {
                out.write(result.toString());
                return i;
            }
        }
        return 0;
    }
    
}
