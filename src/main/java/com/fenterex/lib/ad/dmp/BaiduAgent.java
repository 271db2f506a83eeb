/*
 * Wraps BaiduAction so every reporting call passes through isReady, which needs the SDK class to
 * load, init to have finished, ReferResolver.autoReferEnabled to be set and this device to be
 * sampled in. init must run first: it reads the app id, app name and sample percentage from
 * GameData, checks sampling, starts the SDK and only then sets initialized. Sampling hashes the
 * device id with CRC32 into 0 to 99 and stores the outcome in PreferenceStore, so later launches
 * reuse the same decision. Pay events also go to ActionLogImp.reportEvent.
 */
package com.fenterex.lib.ad.dmp;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.action.BaiduAction;
import com.fenterex.DecodeUtil;
import com.fenterex.DeviceUtils;
import com.fenterex.ReferResolver;
import com.fenterex.PreferenceStore;
import com.fenterex.lib.app.LSApplication;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;
import com.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

final class BaiduAgent {

    /**
     * Becomes true only after BaiduAction.init, so a failed config read or a sampled-out device
     * keeps every gated call inert.
     */
    private boolean initialized;
    /**
     * Set once in the constructor by loading a class by name; false means every method returns at
     * once.
     */
    private boolean sdkPresent;

    private BaiduAgent() {

        try {
            Class.forName(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            sdkPresent = true;
        } catch (ClassNotFoundException e) {
            sdkPresent = false;
        }
    }


    private static class InstanceHolder {
        /**
         * 定义一个静态的实例，在inner class被加载时就将自己实例化
         */
        private static final BaiduAgent INSTANCE = new BaiduAgent();
    }


    private boolean isReady() {
        // Checked on every call; autoReferEnabled is read live, so turning it off later silences
        // the agent without re-init.
        return sdkPresent && initialized && ReferResolver.autoReferEnabled && isSampled();
    }

    public static final int INIT_FLAG = 0;

    /**
     * Preference key built from this class's name; it holds the stored sampling outcome.
     */
    private static final String classNameKey = DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, new StringBuilder().append(BaiduAgent.class.getName()));

    /**
     * 按设备标识的 CRC 值抽样，结果保存后复用
     */
    private boolean isSampled() {
        // Zero or negative means no sampling, so every device is in.
        if (samplePercent <= 0) {
            return true;
        }

        // Cached in memory after the first decision, so preferences are read once per instance.
        if (sampleState != 0) {
            return sampleState == 1;
        }
        long baiduOn = PreferenceStore.getLong(LSApplication.getInstance(), classNameKey);
        // A stored 0 means no decision yet; any stored value is 1 for in or 2 for out.
        if (baiduOn == 0) {
            try {
                CRC32 crc32 = new CRC32();
                // If the device id cannot be read, a random 0 to 99 is used instead, so that
                // device's outcome is random but is then stored like any other.
                crc32.update(DeviceUtils.getDeviceId(LSApplication.getInstance()).getBytes());
                baiduOn = crc32.getValue() % 100;
            } catch (Exception e) {
                try {
                    baiduOn = new Random().nextInt(100);
                } catch (Exception sre) {
                    sre.printStackTrace();
                }
                e.printStackTrace();
            }
            // Devices at or above the percentage are kept: with samplePercent 30, a hash of 45 is
            // in and 12 is out, so about 70 percent of devices report.
            boolean isHit = baiduOn >= samplePercent;
            sampleState = isHit ? 1 : 2;
            PreferenceStore.putInt(LSApplication.getInstance(), classNameKey, sampleState);
            return isHit;
        }
        // Only a stored 1 counts as sampled in.
        sampleState = baiduOn == 1 ? 1 : 2;
        return baiduOn == 1;
    }

    /**
     * 0 undecided, 1 sampled in, 2 sampled out.
     */
    private int sampleState = 0;
    /**
     * Stays 0 until init parses it, and 0 disables sampling.
     */
    private short samplePercent;

    /**
     * Creates its own instance, separate from InstanceHolder's; state such as initialized belongs
     * to one instance, so init and later calls must go through the same holder.
     */
    static final class StaticHolder {
        static final BaiduAgent INSTANCE = new BaiduAgent();
    }


    /**
     * Needs only the SDK class, not init or sampling.
     */
    public final void enablePrintLog() {

        if (!sdkPresent) {
            return;
        }

        BaiduAction.setPrintLog(true);
    }




    /**
     * 授权隐私状态并开启剪贴板读取
     */
    final void applyPrivacy() {


        // Reverses the clipboard block that init sets when the privacy policy has not been agreed.
        if (!isReady()) {
            return;
        }

        BaiduAction.setPrivacyStatus(1);

        BaiduAction.enableClip(true);
    }

    final void logAction() {


        if (!isReady()) {
            return;
        }

        BaiduAction.logAction(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }


    public final void onPermissionResult(String[] permissions, int[] grantResults) {
        if (!isReady()) {
            return;
        }
        BaiduAction.onRequestPermissionsResult(1024, permissions, grantResults);
    }


    /**
     * 付费转化数据上报
     */
    final void onPay(int fen, int num, @Nullable String goodsName) {


        if (!isReady()) {
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), fen);
            BaiduAction.logAction(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), params);

            Map<String, Object> data = new HashMap<>();
            if (!TextUtils.isEmpty(goodsName)) {
                data.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), goodsName);
            }

            if (num > 0) {
                data.put(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), num);
            }

            ActionLogImp.reportEvent(fen, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * 设置 OAID
     */
    final void setOaid(@NonNull String oaid) {


        if (!isReady()) {
            return;
        }

        BaiduAction.setOaid(oaid);
    }

    final void init(Application app) {

        if (!sdkPresent) {
            return;
        }
        GameData gameData = GameData.get(app);
        String appId = gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        String appName = gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        // Both values are required; without them initialized stays false.
        if (appId == null || appName == null) {
            return;
        }
        // The second argument is the default used when the property is absent; a non-numeric value
        // makes parseShort throw out of init.
        String sampleStr = gameData.getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        samplePercent = Short.parseShort(sampleStr);
        // Sampled-out devices never start the SDK.
        if (!isSampled()) {
            return;
        }
        BaiduAction.setPrintLog(gameData.getDebug() == 1);

        // Values are trimmed before use; a non-numeric app id throws NumberFormatException out of
        // init.
        BaiduAction.init(app, Long.parseLong(appId.trim()), appName.trim());

        initialized = true;

        //未同意隐私政策前关闭剪贴板读取
        if (!PrivacyPolicyDialog.isAgreedPrivacyPolicy(app)) {
            BaiduAction.enableClip(false);
        }

    }

    final void logLaunch() {


        if (!isReady()) {
            return;
        }

        BaiduAction.logAction(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

    }
}
