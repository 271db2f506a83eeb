/*
 * Forwards lifecycle, login, level, custom and purchase events to Tencent's GDTAction SDK on a
 * background HandlerThread. The constructor checks by reflection that the SDK class exists; init
 * reads an action set id and a secret from GameData, starts the thread with an ActionHandler2,
 * then calls GDTAction.init and start. Each public method posts a message whose code names the
 * action (0 resume, 1 pause, 2 finish, 3 purchase, 4 event, 5 login, 6 level), so SDK work runs
 * off the caller's thread in posting order. Posting happens only after init succeeded and while
 * ReferResolver.autoReferEnabled is on; clearMessages drops anything still queued.
 */
package com.fenterex.lib.ad.dmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenterex.lib.app.LSApplication;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.ReferResolver;
import com.nativebridge.NativeBridge;
import com.qq.gdt.action.GDTAction;

/**
 * GDTAction 行为上报器（单例），事件交给后台 HandlerThread 处理。
 */
final class GdtTracker {
    /**
     * Static, so it is shared by the class; set only when GDTAction.init returns without throwing.
     */
    private static boolean initialized;
    /**
     * Starts as true and is replaced by the value computed in init only after GDTAction.init
     * succeeds.
     */
    boolean sandbox = true;
    private static volatile GdtTracker instance;
    /**
     * Null until init has both credentials; every posting method checks it before use.
     */
    private Handler handler;
    private static boolean gdtAvailable;

    private GdtTracker() {
        try {
            Class.forName(NativeBridge.decode(new byte[]{}, new byte[]{}));
            gdtAvailable = true;
        } catch (ClassNotFoundException e) {
            gdtAvailable = false;
        }
    }

    public static GdtTracker getInstance() {
        if (instance == null) {
            synchronized (GdtTracker.class) {
                if (instance == null) {
                    instance = new GdtTracker();
                }
            }
        }
        return instance;
    }

    public final void init(LSApplication context) {
        if (gdtAvailable && ReferResolver.autoReferEnabled) {
            GameData gameData = GameData.get(context);
            String userActionSetId = gameData.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
            String appSecretKey = gameData.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(userActionSetId) && !TextUtils.isEmpty(appSecretKey)) {
                // True only when the game data property exactly equals a fixed string; a missing
                // or different value gives false.
                boolean isSandbox = NativeBridge.decode(new byte[]{}, new byte[]{})
                        .equals(gameData.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{})));
                HandlerThread handlerThread = new HandlerThread(NativeBridge.decode(new byte[]{}, new byte[]{}));
                // The thread must be started before getLooper, which waits until the thread has
                // prepared its Looper.
                handlerThread.start();
                this.handler = new ActionHandler2(this, handlerThread.getLooper());
                // A failure here is swallowed: the thread and handler stay alive but initialized
                // stays false, so nothing is ever posted to them.
                try {
                    GDTAction.init(context, userActionSetId, appSecretKey);
                    initialized = true;
                    this.sandbox = isSandbox;
                    GDTAction.start();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public final void onResume() {
        if (gdtAvailable) {
            if (initialized && ReferResolver.autoReferEnabled) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    public final void onPause() {
        if (gdtAvailable) {
            if (initialized && ReferResolver.autoReferEnabled) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    public final void trackEvent(String event) {
        if (gdtAvailable) {
            if (initialized && ReferResolver.autoReferEnabled) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.obtainMessage(4, event).sendToTarget();
                }
            }
        }
    }

    public final void trackPurchase(int amount, int quantity, @Nullable String goodsName) {
        if (gdtAvailable) {
            if (initialized && ReferResolver.autoReferEnabled) {
                Handler handler = this.handler;
                if (handler != null) {
                    // The amount goes into both arg1 and arg2; for trackPurchase(600, 2, "gem")
                    // the message has what 3, arg1 and arg2 600, and a bundle with the goods name
                    // and quantity 2.
                    Message obtainMessage = handler.obtainMessage(3, amount, amount);
                    Bundle data = obtainMessage.getData();
                    // Only null skips the goods name, so an empty string is still put in the
                    // bundle, unlike the isEmpty check in AppLogReporter.
                    if (goodsName != null) {
                        data.putString(NativeBridge.decode(new byte[]{}, new byte[]{}), goodsName);
                    }
                    if (quantity > 0) {
                        data.putInt(NativeBridge.decode(new byte[]{}, new byte[]{}), quantity);
                    }
                    obtainMessage.sendToTarget();
                }
            }
        }
    }

    public final void trackLogin(String userId) {
        if (gdtAvailable) {
            if (initialized && ReferResolver.autoReferEnabled) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.obtainMessage(5, userId).sendToTarget();
                }
            }
        }
    }

    public final void setLevel(int level) {
        if (gdtAvailable) {
            if (initialized && ReferResolver.autoReferEnabled) {
                Handler handler = this.handler;
                if (handler != null) {
                    // The int level is boxed into the message obj.
                    handler.obtainMessage(6, level).sendToTarget();
                }
            }
        }
    }

    public final void onFinish() {
        if (gdtAvailable) {
            if (initialized && ReferResolver.autoReferEnabled) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Runs without the availability or init checks and removes every pending message, but leaves
     * the HandlerThread running.
     */
    public final void clearMessages() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
