/*
 * Handles a click on the timeout prompt that CountdownHandler shows when a countdown runs out.
 * After dismissing the prompt, it maps the game data's exit mode the same way LogoutOrExitListener
 * does: one value calls the listener's exit, another finishes activities and kills the process,
 * and anything else logs out.
 */
package com.galrelia.sdk;

import android.app.Activity;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.views.weidgets.PromptDialog;
import com.xingpan.sdk.XpJni;

import java.util.ArrayList;
import java.util.Iterator;

final class TimeoutExitListener implements PromptDialog.OnPromptClickListener {
    @Override
    public final void onClick(PromptDialog promptDialog) {
        promptDialog.dismiss();
        String exitMode = CoreData.getInstance().getGameData().getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
        byte action = -1;
        // Both the hash and the equals check must match; an unmatched or empty mode falls through
        // to logout.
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
                // The list must really be an ArrayList or the cast throws. The current activity is
                // finished separately when it is not already finishing, before System.exit(0)
                // stops the process.
                ArrayList<Activity> activities = (ArrayList<Activity>) DeviceInfo2.getActivityList();
                Iterator<Activity> iterator = activities.iterator();
                while (iterator.hasNext()) {
                    iterator.next().finish();
                }

                if (CoreData.getInstance().getActivity() != null && (!CoreData.getInstance().getActivity().isFinishing())) {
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
