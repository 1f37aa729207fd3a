/*
 * Turns rotation vector readings into a compass heading for one listener. start registers for
 * readings at UI rate, each reading is converted and passed on, and stop unregisters. A heading is
 * reported only while the sensor is started and a listener is set.
 */
package com.pelnenia.perbest.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Reports the device heading (degrees from north, 0-360) from the rotation vector sensor. */
public class OrientationSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    /**
     * The rotation matrix (3x3) and the azimuth, pitch and roll buffers are reused, so a reading
     * allocates nothing.
     */
    private final float[] rotation = new float[9];
    private final float[] angles = new float[3];
    private OnOrientationListener listener;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Without the sensor this registers nothing.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        // Removes this listener from every sensor it was registered with.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, angles);
        if (listener != null) {
            // angles[0] is the azimuth in radians, from -π to π; adding 360 and taking the
            // remainder maps it to 0-360, e.g. -90° becomes 270 and 45° stays 45.
            listener.onOrientationChanged((float) (Math.toDegrees(angles[0]) + 360) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float degree);
    }
}
