/*
 * Wraps the Baidu action SDK in a lazily created singleton, which checks at construction, by class
 * lookup, whether the SDK is present. init reads an app id, a key and a sample percentage from
 * GameData. It starts the SDK only when both credentials exist and this device falls inside the
 * sample. Every other call is then gated by isEnabled, which also requires
 * ReferResolver.analyticsEnabled. logAction logs to the SDK and forwards the same type and extras
 * to ActionLogImp.reportEvent.
 */
package com.fenterex.lib.ad.report;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.action.BaiduAction;
import com.fenterex.lib.app.LSApplication;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;
import com.fenterex.PrefsUtils;
import com.fenterex.ReferResolver;
import com.fenterex.DeviceInfo;
import com.strings.StringDecoder;

import java.util.HashMap;
import java.util.Random;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

class BaiduActionHelper {
    public static final int DEFAULT_STATE = 0;
    /**
     * Preferences key under which the sampling result is kept across launches.
     */
    private static final String PREF_KEY = BaiduActionHelper.class.getName() + StringDecoder.decode(new byte[]{}, new byte[]{});
    private boolean sdkAvailable;
    private boolean initialized;
    /**
     * Parsed in init; a value of 0 or less turns sampling off, so isSampled returns true.
     */
    private short samplePercent;
    /**
     * 0 means the result has not been computed yet in this process; otherwise it holds the cached
     * 1 or 2.
     */
    private int sampleState = 0;

    static class InstanceHolder {
        /**
         * Holder idiom: the instance is built on first access to InstanceHolder, and class
         * initialization makes that creation thread-safe.
         */
        static final BaiduActionHelper instance = new BaiduActionHelper();
    }

    public void enablePrintLog() {
        if (sdkAvailable) {
            BaiduAction.setPrintLog(true);
        }
    }

    private BaiduActionHelper() {
        try {
            // Probes for an SDK class; a ClassNotFoundException leaves sdkAvailable false, and
            // every method then does nothing.
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sdkAvailable = true;
        } catch (ClassNotFoundException ex) {
            sdkAvailable = false;
        }
    }

    private boolean isEnabled() {
        return sdkAvailable && initialized && ReferResolver.analyticsEnabled && isSampled();
    }

    // 抽样结果只计算一次并持久化：1 表示命中，2 表示未命中
    private boolean isSampled() {
        if (samplePercent > 0) {
            if (sampleState == 0) {
                // The stored value is an earlier sampleState of 1 or 2, or 0 when nothing has been
                // stored yet.
                long code = PrefsUtils.getInt(LSApplication.getInstance(), PREF_KEY, 0);
                if (code == 0) {
                    try {
                        CRC32 crc32 = new CRC32();
                        crc32.update(DeviceInfo.getDeviceId(LSApplication.getInstance()).getBytes());
                        // The bucket is the CRC32 of the device id modulo 100, so the same id
                        // always lands in the same bucket from 0 to 99; if reading the id throws,
                        // a random bucket is used instead.
                        code = crc32.getValue() % 100;
                    } catch (Exception e) {
                        try {
                            code = new Random().nextInt(100);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                    // Buckets at or above samplePercent get state 1 and are enabled. For example,
                    // with samplePercent 30, a CRC32 ending in 57 gives bucket 57 and state 1,
                    // while bucket 12 gives state 2.
                    sampleState = code >= samplePercent ? 1 : 2;
                    PrefsUtils.putInt(LSApplication.getInstance(), PREF_KEY, sampleState);
                    return sampleState == 1;
                } else {
                    // Any stored value other than 1 counts as outside the sample.
                    sampleState = (code == 1) ? 1 : 2;
                }
                return code == 1;
            } else {
                return sampleState == 1;
            }
        }
        return true;
    }

    void logPrimaryAction() {
        if (isEnabled()) {
            BaiduAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void updatePrivacyStatus(int state) {
        if (isEnabled()) {
            // Clipboard access is switched on only for state 1; other states leave it as init set
            // it.
            BaiduAction.setPrivacyStatus(state);
            if(state==1){
                BaiduAction.enableClip(true);
            }
        }
    }

    void logAction(int type, @Nullable String eventName, int value) {
        if (isEnabled()) {
            try {
                JSONObject ext = new JSONObject();
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
                BaiduAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
                HashMap<String, Object> other = new HashMap<>();
                if (!TextUtils.isEmpty(eventName)) {
                    other.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
                }
                if (value > 0) {
                    other.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
                }
                // The same type is forwarded along with an extras map that holds only a non-empty
                // event name and a positive value.
                ActionLogImp.reportEvent(type, other);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isEnabled()) {
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void init(Application context) {
        if (sdkAvailable) {
            GameData data = GameData.get(context);
            String appId = data.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String appKey = data.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appId != null && appKey != null) {
                // Short.valueOf requires the property, or its default, to be a decimal number
                // within short range.
                samplePercent = Short.valueOf(data.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                // isSampled runs before initialized is set, so the sample decision is made and
                // stored here. Devices outside the sample never start the SDK, and every gated
                // method stays a no-op for them.
                if (isSampled()) {
                    BaiduAction.setPrintLog(data.getDebug() == 1);
                    BaiduAction.init(context, Long.parseLong(appId.trim()), appKey.trim());
                    initialized = true;
                    // If the privacy policy has not been accepted, clipboard access is disabled
                    // right after init; updatePrivacyStatus with state 1 can enable it later.
                    if(!PrivacyPolicyDialog.isAgreedPrivacyPolicy(context)){
                        BaiduAction.enableClip(false);
                    }
                }
            }
        }
    }

    void setOaid(@NonNull String oaid) {
        if (isEnabled()) {
            BaiduAction.setOaid(oaid);
        }
    }

    void logSecondaryAction() {
        if (isEnabled()) {
            BaiduAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
