package com.calverex.smart.group.usecase.utils

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.smart.android.common.utils.L

/** Logs how a group create or save ended. */
fun statEvent(builder: GroupBuilder, ifSuccess: Boolean) {
    L.i("GroupStat", "group ${builder.groupId} of ${builder.devId ?: builder.productId}: " +
        "${builder.addBeans.size} added, ${builder.removeBeans.size} removed, success=$ifSuccess")
}
