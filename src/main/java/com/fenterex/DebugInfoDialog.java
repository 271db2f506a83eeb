/*
 * Builds a scrollable dialog of test buttons and selectable info labels in onCreate, and sends
 * every button press to the single onClick, which matches the pressed view against the stored
 * button fields. The register and pay buttons send events through ActionLogImp and show a toast,
 * with pay taking its amount from the numeric input. The enable button sets the static
 * DebugFlags.enabled and flushes logs, and it is only built while that flag is still false. The
 * labels show values taken from GameCore, DeviceInfo, IdManager, AppVersionInfo, the AppLog device
 * id and the package name.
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
import com.fenterex.lib.ad.report.ActionLogImp;
import com.fenterex.lib.core.GameCore;
import com.obfuscation.StringDecoder;

public class DebugInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Decides whether a reopen button is built; the replacement dialog always passes false, so
     * reopening can happen only once per chain.
     */
    private final boolean reopenable;
    private Button registerButton;
    private EditText amountInput;
    private Button payButton;
    /**
     * Stays null when DebugFlags.enabled was already true at creation; onClick then never matches
     * it, because the clicked view is never null.
     */
    private Button enableButton;
    private Button reopenButton;
    private Button closeButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // Converts 20dp to pixels for the current screen density, so the padding looks the same on
        // every density.
        int paddingPx = DimenUtil.dpToPx(getContext(), 20f);
        layout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        registerButton = new Button(getContext());
        registerButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerButton.setOnClickListener(this);
        layout.addView(registerButton);

        amountInput = new EditText(getContext());
        amountInput.setGravity(Gravity.CENTER);
        amountInput.setHint(StringDecoder.decode(new byte[]{}, new byte[]{}));
        layout.addView(amountInput); 
        payButton = new Button(getContext());
        payButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        payButton.setOnClickListener(this);
        amountInput.setTextSize(10f);
        // Limits the keyboard to digits, so the text read in onClick is normally a plain whole
        // number or empty.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(payButton);

        TextView noticeView = new TextView(getContext());
        noticeView.setHeight(DimenUtil.dpToPx(getContext(), 60f));
        noticeView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        noticeView.setGravity(Gravity.CENTER);
        noticeView.setLines(1);
        noticeView.setMaxLines(1);
        layout.addView(noticeView);

        // Offered only while the flag is off, because pressing it turns the flag on for good and
        // the button has nothing left to do.
        if (!DebugFlags.enabled) {
            enableButton = new Button(getContext());
            enableButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            enableButton.setOnClickListener(this);
            layout.addView(enableButton);
        }

        if (reopenable) {
            reopenButton = new Button(getContext());
            reopenButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            reopenButton.setOnClickListener(this);
            layout.addView(reopenButton);
        }
        closeButton = new Button(getContext());
        closeButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeButton.setOnClickListener(this);
        layout.addView(closeButton);

        TextView totalInfoisAccount = createLabel(Color.RED);
        totalInfoisAccount.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (GameCore.getSDKDev(getContext()))));
        // These are raw pixels, not dp, so the 12 px gap above the first label shrinks on dense
        // screens.
        totalInfoisAccount.setPadding(0, 12, 0, 0);
        layout.addView(totalInfoisAccount);

        TextView totalInfoIMEI = createLabel(Color.GREEN); 
        totalInfoIMEI.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (DeviceInfo.getImei(getContext()))));
        layout.addView(totalInfoIMEI);

        TextView totalInfoInitId = createLabel(Color.BLUE); 
        totalInfoInitId.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (IdManager.getToken(getContext()))));
        layout.addView(totalInfoInitId);

        TextView totalInfoAppVersion = createLabel(Color.YELLOW); 
        totalInfoAppVersion.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (AppVersionInfo.getVersionName(getContext()))));
        layout.addView(totalInfoAppVersion);

        // Any Throwable from the analytics call only leaves out this label, so a failure there
        // cannot stop the dialog from opening; an empty id leaves it out too.
        try {
            String changeLevel = AppLog.getDid();
            if (!TextUtils.isEmpty(changeLevel)) {
                TextView didView = createLabel(Color.MAGENTA);
                didView.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (changeLevel)));
                layout.addView(didView);
            }
        } catch (Throwable ignored) {
        }

        TextView newDownLoadUrl2 = createLabel(Color.BLACK);
        newDownLoadUrl2.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), (getContext().getPackageName())));
        layout.addView(newDownLoadUrl2);

        // Wraps the layout so the long stack of buttons and labels can scroll on short screens.
        ScrollView root = new ScrollView(getContext());
        root.addView(layout);

        setContentView(root);
        // A touch outside the dialog no longer closes it, so it stays open until the close button,
        // the reopen button or back is used.
        setCanceledOnTouchOutside(false);
    }


    public DebugInfoDialog(@NonNull Context context, boolean reopenable) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.reopenable = reopenable;
    }

      
    /**
     * Makes the text selectable so shown values can be copied, and tints only the shadow (radius
     * 2, offset 1,1) with the given colour, leaving the text colour at its default.
     */
    private TextView createLabel(@ColorInt int addLabelBegin) {
        TextView label = new TextView(getContext()); 
        label.setTextIsSelectable(true);
        label.setShadowLayer(2, 1, 1, addLabelBegin);
        return label;
    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the fields set in onCreate; buttons that were never built
        // stay null and never match.
        if (view == registerButton) {
            ActionLogImp.logRegister(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Toast.makeText(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{-39, -35}), Toast.LENGTH_LONG).show();
        } else if (view == payButton) {
            // An empty field gives 1000; otherwise the entered whole number is multiplied by 100,
            // so "5" sends 500.
            int totalAmount;
            String changeLevel = amountInput.getText().toString();
            if (changeLevel.isEmpty()) {
                totalAmount = 1000;
            } else {
                totalAmount = Integer.parseInt(changeLevel) * 100;
            } 
            ActionLogImp.logCompleteOrder(getContext(), totalAmount);
            ActionLogImp.logPurchase(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Toast.makeText(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{-88, 26}), Toast.LENGTH_LONG).show();
        } else if (view == reopenButton) {
            dismiss();
            // The new dialog is built on the CoreData context with reopenable false, so it shows
            // no reopen button.
            new DebugInfoDialog(CoreData.getInstance().getContext(), false).show();
        } else if (view == enableButton) {
            // The flag is static, so dialogs opened later also skip the enable button; hiding it
            // here stops a second press in this dialog.
            DebugFlags.enabled = true;
            enableButton.setVisibility(View.GONE);
            getContext();
            ActionLogImp.flushLogs();
        } else if (view == closeButton) {
            dismiss();
        }
    }
}
