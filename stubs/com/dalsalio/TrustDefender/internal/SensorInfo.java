// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

final class SensorInfo {
    /** The names of the device's sensors, comma-separated; null without a sensor service. */
    static String describe(DeviceInfo.ContextHolder holder) {
        SensorManager manager = (SensorManager) holder.context.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(sensor.getName());
        }
        return names.toString();
    }
}
