/*
 * Shows one clickable row per app widget installation in a vertical list, with dividers between
 * rows. Each call to setAppWidgetInstallations drops the old rows and inflates a new row per
 * installation. It loads the icon, picks background and tint colors from the installation's color
 * variant, and fills in the title and description. Clicks go to the onAppWidgetClick callback with
 * the installation's channel and widget ids.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChViewAppWidgetBinding
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.model.rest.AppWidgetInstallation
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.view.base.ChLinearLayout
import java.util.Locale

internal class AppWidgetsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ChLinearLayout(context, attrs) {

  /**
   * This is read when a row is clicked, so it can be assigned after the rows are built. While it
   * is null, clicks do nothing.
   */
  var onAppWidgetClick: ((channelId: String, appWidgetId: String) -> Unit)? = null

  init {
    orientation = LinearLayout.VERTICAL
    // Dividers go only between rows, so none appears above the first row or below the last.
    showDividers = SHOW_DIVIDER_MIDDLE

    val dividerDrawable = ResourcesCompat.getDrawable(
      resources,
      R.drawable.ch_divider_14dp,
      null
    )

    setDividerDrawable(dividerDrawable)
  }

  fun setAppWidgetInstallations(installations: List<AppWidgetInstallation>) {
    // Clears the previous rows so repeated calls replace them rather than append. An empty list
    // leaves no rows.
    removeAllViews()
    installations.forEach { installation ->
      ChViewAppWidgetBinding.inflate(
        LayoutInflater.from(context),
        null,
        false
      ).also { binding ->
        val color = Color.fromString(installation.colorVariant)
        // If the icon URL fails to load, the generic widget icon is shown instead.
        GlideManager.with(context)
          .load(installation.iconUrl)
          .error(R.drawable.ch_icon_widget)
          .into(binding.chIconAppWidget)
        binding.chLayoutAppWidgetIcon.setCardBackgroundColor(
          ColorSpec.Semantic(color.backgroundColorId)
        )
        binding.chIconAppWidget.setTint(
          ColorSpec.Semantic(color.iconColorId)
        )
        binding.chTextAppWidgetTitle.text = installation.name
        // A null description hides the text view. Any non-null value, even an empty one, makes it
        // visible.
        installation.description?.let {
          binding.chTextAppWidgetDescription.apply {
            isVisible = true
            text = it
          }
        } ?: run {
          binding.chTextAppWidgetDescription.isVisible = false
        }
        binding.root.setOnClickListener {
          onAppWidgetClick?.invoke(installation.channelId, installation.appWidgetId)
        }
      }
        .let {
          // The row is inflated without a parent and attached here, so rows appear in list order.
          addView(it.root)
        }
    }
  }

  /**
   * Entries are reached by name lookup in fromString rather than referenced directly.
   */
  @Suppress("UNUSED")
  enum class Color(val backgroundColorId: Int, val iconColorId: Int) {
    Default(R.color.ch_bg_black_lighter, R.color.ch_txt_black_darker),
    Red(R.color.ch_bgtxt_red_lightest, R.color.ch_bgtxt_red_normal),
    Orange(R.color.ch_bgtxt_orange_lightest, R.color.ch_bgtxt_orange_normal),
    Yellow(R.color.ch_bgtxt_yellow_lightest, R.color.ch_bgtxt_yellow_normal),
    Olive(R.color.ch_bgtxt_olive_lightest, R.color.ch_bgtxt_olive_normal),
    Green(R.color.ch_bgtxt_green_lightest, R.color.ch_bgtxt_green_normal),
    Cobalt(R.color.ch_bgtxt_cobalt_lightest, R.color.ch_bgtxt_cobalt_normal),
    Purple(R.color.ch_bgtxt_purple_lightest, R.color.ch_bgtxt_purple_normal),
    Pink(R.color.ch_bgtxt_pink_lightest, R.color.ch_bgtxt_pink_normal),
    Navy(R.color.ch_bgtxt_navy_lightest, R.color.ch_bgtxt_navy_normal);

    companion object {

      /**
       * Matches names without regard to case, using the root locale. For example, "RED" gives Red,
       * while null or "teal" falls back to Default.
       */
      fun fromString(value: String?): Color =
        Color.values()
          .find {
            it.name.lowercase(Locale.ROOT) == value?.lowercase(Locale.ROOT)
          } ?: Default
    }
  }
}
