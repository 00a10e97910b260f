/*
 * Serializable dialog record: only id is required, and absent fields take their defaults when
 * decoded.
 */
package com.aldano.core.model.dialog

import com.aldano.core.model.backoffice.LinkType
import kotlinx.serialization.Serializable

@Serializable
data class Dialog(
    val id: String,
    val imageUrl: String = "",
    val linkType: LinkType = LinkType.WEB,
    val linkUrl: String = "",
    val exposureConfig: ExposureConfig? = null,
)
