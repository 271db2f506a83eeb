/*
 * Decodes one row of a Codabar barcode from a BitArray into a Result. It measures the runs of
 * alternating bars and spaces, classifies each group of seven runs as narrow or wide against local
 * thresholds, and looks the resulting mask up in patterns to get an index into alphabet. decodeRow
 * scans for a start character from startEndChars, decodes characters every eight runs until a
 * second start/stop character appears, then checks quiet zones and width consistency. Failure at
 * any stage is signalled by throwing ProxyHolder.getInstance(). The width buffer, its count and
 * the text buffer are instance state that each decodeRow call resets before use.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

import java.util.Arrays;
import java.util.Map;

public final class CodabarReader extends Reader {

    /**
     * Characters indexed in step with patterns, so an index returned by findPatternIndex selects
     * its character here.
     */
    static final char[] alphabet = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).toCharArray();

    /**
     * Each entry is a 7-bit narrow/wide mask laid out as findPatternIndex builds it: bit 6 for the
     * first run through bit 0 for the seventh, set when that run is wide.
     */
    static final int[] patterns = {};

    /**
     * Decoding starts only on one of these characters and stops after the next one, and both ends
     * of the decoded text must be one of them.
     */
    private static final char[] startEndChars = {
            'A', 'B', 'C', 'D'
    };

    /**
     * Holds pattern indices stored as chars during decoding; they are turned into alphabet
     * characters only after width validation.
     */
    private final StringBuilder decodeBuffer;
    /**
     * Run lengths of the current row; entry 0 is the white run beginning at the first unset bit,
     * so odd entries are bars and even entries are spaces.
     */
    private int[] elementWidths;
    private int elementCount;

    public CodabarReader() {
        decodeBuffer = new StringBuilder(20);
        this.elementWidths = new int[80];
        this.elementCount = 0;
    }

    /**
     * Classifies the seven runs starting at position into a narrow/wide mask and returns the index
     * of the first equal entry in patterns, or -1 when none matches or too few runs remain.
     */
    private int findPatternIndex(int position) {
        int end = position + 7;
        // Requires position + 7 < elementCount, that is seven runs plus at least one more after
        // them.
        if (end >= elementCount) {
            return -1;
        }

        int[] widths = this.elementWidths;

        // Threshold between narrow and wide for the elements at even offsets
        int evenMin = Integer.MAX_VALUE;
        int evenMax = 0;
        for (int i = position; i < end; i += 2) {
            int width = widths[i];
            if (width < evenMin) {
                evenMin = width;
            }
            if (width > evenMax) {
                evenMax = width;
            }
        }
        // Integer midpoint of the smallest and largest of these runs, e.g. 2 and 7 give 4; because
        // the test below is strictly greater, a run of width 4 counts as narrow.
        int evenThreshold = (evenMin + evenMax) / 2;

        // Threshold between narrow and wide for the elements at odd offsets
        int oddMin = Integer.MAX_VALUE;
        int oddMax = 0;
        for (int i = position + 1; i < end; i += 2) {
            int width = widths[i];
            if (width < oddMin) {
                oddMin = width;
            }
            if (width > oddMax) {
                oddMax = width;
            }
        }
        int oddThreshold = (oddMin + oddMax) / 2;

        // Starts one bit above the mask so the first shift lands on 0x40, the bit for the first
        // run.
        int pattern = 0x080;
        int bitMask = 0;
        // Example: runs 1,1,1,1,1,3,3 give both thresholds 2, so only runs 5 and 6 are wide and
        // the mask is 0x02 | 0x01 = 0x03.
        for (int i = 0; i < 7; i++) {
            int threshold = i % 2 == 0 ? evenThreshold : oddThreshold;
            pattern >>= 1;
            if (widths[position + i] > threshold) {
                bitMask |= pattern;
            }
        }

        for (int index = 0; index < patterns.length; index++) {
            if (patterns[index] == bitMask) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Records the row's run lengths, tries each bar as the start of a start character, and decodes
     * from the first one that passes every check, returning its text and the horizontal extent of
     * the barcode on rowNumber.
     */
    @Override
    public final Result decodeRow(int rowNumber,
                                  BitArray row,
                                  Map<DecodeHintType, ?> hints) throws ProxyHolder {

        // Clears runs left over from the previous call, since this array is reused across rows.
        Arrays.fill(this.elementWidths, 0);
        this.elementCount = 0;
        // Skips leading set bits, so the first recorded run is white; a row with no unset bit
        // holds nothing to decode.
        int rowOffset = row.getNextUnset(0);
        int numBits = row.getSize();
        if (rowOffset >= numBits) {
            throw ProxyHolder.getInstance();
        }

        // Record the widths of alternating bar/space runs
        int counter = 0;
        boolean isWhite = true;

        for (int x = rowOffset; x < numBits; ++x) {
            // The XOR is true while the pixel matches the colour being counted, which extends the
            // current run; a change of colour stores the run and starts the next one at 1.
            if (row.get(x) ^ isWhite) {
                ++counter;
            } else {
                this.elementWidths[this.elementCount] = counter;
                this.elementCount++;
                // Doubles the array as soon as it fills, so there is always a free slot for the
                // next write.
                if (this.elementCount >= this.elementWidths.length) {
                    int[] temp = new int[this.elementCount * 2];
                    System.arraycopy(this.elementWidths, 0, temp, 0, this.elementCount);
                    this.elementWidths = temp;
                }
                counter = 1;
                isWhite = !isWhite;
            }
        }

        // Flushes the run still open at the end of the row, which never reaches the else branch
        // above.
        this.elementWidths[this.elementCount] = counter;
        this.elementCount++;

        // Grows again so that elementCount stays below the array length after the final write.
        if (this.elementCount >= this.elementWidths.length) {
            int[] temp = new int[this.elementCount * 2];
            System.arraycopy(this.elementWidths, 0, temp, 0, this.elementCount);
            this.elementWidths = temp;
        }
        // Only odd entries are tried, because every character begins with a bar.
        for (int index = 1; index < this.elementCount; index += 2) {
            int charOffset = findPatternIndex(index);
            if (charOffset == -1) {
                continue;
            }

            char patternChar = alphabet[charOffset];
            boolean isStartOrEnd = false;
            if (startEndChars != null) {
                for (char start : startEndChars) {
                    if (start == patternChar) {
                        isStartOrEnd = true;
                        break;
                    }
                }
            }

            if (isStartOrEnd) {
                // Total width of the candidate start character's seven runs, used to judge the
                // quiet zone before it.
                int patternLength = 0;
                for (int x = index; x < index + 7; ++x) {
                    patternLength += this.elementWidths[x];
                }

                // Require enough quiet zone before the start character
                if (index == 1 || this.elementWidths[index - 1] >= patternLength / 2) {
                    this.decodeBuffer.setLength(0);
                    int lastEnd = index;
                    // Reads characters back to back from the start character; any unmatched group
                    // aborts the whole attempt rather than trying a later start.
                    do {
                        int currentOffset = findPatternIndex(lastEnd);
                        if (currentOffset == -1) {
                            throw ProxyHolder.getInstance();
                        }
                        char thisChar = (char) currentOffset;
                        this.decodeBuffer.append(thisChar);
                        // Advances over seven runs plus the space that separates characters.
                        lastEnd += 8;

                        // Stop once a stop character follows the start character
                        if (this.decodeBuffer.length() > 1) {
                            boolean foundStartEnd = false;
                            if (startEndChars != null) {
                                for (char start : startEndChars) {
                                    if (start == alphabet[currentOffset]) {
                                        foundStartEnd = true;
                                        break;
                                    }
                                }
                            }
                            if (foundStartEnd) {
                                break;
                            }
                        }
                    } while (lastEnd < this.elementCount);

                    // After the loop, lastEnd - 1 is the space after the last character and
                    // entries lastEnd - 8 to lastEnd - 2 are its seven runs.
                    int lastLeadingWhitespace = this.elementWidths[lastEnd - 1];
                    int lastPatternSize = 0;
                    for (int j = -8; j < -1; ++j) {
                        lastPatternSize += this.elementWidths[lastEnd + j];
                    }

                    // The trailing quiet zone is checked only when runs remain after the last
                    // character; running to the row's end is accepted.
                    if (lastEnd < this.elementCount && lastLeadingWhitespace < lastPatternSize / 2) {
                        throw ProxyHolder.getInstance();
                    }

                    // Sums run widths into four groups using each decoded character's mask, so the
                    // next step can derive average narrow and wide sizes for bars and spaces
                    // separately.
                    int[] minvalues = new int[4];
                    int[] counts = new int[] { 0, 0, 0, 0 };
                    for (int i = 0, pos = index; i < this.decodeBuffer.length(); i++) {
                        int pattern = patterns[this.decodeBuffer.charAt(i)];
                        for (int j = 6; j >= 0; j--) {
                            // Bit j & 1 separates bars (even j) from spaces (odd j) and the mask
                            // bit adds 2 for wide, giving 0 narrow bar, 1 narrow space, 2 wide
                            // bar, 3 wide space; reading j from 6 down matches the mask's low bit
                            // to the seventh run.
                            int category = (j & 1) + (pattern & 1) * 2;
                            int size = this.elementWidths[pos + j];
                            minvalues[category] += size;
                            ++counts[category];
                            pattern >>= 1;

                        }
                        pos = pos + 8;
                    }

                    float[] minvalues2 = new float[4];
                    float[] maxvalues2 = new float[4];
                    // Narrow runs may range from 0 up to the midpoint of the narrow and wide
                    // averages, and wide runs from that midpoint up to just over twice the wide
                    // average; e.g. bar averages 2 and 6 with two wide bars give narrow bars up to
                    // 4 and wide bars from 4 to (12 * 2 + 1.5) / 2 = 12.75.
                    for (int i = 0; i < 2; i++) {
                        minvalues2[i] = 0;
                        minvalues2[i + 2] = ((float) minvalues[i] / counts[i] + (float) minvalues[i + 2]
                                / counts[i + 2]) / 2.0f;
                        maxvalues2[i] = minvalues2[i + 2];
                        maxvalues2[i + 2] = (minvalues[i + 2] * 2.0f + 1.5f) / counts[i + 2];
                    }
                    // Second pass over the same runs rejects the row if any run falls outside the
                    // range for its group.
                    for (int i = 0, pos = index; i < this.decodeBuffer.length(); i++) {
                        int pattern = patterns[this.decodeBuffer.charAt(i)];

                        for (int j = 6; j >= 0; j--) {
                            int category = (j & 1) + (pattern & 1) * 2;
                            float size = this.elementWidths[pos + j];

                            if (size < minvalues2[category] || size > maxvalues2[category]) {
                                throw ProxyHolder.getInstance();
                            }
                            pattern >>= 1;
                        }
                        pos = pos + 8;
                    }

                    // Replaces each stored pattern index with its character now that widths have
                    // been accepted.
                    for (int i = 0; i < this.decodeBuffer.length(); i++) {
                        this.decodeBuffer.setCharAt(i, alphabet[this.decodeBuffer.charAt(i)]);
                    }

                    char startchar = this.decodeBuffer.charAt(0);
                    if (startEndChars != null) {
                        boolean found = false;
                        for (char start : startEndChars) {
                            if (start == startchar) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            throw ProxyHolder.getInstance();
                        }
                    }

                    char endchar = this.decodeBuffer.charAt(this.decodeBuffer.length() - 1);
                    if (startEndChars != null) {
                        boolean found = false;
                        for (char end : startEndChars) {
                            if (end == endchar) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            throw ProxyHolder.getInstance();
                        }
                    }

                    // At least four characters are needed, so the start and stop surround at least
                    // two others.
                    if (this.decodeBuffer.length() <= 3) {
                        throw ProxyHolder.getInstance();
                    }

                    // Without the RETURN_START_END hint the start and stop characters are removed
                    // from the returned text.
                    if (hints == null || !hints.containsKey(DecodeHintType.RETURN_START_END)) {
                        this.decodeBuffer.deleteCharAt(this.decodeBuffer.length() - 1);
                        this.decodeBuffer.deleteCharAt(0);
                    }

                    // Pixel offsets are summed from entry 0, which begins at the first unset bit,
                    // so left is measured from there rather than from bit 0.
                    int runningCount = 0;
                    for (int i = 0; i < index; i++) {
                        runningCount += this.elementWidths[i];
                    }
                    float left = (float) runningCount;
                    // Stops before the trailing space, so right marks the end of the last
                    // character's final bar.
                    for (int i = index; i < lastEnd - 1; i++) {
                        runningCount += this.elementWidths[i];
                    }
                    float right = (float) runningCount;

                    String resultString = this.decodeBuffer.toString();

                    ResultPoint2[] resultPoints = new ResultPoint2[] { new ResultPoint2(left, (float) rowNumber),
                            new ResultPoint2(right, (float) rowNumber) };
                    System.currentTimeMillis();
                    return new Result(resultString, null, resultPoints, BarcodeFormat.CODABAR);
                }
            }
        }

        // Reached when no bar in the row began an accepted start character.
        throw ProxyHolder.getInstance();
    }
}
