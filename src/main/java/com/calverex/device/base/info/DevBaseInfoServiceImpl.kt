package com.calverex.device.base.info

import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.device.base.info.api.bean.PositionChangedModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.thingmodule_annotation.ThingService

/** The base-info service, on the home data the SDK keeps. */
@ThingService("com.calverex.device.base.info.api.AbsDevBaseInfoService")
class DevBaseInfoServiceImpl : AbsDevBaseInfoService() {

    override fun getRoomName(isGroup: Boolean, groupId: Long, devId: String?): RoomBean? =
        if (isGroup) ThingHomeSdk.getDataInstance().getGroupRoomBean(groupId)
        else devId?.let { ThingHomeSdk.getDataInstance().getDeviceRoomBean(it) }

    /** The home data already follows the move; the module only records it. */
    override fun notifyPositionChanged(model: PositionChangedModel) {
        L.i("DevBaseInfoService", "position changed: dev ${model.devId} group ${model.groupId} room ${model.roomName}")
    }

    override fun getIsAdmin(): Boolean {
        val gid = MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)?.currentGid ?: 0L
        return ThingHomeSdk.getDataInstance().getHomeBean(gid)?.isAdmin == true
    }

    override fun isAdminPermissionRestricted(): Boolean {
        val gid = MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)?.currentGid ?: 0L
        return ThingHomeSdk.getDataInstance().getHomeBean(gid)?.managmentStatus() == false
    }
}
