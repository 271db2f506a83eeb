/*
 * Receives the outcome of the permission request made by JsCallHandler.promptUser and answers the
 * page by running one of two scripts in the host dialog's web view. The script does not vary with
 * which permissions were denied.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

final class PromptListener implements PermissionHelper.PermissionCallback {
    final JsCallHandler owner;

    PromptListener(JsCallHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onGranted() {
        owner.host.webView.evaluateJavascript(NativeBridge.decode(new byte[]{}, new byte[]{}), null);
    }

    @Override
    public final void onDenied(String[] deniedPermissions) {
        owner.host.webView.evaluateJavascript(NativeBridge.decode(new byte[]{}, new byte[]{}), null);
    }
}
