/*
 * Handles the dialog's confirm button. If the owning StreamUtils holds a pending order, it sends
 * that order as a request through LoadingRequestTask and tells the StreamUtils instance it was
 * confirmed. The dialog is dismissed either way.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.views.weidgets.AntiAddictionDialog;

class PendingOrderDialogListener implements AntiAddictionDialog.OnConfirmListener {
    final StreamUtils this$0;

    PendingOrderDialogListener(StreamUtils streamUtils) {
        this.this$0 = streamUtils;
    }

    @Override
    public void onConfirm(AntiAddictionDialog dialog) {
        if (StreamUtils.getPendingOrder(this.this$0) != null) {
            // The pending entry's key supplies the request code and its value the string argument.
            LoadingRequestTask.getInstance().request(CoreData.getInstance().getContext(), (LoadingRequestTask.RequestCode) StreamUtils.getPendingOrder(this.this$0).getKey(), 0, (String) StreamUtils.getPendingOrder(this.this$0).getValue());
            StreamUtils.getInstance().onPendingConfirmed();
        }
        // Dismissal happens whether or not an order was pending.
        dialog.dismiss();
    }
}
