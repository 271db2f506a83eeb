/*
 * Chooses, from a list of Fraction ratios, the one nearest a target ratio. Ranking uses a
 * DistanceComparator built on the current BoundsProvider, a FitScaler until setBoundsProvider
 * replaces it. getBounds uses that same provider to fit a ratio against the target.
 */
package com.galrelia.sdk;

import android.graphics.Rect;
import android.util.Log;

import com.xingpan.sdk.XpJni;

import java.util.ArrayList;
import java.util.Collections;

public final class ResultSorter {
    // 结果的索引
    private int index;
    // 目标比例
    private Fraction result;
    // 绘制边界提供者，默认为适应比例
    private BoundsProvider boundsProvider = new FitScaler();

    public ResultSorter(int index, Fraction result) {
        this.index = index;
        this.result = result;
    }

    // 获取结果的索引
    public final int getIndex() {
        return index;
    }

    // 获取适应给定比例的边界矩形
    public final Rect getBounds(Fraction in) {
        return boundsProvider.computeFitRect(in, result);
    }

    // 从给定的比例列表中选择最佳项
    public final Fraction pickBest(ArrayList scores, boolean rotate) {
        Fraction target = this.result;
        if (target != null && rotate) {
            // 如果需要旋转，则交换目标的两个分量
            target = new Fraction(target.ratioY, target.ratioX);
        }

        BoundsProvider boundsProvider = this.boundsProvider; // 获取当前使用的绘制边界提供者

        if (target != null) {
            // 如果目标不为null，则按照距离比较器排序列表
            Collections.sort(scores, new DistanceComparator(boundsProvider, target));
        }

        // 将目标和排序后的列表打印到日志中
        Log.i("", XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + target);
        Log.i("", XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + scores);

        // 返回排序后的最佳项
        return (Fraction) scores.get(0);
    }

    // 设置绘制边界提供者
    public final void setBoundsProvider(BoundsProvider boundsProvider) {
        this.boundsProvider = boundsProvider;
    }
}
