/*
 * Keeps a static reference to the running application and passes it to ActionLogImp at startup;
 * getInstance returns null until onCreate runs.
 */
package com.fenterex.lib.app;

import android.app.Application;

import androidx.annotation.Keep;

import com.fenterex.lib.ad.dmp.ActionLogImp;

@Keep
public class LSApplication extends Application {

  private static LSApplication sInstance;

  public static LSApplication getInstance() {
    return sInstance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    sInstance = this;
    ActionLogImp.applicationOnCreate(this);
  }
}
