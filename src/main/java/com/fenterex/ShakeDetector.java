/*
 * Listens to the default accelerometer and calls the listener when the change between samples at
 * least 70 ms apart reaches a speed threshold. The previous readings and their time are kept in
 * fields that are updated on each accepted sample.
 */
package com.fenterex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.codec.StringDecoder;

public class ShakeDetector implements SensorEventListener {

    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdate;

    private Sensor accelerometer;
    private final SensorManager sensorManager;
    private OnShakeListener listener;

    public static interface OnShakeListener {
        public void onShake();
    }

    public ShakeDetector(Context context) {
        register();
        sensorManager = (SensorManager) context.getSystemService(StringDecoder.decodeString(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events that arrive under 70 ms after the last accepted one are dropped without updating
        // state. The first event compares against zero readings and a time of 0, so its huge time
        // gap makes the speed tiny.
        long currentTime = System.currentTimeMillis();

        long timeDifference = currentTime - lastUpdate;

        if (timeDifference < 70)
            return;

        lastUpdate = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Magnitude of the change divided by the elapsed ms, times 10000. For example, a change of
        // 21 over 70 ms gives 0.3 × 10000 = 3000, just enough to fire.
        double speedInMS = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeDifference;
        double speed = speedInMS * 10000;

        final double SHAKE_THRESHOLD = 3000;
        if (speed >= SHAKE_THRESHOLD) {
            // setListener must have been called before a fast enough event arrives.
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    /**
     * Does nothing unless sensorManager is set and a default accelerometer exists; registration
     * uses SENSOR_DELAY_UI.
     */
    public void register() {
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null && sensorManager != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }
}
