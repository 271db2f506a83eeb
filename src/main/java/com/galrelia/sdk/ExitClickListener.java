/*
 * Runs the exit action when the dialog button it is attached to is clicked, such as the positive
 * button of ExitDialog2's dialog. The dialog and which arguments are ignored.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.content.DialogInterface;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.platform.ForeignPlatform;

final class ExitClickListener implements DialogInterface.OnClickListener {

    final Context context;

    ExitClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no platform and no CoreData listener, the click does nothing.
        if (VinCore.sdkPlatform == null) {
            if(CoreData.getInstance().getListener()!=null){
                CoreData.getInstance().getListener().exit();
            }
        } else {
            // A ForeignPlatform goes through superExit rather than exit, using the context
            // captured at construction.
            if(VinCore.sdkPlatform instanceof ForeignPlatform){
                ((ForeignPlatform)VinCore.sdkPlatform).superExit(context);
            } else {
                VinCore.sdkPlatform.exit(context);
            }
        }
    }

}
