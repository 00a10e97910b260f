package io.channel.plugin.android.base.contract

/**
 * A screen's presenter; the screen releases it when it goes away.
 */
interface BasePresenterContract {
    fun release()
}
