/*
 * Decrypts a byte array with a symmetric cipher and returns the plaintext as UTF-8 text. The key
 * algorithm name and the cipher transformation are both produced by StringDecoder once, when the
 * class loads.
 */
package com.fenterex;

import com.strings.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private static final String algorithm = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String transformation = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The key and the IV are the UTF-8 bytes of the given strings, so their byte lengths must suit
     * the cipher. A wrong size fails in init, and a wrong key or corrupted data fails in doFinal,
     * with the declared exceptions.
     */
    public static String decrypt(byte[] encrypted, String keyS, String ivS) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec spec = new SecretKeySpec(keyS.getBytes(StandardCharsets.UTF_8), algorithm);
        Cipher cipher = Cipher.getInstance(transformation);
        IvParameterSpec iv = new IvParameterSpec(ivS.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, spec, iv);
        byte[] bytes = cipher.doFinal(encrypted);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
