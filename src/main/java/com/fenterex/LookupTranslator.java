/*
 * Translates text by replacing the longest key that matches at a position with its mapped value,
 * taken from pairs supplied at construction.
 */
package com.fenterex;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

final class LookupTranslator extends TextTranslator {
    private final HashMap<String, CharSequence> lookup;
    private final int minLength;
    private final int maxLength;

    /**
     * Each argument is a pair of key then replacement, and a later duplicate key overwrites an
     * earlier one. With no pairs, minLength stays Integer.MAX_VALUE and translate always returns
     * 0.
     */
    public LookupTranslator(CharSequence[]... lookup) {
        this.lookup = new HashMap();
        int _minLength = Integer.MAX_VALUE;
        int _maxLength = 0;
        CharSequence[][] seqs = lookup;
        int len = seqs.length;
        for (int i = 0; i < len; i++) {
            CharSequence[] seq =  seqs[i];
            this.lookup.put(seq[0].toString(), seq[1]);
            int sz = seq[0].length();
            if (sz < _minLength) {
                _minLength = sz;
            }
            if (sz > _maxLength) {
                _maxLength = sz;
            }
        }
        this.minLength = _minLength;
        this.maxLength = _maxLength;
    }

    @Override
    public final int translate(String input, int index, StringWriter out) throws IOException {
        int i;
        int max = maxLength;
        // Clamps the candidate length so the substring stays inside input.
        if (index + maxLength > input.length()) {
            max = input.length() - index;
        }
        // Tries the longest length first and returns the count of input characters consumed, or 0
        // with nothing written. With keys "&" and "&amp", input "&ampx" at index 0 matches "&amp"
        // at length 4 before "&" is tried.
        for (i = max; i >= minLength; i--) {
            CharSequence replacement = lookup.get(input.subSequence(index, index + i).toString());
            if (replacement != null) {
                out.write(replacement.toString());
                return i;
            }
        }
        return 0;
    }
}
