package com.aldano.core.model.backoffice

import kotlinx.serialization.Serializable

/**
 * How a promotion's link opens; WEB opens it in the in-app webview.
 */
@Serializable
enum class LinkType {
    WEB,
}
