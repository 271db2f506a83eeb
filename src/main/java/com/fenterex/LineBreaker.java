/*
 * Turns a byte array into a BitArray by searching over candidate encodings. Five lookup rows say
 * which bytes each table can code and with what value. segment() walks the bytes while keeping a
 * list of candidate Frames, and each step grows every frame through pushBranch, pushJump or
 * extendStack. It reads two-byte pairs such as CR LF or a period followed by a space as one step,
 * and drops any frame that another frame dominates. At the end, buildBytes turns the frame with
 * the smallest getMaxStack into the result.
 */
package com.fenterex;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class LineBreaker {

    static final String[] EMPTY_STRINGS = {};
    static final int[][] EMPTY_INT_TABLES = {};

    private final byte[] data;

    /**
     * Row k holds each byte value's code in table k, and 0 means the byte can't be coded there.
     * Space is 1 and letters or digits start at 2, so 'C' in row 0 is 2 + 2 = 4.
     */
    private static final int[][] charClasses = new int[5][256];

    static {
        charClasses[0][' '] = 1;
        for (int c2 = 'A'; c2 <= 'Z'; ++c2) {
            charClasses[0][c2] = 2 + (c2 - 'A');
        }

        charClasses[1][' '] = 1;
        for (int c2 = 'a'; c2 <= 'z'; ++c2) {
            charClasses[1][c2] = 2 + (c2 - 'a');
        }

        charClasses[2][' '] = 1;
        for (int c2 = '0'; c2 <= '9'; ++c2) {
            charClasses[2][c2] = 2 + (c2 - '0');
        }
        // Comma and period come right after the digits, which use codes 2..11. The pair handling
        // in segment() depends on these codes.
        charClasses[2][','] = 12;
        charClasses[2]['.'] = 13;

        int[] mixedTable = {};
        for (int i = 0; i < 28; ++i) {
            charClasses[3][mixedTable[i]] = i;
        }

        int[] punctTable = {};
        for (int c2 = 0; c2 < 31; ++c2) {
            if (punctTable[c2] > 0) {
                charClasses[4][punctTable[c2]] = c2;
            }
        }
    }

    /**
     * An entry transitions[from][to] >= 0 lets a frame of kind from pushJump to table to. Every
     * other entry stays -1 after the fill below.
     */
    static final int[][] transitions = new int[6][6];

    static {
        for (int[] row : transitions) {
            Arrays.fill(row, -1);
        }
        transitions[0][4] = 0;
        transitions[1][4] = 0;
        transitions[1][0] = 28;
        transitions[3][4] = 0;
        transitions[2][4] = 0;
        transitions[2][0] = 15;
    }

    public LineBreaker(byte[] utf8Text) {
        this.data = utf8Text;
    }

    public final BitArray segment() {
        // The search starts from the single EMPTY frame, so an empty input returns EMPTY's bytes.
        List<Frame> branches = Collections.singletonList(Frame.EMPTY);
        for (int p = 0; p < data.length; p++) {
            int p1 = p + 1;
            // At the last byte the lookahead is 0, which matches no pair case, so the final byte
            // is always handled on its own.
            int d0 = p1 < this.data.length ? this.data[p1] : 0;
            byte dp = this.data[p];

            // The code names the pair found: 2 for CR LF, 3 for period-space, 4 for comma-space
            // and 5 for colon-space. A value of 0 means no pair starts here.
            int mustBreakPoint = 0;
            switch (dp) {
                case '\r':
                    if (d0 == '\n') {
                        mustBreakPoint = 2;
                    }
                    break;
                case ':':
                    if (d0 == ' ') {
                        mustBreakPoint = 5;
                    }
                    break;
                case ',':
                    if (d0 == ' ') {
                        mustBreakPoint = 4;
                    }
                    break;
                case '.':
                    if (d0 == ' ') {
                        mustBreakPoint = 3;
                    }
                    break;
            }

            if (mustBreakPoint > 0) {
                LinkedList<Frame> newBranches = new LinkedList<>();

                for (Frame f : branches) {
                    Frame f2 = f.advance(p);

                    // Each frame can code the whole pair as one symbol in table 4, either staying
                    // in that table or jumping to it when not already in kind 4.
                    newBranches.add(f2.pushBranch(4, mustBreakPoint));
                    if (f.getKind() != 4) {
                        newBranches.add(f2.pushJump(4, mustBreakPoint));
                    }

                    // Period-space and comma-space can also be coded as two table-2 symbols. The
                    // first is 16 - 3 = 13 for '.' or 16 - 4 = 12 for ',', and the second is 1 for
                    // the space.
                    if (mustBreakPoint == 3 || mustBreakPoint == 4) {
                        newBranches.add(f2.pushBranch(2, 16 - mustBreakPoint).pushBranch(2, 1));
                    }

                    // A frame with nonzero depth may also take both bytes through extendStack.
                    if (f.getDepth() > 0) {
                        newBranches.add(f.extendStack(p).extendStack(p1));
                    }
                }

                // Keeps only undominated frames. A candidate dominated by a frame already kept is
                // dropped, and kept frames that the candidate dominates are removed as the scan
                // passes them.
                LinkedList<Frame> newBranches2 = new LinkedList<>();
                for (Frame candidate : newBranches) {
                    boolean add = true;
                    for (Iterator<Frame> ie = newBranches2.iterator(); ie.hasNext(); ) {
                        Frame prev = ie.next();
                        if (prev.dominates(candidate)) {
                            add = false;
                            break;
                        }
                        if (candidate.dominates(prev)) {
                            ie.remove();
                        }
                    }
                    if (add) {
                        newBranches2.add(candidate);
                    }
                }

                // Setting p to p1, together with the loop's own increment, moves past both bytes
                // of the pair.
                p = p1;
                branches = newBranches2;
            } else {
                LinkedList<Frame> newBranches = new LinkedList<>();

                for (Frame f : branches) {
                    // Masking gives the unsigned value 0..255 that indexes the 256-wide rows, so
                    // byte -1 becomes 255.
                    char t = (char)(0xff & data[p]);

                    // getKind() indexes charClasses, so it must be in 0..4.
                    boolean sameClass = charClasses[f.getKind()][t] > 0;
                    Frame f2 = null;
                    for (int i = 0; i <= 4; ++i) {
                        int v = charClasses[i][t];
                        if (v > 0) {
                            if (f2 == null) {
                                f2 = f.advance(p);
                            }
                            // If the current kind can code the byte, only branches that stay in
                            // that kind or go to table 2 are added. Otherwise every table that
                            // codes the byte is tried.
                            if (!sameClass || i == f.getKind() || i == 2) {
                                newBranches.add(f2.pushBranch(i, v));
                            }
                            // Jumps are tried only when the current kind can't code the byte, and
                            // only where transitions allows them.
                            if (!sameClass && transitions[f.getKind()][i] >= 0) {
                                newBranches.add(f2.pushJump(i, v));
                            }
                        }
                    }

                    // extendStack is the fallback when the current kind can't code the byte, and
                    // it is also kept for frames with nonzero depth.
                    if (f.getDepth() > 0 || charClasses[f.getKind()][t] == 0) {
                        newBranches.add(f.extendStack(p));
                    }
                }

                LinkedList<Frame> newBranches2 = new LinkedList<>();

                for (Frame candidate : newBranches) {
                    boolean add = true;
                    for (Iterator<Frame> ie = newBranches2.iterator(); ie.hasNext(); ) {
                        Frame prev = ie.next();
                        if (prev.dominates(candidate)) {
                            add = false;
                            break;
                        }
                        if (candidate.dominates(prev)) {
                            ie.remove();
                        }
                    }
                    if (add) {
                        newBranches2.add(candidate);
                    }
                }
                branches = newBranches2;
            }
        }

        // NodeComparator orders frames by getMaxStack, so the frame with the smallest value is
        // encoded.
        Frame mn = Collections.min(branches, new NodeComparator());

        return mn.buildBytes(this.data);
    }
}
