/*
 * Static helpers that gather device and app details: phone and SIM identifiers, MAC addresses,
 * local IP, network type, package version, signature and file hashes, plus helpers for launching
 * apps, the clipboard and HTML. The identifier getters share one pattern: take a lock, read
 * CacheStore, and only when that value is empty and CacheStore.refreshIfStale allows it, query the
 * system and write the result back. getDeviceId builds on them, trying PreferenceStore, then the
 * DeviceCacheStore file, then hashing the combined identifiers or a random UUID, and persists the
 * result only when GameCore.sdkCommonParams is set. loadDexClassLoader uses getFileHash and an
 * expected hash from AssetConfig to decide whether to reuse or re-copy a dex file before loading
 * it. Service names, keys and separators come from NativeBridge.decode at each use.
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
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.utils.ZipString;
import com.nativebridge.NativeBridge;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类，用于处理设备相关信息和文件操作。
 */
public final class DeviceUtils {
    //缓存IP地址
    private static String cachedIp = null;

    /**
     * Reads the cached value with CacheStore.getPhone and stores a fresh one with
     * CacheStore.setUserInfo. It queries TelephonyManager only when the cache is empty and
     * refreshIfStale returns true.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    /**
     * 获取IMEI号，如果是API级别>=23，则需要相应权限。
     * 线程安全的方式确保只保存一份IMEI。
     * @param context 上下文
     * @return 返回IMEI号，如果无法获取则返回空字符串
     */
    public static String getImei(Context context) {

        synchronized (NativeBridge.decode(new byte[]{}, new byte[]{})) {
            String imei = CacheStore.getPhone(context);
            // A non-empty cached value is returned at once, with no refresh check and no
            // permission check.
            if (!TextUtils.isEmpty(imei)) {
                return imei; // 直接返回缓存值
            } else if (!CacheStore.refreshIfStale(context,
                    NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                // When refreshIfStale says not to query, the empty cached value is returned, so
                // callers get "" without the system being asked.
                return imei;
            }
            try {
                //29及以上版本不再获取；23及以上版本需已授予权限
                int version = Build.VERSION.SDK_INT;
                // The && binds tighter than ||, so this reads as: API 29 or higher, or API 23 to
                // 28 without the permission. Below API 23 no runtime check is made.
                if (version >= Build.VERSION_CODES.Q || version >= Build.VERSION_CODES.M && context.checkSelfPermission(NativeBridge.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
                // From API 26, getImei is tried first and getMeid is the fallback when it is
                // empty. Older releases only have getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                    if (TextUtils.isEmpty(imei)) {
                        imei = tm.getMeid();
                    }
                } else {
                    imei = tm.getDeviceId();
                }
                // Empty results are not cached, so a later call can try again if refreshIfStale
                // allows it.
                if (TextUtils.isEmpty(imei)) {
                    return "";
                }
                CacheStore.setUserInfo(context, imei);
                return imei;
            } catch (Exception e) {
                // Any exception from the system call, such as a SecurityException or a null
                // manager, ends up returning "" below.
                e.toString();
            }
            return "";
        }
    }

    /**
     * Does not cache and does not check permission. Any exception, including a missing permission,
     * gives "", but a null from getLine1Number is passed through as null.
     */
    @SuppressLint("MissingPermission")
    /**
     * 获取手机号码。
     * @param context 上下文
     * @return 返回手机号码，如果无法获取则返回空字符串
     */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
            return tm.getLine1Number();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 通过反射从TelephonyManager获取第二个卡槽的标识，Android 9及以下需要相应权限。
     * 线程安全的方式确保只保存一份标识。
     * 获取到的值只写入缓存，本次调用返回空字符串。
     * @param context 上下文
     * @return 返回缓存的标识，如果无法获取则返回空字符串
     */
    public static String getSecondarySimImei(Context context) {
        // Reads CacheStore.getSessionToken and writes CacheStore.setSessionToken. The system is
        // queried only when that value is empty and refreshIfStale returns true.
        synchronized (NativeBridge.decode(new byte[]{}, new byte[]{})) {
            String imei = CacheStore.getSessionToken(context);
            if (TextUtils.isEmpty(imei)
                    && CacheStore.refreshIfStale(context, NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                try {
                    int version = Build.VERSION.SDK_INT;
                    //28及以下版本，23及以上版本需已授予权限
                    if (version < Build.VERSION_CODES.Q && (version < Build.VERSION_CODES.M || context.checkSelfPermission(NativeBridge.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED)) {
                        Context appContext = context.getApplicationContext();
                        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
                        // Looks up a method declared on the runtime TelephonyManager class that
                        // takes one int. If it is not declared there, NoSuchMethodException is
                        // thrown and caught below.
                        final Method method = telephonyManager.getClass().getDeclaredMethod(NativeBridge.decode(new byte[]{}, new byte[]{}), new Class[]{int.class});
                        // Passes slot index 1. If the method returns null, toString throws, the
                        // catch absorbs it, and the call returns "".
                        imei = method.invoke(telephonyManager, 1).toString();
                        if (!TextUtils.isEmpty(imei)) {
                            CacheStore.setSessionToken(context,imei);
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }
                // Every path that tries a query ends here with "", even after a successful store.
                // The value only shows up on a later call through the cached branch.
                return "";
            }
            return imei;
        }
    }

    /**
     * 获取本地IP地址。
     * @param context 上下文
     * @return 返回本地IP地址，如果无法获取则返回null
     */
    public static String getLocalIpAddress(Context context) {
        // The result is cached in cachedIp for the life of the process. Once it is set, even to
        // "", later calls return it without looking at the network again.
        String ipString = null;
        if (cachedIp != null) {
            return cachedIp;
        }
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext().getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active or connected network, this returns null but caches "". Later calls
            // therefore return "" instead of null.
            if (networkInfo == null || !networkInfo.isConnected()) {
                cachedIp = ipString != null ? ipString : "";
                return ipString;
            }
            // Wi-Fi takes its address from WifiInfo as a packed int and converts it with
            // ipToString. Mobile data scans every interface instead.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager =
                        (WifiManager) context.getApplicationContext().getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                ipString = ipToString(ipAddress);
                cachedIp = ipString;
                return ipString;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
                while (enumeration.hasMoreElements()) {
                    NetworkInterface networkInterface = enumeration.nextElement();
                    Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
                    while (inetAddressEnumeration.hasMoreElements()) {
                        InetAddress inetAddress = inetAddressEnumeration.nextElement();
                        // The first non-loopback IPv4 address wins, in the order NetworkInterface
                        // lists them. IPv6 addresses are skipped.
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            ipString = inetAddress.getHostAddress();
                            cachedIp = ipString != null ? ipString : "";
                            return ipString;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for network types other than Wi-Fi or mobile, for a mobile scan with no IPv4
        // match, or after an exception. Each caches "" and returns null.
        cachedIp = ipString != null ? ipString : "";
        return null;
    }

    /**
     * 将IP整型转换成字符串。
     * @param ip IP地址整型
     * @return 返回IP地址字符串
     */
    public static String ipToString(int ip) {
        // Reads the int low byte first, the byte order WifiInfo.getIpAddress uses. For example
        // 0x0100A8C0 gives 192, 168, 0, 1, joined by the decoded separator. The & 0xFF after each
        // shift drops sign bits, so a negative int still gives 0 to 255 per part.
        return (ip & 0xFF) + NativeBridge.decode(new byte[]{}, new byte[]{})
                + ((ip >> 8) & 0xFF) + NativeBridge.decode(new byte[]{}, new byte[]{})
                + ((ip >> 16) & 0xFF) + NativeBridge.decode(new byte[]{}, new byte[]{})
                + ((ip >> 24) & 0xFF);
    }


    /**
     * A launch intent is enough on its own. Otherwise it checks activities, then services, then
     * content providers, then broadcast receivers that match the package, and stops at the first
     * non-empty list.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            return true;
        }
        Intent intent = new Intent().setPackage(packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_META_DATA);
        if (resolveInfoList.isEmpty()) {
            resolveInfoList.addAll(context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA));
        }
        if (resolveInfoList.isEmpty()) {
            resolveInfoList.addAll(context.getPackageManager().queryIntentContentProviders(intent, PackageManager.GET_META_DATA));
        }
        if (resolveInfoList.isEmpty()) {
            resolveInfoList.addAll(context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_META_DATA));
        }
        if (!resolveInfoList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public static long getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // From API 28 the full long version code is returned. Older releases only have the int
            // versionCode field. Any failure returns 0.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * If the package lookup fails, the decoded string below is returned instead of a version name.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return NativeBridge.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Any Throwable, including from getApplicationLabel, is swallowed and gives "".
     */
    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Application and Service are ContextWrappers too, so they are rejected before the loop. This
     * keeps the loop from unwrapping them to their base contexts. Other wrappers, such as themed
     * contexts, are unwrapped one level at a time until an Activity is found or a non-wrapper ends
     * the chain.
     */
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof Application) {
            return null;
        }
        if (context instanceof Service) {
            return null;
        }
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    /**
     * Returns the Build.MANUFACTURER value as reported by the system.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * A timestamp of 0 gets a separate resource string. Any other value is compared with the
     * current time and formatted into the second resource template.
     */
    public static String formatElapsedTime(Context context, long timestamp) {
        if (timestamp == 0) {
            return ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        String template = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));;
        // Whole seconds since the timestamp, using integer division. A future timestamp gives a
        // negative value, which falls into the under-60 branch.
        long seconds = (System.currentTimeMillis() - timestamp) / 1000;
        if (seconds < 60) // 1分钟内
        {
            return String.format(template, NativeBridge.decode(new byte[]{}, new byte[]{}));
        } else if (seconds < 3600) // 1小时内
        {
            // Minutes use integer division. For example, 150 seconds gives 2.
            return String.format(template, DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, new StringBuilder().append(seconds / 60)));
        } else if (seconds < 60 * 60 * 12) // 12小时内
        {
            // Covers 1 to 12 hours. For example, 7300 seconds gives 7300 / 60 / 60 = 2.
            return String.format(template, DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, new StringBuilder().append(seconds / 60 / 60)));
        } else if (seconds < 60 * 60 * 24) // 1天内
        {
            return String.format(template, NativeBridge.decode(new byte[]{}, new byte[]{}));
        } else if (seconds < 60 * 60 * 24 * 7) // 7天内
        {
            // Covers 1 to 7 days. For example, 200000 seconds gives 2 days.
            return String.format(template, DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, new StringBuilder().append(seconds / 60 / 60 / 24)));
        } else if (seconds < 60 * 60 * 24 * 30) // 30天内
        {
            // From 7 days onward, the template is formatted with no arguments in every remaining
            // branch.
            return String.format(template);
        } else if (seconds < 60 * 60 * 24 * 365) //一年内
        {
            return String.format(template);
        }
        return String.format(template);
    }

    /**
     * Reads CacheStore.getPassword and writes CacheStore.setPhone. It queries Settings.System only
     * when the cached value is empty and refreshIfStale returns true.
     */
    public static String getSettingsDeviceId(Context context) {
        synchronized (NativeBridge.decode(new byte[]{}, new byte[]{})) {
            String phone = CacheStore.getPassword(context);
            if (TextUtils.isEmpty(phone)
                    && CacheStore.refreshIfStale(context, NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                try {
                    phone = Settings.System.getString(context.getContentResolver(), NativeBridge.decode(new byte[]{}, new byte[]{}));
                    // Empty or missing settings values are not cached, so a later call may query
                    // again.
                    if (TextUtils.isEmpty(phone)) {
                        return "";
                    }
                    CacheStore.setPhone(context,phone);
                    return phone;
                } catch (Exception e) {
                }
                return "";
            }
            return phone;
        }
    }

    /**
     * 获取文件的哈希校验值。
     * @param file 文件对象
     * @return 返回文件的哈希值字符串，不是文件或出错时返回null
     */
    @Nullable
    public static String getFileHash(File file) {
        // Returns null for anything that is not a regular file, or if opening, reading or the
        // digest lookup throws.
        int len = 0;
        byte[] buffer = new byte[1024];
        try {
            if (file.isFile()) {
                MessageDigest digest = null;
                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    digest = MessageDigest.getInstance(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    // Reads the file in 1024-byte chunks, so large files never need to fit in
                    // memory.
                    while ((len = in.read(buffer, 0, 1024)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                // The signum of 1 makes the digest read as a positive number. BigInteger.toString
                // drops leading zero digits, so the text can be shorter than the digest's full hex
                // width.
                BigInteger bigInt = new BigInteger(1, digest.digest());
                StringBuilder hashText = new StringBuilder(bigInt.toString(16));
                // Prepends the decoded filler until the text is at least 32 characters. This gives
                // a fixed width that isFileVerified compares against the configured hash.
                while (hashText.length() < 32) {
                    hashText.insert(0, NativeBridge.decode(new byte[]{}, new byte[]{}));
                }
                return hashText.toString().toLowerCase();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将字节数组逐个格式化后拼接为字符串，并去掉末尾一个字符。
     * @param bytes 字节数组
     * @return 返回拼接后的字符串
     */
    public static String formatBytes(byte[] bytes) {
        // Each byte is formatted with the decoded pattern and the pieces are joined. An empty
        // array gives "".
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            result.append(String.format(NativeBridge.decode(new byte[]{}, new byte[]{}), b));
        }
        if (result.length() > 0) {
            // Removes only the final character of the joined text, so the last piece loses its
            // trailing character.
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * When the GameData property equals the decoded value, an empty object is returned right away
     * and no interfaces are read.
     */
    public static JSONObject getMacAddressMap(Context context) {
        if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(GameData.get(context).getProperty(NativeBridge.decode(new byte[]{}, new byte[]{})))) {
            return new JSONObject();
        }
        synchronized (NativeBridge.decode(new byte[]{}, new byte[]{})) {
            JSONObject keys = CacheStore.getUserInfo(context);
            // Interfaces are read only when the cached JSON from CacheStore.getUserInfo is empty
            // and refreshIfStale returns true.
            if (keys.length() == 0 && CacheStore.refreshIfStale(context, NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                try {
                    for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                        NetworkInterface networkInterface = interfaces.nextElement();
                        try {
                            // getHardwareAddress can return null, for example for loopback, or
                            // throw. Either way that interface is skipped and the loop goes on.
                            byte[] macBytes = networkInterface.getHardwareAddress();
                            if (macBytes != null) {
                                String mac = formatBytes(macBytes);
                                // Keeps entries keyed by interface name, leaving out empty results
                                // and a value equal to the decoded string.
                                if (!TextUtils.isEmpty(mac) && !NativeBridge.decode(new byte[]{}, new byte[]{}).equals(mac)) {
                                    keys.put(networkInterface.getName(),
                                            mac);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (SocketException e) {
                }
                // Only a non-empty map is written back with CacheStore.setJsonData. An empty scan
                // leaves the cache empty, so the next allowed call scans again.
                if (keys.length() > 0) {
                    CacheStore.setJsonData(context,keys);
                    return keys;
                }
            }
            return keys;
        }
    }

    /**
     * 获取应用签名哈希值。
     * @param context 上下文
     * @param signMD 哈希算法名称，如MD5, SHA-1等
     * @return 返回指定算法的签名哈希值字符串
     */
    public static String getSignatureHash(Context context, String signMD) {
        try {
            Signature signature = null;
            // From API 28 the signer comes from SigningInfo.getApkContentsSigners. Older releases
            // use the signatures field. In both cases only the first entry is hashed.
            if (Build.VERSION.SDK_INT >= 28) {//Android 9.0及以上版本
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                Signature[] signatures = signingInfo.getApkContentsSigners();
                signature = signatures[0];

            } else {
                PackageManager pm = context.getPackageManager();
                String packageName = context.getPackageName();
                int flags = PackageManager.GET_SIGNATURES;
                PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
                Signature[] signatures = packageInfo.signatures;
                signature = signatures[0];
            }
            byte[] cert = signature.toByteArray();
            // signMD is passed straight to MessageDigest, so an unknown algorithm throws. The
            // catch then makes the result "".
            MessageDigest md = MessageDigest.getInstance(signMD);
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (byte b : publicKey) {
                String appendString = Integer.toHexString(0xFF & b)
                        .toUpperCase();
                // Integer.toHexString leaves out a leading zero. For byte 0x0A it gives "A", so
                // the prefix is added before it. Byte -1 masks to 255 and gives "FF".
                if (appendString.length() == 1) {
                    hexString.append(NativeBridge.decode(new byte[]{}, new byte[]{}));
                }
                hexString.append(appendString);
            }
            return hexString.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 加载资源文件。
     * @param context 上下文
     * @param filename 资源文件名
     * @return 返回属性对象，如果资源文件无法打开则返回null
     */
    public static Properties loadAssetProperties(Context context, String filename) {
        Properties properties = null;
        try {
            AssetManager mAssetManager = context.getResources().getAssets();
            InputStream inputStream = mAssetManager.open(filename);
            // The Properties object is created only after the asset opens. A missing asset leaves
            // properties null and the method returns null.
            properties = new Properties();
            // The reader decodes the file as UTF-8, so non-ASCII values come through intact.
            properties.load(new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * 计算字符串的哈希值。
     * @param val 待转换的字符串
     * @return 返回哈希值字符串
     */
    public static String getStringHash(final String val) {
        // Null or empty input returns "" without hashing. So does any exception during hashing.
        if (!TextUtils.isEmpty(val)) {
            try {
                MessageDigest md = MessageDigest.getInstance(NativeBridge.decode(new byte[]{}, new byte[]{}));
                byte[] digestBytes = null;
                digestBytes = md.digest(val.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder(2 * digestBytes.length);
                for (byte b : digestBytes) {
                    int i = b & 0xFF;
                    // Pads values below 0x10 with the decoded prefix before the lowercase hex
                    // digit. For example 0x05 gets the prefix then "5", while -16 masks to 240 and
                    // gives "f0".
                    if (i < 0x10) sb.append(NativeBridge.decode(new byte[]{}, new byte[]{}));
                    sb.append(Integer.toHexString(i));
                }
                return sb.toString();
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * 生成随机六位数字码。
     * @return 返回生成的数字码
     */
    public static String generateSmsCode() {
        // SecureRandom picks each of the six digits from 0 to 9. Leading zeros are kept, for
        // example "047315", so there are 1,000,000 possible codes.
        Random random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * 根据文件哈希校验值验证文件是否合法。
     * @param context 上下文
     * @param mFile 文件对象
     * @return 如果文件合法，则返回true；否则返回false
     */
    private static boolean isFileVerified(Context context, File mFile) {
        // A missing file, a non-file, or a read error gives null from getFileHash, and the result
        // is false.
        String localFileHash = getFileHash(mFile);
        if (localFileHash != null && !localFileHash.isEmpty()) {
            //配置中记录的预期哈希值
            String expectedHash = AssetConfig.loadProperties(context).getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
            // equalsIgnoreCase covers a difference in hex case. A missing configured property
            // gives null here, and the result is false.
            if (localFileHash.equalsIgnoreCase(expectedHash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载扩展包的dex文件，如果本地文件未通过校验，则先从assets中拷贝该dex文件。
     * @param context 上下文
     * @return 返回加载好的DexClassLoader对象，拷贝出错时返回null
     */
    public static DexClassLoader loadDexClassLoader(Context context) {
        //扩展工具包在assets中的名称
        String _AssetName = NativeBridge.decode(new byte[]{}, new byte[]{}) + File.separator;
        // The asset path comes from a decoded prefix, the platform separator and
        // DecodeUtil.decodeAppend. The same relative path is used under getFilesDir for the local
        // copy.
        _AssetName = DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, new StringBuilder(_AssetName));
        //加载扩展包包
        File mDexFile = new File(context.getFilesDir(), _AssetName);
        // A local copy whose hash already matches is loaded directly, with no asset copy.
        if (isFileVerified(context, mDexFile)) {
            // Optimized output goes to the cache directory, and the app's own class loader is the
            // parent.
            return new DexClassLoader(mDexFile.getAbsolutePath(), context.getCacheDir().getAbsolutePath(), null, context.getClassLoader());
        }
        //拷贝扩展包的dex文件
        AssetManager assetManager = context.getApplicationContext().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(_AssetName);
            final File parentFile = mDexFile.getParentFile();
            // 目录不可用时跳过拷贝，交由后面的校验处理
            if (parentFile != null && (parentFile.isDirectory() || parentFile.mkdirs())) {
                try (FileOutputStream outStream = new FileOutputStream(mDexFile)) {
                    //当dex文件较大时应循环读取并写入输出流
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks until read returns -1. The file is opened in
                    // overwrite mode, so an old, mismatched copy is replaced.
                    while ((length = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, length);
                    }
                }
            }
        } catch (IOException e) {
            // An IOException while opening or copying the asset gives null, as does a failure
            // closing the input in the finally block.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        // A copied file that still fails verification throws a RuntimeException instead of
        // returning a loader for unverified code.
        if (!isFileVerified(context, mDexFile)) {
            throw new RuntimeException(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        return new DexClassLoader(mDexFile.getAbsolutePath(), context.getCacheDir().getAbsolutePath(), null, context.getClassLoader());
    }


    /**
     * Tries three sources in order: the PreferenceStore entry, then the first record in the
     * DeviceCacheStore file, then a newly built hashed id. Each earlier source that has a value
     * ends the search.
     */
    public static String getDeviceId(Context context) {
        String androidId = PreferenceStore.getString(context,
                NativeBridge.decode(new byte[]{}, new byte[]{}),"");
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        } else {
            List<DeviceRecord> deviceInfoList = DeviceCacheStore.readCache(context);
            // A cached record found in the file is copied into PreferenceStore, so the next call
            // returns from the first check.
            if(deviceInfoList != null && deviceInfoList.size() != 0){
                androidId = deviceInfoList.get(0).getDev();
            }
            if(!TextUtils.isEmpty(androidId)){
                PreferenceStore.putString(context,
                        NativeBridge.decode(new byte[]{}, new byte[]{}),androidId);
                return androidId;
            }else {
                String idSuffix = NativeBridge.decode(new byte[]{}, new byte[]{});
                StringBuilder sb = new StringBuilder();
                // Each getter may return "" on this first call. For example, getSecondarySimImei
                // always does when it queries, so the combined string depends on what each cache
                // holds at the time.
                String imei = getImei(context);
                sb.append(imei);
                String secondaryImei = getSecondarySimImei(context);
                sb.append(secondaryImei);
                String mMac =   getFallbackDeviceId(context);
                sb.append(mMac);
                androidId = getSettingsDeviceId(context);
                sb.append(androidId);
                sb.append(idSuffix);
                // 没有任何可用标识时改用随机UUID
                if ((TextUtils.isEmpty(androidId)) && (TextUtils.isEmpty(mMac) ||
                        NativeBridge.decode(new byte[]{}, new byte[]{}).equals(mMac) || NativeBridge.decode(new byte[]{}, new byte[]{}).equals(mMac)) && TextUtils.isEmpty(imei) && TextUtils.isEmpty(secondaryImei))
                {
                    androidId = UUID.randomUUID().toString() + idSuffix;
                } else {
                    androidId = sb.toString();
                }
                // Hashes the combined string with getStringHash and lowercases it, so the id has a
                // fixed hex form whatever its sources were.
                androidId = getStringHash(androidId).toLowerCase();
                // Without GameCore.sdkCommonParams nothing is saved. If the UUID path was taken, a
                // later call can then produce a different id.
                if(GameCore.sdkCommonParams != null){
                    PreferenceStore.putString(context,
                            NativeBridge.decode(new byte[]{}, new byte[]{}),androidId);
                    //将生成的设备号存储到文件中，以后的访问直接从文件获取。
                    DeviceRecord deviceInfo = new DeviceRecord();
                    deviceInfo.setDev(androidId);
                    deviceInfo.setDevImei(imei);
                    List<DeviceRecord> deviceInfoList2 = DeviceCacheStore.readCache(context);
                    File deviceInfoFile = new File(DeviceCacheStore.getCacheDirPath(context), DeviceCacheStore.cacheFileName);
                    // The file is written only when it has no record yet, or its first record has
                    // an empty id, so an existing stored id is never replaced here.
                    if(deviceInfoFile != null && (deviceInfoList2 == null || deviceInfoList2.isEmpty() || TextUtils.isEmpty(deviceInfoList2.get(0).getDev()))){
                        List<DeviceRecord> deviceInfoList3 = new ArrayList<>();
                        deviceInfoList3.add(deviceInfo);
                        try {
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < deviceInfoList3.size(); ++i) {
                                 try {
                                    JSONObject jsonObject = new JSONObject(JsonUtils.toJson(deviceInfoList3.get(i)));
                                    jsonArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            String jsonStr = jsonArray.toString();
                            FileWriter fileWriter = new FileWriter(deviceInfoFile.getAbsolutePath(), false);
                            // The JSON array holding the single record is passed through
                            // ZipString.json2ZipString before writing. The file is overwritten,
                            // not appended to.
                            fileWriter.write(ZipString.json2ZipString(jsonStr));
                            fileWriter.close();
                        } catch (IOException ioException) {
                        }
                    }
                }
                return androidId;
            }
        }
    }

    /**
     * Returns the PreferenceStore value if present. Otherwise it looks in getMacAddressMap for two
     * decoded interface names in turn, then takes the first key. The result is not written back to
     * preferences.
     */
    public static String getFallbackDeviceId(Context context) {
        String mac = PreferenceStore.getString(context,
                NativeBridge.decode(new byte[]{},
                        new byte[]{}), "");
        if (TextUtils.isEmpty(mac)) {
            JSONObject macAddressMap = getMacAddressMap(context);
            if (macAddressMap.length() > 0) {
                mac = macAddressMap.optString(NativeBridge.decode(new byte[]{},
                        new byte[]{}));
                if (mac.isEmpty()) {
                    mac = macAddressMap.optString(NativeBridge.decode(new byte[]{},
                            new byte[]{}));
                    if (mac.isEmpty()) {
                        // Safe because the map has at least one key at this point. optString gives
                        // "" for a missing key, which is why the isEmpty checks above work.
                        mac = macAddressMap.optString(macAddressMap.keys().next());
                    }
                }
            }
        }
        return mac;
    }

    public static void copyToClipboard(Context context, String text) {
        // Null or empty text returns early, with no toast.
        if (text == null || "".equals(text))
            return;
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(
                    NativeBridge.decode(new byte[]{}, new byte[]{}));
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
                if (clipboardManager.hasPrimaryClip()) {
                    clipboardManager.getPrimaryClip().getItemAt(0).getText();
                }
            }
            // The toast is shown after any clipboard attempt, even when the manager is null.
            ToastUtil.toast(context, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static File getApkFile(Context context) {
        Context appContext = context.getApplicationContext();
        File apkFile = null;
        try {
            // Calls a static method, named by decoded strings, that takes a Context. Only a
            // PackageInfo result whose sourceDir is an existing file is used.
            Class<?> targetClass = Class.forName(NativeBridge.decode(new byte[]{},
                    new byte[]{}));
            Method targetMethod = targetClass.getMethod(NativeBridge.decode(new byte[]{},
                    new byte[]{}), Context.class);
            Object packageInfo = targetMethod.invoke(null, appContext);
            if (packageInfo instanceof android.content.pm.PackageInfo) {
                File sourceFile = new File(((android.content.pm.PackageInfo) packageInfo).applicationInfo.sourceDir);
                if (sourceFile.isFile()) {
                    apkFile = sourceFile;
                }
            }
        } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException e) {
        }
        // Any reflection failure, or a result that is not usable, falls back to
        // getPackageCodePath.
        if (apkFile == null) {
            apkFile = new File(appContext.getPackageCodePath());
        }
        return apkFile;
    }

    public static Spanned parseHtml(String source) {
        // From API 24 the two-argument form is needed, and FROM_HTML_MODE_LEGACY keeps the older
        // block spacing. Earlier releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//先判断版本号
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }

        return Html.fromHtml(source);
    }

    @Nullable
    public static ActivityInfo getLauncherActivityInfo(Context aContext) {
        PackageManager pm = aContext.getPackageManager();
        List<ResolveInfo> infos = null;
        // Queries activities matching the decoded action and category, and returns the first one
        // whose package is this app. If none match, it returns null.
        Intent cate = new Intent(NativeBridge.decode(new byte[]{}, new byte[]{}));
        cate.addCategory(NativeBridge.decode(new byte[]{}, new byte[]{}));
        infos = pm.queryIntentActivities(cate, 0);

        ActivityInfo targetActivity = null;
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(aContext.getPackageName())) {
                targetActivity = info.activityInfo;
                break;
            }
        }
        return targetActivity;
    }

    /**
     * Returns false when the package has no launch intent, or when startActivity throws, for
     * example from a non-activity context without FLAG_ACTIVITY_NEW_TASK.
     */
    public static boolean launchApp(Context aContext, String packageName) {
        try {
            PackageManager lPackageManager = aContext.getPackageManager();
            Intent lIntent = lPackageManager.getLaunchIntentForPackage(packageName);
            if (lIntent != null) {
                aContext.startActivity(lIntent);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static String getNetworkTypeName(Context context) {
        String defaultTypeName = NativeBridge.decode(new byte[]{}, new byte[]{});
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
            // With no active network, getActiveNetworkInfo returns null. The resulting exception
            // is caught, and the decoded default name is returned.
            return cm.getActiveNetworkInfo().getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultTypeName;
        }
    }

}
