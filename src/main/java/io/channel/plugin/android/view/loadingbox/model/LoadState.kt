package io.channel.plugin.android.view.loadingbox.model

import java.io.Serializable

/**
 * What a loading box shows: its content's loading state.
 */
sealed interface LoadState<out T> : Serializable
