/*
 * Saves a checkbox or switch state as a boolean preference through PreferenceStore, using the
 * owning dialog's context, each time the checked state changes.
 */
package com.fenterex;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.nativebridge.NativeBridge;

final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener{
    final Dialog owner;

    PreferenceToggleListener(Dialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean state) {
        PreferenceStore.saveBoolean(owner.getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{}), state);
    }
}
