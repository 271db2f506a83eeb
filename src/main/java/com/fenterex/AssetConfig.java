/*
 * Loads key-value settings from an encrypted asset once per process and caches them. The asset's
 * first 128 bytes go to RsaDecryptor with a fixed parameter. Its output, the remaining bytes and a
 * second parameter go to AesDecryptor, whose text is parsed as Properties. A decryption error or
 * an unreadable asset leaves the result empty, and whatever is built is cached for all later
 * calls.
 */
package com.fenterex;

import android.content.Context;

import com.nativebridge.NativeBridge;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Properties;

public final class AssetConfig {
    /**
     * Volatile so the double-checked locking below publishes a fully built Properties to other
     * threads.
     */
    private static volatile Properties cachedProperties;
    private static final String keyDerivationSalt = NativeBridge.decodeText(new byte[]{}, new byte[]{});
    private static final String cipherParam = NativeBridge.decodeText(new byte[]{}, new byte[]{});

    public static Properties loadProperties(Context context) {
        if (cachedProperties == null) {
            synchronized (AssetConfig.class) {
                if (cachedProperties == null) {
                    Properties properties = new Properties();
                    String assetPath = NativeBridge.decodeText(new byte[]{}, new byte[]{}) + File.separator + NativeBridge.decodeText(new byte[]{}, new byte[]{});
                    try {
                        InputStream input = context.getApplicationContext().getAssets().open(assetPath);
                        try {
                            // The buffer is sized from available(), and the whole asset is read in
                            // a single call.
                            int length = input.available();
                            byte[] buffer = new byte[length];
                            if (input.read(buffer) != -1) {
                                String localData = "";
                                try {
                                    // Bytes 0 to 127 form the first block and the rest the second.
                                    // If the asset is shorter than 128 bytes, the second
                                    // copyOfRange throws, which lands in the empty-string
                                    // fallback.
                                    byte[] rsaInput = Arrays.copyOfRange(buffer, 0, 128);
                                    byte[] symmetricInput = Arrays.copyOfRange(buffer, 128, length);
                                    localData = AesDecryptor.decrypt(symmetricInput, RsaDecryptor.decrypt(rsaInput, keyDerivationSalt), cipherParam);
                                } catch (Exception e) {
                                    // On any decryption failure the text stays empty, so load adds
                                    // no entries instead of failing.
                                    localData = "";
                                }
                                properties.load(new StringReader(localData));
                            }
                        } catch (Throwable throwable) {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (Throwable ignored) {
                                    // intentionally ignored
                                }
                            }
                            throw throwable;
                        }
                        input.close();
                    } catch (IOException ioException) {
                        // intentionally ignored
                    }
                    // Assigned even after a failed read, so an empty set is cached and the asset
                    // is not read again.
                    cachedProperties = properties;
                }
            }
        }
        return cachedProperties;
    }
}
