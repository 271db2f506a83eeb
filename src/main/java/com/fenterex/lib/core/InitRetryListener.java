/*
 * Continues SDK startup after an earlier step reports back. Success and failure both post SDK
 * initialization to the main executor, and success first records the returned user id.
 */
package com.fenterex.lib.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenterex.BackgroundExecutor;
import com.fenterex.ResultCallback;
import com.fenterex.SdkInitializer;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.utils.Logger;
import com.nativebridge.NativeBridge;

final class InitRetryListener implements ResultCallback {

    final GameCore core;

    InitRetryListener(GameCore core, final Context context) {
        this.core = core;
    }


    private void postSdkInit() {
        // Both callbacks come through here, so SDK init always runs on the main executor instead
        // of the thread that reported the result.
        BackgroundExecutor.getMainExecutor().execute(() -> initSdk());

    }

    private void initSdk() {
        Logger.i(NativeBridge.decode(new byte[] {   },
                new byte[] {   }));

        // This listener is set before init() so that the init result reaches PlatformInitListener
        // for this core.
        SdkInitializer.getInstance().platformInitListener = new PlatformInitListener(core);
        SdkInitializer.getInstance().init(CoreData.getInstance().getContext());
    }

    @Override
    public final void onError(@NonNull Exception err) {
        postSdkInit();
    }

    @Override
    public final void onSuccess(@NonNull String uid) {
        ActionLogImp.setUserId(uid);

        postSdkInit();
    }
}
