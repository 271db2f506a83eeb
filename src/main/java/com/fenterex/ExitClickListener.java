/*
 * Handles the confirm button of the exit dialog by sending the exit to whichever handler is
 * available: the CorePlatform super exit, the SDK's own exit, or the CoreData listener.
 */
package com.fenterex;

import android.content.Context;
import android.content.DialogInterface;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.platform.CorePlatform;

final class ExitClickListener implements DialogInterface.OnClickListener
{
    final Context context;
    
    ExitClickListener(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final ILSApi sdkapi = GameCore.sdkapi;
        // With no SDK set, the exit goes to the registered listener, and nothing happens if none
        // is registered.
        if (sdkapi == null) {
            if (CoreData.getInstance().getListener() != null) {
                CoreData.getInstance().getListener().exit();
            }
        }
        else if (sdkapi instanceof CorePlatform) {
            ((CorePlatform)sdkapi).superExit(this.context);
        }
        else {
            sdkapi.exit(this.context);
        }
    }
}
