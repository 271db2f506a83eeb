package com.galrelia.sdk;

public interface DownloadCallback {

    void onProgress(int progress);

    void onMessage(String message);

    void onMessage(String title, String message);
}
