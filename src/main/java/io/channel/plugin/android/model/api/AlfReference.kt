/*
 * Describes one reference: title, link, favicon, description and position index, all nullable,
 * plus an optional type.
 */
package io.channel.plugin.android.model.api

import io.channel.plugin.android.model.enumerate.AlfReferenceType

internal data class AlfReference(
    val type: AlfReferenceType? = null,
    val title: String?,
    val publishedUrl: String?,
    val index: Int?,
    val faviconUrl: String?,
    val description: String?
)
