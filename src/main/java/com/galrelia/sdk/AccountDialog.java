package com.galrelia.sdk;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 已保存账号：用它登录，或换个账号
 */
public final class AccountDialog extends AlertDialog {
    public AccountDialog(Context context, UserInfo user) {
        super(context);
        setCancelable(false);
        setMessage(user.getAccount());
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> LoginManager2.getInstance().verifyBindInfo(context, user.getAccount(), user.getPassword(), null));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (dialog, which) -> FallbackLoginLauncher.launch(context));
    }
}
