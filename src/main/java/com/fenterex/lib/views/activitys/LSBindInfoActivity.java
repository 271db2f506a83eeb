package com.fenterex.lib.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenterex.BindController;
import com.fenterex.LoginManager;
import com.fenterex.ResourceHelper;
import com.fenterex.lib.utils.ToastUtil;

/**
 * 绑定手机号、实名信息的页面: the phone number with its code, and the real name with the ID-card number, each sent
 * through {@link BindController}. A bind that succeeds closes the page; a page opened in the course of a login hands
 * the login to the game when it closes.
 */
public class LSBindInfoActivity extends BaseActivity implements BindController.BindCallback {
    static final String EXTRA_BIND = "bind";
    static final String EXTRA_FINISH = "finish";
    static final String EXTRA_VERSION_CHANGE = "version_change";

    private BindController controller;

    public static Intent createIntent(Context context, boolean isBindMode, boolean isFinish, boolean isVersionChange) {
        return new Intent(context, LSBindInfoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_BIND, isBindMode)
                .putExtra(EXTRA_FINISH, isFinish)
                .putExtra(EXTRA_VERSION_CHANGE, isVersionChange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new BindController(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText phone = field(layout, "ls_bind_phone");
        EditText code = field(layout, "ls_bind_code");
        button(layout, "ls_bind_phone_submit", v -> controller.bindPhone(text(phone), text(code), this));
        EditText name = field(layout, "ls_bind_name");
        EditText idcard = field(layout, "ls_bind_idcard");
        button(layout, "ls_bind_idcard_submit", v -> controller.bindIdcard(text(name), text(idcard), this));
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint) {
        EditText field = new EditText(this);
        field.setHint(ResourceHelper.getIdentifier2(this, "string", hint));
        layout.addView(field);
        return field;
    }

    private void button(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(ResourceHelper.getIdentifier2(this, "string", text));
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    @Override
    public void onSuccess() {
        controller.close();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.toast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getIntent().getBooleanExtra(EXTRA_BIND, false)) {
            LoginManager.getInstance().autoLogin();
        }
    }
}
