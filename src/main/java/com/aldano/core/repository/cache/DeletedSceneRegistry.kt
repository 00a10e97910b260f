package com.aldano.core.repository.cache

interface DeletedSceneRegistry {
    /**
     * Non-suspending, so callable outside coroutines, unlike deleteScene below.
     */
    fun isSceneDeleted(sceneId: String): Boolean
    suspend fun deleteScene(sceneId: String)
}
