package com.calverex.smart.group.adapter

import android.content.Context
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean

/** The devices chosen for the group. */
class AddedDeviceAdapter(context: Context, list: MutableList<GroupDeviceDetailBean>) : GroupDeviceAdapter(context, list)
