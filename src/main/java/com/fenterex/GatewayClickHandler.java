/*
 * Gateway-auth custom view click handler that opens the login/register screen through
 * IntentNavigator with login type 4 and the flag set to true.
 */
package com.fenterex;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

final class GatewayClickHandler implements CustomInterface
{
    final int loginType = 4;

    @Override
    public final void onClick(Context context) {
        IntentNavigator.startLoginRegister(context, loginType, true);
    }

}
