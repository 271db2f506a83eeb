/*
 * Gathers device, network and app facts for an Android app and derives a persistent device id from
 * them. Hardware identifiers are each read once behind an AppPrefs expiry check and then cached in
 * preferences: the IMEI, the second-slot IMEI, interface MAC addresses and a system-settings
 * value. getDeviceIdentifier combines these identifiers with IdManager's token, hashes the result
 * and stores it. Other helpers format values (IPs, MACs, digests, relative times), read package
 * metadata, and load a dex plugin copied from assets and checked against a configured digest. The
 * only state held in this class itself is cachedIp, which getIpAddress2 fills on first use.
 */
package com.fenterex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.decoder.StringDecoder;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 设备与应用信息工具类
 */

public class ActivityUtil {


    /**
     * 获取MAC地址
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        // Preferences are checked first; only an empty cached value falls through to scanning
        // interfaces via getMacAddressMap.
        String mac = PrefsUtils.getString3(context, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(mac)) {
            JSONObject json = getMacAddressMap(context);
            if (json.length() > 0) {
                // Two preferred interface keys are tried in turn; if both are absent, the value of
                // whichever key the JSON iterator yields first is taken. An empty map leaves mac
                // as the empty cached value.
                mac = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mac.isEmpty()) {
                    mac = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (mac.isEmpty()) {
                        final Iterator<String> keys = json.keys();
                        mac = json.optString(keys.next());
                    }
                }
            }
        }
        return mac;
    }

    /**
     * 获取设备IMEI（或MEID），获取成功后缓存
     * @param context
     * @return 返回IMEI，获取不到时返回空字符串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(final Context context) {
        // The cache is read and filled while holding the lock of the decoded string object, so
        // concurrent callers locking the same object take turns.
        synchronized (StringDecoder.decode(new byte[]{}, new byte[]{})) {
            String imei = AppPrefs.getSessionId(context);
            // Hardware is queried only when nothing is cached and AppPrefs reports the decoded key
            // as expired; otherwise the cached value, possibly empty, is returned unchanged.
            if (TextUtils.isEmpty(imei) && AppPrefs.isExpired(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // From API 29 the lookup is skipped outright and an empty string comes back
                    // without anything being cached.
                    if (Build.VERSION.SDK_INT >= 29) {
                        return "";
                    }

                    // On API 23 and above, a missing runtime permission named by a decoded
                    // constant also yields an empty, uncached result.
                    if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(
                            StringDecoder.decode(new byte[]{}, new byte[]{}))
                            != PackageManager.PERMISSION_GRANTED) {
                        return "";
                    }

                    final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // API 26 and above asks for the IMEI and falls back to the MEID when that is
                    // empty; older releases use getDeviceId.
                    if (Build.VERSION.SDK_INT >= 26) {
                        imei = tm.getImei();
                        if (TextUtils.isEmpty(imei)) {
                            imei = tm.getMeid();
                        }
                    } else {
                        imei = tm.getDeviceId();
                    }

                    if (TextUtils.isEmpty(imei)) {
                        return "";
                    }

                    // Only a non-empty id is stored, so once the cache is filled later calls
                    // return it through the else branch without touching hardware.
                    AppPrefs.setLoginRecord(context, imei);
                    return imei;
                } catch (Exception e) {
                    e.toString();
                    int level = Logger.LEVEL;
                }
                return "";
            } else {
                return imei;
            }
        }
    }

    /**
     * 双卡情况下，通过反射读取卡槽1的IMEI并缓存；只返回已缓存的值
     * @param context
     * @return
     */
    public static String getImeiOfSlot(final Context context) {
        // Same gating as getImei: the cache comes first, and hardware is read only when the cache
        // is empty and the decoded key has expired.
        synchronized (StringDecoder.decode(new byte[]{}, new byte[]{})) {
            String imei = AppPrefs.getSlotImei(context);
            if (TextUtils.isEmpty(imei) && AppPrefs.isExpired(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // Proceeds only below API 29 and, on API 23 and above, only when the decoded
                    // permission is granted.
                    if (Build.VERSION.SDK_INT < 29 && (Build.VERSION.SDK_INT < 23
                            || context.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            == PackageManager.PERMISSION_GRANTED)) {
                        final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // A declared TelephonyManager method taking one int is looked up by
                        // reflection and called with slot index 1; a missing method or a null
                        // result lands in the catch.
                        final String slotImei = tm.getClass()
                                .getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class)
                                .invoke(tm, 1).toString();
                        // The value is written to AppPrefs but this call still returns an empty
                        // string, so the slot IMEI becomes visible from the next call onward.
                        if (!TextUtils.isEmpty(slotImei)) {
                            AppPrefs.setSlotImei(context, slotImei);
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                    int level = Logger.LEVEL;
                }
                return "";
            } else {
                return imei;
            }
        }
    }

    /**
     * 加载插件
     * @param context
     * @return
     */
    public static DexClassLoader loadDexPlugin(Context context) {
        // The relative path is built from two decoded segments and serves both as the target under
        // the files directory and as the asset name to copy from.
        String src = StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator +
                StringDecoder.decode(new byte[]{}, new byte[]{});
        File dexOutputFile = new File(context.getFilesDir(), src);
        // A file already present whose digest matches the configured value is reused without
        // copying.
        if (verifyFileMd5(context, dexOutputFile)) {
            // The cache directory receives the optimized output, and the app's own class loader is
            // the parent, so plugin classes resolve host classes through it.
            return new DexClassLoader(dexOutputFile.getAbsolutePath(),
                    context.getCacheDir().getAbsolutePath(), null, context.getClassLoader());
        }

        // Otherwise the asset is streamed over the target in 1 KB chunks; a failure to open or
        // copy returns null rather than throwing.
        try (InputStream in = context.getApplicationContext().getAssets().open(src)) {
            final File parent = dexOutputFile.getParentFile();
            // 目录不可用时不复制，交由下方校验处理
            if (parent != null && (parent.isDirectory() || parent.mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(dexOutputFile)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            int level = Logger.LEVEL;
            return null;
        }

        // A second check after copying turns a digest mismatch, or a file that was never written,
        // into a RuntimeException carrying a decoded message.
        if (!verifyFileMd5(context, dexOutputFile)) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return new DexClassLoader(dexOutputFile.getAbsolutePath(),
                context.getCacheDir().getAbsolutePath(), null, context.getClassLoader());
    }

    /**
     * The file's digest is compared, ignoring case, with a property from AppConfig; a missing
     * file, a digest error or a missing property all give false.
     */
    private static boolean verifyFileMd5(final Context context, final File file) {
        final String md5 = getFileMd5(file);
        if (md5 == null || md5.isEmpty()) {
            return false;
        }
        return md5.equalsIgnoreCase(AppConfig.getAppConfig(context).getProperty(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * 返回客户端系统的时区名称（多语言输出）
     * @return
     */
    public static String getTimeZoneName() {
        // Uses the default zone's short, non-daylight name in the current locale.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }


    /**
     * 获取到设备标识
     */
    public static String getDeviceIdentifier(final Context context) {
        // Resolution order is the preference value, then the first record from DeviceCacheStore,
        // then a newly derived hash.
        String devId = PrefsUtils.getString3(context, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(devId)) {
            return devId;
        }

        // 历史数据检测
        final List<DeviceRecord> allDevice = DeviceCacheStore.readCache(context);
        if (allDevice != null && allDevice.size() != 0) {
            // Only the first cached record is consulted; a found id is copied back into
            // preferences so the next call stops at the first check.
            devId = allDevice.get(0).getDev();
        }

        if (!TextUtils.isEmpty(devId)) {
            PrefsUtils.putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), devId);
            return devId;
        }

        // 设备id
        final String fixedStriped = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each of these lookups may touch hardware and fill its own cache as a side effect.
        final String devImei = ActivityUtil.getImei(context);
        final String devImeiSlot = ActivityUtil.getImeiOfSlot(context);
        final String devMacAddress = ActivityUtil.getMacAddress(context);

        String imei = IdManager.getToken(context);
        // The hardware seed is chosen if any of these is non-empty: the token, the IMEI, the slot
        // IMEI, or a MAC that differs from two decoded placeholder values. Otherwise a random UUID
        // is used, making the id unique but not reproducible once the stores are lost.
        if (!TextUtils.isEmpty(imei) ||
                (!TextUtils.isEmpty(devMacAddress) &&
                        !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(devMacAddress) &&
                        !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(devMacAddress)) ||
                !TextUtils.isEmpty(devImei) || !TextUtils.isEmpty(devImeiSlot)) {
            // The seed is concatenated in a fixed order; for example IMEI "A", an empty slot, MAC
            // "M" and token "T" give "AMT" plus the suffix, so reordering would change every
            // derived id.
            imei = devImei + devImeiSlot + devMacAddress + imei + fixedStriped;
        } else {
            imei = UUID.randomUUID().toString() + fixedStriped;
        }

        /*
         * 生成dev id，dev字段小写
         */
        devId = hashString(imei).toLowerCase();
        // Results are persisted only once GameCore.sdkCommonParams is set; before that a derived
        // id is returned but not saved, so a UUID-based id can differ on the next call.
        if (GameCore.sdkCommonParams != null) {
            PrefsUtils.putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), devId);
            final DeviceRecord record = new DeviceRecord();
            record.setDev(devId);
            record.setDevImei(devImei);

            DeviceCacheStore.writeCache(context, record);
        }
        return devId;
    }

    /**
     * 计算字符串的摘要并转换为十六进制字符串，空输入或出错时返回空字符串
     */
    public static String hashString(String imei) {
        // The digest algorithm name comes from a decoded constant; an empty input or an
        // unavailable algorithm yields an empty string.
        if (!TextUtils.isEmpty(imei)) {
            try {
                final byte[] bytes = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).
                        digest(imei.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder(bytes.length * 2);
                for (byte aByte : bytes) {
                    // Masking with 0xff turns a signed byte such as -1 into 255, so toHexString
                    // yields "ff" rather than the sign-extended "ffffffff".
                    final int value = aByte & 0xff;
                    if (value < 16) {
                        // if value less than 16, then it's hex String will be only
                        // one character, so we need to append a character of '0'
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    sb.append(Integer.toHexString(value));
                }
                return sb.toString();
            } catch (Exception ignored) {
            }
        }
        return "";
    }



    /**
     * 获取当前客户端的网络类型名称
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        // Starts from a decoded default that is returned if anything below fails.
        String networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            final ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With no active network getActiveNetworkInfo gives null; the resulting
            // NullPointerException is caught, so the default is returned.
            final NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            return activeNetInfo.getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * 生成指定长度的随机数字串
     * @param len
     * @return
     */
    public static String randomDigits(int len) {
        // nextInt(9) draws from 0 to 8, so each character is one of nine digits; a zero or
        // negative len gives an empty string.
        final SecureRandom random = new SecureRandom();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(random.nextInt(9));
        }
        return sb.toString();
    }

    /**
     * 从系统设置中读取标识并缓存
     * @param context
     * @return
     */
    public static String getSettingsId(Context context) {
        // Follows the same cache-then-expiry pattern as getImei, with its own key and AppPrefs
        // slot.
        synchronized (StringDecoder.decode(new byte[]{}, new byte[]{})) {
            String hash = AppPrefs.getDeviceId(context);
            if (TextUtils.isEmpty(hash) && AppPrefs.isExpired(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // Reads a System settings value named by a decoded key; only a non-empty
                    // result is cached and returned.
                    String id = Settings.System.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (TextUtils.isEmpty(id)) {
                        return "";
                    }
                    AppPrefs.setDeviceId(context, id);
                    return id;
                } catch (Exception e) {
                } return "";
            } else {
                return hash;
            }
        }
    }

    /**
     * 获取客户端SIM卡的绑定手机号码( 需要权限 )
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumber(Context context) {
        try {
            // Any exception, including one from a denied permission, returns an empty string;
            // otherwise the platform's result is passed through as is.
            final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return tm.getLine1Number();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 加载property 配置文件
     * @param context
     * @param file
     * @return
     */
    public static Properties loadAssetProperties(Context context, String file) {
        Properties properties = null;
        try {
            // The asset path is relative to the assets root and is parsed as UTF-8 key/value
            // lines; if the asset cannot be opened, null is returned.
            InputStream stream = context.getResources().getAssets().open(file);
            properties = new Properties();
            properties.load(new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)));
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * 查找Activity
     * @param context
     * @return
     */
    @Nullable
    public static Activity unwrapActivity(@Nullable Context context) {
        // An Activity is returned as is, and an Application or Service yields null at once without
        // unwrapping.
        if (!(context instanceof Activity)) {
            if (context instanceof Application || context instanceof Service) {
                return null;
            } else {
                // Any other wrapper is unwrapped through its base contexts until an Activity
                // appears; a non-wrapper or null ends the search with null.
                while (context != null && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                    if (context instanceof Activity) {
                        return (Activity) context;
                    }
                }
                return null;
            }
        } else {
            return (Activity) context;
        }
    }

    /**
     * 查询匹配指定Intent的本应用Activity信息
     * @param context
     * @return
     */
    @Nullable
    public static ActivityInfo findOwnActivityInfo(Context context) {
        // The intent's action and category are decoded constants; the first resolved activity
        // whose package equals this app's wins, and null means none matched.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.packageName.equals(context.getPackageName())) {
                return info.activityInfo;
            }
        }
        return null;
    }

    /**
     * 整数（ipv4）转换为点格式(Integer)
     * @param val
     * @return
     */
    public static String intToIp(int val) {
        // Reads the int lowest byte first: 0x0100A8C0 gives 192, 168, 0, 1 joined by the decoded
        // separators.
        return (val & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((val >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                ((val >> 16) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((val >> 24) & 0xFF);
    }

    /**
     * 将毫秒时间戳格式化为相对时间描述
     * @param context
     * @param time
     * @return
     */
    public static String formatTimeAgo(Context context, long time) {
        // A zero timestamp gets a dedicated string resource, named by a decoded key, instead of a
        // computed age.
        if (time == 0) {
            return ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            final String prefix = ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Age in whole seconds; a time in the future gives a negative delta and falls into the
            // under-a-minute branch.
            final long delta = (System.currentTimeMillis() - time) / 1000L;
            final String suffix;
            // Ages are bucketed as follows. Under an hour formats whole minutes, e.g. 150 s gives
            // 2. Under 12 hours formats whole hours, 12 to 24 hours uses a fixed decoded value,
            // and under 7 days formats whole days, e.g. 200000 s gives 2.
            if (delta >= 60) {
                if (delta < 60 * 60) {
                    suffix = String.format(prefix, (delta / 60) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (delta < 60 * 60 * 12) {
                    suffix = String.format(prefix, delta / 60 / 60 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (delta < 60 * 60 * 24) {
                    suffix = String.format(prefix, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (delta < 60 * 60 * 24 * 7) {
                    suffix = String.format(prefix, delta / 60 / 60 / 24 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (delta < 60 * 60 * 24 * 30) {
                    // From a week on, each remaining bucket formats the resource with no argument
                    // supplied.
                    suffix = String.format(prefix);
                } else if (delta < 60 * 60 * 24 * 365) {
                    suffix = String.format(prefix);
                } else {
                    suffix = String.format(prefix);
                }
            } else {
                // Under 60 seconds the resource is formatted with a fixed decoded argument.
                suffix = String.format(prefix, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return suffix;
        }
    }

    /**
     * 获取应用签名的哈希值（十六进制大写），算法由参数指定
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureHash(Context context, String type) {
        try {
            // API 28 and above reads the first APK content signer from signingInfo; older releases
            // take the first legacy signature, so only one certificate is hashed.
            final byte[] signature = (Build.VERSION.SDK_INT >= 28
                    ? context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo.getApkContentsSigners()[0]
                    : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0]).toByteArray();
            // type must be a MessageDigest algorithm name; an unknown name, a missing package or
            // any other Throwable gives an empty string.
            final byte[] bytes = MessageDigest.getInstance(type).digest(signature);
            final StringBuilder str = new StringBuilder();
            for (byte aByte : bytes) {
                // Each byte becomes upper-case hex, and single-digit values get a decoded prefix
                // so that every byte takes two characters, e.g. 0x0A becomes the prefix followed
                // by "A".
                String h = Integer.toHexString(aByte & 0xFF).toUpperCase();
                if (h.length() == 1) {
                    str.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                str.append(h);
            }
            return str.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    /**
     * 获取文件的Md5值(小写)
     */
    @Nullable
    public static String getFileMd5(File file) {
        // Non-regular or missing files give null, which verifyFileMd5 treats as a failed check.
        if (!file.isFile()) {
            return null;
        }

        final byte[] buffer = new byte[1024];
        int len;
        MessageDigest digest;
        try {
            // The stream is closed in finally even when reading fails, and any exception returns
            // null.
            FileInputStream in = new FileInputStream(file);
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // BigInteger with signum 1 reads the digest as unsigned but drops leading zero nibbles, so
        // the loop prefixes decoded characters until 32 remain. For a 16-byte digest beginning
        // 0x00 0x1f, 29 hex digits come out and three prefixes are added.
        final BigInteger bigInt = new BigInteger(1, digest.digest());
        final StringBuilder md5 = new StringBuilder(bigInt.toString(16));
        while (md5.length() < 32) {
            md5.insert(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return md5.toString().toLowerCase();
    }

    /**
     * 将内容放入剪贴板
     * @param context
     * @param content
     * @param tip
     * @return
     */
    public static boolean copyToClipboard(Context context, String content, String tip) {
        // Null or empty content is rejected before the clipboard service is fetched.
        if (content == null || "".equals(content)) {
            return false;
        }

        try {
            // 粘贴板
            final ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (clipboard != null) {
                // The clip has no label; the toast with tip is shown and true returned whenever no
                // exception occurred, even if the service lookup gave null.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
                if (clipboard.hasPrimaryClip()) {
                    clipboard.getPrimaryClip().getItemAt(0).getText();
                }
            }
            ToastUtil.toast(context, tip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 返回当前程序版本号码
     * @param context
     * @return
     */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // API 28 and above returns the full long version code, while older releases widen the
            // int versionCode; 0 signals a lookup failure.
            return (Build.VERSION.SDK_INT >= 28) ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回当前程序版本名称
     */
    public static String getVersionName(Context context) {
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package returns a decoded fallback name instead of null.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 获取当前应用的名称
     */
    public static String getAppName(Context context) {
        try {
            // Any Throwable while reading the label gives an empty string.
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable ignored) { }
        return "";
    }

    public static JSONObject getMacAddressMap(Context context) {
        // Cache-then-expiry like getImei: the stored JSON from AppPrefs is returned unless it is
        // empty and the decoded key has expired.
        synchronized (StringDecoder.decode(new byte[]{}, new byte[]{})) {
            JSONObject json = AppPrefs.getUserInfo(context);
            if (json.length() == 0 && AppPrefs.isExpired(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // Builds a map from interface name to formatted MAC; a SocketException from
                    // the enumeration keeps whatever was collected before it.
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    String mac;
                    while (interfaces.hasMoreElements()) {
                        try {
                            NetworkInterface ni = interfaces.nextElement();
                            final byte[] bytes = ni.getHardwareAddress();
                            // Interfaces that report no hardware address are skipped.
                            if (bytes == null) {
                                continue;
                            }

                            mac = formatMacAddress(bytes);
                            // Empty strings and a decoded placeholder value are dropped, and an
                            // exception on one interface skips only that interface.
                            if (TextUtils.isEmpty(mac) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mac)) {
                                continue;
                            }
                            json.put(ni.getName(), mac);
                        } catch (Exception ignored) {
                            int level = Logger.LEVEL;
                        }
                    }
                } catch (SocketException e) {
                    int level = Logger.LEVEL;
                }
                // Only a non-empty map is saved, so an empty scan can be repeated whenever the
                // expiry check next allows it.
                if (json.length() > 0) {
                    AppPrefs.setConfig(context, json);
                }
            }
            return json;
        }
    }

    /**
     * 获取当前网络（移动网络或wifi）的IPv4地址
     */
    public static String getIpAddress2(final Context context) {
        // cachedIp short-circuits every call after the first attempt, including a failed attempt
        // that stored an empty string.
        if (ActivityUtil.cachedIp != null) {
            return ActivityUtil.cachedIp;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            String address;
            if (netInfo != null && netInfo.isConnected()) {
                // On mobile data, the first non-loopback IPv4 address found on any interface is
                // returned, in enumeration order.
                if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    for (final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        final NetworkInterface intf = en.nextElement();
                        for (final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            final InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                address = inetAddress.getHostAddress();
                                ActivityUtil.cachedIp = address == null ? "" : address;
                                return address;
                            }
                        }
                    }
                } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wm = (WifiManager) context.getApplicationContext()
                            .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // On Wi-Fi, the connection's int address is converted with intToIp, cached and
                    // returned.
                    return ActivityUtil.cachedIp = ActivityUtil.intToIp(wm.getConnectionInfo().getIpAddress());
                }
            } else {
                int level = Logger.LEVEL;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // Other network types, no connection, no matching mobile address and any exception all
        // cache an empty string but return null on this call.
        ActivityUtil.cachedIp = "";
        return null;
    }

    /**
     * Each byte is formatted with a decoded pattern and the final character of the joined result
     * is removed; a zero-length array gives an empty string.
     */
    public static String formatMacAddress(byte[] mac) {
        final StringBuilder macData = new StringBuilder();
        for (final byte bMac : mac) {
            macData.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), bMac));
        }

        if (macData.length() > 0) {
            macData.deleteCharAt(macData.length() - 1);
        }
        return macData.toString();
    }

    /**
     * 获取此应用的Apk文件
     * @param context
     * @return
     */
    public static File getApkFile(Context context) {
        final Context appContext = context.getApplicationContext();
        File file = null;
        try {
            // Reflectively calls a static method, on a class named by a decoded constant, that
            // takes a Context; if it returns a PackageInfo whose sourceDir is a regular file, that
            // file is used.
            Object obj = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class).invoke(null, appContext);
            if (obj instanceof PackageInfo) {
                final File sourceFile = new File(((PackageInfo) obj).applicationInfo.sourceDir);
                if (sourceFile.isFile()) {
                    file = sourceFile;
                }
            }
        } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException e) {
        }
        // A reflection failure, a non-PackageInfo result or a sourceDir that is not a file falls
        // back to the package code path.
        if (null == file) {
            file = new File(appContext.getPackageCodePath());
        }
        return file;
    }
    /**
     * Null until getIpAddress2 first runs; afterwards it holds the found address or an empty
     * string, and only getIpAddress2 writes it.
     */
    private static String cachedIp;
}
