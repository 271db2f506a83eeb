package com.fenterex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fenterex.lib.app.LSApplication;

/**
 * The application the SDK runs in, and a base for its activity lifecycle callbacks.
 */
public final class ActivityCallbackHost {
    private static final ActivityCallbackHost instance = new ActivityCallbackHost();

    public static ActivityCallbackHost getInstance() {
        return instance;
    }

    public Context getContext() {
        return LSApplication.getInstance();
    }

    public Context getActivity() {
        return LSApplication.getInstance();
    }

    public abstract static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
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
    }
}
