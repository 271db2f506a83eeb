/*
 * Sorts DecodeException elements ascending by getOrder; any other element type throws
 * ClassCastException.
 */
package com.fenterex;

import java.util.Comparator;

class ValueComparator implements Comparator {
    /**
     * The outer listener is accepted but not stored.
     */
    ValueComparator(OnConfirmClickListener outer) {
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        DecodeException l = (DecodeException)lhs;
        DecodeException r = (DecodeException)rhs;
        return l.getOrder() - r.getOrder();
    }
}
