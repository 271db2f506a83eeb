package com.fenterex;

import com.fenterex.lib.http.Callback;

/**
 * Answers a request that could not be sent.
 */
final class CallbackErrorTask implements Runnable {
    final Callback callback;

    CallbackErrorTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(LoadingRequestTask.buildErrorJson(-1002, null));
    }
}
