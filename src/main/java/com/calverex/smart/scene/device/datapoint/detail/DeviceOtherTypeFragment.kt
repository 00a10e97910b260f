/*
 * Shows the selectable option values for a device condition's datapoint and sends the user's pick
 * back to the activity-scoped view model. The fragment collects the view model's datapoint detail.
 * For a struct datapoint it lists the options of the first property marked as configuring; for
 * other datapoints it lists the plain option list. The adapter callback decides what a tap does,
 * using the struct flag and property key that the collector stores from emitted details.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.device.databinding.DeviceOtherTypeFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.detail.struct.mapToOptionsUIData
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import dagger.hilt.android.AndroidEntryPoint

/**
 * 디바이스 조건의 기타 타입 데이터 포인트 옵션 리스트를 표시하는 Fragment
 * - 구조체 데이터 포인트의 속성을 설정 중일 때는 해당 속성의 옵션 리스트를 표시
 */
@AndroidEntryPoint
class DeviceOtherTypeFragment : TrackerFragment() {

    companion object {
        const val TAG = "DeviceOtherTypeFragment"
        const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        const val EXTRA_BIZ_TYPE = "extra_biz_type"

        /**
         * The tap handler reads these arguments back and falls back to the same default values, so
         * a fragment created without arguments behaves like one created with the defaults.
         */
        fun newInstance(
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            bizType: Int = 128,
        ) = DeviceOtherTypeFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_CONDITION_GENRE, conditionGenre)
                putInt(EXTRA_BIZ_TYPE, bizType)
            }
        }
    }

    override fun getPageName(): String = TAG

    private val viewModel by activityViewModels<ConditionDatapointListViewModel>()
    private lateinit var binding: DeviceOtherTypeFragmentBinding
    /**
     * The setter below writes this only while it is still null, so the first non-null detail fixes
     * it and later emissions cannot change it.
     */
    private var isStructDpPropertyConfig: Boolean? = null
    private var structDpConfigPropertyKey: String? = null
    /**
     * Treats an unset flag as false, so taps that arrive before any detail take the non-struct
     * path.
     */
    private fun isStructDpPropertyConfig(): Boolean? = isStructDpPropertyConfig ?: false
    /**
     * Writes only while the key is still null, so the first non-null property key wins.
     */
    private fun setStructDpConfigPropertyKey(propertyKey: String?) {
        structDpConfigPropertyKey ?: kotlin.run {
            structDpConfigPropertyKey = propertyKey
        }
    }
    private fun setStructDpPropertyConfig(isConfig: Boolean?) {
        isStructDpPropertyConfig ?: kotlin.run {
            isStructDpPropertyConfig = isConfig
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeviceOtherTypeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = OtherDatapointAdapter { key, isLaunch ->
            if (isStructDpPropertyConfig() == true) {
                // Relies on the collector having stored the key of the configuring property; the
                // option is written to that property before returning to the struct property list.
                viewModel.updateStructPropertyOptionsData(structDpConfigPropertyKey!!, key)
                viewModel.backToStructPropertyList(structDpConfigPropertyKey!!, true)
            } else {
                // isLaunch chooses between opening the calculation-type screen for this key and
                // saving the selection straight away.
                if (isLaunch) {
                    with (viewModel) {
                        gotoCalTypeFragment(key)
                    }
                } else {
                    viewModel.updateOtherDatapoint(key)
                    // Falls back to trigger style, and below to biz type 128, when arguments are
                    // missing, which matches the newInstance defaults.
                    val conditionGenre = arguments?.getInt(
                        EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER
                    ) ?: CONDITION_STYLE_TRIGGER
                    viewModel.saveDeviceCondition(
                        activity = requireActivity(),
                        conditionGenre = conditionGenre,
                        bizType = arguments?.getInt(
                            EXTRA_BIZ_TYPE, 128
                        ) ?: 128
                    )
                }
            }
        }
        binding.rvOtherDatapoint.adapter = adapter

        // Collection pauses while the view is below STARTED and is tied to the view lifecycle
        // rather than the fragment's.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.datapointDetail.collect { detail ->
                detail ?: return@collect
                val isStruct = detail.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT
                setStructDpPropertyConfig(isStruct)
                if (isStruct) {
                    detail.structTypeData
                        ?.properties
                        ?.apply {
                            // Only the first property with configuring set to true is shown; if
                            // there is none, the adapter keeps its current list.
                            firstOrNull { it.configuring == true }?.let {
                                setStructDpConfigPropertyKey(it.basicData.propertyKey)
                                adapter.submitList(it.optionsData?.propertyValues?.map {
                                    it.mapToOptionsUIData()
                                })
                            }
                        }
                } else {
                    // A null otherTypeData also leaves the currently shown list unchanged.
                    detail.otherTypeData?.let { otherTypeData ->
                        adapter.submitList(otherTypeData.map {
                            it.mapToOptionsUIData()
                        })
                    }
                }
            }
        }

    }

}
