/*
 * Handles a click on the notice prompt that startCountdown shows when no countdown time is given.
 * It dismisses the prompt and reads an exit mode from the game data, defaulting to empty, to
 * choose between the game's exit callback, a hard process exit, or logout.
 */
package com.galrelia.sdk;

import android.app.Activity;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.views.weidgets.PromptDialog;
import com.xingpan.sdk.XpJni;

import java.util.ArrayList;

final class LogoutOrExitListener implements PromptDialog.OnPromptClickListener {
    @Override
    public final void onClick(PromptDialog dialog) {
        dialog.dismiss();
        String exitMode = CoreData.getInstance().getGameData().getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
        byte action = -1;
        // The hashCode switch only pre-filters and equals decides. Any other value, including the
        // empty default, leaves action at -1 and logs out.
        switch (exitMode.hashCode()) {
            case 49: {
                if (exitMode.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    action = 0;
                }
            } break;
            case 50: {
                if (exitMode.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    action = 1;
                }
            } break;
        }

        switch (action) {
            case 0:
                CoreData.getInstance().getListener().exit();
                break;
            case 1: {
                // Finishes every tracked activity and the current game activity; System.exit(0)
                // then ends the process, so nothing after it runs.
                ArrayList<Activity> activities = (ArrayList<Activity>) DeviceInfo2.getActivityList();
                for (Activity activity : activities) {
                    activity.finish();
                }
                if (CoreData.getInstance().getActivity() != null && !CoreData.getInstance().getActivity().isFinishing()) {
                    CoreData.getInstance().getActivity().finish();
                }
                System.exit(0);
                break;
            }
            default:
                CoreData.getInstance().getListener().logout();
                break;
        }
    }
}
