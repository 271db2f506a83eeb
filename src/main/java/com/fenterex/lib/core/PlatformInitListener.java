/*
 * Receives the SDK's choice of platform path. Each callback builds the platform object, stores it
 * in the shared static GameCore.sdkapi and initializes it with the core's context. It then stops
 * the core's task queue so that buffered calls run against the ready platform.
 */
package com.fenterex.lib.core;

import com.fenterex.BaseSdkInitializer;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.utils.Logger;
import com.nativebridge.NativeBridge;

final class PlatformInitListener implements BaseSdkInitializer.InitCallback {

    final GameCore core;

    PlatformInitListener(GameCore core) {
        this.core = core;
    }

    @Override
    public final void initWithPlatform() {
        Logger.i(NativeBridge.decode(new byte[] {   },
                new byte[] {   }));

        // The concrete platform comes from core.getPlatform for the reported platform type, unlike
        // the other path, which always builds a CorePlatform.
        GameCore.sdkapi = core.getPlatform(GameCore.getCoreContext(core), BaseSdkInitializer.platformType,CoreData.getInstance().getListener());
        ((BasePlatform) GameCore.sdkapi).initPlatform(GameCore.getCoreContext(core));

        core.taskQueue.stopQueue();
    }

    @Override
    public final void initWithCorePlatform() {
        Logger.i(NativeBridge.decode(new byte[] {
            },
                new byte[] {  }));

        GameCore.sdkapi = new CorePlatform(GameCore.getCoreContext(core), BaseSdkInitializer.platformType, CoreData.getInstance().getListener());
        ((BasePlatform) GameCore.sdkapi).initPlatform(GameCore.getCoreContext(core));

        core.taskQueue.stopQueue();
    }
}
