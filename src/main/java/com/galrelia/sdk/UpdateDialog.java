/*
 * Shows an app-update prompt: an HTML message, an action button whose integer state drives the
 * download and install steps, and a close button when the update is not mandatory. The constructor
 * loads every label from string resources; onCreate builds the view, creates the file downloader
 * and notification helper, and picks the starting button state from mode and downloadPending.
 * Clicks reach handleAction, which reads the button state, starts, stops or resumes downloadTask
 * or installs apkFile, then writes the next state back. fetchFileSize queries the download size on
 * a worker thread and posts it to the button, and onDetachedFromWindow stops any running download.
 */
package com.galrelia.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterex.NotificationHelper;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.StateTextView;
import com.xingpan.sdk.XpJni;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Registers itself as the click listener for both the action button and the close button, so
 * onClick tells them apart by reference.
 */
public final class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * In this mode the action button opens downloadUrl through an Intent and never touches
     * downloadTask; onCreate also skips the size lookup.
     */
    private static final int MODE_BROWSER_DOWNLOAD = 1;

    final String installText;
    final String version;
    final String loadingText;
    final String negativeText;
    final String fileSize;
    String sizeText;
    final String completeText;
    /**
     * When true at onCreate, the button starts in state 4 and a notification is posted at progress
     * 100 with an install intent for apkFile.
     */
    boolean downloadPending;
    public final int mode;
    /**
     * When set, starting from state 0 first compares the current network type with a fixed string
     * and shows an ActionDialog on a mismatch instead of starting the download.
     */
    boolean checkNetwork = true;
    /**
     * Its state number is the only record of the download stage; handleAction both reads and sets
     * it. It stays null until onCreate runs.
     */
    StateTextView actionButton;
    /**
     * Created in onCreate with a listener that holds this dialog, so it is null before the dialog
     * is shown; onDetachedFromWindow checks for that.
     */
    FileDownloader downloadTask;
    NotificationHelper downloader;
    final Context context;
    File apkFile;
    /**
     * Counts clicks in state 4. Trace: the first click makes it 1 and installs; the second makes
     * it 2, resets it to 0 and shows the alert; the third makes it 1 again and installs.
     */
    private int retryCount = 0;
    private RelativeLayout rootLayout;
    private final String messageHtml;

    private final boolean mandatory;
    private final String downloadUrl;
    private final String retryText;
    private final String toastText;
    private TextView messageView;
    final String downloadingText;
    final String progressFormat;
    private final String preparingText;
    private ImageView closeButton;
    /**
     * Number pattern used by formatSize for every size it shows.
     */
    private final DecimalFormat sizeFormat = new DecimalFormat(XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));

    /**
     * apkFile must be non-null, because onCreate reads its absolute path when creating the
     * downloader; all labels are resolved here once, before the view exists.
     */
    public UpdateDialog(Context context, boolean mandatory, String message, String downloadUrl, boolean downloadPending, File apkFile, int mode) {
        super(context, ResourceUtils.fetchResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{})));
        this.context = context;
        this.mandatory = mandatory;
        messageHtml = message;
        this.downloadUrl = downloadUrl;
        this.downloadPending = downloadPending;
        this.apkFile = apkFile;
        this.mode = mode;
        this.retryText = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.loadingText = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.completeText = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.negativeText = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.version = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.installText = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.preparingText = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.progressFormat = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.fileSize = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.downloadingText = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
        this.toastText = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            if (mandatory) {
                ToastUtil.mctoast(context, toastText, 0L);
                return;
            }
            cancel();
        } else if (v == actionButton) {
            handleAction();
        }
    }

    private void handleAction() {
        int targetState;
        String label;
        // The browser mode returns early, so the button state is never read or changed here.
        if (mode == MODE_BROWSER_DOWNLOAD) {
            Context ctx = getContext();
            Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}), Uri.parse(downloadUrl));
            ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // Transitions: 0 and 3 go to 1 after starting, 1 goes to 3 after stopping, 5 goes to 1
        // after resuming, 4 installs or asks, 2 is re-applied unchanged, and any other value is
        // ignored.
        int state = actionButton.getState();
        switch (state) {
            // The button moves to state 1 in every branch here, including the one that only shows
            // ActionDialog without starting downloadTask.
            case 0 -> {
                if (checkNetwork) {
                    String net = CoreData.getInstance().getNetWrokType();
                    if (!XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}).equals(net)) {
                        ActionDialog dialog = new ActionDialog(context);
                        dialog.show();
                        dialog.setListener(new ActionDialog.Listener() {});
                    } else {
                        downloadTask.start();
                    }
                } else {
                    downloadTask.start();
                }
                targetState = 1;
                label = XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{});
            }
            case 1 -> {
                downloadTask.stop();
                targetState = 3;
                label = downloadingText;
            }
            // State 2 is set while an install is running, so a click here changes nothing.
            case 2 -> {
                actionButton.setState(2);
                return;
            }
            case 3 -> {
                downloadTask.start();
                targetState = 1;
                label = XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{});
            }
            case 4 -> {
                retryCount++;
                // Every second click in state 4 shows a dialog instead of installing again;
                // cancel-on-outside-touch is off, so the user must pick a button.
                if (retryCount > 1) {
                    retryCount = 0;
                    AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                            .setMessage(ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{})))
                            .setPositiveButton(retryText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Re-entering with retryCount reset to 0 and the state still 4
                                    // raises the count to 1, so this click takes the install
                                    // branch.
                                    handleAction();
                                }
                            })
                            .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resumes the download and puts the button back into state 1
                                    // directly, without going through the switch.
                                    downloadTask.resume();
                                    actionButton.setText(XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
                                    actionButton.setState(1);
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // The button is disabled and held in state 2 until the install callback
                    // re-enables it, so further clicks cannot start a second install.
                    actionButton.setEnabled(false);
                    actionButton.setText(preparingText);
                    actionButton.setState(2);
                    UpdateInstaller.installApk(context, apkFile, new UpdateInstaller.InstallCallback() {
                        @Override
                        public void onResult(boolean success) {
                            // Success leaves the button in state 4 with the retryText label;
                            // failure moves it to state 5, whose next click resumes the download.
                            if (success) {
                                actionButton.setText(retryText);
                                actionButton.setState(4);
                            } else {
                                actionButton.setText(negativeText);
                                actionButton.setState(5);
                            }
                            actionButton.setEnabled(true);
                        }
                    });
                }
                // The install case sets its labels itself, so it returns before the shared tail
                // that applies label and targetState.
                return;
            }
            case 5 -> {
                downloadTask.resume();
                targetState = 1;
                label = XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{});
            }
            default -> {
                return;
            }
        }
        actionButton.setText(label);
        actionButton.setState(targetState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(ResourceUtils.lookupResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{})), null, false);

        actionButton = rootLayout.findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{})));
        actionButton.setOnClickListener(this);

        messageView = rootLayout.findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{})));
        // Selectable text plus LinkMovementMethod lets links in the HTML message be tapped.
        messageView.setTextIsSelectable(true);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        downloader = new NotificationHelper(getContext());

        getContext();
        // The downloader writes to apkFile's path and reports through a DownloadListener that
        // holds this dialog.
        downloadTask = new FileDownloader(downloadUrl, apkFile.getAbsolutePath(), new DownloadListener(this));

        setCanceledOnTouchOutside(false);

        // API 24 and later take the explicit FROM_HTML_MODE_LEGACY flag; older versions only have
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.setText(Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            messageView.setText(Html.fromHtml(messageHtml));
        }

        setContentView(rootLayout);

        if (mode == MODE_BROWSER_DOWNLOAD) {
            actionButton.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{})));
            actionButton.setState(0);
        } else if (downloadPending) {
            actionButton.setText(retryText);
            actionButton.setState(4);
            downloader.showNotification(
                    String.format(progressFormat, UpdateInstaller.versionName),
                    version + XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}) + fileSize,
                    100,
                    UpdateInstaller.createInstallIntent(getContext().getApplicationContext(), apkFile)
            );
        } else {
            // State 0 must be set before fetchFileSize, which returns early in any other state.
            actionButton.setText(loadingText);
            actionButton.setState(0);
            fetchFileSize();
        }
        // A mandatory dialog cannot be dismissed with back and gets no close button.
        setCancelable(!mandatory);
        if (!mandatory) {
            Context ctx = getContext();
            closeButton = new ImageView(ctx);
            closeButton.setImageResource(ResourceUtils.queryResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{})));
            // A 32 dp square icon with 4 dp padding, pinned to the layout's end edge.
            int iconSize = DisplayUtils.dpToPx(getContext(), 32.0F);
            int padding = DisplayUtils.dpToPx(getContext(), 4.0F);
            closeButton.setPadding(padding, padding, padding, padding);
            closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            closeButton.setOnClickListener(this);
            closeButton.setBackgroundResource(ResourceUtils.queryResourceId(getContext(),XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{})));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            rootLayout.addView(closeButton, lp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a non-mandatory dialog clears SdkReferHelper.debugMode when it leaves the window.
        if (!mandatory) {
            SdkReferHelper.debugMode = false;
        }
        // Stops the transfer so the download does not continue after the dialog is gone.
        if (downloadTask != null) {
            downloadTask.stop();
        }
    }

    // Looks up the download size in the background, then shows it on the button.
    public void fetchFileSize() {
        // Skips the work before onCreate, when actionButton is null, and once the download has
        // left state 0, so the size never overwrites a later label.
        if (actionButton == null || actionButton.getState() != 0) return;

        // The worker thread stores sizeText and calls this method again; that second pass
        // re-checks the state and posts the label to the UI thread through actionButton.post. Any
        // exception is swallowed, leaving the label unchanged.
        if (TextUtils.isEmpty(sizeText)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(downloadUrl);
                        HttpURLConnection conn = (HttpURLConnection)url.openConnection(Proxy.NO_PROXY);
                        conn.setRequestMethod(XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
                        // Each timeout is 10 seconds, so a stalled server ends the worker thread
                        // instead of blocking it.
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(10000);
                        // The long variant exists from API 24; older versions use the int value.
                        // Both report -1 when the server sends no length.
                        long size = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? conn.getContentLengthLong()
                                : conn.getContentLength();
                        sizeText = formatSize(size);
                        conn.disconnect();
                        fetchFileSize();
                    } catch (Exception e) {
                    }
                }
            }).start();
        } else {
            actionButton.post(new Runnable() {
                @Override
                public void run() {
                    actionButton.setText(loadingText + XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}) + sizeText + XpJni.oOoOo00Oo0Oo(new byte[]{},new byte[]{}));
                }
            });
        }
    }

    /**
     * Picks the unit by thresholds of 1024 squared and 1024 cubed. For example, 5,242,880 bytes is
     * below 1,073,741,824, so it is divided by 1,048,576 to give 5.0, formatted with sizeFormat,
     * and passed to DecodedStrings.appendDecoded, whose result is returned.
     */
    public String formatSize(long bytes) {
        if (bytes < 1024L * 1024) {
            return DecodedStrings.appendDecoded(new byte[]{}, new byte[]{},
                    new StringBuilder().append(sizeFormat.format(bytes / 1024.0)));
        } else if (bytes < 1024L * 1024 * 1024) {
            return DecodedStrings.appendDecoded(new byte[]{-38, 122}, new byte[]{-56, 105},
                    new StringBuilder().append(sizeFormat.format(bytes / (1024.0 * 1024))));
        } else {
            return DecodedStrings.appendDecoded(new byte[]{}, new byte[]{},
                    new StringBuilder().append(sizeFormat.format(bytes / (1024.0 * 1024 * 1024))));
        }
    }
}
