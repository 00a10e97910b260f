package com.calverex.smart.scene.repository.api

/** The scene module's stored flags: which guides and cards the user has already seen. */
interface PreferenceStorage {
    /** Null until the scene guide was shown once. */
    var guideShown: Boolean?

    var geofenceExplainShown: Boolean

    var dashboardRecommendShown: Boolean
}
