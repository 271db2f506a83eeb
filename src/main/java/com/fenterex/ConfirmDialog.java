package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nativebridge.NativeBridge;

import java.util.HashMap;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private ConfirmListener listener;
    @Override
    public final void onClick(View view) {
        if (view == cancelButton) {
            dismiss();
        }
        if (view == confirmButton) {
            dismiss();
            listener.onContinue();
        }
    }

    public interface ConfirmListener {
        void onCancel();

        void onContinue();
    }

    private int width;
    private HashMap<String, Object> sizes;
    private View contentView;
    private View cancelButton;
    private View confirmButton;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Context context = this.context;
        String layoutMode = NativeBridge.decode(new byte[]{}, new byte[]{});
        this.sizes = new HashMap<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(displayMetrics);
        int widthMetrics = displayMetrics.widthPixels;
        int heightMetrics = displayMetrics.heightPixels;
        int widthTemp;
        int heightTemp = heightMetrics;
        // Landscape takes 40% of each side; portrait size depends on the layout mode
        if (heightMetrics < widthMetrics) {
            int widthUnit = widthMetrics / 10;
            int heightUnit = heightMetrics / 10;
            heightTemp = heightUnit * 4;
            widthTemp = widthUnit * 4;
        } else {
            int widthUnit = widthMetrics / 10;
            int heightUnit = heightMetrics / 10;
            if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(layoutMode)) {
                widthTemp = widthUnit * 9;
                heightTemp = heightUnit * 4;
            } else if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(layoutMode)) {
                widthTemp = widthUnit * 9;
                heightTemp = (heightMetrics / 12) * 4;
            } else if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(layoutMode)) {
                widthTemp = widthUnit * 8;
                heightTemp = heightUnit * 7;
            } else {
                widthTemp = widthUnit * 8;
            }
        }
        this.sizes.put(NativeBridge.decode(new byte[]{}, new byte[]{}), widthTemp);
        this.sizes.put(NativeBridge.decode(new byte[]{}, new byte[]{}), heightTemp);
        this.width = (Integer) this.sizes.get(NativeBridge.decode(new byte[]{}, new byte[]{}));
        int height = (Integer) this.sizes.get(NativeBridge.decode(new byte[]{}, new byte[]{}));
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        Context inflateContext = getContext();
        String layoutName = NativeBridge.decode(new byte[]{}, new byte[]{});
        int layoutId = ResourceHelper.getLayoutId(inflateContext, layoutName);
        this.contentView = LayoutInflater.from(this.getContext()).inflate(layoutId, null, false);
        Context cancelContext = getContext();
        String cancelName = NativeBridge.decode(new byte[]{}, new byte[]{});
        int cancelButtonId = ResourceHelper.getViewId(cancelContext, cancelName);
        this.cancelButton = this.contentView.findViewById(cancelButtonId);
        Context confirmContext = getContext();
        String confirmName = NativeBridge.decode(new byte[]{}, new byte[]{});
        int confirmButtonId = ResourceHelper.getViewId(confirmContext, confirmName);
        this.confirmButton = this.contentView.findViewById(confirmButtonId);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);
        setContentView(this.contentView);
    }

    public ConfirmDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        this.sizes = new HashMap<>();
        this.context = context;
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
