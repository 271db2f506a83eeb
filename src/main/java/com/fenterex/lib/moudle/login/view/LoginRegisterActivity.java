/*
 * Hosts the login and registration screens in one activity that swaps a single page view inside a
 * centred ScrollView. onCreate reads the requested page type, 4 by default, and a silent flag from
 * the launching intent, then calls showPage. showPage builds each page view and its presenter on
 * first use and reuses them on later switches. Presenters get the activity as a ValueCallback, and
 * an accepted value closes it. A back press reports code 205 to the CoreData listener unless
 * silent mode is on, and a four-finger hold anywhere opens an info dialog.
 */
package com.fenterex.lib.moudle.login.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.views.activitys.BaseActivity;
import com.fenterex.MessageDialog;
import com.fenterex.LoginView;
import com.fenterex.InfoDialog;
import com.fenterex.BarcodeView;
import com.fenterex.SavedAccountView;
import com.fenterex.BarcodePresenter;
import com.fenterex.LoginPresenter;
import com.fenterex.LongPressGestureDetector;
import com.fenterex.CacheStore;
import com.fenterex.LoginPresenter2;
import com.fenterex.DeviceUtils;
import com.fenterex.LoginView2;
import com.fenterex.ReferResolver;
import com.fenterex.LoginPresenter3;
import com.nativebridge.NativeBridge;

public class LoginRegisterActivity extends BaseActivity implements ValueCallback<Boolean> {
    /**
     * These keys are read in onCreate, so a caller must use the same fields when it fills the
     * launching intent.
     */
    public static String intentTypeKey = NativeBridge.decode(new byte[]{}, new byte[]{});

    public static String intentSilentKey = NativeBridge.decode(new byte[]{}, new byte[]{});
    /**
     * 用户请求的页面类型
     * {@link LoginRegisterActivity#showPage(int)}
     */
    private int requestedType;

    /**
     * The page now on screen, written at the end of showPage. onBackPressed reads it, where a
     * value of 3 blocks back navigation.
     */
    private int pageType;
    /**
     * Read on every onStart; while it is true, each start shows the loading dialog again and
     * reposts the task.
     */
    public boolean showOnStart;
    boolean silentMode;
    Handler handler;
    Runnable permissionTask;
    MessageDialog loadingDialog;
    private LoginView2 pageView;
    private LoginView pageViewTwo;
    private SavedAccountView accountView;
    public RegisterSuccessView successView;
    private BarcodeView featureView;
    public String statusText;
    private InfoDialog infoDialog;
    /**
     * Sees every touch first through dispatchTouchEvent. The info dialog is created once and is
     * not shown again while it is already showing.
     */
    private final LongPressGestureDetector touchHandler = new LongPressGestureDetector(new LongPressGestureDetector.Listener() {
        @Override
        public final void onFourFingerHold() {
            if (infoDialog == null) {
                infoDialog = new InfoDialog(LoginRegisterActivity.this, true);
            }
            if (!infoDialog.isShowing()) {
                infoDialog.show();
            }
        }
    });
    /**
     * Set by finish() so that onDestroy can tell an explicit close from a destroy that did not go
     * through finish().
     */
    private boolean finishing;
    public ScrollView scrollContainer;
    /**
     * Reset to 0 on each start, before the task is posted.
     */
    int retryCount;
    TranslateAnimation pendingAnimation;

    @Override
    protected final void onStart() {
        super.onStart();

        if (showOnStart) {
            if (handler != null) {
                // Clears every callback still queued on this handler, so a task posted by an
                // earlier start does not run alongside the new one.
                handler.removeCallbacksAndMessages(null);

            }
            if (loadingDialog == null) {
                loadingDialog = new MessageDialog(this);
                // Not cancellable, so back cannot dismiss it; onDestroy dismisses it if it is
                // still showing.
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
            retryCount = 0;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The task is created on first use and the same instance is reposted on every later
            // start.
            handler.post(permissionTask != null ? permissionTask : (permissionTask = new LoginPollTask(this)));
        }
    }

    /**
     * 显示指定的页面内容到当前Activity的容器中。
     *
     * @param type 页面类型，决定加载哪个页面（如保存的账户页面、登录页面、注册页面等）
     */
    public final void showPage(int type) {
        // Does nothing before onCreate has built the container; pageType is not updated either.
        if (scrollContainer == null) {
            return;
        }

        // 如果容器宽度为 0，则取屏幕的宽度像素。
        if (scrollContainer.getWidth() == 0) {
            int screenW = getResources().getDisplayMetrics().widthPixels;
        }

        // ScrollView accepts only one direct child, so the old page must be removed before addView
        // or it would throw IllegalStateException.
        scrollContainer.removeAllViews();
        pendingAnimation = null;

        // Any type other than 1, 3, 4, 5 or 6 leaves the container empty, but it is still recorded
        // in pageType.
        switch (type) {
            case 1:
                // 如果账号视图尚未创建，则进行初始化。
                if (accountView == null) {
                    accountView = new SavedAccountView(this);
                    accountView.setPresenter(new LoginPresenter2(this, this));
                }
                // 根据静默模式设置账号视图。
                accountView.setOverlayVisible(silentMode);
                // 将账号视图添加到容器中。
                scrollContainer.addView(accountView);
                // 如果存在动画，则为账号视图应用动画。
                if (pendingAnimation != null) {
                    accountView.startAnimation(pendingAnimation);
                }
                break;
            case 3:
                // 注册成功视图的处理逻辑。
                if (successView == null) {
                    successView = new RegisterSuccessView(this, null);
                }
                // 将注册成功视图添加到容器中。

                scrollContainer.addView(successView);
                // Posting defers the task to a later pass of the main loop, after addView has
                // attached the view.
                successView.post(new PermissionCheckTask(this));

                if (pendingAnimation != null) {
                    successView.startAnimation(pendingAnimation);
                }
                break;
            case 4:
                // 登录页面的处理逻辑。
                if (pageView == null) {
                    pageView = new LoginView2(this);
                    pageView.setPresenter(new LoginPresenter(this, this));
                }
                // 请求类型为 1 或静默模式时显示提示。
                pageView.setCodeHintVisible(requestedType == 1 || silentMode);
                // 将登录页面添加到容器中。
                scrollContainer.addView(pageView);
                // 如果存在动画，则为登录页面应用动画。
                if (pendingAnimation != null) {
                    pageView.startAnimation(pendingAnimation);
                }
                break;
            case 5:
                // 登录页面的处理逻辑。
                if (pageViewTwo == null) {
                    pageViewTwo = new LoginView(this);
                    pageViewTwo.setPresenter(new LoginPresenter3(this));
                }
                // 请求类型为 1 或静默模式时显示关闭按钮。
                pageViewTwo.setCloseButtonVisible(requestedType == 1 || silentMode);
                // 将登录页面添加到容器中。
                scrollContainer.addView(pageViewTwo);
                // 如果存在动画，则为登录页面应用动画。
                if (pendingAnimation != null) {
                    pageViewTwo.startAnimation(pendingAnimation);
                }
                break;
            case 6:
                // 特殊功能页面的处理逻辑
                if (featureView == null) {
                    featureView = new BarcodeView(this);
                    featureView.setPresenter(new BarcodePresenter(this));
                }
                // Called before pageType is reassigned, so the view receives the type of the page
                // being replaced; for example, switching from 4 passes 4.
                featureView.notifyPresenter(this.pageType);
                featureView.loadBarcode();
                scrollContainer.addView(featureView);
                // 如果存在动画，则启动动画。
                if (pendingAnimation != null) {
                    pageViewTwo.startAnimation(pendingAnimation);
                }
                break;
        }
        pageType = type;
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // When the gesture detector returns true, the event is never passed down to the views.
        return touchHandler.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public final void finish() {
        finishing = true;
        super.finish();
        // Zero resource ids remove the close transition; the call comes right after super.finish()
        // so that it applies to this close.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onBackPressed() {
        // The registration success page ignores back, so a back press cannot close it.
        if (pageType == 3) {
            return;
        }
        super.onBackPressed();
        if (!silentMode) {
            // Tells the host listener that the user backed out, with code 205; silent mode leaves
            // the listener unaware.
            CoreData.getInstance().getListener().login(205, NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close the activity.
        setFinishOnTouchOutside(false);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        scrollContainer = new ScrollView(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scrollContainer.setElevation(10);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setContentView(scrollContainer, params);

        // Defaults to page 4 when the extra is absent. requestedType keeps this first value for
        // the activity's lifetime, while pageType follows each showPage call.
        pageType = requestedType = getIntent().getIntExtra(intentTypeKey, 4);
        silentMode = getIntent().getBooleanExtra(intentSilentKey, false);
        showPage(pageType);

    }

    @Override
    protected final void onDestroy() {
        // Dismissed before super.onDestroy, because a dialog still showing when its activity is
        // destroyed leaks its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        if (pageView != null) {
            pageView.cancelCountDown();
        }
        if (handler != null) {
            // Drops the queued task and any other callbacks so they cannot run against the
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        // Reports -1 only for a destroy that was not preceded by finish(), and only when the app's
        // launcher activity uses singleTask launch mode.
        if (!finishing) {
            ActivityInfo activityInfo = DeviceUtils.getLauncherActivityInfo(this);
            if (activityInfo != null && activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                CoreData.getInstance().getListener().login(-1, NativeBridge.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // 标志位置位时，用缓存的账号信息回填账号视图，并清除标志位
        if (ReferResolver.networkCheckEnabled) {
            if (accountView != null) {
                String username = CacheStore.getSessionId(this);
                String password = CacheStore.getCompressedData(this);

                accountView.fillAccount(username, password);
            }
            // The flag is cleared even when accountView is null, so a refill requested before the
            // saved-account page exists is dropped.
            ReferResolver.networkCheckEnabled = false;
        }
    }

    public final boolean isSilentMode() {
        return silentMode;
    }

    /**
     * Returns the type from the launching intent, not the page currently shown.
     */
    public final int getRequestedType() {
        return requestedType;
    }

    /**
     * The answer to a request made from one of the pages: the page closes once it is accepted.
     */
    @Override
    public final void onReceiveValue(Boolean accepted) {
        // Unboxing throws NullPointerException if a presenter passes null; false leaves the page
        // open.
        if (accepted) {
            finish();
        }
    }

}
