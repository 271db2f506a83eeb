package com.galrelia.sdk;

final class DelayedNotifier implements Runnable {

    final NotifyHost owner;
    final boolean forceFlag;

    DelayedNotifier(NotifyHost owner, boolean forceFlag) {
        this.owner = owner;
        this.forceFlag = forceFlag;
    }

    @Override
    public final void run() {
        this.owner.listener.onChanged(this.forceFlag);
    }
}
