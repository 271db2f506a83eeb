package com.fenterex.lib.views.activitys;

import android.content.Context;
import android.content.Intent;

/**
 * 绑定手机号、实名信息的页面
 */
public class LSBindInfoActivity extends BaseActivity {
    static final String EXTRA_BIND = "bind";
    static final String EXTRA_FINISH = "finish";
    static final String EXTRA_VERSION_CHANGE = "version_change";

    public static Intent createIntent(Context context, boolean isBindMode, boolean isFinish, boolean isVersionChange) {
        return new Intent(context, LSBindInfoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_BIND, isBindMode)
                .putExtra(EXTRA_FINISH, isFinish)
                .putExtra(EXTRA_VERSION_CHANGE, isVersionChange);
    }
}
