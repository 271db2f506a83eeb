package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Arrays;

// Encodes text into Data Matrix codewords, switching between the ASCII, C40, Text, X12,
// EDIFACT and Base256 encodation modes.
public final class SymbolEncoder {

    private static final String shiftMarker = NativeBridge.oOoOo00Oo0Oo(new byte[] {}, new byte[] {});

    private static final String fallbackMarker = NativeBridge.oOoOo00Oo0Oo(new byte[] {}, new byte[] {});

    // The macro trailer (RS EOT) that ends a macro 05/06 message; the macro codeword stands for it.
    private static final String macroTrailer = "\u001E\u0004";

    // Encodes the text and pads the codewords up to the data capacity of the chosen symbol.
    public static String encode(String text, ErrorCorrectionLevel errorCorrectionLevel, ZeroValue invertRows, ZeroValue invertCols) {
        EncodeStep[] encoders = {
                new AsciiStep(),
                new C40Step(),
                new TextStep(),
                new X12Step(),
                new EdifactStep(),
                new Base256Step(),
        };

        TextCursor textCursor = new TextCursor(text);

        textCursor.setMode(errorCorrectionLevel);

        textCursor.setPatterns(invertRows, invertCols);

        if (text.startsWith(shiftMarker) && text.endsWith(macroTrailer)) {
            textCursor.appendChar((char) 236);

            textCursor.setLookahead();

            int startPos = textCursor.position;
            textCursor.position = shiftMarker.length() + startPos;
        } else if (text.startsWith(fallbackMarker) && text.endsWith(macroTrailer)) {
            textCursor.appendChar((char) 237);

            textCursor.setLookahead();

            int startPos = textCursor.position;
            textCursor.position = fallbackMarker.length() + startPos;
        }

        int currentEncoderIndex = 0;

        while (textCursor.hasRemaining()) {
            encoders[currentEncoderIndex].encode(textCursor);

            if (textCursor.getMark() >= 0) {
                currentEncoderIndex = textCursor.getMark();
                textCursor.clearMark();
            }
        }

        int encodedLength = textCursor.getOutputLength();
        textCursor.updateSymbolInfo();
        int totalSymbols = textCursor.getRowBuffer().getDataCapacity();

        if (encodedLength < totalSymbols && currentEncoderIndex != 0 && currentEncoderIndex != 5) {
            textCursor.appendChar((char) 254);
        }

        StringBuilder builder = textCursor.getOutput();
        if (builder.length() < totalSymbols) {
            builder.append((char) 129);
        }
        while (builder.length() < totalSymbols) {
            int pad = ((builder.length() + 1) * 149) % 253 + 1 + 129;
            if (pad > 254) {
                pad -= 254;
            }
            builder.append((char) pad);
        }

        return textCursor.getOutput().toString();
    }

    static int selectEncodation(String text, int startPos, int previousMode) {
        if (startPos >= text.length()) {
            return previousMode;
        }

        float[] minCounters;

        if (previousMode == 0) {
            minCounters = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            minCounters = new float[]{1, 2, 2, 2, 2, 2.25f};
            minCounters[previousMode] = 0;
        }

        int processed = 0;
        while (true) {
            if (startPos + processed == text.length()) {
                byte[] mins = new byte[6];
                int[] intMinCounters = new int[6];
                Arrays.fill(mins, (byte) 0);

                int minCount = Integer.MAX_VALUE;

                for (int i = 0; i < 6; i++) {
                    intMinCounters[i] = (int) Math.ceil(minCounters[i]);
                    if (minCount > intMinCounters[i]) {
                        minCount = intMinCounters[i];
                        Arrays.fill(mins, (byte) 0);
                    }
                    if (minCount == intMinCounters[i]) {
                        mins[i]++;
                    }
                }

                int minCountSum = 0;
                for (byte b : mins) {
                    minCountSum += b;
                }

                if (intMinCounters[0] == minCount) {
                    return 0;
                } else if (minCountSum == 1 && mins[5] > 0) {
                    return 5;
                } else if (minCountSum == 1 && mins[4] > 0) {
                    return 4;
                } else if (minCountSum == 1 && mins[2] > 0) {
                    return 2;
                } else if (minCountSum == 1 && mins[3] > 0) {
                    return 3;
                } else {
                    return 1;
                }
            }

            char c = text.charAt(startPos + processed);
            processed++;

            // ASCII
            if (c >= '0' && c <= '9') {
                minCounters[0] += 0.5f;
            } else {
                minCounters[0] = (float) Math.ceil(minCounters[0]);
                minCounters[0] += isExtendedAscii(c) ? 2.0f : 1.0f;
            }

            // C40
            if ((c == ' ') || ((c >= '0') && (c <= '9')) || ((c >= 'A' && c <= 'Z'))) {
                minCounters[1] += 2.0f / 3.0f;
            } else {
                if (isExtendedAscii(c)) {
                    minCounters[1] += 8.0f / 3.0f;
                } else {
                    minCounters[1] += 4.0f / 3.0f;
                }
            }

            // Text
            if ((c == ' ') || ((c >= '0') && (c <= '9')) || ((c >= 'a' && c <= 'z'))) {
                minCounters[2] += 2.0f / 3.0f;
            } else {
                if (isExtendedAscii(c)) {
                    minCounters[2] += 8.0f / 3.0f;
                } else {
                    minCounters[2] += 4.0f / 3.0f;
                }
            }

            // X12
            if ((c == '\r') || (c == '*') || (c == '>') || (c == ' ') || ((c >= '0') && (c <= '9')) || ((c >= 'A') && (c <= 'Z'))) {
                minCounters[3] += 2.0f / 3.0f;
            } else {
                if (isExtendedAscii(c)) {
                    minCounters[3] += 13.0f / 3.0f;
                } else {
                    minCounters[3] += 10.0f / 3.0f;
                }
            }

            // EDIFACT
            if (c >= ' ' && c <= '^') {
                minCounters[4] += 0.75f;
            } else {
                if (isExtendedAscii(c)) {
                    minCounters[4] += 17.0f / 4.0f;
                } else {
                    minCounters[4] += 13.0f / 4.0f;
                }
            }

            // Base256
            minCounters[5] += 1.0f;

            if (processed >= 4) {
                byte[] minsLocal = new byte[6];
                int[] intMinCountersLocal = new int[6];
                Arrays.fill(minsLocal, (byte) 0);

                int minCount = Integer.MAX_VALUE;

                for (int i = 0; i < 6; i++) {
                    intMinCountersLocal[i] = (int) Math.ceil(minCounters[i]);
                    if (minCount > intMinCountersLocal[i]) {
                        minCount = intMinCountersLocal[i];
                        Arrays.fill(minsLocal, (byte) 0);
                    }
                    if (minCount == intMinCountersLocal[i]) {
                        minsLocal[i]++;
                    }
                }

                int minCountSum = 0;
                for (byte b : minsLocal) {
                    minCountSum += b;
                }

                if (intMinCountersLocal[0] < intMinCountersLocal[5]
                        && intMinCountersLocal[0] < intMinCountersLocal[1]
                        && intMinCountersLocal[0] < intMinCountersLocal[2]
                        && intMinCountersLocal[0] < intMinCountersLocal[3]
                        && intMinCountersLocal[0] < intMinCountersLocal[4]) {
                    return 0;
                }

                if (intMinCountersLocal[5] < intMinCountersLocal[0]
                        || (minsLocal[1] + minsLocal[2] + minsLocal[3] + minsLocal[4]) == 0) {
                    return 5;
                }

                if (minCountSum == 1 && minsLocal[4] > 0) {
                    return 4;
                }

                if (minCountSum == 1 && minsLocal[2] > 0) {
                    return 2;
                }

                if (minCountSum == 1 && minsLocal[3] > 0) {
                    return 3;
                }

                if (intMinCountersLocal[1] + 1 < intMinCountersLocal[0]
                        && intMinCountersLocal[1] + 1 < intMinCountersLocal[5]
                        && intMinCountersLocal[1] + 1 < intMinCountersLocal[4]
                        && intMinCountersLocal[1] + 1 < intMinCountersLocal[2]) {
                    if (intMinCountersLocal[1] < intMinCountersLocal[3]) {
                        return 1;
                    }
                    if (intMinCountersLocal[1] == intMinCountersLocal[3]) {
                        for (int i = startPos + processed + 1; i < text.length(); i++) {
                            char charAfter = text.charAt(i);
                            if (charAfter == '\r' || charAfter == '*' || charAfter == '>') {
                                return 3;
                            }
                            if (!(charAfter == '\r' || charAfter == '*' || charAfter == '>' ||
                                    charAfter == ' ' || (charAfter >= '0' && charAfter <= '9') || (charAfter >= 'A' && charAfter <= 'Z'))) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    static boolean isExtendedAscii(char c) {
        return c >= 128 && c <= 255;
    }

    static void rejectChar(char c) {
        String hex = Integer.toHexString(c);
        String pad = NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).substring(0, 4 - hex.length());
        throw new IllegalArgumentException(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + c + NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + pad + hex + ')');
    }

}
