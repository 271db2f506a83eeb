package com.fenterex;

import android.app.Dialog;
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
            JsCallHandler2 dialog = new JsCallHandler2(context).startAuth()
                    .setTitle(NativeBridge.decode(new byte[]{}, new byte[]{}))
                    .setMessage(message)
                    .setGravity(Gravity.CENTER)
                    .setButtonText(NativeBridge.decode(new byte[]{}, new byte[]{}))
                    .setOnReady(new JsCallHandler2.ReadyListener() {
                        @Override
                        public void onReady(JsCallHandler2 that) {

                            ((Dialog) (Object) that).dismiss();
                        }
                    });
            ((Dialog) (Object) dialog).show();
        }
    }
