/*
 * Delegates panel, scene, shortcut and dismiss calls to the Tuya panel instance, and answers
 * device readiness questions through the public cloud device list sync. savePanel first records
 * diagnostic entries and alarm-screen state according to the panel kind. It then opens the panel
 * through the SDK, wrapping control and group control panels in a performance trace.
 */
package com.aldano.core.repository.impl

import android.app.Activity
import android.content.Intent

import com.aldano.core.base.diag.CameraDiagBridge
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.model.alarm.AlarmScreenTracker
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelEntry
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.tuya.Shortcut
import com.aldano.core.repository.PanelRepository
import com.aldano.tuya.instance.TuyaPanelInstance
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

import javax.inject.Inject

import timber.log.Timber

class PanelRepositoryImpl @Inject constructor(
    private val panelInstance: TuyaPanelInstance,
    private val performanceTracer: PerformanceTracer,
    private val deviceListSync: PublicCloudDeviceListSync,
) : PanelRepository {

    private companion object {
        /**
         * Trace key used only around control and group control panel openings.
         */
        const val KPI_MEASURE = "kpi_device_panel_open"
    }

    override fun openHomePanel(activity: Activity, homeId: Long) = panelInstance.openHomePanel(activity, homeId)

    override suspend fun openScene(activity: Activity, homeId: Long, sceneId: String) {
        panelInstance.openScene(activity, homeId, sceneId)
    }

    override fun parseShortcut(intent: Intent): Shortcut? = panelInstance.parseShortcut(intent)

    override fun savePanel(panel: BizPanel) {
        // 1. 진단 bridge — 단일 지점에서 emit.
        when {
            // The first matching branch wins, and every branch updates AlarmScreenTracker, so the
            // tracked device is set or cleared on each panel open.
            panel is BizPanel.ControlPanel -> {
                CameraDiagBridge.emitDevEntry(panel.devId, panel.entry.value)
                AlarmScreenTracker.showDevicePanel(panel.devId)
            }

            // A multi-camera base panel emits an entry without a device id and clears any tracked
            // device.
            panel is BizPanel.BasePanel && panel.panelType == PanelType.CAMERA_MULTI_CONTROL -> {
                CameraDiagBridge.emitEntry(panel.entry.value)
                AlarmScreenTracker.showOther()
            }

            panel is BizPanel.BasePanel && panel.panelType == PanelType.MESSAGE_CENTER -> {
                AlarmScreenTracker.showMessageCenter()
                // This runs before openPanel below, so an old message activity that is still alive
                // is finished before the new message center opens.
                reopenStaleMessageCenterIfNeeded()
            }

            panel is BizPanel.ShortcutPanel -> {
                // bundle 의 shortcut_dev_id 가 있으면 디바이스 진입으로 emit.
                val devId = panel.extra.getString("shortcut_dev_id")
                // A missing or empty shortcut_dev_id skips the diagnostic emit, but the tracked
                // device is still cleared.
                if (!devId.isNullOrEmpty()) {
                    CameraDiagBridge.emitDevEntry(devId, PanelEntry.DEEPLINK.value)
                }
                AlarmScreenTracker.showOther()
            }

            else -> {
                AlarmScreenTracker.showOther()
            }
        }
        // 2. 실제 SDK 발사. ControlPanel / GroupControlPanel 만 KPI_MEASURE 로 감싸 측정한다.
        val needsMeasure = panel is BizPanel.ControlPanel ||
            panel is BizPanel.GroupControlPanel
        if (needsMeasure) {
            // The SDK open call runs inside the trace block, so the measured span covers the open
            // call.
            performanceTracer.measure(KPI_MEASURE) { panelInstance.openPanel(panel) }
        } else {
            panelInstance.openPanel(panel)
        }
    }

    /**
     * 남아있는 stale MessageContainerActivity 를 재오픈 전에 finish 처리.
     */
    private fun reopenStaleMessageCenterIfNeeded() {
        // Returns when no reference is stored or the referenced activity is no longer available.
        val stale = AlarmScreenTracker.activityRef?.get() ?: return
        // Skips activities that are already finishing or destroyed, so finish is not called on
        // them again.
        if (stale.isFinishing || stale.isDestroyed) return
        Timber.i("finishing stale MessageContainerActivity before reopen")
        stale.finish()
    }

    override fun setFlag(key: String, value: Boolean) = ThingSecurityPreferenceGlobalUtil.set(key, value)

    override fun dismissPanel() = panelInstance.clearSceneEditState()

    /**
     * Answered from the sync's awaiting state rather than from the panel instance.
     */
    override fun hasPanel(devId: String): Boolean = deviceListSync.isAwaitingDevice(devId)

    /**
     * Suspends on the sync's readiness for devId and returns its result.
     */
    override suspend fun isPanelDeviceOnline(devId: String): Boolean =
        deviceListSync.awaitReady(devId)

    override fun requestRefresh(reason: String, ignoreBackoff: Boolean) {
        deviceListSync.triggerRefresh(reason, ignoreBackoff)
    }
}
