// Stand-in for Play Games Services v2's sign-in: signed in, and the server code is made from the client id asked for.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public final class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(true));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        return Task.forResult("code-" + serverClientId);
    }
}
