/*
 * Runnable that logs out through the LSCore singleton, passing the logout argument RequestTask2
 * exposes for the held task.
 */
package com.fenterex;

import com.fenterex.lib.core.LSCore;

class LogoutRunnable implements Runnable {
    final RequestTask2 task;

    LogoutRunnable(RequestTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        LSCore.getInstance().logout(RequestTask2.getLogoutArgument(task));
    }
}
