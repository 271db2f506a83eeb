package com.fenterex.lib.views.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;

/**
 * The device under a scan: Robolectric's camera and surface stand in, and each preview frame the decoder asks for
 * is a real QR code, drawn from the barcode library's encoder into the frame's luminance plane.
 */
public final class ScanCamera {
    private ScanCamera() {
    }

    /** A back camera, the camera permission granted, and a player for the beep. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Starts the scan screen that the intent names, shows its camera a QR code of the text until the screen finishes. */
    public static Activity scan(Intent intent, String text) throws Exception {
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        BarcodeView view = ((DecoratedBarcodeView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0))
                .getBarcodeView();
        boolean surfaced = false;
        for (int i = 0; i < 1000 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextureView surface = find(view);
            if (!surfaced && surface != null && surface.getWidth() > 0) {
                SurfaceTexture texture = new SurfaceTexture(false);
                surface.setSurfaceTexture(texture);
                surface.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, surface.getWidth(), surface.getHeight());
                surfaced = true;
            }
            Camera camera = camera(view);
            if (camera != null && shadowOf(camera).isPreviewing()) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
            }
            Thread.sleep(10);
        }
        return screen;
    }

    /** An NV21 frame: the code in the middle of a white luminance plane, a grey chroma plane. */
    static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 128);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - left;
                int cy = y - top;
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                data[y * width + x] = dark ? 0 : (byte) 255;
            }
        }
        return data;
    }

    private static Camera camera(BarcodeView view) throws Exception {
        CameraInstance instance = view.getCameraInstance();
        if (instance == null) {
            return null;
        }
        Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        return ((com.journeyapps.barcodescanner.camera.CameraManager) manager.invoke(instance)).getCamera();
    }

    private static TextureView find(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
