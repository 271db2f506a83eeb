/*
 * Starts an activity for a result from any Activity without overriding that activity's
 * onActivityResult. startForResult looks up the tagged ActivityResultFragment in the activity's
 * fragment manager. If there is none, it adds one and runs executePendingTransactions, so the
 * fragment is attached before launch is called on it. The tag is read from NativeBridge in the
 * static initializer.
 */
package com.fenterex;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

public final class ActivityResultHelper
{
    private static final String FRAGMENT_TAG;
    public static final int DEFAULT_CODE;

    private ActivityResultHelper() {
    }

    public static void startForResult(@NonNull Activity activity,
                                      Intent intent, ResultCallback callback) {
        FragmentManager manager = activity.getFragmentManager();
        ActivityResultFragment fragment = (ActivityResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ActivityResultFragment();
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
            // Runs the add right away; otherwise the fragment would still be unattached when
            // launch calls startActivityForResult on it.
            fm.executePendingTransactions();
        }
        fragment.launch(intent, callback);
    }

    /**
     * Receives the result code and data intent that the fragment's onActivityResult was given.
     */
    public interface ResultCallback
    {
        void onResult(int resultCode, Intent data);
    }

    static final class InstanceHolder {
        static final ActivityResultHelper INSTANCE = new ActivityResultHelper(0);
    }

    ActivityResultHelper(int unused) {
        this();
    }

    static {
        DEFAULT_CODE = 0;
        FRAGMENT_TAG = NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    }
}
