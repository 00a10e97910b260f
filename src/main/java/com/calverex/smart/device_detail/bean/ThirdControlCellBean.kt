package com.calverex.smart.device_detail.bean

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean

/** The third-party control cell's cached state: shown or not, and its entries. */
data class ThirdControlCellBean(
    var show: Boolean = false,
    var list: MutableList<ThirdControlBean> = mutableListOf(),
)
