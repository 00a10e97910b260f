package com.calverex.smart.uicommonanimation.transition

import android.transition.Transition

/**
 * Builds the transition a window runs.
 */
interface ITransitional {
    fun buildTransition(): Transition
}
