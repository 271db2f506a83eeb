/*
 * Decodes camera frames on a background HandlerThread and reports outcomes to a caller-supplied
 * handler. start2 creates the worker looper, sets running and registers decodeCallback with the
 * FrameSource; each frame arrives as message 10 and each frame error as message 11 on the worker.
 * decodeFrame crops, rotates and decodes the frame, sends result messages and re-registers the
 * callback for the next frame. running and the posts to workerHandler are guarded by lock so that
 * stop cannot quit the thread in the middle of a callback; construction, start2 and stop must run
 * on the main thread.
 */
package com.fenterex;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.codec.StringDecoder;
import com.fenterex.lib.zxing_embedded.scancode.ScanResultPayload;

import java.util.List;

public class DecodeThread {
    private final FrameSource frameSource;
    private ItemDecoder reader;
    private final Handler resultHandler;
    private boolean running = false;
    private Handler workerHandler;
    private HandlerThread handlerThread;
    private final Object lock = new Object();
    /**
     * While this is null no frame is decoded, and every frame is reported as message 11 (no
     * result).
     */
    private Rect clipRect;


    private final FrameCallback decodeCallback = new FrameCallback() {
        @Override
        public void onFrame(YuvFrame yuvFrame) {
            // Checking running and posting under the lock means a callback cannot post to a looper
            // that stop has already quit.
            synchronized (lock) {
                if (running) {
                    workerHandler.obtainMessage(10, yuvFrame)
                            .sendToTarget();
                }
            }
        }

        @Override
        public void onError(Exception e) {
            synchronized (lock) {
                if (running) {
                    workerHandler.obtainMessage(11)
                            .sendToTarget();
                }
            }
        }
    };

    private final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 10:
                    decodeFrame(DecodeThread.this, (YuvFrame) message.obj);
                    break;

                case 11:
                    requestPreview();
                    break;

            }
            return true;
        }
    };


    /**
     * Sends 100 with a ScanResultPayload on success or 11 on failure, then 12 with the reader's
     * items in both cases, and finally asks for another frame.
     */
    static void decodeFrame(DecodeThread dt1, YuvFrame yuvFrame) {
        long startTime = System.currentTimeMillis();
        yuvFrame.setCropRect(dt1.clipRect);
        ImageSource src = dt1.clipRect == null ? null : yuvFrame.rotate();
        Result rawResult = src == null ? null : dt1.reader.decode(src);
        if (rawResult != null) {
            long endTime = System.currentTimeMillis();
            // Logs the decode time in milliseconds, end minus start.
            Log.d("", StringDecoder.decode(new byte[]{}, new byte[]{}) + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (dt1.resultHandler != null) {
                Message message = Message.obtain(dt1.resultHandler, 100, new ScanResultPayload(rawResult, yuvFrame));
                // An empty Bundle is attached; the payload travels in message.obj.
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.sendToTarget();
            }
        } else if (dt1.resultHandler != null) {
            Message message = Message.obtain(dt1.resultHandler, 11);
            message.sendToTarget();
        }
        if (dt1.resultHandler != null) {
            List<ResultPoint2> items = dt1.reader.getItems();
            Message.obtain(dt1.resultHandler, 12, items).sendToTarget();
        }
        // Without this re-registration no further frames would reach the worker.
        dt1.requestPreview();
    }

    public DecodeThread(FrameSource fs, ItemDecoder reader,
                        Handler resultHandler, Context context) {
        ThreadUtils.assertMainThread();
        this.frameSource = fs;
        this.reader = reader;
        this.resultHandler = resultHandler;
    }


    /**
     * If the source is inactive nothing is registered, and frames stop until requestPreview is
     * called again.
     */
    private void requestPreview() {
        if (frameSource.isActive()) {
            frameSource.setCallback(decodeCallback);
        }
    }

    /**
     * workerHandler must exist before running becomes true and the callback is registered, because
     * the callbacks post straight to it.
     */
    public void start2() {
        ThreadUtils.assertMainThread();
        handlerThread = new HandlerThread("");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper(), messageCallback);
        running = true;
        requestPreview();
    }

    public void setFramingRect(Rect clipRect) {
        this.clipRect = clipRect;
    }


    public void setReader(ItemDecoder reader) {
        this.reader = reader;
    }

    /**
     * Requires start2 to have run, since workerHandler and handlerThread are created there;
     * removing pending messages drops queued frames before the looper quits.
     */
    public void stop() {
        ThreadUtils.assertMainThread();
        synchronized (lock) {
            running = false;
            workerHandler.removeCallbacksAndMessages(null);
            handlerThread.quit();
        }
    }

}
