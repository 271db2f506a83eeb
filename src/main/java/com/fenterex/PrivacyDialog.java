/*
 * Shows a consent dialog with confirm and cancel buttons and a checkbox; its layout and view ids
 * are looked up by names from NativeBridge.decodeString. Either button dismisses it, which stores
 * the checkbox state through PreferenceStore. Confirm then runs the callback, while cancel sets
 * ReferResolver.sandboxMode and calls IntentNavigator.startBindInfoWithOptions.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

public final class PrivacyDialog extends Dialog implements View.OnClickListener{

    private TextView confirmButton;

    private TextView cancelButton;

    @NonNull
    private final Runnable onConfirm;

    private CheckBox consentCheckBox;

    public static final int DEFAULT_CODE = 0x00000000;

    public PrivacyDialog(Context context, @NonNull Runnable onConfirm) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.onConfirm = onConfirm;
    }

    /**
     * This reads consentCheckBox, so it must run only after onCreate has set it. The value is
     * stored after the window closes.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        PreferenceStore.putBoolean(getContext(),
                NativeBridge.decodeString(new byte[]{}, new byte[]{}), consentCheckBox.isChecked());
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first stores the checkbox value before onConfirm runs.
        if (v == confirmButton) {
            dismiss();
            onConfirm.run();
        } else if (v == cancelButton) {
            dismiss();
            ReferResolver.sandboxMode = true;
            IntentNavigator.startBindInfoWithOptions(getContext(),
                    false, true, false, true);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background and stretches the window to full width with content height.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(ResourceUtils.getLayoutId(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmButton = findViewById(ResourceUtils.getViewId(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        confirmButton.setOnClickListener(this);
        cancelButton = findViewById(ResourceUtils.getViewId(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        cancelButton.setOnClickListener(this);
        consentCheckBox = findViewById(ResourceUtils.getViewId(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
    }


}
