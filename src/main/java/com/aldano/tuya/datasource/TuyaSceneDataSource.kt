/*
 * Declares scene operations for a home: listing, fetching, deleting, enabling, running, listing
 * the devices that scenes use, and observing scene changes.
 */
package com.aldano.tuya.datasource

import com.aldano.core.model.tuya.TuyaSceneChangeEvent
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HScene
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.Flow

interface TuyaSceneDataSource {
    suspend fun getScenes(homeId: Long): List<HScene>?
    suspend fun deleteScene(homeId: Long, sceneId: String)
    /**
     * Returns the SDK's NormalScene, while getScenes returns the app's HScene list.
     */
    suspend fun getScene(homeId: Long, sceneId: String): NormalScene?
    suspend fun updateSceneOrder(homeId: Long, sceneIds: List<String>)
    suspend fun setSceneEnabled(sceneId: String, isEnable: Boolean)
    suspend fun getSceneActionDevices(homeId: Long): List<HDeviceBean>?
    suspend fun executeScene(homeId: Long, sceneId: String)
    fun observeSceneChanges(): Flow<TuyaSceneChangeEvent>
}
