/*
 * Reads an input stream to its end into a byte array, closing the stream whether reading succeeds
 * or throws.
 */
package com.fenterex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    /**
     * Read the full byte array from an InputStream and close it.
     */
    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        try {
            // Reads up to 8192 bytes at a time, so a 20000-byte stream could arrive as 8192, 8192
            // and 3616 bytes before read returns -1.
            byte[] data = new byte[8192];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                int len;
                while ((len = inputStream.read(data)) != -1) {
                    out.write(data, 0, len);
                }
                return out.toByteArray();
            } finally {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
            }
        } finally {
            // Closing runs even when read throws, and the IOException still reaches the caller.
            inputStream.close();
        }
    }
}
