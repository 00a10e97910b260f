package com.calverex.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.detail.struct.mapToPropertyUIDataList
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/**
 * The properties of a struct data point with what is chosen for each; a property opens its own
 * choice page.
 */
class DeviceStructTypePropertyListFragment : Fragment() {

    companion object {
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"

        fun newInstance(conditionGenre: Int = CONDITION_STYLE_TRIGGER) = DeviceStructTypePropertyListFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_CONDITION_GENRE, conditionGenre) }
        }
    }

    private val viewModel by activityViewModels<ConditionDatapointListViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.device_struct_type_property_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = StructDatapointPropertyListAdapter { _, property ->
            viewModel.gotoStructPropertyDetail(property.propertyKey, property.propertyOption)
        }
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.datapointDetail.collect { detail ->
                detail?.structTypeData?.let { adapter.submitList(it.mapToPropertyUIDataList()) }
            }
        }
    }
}
