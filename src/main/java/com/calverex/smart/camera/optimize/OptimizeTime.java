package com.calverex.smart.camera.optimize;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The optimiser's timer: a camera whose panel opens is connected at once (and its video started
 * when its setting says so); when the panel is left in the foreground the connection is kept for
 * KEEP_ALIVE_MILLIS, so that coming back finds it open, then closed; going to the background,
 * a device gone and a logout close it at once.
 */
class OptimizeTime implements IOptimizeTimeCallback {

    static final long KEEP_ALIVE_MILLIS = 30_000L;

    private final IOptimizeConfiguration deviceConfig;
    private final ISktCameraManager sktCameraManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> releases = new ConcurrentHashMap<>();
    // the camera of the panel that is open
    private volatile String openDevId;

    OptimizeTime(IOptimizeConfiguration deviceConfig, ISktCameraManager sktCameraManager) {
        this.deviceConfig = deviceConfig;
        this.sktCameraManager = sktCameraManager;
    }

    @Override
    public void onHomeDevicesReady() {
        L.i(ConnectOptimizer.TAG, "home devices ready, kept: " + sktCameraManager.getDevIds());
    }

    @Override
    public void onOpenPanel(String devId) {
        openDevId = devId;
        cancelRelease(devId);
        ISktCamera camera = sktCameraManager.obtain(devId);
        camera.dispatchEvent(ThingCameraEvent.CONNECT, null, false, new ThingCameraTaskCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onFinish(int code, Object data) {
                L.i(ConnectOptimizer.TAG, "connect ahead " + devId + " code " + code);
                if (code == 0 && deviceConfig.isSupportRealConnect(devId)) {
                    camera.dispatchEvent(ThingCameraEvent.START_PREVIEW, null, false, null);
                }
            }
        });
    }

    @Override
    public void onClosePanel(String panelName, boolean isForeground) {
        String devId = openDevId;
        openDevId = null;
        if (devId == null) {
            return;
        }
        if (isForeground) {
            cancelRelease(devId);
            Runnable release = () -> release(devId);
            releases.put(devId, release);
            handler.postDelayed(release, KEEP_ALIVE_MILLIS);
        } else {
            release(devId);
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        release(devId);
    }

    @Override
    public void onForeground() {
        L.d(ConnectOptimizer.TAG, "foreground, kept: " + sktCameraManager.getDevIds());
    }

    @Override
    public void onBackground() {
        for (String devId : sktCameraManager.getDevIds()) {
            release(devId);
        }
    }

    @Override
    public void onLogout() {
        openDevId = null;
        onBackground();
    }

    private void cancelRelease(String devId) {
        Runnable release = releases.remove(devId);
        if (release != null) {
            handler.removeCallbacks(release);
        }
    }

    private void release(String devId) {
        cancelRelease(devId);
        ISktCamera camera = sktCameraManager.remove(devId);
        if (camera != null) {
            L.i(ConnectOptimizer.TAG, "release " + devId);
            camera.dispatchEvent(ThingCameraEvent.DISCONNECT, null, false, null);
        }
    }
}
