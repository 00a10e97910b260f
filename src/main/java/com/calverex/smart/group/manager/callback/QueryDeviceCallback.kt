package com.calverex.smart.group.manager.callback

import com.calverex.smart.group.manager.bean.GroupInfo

fun interface QueryDeviceCallback {
    fun result(list: List<GroupInfo>)
}
