package com.calverex.smart.activator.home.entrance.devicelist.contract.view

import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.ui.kit.bean.GrideData

/**
 * The add-device category list as its presenter sees it.
 */
interface IDeviceTypeView {
    fun getErrMsg(errCode: String?, errMsg: String?)

    fun showCategoryLevel1(
        nameList: List<String>?,
        codeList: List<String>?,
        typeList: List<Int>?,
        isShowBackground: Boolean,
        isBigCard: Boolean
    )

    fun showCategoryLevel2(gridDataList: List<GrideData>?)

    fun showGuideSecond(thingGuideInfoBean: ThingGuideInfoBean?)
}
