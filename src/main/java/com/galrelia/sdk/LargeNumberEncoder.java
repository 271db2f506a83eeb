package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

final class LargeNumberEncoder extends NumberEncoder {

    LargeNumberEncoder(BitArray bits) {
        super(bits);
    }

    @Override
    protected final void appendUnit(StringBuilder sb, int value) {
        sb.append(value < 10000 ? XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    @Override
    protected final int normalizeValue(int value) {
        return value < 10000 ? value : value - 10000;
    }

}
