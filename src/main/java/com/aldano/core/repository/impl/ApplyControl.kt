/*
 * Sends one control command and, only after the send succeeds, writes the value into local device
 * data, schedules the power-state check of that device and, if asked, tells the widget. Pending power targets are
 * keyed by device id, so a new entry replaces any earlier one for the same device.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.DPRequest
import org.json.JSONObject

/**
 * Registers the pending entry before publishing; a failed publish removes it again.
 * Any non-power control drops a stale pending entry.
 */
internal suspend fun HomeRepositoryImpl.applyControl(dpRequest: DPRequest, notifyWidget: Boolean) {
    if (dpRequest.isPowerToggle && dpRequest.value is Boolean) {
        pendingPowerTargets[dpRequest.devId] = HomeRepositoryImpl.PendingPowerTarget(dpRequest)
    } else {
        pendingPowerTargets.remove(dpRequest.devId)
    }
    try {
        tuyaDeviceDataSource.publishDps(dpRequest)
    } catch (e: Throwable) {
        // Removes the entry registered above so a failed send leaves no pending target behind; the
        // error still reaches the caller.
        pendingPowerTargets.remove(dpRequest.devId)
        throw e
    }
    // Builds a one-entry object, for example dpId "1" with value true gives {"1":true}.
    val json = JSONObject().put(dpRequest.dpId, dpRequest.value).toString()
    homeDataSource.updateDeviceDps(dpRequest.devId, json)
    scheduleControlDpVerify(dpRequest.devId)
    if (notifyWidget) {
        emitHomeChanged()
    }
}
