/*
 * Decrypts a block with a public key given as Base64 X.509 SubjectPublicKeyInfo bytes and returns
 * the plaintext as UTF-8 text; the cipher transformation and key algorithm names come from
 * XpJni.oOoOo00Oo0Oo.
 */
package com.galrelia.sdk;

import android.util.Base64;

import com.xingpan.sdk.XpJni;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtils {

    public static String decrypt(byte[] encryptedData, String base64PublicKey)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, an unchecked
        // exception outside the throws list.
        byte[] publicKeyBytes = Base64.decode(base64PublicKey, Base64.NO_WRAP);
        X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(publicKeyBytes);
        Cipher cipher = Cipher.getInstance(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).generatePublic(x509Spec));
        // The whole input goes through a single doFinal call; nothing here splits long input into
        // blocks.
        byte[] plaintext = cipher.doFinal(encryptedData);
        return new String(plaintext, StandardCharsets.UTF_8);
    }
}
