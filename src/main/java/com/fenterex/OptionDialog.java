/*
 * Shows a confirm/decline dialog whose layout and views are looked up by name at runtime, and
 * saves a checkbox state in preferences whenever it closes. Confirming runs the supplied callback.
 * Declining switches ReferResolver into sandbox mode and opens the bind-info screen. onCreate must
 * run before dismiss, because dismiss reads the checkbox that onCreate binds.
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

import com.strings.StringDecoder;

public class OptionDialog extends Dialog implements View.OnClickListener {

    public static final int FLAG_NONE = 0;

    @NonNull
    private final Runnable onConfirm;
    private TextView positiveButton;
    private TextView negativeButton;
    private CheckBox checkBox;

    public OptionDialog(Context context, @NonNull Runnable onConfirm) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.onConfirm = onConfirm;
    }

    /**
     * The checkbox state is saved on every dismissal, which includes both button paths in onClick.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PrefsUtils.putBoolean(getContext(), StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), checkBox.isChecked());
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            // Dismissing first means the checkbox state is stored before onConfirm runs.
            dismiss();
            this.onConfirm.run();
        } else if (v == negativeButton) {
            dismiss();
            // Sets the shared static flag before starting the bind-info screen with its four
            // boolean options.
            ReferResolver.sandboxMode = true;
            IntentNavigator.startBindInfoWithOptions(getContext(), false, true, false, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a transparent window background and a full-width, content-height layout, with
        // setLayout applied after setContentView.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(ResourceUtils.getLayoutId(getContext(), StringDecoder.decode(
                new byte[]{},
                new byte[]{})));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        positiveButton = findViewById(ResourceUtils.getViewId(getContext(), StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )));
        positiveButton.setOnClickListener(this);
        negativeButton = findViewById(ResourceUtils.getViewId(getContext(), StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )));
        negativeButton.setOnClickListener(this);
        checkBox = findViewById(ResourceUtils.getViewId(getContext(), StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )));
    }
}
