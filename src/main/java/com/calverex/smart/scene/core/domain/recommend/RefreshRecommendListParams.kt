package com.calverex.smart.scene.core.domain.recommend

/** Refreshes a home's recommended scenes for one place of the app (source), with its page size. */
data class RefreshRecommendListParams(
    val relationId: Long,
    val source: String,
    val size: Int = 10,
    val withAdded: Boolean = false,
    val devId: String? = null
)
