package com.calverex.smart.scene.condition.weather.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.model.constant.WeatherType

/** A weather kind that takes one of its values (the weather, humidity, sunrise or sunset): the value tapped is chosen. */
class WeatherEnumFragment : Fragment() {
    private val viewModel: WeatherDetailViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext()).apply { choiceMode = AbsListView.CHOICE_MODE_SINGLE }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as ListView
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.weatherData.collect { data ->
                val values = data?.enumData ?: return@collect
                if (list.adapter?.count != values.size) {
                    list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, values.map { it.name })
                }
                values.forEachIndexed { i, value -> list.setItemChecked(i, value.isChecked) }
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            viewModel.weatherData.value?.enumData?.getOrNull(position)?.let { viewModel.chooseEnumValue(it.value) }
        }
    }

    companion object {
        fun newInstance(type: WeatherType) = WeatherEnumFragment().apply {
            arguments = Bundle().apply { putString("weather_type", type.type) }
        }
    }
}
