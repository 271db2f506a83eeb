/*
 * Shows an update dialog whose single AnimButtonLayout moves through numbered states while a
 * FileDownloader2 fetches the package to apkFile and reports through DownloadListener2. onCreate
 * inflates the layout, renders the HTML message and builds the downloader. It then either starts
 * in state 4 with a completed notification when autoInstall is set, or starts in state 0 and looks
 * up the file size. Each button tap goes through advanceState, which starts, stops, restarts or
 * hands the file to FileDownloader.download depending on the current state. forceUpdate blocks
 * cancelling and the close icon, and detaching from the window stops the download.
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
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.progress_button.AnimButtonLayout;
import com.decoder.StringDecoder;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.text.DecimalFormat;

// 弹窗更新
public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Created only for non-forced updates, so it stays null otherwise; onClick compares the tapped
     * view against it by reference.
     */
    @Nullable
    private ImageView closeView;
    private TextView messageText;
    private RelativeLayout rootView;

    private final String positiveLabel;
    final String updateLabel;
    final String openLabel;
    final String notificationTitleFormat;
    private final String downloadingLabel;

    /**
     * When true, the dialog cannot be cancelled, no close icon is added, and
     * ReferResolver.paymentEnabled is left unchanged on detach.
     */
    private final boolean forceUpdate;

    private final String message;
    private final String downloadUrl;

    AnimButtonLayout downloadButton;

    final Context context;
    private final DecimalFormat sizeFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private final String closeHint;

    /**
     * Decides the starting path in onCreate: true goes straight to state 4 instead of downloading.
     */
    boolean autoInstall;
    File apkFile;
    /**
     * Filled by the background size lookup in startDownload; stays empty until that lookup
     * succeeds.
     */
    String totalSize;

    FileDownloader2 fileDownloader;

    /**
     * While true, leaving state 0 checks the network type before the download starts.
     */
    boolean confirmOnMobile = true;

    public UpdateDialog(Context context, boolean forceUpdate, String message, String downloadUrl,
            boolean autoInstall, File apkFile) {
        super(context, ResourceUtils.getStyleId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.context = context;
        this.forceUpdate = forceUpdate;
        this.message = message;
        this.downloadUrl = downloadUrl;
        this.autoInstall = autoInstall;
        this.apkFile = apkFile;
        // All labels are resolved once here so every later state change reuses the same strings.
        positiveLabel = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadedLabel = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        updateLabel = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        installLabel = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressLabel = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        openLabel = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadingLabel = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        notificationTitleFormat = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressSuffix = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        retryLabel = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeHint = ResourceUtils.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                ResourceUtils.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})),
                null, false);

        // 下载按钮
        downloadButton = rootView.findViewById(ResourceUtils.getViewId(getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
        );
        downloadButton.setButtonRadius(DimenUtil.dpToPx(getContext(), 8.0F));
        downloadButton.getDownloadProgressButton().setProgressBtnBackgroundSecondColor(ResourceUtils.getColor2(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        downloadButton.setForeground(ResourceUtils.getDrawable2(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

        messageText = rootView.findViewById(ResourceUtils.getViewId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        messageText.setTextIsSelectable(true);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        downloadButton.setOnClickListener(this);

        downloader = new NotificationHelper(getContext());
        // Both startDownload and advanceState use fileDownloader, so it is built before the
        // starting state is chosen below.
        fileDownloader = new FileDownloader2(getContext(), downloadUrl, apkFile.getAbsolutePath(), new DownloadListener2(this));

        setCanceledOnTouchOutside(false);

        String content = message;

        // The two-argument Html.fromHtml exists from API 24 and older versions use the
        // one-argument form; either way the message is parsed as HTML, and its links react to taps
        // through the LinkMovementMethod set above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            messageText.setText(Html.fromHtml(content, 0));
        } else {
            messageText.setText(Html.fromHtml(content));
        }

        // 设置弹窗宽高
        setContentView(rootView, new FrameLayout.LayoutParams(
                DimenUtil.dpToPx(getContext(), 320.0F),
                DimenUtil.dpToPx(getContext(), 356.0F), Gravity.CENTER));

        if (autoInstall) {
            downloadButton.setState(4, positiveLabel);
            // The notification is posted at 100 with the install intent for apkFile, because in
            // this branch the file is treated as already downloaded.
            downloader.showNotification(String.format(notificationTitleFormat, FileDownloader.appName), progressLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + progressSuffix, 100, FileDownloader.getInstallIntent(getContext().getApplicationContext(), apkFile));
        } else {
            downloadButton.setState(0, downloadedLabel);
            // State 0 must be set first, because startDownload returns early in any other state.
            startDownload();
        }

        // 设置Dialog弹窗大小
        Window window = getWindow();
        if (window != null) {

            // The window fills the screen while the content view keeps its fixed 320 x 356 dp
            // size, centered.
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            // 让根容器外层的父容器不裁剪
            ViewParent parentP = rootView.getParent();
            if (parentP instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) parentP;
                // The close icon is placed with negative margins, so the parent must not clip for
                // it to draw past rootView's edge.
                parent.setClipChildren(false);
                parent.setClipToPadding(false);
            }
        }

        // Touches outside were already ignored; this also stops the back key from dismissing a
        // forced update.
        setCancelable(!forceUpdate);

        if (!forceUpdate) {

            closeView = new ImageView(getContext());
            closeView.setImageResource(ResourceUtils.getDrawableId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

            closeView.setOnClickListener(this);

            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            par.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Pinned to the top end corner and shifted 5 dp up and 3 dp outward, overlapping the
            // dialog's border.
            par.setMargins(0, -DimenUtil.dpToPx(getContext(), 5.0F), -DimenUtil.dpToPx(getContext(), 3.0F), 0);
            rootView.addView(closeView, par);

        }

    }

    /**
     * Performs one transition from the button's current state: 0 starts the download and goes to
     * 1; 1 stops it and goes to 3 with retryLabel; 3 resumes and goes to 1; 5 resets progress,
     * restarts and goes to 1; 2 only refreshes itself; 4 hands apkFile to FileDownloader.download
     * and shows 2 until the callback answers.
     */
    private void advanceState() {
        switch (downloadButton.getState()) {
            case 0:
                if (confirmOnMobile) {

                    String netWrokType = CoreData.getInstance().getNetWrokType();
                    // When the network type reported by CoreData differs from the decoded
                    // constant, an ActionDialog asks first; the download starts only from
                    // onConfirm, and cancelling does nothing.
                    if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(netWrokType)) {
                        ActionDialog actionDialog = new ActionDialog(context);
                        actionDialog.show();

                        actionDialog.setListener(new ActionDialog.ActionListener() {

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                fileDownloader.start();
                            }

                        });

                    } else {
                        int logLevel = Logger.LEVEL;
                        fileDownloader.start();
                    }

                } else {
                    fileDownloader.start();
                }

                // The button enters state 1 at once, even while the confirmation dialog is still
                // open.
                downloadButton.setState(1, StringDecoder.decode(new byte[]{}, new byte[]{44, 14}));
                break;
            case 1:
                fileDownloader.stop();
                downloadButton.setState(3, retryLabel);
                break;
            case 2:
                downloadButton.updateState(2);
                break;
            case 3:
                fileDownloader.start();
                downloadButton.setState(1, StringDecoder.decode(new byte[]{}, new byte[]{56, 127}));
                break;
            case 4:
                // retryCount counts taps in state 4. The first tap makes it 1, which is not above
                // 1, so the file goes straight to FileDownloader.download. If state 4 is reached
                // and tapped again, the count becomes 2, resets to 0 and a choice dialog appears.
                // Its positive button re-enters advanceState, which raises the count to 1 and
                // takes the direct path.
                if (++retryCount > 1) {
                    retryCount = 0;
                    AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                            .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    advanceState();
                                }
                            })
                            .setNegativeButton(installLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The negative choice discards progress and downloads again
                                    // from scratch, the same as state 5.
                                    downloadButton.setProgress(0.0F);
                                    fileDownloader.restart();
                                    downloadButton.setState(1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return;
                }
                // The button stays disabled until the callback answers, so repeated taps cannot
                // start a second FileDownloader.download.
                downloadButton.setEnabled(false);
                downloadButton.setState(2, downloadingLabel);
                FileDownloader.download(context, apkFile, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // Success returns to state 4 with positiveLabel; failure moves to state 5,
                        // where the next tap restarts the download.
                        downloadButton.setState(success ? 4 : 5, success ? positiveLabel : installLabel);
                        downloadButton.setEnabled(true);
                    }
                });
                break;
            case 5:
                downloadButton.setProgress(0.0F);
                fileDownloader.restart();
                downloadButton.setState(1, StringDecoder.decode(new byte[]{}, new byte[]{108, 83}));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the close icon cancels the dialog; the forced check shows closeHint as a toast
        // instead.
        if (v == closeView) {
            if (forceUpdate) {
                ToastUtil.mctoast(context, closeHint, 0L);
                return;
            }
            cancel();
        } else if (v == downloadButton) {
            advanceState();
        }
    }

    NotificationHelper downloader;
    private int retryCount = 0;
    final String downloadedLabel;
    final String installLabel;
    final String retryLabel;
    final String progressLabel, progressSuffix;


    /**
     * Stops the download whenever the dialog leaves the window; only non-forced dialogs also clear
     * ReferResolver.paymentEnabled.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!forceUpdate) {
            ReferResolver.paymentEnabled = false;
        }
        fileDownloader.stop();
    }




    /**
     * Runs in two passes. With no size known, it spawns a thread that opens downloadUrl without a
     * proxy using 10 s timeouts, reads the content length, stores the formatted size and calls
     * itself again from that thread. The second pass posts button text built from downloadedLabel
     * and totalSize. Nothing happens unless the button exists and is in state 0.
     */
    public void startDownload() {
        if (downloadButton == null || downloadButton.getState() != 0) return;
        if (TextUtils.isEmpty(totalSize)) {
            // 后台线程执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Any exception leaves totalSize empty and the button text unchanged; the
                    // lookup is not retried.
                    try {
                        URL url = new URL(downloadUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                        conn.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(10000);

                        long fileSize;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileSize = conn.getContentLengthLong(); // >= API 24 支持 >2GB
                        } else {
                            fileSize = conn.getContentLength(); // < API 24 不支持 >2GB
                        }

                        totalSize = formatSize(fileSize); // 格式化大小
                        conn.disconnect();

                        // totalSize is now non-empty, so this call skips the lookup and goes to
                        // the text update.
                        startDownload(); // 递归调用，这次会走到更新text的逻辑

                    } catch (Exception e) {
                        // ignore
                    }
                }
            }).start();
            return;
        }

        // post hands the change to the UI thread, since this pass can run on the background lookup
        // thread.
        downloadButton.post(new Runnable() {
            @Override
            public void run() {
                downloadButton.setButtonText(downloadedLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalSize + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }



    /**
     * Picks a unit by powers of 1024 and formats the value with sizeFormat before appending a
     * suffix. Below 1048576 bytes it divides by 1024, so 512 bytes gives 0.5. Below 1073741824 it
     * divides by 1024 twice, so 1572864 bytes gives 1.5. Anything larger is divided three times.
     */
    public String formatSize(long size) {
        if (size < 1024 * 1024) {
            return sizeFormat.format(size / 1024.0) + StringDecoder.decode(new byte[]{104, -20}, new byte[]{82, -35});
        } else if (size < 1024 * 1024 * 1024) {
            return sizeFormat.format(size / 1024.0 / 1024.0) + StringDecoder.decode(new byte[]{-1, 30}, new byte[]{-92, 78});
        } else {
            return sizeFormat.format(size / 1024.0 / 1024.0 / 1024.0) + StringDecoder.decode(new byte[]{-127, -86}, new byte[]{24, 58});
        }
    }


}
