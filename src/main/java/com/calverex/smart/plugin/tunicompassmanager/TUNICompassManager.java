/*
 * Turns orientation-sensor readings into compass events on the container's event bus. Each
 * reading, and each accuracy change, overwrites one shared CompassChangeBean; the sensor's
 * accuracy code becomes a text label, and the bean is published through compassChange.
 * startCompass, stopCompass and onContainerDestroy register and unregister the sensor listener.
 * onCompassChange and offCompassChange only toggle a flag, and the sensor callbacks check that
 * flag.
 */
package com.calverex.smart.plugin.tunicompassmanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicompassmanager.bean.CompassChangeBean;

/**
 * Bridges the orientation sensor to "TUNICompassManager.compassChange" events. startCompass
 * registers the sensor and onCompassChange turns forwarding on; events go out only while both are
 * active.
 */
public class TUNICompassManager extends ThingBaseUniPlugin implements ITUNICompassManagerSpec, SensorEventListener {
    /**
     * Stays null until startCompass runs, and stopCompass and onContainerDestroy check for that.
     * Each startCompass call overwrites it with a freshly fetched manager.
     */
    private SensorManager mSensorManager;

    /**
     * False by default, so readings are dropped until onCompassChange. It is independent of
     * registration: calling onCompassChange before startCompass succeeds, but nothing is sent
     * until the sensor is registered.
     */
    private boolean isOnListener;

    /**
     * The same instance is sent with every event. An accuracy-only update therefore still carries
     * the last direction, which is 0 before any reading.
     */
    private final CompassChangeBean changeBean = new CompassChangeBean();

    public TUNICompassManager(TUNIContext uniContext){
        super(uniContext);
    }

    @Override
    public void compassChange(CompassChangeBean info) {
        // Without a container context the event is dropped silently.
        if (this.getUniContext()!=null){
            TUNIEventBus.sendEvent(this.getUniContext(), "TUNICompassManager.compassChange", info);
        }
    }

    @Override
    public void offCompassChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        isOnListener = false;
        TUNIResultUtil.success(success);
    }

    /**
     * Refreshes only the accuracy label; direction keeps its previous value.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (isOnListener) {
            setAccuracy(accuracy);
            compassChange(changeBean);
        }
    }

    @Override
    public void onCompassChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        isOnListener = true;
        TUNIResultUtil.success(success);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (null != mSensorManager)
            mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (isOnListener) {
            // For TYPE_ORIENTATION, values[0] is the azimuth in degrees.
            changeBean.direction = sensorEvent.values[0];
            setAccuracy(sensorEvent.accuracy);
            compassChange(changeBean);
        }
    }

    /**
     * Stores the label in the shared bean rather than returning it, so the next compassChange call
     * picks it up.
     */
    public void setAccuracy(int accuracy) {
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_NO_CONTACT:
                changeBean.accuracy = "no_contact";
                break;
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                changeBean.accuracy = "unreliable";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                changeBean.accuracy = "low";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                changeBean.accuracy = "medium";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                changeBean.accuracy = "high";
                break;
            default:
                // An unlisted code keeps its number, so a code of 7 becomes "unknown7".
                changeBean.accuracy = "unknown" + accuracy;
                break;
        }
    }

    @Override
    public void startCompass(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mSensorManager = (SensorManager) getUniContext().getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor mOrientation = null;
        if (null != mSensorManager)
            mOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        // Fails with BASEKIT_SENSORS_INIT_ERROR when there is no sensor service or no
        // orientation sensor.
        if (null == mSensorManager || null == mOrientation) {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        } else {
            // Registering does not set isOnListener, so events still need onCompassChange.
            mSensorManager.registerListener(this, mOrientation, SensorManager.SENSOR_DELAY_NORMAL);
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void stopCompass(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Fails if startCompass never obtained a manager. Unregistering leaves isOnListener
        // unchanged, so a later startCompass resumes forwarding at once.
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(this);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }
}
