/*
 * Shows a brand cover image under a color gradient overlay. setBrandCover starts an asynchronous
 * image load and sets the gradient at once. The gradient view is made visible only when the image
 * arrives.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.databinding.ChViewBrandCoverImageBinding
import com.dordavel.channel.plugin.android.manager.GlideManager
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.model.color.ColorSpec

internal class BrandCoverImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseView<ChViewBrandCoverImageBinding>(context, attrs, defStyleAttr) {

  override fun initBinding(): ChViewBrandCoverImageBinding {
    // Inflated attached to this view, so the layout's children become this view's content.
    return ChViewBrandCoverImageBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )
  }

  fun setBrandCover(coverImageUrl: String, coverColorSpec: ColorSpec.Argb) {
    GlideManager.with(context)
      .load(coverImageUrl)
      .centerCrop()
      .into{
        binding.chImageBrandCoverImage.setImageDrawable(it)
        binding.chBackgroundBrandCoverGradient.isVisible = true
      }

    // Five evenly spaced stops run from transparent to 60% alpha, to the full cover color in the
    // middle, to 80%, then back to transparent at the bottom.
    binding.chBackgroundBrandCoverGradient.background = GradientDrawable(
      GradientDrawable.Orientation.TOP_BOTTOM,
      intArrayOf(
        coverColorSpec.withAlpha(0.0).colorInt,
        coverColorSpec.withAlpha(0.6).colorInt,
        coverColorSpec.colorInt,
        coverColorSpec.withAlpha(0.8).colorInt,
        coverColorSpec.withAlpha(0.0).colorInt
      )
    )
  }
}
