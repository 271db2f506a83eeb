/*
 * Reads a stored identifier. It first tries two readString calls on the device id file, then falls
 * back to a trailer at the end of that file. It then parses the text as JSON and returns one
 * field, or an empty string when nothing is readable or parsing fails.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.decoder.StringDecoder;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class IdFileReader {


    @NonNull
    public static String readIdFromFile(Context context) {
        File idFile = DeviceInfo.getIdFile(context);
        String json = FileStorage.readString(idFile, -1721342362);
        if (TextUtils.isEmpty(json)) {
            // This second attempt, with a different numeric argument, runs only when the first
            // returns null or empty.
            json = FileStorage.readString(idFile, 1903654775);
        }
        if (TextUtils.isEmpty(json)) {
            // 最后尝试直接读文件尾部
            try {
                // The trailer is read backwards from the end: an 8-byte marker, a 2-byte
                // little-endian length, then that many UTF-8 JSON bytes. For example, a 100-byte
                // file with length 20 has its JSON at offsets 70 to 89.
                RandomAccessFile raf = new RandomAccessFile(idFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    long fileLen = raf.length();
                    byte[] endMark = new byte[8];
                    raf.seek(fileLen - 8);
                    raf.readFully(endMark);
                    if (Arrays.equals(endMark, new byte[]{})) {
                        raf.seek(fileLen - 8 - 2);
                        byte[] lenBytes = new byte[2];
                        raf.readFully(lenBytes);
                        // getShort is signed, so a stored length above 32767 comes out negative
                        // and is skipped by the check below.
                        int jsonLen = ByteBuffer.wrap(lenBytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
                        if (jsonLen > 0) {
                            raf.seek(fileLen - 8 - 2 - jsonLen);
                            byte[] jsonBytes = new byte[jsonLen];
                            raf.readFully(jsonBytes);
                            json = new String(jsonBytes, StandardCharsets.UTF_8);
                        }
                    }
                } finally {
                    raf.close();
                }
            } catch (Exception ignored) {
            }
        }
        if (json == null || json.isEmpty()) return "";
        try {
            JSONObject jo = new JSONObject(json);
            // optString returns an empty string when the key is absent.
            return jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            return "";
        }
    }
}
