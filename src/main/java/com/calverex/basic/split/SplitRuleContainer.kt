package com.calverex.basic.split

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder

/**
 * Decides how screens open in split-window mode: each intercept returns true when it has taken
 * the start over (the caller then does not start it itself).
 */
interface SplitRuleContainer {
    fun canFinish(): Boolean

    fun destroy()

    fun interceptNewIntent(intent: Intent, top: Int): Boolean

    fun interceptRouter(origin: UrlBuilder): Boolean

    fun interceptStartActivity(intent: Intent, requestCode: Int, bundle: Bundle?): Boolean
}

/**
 * No split window: screens open as usual.
 */
object NoSplit : SplitRuleContainer {
    override fun canFinish(): Boolean = true

    override fun destroy() {}

    override fun interceptNewIntent(intent: Intent, top: Int): Boolean = false

    override fun interceptRouter(origin: UrlBuilder): Boolean = false

    override fun interceptStartActivity(intent: Intent, requestCode: Int, bundle: Bundle?): Boolean = false
}
