/*
 * Runs ad-tracking calls on the looper it is given, choosing the GDTAction or ActionUtils call by
 * the message's what code. Senders pack the event into the message: codes 0 to 2 carry nothing,
 * code 3 takes an amount from arg1 and item details from the data bundle, codes 4 and 5 need a
 * String in obj, and code 6 needs an Integer. The owning GdtTracker's sandbox flag keeps the arg1
 * amount out of both calls in code 3. Every failure is caught and printed, so nothing propagates
 * out of handleMessage.
 */
package com.fenterex.lib.ad.dmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.nativebridge.NativeBridge;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ActionHandler2 extends Handler {
    /**
     * Read only for its sandbox flag, in code 3.
     */
    final GdtTracker owner;

    ActionHandler2(GdtTracker owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 0:
                    GDTAction.logAction(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{-68, 120}));
                    return;
                case 1:
                    GDTAction.logAction(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{-29, -71}));
                    return;
                case 2:
                    GDTAction.logAction(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{35, -77}));
                    return;
                case 3:
                    // With sandbox on, the action is logged with null params and reportEvent below
                    // receives 0, so arg1 reaches neither call.
                    GDTAction.logAction(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), this.owner.sandbox ? null : new JSONObject().put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), msg.arg1));
                    Bundle bundle = msg.getData();
                    Map<String, Object> data = new HashMap<>();
                    String goodsName = bundle.getString(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    // A null or empty name is left out of the map; a missing quantity reads as 0
                    // from getInt and, like any value of 0 or less, is left out as well.
                    if (!TextUtils.isEmpty(goodsName)) {
                        data.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), goodsName);
                    }
                    int quantity = bundle.getInt(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    if (quantity > 0) {
                        data.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), quantity);
                    }
                    ActionLogImp.reportEvent(this.owner.sandbox ? 0 : msg.arg1, data);
                    return;
                case 4:
                    // obj must be a String; any other type throws ClassCastException, which the
                    // catch below absorbs.
                    ActionUtils.onLogin((String) msg.obj, true);
                    return;
                case 5:
                    ActionUtils.onCreateRole((String) msg.obj);
                    return;
                case 6:
                    // A null or non-Integer obj throws here and is caught below.
                    ActionUtils.onUpdateLevel((Integer) msg.obj);
                    return;
                // Unknown codes are ignored.
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
