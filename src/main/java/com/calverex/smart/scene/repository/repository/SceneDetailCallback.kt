/*
 * Turns the callback-based scene detail fetch into a coroutine result. It marks a returned scene
 * as full data before resuming the caller, and throws on error.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SceneDetailCallback(private val continuation: Continuation<NormalScene?>) : IResultCallback<NormalScene> {
    override fun onSuccess(result: NormalScene?) {
        // A null result is passed on unmarked.
        result?.isFullData = true
        continuation.resume(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        continuation.resumeWithException(Exception(errorMessage))
    }

}
