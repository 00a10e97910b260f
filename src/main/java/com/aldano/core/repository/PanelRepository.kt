/*
 * Declares how device, home and scene panels are opened, prepared, refreshed and dismissed.
 * openScene and preparePanel suspend, while the other entry points return immediately.
 */
package com.aldano.core.repository

import android.app.Activity
import android.content.Intent
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.Shortcut

interface PanelRepository {
    fun openHomePanel(activity: Activity, homeId: Long)
    suspend fun openScene(activity: Activity, homeId: Long, sceneId: String)
    fun dismissPanel()
    fun savePanel(panel: BizPanel)
    fun setFlag(key: String, value: Boolean)
    fun hasPanel(devId: String): Boolean
    suspend fun isPanelDeviceOnline(devId: String): Boolean
    fun requestRefresh(reason: String, ignoreBackoff: Boolean)
    /**
     * The result is nullable, so callers must handle an Intent that yields no shortcut.
     */
    fun parseShortcut(intent: Intent): Shortcut?

}
