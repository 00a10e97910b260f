/*
 * Checks whether the target device is online, logging any thrown failure and returning false in
 * that case.
 */
package com.aldano

import timber.log.Timber

suspend fun isDevicePanelFound(activity: MainActivity, targetDeviceId: String?): Boolean =
    runCatching {
        activity.homeRepository.checkDeviceOnline(targetDeviceId)
    }.onFailure { e -> Timber.w(e, "[NotificationTarget] push panel prepare failed") }
        .getOrDefault(false)
