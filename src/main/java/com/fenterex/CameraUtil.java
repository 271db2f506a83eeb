/*
 * Picks a camera id for the legacy android.hardware.Camera API: a non-negative index is used if it
 * exists, otherwise the first back-facing camera, falling back to 0, and -1 when there are no
 * cameras or the given index is out of range.
 */
package com.fenterex;

import android.hardware.Camera;
import android.util.Log;

import com.nativebridge.NativeBridge;

public final class CameraUtil {

    public static int findCameraId(int index) {
        int cameraCount = Camera.getNumberOfCameras();
        // No cameras at all logs a warning and returns -1.
        if (cameraCount == 0) {
            Log.w("", NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            return -1;
        } else {
            boolean indexSpecified = index >= 0;
            if (!indexSpecified) {
                // pick the first camera with facing 0; ends at cameraCount when none matches
                for (index = 0; index < cameraCount; index++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(index, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break;
                    }
                }
            }

            int cameraId;
            // A given index past the end gives -1: index 3 with 2 cameras. A search that finds no
            // back camera gives 0 instead.
            if (index < cameraCount) {
                cameraId = index;
            } else if (indexSpecified) {
                cameraId = -1;
            } else {
                index = 0;
                cameraId = index;
            }

            return cameraId;
        }
    }
}
