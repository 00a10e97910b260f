package com.calverex.smart.group.adapter

import android.content.Context
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean

/** The devices that can still join the group. */
class NotAddedDeviceAdapter(context: Context, list: MutableList<GroupDeviceDetailBean>) : GroupDeviceAdapter(context, list)
