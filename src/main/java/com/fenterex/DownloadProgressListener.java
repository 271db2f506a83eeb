/*
 * Relays download events to a DownloadDialog: each callback updates the dialog's notification and
 * download button, and failures also show a toast. onStart stores the formatted total size that
 * onError later puts on the button; onComplete records the file and its length, then switches the
 * button to state 4 and clicks it. The button states are numbers: 1 while downloading, 3 on stop,
 * 4 on success, 0 after network errors and 5 after other failures.
 */
package com.fenterex;

import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;

final class DownloadProgressListener implements FileDownloader.DownloadListener2 {

    final DownloadDialog updater;
    private final DecimalFormat percentFormat;

    @Override
    public final void onProgress(float progress) {
        // The progress is formatted with the constructor's DecimalFormat and extended by
        // DecodeUtil.decodeAppend; the same text goes to both the notification and the button.
        StringBuilder builder = new StringBuilder().append(percentFormat.format(progress));
        String progressText = DecodeUtil.decodeAppend(new byte[]{-116}, new byte[]{}, builder);
        updater.notifier.showNotification(String.format(updater.progressFormat, UpdateManager.updateMessage),
                progressText, (int) progress, null);
        updater.downloadButton.setState(1).setProgress(progressText, progress);
    }

    DownloadProgressListener(DownloadDialog activity) {
        this.percentFormat = new DecimalFormat(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.updater = activity;
    }

    @Override
    public final void onStop() {
        updater.downloadButton.setState(3, updater.installingLabel);
        updater.notifier.showNotification(String.format(updater.progressFormat, UpdateManager.updateMessage), updater.hintText, 0, null);
    }

    @Override
    public final void onStart(long total) {
        updater.totalSize = updater.formatSize(total);
    }

    @Override
    public final void onComplete(File apkFile) {
        // A null or empty file counts as a failed download.
        if (apkFile != null && apkFile.length() > 0L) {
            updater.targetFile = apkFile;
            updater.updateFileSize();
            // Stores the file length under the file's name through UpdateManager.
            UpdateManager.saveFileLength(updater.context, apkFile.getName(), apkFile.length());
            updater.notifier.showNotification(
                    String.format(updater.progressFormat, UpdateManager.updateMessage),
                    updater.downloadingText + NativeBridge.decodeString(new byte[]{}, new byte[]{}) + updater.sizeSuffix,
                    100,
                    UpdateManager.getInstallIntent(updater.getContext().getApplicationContext(), updater.targetFile)
            );
            updater.downloadButton.setState(4);
            // Runs the button's click handling at once in its new state, without waiting for a
            // tap.
            updater.downloadButton.performClick();
        } else {
            updater.downloadButton.setState(5, updater.failureLabel);
            updater.notifier.showNotification(String.format(updater.progressFormat, UpdateManager.updateMessage),
                    updater.retryLabel, 0, null);
            ToastUtil.toast(updater.context, updater.retryLabel);
        }
    }

    @Override
    public final void onError(Exception ex) {
        // String concatenation turns a null exception message into the text "null".
        ToastUtil.toast(updater.context, updater.retryLabel + NativeBridge.decodeString(new byte[]{}, new byte[]{}) + ex.getMessage());
        updater.notifier.showNotification(String.format(updater.progressFormat, UpdateManager.updateMessage),
                updater.retryLabel, 0, null);
        // network failures leave the button ready for another attempt
        if (ex instanceof SocketTimeoutException || ex instanceof UnknownHostException || ex instanceof SocketException) {
            // The label uses totalSize, so it holds whatever onStart last stored, or the dialog's
            // earlier value if onStart never ran.
            updater.downloadButton.setState(0,
                    updater.progressPrefix + NativeBridge.decodeString(new byte[]{}, new byte[]{}) + updater.totalSize + NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        } else {
            updater.downloadButton.setState(5, updater.failureLabel);
        }
    }
}
