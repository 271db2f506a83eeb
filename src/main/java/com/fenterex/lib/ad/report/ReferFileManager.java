/*
 * Decides whether an action event may be reported, using two checks that c switches on from
 * GameData properties. One is a same-day check against the first-run time and a marker file's
 * modification day; the other is a once-per-event check backed by a preference flag and a
 * per-event file in the cache directory. p returns true only when every enabled check passes, and
 * also when no check is enabled or a check throws; o gives the same answer. c must run before p so
 * the flags are set and the first-run time and marker file exist.
 */
package com.fenterex.lib.ad.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.PrefsUtils;
import com.fenterex.StoragePaths;
import com.strings.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

class ReferFileManager extends I.IA {

    // 检测当前时间是否是用户第一次打开
    private boolean timeCheckEnabled;
    /**
     * Set only when the property equals a fixed string; any other or missing value leaves the
     * check off.
     */
    private boolean fileCheckEnabled;
    private static final String firstRunKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String FILE_KEY_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void c(Application context) {
        super.c(context);
        GameData gameData = CoreData.getInstance().getGameData(context);
        fileCheckEnabled = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{})));
        timeCheckEnabled = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(gameData.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // getLong2 returns 0 when nothing is stored, so the first-run time is written once and
        // never overwritten.
        long ts = PrefsUtils.getLong2(context, firstRunKey, 0);
        if (ts == 0) {
            PrefsUtils.putLong(context, firstRunKey, System.currentTimeMillis()); // 记录用户第一次打开App的时间
        }
        try {
            if (timeCheckEnabled || fileCheckEnabled) {
                // The marker file is created on first launch; later launches do not touch an
                // existing file, so its modification day stays the day it was created.
                File file = new File(getFilePath(context));
                if (!file.isFile()) {
                    if (!file.getParentFile().isDirectory()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean p(Context context, @ActionLogImp.ActionData int actionEventId) {
        if (timeCheckEnabled || fileCheckEnabled) {
            try {
                boolean timeCheck = true;
                if (timeCheckEnabled) {
                    long tsFirstRun = PrefsUtils.getLong2(context, firstRunKey, 0);
                    // A missing first-run time, or one from today, moves on to the marker file; a
                    // first run on any other day fails the time check.
                    if (tsFirstRun == 0 || isSameDay(tsFirstRun)) {
                        File file = new File(getFilePath(context));
                        if (file.isFile()) {
                            long timestamp = file.lastModified();
                            timeCheck = isSameDay(timestamp);
                        } else {
                            // If the marker file is gone it is recreated and timeCheck stays true.
                            if (!file.getParentFile().isDirectory()) {
                                file.getParentFile().mkdirs();
                            }
                            file.createNewFile();
                        }
                    } else {
                        timeCheck = false;
                    }
                }
                boolean fileCheck = true;
                if (fileCheckEnabled) {
                    fileCheck = ensureFlagFile(context, actionEventId);
                }
                return timeCheck && fileCheck;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns true only when both the preference flag is unset and the per-event file is absent.
     * For example, on the first report of event 5 both are missing, so the file is created and
     * true is returned; a second report of event 5 then finds the flag set and returns false.
     */
    private boolean ensureFlagFile(Context context, int actionEventId) throws IOException {
        // The refer string must split into at least two parts; together with the event id they
        // make the file name unique per refer and per event.
        String[] refInfo = GameCore.getRefer(context).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        File file = new File(StoragePaths.getCacheDirPath(context)
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + refInfo[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + refInfo[1] + context.getPackageName().replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "") + actionEventId);
        String fkey = StringDecoder.decode(new byte[]{}, new byte[]{}) + actionEventId;
        if (!PrefsUtils.getBoolean2(context, FILE_KEY_PREFIX + fkey, false)) {
            if (!file.isFile()) {
                fkey = StringDecoder.decode(new byte[]{}, new byte[]{}) + actionEventId;
                PrefsUtils.putBoolean(context, FILE_KEY_PREFIX + fkey, true);
                if (!file.getParentFile().isDirectory()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                return true;
            } else {
                // An existing file without a flag counts as already reported: the flag is set
                // under the rebuilt fkey and false is returned.
                fkey = StringDecoder.decode(new byte[]{}, new byte[]{}) + actionEventId;
                PrefsUtils.putBoolean(context, FILE_KEY_PREFIX + fkey, true);
            }
        } else if (!file.isFile()) {
            if (!file.getParentFile().isDirectory()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        return false;
    }

    @Override
    public boolean o(Context context, @ActionLogImp.ActionData int actionEventId) {
        return p(context, actionEventId);
    }

    /**
     * Compares year and day of year in the default time zone; 23:59 and 00:01 on the next day
     * count as different days.
     */
    private boolean isSameDay(long sourceDate) {
        Calendar target = Calendar.getInstance();
        target.setTime(new Date(System.currentTimeMillis()));
        Calendar source = Calendar.getInstance();
        source.setTime(new Date(sourceDate));
        if (source.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            return (source.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR)) == 0;
        } else {
            return false;
        }
    }

    /**
     * Built once per instance, so later changes to the refer string do not change the marker path.
     */
    private String cachedPath;

    private String getFilePath(Context context) {
        if (TextUtils.isEmpty(cachedPath)) {
            String[] refInfo = GameCore.getRefer(context).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cachedPath = StoragePaths.getCacheDirPath(context)
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + refInfo[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + refInfo[1] + context.getPackageName().replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
        return cachedPath;
    }

}
