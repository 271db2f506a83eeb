/*
 * Runnable that calls payCancel on the CoreData listener when one is set; with no listener it does
 * nothing.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;

class PayCancelNotifier implements Runnable {

    PayCancelNotifier(RequestTask2 task) {}

    @Override
    public void run() {
        if (CoreData.getInstance().getListener() != null){
            CoreData.getInstance().getListener().payCancel();
        }
    }
}
