package com.calverex.smart.scene

import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Create a scene in the editor: the editor's use cases build the edited scene in the edit
 * repository: name, colour, icon, rooms and match; a device condition makes it an automation; an
 * action is added and removed again; clearing forgets the scene and its changes.
 */
@RunWith(RobolectricTestRunner::class)
class SceneEditorRepositoryTest {
    private val repository = DefaultEditSceneRepository(DefaultEditScenePedestalRepository())
    private val io = Dispatchers.Unconfined

    @Test
    fun editorBuildsTheEditedScene() = runBlocking {
        UpdateSceneExtConditionUseCase(repository, io)(
            ExtConditionParams("Evening", null, "FF8800", "icon.png", false, listOf(7L), ConditionMatch.MATCH_TYPE_AND)
        )
        UpdateEditConditionUseCase(repository, io)(SceneCondition().apply { entityType = 1; entityId = "dev1" } to null)
        val lamp = SceneAction().apply { actionExecutor = "dpIssue"; entityId = "dev2" }
        UpdateEditActionUseCase(repository, io)(listOf(lamp) to null)

        val scene = LoadEditSceneUseCase(repository, io)(Unit).first().data!!
        assertEquals("Evening", scene.name)
        assertEquals("FF8800", scene.displayColor)
        assertEquals(listOf("7"), scene.roomIds)
        assertEquals(ConditionMatch.MATCH_TYPE_AND.type, scene.matchType)
        assertEquals(SceneType.SCENE_TYPE_AUTOMATION, scene.sceneType())
        assertEquals(listOf("dev2"), scene.actions.map { it.entityId })
        assertTrue(LoadSceneChangeUseCase(repository, io)(Unit).data!!)

        RemoveActionUseCase(repository, io)(scene.actions.first())
        assertTrue(LoadEditSceneUseCase(repository, io)(Unit).first().data!!.actions.isEmpty())

        ClearEditSceneUseCase(repository, io)(Unit)
        assertNull(LoadEditSceneUseCase(repository, io)(Unit).first().data)
        assertFalse(LoadSceneChangeUseCase(repository, io)(Unit).data!!)
    }
}
