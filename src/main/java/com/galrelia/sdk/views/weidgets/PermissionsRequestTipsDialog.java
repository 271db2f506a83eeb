/*
 * Modal dialog explaining a permission request: a rounded white card with a title, a scrolling
 * message and a row of two equal-width buttons, deny on the left and agree on the right. The
 * static show method tracks one cached dialog through a weak reference, reuses it for the same
 * context, cancels it when the context differs, and always replaces its callback. Tapping either
 * button dismisses the dialog and then calls onDenied or onAgreed. Back presses and outside
 * touches cannot cancel it.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrelia.sdk.ConfigStore;
import com.galrelia.sdk.ResourceUtils;
import com.xingpan.sdk.XpJni;

import java.lang.ref.WeakReference;

public class PermissionsRequestTipsDialog extends Dialog implements View.OnClickListener {

  /**
   * Accent color looked up by resource name; it fills the agree button's background in both
   * pressed and normal states.
   */
  private final int color;
  private final Context context;

  public interface Callback {
    void onAgreed();

    void onDenied();
  }

  private Callback callback;
  private TextView agreeButton;
  private TextView denyButton;

  /**
   * A weak reference lets the cached dialog, and the context it holds, be collected once nothing
   * else refers to it.
   */
  private static WeakReference<PermissionsRequestTipsDialog> instance;

  public PermissionsRequestTipsDialog(Context context, Callback callback) {
    super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    color = ResourceUtils.getColorByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    this.callback=callback;
    this.context=context;
  }

  public static void show(Context context, Callback callback) {
    // A new dialog is built when none is cached, the cached one was collected, or it belongs to
    // another context; an old dialog that is still alive is cancelled first.
    if (instance==null||instance.get()==null||instance.get().context!=context) {
      if (instance!=null) {
        if (instance.get()!=null) {
          instance.get().cancel();
        }
        instance.clear();
      }
      instance=new WeakReference<>(new PermissionsRequestTipsDialog(context, callback));
    }
    PermissionsRequestTipsDialog dialog=instance.get();
    // The callback is reassigned even when the dialog is reused, so the latest caller gets the
    // button result.
    dialog.callback =callback;
    dialog.show();
  }

  @Override
  public void onClick(View v) {
    if (v==denyButton) {
      dismiss();
      // The dialog is dismissed before the callback runs, so it is already closing when the caller
      // reacts.
      callback.onDenied();
    }else if (v==agreeButton) {
      dismiss();
      callback.onAgreed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window=getWindow();
    // A transparent window background lets the rounded card's corners show.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setCancelable(false);
    LinearLayout linearLayout=new LinearLayout(getContext());
    LinearLayout contentLayout=new LinearLayout(getContext());
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    int padding=(int) dp(16);
    contentLayout.setPadding(padding,padding,padding,padding);
    ScrollView scrollView=new ScrollView(getContext());
    scrollView.addView(contentLayout);
    GradientDrawable bgDrawable=new GradientDrawable();
    int radiusPx=(int) dp(12);
    bgDrawable.setCornerRadius(radiusPx);
    bgDrawable.setColor(Color.WHITE);
    linearLayout.setBackground(bgDrawable);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // The scroll view gets weight 1 with zero height, so a long message scrolls while the button
    // row added below stays visible.
    linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    setContentView(linearLayout,new FrameLayout.LayoutParams((int) dp(328), ViewGroup.LayoutParams.WRAP_CONTENT));

    TextView titleView=new TextView(getContext());
    titleView.setTextSize(18);
    titleView.setGravity(Gravity.CENTER);
    titleView.getPaint().setFakeBoldText(true);
    titleView.setTextColor(Color.BLACK);
    titleView.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The 12 dp corner radius also serves as the gap below the title and below the message.
    layoutParams.setMargins(0, 0, 0, radiusPx);
    contentLayout.addView(titleView, layoutParams);

    TextView messageView=new TextView(getContext());
    messageView.setTextColor(Color.GRAY);
    messageView.setTextSize(14);
    // The message is built line by line: two fixed strings, an optional extra line, then a closing
    // string.
    StringBuffer stringBuffer=new StringBuffer();
    stringBuffer.append(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    stringBuffer.append("\n");
    stringBuffer.append(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    stringBuffer.append("\n");
    // The extra line is added only below Android 10 (API 29), and only when the looked-up
    // permission is not granted to this process's pid and uid.
    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
      ConfigStore.getInstance();
      String permission=XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
      // Below API 23 the permission counts as granted
      if (!(Build.VERSION.SDK_INT<Build.VERSION_CODES.M||getContext().checkPermission(permission, Process.myPid(), Process.myUid())==PackageManager.PERMISSION_GRANTED)) {
        stringBuffer.append(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        stringBuffer.append("\n");
      }
    }
    stringBuffer.append(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    messageView.setText(stringBuffer);
    LinearLayout.LayoutParams messageParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
    messageParams.setMargins(0, 0, 0, radiusPx);
    contentLayout.addView(messageView, messageParams);
    LinearLayout buttonLayout=new LinearLayout(getContext());
    buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
    buttonLayout.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams buttonLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(44));
    buttonLayoutParams.setMargins(padding,0,padding,padding);
    linearLayout.addView(buttonLayout, buttonLayoutParams);
    denyButton=new TextView(getContext());
    GradientDrawable gradientDrawable=new GradientDrawable();
    gradientDrawable.setCornerRadius(dp(6));
    gradientDrawable.setStroke((int) dp(1),Color.LTGRAY);
    denyButton.setBackground(gradientDrawable);
    denyButton.setGravity(Gravity.CENTER);
    denyButton.setTextSize(18);
    denyButton.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    denyButton.setOnClickListener(this);
    LinearLayout.LayoutParams denyButtonParams=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    buttonLayout.addView(denyButton, denyButtonParams);
    // Alpha 187 of 255, about 73 percent opacity, lightens the agree button while it is pressed.
    int transparentAlpha=187;
    agreeButton = new TextView(getContext());
    float radius = dp(6);
    GradientDrawable bgPressed = new GradientDrawable();
    bgPressed.setCornerRadius(radius);
    bgPressed.setColor(this.color);
    bgPressed.setAlpha(transparentAlpha);
    GradientDrawable bgNormal = new GradientDrawable();
    bgNormal.setCornerRadius(radius);
    bgNormal.setColor(this.color);
    StateListDrawable stateList = new StateListDrawable();
    // The pressed entry comes first because StateListDrawable uses the first matching state; the
    // second entry matches whenever the button is not pressed.
    stateList.addState(new int[]{android.R.attr.state_pressed}, bgPressed);
    stateList.addState(new int[]{-android.R.attr.state_pressed}, bgNormal);
    agreeButton .setBackground(stateList);
    agreeButton .setTextColor(Color.WHITE);
    agreeButton .setGravity(Gravity.CENTER);
    agreeButton .setTextSize(18);
    agreeButton.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    agreeButton.setOnClickListener(this);
    LinearLayout.LayoutParams agreeButtonParams=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    // A 16 dp start margin separates the agree button from the deny button.
    agreeButtonParams.setMarginStart(padding);
    buttonLayout.addView(agreeButton, agreeButtonParams);
  }

  /**
   * Converts dp to pixels with the screen density; at density 3.0, dp(16) returns 48.0.
   */
  public final float dp(float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
  }
}
