package com.zenlanex.smart.gzlminiapp.core.loading

/**
 * Where the custom loading view sits on the page.
 */
enum class CustomLoadingPosition {
    TOP,
    CENTER
}
