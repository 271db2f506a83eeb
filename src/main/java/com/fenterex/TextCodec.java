package com.fenterex;

import com.nativebridge.NativeBridge;

/**
 * 字符串编解码工具
 *
 */
public final class TextCodec {

    /**
     * 解密字符串并在其后追加数字
     *
     * @param builder 追加结果的缓冲
     * @param number 追加的数字
     * @return 缓冲中的完整内容
     */
    public static String decodeWithIndex(byte[] key, byte[] mask, StringBuilder builder, int number) {
        builder.append(NativeBridge.decryptString(key, mask));
        builder.append(number);
        return builder.toString();
    }

}
