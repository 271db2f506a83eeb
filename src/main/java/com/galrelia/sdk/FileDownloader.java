/*
 * Downloads a URL into a local file on a pool thread and reports the outcome to a Listener through
 * a main-thread Handler. start() continues from whatever is already on disk, while resume() sets
 * the restart flag so the task ignores the existing length and writes the file from the beginning.
 * If a download is still running, resume() first raises the stop flag and queues a waiter task
 * that calls resume() again once the running download has finished. stop() raises a flag that the
 * read loop checks between chunks. The flags and futures are shared between the caller's thread
 * and the worker threads.
 */
package com.galrelia.sdk;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xingpan.sdk.XpJni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FileDownloader {
    private final String url;
    private final String filePath;
    private final Listener listener;

    /**
     * A cached pool lets the waiter queued by resume() run alongside the download it is waiting
     * on, instead of queuing behind it.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    // Delivers download events to the listener on the main thread:
    // 0 progress, 1 complete, 2 error, 3 started, 4 stopped.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // The percent comes from the message's data bundle, filled by the worker's
                    // progress step.
                    float percent = msg.getData().getFloat(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    ((Long) msg.obj).longValue();
                    listener.onProgress(percent);
                    break;
                }
                case 1:
                    listener.onComplete((File)msg.obj);
                    break;
                case 2:
                    listener.onError((Exception) msg.obj);
                    break;
                case 3: {
                    Bundle bundle = msg.getData();
                    // Only the first long, the combined total, is passed on to onStart.
                    long totalLength = bundle.getLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    bundle.getLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    listener.onStart(totalLength);
                    break;
                }
                case 4: {
                    listener.onStop();
                    break;
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Minimum gap in milliseconds between progress messages; the chunk that reaches totalLength is
     * reported regardless, so 100% is always delivered for a known size.
     */
    public int progressIntervalMs = 888;
    /**
     * Starting at 0 makes the first chunk read always pass the interval check.
     */
    private long lastProgressTime = 0;
    private boolean stopRequested;
    private boolean restart;
    private Future<?> downloadFuture;
    private Future<?> waitFuture;

    private final Runnable downloadTask = new Runnable() {
        @Override
        public final void run() {
            File file = new File(filePath);
            long length = 0L;
            // A restart ignores the bytes already on disk, so length stays 0 and the file is
            // rewritten.
            if (!restart && file.exists()) {
                length = file.length();
            }

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection)new URL(url).openConnection(Proxy.NO_PROXY);
                connection.setRequestMethod(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

                // Only when continuing a partial file, a request property is built around the
                // current local length; the 200 and 206 handling below covers both a full and a
                // partial reply.
                if (0L < length && !restart)
                    connection.setRequestProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + length + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

                File parent = file.getParentFile();
                // Directories and an empty file are created before any data arrives, so even a
                // zero-length reply completes with an existing file.
                if (!parent.isDirectory())
                    parent.mkdirs();
                if (!file.exists())
                    file.createNewFile();

                long contentLength = 0L;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    contentLength = connection.getContentLengthLong();
                else
                    contentLength = connection.getContentLength();

                // A zero content length completes at once without any start message; an unknown
                // length (-1) falls through to the normal read path.
                if (0L == contentLength) {
                    connection.disconnect();

                    Message message = Message.obtain(handler);
                    message.what = 1;
                    message.obj = file;
                    handler.sendMessage(message);

                    return;
                }

                if (HttpURLConnection.HTTP_OK == connection.getResponseCode())
                    length = 0L; // 服务器未按断点续传，返回了完整文件
                // The total counts bytes already kept on disk plus those still to come; for
                // example 4000 bytes on disk and a 206 reply of 6000 give 10000, so progress
                // starts at 40%.
                long totalLength = contentLength + length;

                // Opens in append mode only when existing bytes are kept; otherwise the file is
                // truncated.
                FileOutputStream outputStream = new FileOutputStream(file, length > 0L);

                Message msg = null;
                // Any other status code is sent as an error whose message is the numeric code.
                if (HttpURLConnection.HTTP_OK == connection.getResponseCode() || HttpURLConnection.HTTP_PARTIAL == connection.getResponseCode()) {
                    Message message = Message.obtain(handler);
                    message.what = 3;
                    Bundle data = new Bundle();
                    data.putLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), totalLength);
                    data.putLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), length);
                    message.setData(data);
                    handler.sendMessage(message);

                    InputStream inputStream = connection.getInputStream();
                    byte[] buf = new byte[1024];
                    int read;
                    while (-1 != (read = inputStream.read(buf))) {
                        // The flag is checked after each read and before writing, so the chunk
                        // just read is dropped and the partial file keeps only written bytes for a
                        // later start().
                        if (stopRequested) {
                            inputStream.close();
                            outputStream.close();
                            connection.disconnect();

                            handler.sendEmptyMessage(4);

                            return;
                        }

                        outputStream.write(buf, 0, read);
                        length += read;

                        // The percent is length * 100 / totalLength, and the raw byte count rides
                        // along in obj.
                        if (System.currentTimeMillis() - lastProgressTime > progressIntervalMs || length == totalLength) {
                            Message progressMessage = Message.obtain(handler);
                            progressMessage.what = 0;
                            progressMessage.getData().putFloat(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), length * 100f / totalLength);
                            progressMessage.obj = length;
                            handler.sendMessage(progressMessage);

                            lastProgressTime = System.currentTimeMillis();
                        }
                    }

                    inputStream.close();
                    outputStream.close();

                    // An unknown size (negative content length) counts as complete at end of
                    // stream; a known size must match totalLength exactly, or an error is sent
                    // instead.
                    if (contentLength < 0 || length == totalLength) {
                        Message completeMessage = Message.obtain(handler);
                        completeMessage.what = 1;
                        completeMessage.obj = file;
                        handler.sendMessage(completeMessage);

                        return;
                    }

                    msg = Message.obtain(handler);
                    msg.what = 2;
                    msg.obj = new Exception(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                } else {
                    msg = Message.obtain(handler);
                    msg.what = 2;
                    msg.obj = new Exception("" + connection.getResponseCode());
                }

                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();

                Message message = Message.obtain(handler);
                message.what = 2;
                message.obj = e;
                handler.sendMessage(message);
            } finally {
                // Also runs after the early returns above, so every path releases the connection.
                if (null != connection)
                    connection.disconnect();
            }
        }
    };

    public FileDownloader(String url, String filePath, Listener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    /**
     * A second start while a download is running is rejected with an error message to the
     * listener, not a thrown exception.
     */
    public final void start() {
        if (null != downloadFuture && !downloadFuture.isDone()) {
            Message message = Message.obtain(handler);
            message.what = 2;
            message.obj = new RuntimeException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            handler.sendMessage(message);

            return;
        }

        stopRequested = false;
        restart = false;

        downloadFuture = executor.submit(downloadTask);
    }

    /**
     * Restarts the download from byte zero, stopping any running one first.
     */
    public final void resume() {
        if (null != downloadFuture && !downloadFuture.isDone()) {
            stopRequested = true;
        }
        if (null != downloadFuture && !downloadFuture.isDone()) {
            // Only one waiter may be pending; a further resume() while it waits is reported as an
            // error.
            if (null != waitFuture && !waitFuture.isDone()) {
                Message message = Message.obtain(handler);
                message.what = 2;
                message.obj = new RuntimeException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                handler.sendMessage(message);
            } else {
                // Wait for the running download to stop, then start over.
                waitFuture = executor.submit(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            downloadFuture.get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        while (!downloadFuture.isDone()) ;

                        // By now the download future is done, so this call takes the else branch
                        // and submits a fresh restart.
                        resume();
                    }
                });
            }
        } else {
            stopRequested = false;
            restart = true;

            downloadFuture = executor.submit(downloadTask);
        }
    }

    /**
     * When nothing is running, onStop is still delivered so the caller always gets a stop
     * callback.
     */
    public final void stop() {
        if (null != downloadFuture && !downloadFuture.isDone()) {
            stopRequested = true;
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Every callback runs on the main thread, because each is dispatched from the main-looper
     * Handler.
     */
    public interface Listener {
        void onStart(long totalLength);

        void onProgress(float percent);

        void onError(Exception e);

        void onComplete(File file);

        void onStop();
    }
}
