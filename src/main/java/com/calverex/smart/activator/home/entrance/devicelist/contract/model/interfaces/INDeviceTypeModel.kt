package com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean

/**
 * Where the add-device category list gets its categories, products and first-use guide.
 */
interface INDeviceTypeModel {
    fun requestCategoryLevel1Data()

    fun requestCategoryLevel2Data(level1Code: String, type: Int)

    fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String)

    fun judgeConfigGuideSecond()

    fun onDestroy()

    fun cleanMemoryCache()

    fun getCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun getCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getCacheCategoryLevel2Data(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>?

    fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?
}
