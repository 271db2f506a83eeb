/*
 * Android view that fetches a code value through a server request, draws it as a QR image and
 * switches overlay states around it. setupViews binds the child views and initViews routes their
 * clicks to onClick, which forwards logo and refresh taps to the presenter and reloads on subtitle
 * or retry taps. loadBarcode parses the JSON reply, renders the bitmap, sets the title and starts
 * a periodic task through startCountdown, while showState switches between the visible code and
 * the dimmed overlays. The scheduled executor is shared state: startCountdown replaces it, and
 * stopCountdown shuts it down, including when the view leaves its window.
 */
package com.fenterex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.lib.http.Callback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class BarcodeView extends BaseLinearView implements View.OnClickListener {
    private ImageView barcodeImage;
    private ImageView logoImage;
    private View refreshButton;
    private TextView resendView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView messageView;
    private TextView retryView;
    /**
     * Created by startCountdown and shut down by stopCountdown; showState also checks whether it
     * is non-null to decide whether to dim the image.
     */
    ScheduledExecutorService countdownExecutor;
    private BarcodePresenter presenter;
    private final String titleText;
    private final String validText;
    private final String retryTitleText;
    private final String retrySubtitleText;
    private final String defaultErrorText;
    final String networkErrorText;
    final String titleFormat;
    final String endMarker;

    /**
     * Lifetime in seconds, kept across loads when a reply omits it; 43200 becomes 12 hours in the
     * title.
     */
    int expireSeconds = 43200;

    public BarcodeView(final Context context) {
        super(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        // Every text is looked up once here, so the strings stay fixed for the life of the view.
        titleFormat = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        networkErrorText = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        defaultErrorText = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        validText = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        titleText = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        retryTitleText = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        retrySubtitleText = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        endMarker = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onClick(final View v) {
        final Animation animation = getAnimation();
        // Taps are ignored while an animation on this view is still running.
        if (animation != null && !animation.hasEnded()) {
            return;
        }
        if (v == logoImage) {
            // presenter must be set before any logo or refresh tap, since it is not null-checked
            // here.
            presenter.onLogoClick();
        } else if (v == refreshButton) {
            presenter.onRefreshClick();
        } else if (v == subtitleView || v == retryView) {
            // A successful reply restarts the periodic task through startCountdown.
            loadBarcode();
            stopCountdown();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the periodic task so it does not keep running after the view is detached.
        stopCountdown();
    }

    public void setPresenter(final BarcodePresenter presenter) {
        this.presenter = presenter;
    }

    public void setPresenter(final Object presenter) {
        // The argument is cast, so anything other than a BarcodePresenter throws
        // ClassCastException.
        setPresenter((BarcodePresenter) presenter);
    }

    public final void loadBarcode() {
        // The reply arrives in the Callback, and its data string is parsed as a JSON object
        // holding a code, a message and a payload.
        ReportManager.getInstance().postKeyedWithRetry(context, NativeBridge.decode(new byte[]{}, new byte[]{}), new Callback() {
                    @Override
                    public final void callback(final String data) {
                        try {
                            final JSONObject response = new JSONObject(data);
                            // A missing code field yields -1, which falls to the default branch
                            // and shows the message, or defaultErrorText when that field is absent
                            // too.
                            final int code = response.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}), -1);
                            final String message = response.optString(NativeBridge.decode(new byte[]{}, new byte[]{}), defaultErrorText);
                            switch (code) {
                                case 0: {
                                    final JSONObject payload = response.getJSONObject(NativeBridge.decode(new byte[]{}, new byte[]{}));
                                    // period defaults to 1000 ms and sets the delay between task
                                    // runs; duration defaults to 300000 and is passed to the task
                                    // unchanged.
                                    final long period = payload.optLong(NativeBridge.decode(new byte[]{}, new byte[]{}), 1000L);
                                    final long duration = payload.optLong(NativeBridge.decode(new byte[]{}, new byte[]{}), 300000L);
                                    expireSeconds = payload.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}), expireSeconds);
                                    // getString throws JSONException when the content or key is
                                    // absent, which ends in the toast below instead of a state
                                    // change.
                                    final String barcodeContent = payload.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                                    final String countdownKey = payload.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                                    // expireSeconds is shown in hours
                                    showState(BarcodeView.this, 0, String.format(titleFormat,
                                            new DecimalFormat(NativeBridge.decode(new byte[]{}, new byte[]{}))
                                            .format(expireSeconds / 60.0 / 60.0)));
                                    // The QR size request uses the measured size of the image, so
                                    // it reflects the last layout pass.
                                    final int viewWidth = barcodeImage.getMeasuredWidth();
                                    final int viewHeight = barcodeImage.getMeasuredHeight();
                                    final Map<EncodeHintType, String> hints = Collections.singletonMap(EncodeHintType.MARGIN,
                                            NativeBridge.decode(new byte[]{}, new byte[]{}));
                                    Bitmap scaledBitmap;
                                    try {
                                        final BitMatrix matrix = new MultiFormatWriter().encode(barcodeContent, BarcodeFormat.QR_CODE, viewWidth, viewHeight, hints);
                                        final int width = matrix.getWidth();
                                        final int height = matrix.getHeight();
                                        final int[] pixels = new int[width * height];
                                        // Row-major fill: pixel (j, i) sits at j + i * width,
                                        // black for set modules and white otherwise.
                                        for (int i = 0; i < height; ++i) {
                                            for (int j = 0; j < width; ++j) {
                                                pixels[j + i * width] = (matrix.get(j, i) ? Color.BLACK : Color.WHITE);
                                            }
                                        }
                                        // The bitmap takes the dimensions of the matrix, which can
                                        // differ from the requested view size.
                                        scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                        scaledBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                        // If encoding fails, the image is cleared, yet the
                                        // countdown still starts.
                                        scaledBitmap = null;
                                    }
                                    barcodeImage.setImageBitmap(scaledBitmap);
                                    startCountdown(BarcodeView.this, countdownKey, period, duration);
                                    return;
                                }
                                case -1001: {
                                    // -1001 shows the fixed network error text without a toast.
                                    showState(BarcodeView.this, 3, networkErrorText);
                                    return;
                                }
                                default: {
                                    showState(BarcodeView.this, 3, message);
                                    ToastUtil.mctoast(context, message);
                                    return;
                                }
                            }
                        }
                        catch (JSONException ex) {
                            // Malformed JSON only raises a toast; the overlays keep their previous
                            // state.
                            ToastUtil.toast(context, defaultErrorText + NativeBridge.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
                        }
                    }
                });
    }

    @Override
    public final void initViews() {
        // setupViews must have run first, since these fields are assigned there.
        logoImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
        retryView.setOnClickListener(this);
    }

    // Restarts the periodic countdown task on a fresh executor
    static void startCountdown(final BarcodeView view, final String key, final long period, final long duration) {
        // The start time is taken before the old executor is stopped, and it is passed to the new
        // task together with the duration.
        final long startTime = System.currentTimeMillis();
        if (view.countdownExecutor != null && !view.countdownExecutor.isShutdown()) {
            // shutdownNow interrupts the old task and stops it from being rescheduled alongside
            // the new one.
            view.countdownExecutor.shutdownNow();
        }
        view.countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 runs the task at once; each later run waits period milliseconds
        // after the previous run ends.
        view.countdownExecutor.scheduleWithFixedDelay(new RequestTask(view, key, startTime, duration), 0L, period,
                TimeUnit.MILLISECONDS);
    }

    // State 0 shows the code, 1 to 3 dim it and show the matching overlay texts
    static void showState(final BarcodeView view, final int state, final CharSequence text) {
        // All overlay texts are hidden first, so each state shows only its own views.
        view.resendView.setVisibility(View.INVISIBLE);
        view.titleView.setVisibility(View.INVISIBLE);
        view.subtitleView.setVisibility(View.INVISIBLE);
        view.retryView.setVisibility(View.INVISIBLE);
        switch (state) {
            // Unknown states return after hiding the overlays and leave the message text
            // unchanged.
            default: {
                return;
            }
            case 0: {
                view.barcodeImage.setAlpha(1.0f);
                break;
            }
            case 1: {
                // The image is dimmed only when an executor exists, so before any successful load
                // it keeps its current alpha.
                if (view.countdownExecutor != null) {
                    view.barcodeImage.setAlpha(0.05f);
                }
                view.resendView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                if (view.countdownExecutor != null) {
                    view.barcodeImage.setAlpha(0.05f);
                }
                view.titleView.setVisibility(View.VISIBLE);
                view.titleView.setText(view.titleText);
                view.subtitleView.setVisibility(View.VISIBLE);
                view.subtitleView.setText(view.validText);
                break;
            }
            case 3: {
                if (view.countdownExecutor != null) {
                    view.barcodeImage.setAlpha(0.05f);
                }
                view.titleView.setVisibility(View.VISIBLE);
                view.titleView.setText(view.retryTitleText);
                view.subtitleView.setVisibility(View.VISIBLE);
                view.subtitleView.setText(view.retrySubtitleText);
                break;
            }
        }
        view.messageView.setText(text);
        // text must not be null; a message ending with endMarker also shows the retry view, which
        // reloads the code when tapped.
        if (text.toString().endsWith(view.endMarker)) {
            view.retryView.setVisibility(View.VISIBLE);
        }
    }

    public final void notifyPresenter(final int state) {
        // Does nothing until a presenter is set.
        if (presenter != null) {
            presenter.onStateChanged(state);
        }
    }

    @Override
    public final void setupViews(final Context context) {
        barcodeImage = findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        logoImage = findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        final String property = GameData.get(context).getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
        // The logo drawable is replaced only when the configured property names one; otherwise the
        // image from the layout stays.
        if (!TextUtils.isEmpty(property)) {
            logoImage.setImageResource(ResourceHelper.getDrawableId(context, property));
        }
        refreshButton = findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        resendView = findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        titleView = findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        subtitleView = findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        messageView = findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        retryView = findViewById(ResourceHelper.getViewId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
    }

    public final void stopCountdown() {
        // Does nothing when no executor exists or it is already shut down; the field is kept, so
        // showState still dims the image afterwards.
        if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdownNow();
        }
    }
}
