// Stand-in for Twitter Kit's OAuthActivity (only its fields are read).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.webkit.WebView;

public class OAuthActivity extends Activity {
    WebView webView;
}
