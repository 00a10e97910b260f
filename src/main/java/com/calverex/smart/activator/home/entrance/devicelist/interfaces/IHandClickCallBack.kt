package com.calverex.smart.activator.home.entrance.devicelist.interfaces

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean

/**
 * Taps in the add-device list: a first-level category on the left, a product on the right.
 */
interface IHandClickCallBack {
    fun leftClick(position: Int)

    fun rightClick(bean: CategoryLevelThirdBean?, bizType: Int, bizValue: String?)
}
