// Stand-in for Google Play Billing's Purchase (the stand-in client never makes one).
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private Purchase() {
    }

    public int getPurchaseState() {
        return PurchaseState.UNSPECIFIED_STATE;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return null;
    }

    public String getPurchaseToken() {
        return null;
    }

    public List<String> getProducts() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
    }
}
