package com.aldano.core.repository.cache

interface DeletedSceneRegistry {
    /**
     * Non-suspending, so callable outside coroutines, unlike markDeleted below.
     */
    fun isSceneDeleted(sceneId: String): Boolean
    suspend fun markDeleted(sceneId: String)
}
