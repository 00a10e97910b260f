package com.aldano.core.designsystem.util

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * 모든 interaction 을 버리는 source. ripple 등 indication 이 표시되지 않는다.
 */
class NoRippleInteractionSource : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()
    override suspend fun emit(interaction: Interaction) {}
    /**
     * Reports success although the interaction is dropped, so interactions stays empty.
     */
    override fun tryEmit(interaction: Interaction): Boolean = true
}
