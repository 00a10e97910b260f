package com.aldano.core.model.homecontent

import com.aldano.core.model.banner.Banner
import com.aldano.core.model.dialog.Dialog
import kotlinx.serialization.Serializable

/**
 * Promotions shown on the home tab: banners and promotion dialogs.
 */
@Serializable
data class HomeContent(
    val banners: List<Banner> = emptyList(),
    val dialogs: List<Dialog> = emptyList(),
)
