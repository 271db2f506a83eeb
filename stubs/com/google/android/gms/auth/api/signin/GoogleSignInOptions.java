// Stand-in for Google Sign-In's options.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);
    static final String EXTRA_ID_TOKEN = "idToken";
    final String idToken;

    private GoogleSignInOptions(String idToken) {
        this.idToken = idToken;
    }

    public static final class Builder {
        private String idToken;

        public Builder(GoogleSignInOptions options) {
            idToken = options.idToken;
        }

        public Builder requestIdToken(String clientId) {
            idToken = clientId;
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idToken);
        }
    }
}
