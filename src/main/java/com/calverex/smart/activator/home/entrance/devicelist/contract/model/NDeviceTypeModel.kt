/*
 * Loads device category data at three levels, plus guide info, through
 * ThingActivatorCoreKit.commonBizOpt and turns each asynchronous callback into a result call
 * tagged with a companion message code. Each success uses its own code. Every failure, including a
 * success callback with null data, uses the shared MSG_QUERY_CATEGORY_FAIL, so the receiver has to
 * track which request it made. The cache getters return commonBizOpt's answers directly and send
 * no message.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.model

import android.content.Context

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces.INDeviceTypeModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class NDeviceTypeModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), INDeviceTypeModel {
    companion object {
        /**
         * Error code sent when a request succeeds but returns null data, so this case can be told
         * apart from error codes the server sends.
         */
        private const val WHAT_API_DATA_NULL = "data_empty"

        /**
         * query first category data
         */
        const val MSG_QUERY_LEVEL_1_CATEGORY_SUCC = 1021111
        const val MSG_QUERY_LEVEL_2_CATEGORY_SUCC = 1041111
        const val MSG_QUERY_LEVEL_3_DETAIL_SUCC = 1061111
        /**
         * Shared by all four requests; only the error code and message passed with it differ.
         */
        const val MSG_QUERY_CATEGORY_FAIL = 1011111


        const val MSG_JUDEGE_SHOW_GUIDE_SUCC = 1081111
    }

    /**
     * A null result counts as failure; an empty list counts as success and is passed on unchanged.
     */
    override fun requestCategoryLevel1Data() {
        ThingActivatorCoreKit.commonBizOpt.getDeviceLevelFirstData(object : IResultResponse<List<CategoryLevelOneBean>> {
            override fun onSuccess(result: List<CategoryLevelOneBean>?) {
                if (null != result) {
                    resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, result)
                } else {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }
        })
    }

    /**
     * level1Code and type are forwarded as they are; the level-two cache getters below take the
     * same pair.
     */
    override fun requestCategoryLevel2Data(level1Code: String, type: Int) {
        ThingActivatorCoreKit.commonBizOpt.getDeviceLevelSecondData(level1Code, type, object : IResultResponse<List<CategoryLevelTwoBean>> {

            override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                if (null != result) {
                    resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, result)
                } else {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }

        })
    }

    /**
     * The request uses only bizType and bizValue; levelThirdBean is not sent but receives the
     * answer.
     */
    override fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String) {
        ThingActivatorCoreKit.commonBizOpt.getDeviceLevelThirdDetailData(bizType, bizValue, object : IResultResponse<CategoryLevelThirdBean> {
            override fun onSuccess(result: CategoryLevelThirdBean?) {
                if (null != result) {
                    // Copies five fields into the caller's bean in place, so the caller's
                    // reference shows the detail and keeps all its other fields; this same object,
                    // not result, is reported.
                    levelThirdBean.run {
                        display = result.display
                        isEnableLead = result.isEnableLead
                        linkModes = result.linkModes
                        manualType = result.manualType
                        manualUrl = result.manualUrl
                    }
                    resultSuccess(MSG_QUERY_LEVEL_3_DETAIL_SUCC, levelThirdBean)
                } else {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }
        })
    }


    /**
     * Asks for guide info with a fixed argument of 1 and reports failures under the category fail
     * code too.
     */
    override fun judgeConfigGuideSecond() {
        ThingActivatorCoreKit.commonBizOpt.getGuideInfo(
            1,
            object : Business.ResultListener<ThingGuideInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ThingGuideInfoBean?,
                    apiName: String?
                ) {
                    // bizResponse may be null, and then the error code and message passed on are
                    // null.
                    L.e("judgeConfigGuideSecond",  "query guide info error" + bizResponse?.errorCode)
                    resultError(MSG_QUERY_CATEGORY_FAIL, bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ThingGuideInfoBean?,
                    apiName: String?
                ) {
                    // A null result or an empty activatorLeadList sends no message at all, so the
                    // receiver gets neither success nor failure.
                    if (null != bizResult && bizResult.activatorLeadList.size > 0) {
                        resultSuccess(MSG_JUDEGE_SHOW_GUIDE_SUCC, bizResult)
                    }
                }

            })
    }

    override fun onDestroy() {
    }

    /**
     * Delegates to commonBizOpt; this model holds no cache of its own.
     */
    override fun cleanMemoryCache() {
        ThingActivatorCoreKit.commonBizOpt.cleanMemoryCache()
    }

    /**
     * Each getter returns commonBizOpt's value as it is, possibly null, and posts no message.
     */
    override fun getCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.commonBizOpt.getCacheWifiGatewayData()
    }

    override fun getCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.commonBizOpt.getCacheCableGatewayData()
    }

    override fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.commonBizOpt.getMemoryCacheWifiGatewayData()
    }

    override fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.commonBizOpt.getMemoryCacheCableGatewayData()
    }

    override fun getCacheCategoryLevel2Data(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>? {
        return ThingActivatorCoreKit.commonBizOpt.getCacheSecondData(level1Code, type)
    }

    override fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>? {
        return ThingActivatorCoreKit.commonBizOpt.getMemoryCacheSecondData(level1Code, type)
    }

    /**
     * Takes the same bizType and bizValue as requestCategoryLevel3DataDetail, but returns the bean
     * it gets instead of filling in a caller's bean.
     */
    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.commonBizOpt.getCacheThirdDetailData(bizType, bizValue)
    }

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.commonBizOpt.getMemoryCacheThirdDetailData(bizType, bizValue)
    }
}
