package io.channel.plugin.android.store.state

/**
 * A State that holds one value; set() posts it to the observers.
 */
class ValueState<T>(private val initial: T) : BaseState<T>() {
    @Volatile
    private var value: T = initial

    override fun get(): T = value

    fun set(value: T) {
        this.value = value
        post()
    }

    override fun reset() {
        value = initial
    }
}
