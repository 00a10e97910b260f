package com.skydoves.landscapist.placeholder.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import com.skydoves.landscapist.ImageBySource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.plugins.ImagePlugin

/**
 * Defines a base plugin for the [Placeholder].
 */
public sealed class PlaceholderPlugin {

  /**
   * A loading state [Placeholder] with custom plugin [source].
   *
   * @param source A source that will be shown when the loading state.
   */
  public data class Loading(val source: Any?) : PlaceholderPlugin(), ImagePlugin.LoadingStatePlugin {

    @Composable
    override fun compose(
      modifier: Modifier,
      imageOptions: ImageOptions,
      executor: @Composable (IntSize) -> Unit,
    ): ImagePlugin {
      // A null source draws nothing, but the plugin is still returned.
      source?.let {
        // Uses the image's own alignment, scale, description, filter and alpha.
        ImageBySource(
          source = source,
          modifier = modifier,
          alignment = imageOptions.alignment,
          contentScale = imageOptions.contentScale,
          contentDescription = imageOptions.contentDescription,
          colorFilter = imageOptions.colorFilter,
          alpha = imageOptions.alpha
        )
      }
      // Returns itself so that other plugins in the chain still run.
      return this
    }
  }

  /**
   * A failure state [Placeholder] with custom plugin [source].
   *
   * @param source A source that will be shown when the failure state.
   */
  public data class Failure(val source: Any?) : PlaceholderPlugin(), ImagePlugin.FailureStatePlugin {

    @Composable
    override fun compose(
      modifier: Modifier,
      imageOptions: ImageOptions,
      error: Throwable?,
    ): ImagePlugin {
      // A null source draws nothing in the failure state. The error is not shown.
      source?.let {
        ImageBySource(
          source = source,
          modifier = modifier,
          alignment = imageOptions.alignment,
          contentScale = imageOptions.contentScale,
          contentDescription = imageOptions.contentDescription,
          colorFilter = imageOptions.colorFilter,
          alpha = imageOptions.alpha
        )
      }
      return this
    }
  }
}
