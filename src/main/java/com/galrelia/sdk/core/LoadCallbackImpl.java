/*
 * Receives the outcome of the device-id request made after the privacy policy is agreed. On
 * success or failure alike it schedules VinCore.setupCore on the work executor, so platform
 * selection goes ahead whether or not the ids were obtained. The core is reached through the
 * PrivacyCallback's MainHandler.
 */
package com.galrelia.sdk.core;

import com.galrelia.sdk.AppExecutors;
import com.galrelia.sdk.ResultListener2;

final class LoadCallbackImpl implements ResultListener2 {
    /**
     * Source of the VinCore instance, reached through its handler when a result arrives.
     */
    final PrivacyCallback privacyCallback;

    LoadCallbackImpl(PrivacyCallback privacyCallback) {
        this.privacyCallback = privacyCallback;
    }

    private static void setupCore(VinCore core) {
        VinCore.setupCore(core);
    }

    private static void setupCoreAgain(VinCore core) {
        VinCore.setupCore(core);
    }

    @Override // com.galrelia.sdk.ResultListener2
    public final void onFailure(Exception e) {
        // Setup is moved off the calling thread onto the work executor, and the exception itself
        // is not examined.
        AppExecutors.Executor executor = AppExecutors.getWorkExecutor();
        VinCore core = this.privacyCallback.handler.core;
        executor.execute(() -> LoadCallbackImpl.setupCore(core));
    }

    @Override // com.galrelia.sdk.ResultListener2
    public final void onSuccess(String content) {
        AppExecutors.Executor executor = AppExecutors.getWorkExecutor();
        VinCore core = this.privacyCallback.handler.core;
        executor.execute(() -> LoadCallbackImpl.setupCoreAgain(core));
    }
}
