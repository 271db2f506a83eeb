package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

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

public final class AesDecryptor {
    private static final String keyAlgorithm = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    private static final String cipherTransformation = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    public static String decrypt(byte[] encryptedBytes, String keyString, String ivString)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), keyAlgorithm);
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        // 2 = Cipher.DECRYPT_MODE
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivString.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
    }
}
