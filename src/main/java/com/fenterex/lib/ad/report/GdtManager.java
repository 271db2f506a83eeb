/*
 * Queues GDTAction events onto a background HandlerThread instead of running them on the caller's
 * thread. The lazily created singleton checks once for an SDK class. init reads an app id and
 * secret from GameData, starts the thread with an ActionHandler bound to this manager, then
 * initializes and starts GDTAction. Once initialized, and while analytics are on, each event
 * method posts a Message whose what code (0 start, 1 stop, 2 login, 3 paid event, 4 custom, 5 role
 * create, 6 level up) ActionHandler acts on. clearMessages drops whatever is still queued.
 */
package com.fenterex.lib.ad.report;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenterex.ReferResolver;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.Logger;
import com.decoder.StringDecoder;
import com.qq.gdt.action.GDTAction;

class GdtManager {

    private static volatile GdtManager instance;

    /**
     * Static, so every instance shares it; it becomes true only after GDTAction.init returns
     * without throwing.
     */
    private static boolean initialized = false;

    private static boolean classFound = false;

    /**
     * Starts true and is replaced by init's computed value only after the SDK init succeeds.
     */
    boolean testMode = true;

    /**
     * Null until init passes its checks; each sender tests it, so events sent before then are
     * dropped.
     */
    private Handler handler;

    private GdtManager() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            classFound = true;
        } catch (ClassNotFoundException e) {
            classFound = false;
        }
    }

    public static GdtManager getInstance() {
        if (instance == null) {
            synchronized (GdtManager.class) {
                if (instance == null) {
                    instance = new GdtManager();
                }
            }
        }

        return instance;
    }

    public void init(Application application) {
        if (!classFound || !ReferResolver.analyticsEnabled) {
            return;
        }

        GameData gameData = GameData.get(application);
        String appId = gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String appSecretKey = gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecretKey)) {
            return;
        }
        // True only when the property equals the decoded constant. It is kept in a local until the
        // SDK init succeeds.
        boolean testMode = StringDecoder.decode(new byte[]{}, new byte[]{})
                .equals(gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // The thread and handler exist even if GDTAction.init throws below. With initialized still
        // false, no event is posted to them.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        handler = new ActionHandler(this, thread.getLooper());


        try {
            GDTAction.init(application, appId, appSecretKey);
            initialized = true;
            this.testMode = testMode;
            GDTAction.start();
        } catch (Exception e) {
            // Exceptions from init and start are both swallowed. If start throws, initialized is
            // already true, so events are still queued.
            int logLevel = Logger.LEVEL;
        }
    }

    public void onStart() {
        if (!classFound || !initialized || !ReferResolver.analyticsEnabled) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    public void onStop() {
        if (!classFound || !initialized || !ReferResolver.analyticsEnabled) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void onLogin() {
        if (!classFound || !initialized || !ReferResolver.analyticsEnabled) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    public void onCustomEvent(String eventName) {
        if (!classFound || !initialized || !ReferResolver.analyticsEnabled) {
            return;
        }
        if (handler != null) {
            handler.obtainMessage(4, eventName).sendToTarget();
        }
    }

    /**
     * Not gated by the init flags. A null token removes every pending message and callback on this
     * handler.
     */
    public void clearMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onLevelUp(int level) {
        if (!classFound || !initialized || !ReferResolver.analyticsEnabled) {
            return;
        }
        if (handler != null) {
            // The level is boxed into obj, as the event name and nickname are for codes 4 and 5.
            handler.obtainMessage(6, level).sendToTarget();
        }
    }

    public void reportEvent(int key, @Nullable String orderId, int level) {
        if (!classFound || !initialized || !ReferResolver.analyticsEnabled) {
            return;
        }
        if (handler != null) {
            // key goes into both arg1 and arg2, and getData creates the Bundle if there is none.
            // For example, reportEvent(600, "A1", 0) sends arg1 = arg2 = 600 with only the order
            // id in the bundle.
            Message message = handler.obtainMessage(3, key, key);
            Bundle bundle = message.getData();
            if (orderId != null) {
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
            }
            if (level > 0) {
                bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), level);
            }
            message.sendToTarget();
        }
    }

    public void onRoleCreate(String nickname) {
        if (!classFound || !initialized || !ReferResolver.analyticsEnabled) {
            return;
        }
        if (handler != null) {
            handler.obtainMessage(5, nickname).sendToTarget();
        }
    }

}
