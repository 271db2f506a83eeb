/*
 * Static helpers that gather device, network and app facts for the SDK and turn them into strings.
 * The central path is getDeviceUniqueId. It returns an id already stored in preferences, or else
 * takes the first non-empty candidate among two DeviceIdCache ids, a system-settings value, a MAC
 * address and a random UUID, hashes it with digestString and stores the hex result. The MAC and
 * settings lookups keep their own results in AccountStore. When nothing is stored, they allow a
 * fresh read at most once per 48 hours by writing a PrefsUtil timestamp before reading. Most other
 * methods read a system service or PackageManager on their own and turn failures into an empty
 * string, null, false or a default value taken from XpJni.oOoOo00Oo0Oo.
 */
package com.galrelia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.core.CoreData;
import com.xingpan.sdk.XpJni;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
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
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Holds no fields, and every method is static, so it is used only through the class name.
 */
@SuppressWarnings("all")
public final class DeviceInfo2 {

    /**
     * 查找属于本应用、且匹配指定 Intent 的 Activity 信息
     */
    public static ActivityInfo getOwnActivityInfo(Context context) {


        // Builds an intent from an action and a category string and returns the first resolved
        // activity that belongs to this app, or null when none of the app's own activities match.
        Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        intent.addCategory(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        PackageManager pm = context.getPackageManager();

        // Flag 0 adds no query options; when several of the app's activities match, the first one
        // in PackageManager's result list wins.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {

            if (info.activityInfo.packageName.equals(context.getPackageName())) {

                return info.activityInfo;

            }

        }

        return null;

    }

    /**
     * 随机
     */
    public static String getRandomCode() {
        // Builds six digit characters; nextInt(9) bounds each draw to 0..8, so a result looks like
        // "083417" and may start with a zero.
        final Random random = new SecureRandom();
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            builder.append(random.nextInt(9));
        }
        return builder.toString();
    }

    public static JSONObject getMacAddressMap(Context context) {
        synchronized (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) {
            // A non-empty stored map is returned at once; the scan below runs only when the store
            // has nothing.
            JSONObject mac = AccountStore.loadMacMap(context);
            if (mac.length() == 0) {
                boolean canUpdate = false;
                String refSaveKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                long refreshTime = PrefsUtil.getLong(context, refSaveKey);
                long now = System.currentTimeMillis();
                // The timestamp is written before scanning, so a scan that finds nothing still
                // blocks the next scan until 172,800,000 ms (48 hours) have passed.
                if (now - refreshTime > 172800000L) { // 两天更新一次
                    PrefsUtil.putLong(context, refSaveKey, now);
                    canUpdate = true;
                }
                if (canUpdate) {
                    List<NetworkInterface> interfaceList;
                    try {
                        // If enumerating interfaces throws, the scan is skipped, but the timestamp
                        // has already moved forward.
                        interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
                    } catch (SocketException ex) {
                        interfaceList = null;
                    }
                    if (interfaceList != null) {
                        for (NetworkInterface nif : interfaceList) {
                            byte[] macBytes;
                            try {
                                // Interfaces with no hardware address return null and are skipped,
                                // as is any interface whose lookup throws.
                                macBytes = nif.getHardwareAddress();
                            } catch (Exception ex) {
                                macBytes = null;
                            }
                            if (macBytes == null) {
                                continue;
                            }
                            String result;
                            try {
                                result = formatBytes(macBytes);
                            } catch (Exception ex) {
                                continue;
                            }
                            if (TextUtils.isEmpty(result)) {
                                continue;
                            }
                            try {
                                // An address equal to the string XpJni derives from these bytes is
                                // left out; each kept entry maps the interface name to its
                                // formatted address.
                                final byte[] k = {-85, 56, -95, 58, -85, 48, -85, 58, -95, 58, -85, 48, -85, 58, -95, 58, -85};
                                if (!XpJni.oOoOo00Oo0Oo(k, new byte[]{}).equals(result)) {
                                    mac.put(nif.getName(), result);
                                }
                            } catch (Exception ex) {
                                continue;
                            }
                        }
                        // Only a non-empty map is saved, so an empty result stores nothing, and
                        // the next call after the 48-hour wait scans again.
                        if (mac.length() > 0) {
                            AccountStore.saveMacMap(context, mac);
                        }
                    }
                }
            }
            return mac;
        }
    }

    public static String getMacAddress(Context context) {
        // A value stored in preferences overrides the scan. Otherwise two preferred interface
        // names are tried in order, and if both fail, the first key the JSON iterator yields is
        // used. optString gives "" for a missing key, and an empty map leaves the empty address.
        String address = PrefsUtil.getString(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(address)) {
            JSONObject mac = getMacAddressMap(context);
            if (mac.length() > 0) {
                address = mac.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                if (address.isEmpty()) {
                    address = mac.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    if (address.isEmpty()) {
                        final String name = mac.keys().next();
                        address = mac.optString(name);
                    }
                }
            }
        }
        return address;
    }

    public static String getAndroidId(Context context) {
        // Settings.Secure.getString returns null when the key has no value, so callers may get
        // null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备号登录用的账号：本机的唯一标识
     */
    public static String getDeviceId() {
        // Uses the context held by CoreData, so CoreData must already hold a context before this
        // is called.
        return getDeviceUniqueId(CoreData.getInstance().getContext());
    }

    public static String getDeviceToken() {
        // Returns the same value as getDeviceId.
        return getDeviceId();
    }

    public static String getDefaultAccount() {
        // Also returns the device id, so the default account and the device token are always
        // equal.
        return getDeviceId();
    }

    public static String getDeviceUniqueId(Context context) {
        // Once a result is stored, it is returned on every later call, so later changes in the MAC
        // or settings never change the id.
        final String value = PrefsUtil.getString(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(value)) return value;
        String mac = getMacAddress(context);
        // Two specific MAC strings count as no MAC and are dropped from the candidates.
        if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(mac) || XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(mac)) {
            mac = null;
        }
        // Candidates are tried in this order, and the random UUID is last and never empty, so key
        // is always set. Example: both DeviceIdCache ids empty and the settings value "abc" gives
        // key "abc" and a result of digestString("abc") in lower case. Only persisting it below
        // keeps a UUID-based id stable.
        final String[] ids = new String[]{DeviceIdCache.getDeviceId(context), DeviceIdCache.getAltDeviceId(context), getCachedSettingValue(context), mac, UUID.randomUUID().toString()};
        String key = null;
        for (String part : ids) {
            if (!TextUtils.isEmpty(part)) {
                key = part;
                break;
            }
        }
        // The digest hex is lowercased so the stored form is uniform whichever candidate won.
        String result = digestString(key).toLowerCase();
        PrefsUtil.putString(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), result);
        return result;
    }

    /**
     * 时区
     */
    public static String getTimeZoneName() {
        // Uses the short, standard-time display name of the JVM default zone; one specific name is
        // swapped for a replacement string, and all others pass through.
        final TimeZone timeZone = TimeZone.getDefault();
        final String defValue = timeZone.getDisplayName(false, TimeZone.SHORT);
        if (defValue.contentEquals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
            return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        }
        return defValue;
    }

    /**
     * 获取本地IP地址
     */
    public static String getLocalIpAddress(Context context) {
        // Any exception, a missing or disconnected active network, or a network type other than
        // mobile or Wi-Fi gives null.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // On mobile data, the first non-loopback IPv4 address across all interfaces is
                    // returned in enumeration order, which need not belong to the cellular
                    // interface.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface networkInterface = en.nextElement();
                        for (Enumeration<InetAddress> enAddr = networkInterface.getInetAddresses(); enAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    final WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    final WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                    // WifiInfo packs the address into an int with the first octet in the low byte;
                    // intToIpString unpacks it in that order.
                    int ipAddress = wifiInfo.getIpAddress();
                    return intToIpString(ipAddress);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 跳转
     */
    public static boolean launchApp(Context context, String packageName) {
        // Returns true only after startActivity succeeds; a package with no launch intent, or any
        // exception while starting it, gives false.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            final WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            final WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            ssid = wifiInfo.getSSID();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A failed lookup becomes an empty string rather than null.
        ssid = (ssid == null ? "" : ssid);
        // When the SSID both starts and ends with the marker string, exactly one character is
        // removed from each end.
        if (ssid.startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                && ssid.endsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // One specific SSID value is reported as an empty string.
        if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(ssid)) {
            return "";
        } else {
            return ssid;
        }
    }

    public static File getSourceApkFile(Context context) {
        final Context app = context.getApplicationContext();
        File outFile = null;
        try {
            final String name = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            // Calls a static method, looked up by name, that takes a Context; its result is used
            // only if it is a PackageInfo whose sourceDir is an existing regular file.
            final Class<?> aClass = Class.forName(name);
            final String methodName = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            final Class<?>[] types = new Class<?>[]{Context.class};
            final Method method = aClass.getMethod(methodName, types);
            final Object object = method.invoke(null, app);
            if (object instanceof PackageInfo) {
                final PackageInfo info = (PackageInfo) object;
                final String sourceDir = info.applicationInfo.sourceDir;
                final File file = new File(sourceDir);
                if (file.isFile()) {
                    outFile = file;
                }
            }
        } catch (NoSuchMethodException
                | ClassNotFoundException
                | InvocationTargetException
                | IllegalAccessException ex) {

        }
        // The four caught reflection failures, a result that is not a PackageInfo, or a path that
        // is not a file all fall back to getPackageCodePath.
        return outFile == null ? new File(app.getPackageCodePath()) : outFile;
    }

    public static Drawable getAppIcon(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Any Throwable gives an empty ColorDrawable, so callers never receive null here.
            return pm.getApplicationIcon(context.getApplicationInfo());
        } catch (Throwable th) {
            return new ColorDrawable();
        }
    }

    public static Spanned parseHtml(String html) {
        Spanned spanned;
        // On API 24 and above, FROM_HTML_MODE_LEGACY keeps the same parsing as the one-argument
        // form used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        return spanned;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static void copyToClipboard(Context context, String data) {
        // Null or empty text is ignored, and the clipboard is left untouched.
        if (data != null && !"".equals(data)) {
            try {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                if (cmb != null) {
                    // Sets a plain-text clip with a null label, replacing the current primary
                    // clip.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, data));
                    if (cmb.hasPrimaryClip()) {
                        ClipData cd = cmb.getPrimaryClip();
                        ClipData.Item item = cd.getItemAt(0);
                        item.getText();
                    }

                }
                // The call to ToastUtil.toast runs even when no clipboard service was found.
                ToastUtil.toast(context, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static String intToIpString(int ip) {
        final String seperator = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        // Takes the low byte as the first part: for ip 0x0100A8C0 the parts are 192, 168, 0 and 1,
        // joined by the separator string. Masking each shift with 0xFF keeps the sign-extending >>
        // from producing negative parts.
        return (ip & 0xFF) + seperator + ((ip >> 8) & 0xFF) + seperator + ((ip >> 16) & 0xFF) + seperator + ((ip >> 24) & 0xFF);
    }


    public static String getCachedSettingValue(Context context) {
        synchronized (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) {
            // Returns the stored value when present; otherwise reads a Settings.System entry, at
            // most once per 48 hours, in the same way getMacAddressMap gates its scan.
            String value = AccountStore.getCachedAltId(context);
            if (TextUtils.isEmpty(value)) {
                boolean canUpdate = false;
                String refSaveKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                long refreshTime = PrefsUtil.getLong(context, refSaveKey);
                long now = System.currentTimeMillis();
                if (now - refreshTime > 172800000L) { // 两天更新一次
                    // The timestamp goes in before the read, so an empty or failing read is not
                    // retried until 48 hours have passed.
                    PrefsUtil.putLong(context, refSaveKey, now);
                    canUpdate = true;
                }
                if (canUpdate) {
                    try {
                        String key = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                        value = Settings.System.getString(context.getContentResolver(), key);
                        // Only a non-empty setting is saved; an empty or failing read returns ""
                        // and stores nothing.
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        } else {
                            AccountStore.saveCachedAltId(context, value);
                        }
                    } catch (Exception ex) {
                        value = "";
                    }
                }
            }
            // When the wait has not yet passed, the value loaded from AccountStore is returned
            // unchanged and may be empty.
            return value;
        }
    }


    /**
     * 几分钟前，几小时前，几天前
     */
    public static String formatTimeAgo(Context context, long timeStamp) {
        // A zero timestamp gets its own fixed string instead of a computed age.
        if (timeStamp == 0) {
            return ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        final String format = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // Whole seconds, truncated; a timestamp in the future gives a negative value and lands in
        // the first branch.
        long elapsedSeconds = (System.currentTimeMillis() - timeStamp) / 1000l;
        // The thresholds are 60 s, 1 h, 12 h, 24 h, 7 days, 30 days and 365 days; 24*60*60*365 =
        // 31,536,000 still fits in an int. Each branch fills the one format string, and only the
        // minute, hour and day branches prepend a count. Example: 5,400 s is under 43,200, so the
        // hour branch writes 5400/60/60 = 1 followed by a resource string.
        if (elapsedSeconds < 60) {
            return String.format(format, ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } else if (elapsedSeconds < 60 * 60) {
            return String.format(format, elapsedSeconds / 60 + ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } else if (elapsedSeconds < 12 * 60 * 60) {
            return String.format(format, elapsedSeconds / 60 / 60 + ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } else if (elapsedSeconds < 24 * 60 * 60) {
            return String.format(format, ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } else if (elapsedSeconds < 24 * 60 * 60 * 7) {
            return String.format(format, elapsedSeconds / 60 / 60 / 24 + ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } else if (elapsedSeconds < 24 * 60 * 60 * 30) {
            return String.format(format, ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } else if (elapsedSeconds < 24 * 60 * 60 * 365) {
            return String.format(format, ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } else {
            return String.format(format, ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        }
    }

    public static String getFileDigest(File file) {
        // A missing path or a directory gives null.
        if (!file.isFile()) {
            return null;
        }
        final byte[] buffer = new byte[1024];
        MessageDigest digest;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            // The algorithm name comes from XpJni; the file is read in 1 KB chunks, so large files
            // are never loaded whole.
            digest = MessageDigest.getInstance(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            int len;
            while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        // Signum 1 keeps the digest non-negative; toString(16) drops leading zeros, so the loop
        // pads on the left until the length is at least 32.
        final BigInteger bigInt = new BigInteger(1, digest.digest());
        StringBuilder hex = new StringBuilder(bigInt.toString(16));
        while (hex.length() < 32) {
            hex.insert(0, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        return hex.toString().toLowerCase();
    }

    public static String digestString(String value) {
        // Null or empty input gives "" without hashing; getDeviceUniqueId never passes that,
        // because its last candidate is a non-empty UUID.
        if (TextUtils.isEmpty(value)) return "";
        try {
            final MessageDigest md = MessageDigest.getInstance(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            byte[] bytes = md.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking turns a signed byte such as -1 into 255 ("ff"). Values under 0x10 get a
                // prefix first, so a byte like 0x0a is not written as a lone "a".
                int i = (b & 0xFF);
                if (i < 0x10) result.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                result.append(Integer.toHexString(i));
            }
            return result.toString();
        } catch (Exception ex) {
        }
        return "";
    }

    public static String formatBytes(byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Each byte is formatted with a pattern from XpJni. The last character is then
            // deleted, which drops a trailing separator when the pattern ends with one; an empty
            // array gives "".
            builder.append(String.format(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), b));
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public static ArrayList getActivityList() {

        final ArrayList data = new ArrayList<>();

        try {
            // Calls a no-argument static method on a class named by XpJni to get a holder, reads a
            // map field from it, and from each map value reads a field that is cast to Activity.
            // Any exception stops the walk and returns whatever was collected so far, possibly
            // nothing.
            final Class<?> holderClass = Class.forName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            Method method = holderClass.getDeclaredMethod(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            Object holder = method.invoke(null);
            Field mapField = holderClass.getDeclaredField(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            mapField.setAccessible(true);
            Object mapValue = mapField.get(holder);
            final Map map = (Map) mapValue;
            // Map iteration order decides list order; a value whose field is not an Activity
            // throws ClassCastException and ends the walk.
            for (Object item : map.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Object record = entry.getValue();
                Class recordClass = record.getClass();
                Field activityField = recordClass.getDeclaredField(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                activityField.setAccessible(true);
                Object activityObject = activityField.get(record);
                Activity activity = (Activity) activityObject;
                data.add(activity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return data;

    }

    public static boolean isVpnConnected(Application application) {
        try {
            // getSystemService(Class) needs API 23 or later; any failure here is caught and gives
            // false.
            ConnectivityManager connectivityManager = application.getSystemService(
                    ConnectivityManager.class
            );
            NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // With no active network the capabilities come back null, and the result is false.
            if (networkCapabilities == null) return false;
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * 是否安装应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A launch intent is enough. Otherwise the package counts as installed if any activity,
        // service, content provider or broadcast receiver resolves for it.
        if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null){
            return true;
        }
        Intent main = new Intent().setPackage(packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(main, PackageManager.GET_META_DATA);
        // Each further query runs only while the list is still empty, so the search stops at the
        // first component type that matches.
        if (list.isEmpty()) {
            list.addAll(context.getPackageManager().queryIntentServices(main, PackageManager.GET_META_DATA));
        }
        if (list.isEmpty()) {
            list.addAll(context.getPackageManager().queryIntentContentProviders(main, PackageManager.GET_META_DATA));
        }
        if (list.isEmpty()) {
            list.addAll(context.getPackageManager().queryBroadcastReceivers(main, PackageManager.GET_META_DATA));
        }
        if (list.isEmpty()) {
            return false;
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkTypeName(Context context) {
        // This default name is returned when the service lookup fails or there is no active
        // network, because a null NetworkInfo throws and the exception is caught.
        String name = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            name = mNetworkInfo.getTypeName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return name;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取当前App Version
     */
    public static String getVersionName(Context context) {
        // Falls back to the XpJni default when the package lookup throws NameNotFoundException.
        String version = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(),
                    0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return version;
    }

    /**
     * 获取app的名字
     */
    public static String getAppName(Context context) {
        // Any Throwable while reading the label leaves the empty string.
        String outString = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            outString = String.valueOf(pm.getApplicationLabel(info));

        } catch (Throwable th) {

        }
        return outString;
    }


    /**
     * 获取app签名摘要
     */
    public static String getSignatureHash(Context context, String type) {
        // type is a MessageDigest algorithm name chosen by the caller; an unknown name or any
        // other failure returns "".
        String singInfoText = "";
        try {
            Signature[] signatures = null;
            // API 28 and above read the signers through SigningInfo; older versions read the
            // signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES);
                final SigningInfo signingInfo = packageInfo.signingInfo;
                signatures = signingInfo.getApkContentsSigners();
            } else {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }
            // Only the first signer is hashed, even when the APK has several.
            Signature sign = signatures[0];
            byte[] signBytes = sign.toByteArray();
            final byte[] result = MessageDigest.getInstance(type).digest(signBytes);
            final StringBuilder builder = new StringBuilder();
            for (final byte e : result) {
                // Uppercase hex; single-digit values get a prefix, so each byte fills a fixed
                // width.
                final String hex = Integer.toHexString(0xff & e).toUpperCase();
                if (hex.length() == 1)
                    builder.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                builder.append(hex);
            }
            singInfoText = builder.toString();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return singInfoText;
    }

    /**
     * 获取手机号码
     */
    public static String getPhoneNumber(Context context) {
        // Any exception, such as a SecurityException without phone permission, returns ""; the
        // value from getLine1Number is returned as is and may be empty or null.
        String number = "";
        try {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            number = phoneMgr.getLine1Number();
        } catch (Exception e) {
        }
        return number;
    }

}
