package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import kotlinx.coroutines.flow.Flow
import kotlin.ReplaceWith

/**
 * Several members are deprecated. refreshRecommendAll gives way to refreshUnifiedRecommendAll.
 * unlikeRecommend gives way to dislikeRecommend, which takes a String id and a recommendSource
 * instead of a Long id. refreshCollectAll and collectListData belong to a service that is no
 * longer provided, and calls to requireRecommendMatchTwo are described as becoming invalid. The
 * refresh functions return Unit, so they hand back no data directly. refreshUnifiedRecommendAll
 * defaults to size 10, withAdded false and no devId. recommendListData is a plain Flow, not a
 * StateFlow, so a collector is not promised an immediate value. Where relationId keeps its
 * default, the arguments after it must be named.
 */
interface RecommendRepository {
    /**
     * 刷新所有推荐信息
     * @param relationId 关系id
     */
    @Deprecated("not recommend to use", ReplaceWith("refreshUnifiedRecommendAll(relationId, source, size, withAdded, devId)"))
    suspend fun refreshRecommendAll(relationId: Long? = null)


    /**
     * 获取所有推荐信息
     * @param relationId 关系id
     * @return 返回推荐信息列表
     */
    suspend fun getRecommendAll(relationId: Long? = null): List<RecommendScene>

    /**
     * 不喜欢推荐
     * @param relationId 关系id
     * @param recommendId 推荐id
     */
    @Deprecated("not recommend to use", ReplaceWith("dislikeRecommend(relationId, recommendId, recommendSource)"))
    suspend fun unlikeRecommend(relationId: Long? = null, recommendId: Long): Boolean

    /**
     * 主页原卡片展示
     * @param relationId 关系id
     */
    suspend fun getHomeRecommend(relationId: Long? = null): List<RecommendScene>

    /**
     * 获取指定场景id推荐详情
     * @param relationId 关系id
     * @param sceneId 场景id
     * @return 返回推荐信息
     */
    suspend fun requestRecommendDetail(relationId: Long? = null, sceneId: String): RecommendScene

    /**
     * 获取设备下的推荐信息
     * @param relationId 关系id
     * @param deviceId 设备id
     * @param size 数量
     * @return 返回推荐信息列表
     */
    suspend fun getRecommendsByDevice(relationId: Long? = null, deviceId: String, size: Int): List<RecommendScene>

    /**
     *  获取推荐产品的链接
     * @param relationId 关系id
     * @param productId 产品id
     * @param countryCode 国家代码
     * @return 推荐产品链接
     */
    suspend fun getProductUrl(relationId: Long? = null, productId: String, countryCode: String): PublicProductUrl

    /**
     * 获取OEM品牌app的推荐产品链接
     * @param relationId 关系id
     * @param productId 产品id
     * @param countryCode 国家代码
     * @return OEM品牌app的推荐产品链接
     */
    suspend fun getOemProductUrl(relationId: Long? = null, productId: String, countryCode: String): ProductUrl

    /**
     * 查询优推荐信息
     */
    @Deprecated("There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    suspend fun requireRecommendMatchTwo(relationId: Long? = null): Boolean


    /**
     * 刷新收藏列表
     * @param relationId 关系id
     */
    @Deprecated(message = "The business is offline and services are no longer provided.")
    suspend fun refreshCollectAll(relationId: Long? = null)


    /**
     * 获取统一推荐数据
     * @param relationId 关系id
     * @param source 热推接入方
     * @param size 分页大小
     * @param withAdded 是否包含已添加的推荐
     * @param devId 设备id
     */
    suspend fun refreshUnifiedRecommendAll(
        relationId: Long? = null,
        source: String,
        size: Int = 10,
        withAdded: Boolean = false,
        devId: String? = null
    )

    /**
     * 推荐卡片
     */
    val recommendListData: Flow<List<RecommendScene>>

    /**
     * 收藏推荐卡片
     */
    @Deprecated("The business is offline and services are no longer provided.")
    val collectListData : Flow<List<RecommendScene>>
    /**
     * 不喜欢推荐卡片
     * @param relationId 关系id
     * @param recommendId 推荐id
     * @param recommendSource 推荐来源
     */
    suspend fun dislikeRecommend(relationId: Long? = null, recommendId: String, recommendSource: String): Boolean
}
