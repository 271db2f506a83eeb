/*
 * Downloads one URL into one local file on a pooled worker thread and reports back to a listener
 * on the main thread. Unless a restart is asked for, it resumes from the length of the file
 * already on disk. The download runnable posts Messages with codes 0 to 4 to a main-looper
 * Handler, which unpacks each one and calls the matching listener method. start and restart submit
 * the same runnable; stop and restart set a flag that the read loop checks. A restart during a
 * running download first asks it to stop, then a second pooled task waits for it to end and calls
 * restart again.
 */
package com.fenterex;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.decoder.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FileDownloader2 {
    /**
     * Checked after each read in the download loop; once set, the loop closes its streams and
     * reports code 4 instead of writing more.
     */
    private boolean stopRequested;
    private final DownloadListener2 listener;
    /**
     * Task that waits for the running download to end during a restart; while it runs, further
     * restart calls are reported as errors.
     */
    private Future<?> waitFuture;
    /**
     * When true, the runnable ignores any existing file length, sends no resume header and opens
     * the file without append, so it is rewritten from byte zero.
     */
    private boolean restart;
    private final String url;
    private final String filePath;
    private Future<?> downloadFuture;
    private final ExecutorService executor = Executors.newCachedThreadPool(); // 使用缓存线程池
    /**
     * Runs on the main looper, so every listener callback happens on the main thread whichever
     * pool thread sent the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 进度更新
                    // The percent comes from the message bundle and msg.obj carries the downloaded
                    // byte count as a boxed Long.
                    float percent = msg.getData().getFloat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    listener.onProgress(percent, (long) msg.obj);
                    break;
                case 1: // 下载完成
                    listener.onComplete((File) msg.obj);
                    break;
                case 2: // 错误处理
                    listener.onError((Exception) msg.obj);
                    break;
                case 3: // 开始下载
                    Bundle data = msg.getData();
                    // Reads two longs from the bundle and passes them to onStart as the total byte
                    // count and the bytes already on disk.
                    long totalLength = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long loaded = data.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    listener.onStart(totalLength, loaded);
                    break;
                case 4: // 停止
                    listener.onStop();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * A progress message is sent only when more than this many milliseconds have passed since the
     * last one, or when the byte count reaches the total.
     */
    public int progressIntervalMs = 888; // 进度更新间隔（毫秒）
    /**
     * Starts at zero, so the first chunk read always triggers a progress message, since the
     * current time is far above the interval.
     */
    private long lastProgressTime = 0;
    private final Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                String path = filePath;
                File file = new File(path);
                long informFileLength = 0L;
                // The length of a partial file left from an earlier run becomes the resume offset.
                if (!restart && file.exists()) {
                    informFileLength = file.length();
                }
                String urlString = url;
                URL url = new URL(urlString);
                // Proxy.NO_PROXY makes the connection ignore any system proxy setting.
                connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                connection.setRequestMethod(StringDecoder.decode(new byte[]{-68, -94, -81}, new byte[]{}));
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty(StringDecoder.decode(new byte[]{87, -90, 122, -89, 113, -86, 96, -96, 123, -89}, new byte[]{}), StringDecoder.decode(new byte[]{-45, -101, -3, -114, -75, -65, -12, -105, -18, -101}, new byte[]{}));
                // Adds a header carrying the existing length between a decoded prefix and suffix;
                // for example, a 5000-byte file puts 5000 in that value.
                if (informFileLength > 0L && !restart) {
                    String key = StringDecoder.decode(new byte[]{-38, 60, -26, 58, -19}, new byte[]{});
                    byte[] value = new byte[]{-99, -111, -117, -115, -116, -43};
                    connection.setRequestProperty(key, StringDecoder.decode(value, new byte[]{}) + informFileLength + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Creates missing parent directories and an empty file, so the target exists even
                // if nothing is written.
                File parent = file.getParentFile();
                if (!parent.isDirectory()){
                    parent.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                long fileLength = 0L;
                // getContentLengthLong exists only from API 24; older devices use the int version.
                // Both return -1 when the length is unknown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                    fileLength = connection.getContentLength(); // 获取响应内容长度
                }else {
                    fileLength = connection.getContentLengthLong();
                }

                // A zero-length body is reported as complete at once with the existing file,
                // without opening any stream.
                if(fileLength==0){
                    connection.disconnect();
                    Message msg = Message.obtain(handler);
                    msg.what = 1;
                    msg.obj = file;
                    handler.sendMessage(msg);
                    return;
                }
                if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    informFileLength = 0L; // 服务器未按断点续传，返回了完整文件
                }
                // For example, 5000 bytes on disk and a 206 response with length 3000 give a total
                // of 8000, and the count starts at 5000.
                long totalLength = fileLength + informFileLength;
                // Appends only when resuming; after a 200 the offset is zero, so the file is
                // truncated and written from the start.
                FileOutputStream outputStream = new FileOutputStream(file, informFileLength > 0L);
                long downloadedLength = informFileLength;
                int responseCode = connection.getResponseCode();
                // Any code other than 200 or 206 is reported as an error whose message is the
                // numeric code.
                if (HttpURLConnection.HTTP_OK != responseCode && HttpURLConnection.HTTP_PARTIAL != connection.getResponseCode()) {
                    Message msg = Message.obtain(handler);
                    msg.what = 2; // 2 表示错误处理
                    msg.obj = new Exception(connection.getResponseCode() + "");
                    handler.sendMessage(msg);
                } else {
                    // onStart is posted before any body byte is read.
                    Message startMessage = Message.obtain(handler);
                    startMessage.what = 3;
                    Bundle data = new Bundle();
                    data.putLong(StringDecoder.decode(new byte[]{-126, -26, -120, -22, -88, -22, -118, -24, -112, -25}, new byte[]{}), totalLength);
                    data.putLong(StringDecoder.decode(new byte[]{-9, -67, -26, -70, -15, -90, -32, -101, -3, -78, -15}, new byte[]{}), informFileLength);
                    startMessage.setData(data);
                    handler.sendMessage(startMessage);
                    InputStream inputStream = connection.getInputStream();
                    // The body is copied in chunks of up to 1024 bytes.
                    byte[] buffer = new byte[1024];
                    int len;
                    while (true) {
                        len = inputStream.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        // The stop check runs after a read, so the chunk read when the flag is
                        // seen is thrown away.
                        if (!stopRequested) {
                            outputStream.write(buffer, 0, len);
                            downloadedLength += len;
                            long currentTime = System.currentTimeMillis();

                            // 控制回调频率
                            if (currentTime - lastProgressTime > progressIntervalMs || downloadedLength == totalLength) {
                                Message msg = Message.obtain(handler);
                                msg.what = 0;
                                Bundle data_0 = msg.getData();
                                // The percent is downloaded * 100 / total as a float; for example,
                                // 6000 of 8000 gives 75.0.
                                data_0.putFloat(StringDecoder.decode(new byte[]{9, -96, 22, -75, 11, -73, 10, -95}, new byte[]{}), (float) downloadedLength * 100 / totalLength);
                                msg.obj = downloadedLength;
                                handler.sendMessage(msg);
                                lastProgressTime = System.currentTimeMillis();
                            }
                        } else {
                            inputStream.close();
                            outputStream.close();
                            connection.disconnect();
                            // The return skips the completion check; the finally block still runs
                            // disconnect.
                            handler.sendEmptyMessage(4); // 停止
                            return;
                        }
                    }
                    inputStream.close();
                    outputStream.close();
                    // The download counts as complete when the length was unknown and the stream
                    // ended, or when the count reached the total. A stream that ends short is
                    // reported as an error instead.
                    if (fileLength < 0 || downloadedLength == totalLength) {
                        Message msg = Message.obtain(handler);
                        msg.what = 1; // 1 表示下载完成，长度未知时读完即完成
                        msg.obj = file;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain(handler);
                        msg.what = 2;
                        msg.obj = new Exception(StringDecoder.decode(new byte[]{85, -48, 68, -41, 83, -53, 66, -10, 95, -33, 83, -123, 23, -104, 22, -58, 89, -53, 66, -64, 88, -47, 122, -64, 88, -62, 66, -51}, new byte[]{}));
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // Any exception, including a malformed URL or an I/O failure, is reported through
                // code 2.
                e.printStackTrace();
                Message msg = Message.obtain(handler);
                msg.what = 2; // 2 表示错误处理
                msg.obj = e;
                handler.sendMessage(msg);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    };

    /**
     * Stores the filePath argument as the request URL and outputDir as the full destination file
     * path; context is not kept.
     */
    public FileDownloader2(Context context, String filePath, String outputDir, DownloadListener2 listener) {
        this.url = filePath;
        this.filePath = outputDir;
        this.listener = listener;
    }

    /**
     * 请求停止下载
     * @param restart 是否准备重新开始下载
     */
    private void requestStop(boolean restart) {
        // While a download runs, this only sets the flag, and onStop arrives later from the loop.
        // Otherwise onStop is sent at once, except when called for a restart.
        if (downloadFuture != null && !downloadFuture.isDone()) {
            stopRequested = true;
        } else {
            if (!restart){
                handler.sendEmptyMessage(4); // 停止
            }
        }
    }

    /**
     * 开始下载
     */
    public void start() {
        // A second start during a running download produces an error callback rather than a second
        // task.
        if (downloadFuture != null && !downloadFuture.isDone()) {
            Message msg = Message.obtain(handler);
            msg.what = 2;
            msg.obj = new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessage(msg);
        } else {
            stopRequested = false;
            restart = false;
            // Asynchronous task for downloading
            downloadFuture = executor.submit(downloadTask);
        }
    }

    /**
     * 重新开始下载
     */
    public void restart() {
        // This sets the stop flag first, so the running download ends at its next read.
        requestStop(true);
        if (downloadFuture != null && !downloadFuture.isDone()) {
            if (waitFuture != null && !waitFuture.isDone()) {
                Message msg = Message.obtain(handler);
                msg.what = 2;
                msg.obj = new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.sendMessage(msg);
                return;
            }
            // The waiter polls downloadFuture in a loop until it is done, then calls restart
            // again. That call finds no running download and submits a fresh one with restart set.
            waitFuture = executor.submit(new Runnable() {
                @Override
                public void run() {
                    // 等待当前下载任务结束后再重新开始
                    while(true){
                        if(downloadFuture.isDone()){
                            break;
                        }
                    }
                    restart();
                }
            });
        } else {
            // Clearing the stop flag keeps a stale request from ending the new run at once, and
            // restart makes it discard the existing file.
            stopRequested = false;
            restart = true;
            // Asynchronous task for downloading
            downloadFuture = executor.submit(downloadTask);
        }
    }

    /**
     * If no download is running, the listener still receives onStop right away.
     */
    public void stop() {
        requestStop(false);
    }

    /**
     * Every method is called on the main thread through the handler.
     */
    public interface DownloadListener2 {
        void onStop();
        void onProgress(float p, long bytesDownloaded);
        void onStart(long totalBytesInform, long bytesInform);
        void onComplete(File file);
        void onError(Exception e);
    }
}
