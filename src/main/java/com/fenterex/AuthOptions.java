/*
 * Holds two boolean flags fixed at construction and acts as a gateway-auth custom interface whose
 * onClick does nothing.
 */
package com.fenterex;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

public final class AuthOptions implements CustomInterface {

    public final boolean firstFlag;
    public final boolean secondFlag;

    public AuthOptions(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void onClick(Context context) {
    }
}
