/*
 * Forwards group model creation to a GroupCoreService found through MicroServiceManager.
 */
package com.calverex.smart.group.usecase

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupCoreService
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.IGroupCore
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.smart.api.service.MicroServiceManager

object GroupCoreManager : IGroupCore {

    /**
     * Looked up once on first use; if no service is registered it stays null and newGroupInstance
     * returns null.
     */
    private val groupCoreService: GroupCoreService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<GroupCoreService>(GroupCoreService::class.java.name)
    }

    override fun newGroupInstance(groupType: GroupType, builder: GroupBuilder): IGroupModel? =
        groupCoreService?.newGroupInstance(groupType, builder)
}
