/*
 * Guesses the character set of a byte array by testing, in one pass, whether it is still valid
 * UTF-8, ISO-8859-1 and GBK, and counting evidence for each. It then picks a name in a fixed
 * priority order. A charset hint in the map overrides the scan. Results are NativeBridge-supplied
 * names or the platform default charset name.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.nio.charset.Charset;
import java.util.Map;

public final class TextEncodingDetector {

    private static final String UTF8 = NativeBridge.decodeString(new byte[]{}, new byte[]{});
    private static final String ISO_8859_1 = NativeBridge.decodeString(new byte[]{}, new byte[]{});
    public static final String GBK = NativeBridge.decodeString(new byte[]{}, new byte[]{});

    private static final String defaultCharsetName = Charset.defaultCharset().name();
    /**
     * Computed once from the JVM default charset; when true, bytes still valid as GBK are reported
     * as GBK unless UTF-8 was chosen first.
     */
    private static final boolean defaultIsUnicode =
            NativeBridge.decodeString(new byte[]{}, new byte[]{}).equalsIgnoreCase(defaultCharsetName) || NativeBridge.decodeString(new byte[]{}, new byte[]{}).equalsIgnoreCase(defaultCharsetName);

    public static String guessEncoding(byte[] bytes, Map<DecodeHintType, ?> hints) {
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            // The hint's toString is returned without looking at the bytes.
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }

        int length = bytes.length;
        boolean maybeUTF8 = true;
        int utf8bytes = 0;

        int sequenceLength = 0;
        boolean canBeISO88591 = true;
        int isoHighOther = 0;
        int gbkBytes = 0;

        boolean canBeGBK = true;
        int multiByteCount = 0;
        int maxBytesInSequence = 0;
        int bytesInSequence = 0;
        int numBytesInSequence = 0;
        int curBytesInSequence = 0;
        // The loop stops early once all three candidates are ruled out.
        for (int i = 0;
                i < length && (canBeISO88591 || canBeGBK || maybeUTF8);
                i++) {
            int value = bytes[i] & 0xFF;

            if (!maybeUTF8) {
                // already out.
            } else if (sequenceLength > 0) {
                if ((value & 0x80) != 0) {
                    sequenceLength--;
                } else {
                    // Strangely not a sequence. So it's not UTF-8
                    maybeUTF8 = false;
                }
            } else if ((value & 0x80) != 0) {
                // A lead byte 110xxxxx expects one continuation byte, 1110xxxx expects two and
                // 11110xxx expects three, and utf8bytes adds that count. For example, 0xE4 expects
                // two, and 11111xxx rules UTF-8 out.
                if ((value & 0x40) != 0) {
                    sequenceLength++;
                    if ((value & 0x20) == 0) {
                        utf8bytes++;
                    } else {
                        sequenceLength++;
                        if ((value & 0x10) == 0) {
                            utf8bytes += 2;
                        } else {
                            sequenceLength++;
                            if ((value & 8) == 0) {
                                utf8bytes += 3;
                            } else {
                                maybeUTF8 = false;
                            }
                        }
                    }
                } else {
                    // Starts with bits 10, thus is not a valid UTF-8 leading byte, and so is not UTF-8
                    maybeUTF8 = false;
                }
            }

            if (canBeISO88591) {
                // Bytes 0x80 to 0x9F are C1 control codes and rule out ISO-8859-1. isoHighOther
                // counts 0xA0 to 0xBF plus 0xD7 and 0xF7, which are symbols rather than letters.
                if (value > 0x7f && value < 0xa0) {
                    canBeISO88591 = false;
                } else if (value > 0x9f) {
                    if (value < 0xc0 || value == 0xd7 || value == 0xf7) {
                        isoHighOther++;
                    }
                }
            }

            if (!canBeGBK) {
                // already out.
            } else if (bytesInSequence <= 0) {
                if (value == 0x80 || value == 0xa0 || value > 0xef) {
                    canBeGBK = false;
                } else if (value > 0xa0 && value < 0xe0) {
                    multiByteCount++;
                    curBytesInSequence++;
                    if (curBytesInSequence > maxBytesInSequence) {
                        maxBytesInSequence = curBytesInSequence;
                    }
                    numBytesInSequence = 0;
                } else if (value > 0x7f) {
                    bytesInSequence++;
                    numBytesInSequence++;
                    if (numBytesInSequence > gbkBytes) {
                        gbkBytes = numBytesInSequence;
                    }
                    curBytesInSequence = 0;
                } else {
                    curBytesInSequence = 0;
                    numBytesInSequence = 0;
                }
            } else if (value < 0x40 || value == 0x7f || value > 0xfc) {
                canBeGBK = false;
            } else {
                bytesInSequence--;
            }
        }

        // Input that ends partway through a sequence is not valid for that encoding.
        if (maybeUTF8 && sequenceLength > 0) {
            maybeUTF8 = false;
        }

        if (canBeGBK && bytesInSequence > 0) {
            canBeGBK = false;
        }

        // UTF-8 wins if it is still valid and either the input is longer than three bytes and
        // starts with a byte-order mark, or it contains any multibyte sequence. Pure ASCII falls
        // through.
        if (maybeUTF8 && (bytes.length > 3
                && bytes[0] == (byte)0xef && (bytes[1] == (byte)0xbb) && (bytes[2] == (byte)0xbf)
                || utf8bytes > 0)) {
            return UTF8;
        }

        // A run of at least three characters of either GBK kind counts as strong evidence for GBK.
        if (canBeGBK && (defaultIsUnicode || maxBytesInSequence >= 3 || gbkBytes >= 3)) {
            return GBK;
        }

        // When both ISO-8859-1 and GBK remain, GBK is chosen if there are exactly two
        // single-byte-range characters in a longest run of two, or if symbol bytes make up at
        // least a tenth of the input. For example, 10 symbols in 100 bytes gives 100 >= 100, and
        // an empty array gives 0 >= 0, so both choose GBK.
        return canBeISO88591 && !canBeGBK
                ? ISO_8859_1
                : canBeISO88591 && canBeGBK
                        ? (maxBytesInSequence == 2 && multiByteCount == 2) || isoHighOther * 0xA >= length
                                ? GBK
                                : ISO_8859_1
                        : canBeISO88591
                                ? ISO_8859_1
                                : canBeGBK
                                        ? GBK
                                        : maybeUTF8 ? UTF8 : defaultCharsetName;
    }
}
