package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.ui.kit.bean.ThingActivatorSubRelationBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager

/** A room a paired device can be put in, and whether the user chose it. */
class RelationBean(val bean: ThingActivatorSubRelationBean, var isChoose: Boolean = false)

/** The current home's rooms, none chosen. */
fun getRoomList(): List<RelationBean> = SDKOperateManager.getSubRelationList().orEmpty().map { RelationBean(it) }
