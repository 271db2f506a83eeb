/*
 * Process-wide singleton that starts the SDK from an Application context and tracks the app's
 * activities. init stores the Application, starts the rotator and task dispatcher, registers
 * lifecycle callbacks once, then initialises action logging and Play Games. The callbacks drive
 * the report scheduler from the count of started activities, remember the last resumed activity
 * for getCurrentActivity, dismiss dialogs on destroy and, for one configured activity class, send
 * a delayed request.
 */
package com.galrelia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.games.PlayGamesSdk;
import com.galrelia.sdk.ad.dmp.ActionLogImp;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.model.init.SdkConfig;
import com.xingpan.sdk.XpJni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK初始化管理类
 */
public final class SdkInitializer {

    private Application application;
    private LifecycleAdapter lifecycleCallbacks;
    private WeakReference<Activity> currentActivity;

    private SdkInitializer() {
        AtomicBoolean launchScheduled = new AtomicBoolean(false);
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and class
     * initialisation makes that thread-safe.
     */
    private static final class Holder {
        static final SdkInitializer INSTANCE = new SdkInitializer();
    }

    public static SdkInitializer getInstance() {
        return SdkInitializer.Holder.INSTANCE;
    }

    public final Application getApplication() {
        return this.application;
    }

    /**
     * The context must be an Application or the cast throws. Repeated calls rerun every step
     * except the callback registration, which the null check limits to the first call.
     */
    public final void init(Context context) {
        this.application = (Application) context;
        SegmentRotator.initialize(context);
        TaskDispatcher.getInstance().start(context);
        if (this.lifecycleCallbacks == null) {
            this.lifecycleCallbacks = new LifecycleAdapter() {
                // Count of started but not yet stopped activities: the scheduler starts on 0 to 1
                // and stops on 1 to 0, so moving between two activities never stops it; the last
                // stop also reports with code 2.
                private int startedCount = 0;

                @Override
                public final void onActivityStarted(Activity activity) {
                    if (++startedCount == 1) {
                        ReportScheduler.getInstance().start();
                    }
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                    // Held weakly so a remembered activity can still be garbage collected once it
                    // is gone.
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                    if (--startedCount == 0) {
                        ReportScheduler.getInstance().stop();
                        ReportScheduler.getInstance().report(2);
                    }
                }

                @Override
                public final void onActivityDestroyed(Activity activity) {
                    DialogManager.getInstance().dismissAll(activity.getClass());
                }

                @Override
                public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    String targetActivity = SdkConfig.get(activity).getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    // Only the activity whose class name equals the configured property is
                    // handled; the delay is randomised between 3000 and 8554.
                    if (!TextUtils.isEmpty(targetActivity) && targetActivity.equals(activity.getClass().getName())) {
                        AppExecutors.getInstance().schedule(() -> checkAndPrompt(activity), (int) (Math.random() * 5555 + 3000));
                    }
                }

                private static void checkAndPrompt(Activity activity) {
                    // The activity may have finished during the delay, in which case nothing is
                    // sent.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        SdkLauncher.getInstance().getClass();
                        HttpRequestManager requestManager = HttpRequestManager.getInstance();
                        // Joins the fallback key, the configured refer value and the device's
                        // Android ID with decoded separators.
                        String request = SegmentRotator.fallbackKeyB.concat(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).concat(SdkConfig.get(activity).getRefer()).concat(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).concat(DeviceInfo2.getAndroidId(activity));
                        requestManager.getClass();
                        new RequestHelper(activity, false).sendSimple(request);
                    }
                }
            };
            this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            // The VinSdk instance is registered as well, but only if it implements the lifecycle
            // callbacks.
            if (VinSdk.getInstance() instanceof Application.ActivityLifecycleCallbacks) {
                this.application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) VinSdk.getInstance());
            }
        }

        ActionLogImp.applicationOnCreate(this.application);
        try {
            // Any Throwable from Play Games initialisation is swallowed so init still completes.
            PlayGamesSdk.initialize(context);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Makes the pause and save-state callbacks final no-ops, leaving the other five callbacks to
     * subclasses.
     */
    public abstract static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityPaused(Activity activity) {

        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    public final Activity getCurrentActivity() {
        // Null when no activity has been resumed yet or the last resumed one has been collected.
        return (this.currentActivity != null && this.currentActivity.get() != null) ? this.currentActivity.get() : null;
    }
}
