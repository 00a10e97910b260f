package com.calverex.smart.homepage.mask

/**
 * Stores whether the guide under a key was shown.
 */
interface IGuideShownSaver {
    fun save(key: String, hasShown: Boolean)
}
