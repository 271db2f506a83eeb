/*
 * Saves a switch's checked state to preferences under a decoded key each time it changes, using
 * the owning dialog's context.
 */
package com.fenterex;

import android.widget.CompoundButton;

import com.strings.StringDecoder;

class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfirmDialog dialog;

    SwitchListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefsUtils.putBoolean(dialog.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), isChecked);
    }
}
