package com.calverex.smart.scene.condition.weather

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.condition.databinding.WeatherListItemBinding
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.flow.FlowCollector

/** The weather kinds, one cell each; a tap reports the kind's sub id and whether it clashes. */
class WeatherListAdapter(private val onWeatherListener: (String, Boolean) -> Unit) :
    ListAdapter<WeatherListData, WeatherListViewHolder>(object : DiffUtil.ItemCallback<WeatherListData>() {
        override fun areItemsTheSame(oldItem: WeatherListData, newItem: WeatherListData) = oldItem.entitySubId == newItem.entitySubId
        override fun areContentsTheSame(oldItem: WeatherListData, newItem: WeatherListData) = oldItem == newItem
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WeatherListViewHolder(WeatherListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onWeatherListener)

    override fun onBindViewHolder(holder: WeatherListViewHolder, position: Int) = holder.binding(getItem(position), itemCount)
}

/** Hands each loaded list to the adapter and takes the page's loading cover away. */
class WeatherListCollector(private val adapter: WeatherListAdapter) : FlowCollector<List<WeatherListData>?> {
    override suspend fun emit(value: List<WeatherListData>?) {
        if (value == null) return
        ProgressUtils.hideLoadingViewFullPage()
        adapter.submitList(value)
    }
}
