/*
 * Receives the intent that WeChat sends back and hands it to the shared IWXAPI held by
 * WxLoginManager. For a login (SendAuth) response, it passes the code, state and success flag to
 * that manager, then closes. Intents are ignored until WxLoginManager.login has created and
 * registered the api.
 */
package com.fenterex.lib.utils.webchat_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getApi returns null until login has registered an api; in that case the intent is
        // dropped and no callback ever runs.
        IWXAPI api = WxLoginManager.getInstance().getApi();
        if (api != null) {
            try {
                // handleIntent calls back into onReq or onResp on this activity; any exception is
                // swallowed so a bad intent cannot crash it.
                api.handleIntent(getIntent(), this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IWXAPI api = WxLoginManager.getInstance().getApi();
        if (api != null) {
            try {
                // Handles an intent delivered to an already running instance the same way as
                // onCreate.
                api.handleIntent(intent, this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onReq(BaseReq baseReq) {

    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Only SendAuth responses are forwarded; any other response type just closes the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            // The state echoes the UUID set in login, so the manager can find the matching
            // callback; success is true only for ERR_OK.
            WxLoginManager.getInstance().onAuthResult(authResp.code, authResp.state, baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        // Finishes after every response, including ignored types.
        finish();
    }
}
