/*
 * Finishes core start-up once a GameHolder choice arrives: either path builds a platform object,
 * stores it in the static GameCore.sdkapi, initializes it with the core's context and then shuts
 * down the core's task runner.
 */
package com.fenterex.lib.core;

import com.fenterex.GameHolder;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.platform.CorePlatform;
import com.fenterex.lib.utils.Logger;
import com.olo0olo.C0892;

class CoreInitCallback implements GameHolder.Listener {
    final GameCore core;
    CoreInitCallback(GameCore core) {
        this.core = core;
    }

    @Override
    public void onConfirm() {
        Logger.i(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // The confirm path lets the core pick the platform, and the cast below requires
        // getPlatform to return a BasePlatform subclass, otherwise it throws ClassCastException.
        GameCore.sdkapi = core.getPlatform(
                GameCore.obtainContext(core),
                GameHolder.gameData, CoreData.getInstance().getListener()
        );
        ((BasePlatform) GameCore.sdkapi).initPlatform(GameCore.obtainContext(core));
        core.taskRunner.shutdown();
    }

    @Override
    public void onCancel() {
        Logger.i(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // The cancel path always uses CorePlatform, whatever the core would have chosen.
        GameCore.sdkapi = new CorePlatform(
                GameCore.obtainContext(core),
                GameHolder.gameData, CoreData.getInstance().getListener()
        );
        ((BasePlatform) GameCore.sdkapi).initPlatform(GameCore.obtainContext(core));
        core.taskRunner.shutdown();
    }
}
