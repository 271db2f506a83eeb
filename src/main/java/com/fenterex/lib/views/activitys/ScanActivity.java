/*
 * Hosts a full-screen barcode scanner whose camera and decoding are run by a CaptureManager. Every
 * lifecycle, save-state, permission and key event is forwarded to the manager. This lets it start
 * the camera on resume and release it on pause. Scan settings come from the launching intent.
 */
package com.fenterex.lib.views.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;

public class ScanActivity extends BaseActivity {
    private DecoratedBarcodeView barcodeView;
    private CaptureManager captureManager;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this); // 创建扫描视图
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        setContentView(barcodeView, layoutParams);

        captureManager = new CaptureManager(this, barcodeView); // 初始化扫描管理器
        // Reads the scan options from the intent and restores any saved state; this has to happen
        // before decode starts.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode(); // 开始扫描
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The manager needs onResume and onPause to open and release the camera alongside the
        // activity.
        captureManager.onResume();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager keep its state across activity recreation, which initializeFromIntent
        // restores.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets keys first; keys it does not handle fall through to the default
        // behavior.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the manager can act once the camera permission result arrives.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
