/*
 * Builds the screen shown after registration by inflating a layout into this LinearLayout and
 * filling it with the cached session id and compressed data, the app's icon and name, and an
 * optional extra line taken from game data. getInfoLayout exposes the info section so
 * PermissionCheckTask can save it as a screenshot. The confirm button finishes the host activity
 * and then runs auto-login or opens bind info, depending on three ReferResolver flags.
 */
package com.fenterex.lib.moudle.login.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.CacheStore;
import com.fenterex.DeviceUtils;
import com.fenterex.IntentNavigator;
import com.fenterex.DensityUtil;
import com.fenterex.LoginManager;
import com.fenterex.ResourceUtils;
import com.fenterex.ReferResolver;
import com.fenterex.ViewUtils;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ZipString;
import com.nativebridge.NativeBridge;

public class RegisterSuccessView extends LinearLayout implements View.OnClickListener {
    /**
     * Stays null when the view is created in a context that is not a LoginRegisterActivity;
     * onClick checks for this.
     */
    private LoginRegisterActivity activity;
    private View view;
    private Button confirmButton;

    /**
     * Container that receives the extra game-data line and is returned by getInfoLayout.
     */
    private LinearLayout infoLayout;

    private void initViews(Context context) {
        if (context instanceof LoginRegisterActivity) {
            activity = (LoginRegisterActivity) context;
        }
        // Because this view is passed as the non-null root, the inflated children are attached
        // here and the call returns this view itself.
        view = LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})), this);

        // Clicks are handled by this view's onClick, which acts only for this button.
        confirmButton = (Button) ViewUtils.findView(new byte[0], new byte[]{}, getContext(), view);
        confirmButton.setOnClickListener(this);

        infoLayout = (LinearLayout) ViewUtils.findView(new byte[0], new byte[]{}, getContext(), view);

        TextView mSessionId = (TextView) ViewUtils.findView(new byte[0], new byte[0], getContext(), view);
        // setElevation exists only from API 21, so older devices show the text without elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSessionId.setElevation(DensityUtil.dpToPx(getContext(), 2));
        }

        TextView mSessionInfo = (TextView) ViewUtils.findView(new byte[0], new byte[0], getContext(), view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSessionInfo.setElevation(DensityUtil.dpToPx(getContext(), 2));
        }
        // Both values come from CacheStore and are shown as formatted text further down.
        String sessionId = CacheStore.getSessionId(context);

        String sessionInfo = CacheStore.getCompressedData(context);

        // Each value fills the single argument of a string resource, and setTextIsSelectable lets
        // the user copy it.
        mSessionId.setText(context.getResources().getString(ResourceUtils.getStringId(context, NativeBridge.decode(new byte[]{}, new byte[]{})), sessionId));
        mSessionId.setTextIsSelectable(true);
        mSessionInfo.setText(context.getResources().getString(ResourceUtils.getStringId(context, NativeBridge.decode(new byte[]{}, new byte[]{})), sessionInfo));
        mSessionInfo.setTextIsSelectable(true);
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The ApplicationInfo form of getApplicationIcon declares no checked exception, unlike the
        // package-name form.
        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
        ImageView mGameIcon = (ImageView) ViewUtils.findView(new byte[0], new byte[0], getContext(), view);
        mGameIcon.setImageDrawable(drawable);
        String title = DeviceUtils.getAppName(getContext());
        TextView mGameName = (TextView) ViewUtils.findView(new byte[0], new byte[0], getContext(), view);
        mGameName.setText(title);

        // A null default means no extra line is added when the property is missing.
        String property = CoreData.getInstance().getGameData(getContext()).getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}), null);
        if (property != null) {
            // A null or empty conversion result also leaves the layout unchanged.
            String s = ZipString.zipString2Json(property);
            if (!TextUtils.isEmpty(s)) {
                TextView textView = new TextView(getContext());
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ResourceUtils.getColor(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
                textView.getPaint().setFakeBoldText(true);
                // setTextSize with a plain number uses sp units, so this is 11 sp; bold comes from
                // fake bold on the paint.
                textView.setTextSize(11);
                textView.setText(getContext().getString(ResourceUtils.getStringId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})), s));
                textView.setTextIsSelectable(true);
                // The text is wrapped to its content with a 13 dp top margin and appended as the
                // last child of infoLayout.
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtil.dpToPx(getContext(), 13);
                infoLayout.addView(textView, params);
            }
        }

    }

    /**
     * The XML constructor passes a defStyleAttr of 0.
     */
    public RegisterSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegisterSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are built during construction, so getInfoLayout and getView return non-null values
        // once the constructor finishes.
        initViews(context);
    }

    public View getInfoLayout() {
        return infoLayout;
    }

    public View getView() {
        return view;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (v == confirmButton) {
                if (activity != null) {
                    // With no host activity, only the login continuation runs.
                    activity.finish();
                }
                // Auto-login runs only when all three flags are false.
                if (!ReferResolver.sandboxMode
                        && !ReferResolver.cacheEnabled
                        && !ReferResolver.crashReportEnabled) {
                    LoginManager.getInstance().autoLogin();
                } else {
                    // The CoreData context is used here because the host activity may be null or
                    // already finishing.
                    IntentNavigator.startBindInfo(CoreData.getInstance().getContext(), true);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and otherwise ignored, so a click never crashes the screen.
            e.printStackTrace();
        }
    }
}
