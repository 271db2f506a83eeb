/*
 * Reports play time for one session to a server while the service runs. onCreate derives the
 * report interval from the cached value of CacheStore.getLanguage and registers StateReceiver.
 * onStartCommand parses the JSON extra and, when its id field equals 32, sends a first report and
 * schedules reportTask. reportTask repeats the report every interval while running is true, and
 * StateReceiver pauses or resumes it, with the handler sending an extra report when more than 60
 * seconds have passed since the previous tick. All tick and start values are seconds since the
 * epoch.
 */
package com.fenterex.lib.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.fenterex.PlaytimeReporter;
import com.fenterex.ReportManager;
import com.fenterex.RequestSender;
import com.fenterex.UrlRouter;
import com.fenterex.CacheStore;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;
import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineService extends Service {

    /**
     * Set on start or resume and cleared by the pause broadcasts; reportTask stops rescheduling
     * itself once it is false.
     */
    public boolean running = false;
    private JSONObject params;
    private String startParams = "";
    /**
     * Time of the latest tick, in seconds; sendLog sends it as the current time, and the handler
     * compares it with prevTick.
     */
    private long lastTick;
    private long prevTick;
    /**
     * Stays 0 until a matching start command, so the resume branch reschedules only after
     * reporting has begun.
     */
    private long startTime = 0;

    /**
     * Minimum gap, in seconds, between two handler ticks before a pause sends an extra report.
     */
    private static final long TICK = 60;

    // 上报间隔(ms)，为 0 时不上报
    private long duration = 0;

    /** 服务内广播接收器——-用于接收广播进行时长计算 */
    private StateReceiver receiver = null;

    // 用于网络请求后的回调
    static final class LogCallback implements Callback {

        @Override
        public void callback(final String result) {
            Logger.i(NativeBridge.decrypt(new byte[]{}, new byte[]{})); // 打印日志
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String lan = CacheStore.getLanguage(this);

        if (!"".equals(lan)) {
            // Values up to 40 leave duration at 0, so nothing is reported; above 40 each step adds
            // five minutes, e.g. 43 gives (5 + 5 * 2) = 15 minutes = 900000 ms.
            int i = Integer.parseInt(lan);
            if (i > 40) {
                duration = (5 + 5 * (i - 41)) * 60 * 1000;
            }
        }

        IntentFilter filt = new IntentFilter();
        filt.addAction(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
        filt.addAction(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
        filt.addAction(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
        receiver = new StateReceiver();
        int flags = 0;
        // From API 33 the export status must be given, so the receiver is not exported; the flags
        // overload exists only from API 26, so older releases use the two-argument form and return
        // early, while 26 to 32 pass flags 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            flags = RECEIVER_NOT_EXPORTED;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            registerReceiver(receiver, filt);
            return;
        }
        registerReceiver(receiver, filt, flags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) unregisterReceiver(receiver);
        // Drops any pending run so reportTask cannot fire after the service is destroyed.
        getHandler().removeCallbacks(reportTask);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            String extraParams = intent.getExtras().getString(NativeBridge.decrypt(new byte[]{}, new byte[]{}), "");
            startParams = extraParams;

            // Without the extra, or with a zero interval, nothing is scheduled and running keeps
            // its old value.
            if (extraParams == null || "".equals(extraParams)) return super.onStartCommand(intent, flags, startId);
            if (duration <= 0) return super.onStartCommand(intent, flags, startId);
            // Set before the id check, so running is true even when the id does not match and no
            // report is scheduled.
            running = true;

            try {

                params = new JSONObject(startParams);

                int game_id = params.getInt(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
                if (32 == game_id) {
                    // The first report goes out at once; reportTask follows after one full
                    // interval.
                    startTime = System.currentTimeMillis() / 1000;
                    sendLog();
                    getHandler().postDelayed(reportTask, duration);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) { }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        PlaytimeReporter.getInstance().report(4);
    }

    private void sendLog() {
        if (params == null) return;
        ReportManager.getInstance();
        // param is the same object as params, so these puts add or overwrite keys on the stored
        // JSON, and each later report carries the latest values.
        JSONObject param = params;
        // lastTick may still be 0 on the first report from onStartCommand, since only the handler
        // and reportTask set it.
        String now = "" + lastTick;
        String start = "" + startTime;
        LogCallback callback = new LogCallback();
        try {
            param.put(NativeBridge.decrypt(new byte[]{}, new byte[]{}), CacheStore.getLanguage(this));
            param.put(NativeBridge.decrypt(new byte[]{}, new byte[]{}), start);
            param.put(NativeBridge.decrypt(new byte[]{}, new byte[]{}), now);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender requestSender = RequestSender.getInstance();
        String url = UrlRouter.serverUrls.buildBase() + NativeBridge.decrypt(new byte[]{}, new byte[]{});
        RequestSender.send(this, url, param, callback, false, 0);
    }

    final class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The first two actions pause: running is cleared and message 0 lets the handler send
            // a catch-up report; only one of them also cancels the pending reportTask.
            if (NativeBridge.decrypt(new byte[]{}, new byte[]{}).equals(intent.getAction())
                    || NativeBridge.decrypt(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                running = false;
                if (NativeBridge.decrypt(new byte[]{}, new byte[]{}).equals(intent.getAction())) getHandler().removeCallbacks(reportTask);
                getHandler().sendEmptyMessage(0);
            } else if (NativeBridge.decrypt(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                running = true;
                // 恢复后重新开始定时上报（只在已开始上报时）
                if (startTime > 0) {
                    // Removing first keeps the task from being queued twice when a resume arrives
                    // while a run is still pending.
                    getHandler().removeCallbacks(reportTask);
                    getHandler().postDelayed(reportTask, duration);
                }
            }
        }
    }

    private Handler mHandler = null;

    public Handler getHandler() {
        if (null == mHandler) {
            // Created lazily with the calling thread's looper; service callbacks and receivers
            // registered without a handler run on the main thread, so ticks are handled there.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    prevTick = lastTick;
                    lastTick = System.currentTimeMillis() / 1000;
                    // Example: prevTick 1000 and lastTick 1075 differ by 75 > 60, so a report is
                    // sent; a pause within 60 seconds of the previous tick sends nothing.
                    if (lastTick - prevTick > TICK) {
                        sendLog();
                    }
                    // Returning false lets Handler.handleMessage run as well, which does nothing
                    // here.
                    return false;
                }
            });
        }
        return mHandler;
    }

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            // Once running is false the chain ends, and only the resume broadcast posts it again.
            if (running) {
                lastTick = System.currentTimeMillis() / 1000;
                sendLog();
                if (duration > 0) getHandler().postDelayed(reportTask, duration);
            }
        }
    };
}
