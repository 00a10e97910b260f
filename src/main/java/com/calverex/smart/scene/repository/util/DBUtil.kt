package com.calverex.smart.scene.repository.util

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.db.LocationEntity
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.db.SceneEntity
import com.calverex.smart.scene.repository.repository.mapToEntity

/**
 * Reads and writes the local scene and city tables. A home's scenes are the rows whose owner_id
 * is the home's relation id; a scene's type is its SceneEntity.sceneType().
 */
object DBUtil {

    fun getDbScene(sceneId: String, sceneDb: SceneDataBase): NormalScene? =
        sceneDb.sceneFtsDao().searchScene(sceneId)?.mapToNormalScene()

    fun getAllScenesInDb(relationId: String, sceneDb: SceneDataBase): List<SceneEntity>? =
        sceneDb.sceneFtsDao().getAllScenes(relationId)?.sortedBy { it.index }

    fun getScenesByTypeInDb(relationId: String, sceneType: Int, sceneDb: SceneDataBase): List<SceneEntity>? =
        getAllScenesInDb(relationId, sceneDb)?.filter { it.sceneType().type == sceneType }

    /**
     * Writes a scene's detail: an existing row keeps its rowid and position, a new one goes
     * first. Geofences are registered again when the scene is an automation.
     */
    fun saveDetailScene(relationId: Long, scene: NormalScene, sceneDb: SceneDataBase, sceneService: ISceneService) {
        val dao = sceneDb.sceneFtsDao()
        val sceneId = scene.id
        val stored = sceneId?.let { dao.searchScene(it) }
        if (stored != null) {
            stored.updateFields(scene)
            stored.ownerId = relationId.toString()
            dao.update(stored)
        } else {
            val minPosition = dao.getAllScenes(relationId.toString())?.minOfOrNull { it.index } ?: 0
            val entity = scene.mapToEntity(minPosition - 1)
            entity.ownerId = relationId.toString()
            dao.insert(entity)
        }
        if (!scene.conditions.isNullOrEmpty()) {
            GeofenceUtil.resetGeofence(sceneService)
        }
    }

    fun deleteDbSceneAll(relationId: String, sceneDb: SceneDataBase) {
        sceneDb.sceneFtsDao().deleteAll(relationId)
    }

    fun deleteDbScenesByType(relationId: String, sceneType: Int, sceneDb: SceneDataBase) {
        val ids = getScenesByTypeInDb(relationId, sceneType, sceneDb)?.mapNotNull { it.sceneId }
        if (!ids.isNullOrEmpty()) {
            sceneDb.sceneFtsDao().deleteBatchScene(ids)
        }
    }

    /** Deletes the given scenes and registers the remaining geofences again. */
    fun deleteBatchDbScene(sceneIds: List<String>, sceneDb: SceneDataBase, sceneService: ISceneService) {
        if (sceneIds.isEmpty()) return
        sceneDb.sceneFtsDao().deleteBatchScene(sceneIds)
        GeofenceUtil.resetGeofence(sceneService)
    }

    fun getDbCityAll(countryCode: String, sceneDb: SceneDataBase): List<LocationEntity>? =
        sceneDb.locationFstDao().searchAllLocation(countryCode).filter { it.countryCode == countryCode }

    fun saveCity(countryCode: String, cities: List<LocationCity>, sceneDb: SceneDataBase) {
        sceneDb.locationFstDao().insertAll(cities.map {
            LocationEntity(it.area, it.province, it.city, it.cityId, it.pinyin, countryCode)
        })
    }
}
