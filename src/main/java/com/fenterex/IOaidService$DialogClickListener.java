package com.fenterex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.nativebridge.NativeBridge;

class IOaidService$DialogClickListener implements View.OnClickListener {
        final Context context;
        final String message;
        
        IOaidService$DialogClickListener(Context context, String message) {
            this.context = context;
            this.message = message;
        }
        
        @Override
        public void onClick(View v) {
            MessageDialog2 dialog = new MessageDialog2(context).build()
                    .setTitle(NativeBridge.decode(new byte[]{}, new byte[]{}))
                    .setMessage(message)
                    .centerMessage()
                    .setButtonText(NativeBridge.decode(new byte[]{}, new byte[]{}))
                    .setListener(new MessageDialog2.ButtonClickListener() {
                        @Override
                        public void onButtonClick(MessageDialog2 that) {

                            that.dismiss();
                        }
                    });
            dialog.show();
        }
    }
