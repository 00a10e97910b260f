package com.calverex.smart.scene.repository.util

import com.calverex.smart.android.common.utils.L

/** Analysis events of the scene database, written to the log under the tag below. */
object RepositoryAnalysisUtil {
    private const val TAG = "SceneRepositoryAnalysis"
    private const val EVENT_SQL_CIPHER_PASS = "thing_scene_db_pass_exception"
    private const val EVENT_DB_CORRUPT_RECREATE = "thing_scene_db_corrupt_recreate"

    fun eventMap(eventId: String, map: Map<String, String> = emptyMap()) {
        L.w(TAG, "event $eventId $map")
    }

    fun eventSqlCipherPassException(type: String) {
        eventMap(EVENT_SQL_CIPHER_PASS, mapOf("type" to type))
    }

    fun eventDBCorruptExceptionRecreate() {
        eventMap(EVENT_DB_CORRUPT_RECREATE)
    }
}
