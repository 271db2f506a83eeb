/*
 * Closes the dialog behind a RequestDialogHelper, calling dismiss only while it is showing. Then,
 * if the helper returns a holder, it passes that holder's key and the core data's listener to
 * DismissDispatcher.
 */
package com.fenterex;

import android.app.Dialog;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.Logger;

class DismissTask implements Runnable {

    final RequestDialogHelper helper;

    DismissTask(RequestDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // 如果窗口正在显示，则关闭窗口
        if (((Dialog) (Object) this.helper).isShowing()) {
            ((Dialog) (Object) this.helper).dismiss();
        }

        // 如果注册监听，则回调
        if (RequestDialogHelper.getDialog(this.helper) != null) {
            DialogHolder目标 dialogHolder = (DialogHolder目标) (Object) RequestDialogHelper.getDialog(this.helper);
            int level = Logger.LEVEL;
            // The listener comes from the CoreData singleton at run time, not at construction.
            DismissDispatcher.dispatch(dialogHolder.key, CoreData.getInstance().getListener());
        }
    }
}
