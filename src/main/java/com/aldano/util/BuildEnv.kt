package com.aldano.util

import com.aldano.BuildConfig

/**
 * Server environment the build talks to, taken from the build's BUILD_ENV field.
 */
enum class BuildEnv {
    PROD,
    QA,
    DEV,
    ;

    companion object {
        fun current(): BuildEnv = entries.firstOrNull { it.name == BuildConfig.BUILD_ENV } ?: PROD
    }
}
