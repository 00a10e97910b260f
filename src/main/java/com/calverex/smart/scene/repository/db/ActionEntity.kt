/*
 * Holds one scene action record as an immutable data class; every property is nullable or has a
 * default, so an instance can be built with no arguments and copied with only some fields changed.
 */
package com.calverex.smart.scene.repository.db

import androidx.annotation.Keep
import com.calverex.smart.scene.model.action.RelationGroup
import com.calverex.smart.sdk.bean.UiInfo

/**
 * The Keep annotation stops code shrinking from removing or renaming this class, so its property
 * names stay as written.
 */
@Keep
data class ActionEntity(
    val id : String? = null,
    val actionExecutor: String? = null,
    val executorProperty: Map<String,Any>? = null,
    val extraProperty: Map<String,Any>? = null,
    val entityId: String? = null,
    val actionDisplay: String? = null,
    val actionDisplayNew: Map<String,List<String>>? = null,
    val devDelMark: Boolean = false,
    val entityName: String? = null,
    val devIcon: String? = null,
    val isDevOnline: Boolean = false,
    val uiid: String? = null,
    val productId:String? = null,
    val productPic:String? = null,
    val deleteDevIcon: String? = null,
    val defaultIconUrl: String? = null,
    val uiInfo: UiInfo? = null,
    val i18nTime: Long = 0,
    val pid: String? = null,
    val androidUiInfo : UiInfo? = null,

    /**
     * The group info
     */
    val relationGroup: RelationGroup? = null
)
