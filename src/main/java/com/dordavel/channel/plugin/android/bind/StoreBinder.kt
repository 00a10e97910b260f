package com.dordavel.channel.plugin.android.bind

import io.channel.plugin.android.store.state.BaseState

/**
 * Runs [action] at once and again whenever one of [states] posts, until unbound.
 */
class StoreBinder(states: List<BaseState<*>>, private val action: () -> Unit) : Binder() {
    private val removals = states.map { state -> state.observe { if (isRunning) action() } }

    @Volatile
    override var isRunning: Boolean = true
        private set

    init {
        action()
    }

    override fun unbind() {
        isRunning = false
        removals.forEach { it() }
    }
}
