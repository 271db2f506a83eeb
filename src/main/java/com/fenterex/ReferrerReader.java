/*
 * Reads a UTF-8 string stored at the end of the file from DeviceInfo.getReferrerFile, laid out as
 * data, then a 2-byte little-endian length, then MAGIC as the final bytes. A FileCache entry is
 * tried first, and the result is kept in a static field so later calls return it directly. Any
 * Exception while reading the file yields an empty string, which is also cached.
 */
package com.fenterex;

import android.content.Context;

import androidx.annotation.NonNull;

import com.decoder.StringDecoder;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ReferrerReader {
    private static String cached;

    private static final byte[] MAGIC = {};

    @NonNull
    public static String read(Context ctx) {
        // Once cached is non-null, including the empty string left by a failure, the file is not
        // read again.
        if (cached == null) {
            File file = DeviceInfo.getReferrerFile(ctx);
            // A non-null cache value skips parsing and is returned at the end.
            cached = FileCache.readCache(file, -2012129793);
            if (cached == null) {
                String result;
                try {
                    RandomAccessFile raf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        long length = raf.length();
                        byte[] expectMagic = new byte[MAGIC.length];
                        // Offsets run backwards from the end: with file length L, magic size m and
                        // data length n, the length field sits at L - m - 2 and the data at L - m
                        // - 2 - n.
                        long expectMagicOffset = length - MAGIC.length;
                        raf.seek(expectMagicOffset);
                        raf.readFully(expectMagic);
                        boolean match = false;
                        if (expectMagic.length == MAGIC.length) {
                            match = true;
                            for (int i = 0; i < MAGIC.length; i++) {
                                if (expectMagic[i] != MAGIC[i]) {
                                    match = false;
                                    break;
                                }
                            }
                        }
                        if (!match) {
                            throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        long actualDataLengthOffset = expectMagicOffset - 2;
                        raf.seek(actualDataLengthOffset);
                        byte[] dataLengthBuffer = new byte[2];
                        raf.readFully(dataLengthBuffer);
                        // The length is a signed short, so stored values above 32767 read as
                        // negative and are rejected below, along with 0.
                        short actualDataLength = ByteBuffer.wrap(dataLengthBuffer).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
                        if(actualDataLength <= 0) {
                            throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        raf.seek(actualDataLengthOffset - actualDataLength);
                        byte[] data = new byte[actualDataLength];
                        raf.readFully(data);
                        result = new String(data, StandardCharsets.UTF_8);
                    } catch (Throwable e) {
                        try {
                            raf.close();
                        } catch (Throwable ignore) {
                        }
                        throw e;
                    }
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                }
                cached = result;
                return result;
            }
        }
        return cached;
    }
}
