// Stand-in for the barcode scanner view the SDK bundles (zxing-android-embedded, repackaged): no camera here, so it shows an empty frame.
package com.fenterex.lib.zxing_embedded.scancode;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class DecoratedBarcodeView extends FrameLayout {
    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
