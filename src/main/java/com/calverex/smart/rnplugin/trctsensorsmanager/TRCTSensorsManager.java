/*
 * Bridges one Android sensor type to JavaScript as a React Native module. initialize looks up a
 * sensors service and asks it for a sensor manager, and startUpdates registers this module as that
 * manager's listener. onSensorChanged then filters, throttles and converts each reading into a
 * map, which onSensorData emits as an "onSensorData" device event. The sensor manager, the
 * interval and the last emit time belong to each instance, so every module built by the package
 * throttles on its own. When no service or manager is found, each bridge method either does
 * nothing or rejects its promise.
 */
package com.calverex.smart.rnplugin.trctsensorsmanager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sensors.api.AbsSensorsService;
import com.calverex.smart.sensors.api.ISensorManager;

public class TRCTSensorsManager extends ReactContextBaseJavaModule implements ITRCTSensorsManagerSpec, LifecycleEventListener, SensorEventListener{

    /**
     * Returned as the module name and copied into each event payload, so listeners of the shared
     * "onSensorData" event can tell the modules apart.
     */
    private final String sensorName;
    @Nullable
    private ISensorManager mSensorManager;
    @Nullable
    private AbsSensorsService mSensorsService;
    private final int sensorType;
    /**
     * Epoch milliseconds of the last emitted reading. It starts at construction time, so with a
     * nonzero interval the first reading is held back until that interval has passed since the
     * module was built.
     */
    private double lastReading = System.currentTimeMillis();
    /**
     * Minimum gap in milliseconds between emitted readings; the default 0 lets every matching
     * reading through.
     */
    private int interval;
    private boolean isResumed;

    public TRCTSensorsManager(ReactApplicationContext reactContext, String sensorName, int sensorType) {
        super(reactContext);
        this.sensorType = sensorType;
        this.sensorName = sensorName;
    }

    /**
     * Shifts the current wall-clock time by how far the event lies before the elapsed-realtime
     * clock, which assumes the sensor timestamp uses that clock; e.g. an event at 4,990,000,000 ns
     * read when elapsedRealtimeNanos is 5,000,000,000 maps to now minus 10 ms.
     */
    private static double sensorTimestampToEpochMilliseconds(final long sensorTimestampNanos) {
        return System.currentTimeMillis() + (sensorTimestampNanos - SystemClock.elapsedRealtimeNanos()) / (double)1000000;
    }

    @Override
    public String getName() {
        return sensorName;
    }

    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        // If the service is absent, mSensorManager stays null, which turns the other bridge
        // methods into no-ops or rejections.
        mSensorsService = MicroContext.findServiceByInterface(AbsSensorsService.class.getName());
        if(mSensorsService != null) {
            mSensorManager = mSensorsService.create(getReactApplicationContext(), sensorName, sensorType);
        }
    }

    @Override
    @ReactMethod
    public void isAvailable(Promise promise) {
        // Resolves with the module name when the manager reports a sensor, and rejects when it
        // does not or when no manager exists.
        if(mSensorManager != null) {
            boolean available = mSensorManager.isAvailable();
            if(!available) {
                promise.reject(new RuntimeException("No " + sensorName + " found"));
            } else {
                promise.resolve(sensorName);
            }
        } else {
            promise.reject(new UnsupportedOperationException("ISensorManager Not found"));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        L.d(sensorName, "onAccuracyChanged");
    }

    @Override
    public void onHostDestroy() {
        L.d(sensorName, "onHostDestroy");
        // Both the lifecycle listener and the sensor listener are dropped here when the host goes
        // away.
        getReactApplicationContext().removeLifecycleEventListener(this);
        stopUpdates();
    }

    @Override
    public void onHostPause() {
        L.d(sensorName, "onHostPause");
        // Only records the state; the sensor listener stays registered while paused.
        isResumed = false;
    }

    @Override
    public void onHostResume() {
        L.d(sensorName, "onHostResume");
        isResumed = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
         L.d(sensorName, "onSensorChanged");
        // Drops events from sensors other than this module's type.
        if (event.sensor.getType() != sensorType) {
            return;
        }
        double now = System.currentTimeMillis();
        // For example, with interval 100 and lastReading 1000, a reading at 1050 is dropped, while
        // one at 1100 is emitted and becomes the new lastReading.
        if ((now - lastReading) >= interval) {

            // Updated before the type switch, so a reading of an unhandled type still restarts the
            // throttle window even though nothing is emitted.
            lastReading = now;

            WritableMap map = Arguments.createMap();
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                case Sensor.TYPE_MAGNETIC_FIELD:
                case Sensor.TYPE_GYROSCOPE:
                    // Setting map values
                    map.putDouble("x", event.values[0]);
                    map.putDouble("y", event.values[1]);
                    map.putDouble("z", event.values[2]);
                    break;
                // Pressure carries a single value, sent under "pressure" instead of x/y/z.
                case Sensor.TYPE_PRESSURE:
                    map.putDouble("pressure", event.values[0]);
                    break;
                case Sensor.TYPE_GRAVITY:
                    // Setting map values
                    map.putDouble("x", event.values[0]);
                    map.putDouble("y", event.values[1]);
                    map.putDouble("z", event.values[2]);
                    break;
                default:
                    L.e(sensorName, "Sensor type '" + event.sensor.getType() + "' not implemented!");
                    return;
            }
            // Sent as epoch milliseconds rather than the raw nanosecond sensor timestamp.
            double timestamp = sensorTimestampToEpochMilliseconds(event.timestamp);
            map.putDouble("timestamp", timestamp);
            map.putString("sensorName", sensorName);
            onSensorData(map);
        }
    }

    @Override
    public void onSensorData(ReadableMap value){
        if (getReactApplicationContext() != null) {
            try {
                // Any RuntimeException from reaching JavaScript is logged with a fixed message,
                // and the reading is dropped.
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onSensorData", value);
            } catch (RuntimeException e) {
                L.e(sensorName,
                        "java.lang.RuntimeException: Trying to invoke Javascript before " +
                                "CatalystInstance has been set!");
            }
        }
    }

    @Override
    @ReactMethod
    public void setUpdateInterval(int interval) {
        // Kept locally for the millisecond throttle in onSensorChanged and also forwarded to the
        // manager, so the rate is limited in both places.
        this.interval = interval;
        if(mSensorManager != null) {
            mSensorManager.setUpdateInterval(interval);
        }
    }

    @Override
    @ReactMethod
    public void startUpdates() {
        if(mSensorManager != null) {
            // The boolean result is only logged; callers over the bridge get no feedback about it.
            boolean result = mSensorManager.startUpdates(this);
            L.d(sensorName, "startUpdates invoke result: " + result);
        }
    }

    @Override
    @ReactMethod
    public void stopUpdates() {
        if(mSensorManager != null) {
            boolean result =  mSensorManager.stopUpdates(this);
            L.d(sensorName, "stopUpdates invoke result: " + result);
        }
    }
}
