/*
 * Declares the asynchronous contract for loading DIY home mode data and saving it back as a list
 * of string maps, with each result delivered through a Business.ResultListener callback.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.DiyHomeDataBean

interface IDiyHomeModeCore {

    /**
     * 获取DIY模式信息
     */
    fun queryDiyHomeModeData(listener: Business.ResultListener<DiyHomeDataBean>)

    /**
     * 保存DIY模式数据
     * @param diyHomeData
     */
    fun saveDiyHomeModeData(
        diyHomeData: List<Map<String, String>>,
        listener: Business.ResultListener<Boolean>
    )
}
