/*
 * Builds a scrollable panel entirely in code, with no layout resource. onCreate creates the
 * buttons, a numeric amount field and selectable text lines showing device and app identifiers,
 * and registers the dialog itself as the click listener for every button. onClick compares the
 * clicked view with the stored button fields to pick one action: send a register or purchase event
 * through ActionLogImp, open a fresh panel, accept by setting ScanSettings.enabled, or close. All
 * visible strings come from NativeBridge.decrypt. ScanSettings.enabled is shared static state,
 * read while the panel is built and set by the agree button.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.core.GameCore;
import com.nativebridge.NativeBridge;

public final class InfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Fixed at construction; when false the upgrade button is never created and upgradeButton
     * stays null.
     */
    private final boolean showExtra;
    private Button upgradeButton;
    private Button closeButton;
    /**
     * Created only when ScanSettings.enabled is false at onCreate time, so it may be null;
     * onClick's identity check against a null field simply never matches.
     */
    private Button agreeButton;
    private Button registerButton;
    private Button purchaseButton;
    /**
     * Numeric field read only by the purchase branch of onClick.
     */
    private EditText amountInput;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // context, bArr and bArr2 are filled only by the purchase and register branches, which
        // fall through to the shared toast at the end; every other branch returns first.
        Context context;
        byte[] bArr;
        byte[] bArr2;
        Button button = purchaseButton;
        if (view == button) {
            String amount = amountInput.getText().toString();
            // The entered amount is multiplied by 100 before logging, so typing 5 sends 500; an
            // empty field sends 1000 instead.
            ActionLogImp.logCompleteOrder(getContext(), !amount.isEmpty() ? Integer.parseInt(amount) * 100 : 1000);
            ActionLogImp.logPurchase(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{}));
            context = getContext();
            bArr = new byte[]{};
            // The register branch uses a different second array, so the two branches pass
            // different arguments to the shared toast's decrypt call.
            bArr2 = new byte[]{5, 44};
        } else {
            Button button2 = registerButton;
            if (view == button2) {
                ActionLogImp.logRegister(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{}));
                context = getContext();
                bArr = new byte[]{};
                bArr2 = new byte[]{-38, 13};
            } else if (view == upgradeButton) {
                // This dialog is dismissed before a replacement is opened with withExtra false, so
                // the new one has no upgrade button and cannot open another; it is built on
                // CoreData's context rather than this dialog's.
                dismiss();
                InfoDialog dialog = new InfoDialog(CoreData.getInstance().getContext(), false);
                dialog.show();
                return;
            } else {
                Button button3 = agreeButton;
                if (view == button3) {
                    // Because the flag is static, any panel created later skips the agree button;
                    // this instance hides its button in place because its layout is already built.
                    ScanSettings.enabled = true;
                    button3.setVisibility(View.GONE);
                    getContext();
                    ActionLogImp.release();
                    return;
                } else if (view == closeButton) {
                    dismiss();
                    return;
                } else {
                    return;
                }
            }
        }
        // Reached only from the purchase and register branches; the toast uses the long duration.
        Toast.makeText(context, NativeBridge.decrypt(bArr, bArr2), Toast.LENGTH_LONG).show();
    }

    @Override // android.app.Dialog
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        int dpToPx = DensityUtil.dpToPx(getContext(), 20.0f);
        linearLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        Button button = new Button(getContext());
        registerButton = button;
        button.setText(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
        registerButton.setOnClickListener(this);
        linearLayout.addView(registerButton);
        EditText editText = new EditText(getContext());
        amountInput = editText;
        editText.setGravity(Gravity.CENTER);
        amountInput.setHint(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
        linearLayout.addView(amountInput);
        Button button2 = new Button(getContext());
        purchaseButton = button2;
        button2.setText(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
        purchaseButton.setOnClickListener(this);
        amountInput.setTextSize(10.0f);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for the amount used by the purchase
        // branch.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        linearLayout.addView(purchaseButton);
        TextView textView = new TextView(getContext());
        textView.setHeight(DensityUtil.dpToPx(getContext(), 60.0f));
        textView.setText(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        textView.setMaxLines(1);
        linearLayout.addView(textView);
        // Read once at build time; changing ScanSettings.enabled later does not add or remove this
        // button.
        if (!ScanSettings.enabled) {
            Button button3 = new Button(getContext());
            agreeButton = button3;
            button3.setText(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
            agreeButton.setOnClickListener(this);
            linearLayout.addView(agreeButton);
        }
        if (showExtra) {
            Button button4 = new Button(getContext());
            upgradeButton = button4;
            button4.setText(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
            upgradeButton.setOnClickListener(this);
            linearLayout.addView(upgradeButton);
        }
        Button button5 = new Button(getContext());
        closeButton = button5;
        button5.setText(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
        closeButton.setOnClickListener(this);
        linearLayout.addView(closeButton);
        TextView sdkDevText = createShadowText(Color.RED);
        // Each info line formats one value into a decrypted pattern with String.format and gets
        // its own shadow colour: red, green, blue, yellow, magenta and black in turn.
        sdkDevText.setText(String.format(NativeBridge.decrypt(new byte[]{}, new byte[]{}), GameCore.getSDKDev(getContext())));
        // The 12 here is in raw pixels, not dp, and separates the info lines from the buttons
        // above.
        sdkDevText.setPadding(0, 12, 0, 0);
        linearLayout.addView(sdkDevText);
        TextView imeiText = createShadowText(Color.GREEN);
        imeiText.setText(String.format(NativeBridge.decrypt(new byte[]{}, new byte[]{}), DeviceUtils.getImei(getContext())));
        linearLayout.addView(imeiText);
        TextView deviceIdText = createShadowText(Color.BLUE);
        deviceIdText.setText(String.format(NativeBridge.decrypt(new byte[]{}, new byte[]{}), DeviceUtils.getDeviceId(getContext())));
        linearLayout.addView(deviceIdText);
        TextView referText = createShadowText(Color.YELLOW);
        referText.setText(String.format(NativeBridge.decrypt(new byte[]{}, new byte[]{}), ReferResolver.resolveRefer(getContext())));
        linearLayout.addView(referText);
        // Any failure from AppLog is swallowed so the rest of the panel still builds; the line is
        // left out when the id is null or empty.
        try {
            String did = AppLog.getDid();
            if (!TextUtils.isEmpty(did)) {
                TextView didText = createShadowText(Color.MAGENTA);
                didText.setText(String.format(NativeBridge.decrypt(new byte[]{}, new byte[]{}), did));
                linearLayout.addView(didText);
            }
        } catch (Throwable unused) {
        }
        TextView packageNameText = createShadowText(Color.BLACK);
        packageNameText.setText(String.format(NativeBridge.decrypt(new byte[]{}, new byte[]{}), getContext().getPackageName()));
        linearLayout.addView(packageNameText);
        // The ScrollView wrapper keeps every line reachable when the content is taller than the
        // dialog.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(linearLayout);
        setContentView(scrollView);
        // Touches outside the window do not dismiss the panel.
        setCanceledOnTouchOutside(false);
    }

    public InfoDialog(@NonNull Context context, boolean withExtra) {
        // Uses the platform light dialog theme without an action bar.
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        showExtra = withExtra;
    }

    /**
     * Selectable text lets the shown identifiers be copied; the shadow has radius 2 and a 1,1
     * offset in the given colour.
     */
    private TextView createShadowText(@ColorInt int shadowColor) {
        TextView textView = new TextView(getContext());
        textView.setTextIsSelectable(true);
        textView.setShadowLayer(2.0f, 1.0f, 1.0f, shadowColor);
        return textView;
    }

}
