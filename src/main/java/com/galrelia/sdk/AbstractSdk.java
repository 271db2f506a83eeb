package com.galrelia.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galrelia.sdk.model.init.SdkConfig;

/**
 * SDK 与平台共同的基类：接收 Activity 生命周期回调
 */
public abstract class AbstractSdk implements Application.ActivityLifecycleCallbacks {
    public static SdkConfig sdkConfig;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityRestart(Activity activity) {
    }
}
