/*
 * Reports payment and registration events to the Gravity Engine SDK through one instance held by
 * GravityHolder. initSdk needs an access token from GameData; it enables Android ID and OAID as
 * client ids, OAID first, disables IMEI and MAC, starts the SDK, and then initializes it with a
 * device id and a channel chosen from the refer string. The sdk field is assigned only in the
 * success callback, so until that callback runs, trackPay and trackRegister do nothing and
 * getClientId falls back to DeviceUtils.
 */
package com.fenterex.lib.ad.dmp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;

import com.fenterex.lib.model.init.GameData;
import com.fenterex.DeviceIdProvider;
import com.fenterex.ChannelReader;
import com.fenterex.DeviceUtils;
import com.fenterex.ChannelIdReader;
import com.fenterex.ReferResolver;
import com.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 引力引擎上报器。
 */
public final class GravityReporter {
    /**
     * Null until InitializeCallback.onSuccess runs; the track methods and getClientId check it on
     * each call.
     */
    private GravityEngineSDK sdk;
    private boolean available;

    private GravityReporter() {
        try {
            Class.forName(NativeBridge.decode(new byte[]{}, new byte[]{}));
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
    }

    /**
     * 单例静态内部类持有器。
     */
    static final class GravityHolder {
        static final GravityReporter instance = new GravityReporter();
    }

    void initSdk(Context context) {
        if (available) {
            GameData gameData = GameData.get(context);
            String accessToken = gameData.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(accessToken)) {
                return;
            }
            GEConfig config = GEConfig.getInstance(context, accessToken);
            config.enableAndroidId(true);
            config.enableOAID(true);
            config.enableIMEI(false);
            config.enableMAC(false);
            config.setClientIdPriorityOrder(new ArrayList<>(Arrays.asList(
                    GEConfig.ClientIdType.CLIENTID_OAID,
                    GEConfig.ClientIdType.CLIENTID_ANDROID_ID
            )));
            GravityEngineSDK ins = GravityEngineSDK.setupAndStart(config);
            String channelKey = NativeBridge.decode(new byte[]{}, new byte[]{});
            // Takes the element at index 1 of the split, so a refer string without the separator
            // throws ArrayIndexOutOfBoundsException.
            String referPart = ReferResolver.resolveRefer(context).split(NativeBridge.decode(new byte[]{}, new byte[]{}))[1];
            // 按渠道标识选取对应的渠道取值
            String channelValue;
            // Each constant must equal the hashCode of the string it is then compared with, or
            // that branch can never match; each branch reads the channel from a different source
            // and trims it, and no match gives an empty string.
            int hashCode = referPart.hashCode();
            if (hashCode == 1603 && referPart.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                channelValue = ChannelReader.readChannel(context).trim();
            } else if (hashCode == 1629 && referPart.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                channelValue = ChannelIdReader.getChannel(context).trim();
            } else if (hashCode == 1695 && referPart.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                channelValue = DeviceIdProvider.getId(context).trim();
            } else {
                channelValue = "";
            }
            // An empty channelValue is replaced by a fixed string before it is passed as the
            // second argument of the property lookup.
            String channel = gameData.getProperty(channelKey, channelValue.isEmpty() ?
                    NativeBridge.decode(new byte[]{}, new byte[]{}) : channelValue);
            ins.initialize(accessToken, DeviceUtils.getDeviceId(context), null, channel, new InitializeCallback() {
                public final void onSuccess(JSONObject response, JSONObject data) {
                    sdk = ins;
                }

                // Failure leaves sdk null, so payment and registration reporting stay off for the
                // life of the process.
                public final void onFailed(String message, JSONObject data) {
                }
            }, false);
        }
    }

    final void trackPay(int amount, @Nullable String orderNo, String currency, String accountType) {
        if (!(available && sdk != null && ReferResolver.autoReferEnabled)) {
            return;
        }
        sdk.trackPayEvent(amount, NativeBridge.decode(new byte[]{}, new byte[]{}), orderNo, currency, accountType);
        // ActionLogImp gets the same amount with null extras, whereas AppLogReporter passes a map
        // of ids.
        ActionLogImp.reportEvent(amount, null);
    }

    final void trackRegister() {
        if (!(available && sdk != null && ReferResolver.autoReferEnabled)) {
            return;
        }
        sdk.trackRegisterEvent();
    }

    public static GravityReporter getInstance() {
        return GravityHolder.instance;
    }

    @Nullable
    public final String getClientId(Context context) {
        if (!available) {
            return null;
        }
        GravityEngineSDK sdk = this.sdk;
        if (sdk != null) {
            return sdk.getCurrentClientId();
        }
        return DeviceUtils.getDeviceId(context);
    }
}
