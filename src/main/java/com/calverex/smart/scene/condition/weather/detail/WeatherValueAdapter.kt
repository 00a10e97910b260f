package com.calverex.smart.scene.condition.weather.detail

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.WeatherValueFragmentBinding
import com.calverex.smart.scene.model.condition.WeatherValueData
import kotlinx.coroutines.flow.FlowCollector

/** The operators of a numeric weather kind (less than, equal, greater than); the one tapped is chosen. */
class WeatherValueAdapter(private val onOperator: (String) -> Unit) :
    ListAdapter<Pair<String, Boolean>, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Pair<String, Boolean>>() {
        override fun areItemsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem.first == newItem.first
        override fun areContentsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>) = oldItem == newItem
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CheckedTextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (operator, chosen) = getItem(position)
        (holder.itemView as CheckedTextView).apply {
            text = operator
            isChecked = chosen
            setOnClickListener { onOperator(operator) }
        }
    }
}

/** While the keyboard is up, a typed number within the range moves the slider along. */
class WeatherValueTextWatcher(private val binding: WeatherValueFragmentBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString()?.toFloatOrNull()?.toInt() ?: return
        if (value in binding.sbWeatherValue.min..binding.sbWeatherValue.max) binding.sbWeatherValue.setProgress(value, false)
    }
}

/** Shows the loaded numeric kind: its range and value on the slider and field, its operators in the list. */
class WeatherDataCollector(
    private val fragment: WeatherValueFragment,
    private val adapter: WeatherValueAdapter
) : FlowCollector<WeatherDetailData?> {
    override suspend fun emit(value: WeatherDetailData?) {
        val data: WeatherValueData = value?.valueData ?: return
        fragment.binding.sbWeatherValue.apply {
            min = data.min
            max = data.max
            setStep(data.step)
            setProgress(data.value, false)
        }
        if (!fragment.binding.tvValue.hasFocus()) fragment.binding.tvValue.setText(data.value.toString())
        adapter.submitList(data.operators)
    }
}
