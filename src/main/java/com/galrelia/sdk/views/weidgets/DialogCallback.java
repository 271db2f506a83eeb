/*
 * Forwards the web bridge's controller calls to a ScanWebDialog: show and cancelability go
 * straight through, and dismiss may first run an extra launch step before closing.
 */
package com.galrelia.sdk.views.weidgets;

import com.galrelia.sdk.FallbackLoginLauncher;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.SegmentRotator;
import com.galrelia.sdk.WebJsBridge;
import com.galrelia.sdk.core.CoreData;

final class DialogCallback implements WebJsBridge.ContentViewController {
    final ScanWebDialog owner;

    DialogCallback(ScanWebDialog webDialog) {
        this.owner = webDialog;
    }

    @Override
    public final void dismiss() {
        // Only when the owner both keeps open and has a load pending does dismissal call
        // enableLoad, launch FallbackLoginLauncher with CoreData's context and set logEnabled; the
        // dialog closes in every case.
        if (this.owner.keepOpen && this.owner.loadPending) {
            this.owner.enableLoad();
            FallbackLoginLauncher.launch(CoreData.getInstance().getContext(), SegmentRotator.primaryKey, null, 0, null);
            SdkReferHelper.logEnabled = true;
        }
        this.owner.dismiss();
    }

    @Override
    public final void show() {
        this.owner.show();
    }

    @Override
    public final void setNotice(int flag) {
        // Flag 1 makes the dialog non-cancelable; any other value, such as 0, lets it be
        // cancelled.
        this.owner.setCancelable(flag != 1);
    }
}
