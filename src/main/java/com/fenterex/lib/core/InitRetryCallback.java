/*
 * Reacts to a failed bind by running ad-tracker setup again on the main thread. An exception and a
 * message both schedule the same step, which installs a fresh CoreInitCallback on the AdTracker
 * singleton and then initializes it with the shared CoreData context.
 */
package com.fenterex.lib.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenterex.AdTracker;
import com.fenterex.BindCallback;
import com.fenterex.TaskExecutor;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.ad.report.ActionLogImp;
import com.fenterex.lib.utils.Logger;
import com.olo0olo.C0892;

class InitRetryCallback implements BindCallback {
    final GameCore core;

    InitRetryCallback(GameCore core, Context owner) {
        this.core = core;
    }

    @Override
    public void onInitException(@NonNull Exception e) {
        this.scheduleRetry();
    }

    @Override
    public void onInitMessage(@NonNull String s) {
        ActionLogImp.reportTrace(s);
        this.scheduleRetry();
    }

    private void scheduleRetry() {
        TaskExecutor.getMainThreadExecutor().execute(() -> this.initActionLog());
    }

    private void initActionLog() {
        Logger.i(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // The callback is assigned before init is called, so it is already in place for whatever
        // init reports.
        AdTracker.getInstance().callback = new CoreInitCallback(this.core);
        AdTracker.getInstance().init(CoreData.getInstance().getContext());
    }
}
