/*
 * Holds one scene as a row of a Room FTS4 table and converts it to and from the NormalScene model.
 * mapToNormalScene builds a model from the stored columns, and updateFields overwrites the columns
 * from a model. Nested condition, action and pre-condition lists are converted element by element
 * through the repository mapping extensions. sceneType classifies the row, first by ruleGenre and
 * then by its trigger conditions.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.LinkageType
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.repository.actionEntity2SceneAction
import com.calverex.smart.scene.repository.repository.conditionEntity2SceneCondition
import com.calverex.smart.scene.repository.repository.preConditionEntity2PreCondition
import com.calverex.smart.scene.repository.repository.preCondition2PreConditionEntity
import com.calverex.smart.scene.repository.repository.sceneAction2ActionEntity
import com.calverex.smart.scene.repository.repository.sceneCondition2ConditionEntity

/**
 * Room requires an FTS4 entity to use an Int primary key named rowid, which is why the key field
 * has that name rather than a scene-specific one.
 */
@Entity
@Fts4
data class SceneEntity(
    @PrimaryKey var rowid: Int = 0,
    @ColumnInfo var matchType: Int = ConditionMatch.MATCH_TYPE_OR.type,
    @ColumnInfo var subMatchType: Int = ConditionMatch.MATCH_TYPE_OR.type,
    @ColumnInfo var ownerId: String? = null,
    @ColumnInfo var sceneId: String? = null,
    @ColumnInfo var coverIcon: String? = null,
    @ColumnInfo var name: String? = null,
    @ColumnInfo var conditions: List<ConditionEntity>? = null,
    @ColumnInfo var statusConditions: List<ConditionEntity>? = null,
    @ColumnInfo var displayColor: String? = null,
    @ColumnInfo var actions: List<ActionEntity>? = null,
    @ColumnInfo var enabled: Boolean = false,
    @ColumnInfo var boundForPanel: Boolean = false,
    @ColumnInfo var stickyOnTop: Boolean = false,
    @ColumnInfo var boundForWiFiPanel: Boolean = false,
    @ColumnInfo var newLocalScene: Boolean = false,
    @ColumnInfo var localLinkage: Boolean = false,
    @ColumnInfo var linkageType: Int? = null,
    @ColumnInfo var arrowIconUrl: String? = null,
    @ColumnInfo var preConditions: List<PreConditionEntity>? = null,
    @ColumnInfo var panelType: Int = PanelType.NOT_ALL_DEVICES.ordinal,
    @ColumnInfo var disableTime: Long = 0L,
    @ColumnInfo var fullData: Boolean = false,
    @ColumnInfo var roomIds: List<String>? = null,
    @ColumnInfo var index: Int = 0,
    @ColumnInfo var outOfWork: Int = 0,
    @ColumnInfo var ruleGenre: Int = 0,
    @ColumnInfo var categorys: List<String>? = null,
    @ColumnInfo var gwId: String? = null
) {
    // Builds a fresh NormalScene from the stored columns. sceneId becomes the model's id, and null
    // lists stay null rather than becoming empty. rowid and index are not copied, so the model
    // carries no link back to its database row.
    fun mapToNormalScene(): NormalScene = NormalScene().apply {
        this.matchType = this@SceneEntity.matchType
        this.ownerId = this@SceneEntity.ownerId
        this.id = sceneId
        this.coverIcon = this@SceneEntity.coverIcon
        this.name = this@SceneEntity.name
        this.conditions = this@SceneEntity.conditions?.map { it.conditionEntity2SceneCondition() }
        this.displayColor = this@SceneEntity.displayColor
        this.actions = this@SceneEntity.actions?.map { it.actionEntity2SceneAction() }
        this.isEnabled = enabled
        this.isBoundForPanel = boundForPanel
        this.isStickyOnTop = stickyOnTop
        this.isBoundForWiFiPanel = boundForWiFiPanel
        this.isNewLocalScene = newLocalScene
        this.isLocalLinkage = localLinkage
        this.arrowIconUrl = this@SceneEntity.arrowIconUrl
        this.preConditions = this@SceneEntity.preConditions?.map { it.preConditionEntity2PreCondition() }
        this.panelType = this@SceneEntity.panelType
        this.disableTime = this@SceneEntity.disableTime
        this.isFullData = fullData
        this.outOfWork = this@SceneEntity.outOfWork
        // A row stored without a linkage type reads back as the cloud value. Because updateFields
        // stores the model's value unchanged, a null written through updateFields comes back as
        // the cloud value on the next read.
        this.linkageType = this@SceneEntity.linkageType ?: LinkageType.CLOUD.value
        this.roomIds = this@SceneEntity.roomIds
        this.ruleGenre = this@SceneEntity.ruleGenre
        this.subMatchType = this@SceneEntity.subMatchType
        this.statusConditions = this@SceneEntity.statusConditions?.map { it.conditionEntity2SceneCondition() }
        this.categorys = this@SceneEntity.categorys
        this.gwId = this@SceneEntity.gwId
    }

    // ruleGenre wins whenever SceneType.getByValue recognises it, and the conditions are consulted
    // only when it returns null. For example, with an unrecognised ruleGenre, null or empty
    // conditions give manual, a single condition of another entity type gives automation, and
    // three conditions give automation.
    fun sceneType(): SceneType = SceneType.getByValue(ruleGenre)
        ?: if ((conditions?.size ?: 0) == 0) SceneType.SCENE_TYPE_MANUAL else when (conditions?.size ?: 0) {
            // a single condition of entity type 99 still makes a manual scene
            1 -> when (conditions?.get(0)?.entityType) {
                99 -> SceneType.SCENE_TYPE_MANUAL
                else -> SceneType.SCENE_TYPE_AUTOMATION
            }
            else -> SceneType.SCENE_TYPE_AUTOMATION
        }

    // Overwrites every column from the model except rowid, index and outOfWork, which keep their
    // current values. Null elements inside the model's lists are dropped by filterNotNull before
    // conversion. For example, a model with conditions [a, null, b] stores two condition entities.
    fun updateFields(normalScene: NormalScene) {
        this.matchType = normalScene.matchType
        this.ownerId = normalScene.ownerId
        this.sceneId = normalScene.id
        this.coverIcon = normalScene.coverIcon
        this.name = normalScene.name
        this.conditions = normalScene.conditions?.filterNotNull()?.map { it.sceneCondition2ConditionEntity() }
        this.displayColor = normalScene.displayColor
        this.actions = normalScene.actions?.filterNotNull()?.map { it.sceneAction2ActionEntity() }
        this.enabled = normalScene.isEnabled
        this.boundForPanel = normalScene.isBoundForPanel
        this.stickyOnTop = normalScene.isStickyOnTop
        this.boundForWiFiPanel = normalScene.isBoundForWiFiPanel
        this.newLocalScene = normalScene.isNewLocalScene
        this.localLinkage = normalScene.isLocalLinkage
        this.arrowIconUrl = normalScene.arrowIconUrl
        this.preConditions = normalScene.preConditions?.filterNotNull()?.map { it.preCondition2PreConditionEntity() }
        this.panelType = normalScene.panelType
        this.disableTime = normalScene.disableTime
        // Set to true whatever the source model's isFullData says. Every row written through this
        // method therefore reads back with isFullData true.
        this.fullData = true
        this.linkageType = normalScene.linkageType
        this.ruleGenre = normalScene.ruleGenre
        this.roomIds = normalScene.roomIds
        this.subMatchType = normalScene.subMatchType
        // Status conditions go through the same conversion as the trigger conditions. They are
        // stored in their own column and have no effect on sceneType.
        this.statusConditions = normalScene.statusConditions?.filterNotNull()?.map { it.sceneCondition2ConditionEntity() }
        this.categorys = normalScene.categorys
        this.gwId = normalScene.gwId
    }
}
