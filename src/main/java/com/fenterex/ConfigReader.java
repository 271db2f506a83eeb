/*
 * Reads one configuration value embedded in the app's own APK file and keeps the parsed result for
 * the life of the process. On the first call only, readConfigValue asks MappedFileReader for an
 * entry in the APK and parses any text it returns as a JSON object. If that entry is empty,
 * readTrailer parses a length-prefixed block at the end of the file, optionally decrypts it, and
 * wraps it in a one-key JSON object. Later calls only look the key up in that cached object.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.nativebridge.NativeBridge;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

public final class ConfigReader {
    /**
     * Set before the read is attempted, so a failed or empty read is never retried and later calls
     * keep returning null.
     */
    private static boolean initialized = false;
    /**
     * Stays null when neither source produced text or when parsing threw, and readConfigValue then
     * returns null.
     */
    @Nullable
    private static JSONObject cachedConfig;

    @Nullable
    public static String readConfigValue(Context context) {
        // The lookup key is computed on every call, before the cache check.
        final String key = NativeBridge.decodeString(new byte[]{}, new byte[]{});
        if (!initialized) {
            initialized = true;
            try {
                File apk = DeviceUtils.getApkFile(context);
                String config = MappedFileReader.readEntry(apk, 1115001932);
                // A null or empty entry falls through to the trailer format.
                if (!TextUtils.isEmpty(config)) {
                    cachedConfig = new JSONObject(config);
                } else {
                    String tail = readTrailer(apk, TRAILER_MARKER);
                    if (!TextUtils.isEmpty(tail)) {
                        // The trailer text becomes the value of a single key, so the lookup
                        // returns the raw trailer text only when that key equals the lookup key.
                        cachedConfig = new JSONObject().put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), tail);
                    }
                }
            } catch (Exception e) {
                // Any exception, including JSON parse, I/O and crypto failures, is only printed,
                // and cachedConfig keeps whatever it already held.
                e.printStackTrace();
            }
        }
        // optString with a null fallback returns null for a missing key.
        return cachedConfig != null ? cachedConfig.optString(key, null) : null;
    }

    /**
     * Parses the file backwards from its end. Reading from the end, it finds magic bytes, a 2-byte
     * little-endian tag length, the tag, a one-byte encryption flag, a 2-byte little-endian
     * content length, and then the content. Returns null when the magic bytes or the tag don't
     * match. keyText is used as DES key text only when the flag byte is 1.
     */
    private static String readTrailer(File apk, String keyText)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RandomAccessFile raf = new RandomAccessFile(apk, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        byte[] magicBytes = NativeBridge.decodeString(new byte[]{}, new byte[]{}).getBytes(CHARSET);
        byte[] tail;
        long ptr;
        // 读取文件末尾的标记字符串
        byte[] buffer = new byte[magicBytes.length];
        // ptr walks toward the start of the file, and each field lies directly before the one read
        // last.
        ptr = raf.length() - magicBytes.length;
        raf.seek(ptr);
        raf.readFully(buffer);
        String tag;
        if (Arrays.equals(buffer, magicBytes)) {
            byte[] buffer2 = new byte[2];
            ptr -= 2;
            raf.seek(ptr);
            raf.readFully(buffer2);
            ByteBuffer bb1 = ByteBuffer.allocate(2);
            bb1.order(ByteOrder.LITTLE_ENDIAN);
            bb1.put(buffer2[0]);
            bb1.put(buffer2[1]);
            // For example, bytes 0x05 0x00 give a tagLength of 5, so the tag is the 5 bytes before
            // the length field. A length above 32767 reads as negative, and the array allocation
            // below then throws.
            short tagLength = bb1.getShort(0);
            ptr -= tagLength;
            byte[] buffer1 = new byte[tagLength];
            raf.seek(ptr);
            raf.readFully(buffer1);
            tag = new String(buffer1, CHARSET);
        } else {
            tag = null;
        }
        if (NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(tag)) {
            byte[] file;
            int sepHi = 0;
            byte[] buffer1 = new byte[1];
            // The pre-decrement moves to the single byte just before the tag, which holds the
            // flag.
            raf.seek(--ptr);
            raf.readFully(buffer1);
            boolean encrypted = buffer1[0] == 1;
            byte[] buffer2 = new byte[2];
            // The content length occupies the two bytes before the flag.
            raf.seek(ptr - 2);
            raf.readFully(buffer2);
            ByteBuffer bb2 = ByteBuffer.allocate(2);
            bb2.order(ByteOrder.LITTLE_ENDIAN);
            bb2.put(buffer2[sepHi]);
            bb2.put(buffer2[1]);
            short contentLength = bb2.getShort(sepHi);
            file = new byte[contentLength];
            // The content ends where its length field begins.
            raf.seek(ptr - 2 - contentLength);
            raf.readFully(file);
            // 标记为加密且提供了密钥时才解密
            if (encrypted && keyText != null && !keyText.isEmpty()) {
                // DESKeySpec takes the first 8 bytes of the key text and throws
                // InvalidKeyException if there are fewer.
                DESKeySpec pbeSpec = new DESKeySpec(keyText.getBytes(CHARSET));
                SecretKeyFactory keyFac = SecretKeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
                SecretKey pbeKey = keyFac.generateSecret(pbeSpec);
                Cipher pbeCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
                IvParameterSpec iv = new IvParameterSpec(new byte[]{});
                pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, iv);
                file = pbeCipher.doFinal(file);
            }
            tail = file;
        } else {
            tail = null;
        }
        raf.close();
        if (tail != null) {
            // 当前取得的字符串为UTF-8编码
            return new String(tail, CHARSET);
        }
        return null;
    }

    /**
     * These names are produced by NativeBridge once, when the class initializes.
     */
    public static final String CIPHER_TRANSFORMATION = NativeBridge.decodeString(new byte[]{}, new byte[]{});
    public static final String KEY_FACTORY_ALGORITHM = NativeBridge.decodeString(new byte[]{}, new byte[]{});
    public static final String TRAILER_MARKER = NativeBridge.decodeString(new byte[]{}, new byte[]{});
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
