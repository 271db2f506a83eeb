/*
 * Keeps a list of UserInfo account records in one file inside a subdirectory of DeviceCacheStore's
 * storage directory, stored as JSON passed through ZipString. getAccountFile resolves that
 * location and creates the subdirectory if needed. loadAccounts reads and decodes the whole file.
 * saveAccount and removeAccount each load the full list, change it in memory and rewrite the file
 * from scratch. getAccountFile reports a missing location with IOException, while the other
 * methods catch their read and write exceptions without rethrowing.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ZipString;
import com.strings.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class AccountStore {
    private static final String dirName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String fileName = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Throws IOException when there is no storage directory, or when the subdirectory neither
     * exists nor can be created; mkdirs runs only when isDirectory is false. The returned File
     * itself may not exist yet.
     */
    public static File getAccountFile(Context context) throws IOException {
        File dir;
        File storageDir = DeviceCacheStore.getStorageDir(context);
        if (storageDir == null || !((dir = new File(storageDir, dirName)).isDirectory() || dir.mkdirs())) {
            throw new IOException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return new File(dir, fileName);
    }

    @NonNull
    public static ArrayList<UserInfo> loadAccounts(Context context) {
        BufferedReader br;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new FileReader(getAccountFile(context)));
            // Lines are appended without separators, so the stored content is handled as one
            // continuous string.
            while (true) {
                try {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                } catch (Throwable th) {
                    try {
                        br.close();
                    } catch (Throwable th2) {
                    }
                    throw th;
                }
            }
            br.close();
        } catch (Exception e) {
            // A missing file or read error is not rethrown; sb stays empty or holds whatever was
            // read before the failure.
            int logLevel = Logger.LEVEL;
        }
        // No content means nothing is stored yet, so a fresh empty list is returned without
        // parsing.
        if (sb.length() == 0) {
            return new ArrayList();
        }
        ArrayList<UserInfo> list = new ArrayList<>();
        try {
            // Converts through ZipString back to JSON, then parses a list of UserInfo; any parse
            // failure is caught below and the returned list stays empty.
            List<UserInfo> storedAccounts = JsonUtils.fromJson(ZipString.zipString2Json(sb.toString()), UserInfo.class);
            Iterator<UserInfo> iterator = ((ArrayList<UserInfo>) storedAccounts).listIterator();
            while (iterator.hasNext()) {
                UserInfo accountInfo = iterator.next();
                // Records missing a password, uid or account are dropped, so every returned entry
                // has all three.
                if (TextUtils.isEmpty(accountInfo.getPassword()) || TextUtils.isEmpty(accountInfo.getUid()) || TextUtils.isEmpty(accountInfo.getAccount())) {
                    iterator.remove();
                }
            }
            list.addAll(storedAccounts);
        } catch (Exception e) {
            int logLevel = Logger.LEVEL;
        }
        return list;
    }

    public static void saveAccount(Context context, UserInfo accountInfo) {
        // Read-modify-write: the whole stored list is loaded, edited in memory and written back.
        List<UserInfo> list = loadAccounts(context);
        Iterator<UserInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            UserInfo account = iterator.next();
            // Every stored entry with the same account value is removed, and the new record is
            // appended at the end, so after saving that account appears once, last in the list.
            if (account.getAccount().equals(accountInfo.getAccount())) {
                iterator.remove();
            }
        }
        list.add(accountInfo);
        try {
            // Append flag false truncates the file, so the encoded list replaces all earlier
            // content.
            FileWriter fileWriter = new FileWriter(getAccountFile(context), false);
            try {
                fileWriter.write(ZipString.json2ZipString(JsonUtils.toJson(list)));
            } finally {
                try {
                    fileWriter.close();
                } catch (Throwable th) {
                }
            }
        } catch (Exception e) {
            int logLevel = Logger.LEVEL;
        }
    }

    public static void removeAccount(Context context, String uid) {
        List<UserInfo> list = loadAccounts(context);
        // With nothing stored there is nothing to remove, so the file is not touched.
        if (list.isEmpty()) {
            return;
        }
        ArrayList newList = new ArrayList();
        Iterator<UserInfo> it = list.iterator();
        while (it.hasNext()) {
            UserInfo accountInfo = it.next();
            // Keeps each record whose getAccount() value differs from the uid argument; matching
            // records are left out of the rewritten list.
            if (!accountInfo.getAccount().equals(uid)) {
                newList.add(accountInfo);
            }
        }
        try {
            FileWriter fileWriter = new FileWriter(getAccountFile(context), false);
            try {
                fileWriter.write(ZipString.json2ZipString(JsonUtils.toJson(newList)));
            } finally {
                try {
                    fileWriter.close();
                } catch (Throwable th) {
                }
            }
        } catch (Exception e) {
            int logLevel = Logger.LEVEL;
        }
    }
}
