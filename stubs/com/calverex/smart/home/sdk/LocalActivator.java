// Stand-in for the IoT cloud SDK's device activators: a pairing binds to the token's home the first
// device of this machine that waits to be paired (listed with "pairable": true in the devices
// file, or offered by a pairing radio stand-in with LocalCloud.addPairableDevice). With no such
// device the pairing ends with a timeout error; a wrong or expired token fails at once.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class LocalActivator implements IThingActivator {
    public static final IThingDeviceActivator ENTRY = new IThingDeviceActivator() {
        @Override
        public IThingActivator newActivator(ActivatorBuilder builder) {
            return new LocalActivator(builder);
        }

        @Override
        public IThingActivator newMultiActivator(ActivatorBuilder builder) {
            return new LocalActivator(builder);
        }
    };

    private final ActivatorBuilder builder;
    private volatile boolean stopped;

    private LocalActivator(ActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start() {
        IThingSmartActivatorListener l = builder.getListener();
        stopped = false;
        Long homeId = LocalCloud.get().homeOfToken(builder.getToken());
        if (homeId == null) {
            if (l != null) l.onError("TOKEN_INVALID", "the pairing token is unknown or expired");
            return;
        }
        String devId = LocalCloud.get().nextPairable();
        if (devId == null) {
            if (l != null) l.onError("1006", "no device answered within " + builder.getTimeOut() + " s");
            return;
        }
        if (stopped) return;
        if (l != null) l.onStep("device_find", devId);
        DeviceBean bean = LocalCloud.get().bindPairable(devId, homeId);
        if (bean == null) {
            if (l != null) l.onError("DEVICE_ALREADY_BIND", "device " + devId + " could not be bound");
            return;
        }
        L.i(LocalCloud.TAG, "paired " + devId + " (" + builder.getActivatorModel() + ") into home " + homeId);
        if (l != null) {
            l.onStep("device_bind_success", bean);
            l.onActiveSuccess(bean);
        }
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void onDestroy() {
        stopped = true;
    }
}
