package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.repository.db.ActionEntity
import com.calverex.smart.scene.repository.db.ConditionEntity
import com.calverex.smart.scene.repository.db.LogEntity
import com.calverex.smart.scene.repository.db.PreConditionEntity
import com.calverex.smart.scene.repository.db.SceneEntity

// Conversions between the scene models and the rows of the local scene database.

fun SceneCondition.sceneCondition2ConditionEntity(): ConditionEntity = ConditionEntity(
    id = id,
    entityId = entityId,
    entityType = entityType,
    entitySubIds = entitySubIds,
    expr = expr,
    condType = condType,
    entityName = entityName,
    exprDisplay = exprDisplay,
    iconUrl = iconUrl,
    defaultIconUrl = defaultIconUrl,
    productId = productId,
    productPic = productPic,
    deleteDevIcon = deleteDevIcon,
    devDelMark = isDevDelMark,
    extraInfo = extraInfo,
    orderNum = orderNum
)

fun ConditionEntity.conditionEntity2SceneCondition(): SceneCondition = SceneCondition().also {
    it.id = id
    it.entityId = entityId
    it.entityType = entityType
    it.entitySubIds = entitySubIds
    it.expr = expr
    it.condType = condType
    it.entityName = entityName
    it.exprDisplay = exprDisplay
    it.iconUrl = iconUrl
    it.defaultIconUrl = defaultIconUrl
    it.productId = productId
    it.productPic = productPic
    it.deleteDevIcon = deleteDevIcon
    it.isDevDelMark = devDelMark
    it.extraInfo = extraInfo
    it.orderNum = orderNum
}

fun SceneAction.sceneAction2ActionEntity(): ActionEntity = ActionEntity(
    id = id,
    actionExecutor = actionExecutor,
    executorProperty = executorProperty,
    extraProperty = extraProperty,
    entityId = entityId,
    actionDisplay = actionDisplay,
    actionDisplayNew = actionDisplayNew,
    devDelMark = isDevDelMark,
    entityName = entityName,
    devIcon = devIcon,
    isDevOnline = devOnline,
    uiid = uiid,
    productId = productId,
    productPic = productPic,
    deleteDevIcon = deleteDevIcon,
    defaultIconUrl = defaultIconUrl,
    uiInfo = uiInfo,
    i18nTime = i18nTime,
    pid = pid,
    androidUiInfo = androidUiInfo,
    relationGroup = relationGroup
)

fun ActionEntity.actionEntity2SceneAction(): SceneAction = SceneAction().also {
    it.id = id
    it.actionExecutor = actionExecutor
    it.executorProperty = executorProperty
    it.extraProperty = extraProperty
    it.entityId = entityId
    it.actionDisplay = actionDisplay
    it.actionDisplayNew = actionDisplayNew
    it.isDevDelMark = devDelMark
    it.entityName = entityName
    it.devIcon = devIcon
    it.devOnline = isDevOnline
    it.uiid = uiid
    it.productId = productId
    it.productPic = productPic
    it.deleteDevIcon = deleteDevIcon
    it.defaultIconUrl = defaultIconUrl
    it.uiInfo = uiInfo
    it.i18nTime = i18nTime
    it.pid = pid
    it.androidUiInfo = androidUiInfo
    it.relationGroup = relationGroup
}

fun PreCondition.preCondition2PreConditionEntity(): PreConditionEntity =
    PreConditionEntity(id = id, condType = condType, expr = expr)

fun PreConditionEntity.preConditionEntity2PreCondition(): PreCondition = PreCondition().also {
    it.id = id
    it.condType = condType
    it.expr = expr
}

/**
 * A new row for the scene at list position [index].
 */
fun NormalScene.mapToEntity(index: Int): SceneEntity = SceneEntity().also {
    it.updateFields(this)
    it.index = index
    it.outOfWork = outOfWork
}

/**
 * A log row of this action log for the given home and scene run.
 */
fun ExecuteLogDetail.mapToEntity(relationId: Long, eventId: String?): LogEntity = LogEntity(
    actionId = actionId,
    actionEntityId = actionEntityId,
    actionEntityName = actionEntityName,
    executeTime = executeTime,
    errorCode = errorCode,
    execStatus = execStatus,
    errorMsg = errorMsg,
    actionEntityUrl = actionEntityUrl,
    actionExecutor = actionExecutor,
    detail = detail,
    relationId = relationId,
    eventId = eventId
)
