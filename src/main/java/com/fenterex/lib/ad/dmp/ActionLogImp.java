package com.fenterex.lib.ad.dmp;

import android.app.Application;
import android.content.Context;

import com.fenterex.lib.app.LSApplication;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.model.LSEventData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 广告归因上报：把游戏与SDK的事件分发给各个归因SDK
 */
public class ActionLogImp {
    private static int payAmount = 100;
    private static final SerialExecutor executor = new SerialExecutor();

    public static void applicationOnCreate(Application application) {
        if (application instanceof LSApplication) {
            GdtTracker.getInstance().init((LSApplication) application);
        }
        GismAgent.getInstance().init(application);
        BaiduAgent.StaticHolder.INSTANCE.init(application);
    }

    public static void onCreate(Context context) {
        AppLogReporter.getInstance().init2(context);
        TurboAgent2.StaticHolder.INSTANCE.init(context);
        GismAgent.getInstance().onLaunchApp();
        BaiduAgent.StaticHolder.INSTANCE.logLaunch();
        GravityReporter.getInstance().initSdk(context);
    }

    public static void onResume(Context context) {
        AppLogReporter.getInstance().onResume(context);
        GdtTracker.getInstance().onResume();
        TurboAgent2.StaticHolder.INSTANCE.onPageResume(context);
    }

    public static void onPause(Context context) {
        AppLogReporter.getInstance().onPause(context);
        GdtTracker.getInstance().onPause();
        TurboAgent2.StaticHolder.INSTANCE.onPagePause(context);
    }

    public static void onDestroy(Context context) {
        GdtTracker.getInstance().onFinish();
        GismAgent.getInstance().onExitApp();
    }

    /**
     * 角色事件：31 创建角色，35 角色升级
     */
    public static void onEvent(LSEventData data) {
        int eid = data.getEid();
        if (eid == 31) {
            AppLogReporter.getInstance().onCreateRole(data.getDrid());
            TurboAgent2.StaticHolder.INSTANCE.onCreateRole(data.getDrname());
        } else if (eid == 35) {
            int level = Integer.parseInt(data.getDrlevel());
            AppLogReporter.getInstance().updateLevel(level);
            TurboAgent2.StaticHolder.INSTANCE.onUpgradeRole(level);
            GdtTracker.getInstance().setLevel(level);
        }
    }

    public static void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        BaiduAgent.StaticHolder.INSTANCE.onPermissionResult(permissions, grantResults);
    }

    public static void setUserId(String oaid) {
        BaiduAgent.StaticHolder.INSTANCE.setOaid(oaid);
    }

    /**
     * 把一次付费上报给SDK的事件接口，按队列间隔发送
     */
    public static void reportEvent(int amount, Map<String, Object> data) {
        Map<String, Object> event = data == null ? new HashMap<>() : new HashMap<>(data);
        event.put("amount", amount);
        executor.execute(() -> LSCore.getInstance().postEvent(new JSONObject(event)));
    }

    public static void logPurchase(Context context, String channel) {
        AppLogReporter.getInstance().onPurchase(null, channel, payAmount, null, 1);
        GdtTracker.getInstance().trackPurchase(payAmount, 1, null);
        BaiduAgent.StaticHolder.INSTANCE.onPay(payAmount, 1, null);
        GismAgent.getInstance().onPay(payAmount, 1, null);
        TurboAgent2.StaticHolder.INSTANCE.onPay(payAmount, 1, null);
        GravityReporter.getInstance().trackPay(payAmount, null, null, channel);
    }

    public static void logRegister(Context context, String type) {
        AppLogReporter.getInstance().onRegister(type);
        GismAgent.getInstance().onRegister(type);
        BaiduAgent.StaticHolder.INSTANCE.logAction();
        GravityReporter.getInstance().trackRegister();
    }

    public static void logCompleteOrder(Context context, int amount) {
        payAmount = amount;
        AppLogReporter.getInstance().onCheckout(amount);
        TurboAgent2.StaticHolder.INSTANCE.onOrderSubmit(amount);
    }

    public static void release() {
        GdtTracker.getInstance().clearMessages();
        executor.tasks.clear();
    }

    static final class SerialExecutor {
        final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
        final Random random = new Random();
        volatile boolean running;

        synchronized void execute(Runnable task) {
            tasks.offer(task);
            if (!running) {
                running = true;
                new Thread(new QueueDrainer(this)).start();
            }
        }
    }
}
