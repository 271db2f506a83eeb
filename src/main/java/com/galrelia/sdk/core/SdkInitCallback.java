/*
 * Reacts to PlatformSelector's result by building a platform, initializing it with the core's
 * context, and then releasing the core worker's queued tasks. Both paths assign the shared static
 * VinCore.sdkPlatform before stopQueue, so tasks queued earlier run only once a platform exists.
 */
package com.galrelia.sdk.core;

import com.galrelia.sdk.PlatformSelector;
import com.galrelia.sdk.platform.ForeignPlatform;
import com.galrelia.sdk.utils.Logger;
import com.xingpan.sdk.XpJni;

final class SdkInitCallback implements PlatformSelector.LifecycleCallback {

    final VinCore core;

    SdkInitCallback(VinCore core) {
        this.core = core;
    }

    @Override
    public final void onPlatformReady() {
        Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        VinCore.sdkPlatform = core.getPlatform(VinCore.getCoreContext(core), PlatformSelector.config, CoreData.getInstance().getListener());
        VinCore.sdkPlatform.initPlatform(VinCore.getCoreContext(core));
        core.worker.stopQueue();
    }

    @Override
    public final void onForeignReady() {
        Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // Here the platform is always ForeignPlatform, whatever class the config names.
        VinCore.sdkPlatform = new ForeignPlatform(VinCore.getCoreContext(core), PlatformSelector.config, CoreData.getInstance().getListener());
        VinCore.sdkPlatform.initPlatform(VinCore.getCoreContext(core));
        core.worker.stopQueue();
    }
}
