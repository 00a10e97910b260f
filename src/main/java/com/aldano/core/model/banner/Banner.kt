package com.aldano.core.model.banner

import com.aldano.core.model.backoffice.LinkType
import kotlinx.serialization.Serializable

/**
 * Home screen banner from the back office; only id is required.
 */
@Serializable
data class Banner(
    val id: String,
    val imageUrl: String = "",
    val linkType: LinkType = LinkType.WEB,
    val linkUrl: String = "",
)
