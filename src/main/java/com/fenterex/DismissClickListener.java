package com.fenterex;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the dialog held in decodeUtil, then calls onDone on the listener
 * that DecodeUtil.getListener returns for it.
 */
class DismissClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        ((Dialog) (Object) decodeUtil).dismiss();
        DecodeUtil.getListener(decodeUtil).onDone();
    }

    DismissClickListener(DecodeUtil decodeUtil)
    {
        this.decodeUtil = decodeUtil;
    }

    final DecodeUtil decodeUtil;
}
