package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

import java.util.Arrays;
import java.util.Map;

public final class CodaBarReader extends Reader {

    static final String alphabet = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    private static final char[] alphabetChars = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).toCharArray();
    static final int[] characterEncodings = {};

    // start/stop pattern
    private static final int asteriskEncoding = 350;

    //checksum parameters

    //modulus of both checksums
    private static final int alphabetSize = 47;
    //CheckSum1 maximal weight
    private static final int checkSum1Rows = 20;
    //CheckSum2 maximal weight
    private static final int checkSum2Rows = 15;

    private final StringBuilder decodedChars = new StringBuilder(20);
    private final int[] counters = new int[6];

    private static int toPattern(int[] counters) {
        int max = 0;
        for (int counter : counters) {
            max += counter;
        }
        int pattern = 0;
        for (int i = 0, length = counters.length; i < length; i++) {
            int normalized = Math.round(counters[i] * 9.0f / max);
            if (normalized < 1 || normalized > 4) {
                return -1;
            }
            if ((i & 0x1) == 0) {
                for (int j = 0; j < normalized; j++) {
                    pattern = (pattern << 1) | 1;
                }
            } else {
                pattern <<= normalized;
            }
        }
        return pattern;
    }

    @Override
    public final Result decode(final int row, BitArray rowArray,
                               final Map<DecodeHintType, ?> hints) throws SilentException,
            DecodeException, ProxyHolder {

        final int rowLength = rowArray.length();
        int end = rowArray.nextSetBit(0);

        Arrays.fill(counters, 0);
        int[] theCounters = counters;
        int counterLength = theCounters.length;
        int patternStart = end;
        boolean isWhite = false;
        int counterPosition = 0;

        for (; end < rowLength; end++) {
            if (rowArray.get(end) ^ isWhite) {
                theCounters[counterPosition]++;
            } else {
                if (counterPosition == counterLength - 1) {
                    if (toPattern(theCounters) == asteriskEncoding) {

                        int[] startRange = {patternStart, end};

                        int nextStart = rowArray.nextSetBit(end);

                        int rowEnd = rowArray.length();

                        int[] currentPattern = counters;
                        Arrays.fill(currentPattern, 0);
                        StringBuilder result = decodedChars;
                        result.setLength(0);

                        while (true) {
                            recordPattern(nextStart, rowArray, currentPattern);
                            int pattern = toPattern(currentPattern);
                            if (pattern < 0) {
                                throw ProxyHolder.getInstance();
                            }

                            // look up the character of this pattern
                            int alphabetIndex = 0;
                            while (true) {
                                if (alphabetIndex >= characterEncodings.length) {
                                    throw ProxyHolder.getInstance();
                                }
                                if (characterEncodings[alphabetIndex] == pattern) {
                                    break;
                                }
                                alphabetIndex++;
                            }

                            char character = alphabetChars[alphabetIndex];
                            result.append(character);

                            int lastStart = nextStart;
                            int patternEnd = nextStart;
                            for (int counter : currentPattern) {
                                patternEnd += counter;
                            }
                            nextStart = rowArray.nextSetBit(patternEnd);

                            if (character == '*') {
                                result.deleteCharAt(result.length() - 1);

                                int lastPatternSize = 0;
                                for (int counter : currentPattern) {
                                    lastPatternSize += counter;
                                }

                                if (nextStart == rowEnd || !rowArray.get(nextStart)) {
                                    throw ProxyHolder.getInstance();
                                }

                                // need at least the two checksum characters
                                if (result.length() < 2) {
                                    throw ProxyHolder.getInstance();
                                }

                                int resultLength = result.length();

                                //CheckSum 1: second to last character
                                int checkPosition = resultLength - 2;
                                int weightedTotal = 0;
                                int weight = 1;
                                for (int position = checkPosition - 1; position >= 0; --position) {
                                    weightedTotal += alphabet.indexOf(result.charAt(position)) * weight;
                                    if (++weight > checkSum1Rows) {
                                        weight = 1;
                                    }
                                }
                                if (result.charAt(checkPosition) != alphabetChars[weightedTotal % alphabetSize]) {
                                    throw DecodeException.getInstance();
                                }

                                //CheckSum 2: last character
                                checkPosition = resultLength - 1;
                                weightedTotal = 0;
                                weight = 1;
                                for (int position = checkPosition - 1; position >= 0; --position) {
                                    weightedTotal += alphabet.indexOf(result.charAt(position)) * weight;
                                    if (++weight > checkSum2Rows) {
                                        weight = 1;
                                    }
                                }
                                if (result.charAt(checkPosition) != alphabetChars[weightedTotal % alphabetSize]) {
                                    throw DecodeException.getInstance();
                                }

                                //remove checksum chars
                                result.setLength(result.length() - 2);

                                int length = result.length();
                                StringBuilder resultBuilder = new StringBuilder(length);

                                // expand the shift characters a-d
                                for (int i = 0; i < length; i++) {
                                    character = result.charAt(i);
                                    if (character >= 'a' && character <= 'd') {
                                        if (i >= length - 1) {
                                            throw SilentException.getInstance();
                                        }
                                        char next = result.charAt(++i);
                                        switch (character) {
                                            case 'a':
                                                if (next < 'A' || next > 'Z') {
                                                    throw SilentException.getInstance();
                                                }
                                                character = (char) (next - 64);
                                                break;
                                            case 'b':
                                                if (next >= 'A' && next <= 'E') {
                                                    character = (char) (next - 38);
                                                } else if (next >= 'F' && next <= 'J') {
                                                    character = (char) (next - 11);
                                                } else if (next >= 'K' && next <= 'O') {
                                                    character = (char) (next + 16);
                                                } else if (next >= 'P' && next <= 'S') {
                                                    character = (char) (next + 43);
                                                } else if (next >= 'T' && next <= 'Z') {
                                                    character = 127;
                                                } else {
                                                    throw SilentException.getInstance();
                                                }
                                                break;
                                            case 'c':
                                                if (next >= 'A' && next <= 'O') {
                                                    character = (char) (next - 32);
                                                } else if (next == 'Z') {
                                                    character = ':';
                                                } else {
                                                    throw SilentException.getInstance();
                                                }
                                                break;
                                            case 'd':
                                                if (next < 'A' || next > 'Z') {
                                                    throw SilentException.getInstance();
                                                }
                                                character = (char) (next + 32);
                                                break;
                                            default:
                                                character = '\0';
                                                break;
                                        }
                                    }
                                    resultBuilder.append(character);
                                }

                                float left = (startRange[1] + startRange[0]) / 2.0f;
                                float right = lastPatternSize / 2.0f + lastStart;
                                System.currentTimeMillis();
                                return new Result(resultBuilder.toString(), null,
                                        new ResultPoint2[]{new ResultPoint2(left, row), new ResultPoint2(right, row)},
                                        BarcodeFormat.CODABAR);
                            }
                        }
                    }
                    patternStart += theCounters[0] + theCounters[1];
                    System.arraycopy(theCounters, 2, theCounters, 0, counterLength - 2);
                    theCounters[counterLength - 2] = 0;
                    theCounters[counterLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                theCounters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw ProxyHolder.getInstance();
    }

}
