/*
 * Picks one image size from a list by sorting it with a comparator built from the stored candidate
 * size and a swappable score calculator, then returning the first element. The same calculator
 * also computes a bounding Rect for an image against the candidate.
 */
package com.fenterex;

import android.graphics.Rect;
import android.util.Log;

import com.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.Collections;

public final class CandidateSelector {
    private int index;
    private ImageSize candidate;
    private ScoreCalculator helper = new AspectRatioLayoutStrategy();

    public final ImageSize selectBest(ArrayList<ImageSize> list, boolean keepRatio) {

        ImageSize target;

        // With no candidate the list is left unsorted and its first element is returned as given,
        // while an empty list throws IndexOutOfBoundsException. With keepRatio the two dimensions
        // are swapped, so (a, b) becomes (b, a).
        if (candidate == null)
            target = null;

        else if (keepRatio)
            // 调换长宽
            target = new ImageSize(candidate.height, candidate.width);
        else
            target = candidate;

        if (target != null) {
            // Sorts the caller's own list in place.
            Collections.sort(list, new ScoreComparator(helper, target));
        }

        Log.i("", NativeBridge.decode(new byte[]{}, new byte[]{}) + target);
        Log.i("", NativeBridge.decode(new byte[]{}, new byte[]{}) + list);

        // 排序后的第一项
        return list.get(0);
    }

    public CandidateSelector(int index, ImageSize candidate) {
        this.index = index;
        this.candidate = candidate;
    }

    public final int getIndex() {
        return index;
    }

    public final void setHelper(ScoreCalculator helper) {
        this.helper = helper;
    }

    public final Rect boundsOf(ImageSize image) {
        return helper.computeRect(image, candidate);
    }
}
