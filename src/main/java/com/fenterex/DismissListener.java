/*
 * MessageDialog2 button handler that simply closes the dialog whose button was clicked.
 */
package com.fenterex;

final class DismissListener implements MessageDialog2.ButtonClickListener {
    @Override
    public final void onButtonClick(MessageDialog2 dialog) {
        dialog.dismiss();
    }
}
