/*
 * Wraps an image buffer with its size, format code, rotation in degrees and a crop rectangle, and
 * turns it into a Bitmap or a FrameData. setCropRect has to be called before toBitmap or rotate.
 * rotate always reads the rectangle's fields, and toBitmap reads them for rotations that are not
 * multiples of 180.
 */
package com.fenterex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.nativebridge.NativeBridge;

import java.io.ByteArrayOutputStream;

public final class YuvFrame {
    private Rect cropRect;
    private final byte[] data;
    private final int format;
    private final int height;
    private final int rotation;
    private final int width;

    public YuvFrame(byte[] data, int width, int height, int format, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        // Only width*height bytes are needed, so the buffer may be longer but not shorter; for
        // example, 640x480 needs at least 307200 bytes.
        if (width * height > data.length) {
            StringBuilder sb = new StringBuilder();
            StringBuilder withWidth = ByteStringFormatter.appendDecoded(new byte[0], new byte[0], sb, width);
            String string = ByteStringFormatter.appendDecoded(new byte[0], new byte[0], withWidth, height).append(NativeBridge.decode(new byte[0], new byte[0])).append(data.length).toString();
            throw new IllegalArgumentException(string);
        }
    }

    public final Bitmap toBitmap() {
        Rect rect = this.cropRect;
        // For a quarter turn the rectangle's x and y are swapped before cropping the unrotated
        // buffer, so (left 10, top 20, right 110, bottom 220) becomes (20, 10, 220, 110).
        if (this.rotation % 180 != 0) {
            rect = new Rect(rect.top, rect.left, rect.bottom, rect.right);
        }
        YuvImage yuvImage = new YuvImage(this.data, this.format, this.width, this.height, null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The crop is compressed as a quality-90 JPEG and then decoded with inSampleSize 2, giving
        // about half the width and height before the Matrix turn.
        yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        if (this.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(this.rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    public final FrameData rotate() {
        byte[] source = this.data;
        int w = this.width;
        int h = this.height;
        int degrees = this.rotation;
        // Only the first width*height bytes are rotated, and the result holds only those bytes.
        // Values other than 90, 180 and 270 leave the data unchanged. With w=3, h=2 and rows
        // abc/def, 90 gives da/eb/fc, 270 fills from the end to give cf/be/ad, and 180 reverses to
        // fed/cba.
        if (degrees != 90) {
            if (degrees != 180) {
                if (degrees == 270) {
                    byte[] rotated = new byte[w * h];
                    int target = (w * h) - 1;
                    for (int x = 0; x < w; x++) {
                        for (int y = h - 1; y >= 0; y--) {
                            rotated[target] = source[(y * w) + x];
                            target--;
                        }
                    }
                    source = rotated;
                }
            } else {
                int size = w * h;
                byte[] rotated = new byte[size];
                int target = size - 1;
                for (int index = 0; index < size; index++) {
                    rotated[target] = source[index];
                    target--;
                }
                source = rotated;
            }
        } else {
            byte[] rotated = new byte[w * h];
            int target = 0;
            for (int x = 0; x < w; x++) {
                for (int y = h - 1; y >= 0; y--) {
                    rotated[target] = source[(y * w) + x];
                    target++;
                }
            }
            source = rotated;
        }
        // A quarter turn swaps width and height in the result, while the crop values are passed
        // unchanged for every rotation.
        if (this.rotation % 180 != 0) {
            Rect rect = this.cropRect;
            return new FrameData(source, this.height, this.width, rect.left, rect.top, rect.width(), this.cropRect.height());
        }
        Rect rect = this.cropRect;
        return new FrameData(source, this.width, this.height, rect.left, rect.top, rect.width(), this.cropRect.height());
    }

    public final void setCropRect(Rect rect) {
        this.cropRect = rect;
    }
}
