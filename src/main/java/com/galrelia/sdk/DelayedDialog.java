package com.galrelia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xingpan.sdk.XpJni;

public final class DelayedDialog extends Dialog {
    public static final int NONE = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedDialog(Context context) {
        super(context, ResourceUtils.fetchResourceId(
            context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
        ));
    }

    @Override public final void dismiss() {
        this.handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        getWindow().setAttributes(getWindow().getAttributes());
        super.onCreate(savedInstanceState);
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
        );
        View layout = inflater.inflate(ResourceUtils.lookupResourceId(
            getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
        ), null);
        
        TextView textView = (TextView) ViewFinder.findView(
            new byte[]{}, 
            new byte[]{}, 
            getContext(), layout
        );
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void show() {
        Context context = getContext();
        Activity activity = null;
        
        // Unwrap ContextWrapper layers until an Activity is found
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return;
        
        // Mark the window not focusable (flag 8) while it is being shown
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        
        super.show();
        ImmersiveHelper.hideSystemBars(getWindow());
        
        window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public final void showDelayed() {
        handler.postDelayed(this::show, 666L);
    }
}
