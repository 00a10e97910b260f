package com.skydoves.landscapist.placeholder.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.plugins.ImagePlugin

/**
 * A plugin for defining a thumbnail resolution of the target image while loading.
 *
 * @param requestSize Size requested for the thumbnail while loading.
 */
public class ThumbnailPlugin(
  private val requestSize: IntSize = IntSize(15, 15),
) : ImagePlugin.LoadingStatePlugin {

  /**
   * Passes the requested thumbnail size to the executor.
   */
  @Composable
  override fun compose(
    modifier: Modifier,
    imageOptions: ImageOptions,
    executor: @Composable (IntSize) -> Unit,
  ): ImagePlugin {
    // The size is fixed when the plugin is built, with a default of 15x15, and imageOptions does
    // not change it.
    executor(requestSize)
    // Returning this keeps the same plugin in place for later compositions.
    return this
  }
}
