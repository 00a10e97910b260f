package com.aldano.core.designsystem.util

import androidx.compose.ui.Modifier

object ReplayMask {
    /**
     * Volatile so a factory set on another thread is seen while composing.
     */
    @Volatile
    private var modifierFactory: ((Modifier) -> Modifier?)? = null

    /**
     * mask transform 을 함수형 타입으로 등록한다.
     * 등록되지 않으면 modifier 를 그대로 통과시킨다.
     */
    fun setModifierFactory(factory: (Modifier) -> Modifier?) {
        modifierFactory = factory
    }

    fun applyMask(modifier: Modifier): Modifier {
        // Read once into a local so a concurrent setModifierFactory cannot swap it between the
        // null check and the call.
        val factory = modifierFactory ?: return modifier
        // A null result from the factory keeps the original modifier.
        return factory(modifier) ?: modifier
    }
}

/**
 * 등록된 mask transform 을 적용한다. 등록되지 않았으면 그대로 반환한다.
 */
fun Modifier.applyReplayMask(): Modifier = ReplayMask.applyMask(this)
