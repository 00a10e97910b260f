package com.calverex.smart.device_detail.bean

/** The remote reboot cell's state: whether the device supports it, and whether a timer is on. */
data class RestartCellBean(var show: Boolean, var isShowSubTitle: Boolean)
