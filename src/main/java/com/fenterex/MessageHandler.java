/*
 * Runs RangePair's success or failure handling for messages 10 and 11 on the handler's thread,
 * taking the AuthResult out of message 10.
 */
package com.fenterex;

import android.os.Handler;
import android.os.Message;

class MessageHandler implements Handler.Callback {
    final RangePair rangePair;
    MessageHandler(RangePair rangePair){
        this.rangePair =  rangePair;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10) {
            RangePair.handleSuccess(rangePair, ((AuthResult) msg.obj));
        } else if (msg.what == 11) {
            RangePair.handleFailure(rangePair);
        }
        return true;
    }
}
