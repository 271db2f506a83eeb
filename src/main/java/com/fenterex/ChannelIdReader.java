/*
 * Looks up a channel string for the running app and keeps it in a static field after the first
 * call. It first asks MappedFileReader for a fixed entry of the APK file. When that gives null, it
 * reads a trailer at the end of the file: an 8-byte magic, then a 2-byte length, then that many
 * UTF-8 bytes before the length. Any exception on that path yields an empty string, which is
 * cached like a real result.
 */
package com.fenterex;

import android.content.Context;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ChannelIdReader {
   private static final byte[] trailerMagic = new byte[0];
   /**
    * Null until the first lookup; once it is set, getChannel returns it without opening the file
    * again.
    */
   private static String channel;

   @NonNull
   public static String getChannel(Context context) {
      if (channel == null) {
         File apkFile = DeviceUtils.getApkFile(context);
         String entry = MappedFileReader.readEntry(apkFile, -2012129793);
         if (entry == null) {
            String result;
            try {
               RandomAccessFile file = new RandomAccessFile(apkFile,
                       NativeBridge.decode(new byte[]{}, new byte[]{}));
               // file tail layout: [text][2-byte little-endian length][8-byte magic]
               try {
                  long length = file.length();
                  byte[] magic = new byte[8];
                  long magicOffset = length - 8;
                  file.seek(magicOffset);
                  file.readFully(magic);
                  boolean matches = true;
                  for (int i = 0; i < 8; i++) {
                     if (magic[i] != trailerMagic[i]) {
                        matches = false;
                        break;
                     }
                  }
                  if (!matches) {
                     throw new Exception(NativeBridge.decode(new byte[]{}, new byte[]{}));
                  }
                  long lengthOffset = magicOffset - 2L;
                  file.seek(lengthOffset);
                  byte[] lengthBytes = new byte[2];
                  file.readFully(lengthBytes);
                  // The length is read as a signed short, so values over 32767 come out negative
                  // and are rejected just below, as zero is.
                  short textLength = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
                  if (textLength <= 0) {
                     throw new Exception(NativeBridge.decode(new byte[]{}, new byte[]{}));
                  }
                  // The text ends right before the length bytes. In a 1000-byte file the magic
                  // starts at 992 and the length at 990, so a length of 10 reads bytes 980 to 989.
                  file.seek(lengthOffset - textLength);
                  byte[] textBytes = new byte[textLength];
                  file.readFully(textBytes);
                  result = new String(textBytes, StandardCharsets.UTF_8);
               } catch (Throwable e) {
                  try {
                     file.close();
                  } catch (Throwable ignored) {
                  }
                  throw e;
               }
               file.close();
            } catch (Exception e) {
               e.printStackTrace();
               result = "";
            }
            channel = result;
            return result;
         }

         channel = entry;
      }

      return channel;
   }
}
