package com.galrelia.sdk;

import java.io.File;

/**
 * 更新包下载进度：更新通知栏和按钮，下载完成后记下文件大小并安装
 */
final class DownloadListener implements FileDownloader.Listener {
    final UpdateDialog dialog;

    DownloadListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStart(long totalLength) {
        dialog.sizeText = dialog.formatSize(totalLength);
    }

    @Override
    public final void onProgress(float percent) {
        dialog.downloader.showNotification(String.format(dialog.progressFormat, UpdateInstaller.versionName),
                dialog.downloadingText, (int) percent, null);
    }

    @Override
    public final void onError(Exception e) {
        dialog.actionButton.setText(dialog.negativeText);
        dialog.actionButton.setState(5);
    }

    @Override
    public final void onComplete(File file) {
        dialog.apkFile = file;
        UpdateInstaller.saveFileSize(dialog.context, file.getName(), file.length());
        dialog.downloader.showNotification(String.format(dialog.progressFormat, UpdateInstaller.versionName),
                dialog.completeText, 100, UpdateInstaller.createInstallIntent(dialog.context.getApplicationContext(), file));
        dialog.actionButton.setText(dialog.installText);
        dialog.actionButton.setState(4);
        dialog.actionButton.performClick();
    }

    @Override
    public final void onStop() {
        dialog.actionButton.setState(3);
    }
}
