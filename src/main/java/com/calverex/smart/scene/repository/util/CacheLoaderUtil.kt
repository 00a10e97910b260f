package com.calverex.smart.scene.repository.util

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.db.SceneDataBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The local scene cache: the scene table watched as a flow, and the last full list of each scene
 * type kept as JSON per home.
 */
object CacheLoaderUtil {
    private const val KEY_PREFIX = "scene_cache_json_"

    /** A home's stored scenes in their list order, of one type when type is given. */
    fun getCacheFlow(relationId: Long, sceneDb: SceneDataBase, type: Int? = null): Flow<List<NormalScene>> =
        sceneDb.sceneFtsDao().searchAllScenes(relationId.toString()).map { entities ->
            entities.filter { type == null || it.sceneType().type == type }
                .sortedBy { it.index }
                .map { it.mapToNormalScene() }
        }

    fun cacheSceneJsonByType(relationId: Long?, sceneType: Int, scenes: List<NormalScene>?) {
        ThingSecurityPreferenceGlobalUtil.set(cacheKey(relationId, sceneType), JSON.toJSONString(scenes ?: emptyList<NormalScene>()))
    }

    private fun cacheKey(relationId: Long?, sceneType: Int) = "$KEY_PREFIX${relationId}_$sceneType"
}
