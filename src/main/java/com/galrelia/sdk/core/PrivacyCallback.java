/*
 * Handles the user's answer to the privacy dialog shown by MainHandler. On agreement it moves to
 * the IO executor, starts network-state tracking, prefetches device ids and requests them with a
 * LoadCallbackImpl, whose result then triggers core setup. On denial it asks the registered SDK
 * listener to exit.
 */
package com.galrelia.sdk.core;

import com.galrelia.sdk.AppExecutors;
import com.galrelia.sdk.DeviceIdCache;
import com.galrelia.sdk.NetworkStateHelper;
import com.galrelia.sdk.views.weidgets.PrivacyPolicyDialog;

final class PrivacyCallback implements PrivacyPolicyDialog.Callback {
    /**
     * Gives access to the core and its context; LoadCallbackImpl reads the core through it.
     */
    final MainHandler handler;

    PrivacyCallback(MainHandler handler) {
        this.handler = handler;
    }

    private void runAfterAgree() {
        // The three steps run in this order on one IO thread, and the id request comes last so
        // that its callback follows the prefetch.
        NetworkStateHelper.init(VinCore.getCoreContext(this.handler.core));
        DeviceIdCache.prefetch(VinCore.getCoreContext(this.handler.core));
        DeviceIdCache.requestIds(VinCore.getCoreContext(this.handler.core), new LoadCallbackImpl(this));
    }

    @Override
    public final void onAgreed() {
        // Keeps network and device-id work off the thread that delivers the dialog result.
        AppExecutors.getIoExecutor().execute(() -> PrivacyCallback.this.runAfterAgree());
    }

    @Override
    public final void onDenied() {
        // No setup is scheduled here, so no platform is selected after a denial.
        CoreData.getInstance().getListener().exit();
    }
}
