/*
 * Singleton facade that passes each discovery call to the shared ThingDeviceDiscoverManager, which
 * it looks up again on every call. The two-argument scan falls back to the plain scan when no scan
 * types are given, and stopping always clears the manager's cache as well.
 */
package com.calverex.smart.activator.device.discover

import android.app.Activity
import com.calverex.smart.activator.device.discover.inter.IResponse
import com.calverex.smart.activator.device.discover.inter.IThingDiscover
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager
import com.calverex.smart.android.ble.api.ScanType

object ActivatorDiscoverManager : IThingDiscover {
    override fun startScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan(response)
    }

    override fun startScan(response: IResponse, scanTypes: List<ScanType>?) {
        // A null list and an empty list are handled the same way: both start the default scan with
        // no type filter.
        if (scanTypes.isNullOrEmpty()) {
            startScan(response)
        } else {
            ThingDeviceDiscoverManager.getInstance().startScan(response, scanTypes)
        }
    }

    override fun popResponseView(activity: Activity) {
        ThingDeviceDiscoverManager.getInstance().popResponseView(activity)
    }

    override fun startFilterQRTypeScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startFilterQRTypeScan(response)
    }

    override fun stopScan() {
        ThingDeviceDiscoverManager.getInstance().stopScan()
        // Runs after stopScan, so each stop also discards what the manager has cached.
        ThingDeviceDiscoverManager.getInstance().clearCache()
    }
}
