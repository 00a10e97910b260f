/*
 * Checks a device's data points after a control command, stores them locally, then reconnects
 * devices. With a pending power target, the fetch runs against that target. Without one, it waits
 * one second and reads the current points.
 */
package com.aldano.core.repository.impl

import com.aldano.tuya.datasource.DeviceDps
import kotlinx.coroutines.delay

internal suspend fun verifyControlDps(
    self: HomeRepositoryImpl,
    devId: String,
    pending: HomeRepositoryImpl.PendingPowerTarget?,
) {
    val verifiedDps: DeviceDps? = if (pending != null) {
        // pending이 있으면: 목표 상태 기준으로 dps 조회
        self.awaitPowerToggleSettled(devId, pending)
    } else {
        // pending 없이 진입: 1초 대기 후 현재 dps 조회
        delay(1000)
        self.tuyaDeviceDataSource.getDeviceDps(devId)
    }

    // A null result leaves local storage unchanged and skips the reconnect.
    if (verifiedDps == null) return
    self.homeDataSource.saveDeviceState(
        devId = devId,
        switchDp = verifiedDps.switchDp,
        operableDps = verifiedDps.operableDps,
        displayDps = verifiedDps.displayDps,
        sensorAlarmAt = verifiedDps.sensorAlarmAt,
    )
    self.emitHomeChanged()
}
