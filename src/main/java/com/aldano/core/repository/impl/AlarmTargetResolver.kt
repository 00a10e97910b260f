package com.aldano.core.repository.impl

import com.aldano.core.model.alarm.AlarmTargetInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * 알람 대상 해석기: devId → 기기명/홈명.
 */
internal class AlarmTargetResolver(
    private val devId: String,
    private val repository: HomeRepositoryImpl,
) {

    /**
     * devId → 기기명/홈명.
     * queryDev hit 이면 바로 반환하고, miss 면 전 홈 순회 폴백으로 찾으며,
     * 그것도 실패하면 SDK 디바이스 캐시의 기기명만 반환한다.
     */
    suspend fun resolve(scope: CoroutineScope): AlarmTargetInfo {
        // Started first so loading home names overlaps the lookup; both the hit and sweep paths
        // await it.
        val homeNamesDeferred = scope.async { repository.homeNamesForAlarm() }

        // Any failure of the lookup becomes null and counts as a miss.
        val resolved = runCatching { repository.tuyaDeviceDataSource.getDeviceBindInfo(devId) }.getOrNull()
        val deviceName = resolved?.first
        // A result without a device name also triggers the sweep.
        if (resolved == null || deviceName == null) {
            Timber.i("[Alarm][Resolve] queryDev miss — 전 홈 순회 폴백 dev=${devId.take(8)}")
            val hit = resolveAlarmTargetAsync(repository, devId, homeNamesDeferred.await())
            if (hit != null) {
                Timber.i("[Alarm][Resolve] sweep hit dev=${devId.take(8)}")
                return hit
            }
            // 해석 실패: SDK 디바이스 캐시의 기기명만 반환한다.
            return AlarmTargetInfo(
                repository.tuyaDeviceDataSource.getDeviceName(devId),
                null,
            ).also {
                Timber.i("[Alarm][Resolve] 미해석 — SDK 캐시 폴백 dev=${devId.take(8)} cached=${it.deviceName != null}")
            }
        }

        Timber.i("[Alarm][Resolve] queryDev hit dev=${devId.take(8)} homeId=${resolved.second}")
        val homeId = resolved.second
        // Stays null when homeId is null or absent from the loaded map.
        val homeName = if (homeId != null) homeNamesDeferred.await()[homeId] else null
        return AlarmTargetInfo(deviceName, homeName)
    }
}
