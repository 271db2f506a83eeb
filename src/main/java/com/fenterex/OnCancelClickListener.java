/*
 * Handles a dialog button click by registering the owning window manager's permission helper and
 * then attaching the manager's permission callback to it.
 */
package com.fenterex;

import android.content.DialogInterface;

final class OnCancelClickListener implements DialogInterface.OnClickListener {
    final FloatingWindowManager owner;
    OnCancelClickListener(FloatingWindowManager owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Registration comes first, and the callback is then set on the helper read back through
        // the owner's field.
        owner.getPermissionHelper().register();
        owner.permissionHelper.setListener(owner.permissionCallback);
    }
}
