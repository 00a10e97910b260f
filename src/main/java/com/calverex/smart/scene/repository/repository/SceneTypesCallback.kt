/*
 * Resumes a coroutine waiting on one page of scenes of a given type and returns that page's datas.
 * The page is cached under relationId and sceneType only when it is known to hold every scene.
 * Errors resume the caller with an exception that holds only errorMessage.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SceneTypesCallback(private val sceneType: Int, private val pageSize: Int?, private val page: Int?, private val relationId: Long?, private val continuation: Continuation<Result<List<NormalScene>>>) : IResultCallback<FusionPageNormalScenes> {
    override fun onSuccess(result: FusionPageNormalScenes?) {
        L.d(TAG, "getRemoteSimpleScenesByType: $sceneType, totalCount: ${result?.totalCount}")
        val pSize = pageSize
        val pIndex = page
        // Only cache when the first page already holds every scene
        if (pSize != null && pIndex != null && pIndex == 0 && pSize.toLong() >= (result?.totalCount ?: 0L)) {
            CacheLoaderUtil.cacheSceneJsonByType(relationId, sceneType, result?.datas)
            L.i(TAG, "getRemoteSimpleScenesByType, sceneType: $sceneType result cached succeed.")
        }
        continuation.resume(Result.Success(result?.datas ?: emptyList()))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    private companion object {
        private const val TAG = "DefaultScenePedestalRepository"
    }

}
