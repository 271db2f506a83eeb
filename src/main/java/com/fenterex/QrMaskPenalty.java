package com.fenterex;

final class QrMaskPenalty {

    // 查找 1011101 图案，其左侧或右侧四格全白时计一次
    static int finderPatternPenalty(ByteMatrix byteMatrix) {
        byte[][] bArr = byteMatrix.getBytes();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int numPenalties = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] row = bArr[y];
                if (x + 6 < width && row[x] == (byte) 1 && row[x + 1] == (byte) 0 && row[x + 2] == (byte) 1 && row[x + 3] == (byte) 1 && row[x + 4] == (byte) 1 && row[x + 5] == (byte) 0 && row[x + 6] == (byte) 1) {
                    boolean white = true;
                    for (int i = Math.max(x - 4, 0); i < Math.min(x, row.length); i++) {
                        if (row[i] == 1) {
                            white = false;
                            break;
                        }
                    }
                    if (!white) {
                        white = true;
                        for (int i = Math.max(x + 7, 0); i < Math.min(x + 11, row.length); i++) {
                            if (row[i] == 1) {
                                white = false;
                                break;
                            }
                        }
                    }
                    if (white) {
                        numPenalties++;
                    }
                }
                if (y + 6 < height && bArr[y][x] == (byte) 1 && bArr[y + 1][x] == (byte) 0 && bArr[y + 2][x] == (byte) 1 && bArr[y + 3][x] == (byte) 1 && bArr[y + 4][x] == (byte) 1 && bArr[y + 5][x] == (byte) 0 && bArr[y + 6][x] == (byte) 1) {
                    boolean white = true;
                    for (int i = Math.max(y - 4, 0); i < Math.min(y, bArr.length); i++) {
                        if (bArr[i][x] == 1) {
                            white = false;
                            break;
                        }
                    }
                    if (!white) {
                        white = true;
                        for (int i = Math.max(y + 7, 0); i < Math.min(y + 11, bArr.length); i++) {
                            if (bArr[i][x] == 1) {
                                white = false;
                                break;
                            }
                        }
                    }
                    if (white) {
                        numPenalties++;
                    }
                }
            }
        }
        return numPenalties * 40;
    }

    static int runPenalty(ByteMatrix byteMatrix) {
        return runPenaltyAlong(byteMatrix, true) + runPenaltyAlong(byteMatrix, false);
    }

    private static int runPenaltyAlong(ByteMatrix byteMatrix, boolean vertical) {
        int len_1;
        int len_2;
        int count = vertical ? byteMatrix.getHeight() : byteMatrix.getWidth();
        int len = vertical ? byteMatrix.getWidth() : byteMatrix.getHeight();
        byte[][] arr = byteMatrix.getBytes();
        int penalty = 0;
        for (int i = 0; i < count; i++) {
            int opposed = 0;
            int pre = -1;

            for (int j = 0; j < len; j++) {
                int current = vertical ? arr[i][j] : arr[j][i];
                if (current == pre) {
                    opposed++;
                } else {
                    if (opposed >= 5) {
                        len_2 = opposed - 5;
                        len_1 = penalty + (len_2 + 3);
                    } else {
                        len_1 = penalty;
                    }
                    pre = current;
                    opposed = 1;
                    penalty = len_1;
                }
            }
            if (opposed >= 5) {
                len_2 = opposed - 5;
                penalty += len_2 + 3;
            }
        }
        return penalty;
    }
}
