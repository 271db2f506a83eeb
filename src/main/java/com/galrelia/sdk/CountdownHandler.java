/*
 * Runs on the looper it is given, which LoginManager2 sets to the main one. When the delayed
 * message with what 2 arrives, it shows a timeout prompt on the current activity, and a click on
 * that prompt goes to TimeoutExitListener; nothing is shown if the activity is absent or
 * finishing.
 */
package com.galrelia.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.views.weidgets.PromptDialog;

final class CountdownHandler extends Handler {
    CountdownHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 2 && CoreData.getInstance().getActivity() != null && !CoreData.getInstance().getActivity().isFinishing()) {
            PromptDialog.create(CoreData.getInstance().getActivity()).setType(PromptDialog.PromptType.TIMEOUT).setOnPromptClickListener(new TimeoutExitListener()).show();
        }
    }
}
