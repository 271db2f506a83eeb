/*
 * Scores how well a candidate locale matches a requested one, with EMPTY_LOCALE serving as the
 * catch-all candidate.
 */
package com.fenterex;

import java.util.Locale;

public final class LocaleUtils {

    public static final Locale EMPTY_LOCALE = new Locale("", "");

    /**
     * Scores are 3 for the same language and country, 2 for the same language when the candidate
     * has no country (en_US against en), 1 for a fully empty candidate in another language, and 0
     * otherwise; a null first locale gives -1.
     */
    public static int matchLocale(Locale locale, Locale locale2) {
        if (locale == null) {
            return -1;
        }
        if (locale.getLanguage().equals(locale2.getLanguage())) {
            if (locale.getCountry().equals(locale2.getCountry())) {
                return 3;
            }
            if (locale2.getCountry().isEmpty()) {
                return 2;
            }
            return 0;
        }
        if (locale2.getCountry().isEmpty() && locale2.getLanguage().isEmpty()) {
            return 1;
        }
        return 0;
    }
}
