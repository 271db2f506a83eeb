/*
 * Builds and fires an Intent that starts a scan activity for a result, and turns the returned
 * Intent into a ScanResult. A caller constructs it with an activity, optionally picks the target
 * class, a filter set and extras, then calls start; later, from onActivityResult, it passes the
 * three arguments to parseResult. Both sides use request code 49374, and that code is how
 * parseResult tells its own results from others.
 */
package com.galrelia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galrelia.sdk.views.activitys.ScanActivity;
import com.galrelia.sdk.views.activitys.ScanResultActivity;
import com.xingpan.sdk.XpJni;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ScanLauncher {

    private final Activity activity;
    private Class<?> targetClass;
    private Collection<String> filters;
    /**
     * Extras gathered by putExtra and copied into the intent by start; as a HashMap it keeps no
     * key order.
     */
    private final HashMap extras = new HashMap<>(3);
    public static final Set constantSet;

    static {
        Collections.unmodifiableList(Arrays.asList(new String[]{}));
        Collections.unmodifiableList(Arrays.asList(new String[]{}));
        constantSet = Collections.singleton(XpJni.oOoOo00Oo0Oo(new byte[]{},
                new byte[]{}));
        Collections.singleton(XpJni.oOoOo00Oo0Oo(new byte[]{},
                new byte[]{}));
    }


    /**
     * Create a new instance
     *
     * @param scanResultActivity scanResultActivity
     */
    public ScanLauncher(ScanResultActivity scanResultActivity) {
        this.activity = scanResultActivity;
    }

    /**
     * parse scan result
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     * @return scan result
     */
    @SuppressWarnings("ConstantConditions")
    public static ScanResult parseResult(int requestCode, int resultCode, Intent data) {
        // Any other request code yields null, so a caller can forward every result here and act
        // only on non-null values.
        if (requestCode == 49374) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, data must be non-null, or this call throws NullPointerException.
                String rawResult = data.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                String formatName = data.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                byte[] rawBytes = data.getByteArrayExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                // Integer.MIN_VALUE stands for an absent extra and becomes null on the next line,
                // so a real orientation of MIN_VALUE would also read as absent.
                int intentOrientation = data.getIntExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Integer.MIN_VALUE);
                Integer orientation = intentOrientation == Integer.MIN_VALUE ? null : intentOrientation;
                String errorCorrectionLevel = data.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                String extraInfo = data.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                return new ScanResult(rawResult, formatName, rawBytes, orientation, errorCorrectionLevel, extraInfo);
            } else {
                // A cancelled or failed scan still gives a non-null ScanResult with every field
                // null, which sets it apart from unrelated requests.
                return new ScanResult(null, null, null, null, null,null);
            }
        }
        return null;
    }

    public final ScanLauncher useScanActivity() {
        targetClass = ScanActivity.class;
        return this;
    }

    /**
     * The set is kept by reference, so changes made to it before start are the ones start sees.
     */
    public final ScanLauncher withFilters(Set filters) {
        this.filters = filters;
        return this;
    }

    /**
     * launch activity for scan
     */
    public final void start() {
        // If no target was chosen, ScanActivity is used and also written back into targetClass.
        Intent intent = new Intent(activity,
                (targetClass == null ? targetClass = ScanActivity.class : targetClass));
        intent.setAction(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        if (filters != null) {
            // Joins filters with commas and no trailing comma, in the set's iteration order; for
            // example {"A","B"} gives "A,B", and an empty set gives an empty string.
            StringBuilder joined = new StringBuilder();
            for (String filter : filters) {
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(filter);
            }
            intent.putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{},
                    new byte[]{}), joined.toString());
        }
        // CLEAR_TOP closes any activities above an existing instance of the target in the task
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        final Set<Map.Entry> entries = extras.entrySet();
        for (Map.Entry entry : entries) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            Serializable data;
            // Boxed numbers and booleans go through the Serializable overload and a Bundle through
            // its own; anything else, strings included, is stored as its toString, so a null value
            // throws NullPointerException here.
            if (value instanceof Integer) {
                data = (Integer) value;
            } else if (value instanceof Long) {
                data = (Long) value;
            } else if (value instanceof Boolean) {
                data = (Boolean) value;
            } else if (value instanceof Double) {
                data = (Double) value;
            } else if (value instanceof Float) {
                data = (Float) value;
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
                continue;
            } else {
                intent.putExtra(key, value.toString());
                continue;
            }
            intent.putExtra(key, data);
        }
        // This code must match the check in parseResult, or the result is ignored there.
        activity.startActivityForResult(intent, 49374);
    }

    /**
     * put extra info to intent
     *
     * @param key key
     * @param value value
     */
    public final void putExtra(String key, Object value) {
        // A later put with the same key replaces the earlier value, and extras stay in place
        // across repeated start calls.
        extras.put(key,value);
    }
}
