/*
 * A login view that fetches a code, shows its data as a QR bitmap and starts a polling task.
 * requestCode sends the request; on success it sets the countdown text and draws the QR into
 * qrImage. It then passes the returned URL and timing to startCountdown, which runs
 * TimedRequestTask on a single-thread scheduler kept in timer. On failure, applyState shows an
 * overlay state with a message. startCountdown and stopCountdown both shut down a live timer, and
 * detaching the view stops it. initViews and requestCode use the views found in setupViews, so it
 * has to run first.
 */
package com.fenterex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.ToastUtil;
import com.decoder.StringDecoder;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeView extends BaseLinearView implements View.OnClickListener {

    private LoginDialogHelper presenter;

    private ImageView qrImage;
    private View retryButton;
    private View dialogButton;
    private TextView subtitleText;
    private TextView headlineText;
    private TextView hintText;
    private TextView countdownText;
    private TextView expiredText;
    /**
     * Null until the first startCountdown; whether it is non-null also decides if applyState dims
     * the QR image.
     */
    ScheduledExecutorService timer;
    final String countdownFormat;
    final String expiredMessage;
    private final String errorPrefix;
    private final String retryLabel;
    private final String resendLabel;
    private final String sendLabel;
    private final String sentLabel;
    /**
     * applyState reveals expiredText whenever the countdown message ends with this string.
     */
    final String expiredSuffix;

    /**
     * Hides all four overlay texts first, then re-shows those for the state: 0 restores full QR
     * opacity, 1 shows the headline, and 2 and 3 show subtitle and hint with their own label
     * pairs. States 1 to 3 dim the QR to 0.05 only once a timer exists. Any other state returns
     * after hiding, leaving countdownText unchanged.
     */
    static void applyState(VerifyCodeView v, int state, CharSequence message) {
        v.headlineText.setVisibility(INVISIBLE);
        v.subtitleText.setVisibility(INVISIBLE);
        v.hintText.setVisibility(INVISIBLE);
        v.expiredText.setVisibility(INVISIBLE);
        switch (state) {
            case 0: {
                v.qrImage.setAlpha(1.0F);
            }
            break;

            case 1: {
                if (v.timer != null) {
                    v.qrImage.setAlpha(0.05F);
                }
                v.headlineText.setVisibility(VISIBLE);
            }
            break;

            case 2: {
                if (v.timer != null) {
                    v.qrImage.setAlpha(0.05F);
                }
                v.subtitleText.setVisibility(VISIBLE);
                v.subtitleText.setText(v.resendLabel);
                v.hintText.setVisibility(VISIBLE);
                v.hintText.setText(v.retryLabel);
            }
            break;

            case 3: {
                if (v.timer != null) {
                    v.qrImage.setAlpha(0.05F);
                }
                v.subtitleText.setVisibility(VISIBLE);
                v.subtitleText.setText(v.sendLabel);
                v.hintText.setVisibility(VISIBLE);
                v.hintText.setText(v.sentLabel);
            }
            break;

            default:
                return;
        }

        // For a handled state the message always replaces the countdown text.
        v.countdownText.setText(message);

        if (message.toString().endsWith(v.expiredSuffix)) {
            v.expiredText.setVisibility(VISIBLE);
        }
    }

    /**
     * Validity in seconds for the countdown text; requestCode divides it by 3600, so the default
     * 43200 becomes 12.0 hours before formatting. A response lacking the field keeps the previous
     * value.
     */
    int remainingSeconds = 43200;

    /**
     * Replaces any running timer so only one polling task is alive. The task runs at once, then
     * again expiryInterval milliseconds after each run ends, and it receives startTime and
     * timeout.
     */
    static void startCountdown(VerifyCodeView view, String qrUrl, long expiryInterval, long timeout) {
        long startTime = System.currentTimeMillis();

        if (view.timer != null && !view.timer.isShutdown()) {
            view.timer.shutdownNow();
        }

        view.timer = Executors.newSingleThreadScheduledExecutor();
        view.timer.scheduleWithFixedDelay(new TimedRequestTask(view, qrUrl, startTime, timeout),
                0L, expiryInterval, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onClick(View view) {
        Animation animation = getAnimation();
        // True when no animation is attached or it has finished; clicks during a running animation
        // are ignored.
        boolean isPlaying = animation == null || animation.hasEnded();
        if (!isPlaying) {

            return;
        }
        if (view == dialogButton) {

            presenter.showDialog();
        } else if (view == retryButton) {

            presenter.retry();
        } else if (view == hintText || view == expiredText) {

            // Either text asks for a fresh code and stops the current timer; a successful response
            // starts a new one through startCountdown.
            requestCode();
            stopCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the scheduled task from running after the view leaves the window.
        stopCountdown();
    }

    public VerifyCodeView(Context context) {
        // All labels are resolved once from string resources here, so they can be final.
        super(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        countdownFormat = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        expiredMessage = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        errorPrefix = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));


        ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        retryLabel = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        resendLabel = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        sendLabel = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        sentLabel = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        expiredSuffix = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setPresenter(LoginDialogHelper helper) {
        this.presenter = helper;
    }

    /**
     * All work happens in the callback. Code 0 is success and -1 means the field is absent. -1001
     * shows the stored expired message in state 3. Any other code shows the server message, or
     * errorPrefix when absent, in state 3 plus a toast.
     */
    public void requestCode() {
        SdkAnalytics.getInstance().sendTrackEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), new Callback() {
            @Override
            public void callback(String success) {
                try {
                    JSONObject json = new JSONObject(success);
                    int code = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    String message = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), errorPrefix);
                    if (code == 0) {
                        JSONObject basin = json.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // Delay between polls in milliseconds, defaulting to 1000; freeze_time
                        // becomes the timeout for startCountdown, defaulting to 300000 ms (300 s).
                        long ttl_word = basin.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 1000L);

                        long freeze_time = basin.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 300000L);
                        remainingSeconds =
                                basin.optInt(
                                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        remainingSeconds);
                        // A missing field throws JSONException, which ends in the error toast, not
                        // a state change.
                        String data = basin.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String qrUrl = basin.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));


                        applyState(VerifyCodeView.this, 0, String.format(
                                countdownFormat, (new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}))).format((double) remainingSeconds / 60.0D / 60.0D)
                        ));
                        ViewContext.getInstance();
                        // Encoding uses qrImage's measured size, so the view needs to have been
                        // measured for the QR to fill its bounds.
                        int width = qrImage.getMeasuredWidth();
                        int height = qrImage.getMeasuredHeight();
                        Map<EncodeHintType, Object> hints = Collections.singletonMap(
                                EncodeHintType.CHARACTER_SET,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                        );

                        Bitmap bitmap;
                        try {
                            BitMatrix result = (new MultiFormatEncoder()).encode(data, BarcodeFormat.QR_CODE, width, height, hints);
                            int wi = result.getWidth(), he = result.getHeight();
                            int[] pixels = new int[wi * he];
                            for (int y = 0; y < he; ++y) {
                                int offset = y * wi;

                                for (int x = 0; x < wi; ++x) {
                                    // Set modules become opaque black (0xFF000000) and clear ones
                                    // opaque white (0xFFFFFFFF) in ARGB.
                                    pixels[offset + x] = result.get(x, y) ? -16777216 : -1;
                                }
                            }
                            bitmap = Bitmap.createBitmap(wi, he, Bitmap.Config.ARGB_8888);
                            bitmap.setPixels(pixels, 0, wi, 0, 0, wi, he);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On an encoding error the image is cleared with a null bitmap, yet
                            // polling still starts below.
                            bitmap = null;
                        }

                        qrImage.setImageBitmap(bitmap);
                        // The QR is shown before polling begins; startCountdown drops any timer
                        // left from an earlier request.
                        startCountdown(VerifyCodeView.this, qrUrl, ttl_word, freeze_time);
                    } else {
                        if (code == -1001) {
                            applyState(VerifyCodeView.this, 3, expiredMessage);
                        } else {
                            applyState(VerifyCodeView.this, 3, message);
                            ToastUtil.mctoast(context, message);
                        }
                    }
                } catch (JSONException e) {
                    ToastUtil.toast(context, errorPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        });
    }

    @Override
    public void initViews() {
        // One listener serves all four views; onClick tells them apart by identity.
        dialogButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        hintText.setOnClickListener(this);
        expiredText.setOnClickListener(this);
    }

    public void notifyPresenter(int retries) {
        // Does nothing until a presenter has been set.
        if (presenter != null) {
            presenter.setRetries(retries);
        }
    }

    @Override
    public void setupViews(Context context) {
        qrImage = (ImageView) findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        dialogButton = findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        retryButton = findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        headlineText = (TextView) findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        subtitleText = (TextView) findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        hintText = (TextView) findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        countdownText = (TextView) findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        expiredText = (TextView) findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public void setPresenter(Object presenter) {
        // Overload for callers holding an Object; any argument that is not a LoginDialogHelper
        // throws ClassCastException.
        setPresenter((LoginDialogHelper) presenter);
    }

    public void stopCountdown() {
        // The field stays non-null after shutdown, so applyState keeps dimming the QR in states 1
        // to 3.
        if (this.timer != null && !this.timer.isShutdown()) {
            this.timer.shutdownNow();
        }
    }
}
