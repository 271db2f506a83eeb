package com.fenterex;

class DismissCallback implements MessageDialog.ButtonClickListener {
    DismissCallback() {
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
    }
}
