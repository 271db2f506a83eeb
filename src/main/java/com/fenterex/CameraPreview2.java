/*
 * Connects a camera's preview output to one of two targets, a SurfaceHolder or a SurfaceTexture,
 * chosen by the constructor that built the object. bindPreview checks which field is set and
 * passes it to the matching Camera method, so the target is fixed for the object's lifetime.
 */
package com.fenterex;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import com.decoder.StringDecoder;

import java.io.IOException;

public class CameraPreview2 {

    private SurfaceHolder surfaceHolder;

    private SurfaceTexture surfaceTexture;

    /**
     * Only the texture field is set here, so bindPreview later takes its texture branch.
     */
    public CameraPreview2(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.surfaceTexture = surfaceTexture;
    }

    public CameraPreview2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.surfaceHolder = surfaceHolder;
    }

    //将surface与Camera建立联系
    public void bindPreview(Camera camera) throws IOException {
        // A non-null holder takes priority; otherwise the texture stored by the other constructor
        // is used.
        if (surfaceHolder != null) {
            //使用SurfaceView的情况下，传入surface,利用holder对surface的包装器，这样就让数据在surface上得到预览
            camera.setPreviewDisplay(surfaceHolder);
        } else {
            // Texture preview needs API level 11 or later; below that the call fails at once with
            // IllegalStateException.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            camera.setPreviewTexture(surfaceTexture);
        }
    }
}
