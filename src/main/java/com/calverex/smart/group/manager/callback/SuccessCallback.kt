package com.calverex.smart.group.manager.callback

import com.calverex.smart.group.manager.bean.GroupResult

fun interface SuccessCallback {
    fun result(groupId: Long, failList: List<GroupResult>)
}
