/*
 * Reads one block of a file by id and decodes it as text. The file is opened through
 * RandomAccessFile, and ZipCentralDirectoryReader locates a buffer and parses it into an
 * id-to-buffer map. The entry for blockId is copied out and decoded with a charset named by
 * NativeBridge. Null is returned when the file cannot be read or parsed, the id is absent, or the
 * charset is unsupported.
 */
package com.fenterex;

import androidx.annotation.Nullable;

import com.nativebridge.NativeBridge;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class MappedFileReader {
    @Nullable
    public static String readEntry(File file, int blockId) {
        Map map = null;

        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
             FileChannel channel = randomAccessFile.getChannel()) {
            map = ZipCentralDirectoryReader.parseIdValuePairs(
                    (ByteBuffer) ZipCentralDirectoryReader.findCentralDirectory(channel).get());
        } catch (IOException | ZipFormatException e) {
            // unreadable or malformed files yield no entry
        }

        ByteBuffer buffer;
        byte[] bytes;
        // blockId is boxed to Integer for the lookup, so only Integer keys in the map can match.
        if (map != null && (buffer = (ByteBuffer) map.get(blockId)) != null) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            // Copies only the buffer's remaining bytes, shifted by arrayOffset for slices of a
            // larger array. For example, position 4, limit 10 and arrayOffset 100 copy
            // array[104..110), which is six bytes.
            bytes = Arrays.copyOfRange(array, buffer.position() + arrayOffset, buffer.limit() + arrayOffset);
        } else {
            bytes = null;
        }

        if (bytes == null) {
            return null;
        } else {
            try {
                return new String(bytes, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
