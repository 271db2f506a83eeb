/*
 * Relays the result of an auth attempt to the RangePair's handler as message 10 carrying the
 * AuthResult, or as message 11. It posts only while the pair reports that it is listening.
 */
package com.fenterex;

class AuthResultCallback implements AuthInitCallback {
    final RangePair rangePair;
    AuthResultCallback(RangePair rangePair){
        this.rangePair =  rangePair;
    }
    @Override
    public void onSuccess(AuthResult authResult) {
        // The listening check and the send happen under the pair's lock, so they stay one step for
        // any code that takes that lock.
        synchronized (RangePair.getLock(rangePair)) {

            if (RangePair.isListening(rangePair)) {
                RangePair.getHandler(rangePair).obtainMessage(10, authResult).sendToTarget();
            }

        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (RangePair.getLock(rangePair)) {
            if (RangePair.isListening(rangePair)) {
                RangePair.getHandler(rangePair).obtainMessage(11).sendToTarget();
            }

        }
    }
}
