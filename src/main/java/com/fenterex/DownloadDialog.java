/*
 * Shows an app-update dialog whose single progress button drives a download-then-install flow for
 * one file from one URL. The constructor stores the update flags and looks up the labels by
 * resource name. onCreate builds the layout, creates the NotificationHelper and a FileDownloader
 * tied to a DownloadProgressListener for this dialog, and picks the starting button state from
 * alreadyDownloaded. Each button click goes through handleButtonState, which reads the button's
 * current state number, acts on downloadTask or UpdateManager, and moves the button to its next
 * state. updateFileSize fetches the remote size on a worker thread and posts it to the button
 * label. Detaching from the window stops the download.
 */
package com.fenterex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.progress_button.AnimButtonLayout;
import com.nativebridge.NativeBridge;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 下载对话框
 */
public final class DownloadDialog extends Dialog implements View.OnClickListener {

    /**
     * Label strings are resolved once in the constructor from string resources looked up by name,
     * so later state changes reuse them without further lookups.
     */
    private final String successLabel;
    final String progressPrefix;
    final String hintText;
    final String failureLabel;
    final String downloadingText;
    final String retryLabel;
    /**
     * Stays true until the user accepts the network confirmation in state 0; after that, later
     * state-0 clicks resume the download without asking again.
     */
    boolean checkNetwork = true;
    private final String connectingLabel;
    final String progressFormat;
    final String sizeSuffix;
    final String installingLabel;
    private final String toastMessage;
    final Context context;
    /**
     * 是否强制更新
     */
    private final boolean forced;
    /**
     * 更新信息
     */
    private final String messageHtml;
    private final String downloadUrl;
    /**
     * 是否已下载
     */
    boolean alreadyDownloaded;
    File targetFile;
    private RelativeLayout rootView;
    /**
     * Stays null for forced updates, because onCreate only creates the close icon when the update
     * is optional.
     */
    @Nullable
    private ImageView closeButton;
    AnimButtonLayout downloadButton;
    /**
     * 更新信息文本框
     */
    private TextView messageView;
    NotificationHelper notifier;
    /**
     * Created in onCreate, so onClick and onDetachedFromWindow depend on onCreate having run
     * first.
     */
    FileDownloader downloadTask;
    /**
     * Number pattern used by formatSize for the scaled size value.
     */
    private final DecimalFormat sizeFormat = new DecimalFormat(NativeBridge.decodeString(new byte[]{}, new byte[]{}));

    /**
     * @param context           上下文对象
     * @param forced            是否强制安装
     * @param content           更新内容
     * @param downloadUrl       下载地址
     * @param alreadyDownloaded 是否已下载
     * @param targetFile        目标文件
     */
    public DownloadDialog(Context context, boolean forced, String content, String downloadUrl, boolean alreadyDownloaded, File targetFile) {
        // The dialog theme is found by resource name through ResourceHelper instead of a compiled
        // R id.
        super(context, ResourceHelper.getStyleId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        //初始化数据
        this.context = context;
        this.forced = forced;
        this.messageHtml = content;
        this.downloadUrl = downloadUrl;
        this.alreadyDownloaded = alreadyDownloaded;
        this.targetFile = targetFile;
        // The strings are fetched here, so the context's resources must be usable at construction
        // time, before the dialog is shown.
        this.successLabel = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.progressPrefix = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.hintText = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.failureLabel = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.downloadingText = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.retryLabel = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.connectingLabel = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.progressFormat = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.sizeSuffix = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.installingLabel = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        this.toastMessage = ResourceHelper.getString2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化UI控件
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(ResourceHelper.getLayoutId(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})), null, false);
        downloadButton = rootView.findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        downloadButton.setButtonRadius(DensityUtil.dpToPx(getContext(), 8.0F));
        downloadButton.getDownloadProgressButton().setProgressBtnBackgroundSecondColor(ResourceHelper.getColor2(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        downloadButton.setForeground(ResourceHelper.getDrawable2(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        messageView = rootView.findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        messageView.setTextIsSelectable(true);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        downloadButton.setOnClickListener(this);
        notifier = new NotificationHelper(getContext());
        // Uses targetFile's absolute path, so targetFile must be non-null by the time the dialog
        // is created.
        downloadTask = new FileDownloader(downloadUrl, targetFile.getAbsolutePath(), new DownloadProgressListener(this));
        setCanceledOnTouchOutside(false);
        // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.setText(Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            messageView.setText(Html.fromHtml(messageHtml));
        }
        // The content is fixed at 320 by 356 dp and centred, while the window itself is stretched
        // to the full screen below.
        setContentView(rootView, new FrameLayout.LayoutParams(
                DensityUtil.dpToPx(getContext(), 320.0F),
                DensityUtil.dpToPx(getContext(), 356.0F),
                Gravity.CENTER));
        // A finished download starts in state 4 with the success label and posts a notification at
        // 100 percent that carries the install intent, so the user can install from either place.
        if (alreadyDownloaded) {
            downloadButton.setState(4, successLabel);
            notifier.showNotification(
                    String.format(progressFormat, UpdateManager.updateMessage),
                    downloadingText + NativeBridge.decodeString(new byte[]{}, new byte[]{}) + sizeSuffix,
                    100, UpdateManager.getInstallIntent(getContext().getApplicationContext(), targetFile));
        } else {
            // A fresh download starts in state 0, and updateFileSize may then append the remote
            // size to this label.
            downloadButton.setState(0, progressPrefix);
            updateFileSize();
        }
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Turning off clipping on the window frame that holds rootView lets the root view draw
            // past its bounds, which the close icon's negative margins rely on.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).setClipChildren(false);
                ((ViewGroup) parent).setClipToPadding(false);
            }
        }
        // Forced updates cannot be dismissed with the back key, and the close icon below is only
        // added when the update is optional.
        setCancelable(!forced);
        //如果是可选更新
        if (!forced) {
            closeButton = new ImageView(getContext());
            closeButton.setImageResource(ResourceHelper.getDrawableId(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
            closeButton.setOnClickListener(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Negative top and end margins of 5 dp and 3 dp shift the icon up and out past the
            // corner of the card.
            layoutParams.setMargins(0, -DensityUtil.dpToPx(getContext(), 5.0F), -DensityUtil.dpToPx(getContext(), 3.0F), 0);
            rootView.addView(closeButton, layoutParams);
        }
    }

    /**
     * 处理下载按钮的点击
     */
    private void handleButtonState() {
        // The button's state number decides the action: 0 starts, 1 pauses to 3, 3 resumes to 1, 4
        // installs, 5 restarts from zero, and 2 only re-applies itself.
        switch (downloadButton.getState()) {
            case 0: {
                if (checkNetwork) {
                    String networkType = CoreData.getInstance().getNetWrokType();
                    // When the current network type differs from the expected value, the download
                    // waits for the user's confirmation; cancelling leaves the button in state 0.
                    if (!NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(networkType)) {
                        // 非指定网络时先让用户确认
                        ConfirmDialog dialog = new ConfirmDialog(context);
                        dialog.show();
                        dialog.setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onContinue() {
                                checkNetwork = false;
                                downloadTask.resume();
                                downloadButton.setState(1, NativeBridge.decodeString(new byte[]{}, new byte[]{13, -18}));
                            }
                        });
                        // Breaking here keeps state 0 until onContinue resumes the download and
                        // sets state 1 itself.
                        break;
                    } else {
                        downloadTask.resume();
                    }
                } else {
                    downloadTask.resume();
                }
                downloadButton.setState(1, NativeBridge.decodeString(new byte[]{}, new byte[]{13, -18}));
                break;
            }
            // Pausing stops the transfer but keeps progress, so state 3 can resume it later.
            case 1: {
                downloadTask.stop();
                downloadButton.setState(3, installingLabel);
                break;
            }
            case 2: {
                downloadButton.setState(2);
                break;
            }
            // resume, not start, continues from where state 1 stopped.
            case 3: {
                downloadTask.resume();
                downloadButton.setState(1, NativeBridge.decodeString(new byte[]{}, new byte[]{46, -6}));
                break;
            }
            case 4: {
                // Clicks alternate: the first click makes the count 1 and installs directly; the
                // next makes it 2, resets it to 0 and asks the user. Choosing the positive button
                // re-enters this case with count 0, so it installs again.
                if (++clickCount > 1) {
                    clickCount = 0;
                    Dialog confirmDialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                            .setMessage(NativeBridge.decodeString(new byte[]{}, new byte[]{}))
                            .setPositiveButton(successLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handleButtonState();
                                }
                            })
                            .setNegativeButton(failureLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The negative choice clears progress and calls start instead
                                    // of resume, so the file is downloaded again from the
                                    // beginning.
                                    downloadButton.resetProgress();
                                    downloadTask.start();
                                    downloadButton.setState(1, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                                }
                            })
                            .create();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.show();
                } else {
                    // The button is disabled and shown as state 2 while installing, and the
                    // callback re-enables it and sets state 4 on success or 5 on failure.
                    downloadButton.setEnabled(false);
                    downloadButton.setState(2, connectingLabel);
                    UpdateManager.installApk(context, targetFile, new UpdateManager.InstallCallback() {
                        @Override
                        public void onInstallResult(boolean success) {
                            if (success) {
                                downloadButton.setState(4, successLabel);
                            } else {
                                downloadButton.setState(5, failureLabel);
                            }
                            downloadButton.setEnabled(true);
                        }
                    });
                }
                break;
            }
            // After a failed install, the progress is cleared and the file is fetched again with
            // start.
            case 5: {
                downloadButton.resetProgress();
                downloadTask.start();
                downloadButton.setState(1, NativeBridge.decodeString(new byte[]{}, new byte[]{48, 109}));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 手动安装按钮点击几次后再弹窗
     */
    private int clickCount = 0;

    @Override
    public final void onClick(View v) {
        // Clicks on the close icon are handled apart from clicks on the progress button; the toast
        // text is shown when the update is forced.
        if (v == closeButton) {
            if (forced) {
                // 强制更新，弹出提示
                ToastUtil.mctoast(context, toastMessage, 0L);
            } else {
                // 非强制更新，点击叉叉取消
                cancel();
            }
        } else if (v == downloadButton) {
            handleButtonState();
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // For optional updates, closing the dialog also clears the ReferResolver analytics flag.
        if (!forced) {
            ReferResolver.analyticsEnabled = false;
        }
        // Any running transfer is stopped whenever the dialog leaves the window, so dismissing the
        // dialog ends the download.
        downloadTask.stop();
    }

    /**
     * Filled in by the worker thread in updateFileSize; while empty, the next call fetches the
     * size again.
     */
    String totalSize;

    /**
     * 格式化文件大小
     *
     * @param length 文件长度
     * @return 格式化后长度
     */
    public final String formatSize(long length) {
        // Binary units are used: below 1048576 bytes the value is divided by 1024, below
        // 1073741824 by 1048576, otherwise by 1073741824. For example, 3145728 bytes falls in the
        // middle range and formats as 3 before DecodeUtil.decodeAppend adds that range's own byte
        // pair.
        if (length < 1048576L) {
            return DecodeUtil.decodeAppend(new byte[]{-116, 76}, new byte[]{-14, 57}, new StringBuilder().append(sizeFormat.format(length / 1024.0)));
        } else if (length < 1073741824L) {
            return DecodeUtil.decodeAppend(new byte[]{-43, 88}, new byte[]{-26, 104}, new StringBuilder().append(sizeFormat.format(length / 1.048576E06)));
        } else {
            return DecodeUtil.decodeAppend(new byte[]{-115, 81}, new byte[]{-19, 54}, new StringBuilder().append(sizeFormat.format(length / 1.073741824E09)));
        }
    }

    public final void updateFileSize() {
        // Only runs while the button is still in state 0, so a size that arrives late does not
        // overwrite the label after the download has started.
        if (downloadButton != null && downloadButton.getState() == 0) {
            if (TextUtils.isEmpty(totalSize)) {
                // The HTTP request runs on a new thread because network calls are not allowed on
                // the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL url = new URL(downloadUrl);
                            // Proxy.NO_PROXY makes the size request bypass any configured proxy,
                            // and the request fails after 10 seconds of connecting or reading.
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                            connection.setRequestMethod(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                            connection.setReadTimeout(10000);
                            connection.setConnectTimeout(10000);
                            // getContentLengthLong exists from API 24; the int version is used
                            // below that.
                            long contentLength = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    ? connection.getContentLengthLong()
                                    : connection.getContentLength();
                            totalSize = formatSize(contentLength);
                            connection.disconnect();
                            // Calling again with totalSize now set takes the else branch, which
                            // re-checks state 0 and updates the label. If the request throws, the
                            // exception is ignored and the label stays as set in onCreate.
                            updateFileSize();
                        } catch (Exception ignored) {
                        }
                    }
                }).start();
            } else {
                // post moves the label change from the worker thread onto the button's UI thread.
                downloadButton.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadButton.setButtonText(progressPrefix + NativeBridge.decodeString(new byte[]{}, new byte[]{}) + totalSize + NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }
}
