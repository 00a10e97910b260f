/*
 * Registers ten sensor modules with React Native, one for each pairing of five sensor types with
 * two name prefixes, and no view managers. Each entry is a separate TRCTSensorsManager with its
 * own sensor manager, interval and throttle state. As a result, the two names for one sensor type
 * work independently of each other.
 */
package com.calverex.smart.rnplugin.trctsensorsmanager;

import android.hardware.Sensor;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TRCTSensorsManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // JavaScript finds each module by the name passed here, and the two prefixed names for one
        // type register as two separate listeners on the same sensor type.
        return Arrays.<NativeModule>asList(
                new TRCTSensorsManager(reactContext, "TYRCTGyroscopeManager", Sensor.TYPE_GYROSCOPE),
                new TRCTSensorsManager(reactContext, "TYRCTAccelerometerManager", Sensor.TYPE_ACCELEROMETER),
                new TRCTSensorsManager(reactContext, "TYRCTMagnetometerManager", Sensor.TYPE_MAGNETIC_FIELD),
                new TRCTSensorsManager(reactContext, "TYRCTBarometerManager", Sensor.TYPE_PRESSURE),
                new TRCTSensorsManager(reactContext, "TYRCTGravityManager", Sensor.TYPE_GRAVITY),
                new TRCTSensorsManager(reactContext, "TRCTGyroscopeManager", Sensor.TYPE_GYROSCOPE),
                new TRCTSensorsManager(reactContext, "TRCTAccelerometerManager", Sensor.TYPE_ACCELEROMETER),
                new TRCTSensorsManager(reactContext, "TRCTMagnetometerManager", Sensor.TYPE_MAGNETIC_FIELD),
                new TRCTSensorsManager(reactContext, "TRCTBarometerManager", Sensor.TYPE_PRESSURE),
                new TRCTSensorsManager(reactContext, "TRCTGravityManager", Sensor.TYPE_GRAVITY)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
