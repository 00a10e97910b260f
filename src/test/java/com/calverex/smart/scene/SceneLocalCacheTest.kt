package com.calverex.smart.scene

import androidx.room.Room
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import com.calverex.smart.scene.repository.util.DBUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A home's scene list with the local cache: scenes written to the scene table come back
 * per home and per type (tap-to-run or automation), and a deleted scene leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
class SceneLocalCacheTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SceneDataBase::class.java)
        .allowMainThreadQueries()
        .build()
    private val sceneService: ISceneService = ThingHomeSdk.getSceneServiceInstance()

    @After
    fun close() = db.close()

    private fun scene(id: String, name: String, automation: Boolean) = NormalScene().apply {
        this.id = id
        this.name = name
        ruleGenre = if (automation) SceneType.SCENE_TYPE_AUTOMATION.type else SceneType.SCENE_TYPE_MANUAL.type
        conditions = if (automation) listOf(SceneCondition().apply { entityType = 1; entityId = "dev1" }) else null
    }

    @Test
    fun storedScenesAreListedPerHomeAndType() = runBlocking {
        DBUtil.saveDetailScene(1L, scene("s1", "Good night", false), db, sceneService)
        DBUtil.saveDetailScene(1L, scene("s2", "Door opens", true), db, sceneService)
        DBUtil.saveDetailScene(2L, scene("s3", "Other home", false), db, sceneService)

        val manual = CacheLoaderUtil.getCacheFlow(1L, db, SceneType.SCENE_TYPE_MANUAL.type).first()
        val automations = CacheLoaderUtil.getCacheFlow(1L, db, SceneType.SCENE_TYPE_AUTOMATION.type).first()
        assertEquals(listOf("Good night"), manual.map { it.name })
        assertEquals(listOf("Door opens"), automations.map { it.name })
        assertEquals(2, CacheLoaderUtil.getCacheFlow(1L, db).first().size)

        DBUtil.deleteBatchDbScene(listOf("s1"), db, sceneService)
        assertEquals(listOf("s2"), CacheLoaderUtil.getCacheFlow(1L, db).first().map { it.id })
    }
}
