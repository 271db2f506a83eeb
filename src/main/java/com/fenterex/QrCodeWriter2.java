/*
 * Encodes text as a QR code and scales the module matrix from QrEncoder into a BitMatrix at least
 * as large as requested. Hints can replace the default ISO-8859-1 character set, the error
 * correction value of 33 and the margin of 0. Any format other than QR_CODE is rejected after the
 * hints are read. Each module becomes a square block of one whole-number scale, centred by
 * padding.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Function descriptions:二维码生成器
 **/
public final class QrCodeWriter2 implements findIndexOf4 {
    private static final Charset charset = StandardCharsets.ISO_8859_1;

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {

        // Handle hints
        // get 二维码内容 content 的编码字符集，默认 ISO-8859-1
        Charset encoding = charset;

        int ecLevel = 33; // 设置默认二维码错误修复等级为 33
        {
            if (hints != null) {
                //输入了提示信息时，

                if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                    //在提示信息中获取 二维码内容 content 的编码字符集
                    encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
                }
                // Hint values are read through toString and Integer.parseInt, so non-numeric text
                // throws NumberFormatException.
                if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                    //在提示信息中获取 二维码数据 的错误修复等级
                    ecLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
                }
            }
        }
        int quietZone = 0; // 设置默认二维码边的空白区域是 0
        {
            // The margin is passed to QrEncoder rather than added here; the padding below comes
            // only from the scaling.
            if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
                //输入了提示信息且 有关空白区域信息 时，在提示信息中获取二维码边的空白区域
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }
        if (format != BarcodeFormat.QR_CODE) {
            //检查格式是 QR_CODE(二维码)，否则抛出参数异常
            throw new IllegalArgumentException(
                    NativeBridge.decryptString(new byte[]{}, new byte[]{}) + format
            );
        }

        BitMatrix matrix;
        {
            Encoder2 encoder;
            //利用矩阵编码器 将 二进制表示的二维码内容、指定的错误修复等级、边距空白区 转换为二维码矩阵
            encoder = QrEncoder.encode(
                    contents.getBytes(encoding), // 将二维码内容转换为encoding编码下的二进制
                    ecLevel, quietZone
            );
            matrix = encoder.getMatrix();
            // A null matrix from the encoder is raised as IllegalStateException instead of failing
            // later with a null dereference.
            if (matrix == null) {
                throw new IllegalStateException();
            }
        }
        //原本的矩阵宽高
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        // 输出矩阵宽高
        int outputWidth = Math.max(width, matrixWidth);
        // The output is never smaller than the module matrix, so a requested size of 0 gives a
        // scale of 1.
        int outputHeight = Math.max(height, matrixHeight);

        //矩阵扩大到 outputWidth ，outputHeight => multiple 倍数
        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        // 扩大后的二维码四边的空白区域
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        // Worked example: a 25-module matrix at 200×180 gives a scale of min(8, 7) = 7 and 175
        // pixels of code, leaving left padding (200−175)/2 = 12 and top padding (180−175)/2 = 2.
        // Any odd leftover pixel goes to the right or bottom edge.
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

        //创建扩大后的矩阵
        BitMatrix outputMatrix = new BitMatrix(outputWidth, outputHeight);
        //矩阵扩大 multiple 倍
        {
            //  原本矩阵中的x叠加
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                //  原本矩阵中的y叠加
                for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
                    // 二维码内有数据
                    if (matrix.get(inputX, inputY)) {
                        //将数据位扩大到 multiple
                        outputMatrix.setRegion(outputX, outputY, multiple, multiple);
                    }
                }
            }
        }

        // Only modules set in the matrix are filled; padding and unset modules are left as new
        // BitMatrix gives them.
        return outputMatrix;
    }
}
