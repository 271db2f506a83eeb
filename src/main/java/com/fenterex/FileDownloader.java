/*
 * Downloads a URL into a local file on a worker thread and reports start, progress, completion,
 * stop and errors to a listener on the main thread. Callers use start to download from scratch,
 * resume to continue from the file's current length, and stop to cancel. The worker reads the
 * shared restart and cancelled flags and never calls the listener directly: it sends Messages with
 * codes 0 to 4 to the main-looper handler, which dispatches them to the listener.
 */
package com.fenterex;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nativebridge.NativeBridge;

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
    private final DownloadListener2 listener;

    /**
     * A cached pool lets the waiting task submitted by start run alongside the download it waits
     * for.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper so every listener callback runs on the main thread; codes are 0
     * progress, 1 complete, 2 error, 3 start and 4 stop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listener.onComplete((File) msg.obj);
                    break;
                case 2:
                    listener.onError((Exception) msg.obj);
                    break;
                case 3:
                    Bundle bundle = msg.getData();
                    // The long read from the bundle sent by the worker with code 3 is passed to
                    // onStart.
                    long length = bundle.getLong(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    bundle.getLong(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    listener.onStart(length);
                    break;
                case 4:
                    listener.onStop();
                    break;
                case 0:
                    float progress = msg.getData().getFloat(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    ((Long) msg.obj).longValue();
                    listener.onProgress(progress);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Null or done means no download is running; start, resume and stop all branch on this.
     */
    private Future<?> downloadFuture;
    private Future<?> waitFuture;
    /**
     * Minimum milliseconds between progress messages, read by the worker on every chunk, so a
     * change takes effect during a running download.
     */
    public int progressIntervalMs = 888;
    /**
     * Set by stop or start and checked by the worker after each read.
     */
    private boolean cancelled;
    /**
     * True makes the worker ignore existing file content and start from offset 0.
     */
    private boolean restart;

    public FileDownloader(String url, String filePath, DownloadListener2 listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    /**
     * With nothing running, code 4 is sent at once; otherwise only the flag is set and the worker
     * sends code 4 when it sees it.
     */
    public final void stop() {
        if (downloadFuture == null || downloadFuture.isDone()) {
            handler.sendEmptyMessage(4);
        } else {
            this.cancelled = true;
        }
    }

    /**
     * Continues from the existing file length because restart is false; calling it while a
     * download runs reports an error instead.
     */
    public final void resume() {
        if (downloadFuture == null || downloadFuture.isDone()) {
            this.cancelled = false;
            this.restart = false;
            this.downloadFuture = executor.submit(downloadTask);
        }else {
            Message message = Message.obtain(handler);
            message.what = 2;
            message.obj = new RuntimeException(NativeBridge.decode(new byte[]{}, new byte[]{}));
            handler.sendMessage(message);
        }
    }

    /**
     * A running download is first flagged to cancel, so the second check then waits for it rather
     * than starting a second worker on the same file.
     */
    public final void start() {
        if (downloadFuture != null && !downloadFuture.isDone()) {
            this.cancelled = true;
        }
        if (downloadFuture == null || downloadFuture.isDone()) {
            this.cancelled = false;
            this.restart = true;
            this.downloadFuture = executor.submit(downloadTask);
        } else if (waitFuture != null && !waitFuture.isDone()) {
            // 当前正在等待队列中的任务执行完毕
            Message message = Message.obtain(handler);
            // A restart is already queued behind the running download, so this request is rejected
            // as an error.
            message.what = 2;
            message.obj = new RuntimeException(NativeBridge.decode(new byte[]{}, new byte[]{}));
            handler.sendMessage(message);
        } else {
            // 每次取消已有下载任务后,都会有一段时间的延迟,等待延迟完毕后再重新执行下载任务
            waitFuture = executor.submit(new Runnable() {
                @Override
                public final void run() {
                    // Blocks until the cancelled download ends (its exceptions are only printed),
                    // then calls start again, which now sees a done future and begins afresh.
                    try {
                        // 等待当前任务执行完毕
                        downloadFuture.get();
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                    // 确保当前任务执行完毕
                    while (!downloadFuture.isDone()) {

                    }
                    // 取消当前任务完毕,执行下载任务
                    start();
                }
            });
        }
    }

    /**
     * Kept across runs; starting at 0 makes the first chunk of a run always emit progress.
     */
    private long lastUpdateTime = 0;

    private final Runnable downloadTask = new Runnable() {
        @Override
        public final void run() {
            long downloadStartPosition;
            HttpURLConnection connection = null;
            File file = new File(FileDownloader.this.filePath);
            // When resuming, the bytes already on disk become the start offset.
            if (!FileDownloader.this.restart && file.exists()) {
                downloadStartPosition = file.length();
            } else {
                downloadStartPosition = 0L;
            }
            try {
                InputStream inputStream;
                URL url = new URL(FileDownloader.this.url);
                int responseCode;
                connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                connection.setRequestMethod(NativeBridge.decode(new byte[]{1, -83, 18}, new byte[]{}));
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty(
                        NativeBridge.decode(new byte[]{105, -73, 68, -74, 79, -69, 94, -79, 69, -74}, new byte[]{}),
                        NativeBridge.decode(new byte[]{57, -87, 23, -68, 95, -115, 30, -91, 4, -87}, new byte[]{}));

                // Only a resume with a nonzero offset adds this request property, whose value
                // embeds the offset.
                if (downloadStartPosition > 0 && !FileDownloader.this.restart) {
                    connection.setRequestProperty(
                            NativeBridge.decode(new byte[]{76, 7, 112, 1, 123}, new byte[]{}),
                            NativeBridge.decode(new byte[]{66, -61, 84, -33, 83, -121}, new byte[]{})
                                    + downloadStartPosition
                                    + NativeBridge.decode(new byte[]{}, new byte[]{}));
                }

                // Creating the directory and an empty file lets the output stream open even on a
                // first download.
                File parentFile = file.getParentFile();
                if (!parentFile.isDirectory()) {
                    parentFile.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                long totalLength;
                // The long getter exists only from API 24; older devices use the int version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    totalLength = connection.getContentLengthLong();
                } else {
                    totalLength = connection.getContentLength();
                }
                // A zero length completes at once with the file as it is, without reading a body.
                if (totalLength == 0L) {
                    connection.disconnect();
                    Message message = Message.obtain(handler);
                    message.what = 1;
                    message.obj = file;
                    handler.sendMessage(message);
                } else {
                    // A 200 means the full file came back, so the offset drops to 0 and the stream
                    // below overwrites instead of appending.
                    if (200 == connection.getResponseCode()) {
                        downloadStartPosition = 0L; // 服务器未按断点续传，返回了完整文件
                    }
                    // The reported length covers only the remaining bytes; for example 400 bytes
                    // on disk plus 600 reported gives a total of 1000.
                    totalLength += downloadStartPosition;
                    FileOutputStream fileOS = new FileOutputStream(file, downloadStartPosition > 0L);
                    responseCode = connection.getResponseCode();
                    // Any code other than 200 or 206 is reported as an error whose message is the
                    // code.
                    if (200 != responseCode && 206 != connection.getResponseCode()) {
                        Message message = Message.obtain(handler);
                        message.what = 2;
                        message.obj = new Exception("" + connection.getResponseCode());
                        handler.sendMessage(message);
                    } else {
                        Message message = Message.obtain(handler);
                        // Code 3 carries the total length and the start offset.
                        message.what = 3;
                        Bundle data = new Bundle();
                        data.putLong(NativeBridge.decode(
                                new byte[]{-60, -91, -50, -87, -18, -87, -52, -85, -42, -92}, new byte[]{}),
                                totalLength);
                        data.putLong(NativeBridge.decode(
                                new byte[]{-41, -15, -58, -10, -47, -22, -64, -41, -35, -2, -47}, new byte[]{}),
                                downloadStartPosition);
                        message.setData(data);
                        handler.sendMessage(message);
                        inputStream = connection.getInputStream();
                        // Reads 1 KB at a time, so a stop takes effect within one chunk.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int len;
                            if ((len = inputStream.read(buffer)) == -1) {
                                break;
                            }

                            if (!FileDownloader.this.cancelled) {
                                fileOS.write(buffer, 0, len);
                                downloadStartPosition += len;
                                // Progress is sent when more than progressIntervalMs has passed or
                                // on the final byte; with 888 ms, chunks arriving 100 ms apart
                                // produce about one message per nine chunks.
                                if (System.currentTimeMillis() - lastUpdateTime > progressIntervalMs || downloadStartPosition == totalLength) {
                                    Message progressMessage = Message.obtain(handler);
                                    progressMessage.what = 0;
                                    Bundle bundleData = progressMessage.getData();
                                    bundleData.putFloat(NativeBridge.decode(
                                            new byte[]{43, -74, 52, -93, 41, -95, 40, -73}, new byte[]{}),
                                            downloadStartPosition * 100.0F / totalLength);
                                    progressMessage.obj = downloadStartPosition;
                                    handler.sendMessage(progressMessage);
                                    lastUpdateTime = System.currentTimeMillis();
                                }
                            } else {
                                // Cancel path: closes the streams and reports a stop instead of
                                // completion.
                                inputStream.close();
                                fileOS.close();
                                connection.disconnect();
                                handler.sendEmptyMessage(4);
                                return;
                            }
                        }
                        // An unknown length (negative) counts as complete once the stream ends;
                        // otherwise the byte count must match the total exactly or an error is
                        // sent.
                        if (connection.getContentLength() < 0 || downloadStartPosition == totalLength) {
                            inputStream.close();
                            fileOS.close();
                            message = Message.obtain(handler);
                            message.what = 1;
                            message.obj = file;
                            handler.sendMessage(message);
                        } else {
                            inputStream.close();
                            fileOS.close();
                            message = Message.obtain(handler);
                            message.what = 2;
                            message.obj = new Exception(NativeBridge.decode(new byte[]{
                                    -78, -89, -93, -96, -76, -68, -91, -127, -72, -88, -76, -14, -16, -17,
                                    -15, -79, -66, -68, -91, -73, -65, -90, -99, -73, -65, -75, -91, -70
                            }, new byte[]{}));
                            handler.sendMessage(message);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a bad URL or an I/O error, reaches the listener as code
                // 2.
                e.printStackTrace();
                Message message = Message.obtain(handler);
                message.what = 2;
                message.obj = e;
                handler.sendMessage(message);
            } finally {
                // Runs on every path, including the early return after cancel.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    };

    /**
     * All callbacks arrive on the main thread through the handler; onProgress receives a
     * percentage from 0 to 100.
     */
    public interface DownloadListener2 {
        void onStart(long length);

        void onProgress(float progress);

        void onComplete(File file);

        void onStop();

        void onError(Exception e);
    }
}
