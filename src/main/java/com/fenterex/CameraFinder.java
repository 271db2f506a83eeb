package com.fenterex;

import android.hardware.Camera;
import android.util.Log;

import com.strings.StringDecoder;

public final class CameraFinder {

    /**
     * @return the index of the camera to use, or -1 if it couldn't be determined.
     */
    public static int findCameraId(int cameraIndex) {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            Log.w("", StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -1;
        }

        boolean explicitChoice = cameraIndex >= 0;

        // Select the specific requested camera index if it exists
        if (explicitChoice) {
            if (cameraIndex >= numberOfCameras) {
                return -1;
            }
        } else {
            cameraIndex = 0;
            while (cameraIndex < numberOfCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraIndex, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
                cameraIndex++;
            }
            // No back-facing camera found: fall back to the first camera
            if (cameraIndex >= numberOfCameras) {
                cameraIndex = 0;
            }
        }

        return cameraIndex;
    }
}
