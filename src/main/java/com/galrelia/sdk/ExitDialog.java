package com.galrelia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrelia.sdk.views.activitys.LoginActivity;
import com.xingpan.sdk.XpJni;

public final class ExitDialog extends Dialog {
    private final String title;
    private final String message;

    public ExitDialog(LoginActivity activity, String title, String message) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setOwnerActivity(activity);
        this.title = title;
        this.message = message;
    }

    private void initViews() {
        int resourceId = ResourceUtils.lookupResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        setContentView(resourceId);
        ImageView imageView = findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        imageView.setImageDrawable(DeviceInfo2.getAppIcon(getContext()));
        TextView appNameView = findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        appNameView.setText(DeviceInfo2.getAppName(getContext()));
        TextView titleView = findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        titleView.setText(title);
        TextView messageView = findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        messageView.setText(message);
        findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))).setOnClickListener(v -> onConfirmClick(v));
    }

    private void onConfirmClick(View view) {
        dismiss();
        Activity activity = getOwnerActivity();
        if (activity != null) {
            activity.finish();
        }
        LoginManager2.getInstance().notifyLoginResult();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        initViews();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
