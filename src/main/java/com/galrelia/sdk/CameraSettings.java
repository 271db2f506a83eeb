/*
 * Chooses preview frame-rate, focus and flash settings for a Camera.Parameters object and writes
 * them into it. Each configure method reads the device's supported values and picks a candidate in
 * a fixed order of preference. Focus and flash use pickSupportedValue for this, while frame rate
 * uses a fixed range test. A value is written back only when it differs from the current one.
 * These methods only change the passed parameters and never call Camera.setParameters themselves.
 */
package com.galrelia.sdk;

import android.hardware.Camera;
import android.util.Log;

import com.xingpan.sdk.XpJni;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class CameraSettings {

    /**
     * Tag shared by every log call in this class.
     */
    private static final String TAG = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    static {
        Pattern.compile(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * Walks desiredValues in the order given and returns the first one contained in
     * supportedValues. Returns null when none match, when supportedValues is null, or when no
     * desired values are passed. Example: desired (a, b) against supported [b, a] yields a,
     * because the caller's order wins over the device's order. key only labels the log lines.
     */
    private static String pickSupportedValue(String key, List<String> supportedValues, String... desiredValues) {
        Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + key + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + Arrays.toString(desiredValues));
        Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + key + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + supportedValues);
        String result = null;
        // A null supported list leaves result null, so callers then skip setting that parameter.
        if (supportedValues != null) {
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    result = desiredValue;
                    Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + key + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + result);
                    break;
                }
            }
        }
        if (result == null) {
            Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    /**
     * Sets the first supported preview range that lies wholly inside 10000 to 20000; Android
     * scales these values by 1000, so this is 10 to 20 fps. Example: ranges [7500,30000] and
     * [15000,15000] give [15000,15000], because the first fails both bounds. If no range fits, the
     * parameters are left untouched.
     */
    public static void configureFpsRange(Camera.Parameters parameters) {
        List<int[]> supportedPreviewFpsRanges = parameters.getSupportedPreviewFpsRange();
        StringBuilder builder = new StringBuilder();
        builder.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // A null or empty list logs a placeholder text instead of the bracketed list.
        if (supportedPreviewFpsRanges == null || supportedPreviewFpsRanges.isEmpty()) {
            builder.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        } else {
            builder.append('[');
            Iterator<int[]> it = supportedPreviewFpsRanges.iterator();
            while (it.hasNext()) {
                builder.append(Arrays.toString(it.next()));
                // The separator goes only between entries, never after the last one.
                if (it.hasNext()) {
                    builder.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                }
            }
            builder.append(']');
        }
        Log.i(TAG, builder.toString());
        int[] suitableFpsRange = null;
        // With no supported ranges the method only logs and changes nothing.
        if (supportedPreviewFpsRanges != null && !supportedPreviewFpsRanges.isEmpty()) {
            for (int[] fpsRange : supportedPreviewFpsRanges) {
                int minimumSuitableValue = 10000;
                int maximumSuitableValue = 20000;
                int fpsMin = fpsRange[0];
                int fpsMax = fpsRange[1];
                // Both ends must fit, so [10000,30000] is rejected because its maximum exceeds
                // 20000.
                if (fpsMin >= minimumSuitableValue && fpsMax <= maximumSuitableValue) {
                    suitableFpsRange = fpsRange;
                    break;
                }
            }
            if (suitableFpsRange == null) {
                Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                return;
            }
            // getPreviewFpsRange fills a two-element array, which is compared by content so that
            // an identical current range skips the set call.
            int[] currentFpsRange = new int[2];
            parameters.getPreviewFpsRange(currentFpsRange);
            if (Arrays.equals(currentFpsRange, suitableFpsRange)) {
                Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + Arrays.toString(suitableFpsRange));
                return;
            }
            Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + Arrays.toString(suitableFpsRange));
            // Index 0 holds the minimum and index 1 the maximum, matching setPreviewFpsRange's
            // argument order.
            parameters.setPreviewFpsRange(suitableFpsRange[0], suitableFpsRange[1]);
        }
    }

    /**
     * 配置摄像头需要的焦距类型值
     *
     * @param parameters  摄像头参数信息
     * @param focusMode   自定义值
     * @param safeModeOff 为 true 时只尝试默认对焦模式，不再使用后备模式
     */
    public static void configureFocusMode(Camera.Parameters parameters, CameraOptions.FocusMode focusMode, boolean safeModeOff) {
        String focusModeValue = null;
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // With safeModeOff true the requested focusMode is never consulted, and only this single
        // candidate is tried.
        if (safeModeOff || CameraOptions.FocusMode.DEFAULT == focusMode) {
            focusModeValue = pickSupportedValue(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), supportedFocusModes, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        } else if (CameraOptions.FocusMode.CONTINUOUS == focusMode) {
            // Three candidates are tried in this order, and the first one the device supports
            // wins.
            focusModeValue = pickSupportedValue(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), supportedFocusModes, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        } else if (CameraOptions.FocusMode.AUTO == focusMode) {
            focusModeValue = pickSupportedValue(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), supportedFocusModes, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        } else if (CameraOptions.FocusMode.MACRO == focusMode) {
            focusModeValue = pickSupportedValue(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), supportedFocusModes, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        // The two-candidate fallback runs when safe mode is off and nothing was chosen above. That
        // covers an unsupported choice and any focusMode matching none of the four branches, such
        // as null.
        if (!safeModeOff && focusModeValue == null) {
            focusModeValue = pickSupportedValue(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), supportedFocusModes, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        if (focusModeValue != null) {
            // A value equal to the current mode is only logged, so the parameters are not
            // rewritten needlessly.
            if (focusModeValue.equals(parameters.getFocusMode())) {
                Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + focusModeValue);
            } else {
                parameters.setFocusMode(focusModeValue);
            }
        }
    }

    /**
     * Tries two candidates in order for the QR scan path and one otherwise. The chosen mode is
     * applied only if the device lists it and it differs from the current flash mode, and a null
     * supported list changes nothing.
     */
    public static void configureFlashMode(Camera.Parameters parameters, boolean fromQRScan) {
        String flashModeValue = null;
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (fromQRScan) {
            flashModeValue = pickSupportedValue(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), supportedFlashModes, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        } else {
            flashModeValue = pickSupportedValue(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), supportedFlashModes, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        // When no candidate is supported the flash mode stays as it was.
        if (flashModeValue != null) {
            if (flashModeValue.equals(parameters.getFlashMode())) {
                Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + flashModeValue);
            } else {
                Log.i(TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + flashModeValue);
                parameters.setFlashMode(flashModeValue);
            }
        }
    }
}
