/*
 * Runs activities for a result through a fragment that has no view, and sends each result back to
 * the callback that asked for it. launch picks a random request code, stores the callback under it
 * in a SparseArray, then starts the activity. onActivityResult looks that code up, removes the
 * entry and calls the callback. The fragment asks to be retained, so pending callbacks survive
 * configuration changes.
 */
package com.fenterex;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

public final class ActivityResultFragment extends Fragment
{
    private final SparseArray<ActivityResultHelper.ResultCallback> callbacks;
    private final Random random;

    public final void launch(Intent intent, ActivityResultHelper.ResultCallback callback)
    {
        int requestCode = 0;
        int tries = 0;
        // Draws codes in 0..65534 and draws again while the code is already pending. After 10
        // draws the last code is used even if it is taken, and put then replaces the callback
        // stored under it.
        do {
            requestCode = this.random.nextInt(65535);
            tries++;
        } while (this.callbacks.indexOfKey(requestCode) >= 0 && tries < 10);

        this.callbacks.put(requestCode, callback);
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHelper.ResultCallback callback = this.callbacks.get(requestCode);
        // Removing the entry before the callback runs means each callback fires at most once. A
        // code with no stored callback is ignored.
        this.callbacks.remove(requestCode);
        if (callback == null) {
            return;
        } else {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the callbacks map alive while the activity is recreated, so
        // results that arrive after a rotation still find their callback.
        this.setRetainInstance(true);
    }

    public ActivityResultFragment() {
        this.callbacks = new SparseArray<>();
        this.random = new Random();
    }
}
