/*
 * Dialog built in code that fires register and purchase logging events through ActionLogImp and
 * shows several identifiers as selectable text. onCreate stacks buttons, an amount field and
 * labels in a vertical layout wrapped in a ScrollView. onClick dispatches on which button was
 * pressed. The notice button sets the shared ConfigFlags.noticeDismissed flag, so dialogs created
 * afterwards leave that button out. The back button replaces this dialog with a new instance built
 * on the CoreData context and without a back button.
 */
package com.galrelia.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrelia.sdk.ad.dmp.ActionLogImp;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.xingpan.sdk.XpJni;

public final class RechargeDialog extends Dialog implements View.OnClickListener {
  /**
   * Set at construction and read only in onCreate. When false, backButton stays null and its
   * branch in onClick never matches.
   */
  private final boolean showBackButton;

  private Button registerButton;
  private Button payButton;
  private EditText amountInput;
  private Button cancelButton;
  /**
   * Stays null when the notice was already dismissed before onCreate, so the identity comparison
   * in onClick never selects it.
   */
  private Button noticeButton;
  private Button backButton;

  public RechargeDialog(Context context, boolean showBackButton) {
    super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    this.showBackButton = showBackButton;
  }

  @Override
  public final void onClick(View view) {
    if (view == registerButton) {
      ActionLogImp.logRegister(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
      Toast.makeText(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
    } else if (view == payButton) {
      String amountText = amountInput.getText().toString();
      int amount;
      // An empty field falls back to 1000. Otherwise the whole number entered is multiplied by
      // 100, so "25" becomes 2500 before it reaches logCompleteOrder.
      if (amountText.isEmpty()) {
        amount = 1000;
      } else {
        // The numeric input type limits the text to digits. parseInt still throws
        // NumberFormatException for digit strings beyond int range.
        int inputAmount = Integer.parseInt(amountText);
        amount = inputAmount * 100;
      }
      ActionLogImp.logCompleteOrder(getContext(), amount);
      ActionLogImp.logPurchase(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
      Toast.makeText(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
    } else if (view == backButton) {
      dismiss();
      // Passing false means the replacement dialog offers no further back step.
      new RechargeDialog(CoreData.getInstance().getContext(), false).show();
      return;
    } else if (view == noticeButton) {
      // Static flag shared by every instance. Once set, later onCreate calls skip building the
      // notice button.
      ConfigFlags.noticeDismissed = true;
      noticeButton.setVisibility(View.GONE);
      getContext();
    } else if (view == cancelButton) {
      dismiss();
    }
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LinearLayout container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    container.setBackgroundColor(Color.WHITE);
    container.setFocusable(true);
    container.setFocusableInTouchMode(true);

    int padding = DisplayUtils.dpToPx(getContext(), 20.0F);
    container.setPadding(padding, padding, padding, padding);

    registerButton = new Button(getContext());
    registerButton.setText(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    registerButton.setOnClickListener(this);
    container.addView(registerButton);

    amountInput = new EditText(getContext());
    amountInput.setGravity(Gravity.CENTER);
    amountInput.setHint(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    container.addView(amountInput);

    payButton = new Button(getContext());
    payButton.setText(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    payButton.setOnClickListener(this);
    amountInput.setTextSize(10);
    // Digit-only input is what the pay branch depends on before it calls parseInt.
    amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    container.addView(payButton);

    TextView offlineInfo = new TextView(getContext());

    int height = DisplayUtils.dpToPx(getContext(), 60.0F);
    // A fixed 60dp height plus a one-line limit keeps this label the same size whatever text it
    // receives.
    offlineInfo.setHeight(height);
    offlineInfo.setText(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    offlineInfo.setGravity(Gravity.CENTER);
    offlineInfo.setLines(1);
    offlineInfo.setMaxLines(1);
    container.addView(offlineInfo);

    if (!ConfigFlags.noticeDismissed) {
      noticeButton = new Button(getContext());
      noticeButton.setText(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
      noticeButton.setOnClickListener(this);
      container.addView(noticeButton);
    }

    if (showBackButton) {
      backButton = new Button(getContext());
      backButton.setText(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
      backButton.setOnClickListener(this);
      container.addView(backButton);
    }

    cancelButton = new Button(getContext());
    cancelButton.setText(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    cancelButton.setOnClickListener(this);

    container.addView(cancelButton);

    // Each of these selectable labels formats a single value into its own format string, so the
    // text can be copied. They differ only in shadow colour and in the value shown.
    TextView debugInfo = new TextView(getContext());
    debugInfo.setTextIsSelectable(true);
    debugInfo.setShadowLayer(2.0f, 1.0f, 1.0f, Color.RED);
    debugInfo.setText(String.format(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), VinCore.getSDKDev(getContext())));
    // Top padding here is 12 raw pixels, not dp, unlike the container's converted 20dp padding.
    debugInfo.setPadding(0, 12, 0, 0);
    container.addView(debugInfo);

    TextView deviceId = new TextView(getContext());
    deviceId.setTextIsSelectable(true);
    deviceId.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLUE);
    deviceId.setText(String.format(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), DeviceIdCache.getDeviceId(getContext())));
    container.addView(deviceId);

    TextView referId = new TextView(getContext());
    referId.setTextIsSelectable(true);
    referId.setShadowLayer(2.0f, 1.0f, 1.0f, Color.YELLOW);
    referId.setText(String.format(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), SdkReferHelper.getRefer3(getContext())));
    container.addView(referId);

    TextView deviceIdAlt = new TextView(getContext());
    deviceIdAlt.setTextIsSelectable(true);
    deviceIdAlt.setShadowLayer(2.0f, 1.0f, 1.0f, Color.MAGENTA);
    deviceIdAlt.setText(String.format(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), DeviceIdCache.getAltDeviceId(getContext())));
    container.addView(deviceIdAlt);

    TextView appInfo = new TextView(getContext());
    appInfo.setTextIsSelectable(true);
    appInfo.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
    appInfo.setText(String.format(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), getContext().getPackageName()));
    container.addView(appInfo);

    // The ScrollView, not the container, becomes the content view, so the long column can scroll
    // on short screens.
    ScrollView scrollView = new ScrollView(getContext());
    scrollView.addView(container);
    setContentView(scrollView);

    // Only the buttons close the dialog; tapping outside it is ignored.
    setCanceledOnTouchOutside(false);
  }
}
