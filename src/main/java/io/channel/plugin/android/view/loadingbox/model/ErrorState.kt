package io.channel.plugin.android.view.loadingbox.model

/**
 * Loading failed with [throwable].
 */
data class ErrorState(val throwable: Throwable?) : LoadState<Nothing>
