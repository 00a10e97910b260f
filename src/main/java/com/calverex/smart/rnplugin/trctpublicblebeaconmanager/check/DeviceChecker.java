/*
 * Decides whether a device takes part in beacon fencing by asking each registered check. The
 * shared instance is built on the first getInstance call, through the holder class.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceChecker {
    private List<ICheck> checks = new ArrayList<>();

    public static final class Holder {
        private static final DeviceChecker instance = new DeviceChecker();

        private Holder() {
        }
    }

    private DeviceChecker() {
        checks.add(new BeaconBatteryCheck());
    }

    public static DeviceChecker getInstance() {
        return Holder.instance;
    }

    /**
     * Returns true as soon as any check accepts the device, and false when none does.
     */
    public boolean isSupportBeaconFence(DeviceBean deviceBean) {
        for (ICheck check : checks) {
            if (check.isBeaconFenceDevice(deviceBean)) {
                return true;
            }
        }
        return false;
    }
}
