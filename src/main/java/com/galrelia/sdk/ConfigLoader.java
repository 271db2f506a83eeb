/*
 * Loads an encrypted properties asset once per process and caches it. The first 128 bytes are
 * decrypted by RsaUtils with headerKey, giving the key that AesDecryptor uses with payloadKey on
 * the remaining bytes.
 */
package com.galrelia.sdk;

import android.content.Context;

import com.xingpan.sdk.XpJni;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Properties;

public final class ConfigLoader {

    private static volatile Properties cachedProperties;

    private static final String headerKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    private static final String payloadKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    public static Properties getProperties(Context context) {
        // Double-checked locking on the volatile field, so only the first caller reads the asset.
        if (cachedProperties == null) {
            synchronized (ConfigLoader.class) {
                if (cachedProperties == null) {
                    cachedProperties = new Properties();
                    String configPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + File.separator + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                    try (InputStream is = context.getApplicationContext().getAssets().open(configPath)) {
                        // The buffer size comes from available() and is filled by one read call.
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        if (is.read(buffer) != -1) {
                            String content;
                            // The first 128 bytes hold the encrypted key for the rest of the file.
                            try {
                                String aesKey = RsaUtils.decrypt(Arrays.copyOfRange(buffer, 0, 128), headerKey);
                                content = AesDecryptor.decrypt(Arrays.copyOfRange(buffer, 128, size), aesKey, payloadKey);
                            } catch (Exception e) {
                                content = "";
                            }
                            cachedProperties.load(new StringReader(content));
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // After a failed read the empty Properties stays cached, and later calls return it without
        // reading the asset again.
        return cachedProperties;
    }

}
