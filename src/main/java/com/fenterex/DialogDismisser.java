/*
 * Button click listener that dismisses the MessageDialog2 whose button was clicked.
 */
package com.fenterex;

final class DialogDismisser implements MessageDialog2.ButtonClickListener {

    DialogDismisser() {
    }

    @Override
    public final void onButtonClick(MessageDialog2 messageDialog) {
        messageDialog.dismiss();
    }
}
