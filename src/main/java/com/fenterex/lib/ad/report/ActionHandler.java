/*
 * Runs report requests on the looper passed in, choosing a reporting call by each message's what
 * code. Code 3 logs one action built from arg1, then forwards arg1 and two optional Bundle values
 * to ActionLogImp.reportEvent. Codes 4 to 6 pass msg.obj to the login, role-creation and level-up
 * calls. Codes 0 to 2 each log one fixed action. Any exception thrown inside a case is caught and
 * printed, so one bad message does not stop the looper.
 */
package com.fenterex.lib.ad.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fenterex.lib.utils.Logger;
import com.strings.StringDecoder;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 异步队列处理广点通
 */
class ActionHandler extends Handler {
    /**
     * Its testMode flag is read again on every code-3 message, so a change affects only messages
     * handled afterwards.
     */
    final GdtManager dispatcher;

    ActionHandler(GdtManager dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 3: {
                    // In test mode the action is logged with a null parameter object and
                    // reportEvent receives 0 instead of arg1; otherwise arg1 is put into a
                    // one-entry JSONObject.
                    GDTAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            dispatcher.testMode ? null : new JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}), msg.arg1));
                    Bundle data = msg.getData();
                    HashMap<String, Object> other = new HashMap<>();
                    String def = data.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An empty or missing string is left out of the map, and so is an int of 0 or
                    // less; getInt yields 0 for an absent key, so an absent value is skipped too.
                    if (!TextUtils.isEmpty(def)) {
                        other.put(StringDecoder.decode(new byte[]{}, new byte[]{}), def);
                    }
                    int value = data.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (value > 0) {
                        other.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
                    }
                    ActionLogImp.reportEvent(dispatcher.testMode ? 0 : msg.arg1, other);
                    boolean inTestMode = dispatcher.testMode;
                }
                break;
                case 4: {// 登录
                    // msg.obj must be a String here; any other type throws ClassCastException,
                    // which the catch below handles, and nothing is reported.
                    ActionUtils.onLogin((String) msg.obj, true);
                }
                break;
                case 5: { // 创建角色
                    ActionUtils.onCreateRole((String) msg.obj);
                }
                break;
                case 6: { // 升级
                    // The cast unboxes an Integer; a null or non-Integer obj throws and is caught
                    // below, so no level is reported.
                    ActionUtils.onUpdateLevel((int) msg.obj);
                }
                break;
                case 0: {
                    GDTAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
                case 1: {
                    GDTAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
                case 2: {
                    GDTAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
                default:
                    // Unknown codes return without further work.
                    return;
            }
            int logLevel = Logger.debugMode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
