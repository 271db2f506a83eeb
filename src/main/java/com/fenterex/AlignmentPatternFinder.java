/*
 * Searches a rectangle of a BitMatrix for a small pattern whose rows and columns read white,
 * black, white, and returns its estimated centre as a Point3D. find() scans rows outward from the
 * middle of the region, keeping run lengths in a three-slot array (leading white, black, trailing
 * white). Each triple that fits the module size goes to handlePossibleCenter, which repeats the
 * count vertically through the estimated centre column. A centre found once is stored in
 * possibleCenters and passed to the callback, if there is one; a later centre near a stored one is
 * merged with it and returned at once. If no centre is confirmed, the first stored candidate is
 * returned, and if none was stored an exception is thrown.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Iterator;

final class AlignmentPatternFinder {

    private final BitMatrix image;
    /**
     * Candidates seen once, as raw Point3D entries; they stay on the instance, so a second find()
     * call starts with the first call's candidates.
     */
    private final ArrayList possibleCenters;
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;
    private final float moduleSize;
    /**
     * One buffer reused by every vertical check, so each handlePossibleCenter call overwrites the
     * previous counts.
     */
    private final int[] crossCheckStates;
    private final ResponseCallback2 resultPointCallback;

    /**
     * <p>
     * 此构造函数允许指定一个ResultPointCallback
     * </p>
     *
     * @param image             要搜索的图像
     * @param startX            搜索开始的X位置
     * @param startY            搜索开始的Y位置
     * @param width             要搜索多远的区域
     * @param height            搜索多远的高度
     * @param moduleSize        模块大小估计值
     * @param resultPointCallback 找到新结果点时的回调
     */
    AlignmentPatternFinder(BitMatrix image,
                           int startX,
                           int startY,
                           int width,
                           int height,
                           float moduleSize,
                           ResponseCallback2 resultPointCallback) {
        this.image = image;
        this.possibleCenters = new ArrayList(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.crossCheckStates = new int[3];
        this.resultPointCallback = resultPointCallback;
    }

    /**
     * <p>
     * 在水平扫描找到可能的图案后，沿垂直方向穿过估计的中心再检查一次。
     * 如果垂直方向也符合，就得到一个候选中心；若与之前的某个候选中心大致相同，
     * 则确认该中心。
     * </p>
     *
     * @param stateCount 水平扫描得到的黑、白、黑三段计数
     * @param i          搜索依据的行
     * @param j          搜索停止时的列的右侧
     * @return 确认的中心，否则为 null
     */
    private Point3D handlePossibleCenter(int i, int j, int[] stateCount) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        // j is the column just past the trailing white run, so subtracting that run and half the
        // black run gives the black run's centre: black at 10..13, white at 14..16, j = 17 gives
        // 17 - 3 - 4/2 = 12.0, midway between edges 10 and 14.
        float centerX = j - stateCount[2] - stateCount[1] / 2.0f;
        int centerX1 = (int) centerX;

        //每段允许的最大计数
        int maxCount = stateCount[1] * 2;
        BitMatrix image = this.image;
        //图像高度
        int maxI = image.getHeight();
        //存放阵列
        int[] stateCount2 = this.crossCheckStates;
        // The buffer is cleared because it is shared between calls. maxCount is twice the
        // horizontal black run, and any vertical run longer than that rejects the candidate.
        stateCount2[0] = 0;
        stateCount2[1] = 0;
        stateCount2[2] = 0;
        //当前检查的行
        int missY = i;

        // 检查具有相同位值的连续像素的数量。
        // 从中间向上
        while (missY >= 0 && image.get(centerX1, missY)) {
            // 比二维码寻像图更长,判断完成
            if (stateCount2[1] > maxCount) {
                break;
            }
            stateCount2[1] = stateCount2[1] + 1;
            missY--;
        }

        // Reaching the top edge while still on black fails, because there is no upper white run to
        // count.
        boolean failed_state = missY < 0 || stateCount2[1] > maxCount;

        //从中间到顶部
        if (!failed_state) {
            // 检查具有相同位值的连续像素的数量。
            while (missY >= 0 && !image.get(centerX1, missY)) {
                if (stateCount2[0] <= maxCount) {

                    stateCount2[0] = stateCount2[0] + 1;
                    missY--;
                } else {
                    break;
                }
            }
            // Unlike the black run, the upper white run may end at the top edge without failing;
            // only its length is checked.
            failed_state = stateCount2[0] > maxCount;
        }

        //从中间到底部
        if (!failed_state) {
            // The downward scan starts one row below i, because row i was already counted in the
            // black run by the upward scan.
            missY = i + 1;
            // 检查具有相同位值的连续像素的数量。
            while (missY < maxI && image.get(centerX1, missY)) {


                if (stateCount2[1] <= maxCount) {
                    stateCount2[1] = stateCount2[1] + 1;

                    missY++;
                } else {
                    break;
                }
            }

            //到达底部或中间黑色过长则失败
            failed_state = missY == maxI || stateCount2[1] > maxCount;

            //底部
            if (!failed_state) {
                // 检查具有相同位值的连续像素的数量。
                while (missY < maxI && !image.get(centerX1, missY)) {

                    if (stateCount2[2] <= maxCount) {
                        stateCount2[2] = stateCount2[2] + 1;
                        missY++;
                    } else {
                        break;
                    }
                }

                failed_state = stateCount2[2] > maxCount;
            }
        }
        float centerY = Float.NaN;

        if (!failed_state) {
            // 垂直计数总和须与水平计数总和相近
            int sumNum = (stateCount2[0] + stateCount2[1] + stateCount2[2]);
            // 5·|diff| < 2·total keeps the vertical total within 40% of the horizontal one. For a
            // total of 10, a difference of 3 passes and 4 fails. Each vertical run must also fit
            // the module size.
            if (5 * Math.abs(sumNum - stateCountTotal) < 2 * stateCountTotal && this.isWithinModuleSize(stateCount2)) {
                // missY ends just past the lower white run, so this mirrors the centerX formula
                // along the column.
                centerY = (missY - stateCount2[2]) - stateCount2[1] / 2.0f;
            }
        }

        if (Float.isNaN(centerY)) {
            return null;
        } else {
            // The size recorded with the point is the mean of the three horizontal runs: {3, 4, 3}
            // gives 3.33.
            float averageModuleSize = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
            Iterator it = this.possibleCenters.iterator();

            while (it.hasNext()) {
                Point3D center = (Point3D) it.next();
                //离中心不远
                if (center.isNear(averageModuleSize, centerY, centerX)) {
                    // A repeat sighting returns the stored candidate's midpoint result with the
                    // new centre, which ends find() at once.
                    return center.midpoint(centerY, centerX, averageModuleSize);
                }
            }

            // 肯定是我们第一次见到这种模式 ...
            Point3D point = new Point3D(centerX, centerY, averageModuleSize);
            // A first sighting is stored and null is returned, so the row scan continues; only a
            // second nearby sighting confirms a centre.
            this.possibleCenters.add(point);
            if (this.resultPointCallback != null) {
                this.resultPointCallback.onResult(point);
            }

            return null;
        }
    }

    /**
     * Each run must differ from moduleSize by less than half of it. With moduleSize 4, runs of 3
     * to 5 pass, while 2 or 6 fail because |4−2| = 2 is not below 2. A zero run fails whenever
     * moduleSize is positive.
     */
    private boolean isWithinModuleSize(int[] stateCount) {
        float maxVariance = this.moduleSize / 2.0F;

        //检查位数是否正确
        for (int i = 0; i < 3; ++i) {
            //差异
            if (Math.abs(this.moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }

        return true;
    }

    /**
     * <p>此方法试图找到所有的中心，
     * 直到找到足够的中心，然后尝试找到最佳的中心。
     * 符合点。</p>
     *
     * @return 该点找到了
     * @throws NoStackException 如果未找到此功能
     */
    final Point3D find() throws NoStackException {
        int startX = this.startX;
        int height = this.height;
        // maxJ is exclusive, so columns startX up to startX + width − 1 are scanned.
        int maxJ = startX + this.width;
        int middleI = this.startY + (height / 2);
        //存放黑白不同排列
        int[] stateCount = new int[3];

        // Rows are visited as middle, middle−1, middle+1, middle−2, middle+2 and so on, for
        // example iGen 0..3 giving offsets 0, −1, +1, −2.
        for (int iGen = 0; iGen < height; ++iGen) {
            // 从中间行开始上下交替搜索
            int i = middleI + ((iGen & 0x01) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;

            int j = startX;

            //跳过左边开头的白色像素
            while (j < maxJ && !this.image.get(j, i)) {
                j++;
            }

            int currentState = 0;

            while (j < maxJ) {
                //块黑
                if (this.image.get(j, i)) {
                    if (currentState == 1) {
                        stateCount[1] = stateCount[1] + 1;
                    } else if (currentState == 2) {
                        // A black pixel after the trailing white run closes a white-black-white
                        // triple, so that triple is tested before the counts shift.
                        if (this.isWithinModuleSize(stateCount)) {
                            Point3D confirmed = this.handlePossibleCenter(i, j, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        // The trailing white becomes the next leading white, and this pixel starts
                        // a new black run, so neighbouring triples share their white runs.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        // Reached only in state 0, which is the first black pixel after the
                        // skipped leading white. That pixel moves the state to 1, so the
                        // leading-white slot stays 0 for the row's first triple, and that triple
                        // fails the size test.
                        stateCount[++currentState]++;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                }

                j++;
            }
            // A row that ends inside the trailing white run is tested once more, using maxJ as the
            // right edge for the centerX formula.
            if (this.isWithinModuleSize(stateCount)) {
                Point3D confirmed = this.handlePossibleCenter(i, maxJ, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }

        // Without a confirmed centre, the earliest candidate seen only once is used.
        if (!this.possibleCenters.isEmpty()) {
            return (Point3D) this.possibleCenters.get(0);
        } else {
            throw NoStackException.create();
        }
    }


}
