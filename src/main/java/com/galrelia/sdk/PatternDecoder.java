package com.galrelia.sdk;

final class PatternDecoder {

    private static final float patternTable[][] = new float[2787][8];

    static {
        for (int i = 0; i < 2787; i++) {
            // 按连续相同位的长度拆分为8段
            int pattern = PatternTables.patterns[i];
            int lastPlot = pattern & 1;

            for (int j = 0; j < 8; j++) {
                float count = 0.0F;
                int plot;
                while ((plot = pattern & 1) == lastPlot) {
                    count += 1.0F;
                    pattern >>= 1; // 总体移位
                }
                // 记录比例
                patternTable[i][8 - j - 1] = count / 17.0F;
                lastPlot = plot; // 交换数值
            }
        }
    }

    /**
     * 解码
     *
     * @param counts 像素信息
     * @return 编码值
     */
    static int decode(int[] counts) {
        float totalSpace = GeometryUtils.sum(counts);
        int[] widths = new int[8];
        int offset = 0;
        int currentFallingWidth = 0;
        for (int g = 0; g < 17; ++g) {
            int width = counts[currentFallingWidth] + offset;
            if (width <= g * totalSpace / 17.0F + totalSpace / 34.0F) {
                ++currentFallingWidth;
                offset = width;
            }
            ++widths[currentFallingWidth];
        }
        long pattern = 0;
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < widths[i]; ++j) {
                pattern <<= 1;
                if (i % 2 == 0) {
                    pattern |= 1;
                }
            }
        }
        int val = (int) pattern;
        int num = PatternTables.findIndex(val);
        if (num == -1) {
            val = -1;
        }
        if (val != -1) {
            return val;
        }

        // ====================不符，按比例匹配编码=====================
        // 计数
        int total = GeometryUtils.sum(counts);
        // 实际宽度比例
        float[] reference = new float[8];
        for (int i = 0; i < 8; i++) {
            reference[i] = (float) counts[i] / total;
        }

        // 匹配度
        float bestScore = Float.MAX_VALUE;
        int bestMatch = -1;
        for (int j = 0; j < patternTable.length; j++) {
            float score = 0.0F;
            // 参考比例与实际比例的平方差之和
            float[] pattern2 = patternTable[j];
            for (int k = 0; k < 8; k++) {
                float v = (pattern2[k] - reference[k]);
                score += v * v;
                if (score >= bestScore) {
                    break;
                }
            }

            // 最匹配
            if (score < bestScore) {
                bestMatch = PatternTables.patterns[j];
                bestScore = score;
            }
        }

        // 最匹配编码
        return bestMatch;
    }
}
