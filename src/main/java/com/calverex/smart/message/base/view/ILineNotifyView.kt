package com.calverex.smart.message.base.view

import com.calverex.stencil.bean.MenuBean

interface ILineNotifyView {

    fun updateList(list: List<MenuBean>?)

    fun upDateSwitchStatus(isOpen: Boolean)

    fun upDateCheckedDevice(size: Int)

    fun upDateLineState(uuid: String)

    fun jumpToLineDeviceActivity()
}
