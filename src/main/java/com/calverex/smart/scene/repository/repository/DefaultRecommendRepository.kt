package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Recommended scenes of a home, kept per home in memory. The scene cloud of this machine publishes
 * no recommendations, so a home's list stays as the app leaves it (dislikes remove entries).
 */
@Singleton
class DefaultRecommendRepository @Inject constructor(
    private val sceneService: ISceneService
) : RecommendRepository {
    private val recommends = mutableMapOf<Long, MutableList<RecommendScene>>()
    private val _recommendListData = MutableStateFlow<List<RecommendScene>>(emptyList())
    override val recommendListData: Flow<List<RecommendScene>> = _recommendListData
    private val _collectListData = MutableStateFlow<List<RecommendScene>>(emptyList())
    @Deprecated("The business is offline and services are no longer provided.")
    override val collectListData: Flow<List<RecommendScene>> = _collectListData

    private fun homeList(relationId: Long?): MutableList<RecommendScene> =
        synchronized(recommends) { recommends.getOrPut(relationId ?: RelationUtil.getRelationId()) { mutableListOf() } }

    @Deprecated("not recommend to use", ReplaceWith("refreshUnifiedRecommendAll(relationId, source, size, withAdded, devId)"))
    override suspend fun refreshRecommendAll(relationId: Long?) {
        _recommendListData.value = synchronized(recommends) { homeList(relationId).toList() }
    }

    override suspend fun getRecommendAll(relationId: Long?): List<RecommendScene> = synchronized(recommends) { homeList(relationId).toList() }

    @Deprecated("not recommend to use", ReplaceWith("dislikeRecommend(relationId, recommendId, recommendSource)"))
    override suspend fun unlikeRecommend(relationId: Long?, recommendId: Long): Boolean {
        val removed = synchronized(recommends) { homeList(relationId).removeAll { it.id == recommendId } }
        _recommendListData.value = synchronized(recommends) { homeList(relationId).toList() }
        return removed
    }

    override suspend fun getHomeRecommend(relationId: Long?): List<RecommendScene> = synchronized(recommends) { homeList(relationId).toList() }

    override suspend fun requestRecommendDetail(relationId: Long?, sceneId: String): RecommendScene =
        synchronized(recommends) { homeList(relationId).firstOrNull { it.recommendId == sceneId || it.id.toString() == sceneId } }
            ?: throw NoSuchElementException("recommend $sceneId not found")

    override suspend fun getRecommendsByDevice(relationId: Long?, deviceId: String, size: Int): List<RecommendScene> =
        synchronized(recommends) { homeList(relationId).take(size) }

    override suspend fun getProductUrl(relationId: Long?, productId: String, countryCode: String): PublicProductUrl =
        throw NoSuchElementException("no product page for $productId")

    override suspend fun getOemProductUrl(relationId: Long?, productId: String, countryCode: String): ProductUrl =
        throw NoSuchElementException("no product page for $productId")

    @Deprecated("There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    override suspend fun requireRecommendMatchTwo(relationId: Long?): Boolean = homeList(relationId).size >= 2

    @Deprecated(message = "The business is offline and services are no longer provided.")
    override suspend fun refreshCollectAll(relationId: Long?) {
    }

    override suspend fun refreshUnifiedRecommendAll(relationId: Long?, source: String, size: Int, withAdded: Boolean, devId: String?) {
        _recommendListData.value = synchronized(recommends) { homeList(relationId).take(size) }
    }

    override suspend fun dislikeRecommend(relationId: Long?, recommendId: String, recommendSource: String): Boolean {
        val removed = synchronized(recommends) { homeList(relationId).removeAll { it.recommendId == recommendId } }
        _recommendListData.value = synchronized(recommends) { homeList(relationId).toList() }
        return removed
    }
}
