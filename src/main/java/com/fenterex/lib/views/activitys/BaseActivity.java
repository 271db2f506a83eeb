package com.fenterex.lib.views.activitys;

import android.app.Activity;

/**
 * The SDK's activities.
 */
public class BaseActivity extends Activity {
}
