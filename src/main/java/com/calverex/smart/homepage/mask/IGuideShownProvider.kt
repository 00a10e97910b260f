package com.calverex.smart.homepage.mask

/**
 * Whether the guide stored under a key was shown already.
 */
interface IGuideShownProvider {
    fun provide(key: String): Boolean
}
