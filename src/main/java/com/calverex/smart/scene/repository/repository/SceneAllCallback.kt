/*
 * Resumes a coroutine waiting on the full scene list after splitting that list by rule genre and
 * caching each part under relationId. Manual scenes are those whose ruleGenre matches the manual
 * type. Automation scenes are everything else, or an explicit automation-type filter when the
 * removal removes nothing. Both lists go through CacheLoaderUtil before the caller resumes, so the
 * cache is written by the time the suspended call returns.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SceneAllCallback(private val relationId: Long?,private val continuation: Continuation<Result<List<NormalScene>>>) : IResultCallback<List<NormalScene>> {
    override fun onSuccess(result: List<NormalScene>?) {
        val manualList = result?.filter {
            it.ruleGenre == SceneType.SCENE_TYPE_MANUAL.type
        }
        var automationList: MutableList<NormalScene>? = result?.toMutableList()
        // Example: 5 scenes with 2 manual leave 3 in automationList; with no manual scenes the
        // copy keeps every scene, whatever its genre.
        if (!manualList.isNullOrEmpty()) {
            // If the manual scenes could not be removed, collect the automation scenes explicitly
            if (automationList?.removeAll(manualList) == false) {
                automationList = result?.filter {
                    it.ruleGenre == SceneType.SCENE_TYPE_AUTOMATION.type
                } as MutableList<NormalScene>?
            }
        }
        L.d(TAG, "getRemoteSimpleSceneAll success, manualList size: ${manualList?.size}, automationList size: ${automationList?.size}")
        CacheLoaderUtil.cacheSceneJsonByType(relationId, SceneType.SCENE_TYPE_MANUAL.type, manualList)
        CacheLoaderUtil.cacheSceneJsonByType(relationId, SceneType.SCENE_TYPE_AUTOMATION.type, automationList)
        L.i(TAG, "getRemoteSimpleSceneAll, result cached succeed.")
        // A null result still resumes with Success of an empty list, even though null lists were
        // handed to the cache above.
        continuation.resume(Result.Success(result ?: emptyList()))
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

    private companion object {
        private const val TAG = "DefaultScenePedestalRepository"
    }

}
