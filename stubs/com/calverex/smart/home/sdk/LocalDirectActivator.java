// Stand-in for the IoT cloud SDK's activators of devices that reach the cloud by themselves (no phone
// pairing): the device named by id is one of this machine's. One that waits to be paired (see
// LocalActivator) is bound to the user's first home; one already in a home the user sees is active.
// Other ids are not found. The answer comes in a later turn of the main thread.
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.builder.ThingDirectlyConnectedActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingDirectlyDeviceActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDevDirectActivatorListener;
import com.calverex.smart.sdk.api.IThingDirectlyDeviceActivatorListener;

import java.util.List;

public final class LocalDirectActivator implements IThingActivator {
    private final ThingDirectlyConnectedActivatorBuilder builder;
    private volatile boolean stopped;

    public LocalDirectActivator(ThingDirectlyConnectedActivatorBuilder builder) {
        this.builder = builder;
    }

    /** True: the device is in a home the user sees; false: it waits to be paired; null: not found. */
    static Boolean isActive(String devId) {
        LocalCloud cloud = LocalCloud.get();
        synchronized (cloud) {
            Long home = devId == null ? null : cloud.homeOfDevice(devId);
            if (home != null && cloud.canSee(home)) return true;
            return cloud.pairableWithId(devId) != null ? Boolean.FALSE : null;
        }
    }

    @Override
    public void start() {
        stopped = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            IThingDevDirectActivatorListener l = builder.getListener();
            String devId = builder.getDeviceId();
            Boolean active = isActive(devId);
            if (stopped || l == null) return;
            if (active == null) {
                l.onError("DEVICE_NOT_FOUND", "no device " + devId + " answered within " + builder.getTimeOut() + " s");
                return;
            }
            if (!active) {
                List<HomeBean> homes = LocalCloud.get().homesOfCurrent();
                String paired = LocalCloud.get().pairableWithId(devId);
                if (homes.isEmpty() || LocalCloud.get().bindPairable(paired, homes.get(0).getHomeId()) == null) {
                    l.onError("HOME_NOT_FOUND", "the user has no home for device " + devId);
                    return;
                }
                devId = paired;
            }
            l.onActiveSuccess(devId);
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void onDestroy() {
        stopped = true;
    }

    /** A search for the device: tells whether it answered and is already active. */
    public static final class Search implements IThingActivator {
        private final ThingDirectlyDeviceActivatorBuilder builder;
        private volatile boolean stopped;

        public Search(ThingDirectlyDeviceActivatorBuilder builder) {
            this.builder = builder;
        }

        public void startSearchDevice() {
            stopped = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                IThingDirectlyDeviceActivatorListener l = builder.getListener();
                Boolean active = isActive(builder.getDeviceId());
                if (stopped || l == null) return;
                if (active == null) {
                    l.onError("1006", "no device answered within " + builder.getTimeOut() + " s");
                } else {
                    l.discoveryDeviceWithActive(active);
                }
            });
        }

        public void stopSearchDevice() {
            stopped = true;
        }

        @Override
        public void start() {
            startSearchDevice();
        }

        @Override
        public void stop() {
            stopSearchDevice();
        }

        @Override
        public void onDestroy() {
            stopSearchDevice();
        }
    }
}
