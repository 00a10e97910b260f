package io.channel.plugin.android.store.state

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A value kept by a store; post() tells every observer the current value.
 */
abstract class BaseState<T> {
    private val observers = CopyOnWriteArrayList<(T) -> Unit>()

    abstract fun get(): T

    abstract fun reset()

    fun observe(observer: (T) -> Unit): () -> Unit {
        observers += observer
        return { observers -= observer }
    }

    protected fun post() {
        val value = get()
        observers.forEach { it(value) }
    }
}
