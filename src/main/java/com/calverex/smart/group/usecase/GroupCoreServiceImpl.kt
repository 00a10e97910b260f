package com.calverex.smart.group.usecase

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupCoreService
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.smart.group.usecase.groupmodel.model.CommonModel
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The group core: the model of each group type whose flow this module holds. Types without one
 * get no model (the pages then load nothing).
 */
@ThingService("com.calverex.group_usecase_api.core.GroupCoreService")
class GroupCoreServiceImpl : GroupCoreService() {

    override fun newGroupInstance(groupType: GroupType, builder: GroupBuilder): IGroupModel? =
        when (groupType) {
            GroupType.COMMON -> CommonModel(builder)
            else -> null
        }
}
