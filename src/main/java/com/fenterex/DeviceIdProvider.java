/*
 * Reads an id string stored in the app's own APK file and caches it in a static field for the
 * process. getId first asks MappedFileReader for entries under three int keys. It takes the first
 * entry that contains a marker and parses as JSON. If none does, it reads a length-framed JSON
 * block from the end of the file. In both paths a named field is taken with optString, and
 * failures end in an empty string.
 */
package com.fenterex;

import android.content.Context;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdProvider
{
    /**
     * Null means not yet looked up. Once it is set, even to an empty string, getId never reads the
     * file again.
     */
    public static String cachedId;

    public static final int[] idKeys = new int[] { 1897018454, 1897018455, 1897018456 };

    @NonNull
    public static String getId(Context context) {
        if (cachedId == null) {
            File apkFile = DeviceUtils.getApkFile(context);
            String rawEntry = null;
            for (int i = 0; i < 3; i++) {
                String raw = MappedFileReader.readEntry(apkFile, idKeys[i]);
                if (raw != null && raw.contains(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    try {
                        rawEntry = new JSONObject(raw).optString(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    } catch (JSONException e) {
                        continue;
                    }
                    break;
                }
            }
            // Still null only if no keyed entry both contained the marker and parsed.
            if (rawEntry == null) {
                rawEntry = "";
                RandomAccessFile raf = null;
                try {
                    raf = new RandomAccessFile(apkFile, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    long fileLen = raf.length();
                    // Trailer: the last 2 bytes hold the little-endian length of the block before them.
                    byte[] scratch = new byte[2];
                    // Trailer layout: a 2-byte copy of L, then L-2 bytes of JSON, then L itself in
                    // the last 2 bytes. Example: a 1000-byte file ending in 0x0C 0x00 gives L=12.
                    // The copy is checked at 986, and the JSON is the 10 bytes at 988..997.
                    raf.seek(fileLen - 2L);
                    raf.readFully(scratch);
                    ByteBuffer bb = ByteBuffer.allocate(2);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    bb.put(scratch[0]);
                    bb.put(scratch[1]);
                    // Read as a signed short, so values over 32767 are negative. A negative length
                    // makes the array allocation below throw, and the catch turns that into an
                    // empty result.
                    short jsonLen = bb.getShort(0);
                    if (jsonLen != 0) {
                        raf.seek(fileLen - 2L - jsonLen);
                        raf.read(scratch);
                        ByteBuffer bb2 = ByteBuffer.allocate(2);
                        bb2.order(ByteOrder.LITTLE_ENDIAN);
                        bb2.put(scratch[0]);
                        bb2.put(scratch[1]);
                        short check = bb2.getShort(0);
                        // The copy in front of the JSON must match the trailing length; on a
                        // mismatch rawEntry stays empty.
                        if (check == jsonLen) {
                            byte[] jsonBytes = new byte[jsonLen - 2];
                            raf.seek(fileLen - jsonLen);
                            raf.readFully(jsonBytes);
                            rawEntry = new String(jsonBytes, StandardCharsets.UTF_8);
                        }
                    }
                } catch (Throwable ignored) {
                } finally {
                    RandomAccessFile toClose = raf;
                    if (toClose != null) {
                        try {
                            toClose.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                String id;
                try {
                    id = new JSONObject(rawEntry).optString(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                } catch (JSONException e2) {
                    id = "";
                }
                cachedId = id;
                return id;
            }
            // In the keyed path rawEntry already holds the extracted field, so it is cached
            // directly.
            cachedId = rawEntry;
        }
        return cachedId;
    }

}
