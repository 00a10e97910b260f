/*
 * Exposes screen orientation control to JavaScript and sends sensor-based orientation changes back
 * as panelOrientationDidChange events. The constructor reads an isPad flag from the current
 * activity's launch extras. When the flag is set, lockOrientation posts a
 * PanelOrientationEventModel on the SDK event bus instead of touching the activity, and
 * shouldAutorotate does nothing; otherwise the activity's requested orientation is set directly.
 * The sensor listener starts disabled, is switched on by shouldAutorotate and is turned off when
 * the React instance is destroyed, so events flow only after a non-pad shouldAutorotate call with
 * an activity present.
 */
package com.calverex.smart.rnplugin.trctorientationmanager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.BaseBundle;
import android.view.OrientationEventListener;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.sdk.ThingBaseSdk;

public class TRCTOrientationManager extends ReactContextBaseJavaModule implements ITRCTOrientationManagerSpec {

    /**
     * Created in the constructor, enabled by shouldAutorotate and disabled in
     * onCatalystInstanceDestroy.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * Read once at construction; if there is no activity or no extras at that moment, it stays
     * false for the module's life.
     */
    private boolean mIsPad;

    public TRCTOrientationManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // The panel activity's launch extras (React Native 0.76 keeps no extras on the context).
        BaseBundle bundle = reactContext.getCurrentActivity() == null ? null : reactContext.getCurrentActivity().getIntent().getExtras();
        if (null != bundle) {
            mIsPad = bundle.getBoolean("isPad", false);
        }
        mOrientationListener = new OrientationEventListener(reactContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN, reported when the device lies flat, is dropped without an
                // event.
                if (ORIENTATION_UNKNOWN == orientation) {
                    return;
                }
                WritableMap map = Arguments.createMap();
                // Map sensor degrees to the nearest screen orientation
                int rotation = -1;
                // Only open windows of plus or minus 10 degrees around 0, 90, 180 and 270 map to
                // an orientation, so readings of exactly 10, 80 or 350 fall outside them. For
                // example, 45 degrees leaves rotation at -1, which becomes "Unknown", and an event
                // is still emitted with that string.
                if (orientation < 10 || orientation > 350) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (orientation > 80 && orientation < 100) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation > 170 && orientation < 190) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else if (orientation > 260 && orientation < 280) {
                    rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                String orientationStr = getOrientationStr(rotation);
                map.putString("orientation", orientationStr);
                // An event is sent on every sensor callback, even when the mapped value has not
                // changed since the last one.
                panelOrientationDidChange(map);
            }
        };
    }

    @Override
    public String getName() {
        return "TYRCTOrientationManager";
    }

    /**
     * Inverse of getOrientationStr; an unknown string gives -1, the value of
     * SCREEN_ORIENTATION_UNSPECIFIED, which is passed on as-is.
     */
    private int getOrientationInt(String orientation) {
        switch (orientation) {
            case "portrait":
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case "landscape-left":
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case "portrait-upside-down":
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case "landscape-right":
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            default:
                return -1;
        }
    }

    @Override
    @ReactMethod
    public void lockOrientation(String orientation) {
        int orientationInt = getOrientationInt(orientation);

        // On a pad the value is reduced to 0 for portrait and 1 for everything else, including
        // portrait-upside-down and unknown strings. It is then handed to event bus listeners, and
        // the activity itself is not changed.
        if (mIsPad) {
            if (orientationInt == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                orientationInt = 0;
            } else {
                orientationInt = 1;
            }
            ThingBaseSdk.getEventBus().post(new PanelOrientationEventModel(orientationInt));
            return;
        }

        // With no activity the request is silently ignored.
        @Nullable Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            currentActivity.setRequestedOrientation(orientationInt);
        }
    }

    @Override
    @ReactMethod
    public void shouldAutorotate(boolean shouldAutorotate) {
        if (mIsPad) {
            return;
        }

        @Nullable Activity currentActivity = getCurrentActivity();
        if (null != currentActivity) {
            // Enabling here starts sensor events even when autorotate is being turned off, so
            // JavaScript keeps receiving physical orientation changes while the screen stays
            // fixed.
            if (null != mOrientationListener) {
                mOrientationListener.enable();
            }
            if (shouldAutorotate) {
                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else {
                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }
    }

    @Override
    @ReactMethod
    public void getPanelOrientation(Callback successCallback) {
        @Nullable Activity currentActivity = getCurrentActivity();
        // Reports the requested orientation rather than the sensor reading, so a requested value
        // such as FULL_SENSOR comes back as "Unknown". With no activity it reports portrait.
        int orientationInt = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (null != currentActivity) {
            orientationInt = currentActivity.getRequestedOrientation();
        }
        String str = getOrientationStr(orientationInt);
        successCallback.invoke(str);
    }

    /**
     * Any code other than the four fixed orientations, including -1, yields "Unknown".
     */
    private String getOrientationStr(int orientationInt) {
        String orientation = "Unknown";
        switch (orientationInt) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                orientation = "portrait";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                orientation = "landscape-left";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                orientation = "portrait-upside-down";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                orientation = "landscape-right";
                break;
        }
        return orientation;
    }

    @Override
    public void panelOrientationDidChange(ReadableMap orientation) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("panelOrientationDidChange", orientation);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

        if (null != mOrientationListener) {
            // Stops sensor callbacks so the listener no longer emits events after the React
            // instance is gone.
            mOrientationListener.disable();
        }
    }
}
