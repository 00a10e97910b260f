/*
 * Binds one weather row and shows the type name. A conflicting type gets a dimmed title and an
 * attention icon. A tap reports the item's entitySubId and conflict flag.
 */
package com.calverex.smart.scene.condition.weather

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherListItemBinding

/**
 * WeatherListViewHolder
 *
 * @param binding viewBinding视图
 */
class WeatherListViewHolder(
    private val binding: WeatherListItemBinding,
    private val onWeatherListener: (String, Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun binding(weatherListData: WeatherListData, itemCount : Int) {
        // The listener is set on every bind so that a recycled holder reports the item it now
        // shows, not an earlier one.
        binding.root.setOnClickListener {
            onWeatherListener(weatherListData.entitySubId, weatherListData.isConflict)
        }
        binding.cellWeatherList.title = weatherListData.weatherTypeName
        if (weatherListData.isConflict) {
            binding.cellWeatherList.titleView?.alpha = 0.4f
            binding.cellWeatherList.setArrowImage(R.drawable.scene_ic_attention)

        } else {
            binding.cellWeatherList.setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp,
                ContextCompat.getColor(binding.cellWeatherList.context, R.color.thing_theme_color_b6_n6)
            )
            // Restores full opacity, because a recycled holder may still have the 0.4 alpha from a
            // conflicting item.
            binding.cellWeatherList.titleView?.alpha = 1f
        }
    }

}
