// Stand-in for the barcode scanner the SDK bundles (zxing-android-embedded, repackaged): with no camera it decodes nothing,
// and the scan ends cancelled when its activity is destroyed.
package com.fenterex.lib.zxing_embedded.scancode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureManager {
    private final Activity activity;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
    }

    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
    }

    public void decode() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        activity.setResult(Activity.RESULT_CANCELED);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
    }
}
