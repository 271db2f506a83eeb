/*
 * Turns a sampled QR-style module grid into a decoded result: decodeBlocks reads version and
 * format information, splits the raw codewords into blocks, repairs each block with Reed-Solomon
 * and joins the data bytes for DecodedBitStreamParser. decode calls it once on the matrix as read.
 * If that throws a FormatException or ChecksumException, it adjusts the same QrMatrixReader and
 * tries again, and a successful retry is marked with a PatternOrderer extra. One
 * ReedSolomonDecoder over GenericGF.field256 is built in the constructor and reused for every
 * block of every call.
 */
package com.fenterex;

import java.util.Map;

public final class CodeDecoder {
    /**
     * Shared by all calls; this is the field this.reader, distinct from the QrMatrixReader
     * parameter that decodeBlocks also names reader.
     */
    private final ReedSolomonDecoder reader;

    public CodeDecoder() {
        GenericGF qrCodeField = GenericGF.field256;
        this.reader = new ReedSolomonDecoder(qrCodeField);
    }

    /**
     * The version and error-correction level read here decide how DataBlock splits the codeword
     * stream, and both are passed on unchanged to the bit-stream parser.
     */
    private DecoderResult decodeBlocks(QrMatrixReader reader, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        Version version = reader.readVersion();
        FormatInformation formatInfo = reader.readFormatInfo();
        ErrorCorrectionLevel ecLevel = formatInfo.getErrorCorrectionLevel(); // 获取纠错等级

        // 读取二维码的有效数据单元块
        DataBlock[] dataBlocks = DataBlock.getDataBlocks(reader.readCodewords(), version, ecLevel);

        // Only data codewords are counted, so the output array leaves out error-correction bytes;
        // two blocks of 19 data codewords give 38.
        int totalDataCapacity = 0;
        for (DataBlock dataBlock : dataBlocks) {
            totalDataCapacity += dataBlock.getNumDataCodewords();
        }

        byte[] scrambledBytes = new byte[totalDataCapacity]; // 分配容器
        int byteIndex = 0;
        for (DataBlock block : dataBlocks) {
            byte[] codewords = block.getCodewords();
            int numDataCodewords = block.getNumDataCodewords();

            // 转换为无符号整数以进行 Reed-Solomon 纠错
            int[] dataUints = new int[codewords.length];
            for (int i = 0; i < dataUints.length; i++) {
                // Masking with 0xFF turns Java's signed bytes into 0 to 255 for the field
                // arithmetic; byte -1 becomes 255.
                dataUints[i] = codewords[i] & 0xFF;  
            }

            // The first argument is the count of error-correction codewords: a block of 26
            // codewords holding 19 data codewords passes 7. Corrections land in dataUints in
            // place, and any failure becomes a ChecksumException.
            try {
                // 正式进行 Reed-Solomon 纠错
                this.reader.decode(codewords.length - numDataCodewords, dataUints);
            } catch (ReedSolomonException e) {
                // 捕获并转换 ReedSolomonException 为 ChecksumException
                throw ChecksumException.getChecksumInstance();
            }

            // 转换纠错后的数据回字节数组
            for (int i = 0; i < numDataCodewords; i++) {
                // Only the leading data codewords are written back; the corrected check codewords
                // are dropped.
                codewords[i] = (byte) dataUints[i];
            }

            // 将纠错后的数据块拷贝到总数据数组中
            for (int j = 0; j < numDataCodewords; j++) {
                // Blocks are appended in the order DataBlock returned them, and byteIndex carries
                // across blocks, so the result is one contiguous data stream.
                scrambledBytes[byteIndex++] = codewords[j];
            }
        }

        return DecodedBitStreamParser.decode(scrambledBytes, version, ecLevel, hints);
    }

    /**
     * Exceptions reach the caller unchanged through sneakyThrow, so FormatException or
     * ChecksumException can still arrive even though none is declared.
     */
    public final DecoderResult decode(BitMatrix image, Map<DecodeHintType, ?> hints) {
        try {
            QrMatrixReader qrMatrixReader = new QrMatrixReader(image);
            // Exactly one of fe and ce is set when the first attempt fails this way, recording why
            // it failed.
            FormatException fe = null;
            ChecksumException ce = null;
            try {
                // 第一次尝试解码
                return decodeBlocks(qrMatrixReader, hints);
            } catch (FormatException e) {
                fe = e;
            } catch (ChecksumException e) {
                ce = e;
            }

            // The retry reuses the same QrMatrixReader, calling applyMask, reset, readVersion,
            // readFormatInfo and transpose in that order before decodeBlocks reads it again.
            try {
                // 重新读取矩阵后再次尝试解码
                qrMatrixReader.applyMask();
                qrMatrixReader.reset();
                qrMatrixReader.readVersion();
                qrMatrixReader.readFormatInfo();
                qrMatrixReader.transpose();
                DecoderResult decodeBlocks = decodeBlocks(qrMatrixReader, hints);
                // Only a result from the second attempt carries this extra, which lets it be told
                // apart from a first-pass result.
                decodeBlocks.setExtras(new PatternOrderer());
                return decodeBlocks;
            } catch (FormatException | ChecksumException toogle) {
                // When both attempts fail, the first attempt's exception is rethrown in preference
                // to the retry's.
                if (fe != null) {
                    throw fe;
                }
                if (ce != null) {
                    throw ce;
                }
                throw toogle;
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, including the ones rethrown just above, goes to
            // sneakyThrow, which rethrows it as is; the return type only lets this line be written
            // as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // 在未声明 throws 的方法中原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable is thrown
        // without wrapping and the method never returns normally.
        throw (T) thrown;
    }
}
