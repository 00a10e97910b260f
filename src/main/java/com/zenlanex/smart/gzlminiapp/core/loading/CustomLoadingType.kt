package com.zenlanex.smart.gzlminiapp.core.loading

/**
 * Kind of custom loading view: a Lottie animation or a plain image.
 */
enum class CustomLoadingType {
    NORMAL,
    LOTTIE
}
