/*
 * Runnable that calls onDeleteAccount on every listener in the CoreData singleton's delete-account
 * list, in the list's iteration order.
 */
package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;

class DeleteAccountNotifier implements Runnable {

    /**
     * The task argument is accepted but not stored, since run needs nothing from it.
     */
    DeleteAccountNotifier(RequestTask2 task) {}

    @Override
    public void run() {
        for (LSListener.DeleteAccountListener listener:
                CoreData.getInstance().getDeleteAccountListener()) {
            listener.onDeleteAccount();
        }
    }
}
