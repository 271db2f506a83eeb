/*
 * Shows a two-button confirmation dialog whose window size is worked out from the screen metrics.
 * onCreate sets the window size before calling super.onCreate, then inflates a layout and finds
 * the two buttons through ResourceHelper, looking each up by a decoded resource name. Both buttons
 * report to onClick. Cancel only dismisses the dialog, while confirm dismisses it and then calls
 * the listener's onContinue; nothing in this class calls onCancel.
 */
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
    /**
     * Stays null until setListener is called, and onClick calls onContinue without a null check,
     * so it must be set before confirm can be tapped.
     */
    private ConfirmListener listener;
    @Override
    public final void onClick(View view) {
        // The two checks are independent identity comparisons, so a click from any other view does
        // nothing, and cancel closes the dialog without telling the listener.
        if (view == cancelButton) {
            dismiss();
        }
        if (view == confirmButton) {
            // The dialog is dismissed first, so it is already closed by the time the listener
            // runs.
            dismiss();
            listener.onContinue();
        }
    }

    public interface ConfirmListener {
        void onCancel();

        void onContinue();
    }

    private int width;
    /**
     * Holds the computed width and height under decoded keys; onCreate writes both and reads them
     * straight back.
     */
    private HashMap<String, Object> sizes;
    private View contentView;
    private View cancelButton;
    private View confirmButton;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is set, and here the content is
        // only set at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Context context = this.context;
        // A decoded mode string, compared below against three decoded constants to choose the
        // portrait size.
        String layoutMode = NativeBridge.decode(new byte[]{}, new byte[]{});
        this.sizes = new HashMap<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int dialogWidth;
        // Full screen height is the starting value, and only the last portrait branch leaves it in
        // place.
        int dialogHeight = screenHeight;
        // Landscape takes 40% of each side; portrait size depends on the layout mode
        if (screenHeight < screenWidth) {
            // Integer division truncates before the multiply, so on a 1920x1080 landscape screen
            // the units are 192 and 108, which gives a 768x432 dialog.
            int widthUnit = screenWidth / 10;
            int heightUnit = screenHeight / 10;
            dialogHeight = heightUnit * 4;
            dialogWidth = widthUnit * 4;
        } else {
            int widthUnit = screenWidth / 10;
            int heightUnit = screenHeight / 10;
            // On a 1080x1920 portrait screen this mode gives 9*108 = 972 wide and 4*192 = 768
            // high.
            if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(layoutMode)) {
                dialogWidth = widthUnit * 9;
                dialogHeight = heightUnit * 4;
            } else if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(layoutMode)) {
                dialogWidth = widthUnit * 9;
                // Height uses twelfths here, so 1920/12*4 = 640 on the same screen.
                dialogHeight = (screenHeight / 12) * 4;
            } else if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(layoutMode)) {
                dialogWidth = widthUnit * 8;
                dialogHeight = heightUnit * 7;
            } else {
                // Width becomes 8*108 = 864 and height stays at the full 1920.
                dialogWidth = widthUnit * 8;
            }
        }
        this.sizes.put(NativeBridge.decode(new byte[]{}, new byte[]{}), dialogWidth);
        this.sizes.put(NativeBridge.decode(new byte[]{}, new byte[]{}), dialogHeight);
        this.width = (Integer) this.sizes.get(NativeBridge.decode(new byte[]{}, new byte[]{}));
        int height = (Integer) this.sizes.get(NativeBridge.decode(new byte[]{}, new byte[]{}));
        layoutParams.width = width;
        layoutParams.height = height;
        // The size is applied to the window attributes before super.onCreate and before any
        // content exists.
        window.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        Context inflateContext = getContext();
        String layoutName = NativeBridge.decode(new byte[]{}, new byte[]{});
        int layoutId = ResourceHelper.getLayoutId(inflateContext, layoutName);
        // The view is inflated without a parent, so its size comes from the window attributes set
        // above.
        this.contentView = LayoutInflater.from(this.getContext()).inflate(layoutId, null, false);
        Context cancelContext = getContext();
        String cancelName = NativeBridge.decode(new byte[]{}, new byte[]{});
        int cancelButtonId = ResourceHelper.getViewId(cancelContext, cancelName);
        this.cancelButton = this.contentView.findViewById(cancelButtonId);
        Context confirmContext = getContext();
        String confirmName = NativeBridge.decode(new byte[]{}, new byte[]{});
        int confirmButtonId = ResourceHelper.getViewId(confirmContext, confirmName);
        this.confirmButton = this.contentView.findViewById(confirmButtonId);
        // Both buttons share this object as their listener, and onClick tells them apart by
        // identity.
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // Touches outside the dialog no longer close it; the back key still can, because Dialog is
        // cancelable by default.
        this.setCanceledOnTouchOutside(false);
        setContentView(this.contentView);
    }

    public ConfirmDialog(Context context) {
        // The theme is looked up by a decoded style name at construction time.
        super(context, ResourceHelper.getStyleId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        // onCreate replaces this map with a new one.
        this.sizes = new HashMap<>();
        this.context = context;
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
