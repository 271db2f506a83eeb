/*
 * Decides whether action logs may go out. It checks whether the app is still on its first recorded
 * launch day and whether a one-time marker file had to be created. onApplicationCreate reads two
 * switches from the game data, stores the first launch time in preferences once, and creates the
 * launch marker file. isAllowed and isAvailable later compare that stored time and the marker
 * file's modification day against today. With both switches off every call passes, and an
 * exception during the check also lets the call pass.
 */
package com.fenterex.lib.ad.dmp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fenterex.AppDataPaths;
import com.fenterex.ByteStringBuilder;
import com.fenterex.PreferenceStore;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;
import com.nativebridge.NativeBridge;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

final class DailyLaunchGate extends ActionHandler.IA {

  /**
   * Preference key that holds the first launch time in milliseconds; 0 means it has not been
   * recorded yet.
   */
  private static final String launchTimeKey = NativeBridge.decode(new byte[]{}, new byte[]{});
  /**
   * Prefix for the preference flags that ensureMarkerFile reads and writes.
   */
  private static final String markerPrefix = NativeBridge.decode(new byte[]{}, new byte[]{});
  /**
   * Both switches are set in onApplicationCreate from game-data properties; until then they are
   * false and isAllowed passes everything.
   */
  private boolean dailyCheckEnabled;
  private boolean fileMarkerEnabled;
  /**
   * Built on the first getMarkerPath call and reused after that.
   */
  private String cachedPath;

  /**
   * Returns true only when the flag read under markerPrefix plus whereKey is unset and this second
   * marker file does not exist yet; in that case it writes a flag and creates the file. If the
   * file already exists it writes a different flag and returns false. If the flag is set it only
   * recreates a missing file and returns false.
   */
  private static boolean ensureMarkerFile(Context context) throws IOException {
    // The referrer must split into at least two parts, or reading data[1] throws.
    String[] data = GameCore.getRefer(context).split(NativeBridge.decode(new byte[]{}, new byte[]{}));
    // Uses the same layout as getMarkerPath with "3" appended, so this file is separate from the
    // launch marker.
    File markerFile = new File(
        AppDataPaths.getDataDir(context)
            + NativeBridge.decode(new byte[]{}, new byte[]{})
            + File.separator
            + NativeBridge.decode(new byte[]{}, new byte[]{})
            + data[0]
            + NativeBridge.decode(new byte[]{}, new byte[]{})
            + data[1] + context.getPackageName()
            .replace(
                NativeBridge.decode(new byte[]{}, new byte[]{}),
                "") + "3");
    String whereKey = ByteStringBuilder.build(new byte[]{88}, new byte[]{-51, -7}, new StringBuilder(), 3);
    if (!PreferenceStore.getBoolean(context, markerPrefix + whereKey, false)) {
      if (!markerFile.isFile()) {
        PreferenceStore.putBoolean(context, markerPrefix + ByteStringBuilder.build(new byte[]{85}, new byte[]{-13, -10}, new StringBuilder(), 3), true);
        // Parent directories are made first because createNewFile fails when they are missing.
        if (!markerFile.getParentFile().isDirectory()) {
          markerFile.getParentFile().mkdirs();
        }
        markerFile.createNewFile();
        return true;
      }
      PreferenceStore.putBoolean(context, markerPrefix + ByteStringBuilder.build(new byte[]{51}, new byte[]{}, new StringBuilder(), 3), true);
    } else if (!markerFile.isFile()) {
      if (!markerFile.getParentFile().isDirectory()) {
        markerFile.getParentFile().mkdirs();
      }
      markerFile.createNewFile();
    }
    return false;
  }

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    GameData gameData = CoreData.getInstance().getGameData(application);
    this.fileMarkerEnabled = NativeBridge.decode(new byte[]{}, new byte[]{})
        .equals(gameData.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{})));
    this.dailyCheckEnabled = NativeBridge.decode(new byte[]{}, new byte[]{})
        .equals(gameData.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{})));
    // Only the first launch is stored; later launches keep the original timestamp.
    if (PreferenceStore.getLong(application, launchTimeKey) == 0L) {
      PreferenceStore.putLong(application, launchTimeKey, System.currentTimeMillis());
    }
    try {
      // Creating the marker here sets its modification time to this launch. Nothing in this class
      // writes to the file afterwards, and isAllowed's day check compares against that time.
      if (this.dailyCheckEnabled || this.fileMarkerEnabled) {
        File logFile = new File(this.getMarkerPath(application));
        if (!logFile.isFile()) {
          if (!logFile.getParentFile().isDirectory()) {
            logFile.getParentFile().mkdirs();
          }
          logFile.createNewFile();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true only if every enabled check passes. With dailyCheckEnabled, the stored first
   * launch and the marker file must both fall on today's calendar day. With fileMarkerEnabled,
   * ensureMarkerFile must report that it created a fresh marker.
   */
  @Override
  public final boolean isAllowed(Context context, int logType) {
    if (!this.dailyCheckEnabled && !this.fileMarkerEnabled) {
      return true;
    }
    try {
      boolean launchedToday;
      boolean prefsMarked;
      if (this.dailyCheckEnabled) {
        long storedTimestamp = PreferenceStore.getLong(context, launchTimeKey);
        // A zero timestamp skips the first-day comparison and goes straight to the file check.
        if (storedTimestamp != 0L) {
          // Days match only when YEAR and DAY_OF_YEAR both agree in the default time zone. For
          // example, day 365 of one year against day 1 of the next differs in YEAR and fails.
          Calendar currentTime = Calendar.getInstance();
          currentTime.setTime(new Date(System.currentTimeMillis()));
          Calendar recordedTime = Calendar.getInstance();
          recordedTime.setTime(new Date(storedTimestamp));
          // 记录的时间不是今天则不放行
          if (!(recordedTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                  && recordedTime.get(Calendar.DAY_OF_YEAR) - currentTime.get(Calendar.DAY_OF_YEAR) == 0)) {
            // The result is already false here, but ensureMarkerFile still runs when enabled so
            // its flags and file get written.
            launchedToday = false;
            if (this.fileMarkerEnabled) {
              prefsMarked = ensureMarkerFile(context);
            } else {
              prefsMarked = true;
            }
            return launchedToday && prefsMarked;
          }
        }
        File markerFile = new File(this.getMarkerPath(context));
        if (!markerFile.isFile()) {
          if (!markerFile.getParentFile().isDirectory()) {
            markerFile.getParentFile().mkdirs();
          }
          // A missing marker is created now and counts as today.
          markerFile.createNewFile();
          launchedToday = true;
        } else {
          // Example: a marker created the previous day has a DAY_OF_YEAR one lower than today's,
          // so launchedToday becomes false.
          long lastModified = markerFile.lastModified();
          Calendar currentTime = Calendar.getInstance();
          currentTime.setTime(new Date(System.currentTimeMillis()));
          Calendar fileTime = Calendar.getInstance();
          fileTime.setTime(new Date(lastModified));
          launchedToday = fileTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                  && fileTime.get(Calendar.DAY_OF_YEAR) - currentTime.get(Calendar.DAY_OF_YEAR) == 0;
        }
      } else {
        // Without the daily check, only the marker-file result decides.
        launchedToday = true;
      }
      if (this.fileMarkerEnabled) {
        prefsMarked = ensureMarkerFile(context);
      } else {
        prefsMarked = true;
      }
      return launchedToday && prefsMarked;
    } catch (Exception ex) {
      // Any failure, such as a referrer that splits into fewer than two parts, lets the log
      // through.
      ex.printStackTrace();
      return true;
    }
  }

  /**
   * Builds the launch marker path from the data directory, fixed segments, the first two referrer
   * parts and the package name with one substring removed. TextUtils.isEmpty treats null as empty,
   * so the first call builds it.
   */
  private String getMarkerPath(Context context) {
    if (TextUtils.isEmpty(this.cachedPath)) {
      String[] parts = GameCore.getRefer(context).split(NativeBridge.decode(new byte[]{}, new byte[]{}));
      this.cachedPath = AppDataPaths.getDataDir(context)
          + NativeBridge.decode(new byte[]{}, new byte[]{})
          + File.separator
          + NativeBridge.decode(new byte[]{}, new byte[]{})
          + parts[0]
          + NativeBridge.decode(new byte[]{}, new byte[]{})
          + parts[1] + context.getPackageName()
          .replace(
              NativeBridge.decode(new byte[]{}, new byte[]{}),
              "");
    }
    return this.cachedPath;
  }

  /**
   * Applies the same rule as isAllowed, with the same side effects on files and preferences.
   */
  @Override
  public final boolean isAvailable(Context context, int logType) {
    return this.isAllowed(context, logType);
  }
}
