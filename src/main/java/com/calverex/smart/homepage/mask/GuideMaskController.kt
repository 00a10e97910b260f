package com.calverex.smart.homepage.mask

/**
 * Runs a sequence of guides over a page: guides join by priority, start shows the first one not
 * yet shown, stop hides the one showing.
 */
interface GuideMaskController {
    fun join(priority: Priority, maskView: GuideView): GuideMaskController

    fun start()

    fun stop()
}
