/*
 * Empty activity that takes all of its behavior from BaseActivity.
 */
package com.fenterex.lib.moudle.login.view.popview;

import com.fenterex.lib.views.activitys.BaseActivity;

public class FloatMenuActivity extends BaseActivity {
}
