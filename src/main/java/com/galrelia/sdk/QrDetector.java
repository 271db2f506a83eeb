/*
 * Locates a QR code in a binary image and resamples it into a module grid. detect stores the
 * hint's point callback in a field that findAlignmentInRegion also reads. It finds the three
 * finder patterns and estimates module size by timing black-white-black runs along the lines
 * between them with a Bresenham walk. From the finder distances it derives the symbol dimension
 * and provisional version, then searches growing windows near the expected bottom-right for the
 * alignment pattern. A perspective transform from module coordinates to image points lets
 * GridSampler read a dimension-by-dimension matrix.
 */
package com.galrelia.sdk;

import java.util.Map;

public final class QrDetector {
    private final BitMatrix   image;    // 输入的二维码源图像
    private ResultPointCallback resultPointCallback; // 结果点回调接口

    public QrDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * Measures a run toward the target and again in the mirrored direction, then subtracts 1
     * because the start pixel is counted in both. The mirrored end is pulled back along the line
     * to stay inside the image. With fromX=10 and toX=30 the mirror X is -10, so scale=10/20=0.5
     * and X clamps to 0. With fromY=50 and toY=60, Y becomes 50-10*0.5=45, which is in range, so
     * the end is (0,45).
     */
    private float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
        float size = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        int toX1 = fromX - (toX - fromX); // 计算相反方向的终点 X 坐标
        int toY1 = 0; // 初始化相反方向的终点 Y 坐标
        float scale; // 缩放比例
        if (toX1 < 0) {
            // 如果相反方向的点在图像左侧
            scale = (float) fromX / (fromX - toX1); // 计算缩放比例
            toX1 = 0; // 将终点 X 坐标设置为 0
        } else if (toX1 >= this.image.getWidth()) {
            // 如果相反方向的点在图像右侧
            scale = (float) (this.image.getWidth() - 1 - fromX) / (toX1 - fromX); // 计算缩放比例
            toX1 = this.image.getWidth() - 1; // 将终点 X 坐标设置为图像宽度 - 1
        } else {
            scale = 1.0F; // 缩放比例为 1.0
        }
        int unclampedY = (int) ((float) fromY - (float) (toY - fromY) * scale); // 按缩放比例计算相反方向的终点 Y 坐标
        if (unclampedY < 0) {
            // 如果相反方向的点在图像顶部，终点 Y 坐标保持为 0
            scale = (float) fromY / (float) (fromY - unclampedY); // 计算缩放比例
        } else if (unclampedY >= this.image.getHeight()) {
            // 如果相反方向的点在图像底部
            scale = (float) (this.image.getHeight() - 1 - fromY) / (unclampedY - fromY); // 计算缩放比例
            toY1 = this.image.getHeight() - 1; // 将终点 Y 坐标设置为图像高度 - 1
        } else {
            toY1 = unclampedY;
            scale = 1.0F;
        }

        toX1 = (int) ((float) fromX + (float) (toX1 - fromX) * scale); // 计算相反方向的终点 X 坐标
        // A NaN from either half makes the sum NaN, which calculateModuleSize checks for.
        size += sizeOfBlackWhiteBlackRun(fromX, fromY, toX1, toY1); // 累加相反方向的色块大小

        return size - 1.0F; // 返回总大小减去1.0
    }

    /**
     * Walks a Bresenham line and returns the distance from the start to where a black-white-black
     * pattern ends, or NaN if that pattern is not completed. For steep lines the axes are swapped
     * so x is the major axis and advances one pixel per step. The distance is taken in swapped
     * coordinates, which gives the same value because both points are swapped.
     */
    private float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX); // 判断斜率是否大于1
        int tmp; // 临时变量
        if (steep) {
            tmp = fromX; // 如果斜率大于1，交换起点和终点坐标
            fromX = fromY;
            fromY = tmp;
            tmp = toX;
            toX = toY;
            toY = tmp;
        }

        int dx = Math.abs(toX - fromX); // 计算X轴方向的差值
        int dy = Math.abs(toY - fromY); // 计算Y轴方向的差值
        int error = -dx / 2; // 初始化误差
        int ystep = fromY < toY ? 1 : -1; // 计算Y轴方向的步进值
        int xstep = fromX < toX ? 1 : -1; // 计算X轴方向的步进值
        int state = 0; // 初始化状态
        int xLimit = toX + xstep; // 计算X轴方向的限制值
        int y = fromY; // 当前Y坐标

        for (int x = fromX; x != xLimit; x += xstep) {
            int realX = steep ? y : x; // 根据斜率判断实际X坐标
            int realY = steep ? x : y; // 根据斜率判断实际Y坐标

            // State 0 is the first black run, 1 the white gap and 2 the second black run. The test
            // is true exactly when the pixel ends the current run, and leaving state 2 ends the
            // measurement.
            if (state == 1 == this.image.get(realX, realY)) { // 如果状态为1且当前点为黑色或状态不为1且当前点为白色
                if (state == 2) { // 如果状态为2，则返回当前点到起点的距离
                    return GeometryUtils.distance(x, y, fromX, fromY);
                }

                ++state; // 状态加1
            }

            error += dy; // 更新误差值
            // error accumulates the minor-axis drift; each time it turns positive, y steps toward
            // toY, and once y already equals toY the walk stops early.
            if (error > 0) { // 如果误差大于0
                if (y == toY) { // 如果Y坐标已到达终点，跳出循环
                    break;
                }

                y += ystep; // 更新当前Y坐标
                error -= dx; // 更新误差值
            }
        }

        // Reaching the line end while still in the second black run counts as complete, using a
        // point one step past the end; any earlier state means the pattern was not seen.
        return state == 2 ? GeometryUtils.distance(toX + xstep, toY, fromX, fromY) : Float.NaN; // 如果状态为2，则返回终点到起点的距离，否则返回NaN
    }

    /**
     * Each run starts at a finder center and crosses about 3.5 modules per direction, so one
     * both-ways run spans about 7 modules, and two runs give the divisor 14. For example, runs of
     * 70 and 72 pixels give 142/14, about 10.1 pixels per module.
     */
    private float calculateModuleSize(ResultPoint3 topLeft, ResultPoint3 topRight) {
        // 该例程计算同一个二维码的两个位置探测图形之间的模块大小。
        // 理论上，尺寸应该略大于上三行，等于下三行，
        // 但在实际情况中，可能会有较大的差异，所以我们取平均值。
        float topLeftX = topLeft.getX(); // 获取左上角点的 X 坐标
        float topLeftY = topLeft.getY(); // 获取左上角点的 Y 坐标
        float topRightX = topRight.getX(); // 获取右上角点的 X 坐标
        float topRightY = topRight.getY(); // 获取右上角点的 Y 坐标

        float size1 = sizeOfBlackWhiteBlackRunBothWays((int) topLeftX, (int) topLeftY, (int) topRightX, (int) topRightY); // 计算从左上角到右上角的模块大小
        float size2 = sizeOfBlackWhiteBlackRunBothWays((int) topRightX, (int) topRightY, (int) topLeftX, (int) topLeftY); // 计算从右上角到左上角的模块大小

        if (Float.isNaN(size1)) { // 如果第一次计算得到的模块大小为 NaN
            return size2 / 7.0F; // 返回第二次计算得到的模块大小除以 7
        }
        if (Float.isNaN(size2)) { // 如果第二次计算得到的模块大小为 NaN
            return size1 / 7.0F; // 返回第一次计算得到的模块大小除以 7
        }
        return (size1 + size2) / 14.0F; // 返回两次计算得到的模块大小的平均值除以 14
    }

    /**
     * 尝试在图像的特定区域内定位对齐图案。
     *
     * @param overallEstModuleSize 整体估计的模块大小（模块之间的边长）。
     * @param estAlignmentX 对齐图案在图像中的估计 X 坐标。
     * @param estAlignmentY 对齐图案在图像中的估计 Y 坐标。
     * @param allowanceFactor 允许因素，用于定义搜索区域的大小。
     * @return 找到的 AlignmentPattern 对象。
     * @throws NotFoundException 如果搜索区域太小或找不到对齐图案。
     * */
    protected final AlignmentPattern findAlignmentInRegion(float overallEstModuleSize,
                                                           int estAlignmentX,
                                                           int estAlignmentY,
                                                           float allowanceFactor)
            throws NotFoundException {
        // 计算搜索区域的大小
        int allowance = (int) (allowanceFactor * overallEstModuleSize);

        // 计算搜索区域的左上角和右下角的 X 坐标限制
        int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
        // Example: module size 5 and factor 4 give an allowance of 20, so the window is the
        // estimate plus or minus 20 pixels, clipped to the image.
        int alignmentAreaRightX = Math.min(this.image.getWidth() - 1, estAlignmentX + allowance);

        // 如果搜索区域的宽度小于模块大小的三倍，抛出异常
        if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * (float) 3) {
            // A window that clipping leaves narrower than three modules fails at once, letting
            // detect retry with a larger factor.
            throw NotFoundException.getInstance();
        }

        // 计算搜索区域的左上角和右下角的 Y 坐标限制
        int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
        int alignmentAreaBottomY = Math.min(this.image.getHeight() - 1, estAlignmentY + allowance);

        // 如果搜索区域的高度小于模块大小的三倍，抛出异常
        if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * (float) 3) {
            throw NotFoundException.getInstance();
        }

        // 创建对齐图案查找器
        AlignmentPatternFinder alignmentFinder =
                new AlignmentPatternFinder(
                        this.image,
                        alignmentAreaLeftX,
                        alignmentAreaTopY,
                        alignmentAreaRightX - alignmentAreaLeftX,
                        alignmentAreaBottomY - alignmentAreaTopY,
                        overallEstModuleSize,
                        this.resultPointCallback);

        // 在搜索区域内查找对齐图案，并返回找到的图案
        return alignmentFinder.find();
    }

    public final DetectorResult detect(Map<DecodeHintType, ?> hints) throws FormatException, NotFoundException {
        // 解析提示对象，获取结果点回调接口
        ResultPointCallback resultPointCallback =
                hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        // 设置结果点回调接口
        this.resultPointCallback = resultPointCallback;
        // 创建二维码定位点查找器，用于查找定位点
        FinderPatternFinder finder = new FinderPatternFinder(this.image, resultPointCallback);
        // 查找定位点
        FinderPatternInfo info = finder.find(hints);

        // 获取左上角、右上角和左下角的定位点
        ResultPoint3 topLeft = info.getTopLeft();
        ResultPoint3 topRight = info.getTopRight();
        ResultPoint3 bottomLeft = info.getBottomLeft();

        // 计算模块大小
        float moduleSize =
                (this.calculateModuleSize(topLeft, topRight)
                        + this.calculateModuleSize(topLeft, bottomLeft))
                        / 2.0F;

        // 如果模块大小小于1.0，则抛出未找到异常
        if (moduleSize < 1.0F) {
            throw NotFoundException.getInstance();
        }

        // 计算二维码的维度
        int dimension = GeometryUtils.round(ResultPoint2.distance(topLeft, topRight) / moduleSize);
        int dimension2 = GeometryUtils.round(ResultPoint2.distance(topLeft, bottomLeft) / moduleSize);

        // 根据维度调整
        dimension = (dimension + dimension2) / 2 + 7;

        // Sizes are 17 plus 4 per version, so dimension mod 4 must be 1. Remainder 0 rounds up and
        // 2 rounds down, so 24 becomes 25 and 22 becomes 21. Remainder 3 sits halfway between two
        // sizes and is rejected.
        switch (dimension & 3) {
            case 0:
                ++dimension;
                break;
            case 1:
                break;
            case 2:
                --dimension;
                break;
            case 3:
                throw NotFoundException.getInstance();
        }

        int versionMarker = Version.marker;
        Version provisionalVersion;
        if (dimension % 4 != 1) {
            // 如果维度除以4的余数不为1，则抛出格式异常
            throw FormatException.getInstance();
        } else {
            try {
                // 获取对应维度的版本
                provisionalVersion = Version.getVersionForNumber((dimension - 17) / 4);
            } catch (IllegalArgumentException iae) {
                // 版本无效时抛出格式异常
                throw FormatException.getInstance();
            }

            int modulesBetweenFPCenters = provisionalVersion.getDimension() - 7;
            AlignmentPattern alignmentPattern = null;

            if (provisionalVersion.getAlignmentPatternCenters().length > 0) {
                // 寻找对齐模式
                float bottomRightX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
                float bottomRightY = topRight.getY() - topLeft.getY() + bottomLeft.getY();
                // The alignment center sits 3 modules inward from that corner; for version 2, 25 -
                // 7 = 18 gives a factor of 1 - 3/18, about 0.83, along the diagonal from the
                // top-left center.
                float correctionToTopLeft = 1.0F - 3.0F / (float) modulesBetweenFPCenters;
                int estAlignmentX =
                        (int) (topLeft.getX() + correctionToTopLeft * (bottomRightX - topLeft.getX()));
                int estAlignmentY =
                        (int) (topLeft.getY() + correctionToTopLeft * (bottomRightY - topLeft.getY()));

                // Tries allowance factors 4, 8 and 16 and keeps the first hit; if all fail,
                // alignmentPattern stays null and the parallelogram corner is used below.
                for (int i = 4; i <= 16; i <<= 1) {
                    try {
                        // 尝试查找对齐模式
                        alignmentPattern = this.findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, (float) i);
                        break;
                    } catch (NotFoundException re) {
                        // 未找到时继续尝试
                    }
                }
            }

            // 变换点以计算采样图像矩阵
            float dimMinusThree = (float) dimension - 3.5F;
            float bottomRight;
            float sourceBottomRightX;
            float sourceBottomRightY;
            if (alignmentPattern != null) {
                sourceBottomRightX = alignmentPattern.getX();
                sourceBottomRightY = alignmentPattern.getY();
                // The alignment center lies 3 modules nearer the top-left than the far corner,
                // hence dimension - 6.5.
                bottomRight = dimMinusThree - 3.0F;
            } else {
                sourceBottomRightX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
                sourceBottomRightY = topRight.getY() - topLeft.getY() + bottomLeft.getY();
                bottomRight = dimMinusThree;
            }

            // Maps module-space corners top-left, top-right, bottom-right and bottom-left, in that
            // order, onto the matching image points.
            PerspectiveTransform transform =
                    PerspectiveTransform.quadrilateralToQuadrilateral(
                            3.5F,
                            3.5F,
                            dimMinusThree,
                            3.5F,
                            bottomRight,
                            bottomRight,
                            3.5F,
                            dimMinusThree,
                            topLeft.getX(),
                            topLeft.getY(),
                            topRight.getX(),
                            topRight.getY(),
                            sourceBottomRightX,
                            sourceBottomRightY,
                            bottomLeft.getX(),
                            bottomLeft.getY());

            // 采样网格矩阵
            BitMatrix bits = GridSampler.sampleGrid(this.image, dimension, dimension, transform);
            // Points come in the order bottom-left, top-left, top-right, with the alignment
            // pattern appended only when it was found.
            ResultPoint2[] points;
            if (alignmentPattern == null) {
                points = new ResultPoint2[]{bottomLeft, topLeft, topRight};
            } else {
                points = new ResultPoint2[]{bottomLeft, topLeft, topRight, alignmentPattern};
            }

            return new DetectorResult(bits, points);
        }
    }
}
