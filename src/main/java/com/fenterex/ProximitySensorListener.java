/*
 * Turns proximity sensor readings into near or far events, posting a ProximityChangeTask to a
 * handler created by the constructor. reset does nothing, and release only touches the callback.
 */
package com.fenterex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Function descriptions:接近感应器的侦听器
 **/
public final class ProximitySensorListener implements SensorEventListener {
    ProximityCallback listener;// 侦听器

    private Handler handler;//信息处理
    private FocusConfig callback;

    public final void reset() {
    }
    public final void release() {
        // 仅校验 callback 非空
        this.callback.getClass();
    }
    public ProximitySensorListener(Context context, ProximityCallback listener,
                                   FocusConfig callback) {
        this.listener = listener;
        this.callback = callback;
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // the listener must be created on a thread that has one.
        this.handler = new Handler();
    }



    public final void onSensorChanged(SensorEvent event) {
        float distance;
        distance = event.values[0];
        // With no listener, readings are dropped and nothing is posted.
        if (listener != null) {
            // A reading at or below 45 posts true and one at or above 450 posts false. Readings in
            // between post nothing, so the last posted state stands.
            if (distance <= 45.0f) {
                this.handler.post(new ProximityChangeTask(this,true));
            } else if (distance >= 450.0f) {
                this.handler.post(new ProximityChangeTask(this,false));
            }
        }
    }



    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
