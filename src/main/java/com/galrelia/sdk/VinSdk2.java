/*
 * Lazily created singleton that starts the SDK. init loads SdkConfig and sets the common params
 * from the refer value, then fetches the remote config through SdkLauncher. When SdkConfigLoader
 * accepts the response, a splash dialog is shown if the config asks for it, with an
 * ItemCallbackAdapter as its dismiss listener; otherwise showSdk runs at once. showSdk then picks
 * the main or the alternate start from two ConfigHolder flags.
 */
package com.galrelia.sdk;

import android.content.Context;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.model.SDKCommonParams;
import com.galrelia.sdk.model.init.SdkConfig;

public final class VinSdk2 extends AbstractSdk {
    private static VinSdk2 instance;

    /**
     * The first call creates the instance under the class lock, and later calls return that same
     * object.
     */
    public static VinSdk2 getInstance() {
        if (instance == null) {
            synchronized (VinSdk2.class) {
                if (instance == null) {
                    instance = new VinSdk2();
                }
            }
        }
        return instance;
    }

    private void initCore(Context context) {
        SdkLauncher.getInstance().fetchConfig(context, s -> handleResult(context, s));
    }

    /**
     * sdkConfig and the common params are set before the fetch starts, because handleResult reads
     * sdkConfig when the response arrives.
     */
    public final void init(Context context) {
        AbstractSdk.sdkConfig = SdkConfig.get(context);

        VinCore.sdkCommonParams = new SDKCommonParams.SDKCommonParamsBuilder()
                .setRefer(VinCore.getRefer(context))
                .build();
        initCore(context);
    }

    /**
     * Nothing is shown when initFromJson returns false. The splash appears only when a config is
     * loaded and getIsSplashShow() is 1; any other case starts at once.
     */
    private void handleResult(Context context, String responseText) {
        if (SdkConfigLoader.initFromJson(context, responseText)) {
            SdkConfig sdkConfig = AbstractSdk.sdkConfig;
            if (sdkConfig != null && sdkConfig.getIsSplashShow() == 1) {
                new SplashDialog(CoreData.getInstance().getContext())
                        .setOnDismissListener(new ItemCallbackAdapter(this))
                        .show();
            } else {
                CoreData.getInstance().getListener();
                showSdk(this);
            }
        }
    }

    /**
     * Locking on the instance keeps concurrent callers from starting at the same time. startMain
     * runs only when both flags are 0; for example, primaryFlag 0 with secondaryFlag 1 leads to
     * startAlternate.
     */
    static void showSdk(VinSdk2 sdk) {
        synchronized (sdk) {
            if (ConfigHolder.primaryFlag == 0 && ConfigHolder.secondaryFlag == 0) {
                sdk.starter.startMain();
            } else {
                sdk.starter.startAlternate();
            }
        }
    }
}
