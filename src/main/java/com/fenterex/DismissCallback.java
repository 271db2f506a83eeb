/*
 * Button listener for MessageDialog2 that closes the clicked dialog.
 */
package com.fenterex;

class DismissCallback implements MessageDialog2.ButtonClickListener {
    DismissCallback() {
    }

    @Override
    public void onButtonClick(MessageDialog2 dialog) {
        dialog.dismiss();
    }
}
