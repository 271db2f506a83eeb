/*
 * Reads a channel value for the installed APK and holds a background task that checks a downloaded
 * update. readChannel asks MappedFileReader for an entry under a first numeric id, then a second,
 * then falls back to a payload stored at the end of the file; whatever text it finds is parsed as
 * JSON and one string field is returned, with "" whenever nothing is found or parsing fails.
 * InstallTask hashes a downloaded file off the main thread, then either starts the install intent
 * or shows a toast, and reports the outcome through ResultCallback.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {

    @NonNull
    public static String readChannel(Context context) {
        File apkFile = DeviceUtils.getApkFile(context);
        int primaryBlockId = -1721342362;
        // The second id is tried only when the first gives null or an empty string.
        String apkSignature = MappedFileReader.readEntry(apkFile, primaryBlockId);
        if (TextUtils.isEmpty(apkSignature)) {
            apkSignature = MappedFileReader.readEntry(apkFile, 1903654775);
        }

        String channel = null;
        if (TextUtils.isEmpty(apkSignature)) {
            // Any exception while reading the tail leaves channel null, so the method returns "".
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                String payload = null;
                try {
                    // file tail layout: payload, 2-byte little-endian payload length, 8-byte marker
                    long length = randomAccessFile.length();
                    byte[] idBytes = new byte[8];
                    long idOffset = length - 8;
                    randomAccessFile.seek(idOffset);
                    randomAccessFile.readFully(idBytes);
                    // The length field is read only when the last 8 bytes match the expected
                    // marker.
                    if (Arrays.equals(idBytes, new byte[]{})) {
                        byte[] sizeBytes = new byte[2];
                        long sizeOffset = idOffset - 2L;
                        randomAccessFile.seek(sizeOffset);
                        randomAccessFile.readFully(sizeBytes);
                        // getShort is signed, so a stored length above 32767 turns negative and
                        // the check below skips it; bytes 0x10 0x00 decode to 16.
                        short payloadLength = ByteBuffer.wrap(sizeBytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
                        if (payloadLength > 0) {
                            byte[] payloadBytes = new byte[payloadLength];
                            // The payload ends right before the 2-byte length field.
                            randomAccessFile.seek(sizeOffset - payloadLength);
                            randomAccessFile.readFully(payloadBytes);
                            payload = new String(payloadBytes, StandardCharsets.UTF_8);
                        }
                    }
                } finally {
                    // Runs even when a seek or read throws, so the file is closed before the outer
                    // catch handles it.
                    randomAccessFile.close();
                }
                channel = payload;
            } catch (Exception ignored) {
            }
        } else {
            channel = apkSignature;
        }

        if (channel != null && !channel.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(channel);
                // optString gives "" when the key is absent, so a JSON object without the field
                // also yields "".
                return jsonObject.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            } catch (JSONException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    static class InstallTask extends BackgroundExecutor.BackgroundTask<Object, Object> {

        final Context context;
        final ResultCallback callback;

        InstallTask(Context context, ResultCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object param) {
            File file = (File) param;
            String msg;
            boolean success;
            // Case-insensitive so upper- and lowercase hex digests match; on mismatch the file is
            // deleted before the result is returned.
            if (UpdateManager.md5.equalsIgnoreCase(DeviceUtils.getFileHash(file))) {
                success = true;
                msg = null;
            } else {
                success = false;
                msg = NativeBridge.decodeString(new byte[]{}, new byte[]{});
                file.delete();
            }
            // Result layout read by onPostExecute: success flag, message (null on success) and the
            // file.
            return new Object[]{success, msg, file};
        }

        @Override
        protected void onPostExecute(Object result) {
            // Expects exactly the array built by doInBackground; the callback is called after the
            // install intent or the toast, in both outcomes.
            Object[] outcome = (Object[]) result;
            boolean success = (boolean) outcome[0];
            if (success) {
                context.startActivity(UpdateManager.getInstallIntent(context, (File) outcome[2]));
            } else {
                Toast.makeText(context, (String) outcome[1], Toast.LENGTH_LONG).show();
            }
            callback.onResult(success);
        }
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

}
