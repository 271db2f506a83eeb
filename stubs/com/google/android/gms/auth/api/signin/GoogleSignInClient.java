// Stand-in for Google Sign-In's client: its sign-in intent carries the options asked for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public final class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(Intent.ACTION_VIEW).setPackage(activity.getPackageName())
                .putExtra(GoogleSignInOptions.EXTRA_ID_TOKEN, options.idToken);
    }
}
