/*
 * Decrypts data with a public key. dKey is unwrapped Base64 text of an X.509-encoded key, and the
 * cipher transformation and key algorithm names come from NativeBridge.decodeString. The whole
 * input goes through one doFinal call, and the output is read as UTF-8; key and cipher errors
 * propagate to the caller.
 */
package com.fenterex;

import android.util.Base64;

import com.nativebridge.NativeBridge;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaDecryptor {
    public static String decrypt(byte[] data, String dKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Malformed Base64 makes android.util.Base64.decode throw IllegalArgumentException, which
        // is not among the declared exceptions.
        byte[] keyBytes = Base64.decode(dKey,Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        Cipher cipher = Cipher.getInstance(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        KeyFactory keyFactory = KeyFactory.getInstance(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        PublicKey pubKey = keyFactory.generatePublic(keySpec);
        cipher.init(Cipher.DECRYPT_MODE, pubKey);
        byte[] decrypted = cipher.doFinal(data);
        return new String(decrypted, StandardCharsets.UTF_8);

    }

}
