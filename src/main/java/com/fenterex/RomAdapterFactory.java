/*
 * Chooses one RomAdapter for the process and caches it in a static field. getInstance compares
 * Build.MANUFACTURER, Build.BRAND, Build.DISPLAY and some strings returned by ReflectionInvoker
 * against fixed decoded values, and it builds the adapter for the first branch that matches. If no
 * branch matches, or the chosen adapter reports it is not available, createDefault tries
 * StartingVersionSource, then CallbackAdapter, and finally DefaultCallback. Once a result is
 * stored, later calls return it without repeating any checks.
 */
package com.fenterex;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.fenterex.lib.utils.Logger;
import com.decoder.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class RomAdapterFactory {
    /**
     * Null until the first getInstance call completes. After that it is never null, because
     * createDefault always returns an adapter.
     */
    private static RomAdapter instance;

    /**
     * Fallback chain in which the first candidate whose isAvailable returns true wins.
     * DefaultCallback is returned without an availability check, so the result is never null.
     */
    private static RomAdapter createDefault(Context context) {
        final StartingVersionSource startingVersionSource = new StartingVersionSource(context);
        if (startingVersionSource.isAvailable()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(StartingVersionSource.class.getName());
            final int logLevel = Logger.LEVEL;
            final int level = Logger.LEVEL;
            return startingVersionSource;
        }
        final CallbackAdapter referrerClient = new CallbackAdapter();
        if (referrerClient.isAvailable()) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb2.append(CallbackAdapter.class.getName());
            final int logLevel2 = Logger.LEVEL;
            final int level2 = Logger.LEVEL;
            return referrerClient;
        }
        final DefaultCallback defaultCallback = new DefaultCallback();
        final StringBuilder sb3 = new StringBuilder();
        sb3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb3.append(DefaultCallback.class.getName());
        final int logLevel3 = Logger.LEVEL;
        final int level3 = Logger.LEVEL;
        return defaultCallback;
    }

    public static RomAdapter getInstance(@NonNull final Context context) {
        // An Application context is used as it is, and any other context is replaced by its
        // application context, so adapters built below get the application-wide context rather
        // than the caller's.
        Context applicationContext = context;
        if (!(applicationContext instanceof Application)) {
            applicationContext = applicationContext.getApplicationContext();
        }
        // Once an adapter is cached, the device checks below are skipped entirely.
        final RomAdapter instance = RomAdapterFactory.instance;
        if (instance != null) {
            return instance;
        }
        // Each branch compares the manufacturer or brand case-insensitively against decoded
        // constants. Branches are tried from top to bottom, so a device that matches several gets
        // the adapter of the first.
        final String manufacturer = Build.MANUFACTURER;
        final boolean manufacturerMatch = manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Used only in the last branch as the false result of a conditional, so that term reduces
        // to its inner manufacturer or brand test.
        final int n = 0;
        final boolean firstVendorMatch = manufacturerMatch
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Vendor checks by manufacturer, brand, display id or ROM system property, in order
        RomAdapter adapter;
        if (firstVendorMatch || manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            adapter = new AppSignatureBinder(applicationContext);
        }
        else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            adapter = new ContentProviderFetcher(applicationContext);
        }
        else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // CallbackAdapter is created in two separate branches, and unlike most adapters here
            // it takes no context.
            adapter = new CallbackAdapter();
        }
        else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || !TextUtils.isEmpty(ReflectionInvoker.invokeStatic(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                || manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            adapter = new SdkReflectionBridge(applicationContext);
        }
        else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            adapter = new ProviderIdFetcher(applicationContext);
        }
        else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || !TextUtils.isEmpty(ReflectionInvoker.invokeStatic(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
            adapter = new IdentifierFetcher(applicationContext);
        }
        else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            adapter = new ServiceClient(applicationContext);
        }
        else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || !TextUtils.isEmpty(ReflectionInvoker.invokeStatic(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
            adapter = new CallbackAdapter();
        }
        else if (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || !TextUtils.isEmpty(ReflectionInvoker.invokeStatic(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                || (manufacturer.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{})) ? 1 : n) != 0) {
            adapter = new BoundVersionSource(applicationContext);
        }
        else {
            // When no vendor matches, null is cached only until createDefault replaces it below.
            adapter = null;
        }
        // The candidate is cached before its availability is checked, and an unavailable one is
        // overwritten at the final return.
        RomAdapterFactory.instance = adapter;
        // A vendor adapter is kept only when it exists and its isAvailable returns true.
        if (adapter != null && adapter.isAvailable()) {
            final int logLevel = Logger.LEVEL;
            final int level = Logger.LEVEL;
            return RomAdapterFactory.instance;
        }
        // The fallback result is assigned and returned in one step, so it also becomes the cached
        // instance for later calls.
        return RomAdapterFactory.instance = createDefault(applicationContext);
    }
}
