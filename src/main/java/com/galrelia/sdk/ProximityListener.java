package com.galrelia.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

public final class ProximityListener implements SensorEventListener {
  ProximityCallback callback;
  private Handler handler;
  private ScreenController screenController;

  /**
   * Creates a listener that reports near and far readings to the callback.
   *
   * @param context the calling context
   * @param callback receives the near/far notifications
   * @param screenController the screen controller
   */
  public ProximityListener(Context context, ProximityCallback callback, ScreenController screenController) {
    this.callback = callback;
    this.screenController = screenController;
    this.handler = new Handler();
  }

  /**
   * Throws if no screen controller was given.
   */
  public final void verify() {
    this.screenController.getClass();
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * Posts a near notification at or below 45 and a far notification at or above 450.
   */
  @Override
  public final void onSensorChanged(SensorEvent event) {
    float distance = event.values[0];
    if (this.callback != null) {
      if (distance <= 45.0f) {
        this.handler.post(new DelayedNotifier(this, true));
      } else if (distance >= 450.0f) {
        this.handler.post(new DelayedNotifier(this, false));
      }
    }
  }

  public final void reset() {
  }
}
