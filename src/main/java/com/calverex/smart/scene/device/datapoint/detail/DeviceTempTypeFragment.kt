/*
 * Renders a temperature condition editor made of a list of operator chips and a seek bar. The
 * bar's progress is an index into the shared view model's temperature lists, not a raw
 * temperature. User edits are pushed into the activity-scoped view model, and the fragment redraws
 * from its datapointDetail flow. Two local flags mark whether the next emission came from the
 * user's own edit, so that emission does not reset the bar.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.device.databinding.DeviceTempTypeFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.uispecs.component.SeekBar
import dagger.hilt.android.AndroidEntryPoint

/**
 * 设备条件（温度类型）
 */
@AndroidEntryPoint
class DeviceTempTypeFragment: Hilt_DeviceTempTypeFragment() {
    lateinit var binding: DeviceTempTypeFragmentBinding
    /**
     * Scoped to the host activity, so this fragment shares one instance with other screens in the
     * same activity.
     */
    private val viewModel by activityViewModels<ConditionDatapointListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeviceTempTypeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 用户是否拖动过滑块
        var changeValue = false
        var changeOperator = false
        // Picking an operator sets changeOperator before updating the view model, so the emission
        // it triggers keeps the slider where it is.
        val operatorAdapter = DeviceValueAdapter { operator ->
            changeOperator = true
            viewModel.changeValueOperator(operator)
        }
        binding.rvDeviceOperator.adapter = operatorAdapter

        binding.sbDeviceValue.setIndicatorPopupEnabled(false)
        binding.sbDeviceValue.setOnProgressChangeListener(object: SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                if (!fromUser) return
                // The label comes from the scaled list at the progress index, so the text shows a
                // converted temperature rather than the step number.
                binding.tvDeviceValue.text = viewModel.tempConvertWithScaleRangeList?.get(progress)
                changeValue = true
                L.d("DeviceTempTypeFragment", "onProgressChanged, changeValue: $changeValue, now: $progress")
                viewModel.updateValueData(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Collection pauses whenever the view is not resumed and is tied to the view's lifecycle,
        // not the fragment's.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.datapointDetail.collect { data ->
                L.d("DeviceTempTypeFragment", "datapointDetail on collect, changeValue: $changeValue, changeOperator: $changeOperator")
                data?.let { detail ->
                    detail.valueTypeData?.let { valueData ->
                        operatorAdapter.submitList(valueData.operators)
                        // The slider is rebuilt only for emissions not caused by a drag or chip
                        // tap; otherwise it would snap back to the stored value during the user's
                        // own edit.
                        if (!changeValue && !changeOperator) {
                            binding.sbDeviceValue.setProgressType(0)
                            binding.sbDeviceValue.setStep(1)
                            binding.sbDeviceValue.setMin(0)
                            // Max is size minus one so each step maps to one list index: five
                            // entries give progress 0 to 4, and a null list gives 0.
                            binding.sbDeviceValue.setMax((viewModel.tempConvertRangeList?.size ?: 1) - 1)
                            binding.sbDeviceValue.setProgress(valueData.value, false)
                            binding.tvDeviceValue.text = viewModel.tempConvertWithScaleRangeList?.let { range ->
                                if (valueData.value >= 0 && valueData.value < range.size) {
                                    range[valueData.value]
                                } else {
                                    range[0] // Temperature range starts from index 0
                                }
                            }
                            binding.tvValueUnit.text = viewModel.showTempUnit
                            binding.tvRangeStart.text = "${viewModel.tempConvertWithScaleRangeList?.first()}${viewModel.showTempUnit}"
                            binding.tvRangeEnd.text = "${viewModel.tempConvertWithScaleRangeList?.last()}${viewModel.showTempUnit}"
                        }
                    }
                }
                // Both flags are cleared after every emission, so only the single emission that
                // follows a user change skips the reset.
                changeOperator = false
                changeValue = false
                L.d("DeviceTempTypeFragment", "reset to false")
            }
        }
    }
}
