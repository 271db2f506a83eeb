/*
 * Wraps TurboAgent calls, each gated by isEnabled: the SDK class loaded, init succeeded and
 * ReferResolver.autoReferEnabled is set. init reads app id, name, channel and debug flag from
 * GameData, builds a TurboConfig and sets hasTurbo. Money values arrive as integers and are
 * divided by 100 as doubles, and pay events also go unscaled to ActionLogImp.reportEvent. The
 * shared instance lives in StaticHolder.
 */
package com.fenterex.lib.ad.dmp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.ls_rename.ad;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.ReferResolver;
import com.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

final class TurboAgent2 {

    /**
     * True only after TurboAgent.init has been called from init.
     */
    private boolean hasTurbo;
    private boolean sdkPresent;

    private TurboAgent2() {

        try {
            Class.forName(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            sdkPresent = true;
        } catch (ClassNotFoundException e) {
            sdkPresent = false;
        }
    }

    private boolean isEnabled() {

        // autoReferEnabled is read on each call, so it can switch the agent off at any time after
        // init.
        return sdkPresent && hasTurbo && ReferResolver.autoReferEnabled;
    }

    final void onOrderSubmit(int fen) {

        if (!isEnabled()) {
            return;
        }

        // Converted as a double: 1999 becomes 19.99.
        TurboAgent.onOrderSubmit((double) fen / 100);
    }



    final void onPagePause(Context context) {

        if (!isEnabled()) {
            return;
        }

        // context must be an Activity; any other type throws ClassCastException, which is not
        // caught here.
        TurboAgent.onPagePause((Activity) context);
    }

    final void reportTurbo() {

        // Skips the isEnabled gate, so it runs even before init; exceptions are printed rather
        // than thrown.
        if (!sdkPresent) {
            return;
        }

        try {
            ad.a(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void onUpgradeRole(int level) {

        if (!isEnabled()) {
            return;
        }

        TurboAgent.onGameUpgradeRole(level);
    }

    final void onPay(int fen, int num, @Nullable String goodsName) {

        if (!isEnabled()) {
            return;
        }

        TurboAgent.onPay((double) fen / 100);

        Map<String, Object> data = new HashMap<>();
        // Name and count are added only when the name is non-empty and the count is positive.
        if (!TextUtils.isEmpty(goodsName)) {
            data.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), goodsName);
        }

        if (num > 0) {
            data.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), num);
        }

        ActionLogImp.reportEvent(fen, data);
    }

    static final class StaticHolder {
        static final TurboAgent2 INSTANCE = new TurboAgent2();
    }

    final void init(Context context) {

        if (!sdkPresent) {
            return;
        }

        // If autoReferEnabled is off at this moment, hasTurbo never becomes true, and every later
        // gated call stays a no-op.
        if (!ReferResolver.autoReferEnabled) {
            return;
        }
        GameData gameData = GameData.get(context);
        String appId = gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        String appName = gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        // Only null is rejected; empty strings still reach TurboAgent.init.
        if (appId == null || appName == null) {
            return;
        }
        // The channel uses the second argument as its default, and debug logging is on only when
        // the debug value is exactly 1.
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context).setAppId(appId).setAppName(appName).setAppChannel(gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))).setEnableDebug(gameData.getDebug() == 1).build());
        hasTurbo = true;
    }

    final void onCreateRole(String name) {

        if (!isEnabled()) {
            return;
        }

        TurboAgent.onGameCreateRole(name);
    }

    final void onPageResume(Context context) {

        if (!isEnabled()) {
            return;
        }

        // Same Activity cast rule as onPagePause.
        TurboAgent.onPageResume((Activity) context);
    }
}
