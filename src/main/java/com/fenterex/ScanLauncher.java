/*
 * Builds an Intent that opens a scan activity and reads back the returned result. Callers pick a
 * target activity, a set of formats and typed extras, then call startScan. startScan sends them
 * with a fixed request code. The caller's onActivityResult passes its arguments to parseResult,
 * which turns only that request code into a ScanResult.
 */
package com.fenterex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenterex.lib.views.activitys.ScanActivity;
import com.fenterex.lib.views.activitys.ScanResultActivity;
import com.nativebridge.NativeBridge;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ScanLauncher {
    public static final Set allowedActions;
    private final Activity activity;
    /**
     * Optional; when null, startScan adds no formats extra.
     */
    private Collection<String> formats;
    /**
     * Extras collected by putExtra and copied into the Intent by startScan; a repeated key keeps
     * the last value.
     */
    private final HashMap extras;
    /**
     * Null until set; startScan falls back to ScanActivity.
     */
    private Class<?> targetActivity;

    public final ScanLauncher useDefaultActivity() {
        this.targetActivity = ScanActivity.class;
        return this;
    }

    public final ScanLauncher setFormats(Set formats) {
        this.formats = formats;
        return this;
    }

    public final void putExtra(String key, Object value) {
        this.extras.put(key, value);
    }

    /**
     * Builds the Intent from the current builder state, so every setter call must come before this
     * call.
     */
    public final void startScan() {
        Activity activity = this.activity;
        if (this.targetActivity == null) {
            this.targetActivity = ScanActivity.class;
        }

        Class<?> target = this.targetActivity;
        Intent intent = new Intent(activity, target);
        String decoded = NativeBridge.decode(new byte[]{}, new byte[]{});
        intent.setAction(decoded);
        // The formats are joined with commas in the set's iteration order, so {"A","B"} gives
        // "A,B"; an empty set gives an empty string.
        if (this.formats != null) {
            decoded = NativeBridge.decode(new byte[]{}, new byte[]{});
            StringBuilder formatParam = new StringBuilder();
            Iterator iterator = this.formats.iterator();

            do {
                if (!iterator.hasNext()) {
                    intent.putExtra(decoded, formatParam.toString());
                    break;
                }

                String format = (String)iterator.next();
                // The comma goes before every item except the first, so the result has no leading
                // or trailing comma.
                if (formatParam.length() > 0) {
                    formatParam.append(',');
                }

                formatParam.append(format);
            } while(true);
        }

        // FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The two flags together clear activities above an existing instance of the target and
        // drop it when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Each value is added with the matching typed putExtra, so the receiver can read Integer,
        // Long, Boolean, Double, Float and Bundle values with their typed getters.
        for(Map.Entry<String, Object> extraItem : (Set<Map.Entry<String, Object>>)this.extras.entrySet()) {
            String key = extraItem.getKey();
            Object val = extraItem.getValue();
            if(val instanceof Integer) {
                intent.putExtra(key, (Integer) val);
            } else if(val instanceof Long) {
                intent.putExtra(key, (Long) val);
            } else if(val instanceof Boolean) {
                intent.putExtra(key, (Boolean) val);
            } else if(val instanceof Double) {
                intent.putExtra(key, (Double) val);
            } else if(val instanceof Float) {
                intent.putExtra(key, (Float)val);
            } else if(val instanceof Bundle) {
                intent.putExtra(key, (Bundle) val);
            } else {
                // Any other type, String included, is sent as its toString text.
                intent.putExtra(key, val.toString());
            }
        }

        // The same request code is checked in parseResult.
        this.activity.startActivityForResult(intent, 49374);
    }

    /**
     * A null return means the result belongs to another request.
     */
    public static ScanResult parseResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 49374) {
            // -1 is Activity.RESULT_OK
            if (resultCode == Activity.RESULT_OK) {
                String contents = intent.getStringExtra(NativeBridge.decode(new byte[]{}, new byte[]{}));
                String format = intent.getStringExtra(NativeBridge.decode(new byte[]{}, new byte[]{}));
                byte[] rawBytes = intent.getByteArrayExtra(NativeBridge.decode(new byte[]{}, new byte[]{}));
                // Integer.MIN_VALUE marks a missing extra, so orientation becomes null rather than
                // a default number.
                int orientationExtra = intent.getIntExtra(NativeBridge.decode(new byte[]{}, new byte[]{}), Integer.MIN_VALUE);
                Integer orientation = orientationExtra != Integer.MIN_VALUE ? Integer.valueOf(orientationExtra) : null;
                String errorCorrection = intent.getStringExtra(NativeBridge.decode(new byte[]{}, new byte[]{}));
                String timestamp = intent.getStringExtra(NativeBridge.decode(new byte[]{}, new byte[]{}));
                return new ScanResult(contents, format, rawBytes, orientation, errorCorrection, timestamp);
            }

            // A cancelled or failed scan still returns a ScanResult with every field null, unlike
            // the null return for other request codes.
            return new ScanResult(null, null, null, null, null, null);
        }

        return null;
    }

    public ScanLauncher(ScanResultActivity activity) {
        super();
        this.activity = activity;
        // Initial map capacity of 3.
        this.extras = new HashMap(3);
    }

    static {
        Collections.unmodifiableList(Arrays.asList(new String[]{}));
        Collections.unmodifiableList(Arrays.asList(new String[]{}));
        allowedActions = Collections.singleton(NativeBridge.decode(new byte[]{}, new byte[]{}));
        Collections.singleton(NativeBridge.decode(new byte[]{}, new byte[]{}));
    }
}
