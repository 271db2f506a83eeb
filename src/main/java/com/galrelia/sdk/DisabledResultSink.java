package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

final class DisabledResultSink implements ResultSink {
    @Override
    public final void accept(ResultListener2 listener) {
        listener.onFailure(new SdkException2(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
