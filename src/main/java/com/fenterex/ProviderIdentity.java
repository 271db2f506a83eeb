/*
 * Builds an identity string from a value read out of a content provider. queryProviderValue
 * queries the decoded URI with the package name as a selection argument and keeps the string it
 * finds in a static cache; getIdentity parses that string as JSON and joins two long fields with a
 * decoded separator. Empty, missing or unparsable values fall back to a decoded constant.
 */
package com.fenterex;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenterex.lib.utils.Logger;
import com.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderIdentity {
    private static final String providerUri = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared across all calls; once non-null, later queries return it without touching the
     * provider, even for a different package name.
     */
    private static String cachedValue = null;

    public static String getIdentity(Context context) {
        String providerValue = queryProviderValue(context, context.getPackageName());
        if (!TextUtils.isEmpty(providerValue)) {
            try {
                JSONObject obj = new JSONObject(providerValue);
                // Each missing key yields 1, so a JSON object with neither key still gives two 1s
                // joined by the separator.
                return obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 1L)
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 1L);
            } catch (JSONException e) {
                int level = Logger.LEVEL;
            }
        }

        // Reached when the provider gave nothing or the JSON did not parse.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String queryProviderValue(Context context, String packageName) {
        // Only a non-null result is cached, so a failed or empty lookup is retried on the next
        // call.
        if (cachedValue != null) {
            return cachedValue;
        } else {
            Uri uri = Uri.parse(providerUri);
            ContentResolver resolver = context.getContentResolver();

            try {
                Cursor cursor = resolver.query(uri, null, null, new String[]{packageName}, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        // More than four columns reads column 4; three or four columns read column
                        // 0; fewer leave the cache null.
                        if (cursor.getColumnCount() > 4) {
                            cachedValue = cursor.getString(4);
                        } else if (cursor.getColumnCount() > 2) {
                            cachedValue = cursor.getString(0);
                        }
                        cursor.close();
                    } catch (Throwable e) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                        }
                        throw e;
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
                // Query and cursor errors are swallowed, so the method returns whatever the cache
                // holds, null after a first failure.
                int level = Logger.LEVEL;
            }

            return cachedValue;
        }
    }
}
