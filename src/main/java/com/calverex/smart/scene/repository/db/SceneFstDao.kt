/*
 * Room data access for the scenesFts table. Its queries filter either on owner_id, to work with
 * one owner's scene list, or on scene_id, to work with single scenes. Inserts return new row ids,
 * while updates and deletes return the number of rows they changed. The Flow queries emit again
 * whenever scenesFts changes.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SceneFstDao {
    /**
     * The returned Long is the row id of the new row.
     */
    @Insert
    fun insert(scene: SceneEntity): Long

    @Insert
    fun insertAll(scenes: List<SceneEntity>): List<Long>

    @Update
    fun update(scene: SceneEntity): Int

    @Update
    fun batchUpdate(scenes: List<SceneEntity>): Int

    /**
     * Returns the smallest position among the scenes that share this owner_id.
     */
    @Query("SELECT MIN(position) FROM scenesFts WHERE owner_id = :relationId")
    fun searchMinPosition(relationId: String): Int

    /**
     * The Flow emits the current list and then a fresh list after each change to scenesFts.
     */
    @Query("SELECT * FROM scenesFts WHERE owner_id = :relationId")
    fun searchAllScenes(relationId: String): Flow<List<SceneEntity>>

    @Query("SELECT * FROM scenesFts WHERE owner_id = :relationId")
    fun getAllScenes(relationId: String): List<SceneEntity>?

    @Query("DELETE FROM scenesFts WHERE owner_id = :relationId")
    fun deleteAll(relationId: String): Int

    /**
     * FTS tables cannot declare scene_id unique, so LIMIT 1 picks a single row when duplicates
     * exist.
     */
    @Query("SELECT * FROM scenesFts WHERE scene_id = :sceneId LIMIT 1")
    fun searchScene(sceneId: String): SceneEntity?

    @Query("SELECT * FROM scenesFts WHERE owner_id = :relationId AND match_type = :type")
    fun searchScenesByType(relationId: String, type: Int): Flow<List<SceneEntity>>

    /**
     * Same filter as searchScenesByType, but it reads once instead of observing.
     */
    @Query("SELECT * FROM scenesFts WHERE owner_id = :relationId AND match_type = :type")
    fun getScenesByType(relationId: String, type: Int): List<SceneEntity>?

    @Query("DELETE FROM scenesFts WHERE owner_id = :relationId AND match_type = :sceneType")
    fun deleteScenesByType(relationId: String, sceneType: Int): Int

    /**
     * Returns how many rows were removed, which is 0 when the id is not found.
     */
    @Query("DELETE FROM scenesFts WHERE scene_id = :sceneId")
    fun deleteScene(sceneId: String): Int

    /**
     * Room expands the list into one bound parameter per element.
     */
    @Query("DELETE FROM scenesFts WHERE scene_id in (:sceneIds)")
    fun deleteBatchScene(sceneIds: List<String>): Int

    /**
     * Rows come back in the table's order, not in the order of sceneIds.
     */
    @Query("SELECT * FROM scenesFts WHERE scene_id in (:sceneIds)")
    fun selectScenesWithSceneIds(sceneIds: List<String>): List<SceneEntity>?
}
