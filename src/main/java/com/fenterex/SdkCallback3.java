/*
 * Handles a server response for a prompt dialog, acting only while the dialog's intro is absent or
 * its confirm control is enabled. When ErrorHandler.handleResponse returns true, it sends handler
 * message 1 no sooner than three seconds after the dialog's inbt time. Otherwise it shows a
 * message read from the JSON body, clears the privacy flag and sends message 2 after 300 ms. Any
 * exception takes the same clearing path but shows no message.
 */
package com.fenterex;

import android.content.Context;

import com.decoder.StringDecoder;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;

import org.json.JSONObject;

class SdkCallback3 implements Callback {
    final PromptDialog promptDialog;
    final String tag;
    final String tagA;
    final Context context;

    SdkCallback3(PromptDialog promtDialog, Context context, String tag, String tagA) {
        this.promptDialog = promtDialog;
        this.context = context;
        this.tag = tag;
        this.tagA = tagA;
    }

    @Override
    public void callback(String body) {
        if (this.promptDialog.dialogIntro == null || this.promptDialog.dialogIntro.a_yes.isEnabled()) {
            try {
                if (ErrorHandler.handleResponse(this.context, body, this.tag, this.tagA, false)) {
                    // For example, 1200 ms elapsed gives an 1800 ms delay, and 3000 ms or more
                    // sends the message at once.
                    long currentTimeMillis = System.currentTimeMillis() - this.promptDialog.inbt;
                    if (currentTimeMillis < 3000L) {
                        this.promptDialog.handler.sendEmptyMessageDelayed(1, 3000L - currentTimeMillis);
                    } else {
                        this.promptDialog.handler.sendEmptyMessage(1);
                    }
                } else {
                    String string = new JSONObject(body).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    int level = Logger.LEVEL;

                    PromptDialog.showMessage(this.promptDialog, string, this.context, this.tag);

                    AppPrefs.setPrivacyAccepted(this.context, false);
                    this.promptDialog.handler.sendEmptyMessageDelayed(2, 300L);
                }
            } catch (Exception e) {

                int level = Logger.LEVEL;

                AppPrefs.setPrivacyAccepted(this.context, false);
                this.promptDialog.handler.sendEmptyMessageDelayed(2, 300L);
            }
        }
    }
}
