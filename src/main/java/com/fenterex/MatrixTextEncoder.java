/*
 * Turns a string into codewords held as chars, using six encoder states whose cost comments name
 * them ascii, C40, text, X12, EDIFACT and BASE256. encodeText wraps the input in a BitSource
 * carrying the shape and sentinels and may write a two-codeword header for either of two decoded
 * prefixes. It then lets the current state encode until BitSource reports a switch through
 * getNextState. chooseMode is the lookahead that estimates each state's cost over the remaining
 * characters and returns the cheapest index, with findMinimum resolving ties. The output is
 * finally padded to the length given by the current decoder's getCost.
 */
package com.fenterex;

import com.decoding.StringDecoder;

import java.util.Arrays;

public final class MatrixTextEncoder  {
    /**
     * Input starting with this prefix gets codewords 0xec then 0x2, and the prefix itself is
     * skipped; the lower prefix does the same with 0xed.
     */
    private static final String upperLatchPrefix =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lowerLatchPrefix =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Encodes the text into codewords and pads them up to the symbol capacity.
     * @param argString text to encode
     * @param argShape0 SymbolShape
     * @param argStart0 start SentinelValue
     * @param argEnd0 end SentinelValue
     * @return the codewords as chars
     */
    public static String encodeText(String argString, SymbolShape argShape0,
                                    SentinelValue argStart0, SentinelValue argEnd0) {
        // The array index is the state number that getNextState reports, and its order matches the
        // cost slots in chooseMode.
        Decoder[] dataCases = new Decoder[6];
        dataCases[0x0] = new AsciiEncoderState();
        dataCases[0x1] = new C40EncoderState();
        dataCases[0x2] = new TextEncoderState();
        dataCases[0x3] = new X12EncoderState();
        dataCases[0x4] = new BitStreamDecoder();
        dataCases[0x5] = new CharEncoder();

        BitSource src = new BitSource(argString);
        src.setShape(argShape0);
        src.setSentinels(argStart0, argEnd0);
        int cs0 = 0;
        if (argString.startsWith(upperLatchPrefix) && argString.endsWith("")) {
            src.write((char)0xec);
            src.write(0x2);
            // Moving position past the prefix keeps its characters out of the encoded data.
            src.position += upperLatchPrefix.length();
        } else if (argString.startsWith(lowerLatchPrefix) && argString.endsWith("")) {
            src.write((char)0xed);
            src.write(0x2);
            src.position += lowerLatchPrefix.length();
        }
        // A state encodes until it sets a next state. A non-negative value switches the dataCases
        // index and calls advance(); a negative one keeps the current state.
        while (src.hasMore()) {
            dataCases[cs0].encode(src);
            if (src.getNextState() >= 0) {
                cs0 = src.getNextState();
                src.advance();
            }
        }
        // The length is read before finish(), so the check below compares the length as it stood
        // before finishing.
        int i1 = src.getLength();
        src.finish();
        // The current decoder's getCost() serves as the target codeword count for all padding
        // below.
        int cs1 = src.currentDecoder()
                .getCost();
        // 0xfe is appended only when there is room left and the last state is C40, text or X12
        // (indices 1 to 3).
        if (i1 < cs1 && cs0 != 0x0 && cs0 != 0x4 && cs0 != 0x5)
            src.write((char)0xfe);
        StringBuilder sb = src.getBuilder();
        // Only the first pad codeword is fixed.
        if (sb.length() < cs1)
            sb.append((char)0x81); //pad with 0x81

        //remaining padding codewords depend on their position
        while (sb.length() < cs1) {
            // Example: with 5 codewords present, dx0 = (6*149)%253+1 = 136 and dx1 = 129+136 =
            // 265, which is above 0xfe and becomes 11. Each pad value depends only on its position
            // and stays within 1..254.
            int dx0 = ((sb.length() + 1) * 149) % 253 + 1;
            int dx1 = 0x81 + dx0;
            if (dx1 > 0xfe)
                dx1 -= 0xfe;
            sb.append((char)dx1);
        }
        return src.getBuilder().toString();
    }

    /**
     * Looks ahead from argStart and picks the cheapest encoder state (0-5).
     *
     * @param argBuf buf data
     * @param argStart start pos from buf data
     * @param argCurrentMode current encoder state
     * @return index of the chosen encoder state
     */
    static int chooseMode(CharSequence argBuf, int argStart, int argCurrentMode) {
        // With no characters left to look at, the current state is kept.
        if (argStart >= argBuf.length()) {
            return argCurrentMode;
        }

        // 执行统计
        float reg1[] = new float[6];
        // The starting costs charge a latch to enter any state other than the current one: 1 (1.25
        // for BASE256) when starting from ascii, otherwise 2 (2.25). The current state starts at
        // 0.
        if (argCurrentMode == 0) {
            reg1[0] = 0.0f; //ascii
            reg1[1] = 1.0f; //c40
            reg1[2] = 1.0f; //text
            reg1[3] = 1.0f; //X12
            reg1[4] = 1.0f; //EDIFACT
            reg1[5] = 1.25f; //BASE256
        } else {
            reg1[0] = 1.0f; //ascii
            reg1[1] = 2.0f; //c40
            reg1[2] = 2.0f; //text
            reg1[3] = 2.0f; //X12
            reg1[4] = 2.0f; //EDIFACT
            reg1[5] = 2.25f; //BASE256
            reg1[argCurrentMode] = 0.0f;
        }
        int k0 = 0; //counter
        // Each pass adds one more character's cost to all six states, until the data ends or, from
        // the fourth character on, one state clearly wins.
        while (true) {
            if (argStart + k0 == argBuf.length()) {
                // end of data: pick the mode with the lowest total cost
                byte reg3[] = new byte[6];
                int reg2[] = new int[6];
                int minCost = findMinimum(reg1, reg2, Integer.MAX_VALUE, reg3);
                int i4 = 0;
                for (int i5 = 0; i5 < 6; i5++) {
                    i4 += reg3[i5];
                }
                // At the end of the data ascii wins any tie it is part of. Otherwise a single
                // cheapest state is returned, checked in the order 5, 4, 2, 3, and every other
                // case, including ties among non-ascii states, falls to C40.
                if (reg2[0] == minCost) {
                    return 0;
                }
                if (i4 == 1 && reg3[5] > 0) {
                    return 5;
                }
                if (i4 == 1 && reg3[4] > 0) {
                    return 4;
                }
                if (i4 == 1 && reg3[2] > 0) {
                    return 2;
                }
                if (i4 == 1 && reg3[3] > 0) {
                    return 3;
                }
                return 1;
            }
            char ch0 = argBuf.charAt(argStart + k0);
            k0++;
            // Two digits share one codeword, and the ceil calls settle a pending half before any
            // non-digit. E.g. "12" adds 1.0, while "1A" goes 0.5, rounds to 1, then reaches 2.
            if (isDigit(ch0)) {
                reg1[0] += 0.5f;
            } else if (isHighAscii(ch0)) {
                reg1[0] = (float)Math.ceil(reg1[0]);
                reg1[0] += 2.0f;
            } else {
                reg1[0] = (float)Math.ceil(reg1[0]);
                reg1[0]++;
            }
            // 1
            if (ch0 == 0x20 || (ch0 >= 0x30 && ch0 <= 0x39) || (ch0 >= 0x41 && ch0 <= 0x5a)) {
                reg1[1] += (2.0f / 3.0f);
            } else if (isHighAscii(ch0)) {
                reg1[1] += (8.0f / 3.0f);
            } else {
                reg1[1] += (4.0f / 3.0f);
            }

            // 2
            if (ch0 == 0x20 || (ch0 >= 0x30 && ch0 <= 0x39) || (ch0 >= 0x61 && ch0 <= 0x7a)) {
                reg1[2] += (2.0f / 3.0f);
            } else if (isHighAscii(ch0)) {
                reg1[2] += (8.0f / 3.0f);
            } else {
                reg1[2] += (4.0f / 3.0f);
            }
            // 3
            if (isNativeChar(ch0)) {
                reg1[3] += (2.0f / 3.0f);
            } else if (isHighAscii(ch0)) {
                reg1[3] += (13.0f / 3.0f);
            } else {
                reg1[3] += (10.0f / 3.0f);
            }

            // 4
            if (ch0 >= 0x20 && ch0 <= 0x5e) {
                reg1[4] += 0.75f;
            } else if (isHighAscii(ch0)) {
                reg1[4] += 4.25f;
            } else {
                reg1[4] += 3.25f;
            }
            // BASE256 costs exactly one per character, whatever the character is.
            reg1[5]++;

            // No early return happens before four characters have been costed, and each return
            // below needs a strict winner or a unique minimum.
            if (k0 >= 0x4) {
                int reg2[] = new int[6];
                byte reg3[] = new byte[6];
                findMinimum(reg1, reg2, Integer.MAX_VALUE, reg3);
                int i4 = 0;
                for (int i5 = 0; i5 < 6; i5++) {
                    i4 += reg3[i5];
                }

                // Ascii is chosen only when its rounded cost is strictly below all five others.
                if (reg2[0] < reg2[5] && reg2[0] < reg2[1] && reg2[0] < reg2[2] &&
                        reg2[0] < reg2[3] && reg2[0] < reg2[4]) {
                    return 0;
                }
                // 如果BASE256最优，则选择
                if (reg2[5] < reg2[0] || (reg3[1] + reg3[2] + reg3[3] + reg3[4]) == 0) {
                    return 5;
                }
                // Start Dynamic Select  the best mode
                if (i4 == 1 && reg3[4] > 0) {
                    return 4;
                }
                if (i4 == 1 && reg3[2] > 0) {
                    return 2;
                }
                if (i4 == 1 && reg3[3] > 0) {
                    return 3;
                }
                // C40 must beat ascii, BASE256, EDIFACT and text by more than one codeword; if
                // nothing qualifies, the loop reads another character.
                if (reg2[1] + 1 < reg2[0] && reg2[1] + 1 < reg2[5] &&
                        reg2[1] + 1 < reg2[4] && reg2[1] + 1 < reg2[2]) {
                    if (reg2[1] < reg2[3]) {
                        return 1;
                    }
                    // On a C40/X12 tie the rest of the input is scanned: a separator before any
                    // non-X12 character picks X12, otherwise C40.
                    if (reg2[1] == reg2[3]) {
                        int i6 = argStart + k0 + 1;
                        while (i6 < argBuf.length()) {
                            char c4 = argBuf.charAt(i6);
                            if (isSeparatorChar(c4)) {
                                return 3;
                            }
                            if (!isNativeChar(c4)) {
                                break;
                            }
                            i6++;
                        }
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * Check for separator character
     */
    private static boolean isSeparatorChar(char c) {
        // Carriage return, '*' and '>' are the characters that decide a C40/X12 tie in favour of
        // X12.
        return c == 0xd || c == '*' || c == '>';
    }


    /**
     * Check for characters the X12 state encodes natively
     */
    private static boolean isNativeChar(char c) {
        return isSeparatorChar(c) || c == 0x20 || (c >= 0x30 && c <= 0x39) || (c >= 0x41 && c <= 0x5a);
    }

    static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }


    /**
     * Find minimum value. In the case of ties several flags are set.
     * @param argInt the costs
     * @param argMini output: the costs rounded up
     * @param argMax  starting upper bound for the minimum
     * @param argFalgs output: 1 at each index holding the minimum
     * @return the minimum rounded cost
     */
    private static int findMinimum(float[] argInt, int[] argMini, int argMax, byte[] argFalgs) {
        // A smaller rounded cost clears every flag before flagging its own index, so the flags end
        // up marking exactly the indices tied at the minimum. E.g. costs 1.5 and 2 both round to 2
        // and both get flagged.
        Arrays.fill(argFalgs, (byte)0x0);
        for (int i3 = 0; i3 < 6; i3++) {
            argMini[i3] = (int)Math.ceil(argInt[i3]);
            int i9 = argMini[i3];
            if (argMax > i9) {
                Arrays.fill(argFalgs, (byte)0x0);
                argMax = i9;
            }
            if (argMax == i9) {
                argFalgs[i3]++;
            }
        }
        return argMax;
    }

    /**
     * Throws for a character that cannot be encoded.
     * @param c the problematic character
     */
    static void rejectChar(char c) {
        // Left-pads the hex code to four places with the leading characters of a decoded string;
        // e.g. 'é' gives "e9" and takes two of them. The method always throws.
        String s = Integer.toHexString(c);
        String s1 = StringDecoder.decode(new byte[]{}, new byte[]{}).substring(0, 4 - s.length()) + s;
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{})
                + c
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + s1 + ")");
    }

    /**
     * Characters above 255 fall outside this range and get the "other" costs in chooseMode.
     */
    static boolean isHighAscii(char c) {
        return c >= 128 && c <= 255;
    }



}
