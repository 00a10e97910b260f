/*
 * Resolves the device name and home name used for an alarm on one device. It tries three sources
 * in order: bind info, then a sweep over all homes, then the cached device name with no home. The
 * home-name map is loaded in parallel from the start, so the first two paths can await it without
 * waiting longer.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.alarm.AlarmTargetInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal suspend fun resolveAlarmTargetInfo(self: HomeRepositoryImpl, devId: String): AlarmTargetInfo? =
    coroutineScope {
        // 홈 목록 선로드
        val homeNamesDeferred = async { self.homeNamesForAlarm() }
        // 실패는 null로 정규화.
        val bind = runCatching { self.tuyaDeviceDataSource.getDeviceBindInfo(devId) }.getOrNull()
        val bindDeviceName = bind?.first
        if (bind != null && bindDeviceName != null) {
            Timber.i("[Alarm][Resolve] queryDev hit dev=${devId.take(8)} homeId=${bind.second}")
            // A null home id skips the map wait, and an id missing from the map gives a null home
            // name.
            val homeName = bind.second?.let { homeNamesDeferred.await()[it] }
            return@coroutineScope AlarmTargetInfo(
                deviceName = bindDeviceName,
                homeName = homeName,
            )
        }

        // 디바이스 이름 조회 실패 → 전 홈 순회 폴백
        Timber.i("[Alarm][Resolve] queryDev miss — 전 홈 순회 폴백 dev=${devId.take(8)}")
        resolveAlarmTargetAsync(self, devId, homeNamesDeferred.await())
            ?.let {
                Timber.i("[Alarm][Resolve] sweep hit dev=${devId.take(8)}")
                return@coroutineScope it
            }

        // 모두 실패 — 디바이스 이름만 SDK 캐시 폴백
        return@coroutineScope AlarmTargetInfo(
            deviceName = self.tuyaDeviceDataSource.getDeviceName(devId),
            homeName = null,
        ).also {
            Timber.i(
                "[Alarm][Resolve] 미해석 — SDK 캐시 폴백 dev=${devId.take(8)} " +
                    "cached=${it.deviceName != null}",
            )
        }
    }

/** Sweeps the cached homes for [devId]; null when no home lists it. */
internal suspend fun resolveAlarmTargetAsync(
    self: HomeRepositoryImpl,
    devId: String,
    homeNames: Map<Long, String>,
): AlarmTargetInfo? {
    val home = self.observeHomes().first()
        .firstOrNull { home -> (home.devices + home.sharedDevices).any { it.id == devId } } ?: return null
    val device = (home.devices + home.sharedDevices).first { it.id == devId }
    return AlarmTargetInfo(deviceName = device.name, homeName = homeNames[home.id] ?: home.name)
}
