package com.galrelia.sdk;

import java.util.Comparator;

final class DistanceComparator implements Comparator {
    final BoundsProvider provider;
    final Fraction anchor;

    DistanceComparator(BoundsProvider boundsProvider, Fraction anchorFraction) {
        this.provider = boundsProvider;
        this.anchor = anchorFraction;
    }

    // Orders by descending distance to the anchor
    @Override
    public final int compare(Object o1, Object o2) {
        Fraction first = (Fraction) o1;
        Fraction second = (Fraction) o2;
        
        float dist1 = this.provider.distanceTo(first, this.anchor);
        float dist2 = this.provider.distanceTo(second, this.anchor);
        
        return Float.compare(dist2, dist1);
    }
}
