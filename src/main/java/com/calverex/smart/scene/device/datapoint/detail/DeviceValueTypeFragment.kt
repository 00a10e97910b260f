/*
 * Lets the user edit the numeric value of a scene condition datapoint, either a plain value-type
 * datapoint or the one property being configured inside a struct datapoint. All data is read from
 * and written to the activity-scoped ConditionDatapointListViewModel. onViewCreated collects
 * datapointDetail and, on each emission, fills the operator list and shows one of two editors: an
 * hour/minute/second picker for the countdown input types, or a seek bar with a typed value field.
 * Seek-bar drags write progress straight into the held data, picker changes push a total in
 * seconds through updateTimeValueData, and typed text is clamped and snapped to the step grid when
 * the soft keyboard closes. initListener needs the inflated binding, so onCreateView inflates
 * first and calls it second.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.DeviceValueTypeFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.device.SchemaExt
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.uispecs.component.util.PercentUtils
import com.calverex.smart.uispecs.component.util.TimeTransferUtils
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.pow

/**
 * Implements DeviceValueTypeFragmentBridge so the host activity can forward touches to
 * dispatchTouchFromActivity. A tap outside the value field then drops its focus and hides the
 * keyboard.
 */
@AndroidEntryPoint
class DeviceValueTypeFragment : Fragment(), DeviceValueTypeFragmentBridge {

    /**
     * Assigned in onCreateView. Any listener that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DeviceValueTypeFragmentBinding
    /**
     * Scoped to the activity, so this fragment shares one instance with its host and with any
     * other fragments that use the same view model.
     */
    private val viewModel by activityViewModels<ConditionDatapointListViewModel>()
    /**
     * Obtained in initListener. Its visibility listener is detached again in onDestroyView.
     */
    private var keyboardStateObserver: KeyboardStateObserver? = null
    private var mTextWatcher: TextWatcher? = null
    /**
     * Built lazily in inputSeekData, and only for a scale above zero. The same instance is then
     * reused, which lets the contains check in inputSeekData recognise it on later emissions.
     */
    private var filter: InputFilter? = null
    /**
     * Both stay null until their setters are first called with a non-null value, and those setters
     * ignore every later value.
     */
    private var structDpConfigPropertyKey: String? = null
    private var isStructDpPropertyConfig: Boolean? = null

    /**
     * Cleared by the first onKeyboardHide call, which then returns without touching the field or
     * the view model.
     */
    private var isFirstOpen = true

    /**
     * Reads the hour, minute and second wheels in that order and passes them to
     * TimeTransferUtils.hmsToS. Any exception, such as a wheel id missing from the picker, makes
     * the result 0.
     */
    private fun getCountDownValue(): Int {
        try {
            val picker = binding.timeNumberPicker
            val seconds = intArrayOf(
                picker.findViewById<NumberPicker>(R.id.np_hour).value,
                picker.findViewById<NumberPicker>(R.id.np_minute).value,
                picker.findViewById<NumberPicker>(R.id.np_second).value)
            return TimeTransferUtils.hmsToS(seconds)
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * Returns at once when the fragment is not attached, because both listeners need
     * requireActivity and requireContext. It registers the keyboard listener that styles and
     * commits the typed value, and a text watcher that shrinks the font to fit.
     */
    private fun initListener() {
        if (!isAdded) return
        keyboardStateObserver =
            KeyboardStateObserver.getKeyboardStateObserver(requireActivity())
        keyboardStateObserver?.setKeyboardVisibilityListener(object :
            KeyboardStateObserver.OnKeyboardVisibilityListener {
            // Switches the field to the red background and theme colour m1 while the keyboard is
            // up. onKeyboardHide restores the black style.
            override fun onKeyboardShow() {
                L.d(TAG, "onKeyboardShow")
                binding.tvDeviceValue.apply {
                    background = ContextCompat.getDrawable(
                        this@DeviceValueTypeFragment.requireContext(),
                        R.drawable.scene_bg_display_value_red
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            this@DeviceValueTypeFragment.requireContext(),
                            R.color.thing_theme_color_m1
                        )
                    )
                }
            }

            // A value above the Int range becomes Int.MAX_VALUE and one below becomes
            // Int.MIN_VALUE, which the clamp in dealInputValue then turns into targetMax or targetMin.
            private fun safeToInt(decimal: BigDecimal): Int {
                // The comparisons use BigDecimal.compareTo, so scale does not matter. toInt drops
                // any fraction toward zero: with scale 0 and no input filter installed, typing
                // "1.5" gives 1.5 × 1 = 1.5, which becomes 1.
                return if (decimal <= BigDecimal(Int.MAX_VALUE) && decimal >= BigDecimal(Int.MIN_VALUE)) {
                    decimal.toInt()
                } else if (decimal < BigDecimal(Int.MIN_VALUE)) {
                    Int.MIN_VALUE
                } else {
                    Int.MAX_VALUE
                }
            }

            // Parses the field text, scales it to an integer, clamps it to the target range and
            // snaps it up to the step grid. It then rewrites the field with normalised text, shows
            // or hides the step tip, and returns the value in the units the caller expects:
            // percent for the two percent types, the raw scaled integer otherwise.
            private fun dealInputValue(
                deviceDpValueType: DeviceDpValueType,
                valueTypeData: ValueTypeData,
            ): Int {
                // For the percent types the bounds are max and min converted to percent, so they
                // can be compared with the percent the user typed. For every other type they are
                // the raw bounds.
                val targetMax: Int
                val targetMin: Int
                when (deviceDpValueType) {
                    DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                        targetMax = PercentUtil.valueToPercentFromOne(
                            valueTypeData.max, valueTypeData.min, valueTypeData.max
                        )
                        targetMin = PercentUtil.valueToPercentFromOne(
                            valueTypeData.min, valueTypeData.min, valueTypeData.max
                        )
                    }

                    DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> {
                        targetMax = PercentUtil.valueToPercent(
                            valueTypeData.max, valueTypeData.min, valueTypeData.max
                        )
                        targetMin = PercentUtil.valueToPercent(
                            valueTypeData.min, valueTypeData.min, valueTypeData.max
                        )
                    }

                    else -> {
                        targetMax = valueTypeData.max
                        targetMin = valueTypeData.min
                    }
                }
                val inputText = binding.tvDeviceValue.text.toString()

                L.d(TAG, "input text: $inputText")

                var tip = false
                val resultValue: Int
                // && binds tighter than ||, so only an empty text or exactly "-" takes this
                // branch. Both yield targetMin.
                if (inputText.isEmpty() || inputText.length == 1 && inputText.contains("-")) {
                    resultValue = targetMin
                } else {
                    // Example: "23.4" with scale 1 gives 23.4 × 10 = 234. Text that is not a
                    // number, such as "-.", throws in toBigDecimal and falls back to targetMin.
                    val currentValueNum: Int = try {
                        val scaledBigDecimal = inputText.toBigDecimal().multiply(
                            BigDecimal(
                                10.0.pow(valueTypeData.scale)
                            )
                        )
                        L.d(TAG, "original input text after scale: $scaledBigDecimal")
                        safeToInt(scaledBigDecimal)
                    } catch (e: Exception) {
                        targetMin
                    }

                    L.d(TAG, "input text scale(safeToInt): $currentValueNum")

                    // Out-of-range values are clamped without showing the tip. Only in-range
                    // values that are not a multiple of step go through the snapping loop.
                    resultValue = when {
                        currentValueNum > targetMax -> targetMax
                        currentValueNum < targetMin -> targetMin
                        else -> {
                            var roundedValue = currentValueNum
                            if (currentValueNum % valueTypeData.step != 0) {
                                // Kotlin integer division truncates toward zero, so the grid is
                                // made of multiples of step counted from zero, not from min.
                                // Example: step 5, min 0, max 100, input 23 gives a start of 20;
                                // 20 is below 23, so the loop moves on, and 25 exceeds 23, so the
                                // result is 25 with the tip shown. Input -7 starts at -5 and snaps
                                // to -5.
                                var valueStart = (currentValueNum / valueTypeData.step) * valueTypeData.step
                                L.i(TAG, "start value: $valueStart")
                                // walk the step grid until the input is reached or exceeded
                                while (valueStart <= valueTypeData.max) {
                                    // Each grid point is converted into the same units as
                                    // currentValueNum before the comparisons below. For the
                                    // percent types that means percent; otherwise the point is
                                    // used as is.
                                    val valueSize = when (deviceDpValueType) {
                                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> {
                                            PercentUtil.valueToPercent(
                                                valueStart, valueTypeData.min, valueTypeData.max
                                            )
                                        }

                                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                                            PercentUtil.valueToPercentFromOne(
                                                valueStart, valueTypeData.min, valueTypeData.max
                                            )
                                        }

                                        else -> {
                                            valueStart
                                        }
                                    }
                                    if (currentValueNum == valueSize) {
                                        break
                                    }
                                    if (currentValueNum < valueSize) {
                                        L.i(
                                            TAG, "currentValueNum rounded up to: $valueSize"
                                        )
                                        tip = true
                                        roundedValue = valueSize
                                        break
                                    }
                                    // Stops when the next step would pass max. Example: step 5,
                                    // max 98, input 97 starts at 95, is not reached there, and 100
                                    // > 98, so the result is targetMax, 98, with the tip shown.
                                    if (valueStart + valueTypeData.step > valueTypeData.max) {
                                        tip = true
                                        roundedValue = targetMax
                                        break
                                    }
                                    valueStart += valueTypeData.step
                                }
                            }
                            roundedValue
                        }
                    }
                }

                // Percent types show the bare integer. Other types divide by 10^scale and print
                // exactly scale decimals with Locale.US, which keeps "." as the separator that
                // toBigDecimal and the input filter split on. Example: 234 with scale 1 prints
                // "23.4"; with scale 0 the format is "%.0f".
                val realViewText = when (deviceDpValueType) {
                    DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1, DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> resultValue.toString()
                    else -> {
                        val value = resultValue / 10.0.pow(valueTypeData.scale)
                        val fm = "%." + valueTypeData.scale + "f"
                        val out = String.format(Locale.US, fm, value)

                        L.d(
                            TAG,
                            "value: $value, out: $out"
                        )
                        out
                    }
                }
                // Setting the text runs the text watcher again, which resizes the font for the
                // normalised text.
                binding.tvDeviceValue.text = realViewText
                // INVISIBLE rather than GONE keeps the tip's space in the layout, so showing it
                // does not shift other views.
                binding.tvValueTip.visibility = if (tip) View.VISIBLE else View.INVISIBLE
                return resultValue
            }

            // Restores the black idle style and then commits the typed value to the view model.
            // The first call after the fragment opens is skipped.
            override fun onKeyboardHide() {
                L.d(TAG, "onKeyboardHide")
                // Ignore when opened for the first time
                if (isFirstOpen) {
                    isFirstOpen = false
                    return
                }
                // Nothing is styled or committed while the view model holds no datapoint.
                val selectedDp = viewModel.datapointDetail.value ?: return
                binding.tvDeviceValue.apply {
                    background = ContextCompat.getDrawable(
                        this@DeviceValueTypeFragment.requireContext(),
                        R.drawable.scene_bg_display_value_black
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            this@DeviceValueTypeFragment.requireContext(),
                            R.color.thing_theme_color_b6_n1
                        )
                    )
                }
                // The struct branch builds a ValueTypeData from the configuring property, with
                // value falling back to min. It runs it as DP_VALUE_TYPE_NORMAL, so no percent
                // conversion applies, and stores the result under the latched property key.
                if (selectedDp.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT) {
                    val itemData = selectedDp.structTypeData?.properties?.firstOrNull { itemData ->
                        itemData.basicData.propertyKey == structDpConfigPropertyKey
                    }
                    itemData?.valueData?.apply {
                        val mockValueTypeData = ValueTypeData(
                            value = value ?: min, operators = operators,
                            unit = unit, min = min,
                            scale = scale, max = max,
                            step = step
                        )
                        L.d(TAG, "mock valueTypeData: $mockValueTypeData")
                        val currentValueNum = dealInputValue(
                            DeviceDpValueType.DP_VALUE_TYPE_NORMAL,
                            mockValueTypeData
                        )
                        L.i(TAG, "currentValueNum: $currentValueNum")
                        viewModel.updateStructPropertyValueData(
                            structDpConfigPropertyKey!!,
                            propertyValue = currentValueNum
                        )
                    }
                } else {
                    // Value-type datapoints without valueTypeData are not committed. For the
                    // percent types the returned percent is converted back to a raw value before
                    // updateValueData; PERCENT_1 uses PercentUtil and PERCENT uses the ui-spec
                    // PercentUtils.
                    val valueTypeData = selectedDp.valueTypeData ?: return
                    val deviceDpValueType = DeviceUtil.getDeviceDpValueType(
                        selectedDp.deviceId, selectedDp.datapointId.toInt()
                    )
                    val currentValueNum = dealInputValue(deviceDpValueType, valueTypeData)
                    when (deviceDpValueType) {
                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> viewModel.updateValueData(
                            PercentUtil.percentToValueFromOne(
                                currentValueNum, valueTypeData.min, valueTypeData.max
                            )
                        )

                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> viewModel.updateValueData(
                            PercentUtils.percentToValue(
                                currentValueNum, valueTypeData.min, valueTypeData.max
                            )
                        )

                        else -> viewModel.updateValueData(currentValueNum)
                    }
                }

            }
        })
        mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int,
            ) {
                L.d(
                    TAG,
                    "onTextChanged, s: $s, start: $start, before: $before, count: $count"
                )
                // The width left for text is the field's maxWidth minus its total start and end
                // padding.
                val maxTextWidth = binding.tvDeviceValue.maxWidth -
                        (binding.tvDeviceValue.totalPaddingStart + binding.tvDeviceValue.totalPaddingEnd)
                // start at 40dp and shrink until the text fits
                var textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40f, this@DeviceValueTypeFragment.resources.displayMetrics
                )
                val paint = TextPaint(binding.tvDeviceValue.paint)
                paint.textSize = textSize
                // Shrinks by one pixel per pass until the measured width of the new text fits. A
                // copy of the field's paint is used, so the field itself changes only once, at the
                // end.
                while (paint.measureText(s.toString()) > maxTextWidth) {
                    textSize -= 1.0f
                    paint.textSize = textSize
                }
                L.d(TAG, "onTextChanged, finalTextSize: $textSize")
                // The size is applied in pixels because applyDimension has already converted the
                // 40dp start value to pixels.
                binding.tvDeviceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            override fun afterTextChanged(editable: Editable) {
                // A lone "." or "+" is cleared, so parsing never sees one by itself. Clearing runs
                // the watcher again with an empty text, which does not match this check.
                if (editable.length == 1 && (editable[0] == '.' || editable[0] == '+')) {
                    binding.tvDeviceValue.text = ""
                }
                L.d(TAG, "afterTextChanged, finalText: $editable")
            }
        }
        binding.tvDeviceValue.addTextChangedListener(mTextWatcher)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initListener runs, because every listener it creates reads
        // binding.
        binding = DeviceValueTypeFragmentBinding.inflate(inflater, container, false)
        initListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the keyboard listener registered in initListener; its callbacks use binding and
        // requireContext.
        keyboardStateObserver?.removekeyboardVisibilityListener()
    }

    /**
     * Sets up the countdown picker. The time type is 0 when showSecond is true ("countdown") and 1
     * otherwise ("countdown1"). Each wheel's change listener sends the recomputed total from
     * getCountDownValue to the view model; a wheel id that is not found is simply skipped.
     */
    private fun inputPickerData(
        valueData: ValueTypeData, showSecond: Boolean,
    ) {
        binding.timeNumberPicker.apply {
            setTimeType(if (showSecond) 0 else 1)
            setFormatter { value ->
                TimeUtil.secondToShowText(value.toInt())
            }
            // The range is taken from valueData's min and max, and the wheels start at
            // valueData.value.
            setMaxValue(valueData.max)
            setMinValue(valueData.min)
            setCurrentValue(valueData.value)
            findViewById<NumberPicker?>(R.id.np_hour)?.setOnValueChangedListener { _, _, _ ->
                viewModel.updateTimeValueData(
                    getCountDownValue()
                )
            }
            findViewById<NumberPicker?>(R.id.np_minute)?.setOnValueChangedListener { _, _, _ ->
                viewModel.updateTimeValueData(
                    getCountDownValue()
                )
            }
            findViewById<NumberPicker?>(R.id.np_second)?.setOnValueChangedListener { _, _, _ ->
                viewModel.updateTimeValueData(
                    getCountDownValue()
                )
            }
        }
    }

    /**
     * Lays out and fills the seek-bar editor. inputType and inputStyle default to null for struct
     * properties and for datapoints without a SchemaExt, which gives the plain raw-value layout
     * with the text field and range labels.
     */
    private fun inputSeekData(
        valueData: ValueTypeData, inputType: String? = null,
        inputStyle: String? = null,
    ) {
        // The "bright" and "temp" styles swap the text field and range labels for start and end
        // icons, and move the bar between those icons.
        val isBrightOrTemp = (inputStyle == "bright" || inputStyle == "temp")
        if (isBrightOrTemp) {
            binding.sbDeviceValue.setIndicatorPopupEnabled(true)
            // place the seek bar between the start and end icons
            ConstraintSet().apply {
                clone(binding.clSeek)
                connect(
                    R.id.sb_device_value,
                    ConstraintSet.START,
                    R.id.iv_device_start,
                    ConstraintSet.END,
                    0
                )
                connect(
                    R.id.sb_device_value,
                    ConstraintSet.END,
                    R.id.iv_device_end,
                    ConstraintSet.START,
                    0
                )
            }.applyTo(binding.clSeek)
        } else {
            // Other styles attach the bar to both parent edges with the p9 dimension as the
            // margin.
            ConstraintSet().apply {
                clone(binding.clSeek)
                connect(
                    R.id.sb_device_value, ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.START,
                    resources.getDimensionPixelSize(
                        R.dimen.thing_theme_dimen_p9
                    )
                )
                connect(
                    R.id.sb_device_value,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    resources.getDimensionPixelSize(
                        R.dimen.thing_theme_dimen_p9
                    )
                )
            }.applyTo(binding.clSeek)
        }

        binding.tvDeviceValue.isVisible = !isBrightOrTemp
        binding.tvValueUnit.isVisible = !isBrightOrTemp
        binding.tvRangeStart.isVisible = !isBrightOrTemp
        binding.tvRangeEnd.isVisible = !isBrightOrTemp
        binding.ivDeviceStart.isVisible = isBrightOrTemp
        binding.ivDeviceEnd.isVisible = isBrightOrTemp

        // Turns the step into display units for the tip. Example: step 5 with scale 1 gives 0.5,
        // shown as "0.5". This format uses the default locale, so the separator follows the device
        // locale.
        val valueStep = (valueData.step.toDouble() / 10.0.pow(valueData.scale))
        val valueStepFm = "%." + valueData.scale + "f"
        val valueStepSwitch = String.format(valueStepFm, valueStep)

        // The step text replaces a literal "%s" in the string resource instead of going through
        // getString's format arguments.
        binding.tvValueTip.text = this.getString(R.string.thing_scene_value_tip)
            .replace("%s", valueStepSwitch)

        // Percent types show 0..100 or 1..100 on the bar with a step of 1. The raw value is
        // converted to percent for both the field and the bar.
        when (inputType) {
            "percent", "percent1" -> {
                when (inputStyle) {
                    "bright" -> {
                        binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_bright_start)
                        binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_bright_end)
                    }

                    "temp" -> {
                        binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_temp_start)
                        binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_temp_end)
                    }
                }
                // Percent types use progress type 1. Raw bright and temp bars use 0, which
                // onViewCreated also sets as the default.
                binding.sbDeviceValue.setProgressType(1)
                binding.sbDeviceValue.setMax(100)
                when (inputType) {
                    "percent" -> {
                        // "percent" spans 0–100% and "percent1" spans 1–100%. Their minimums and
                        // range labels follow that difference.
                        val valuePercent = PercentUtil.valueToPercent(
                            valueData.value, valueData.min, valueData.max
                        )
                        binding.tvDeviceValue.text = valuePercent.toString()
                        binding.sbDeviceValue.setProgress(valuePercent, false)
                        binding.sbDeviceValue.setMin(0)
                        binding.tvRangeStart.text = "0%"
                        binding.tvRangeEnd.text = "100%"
                        binding.tvValueUnit.text = "%"
                    }

                    "percent1" -> {
                        val valuePercent = PercentUtil.valueToPercentFromOne(
                            valueData.value, valueData.min, valueData.max
                        )
                        binding.tvDeviceValue.text = valuePercent.toString()
                        binding.sbDeviceValue.setProgress(valuePercent, false)
                        binding.sbDeviceValue.setMin(1)
                        binding.tvRangeStart.text = "1%"
                        binding.tvRangeEnd.text = "100%"
                        binding.tvValueUnit.text = "%"
                    }
                }

                binding.sbDeviceValue.setStep(1)
            }

            else -> {
                when (inputStyle) {
                    "bright" -> {
                        binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_bright_start)
                        binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_bright_end)
                        binding.sbDeviceValue.setProgressType(0)
                    }

                    "temp" -> {
                        binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_temp_start)
                        binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_temp_end)
                        binding.sbDeviceValue.setProgressType(0)
                    }
                }
                // Raw values: bright and temp bars get step, scale, unit and range directly. Other
                // styles also fill the field and range labels through commonDpUnitFormat, with the
                // last flag false for the current value and true for the two range ends.
                when (isBrightOrTemp) {
                    true -> {
                        binding.sbDeviceValue.setStep(valueData.step)
                        binding.sbDeviceValue.setScale(valueData.scale)
                        binding.sbDeviceValue.setUnit(valueData.unit)
                        binding.sbDeviceValue.setMin(valueData.min)
                        binding.sbDeviceValue.setMax(valueData.max)
                        binding.sbDeviceValue.setProgress(valueData.value, false)
                    }

                    else -> {
                        binding.tvDeviceValue.text = TempUtil.commonDpUnitFormat(
                            valueData.value.toString(), valueData.scale, valueData.unit, false, false
                        )
                        binding.tvRangeStart.text = TempUtil.commonDpUnitFormat(
                            valueData.min.toString(), valueData.scale, valueData.unit, false, true
                        )
                        binding.tvRangeEnd.text = TempUtil.commonDpUnitFormat(
                            valueData.max.toString(), valueData.scale, valueData.unit, false, true
                        )
                        binding.tvValueUnit.text = valueData.unit
                        binding.sbDeviceValue.setStep(valueData.step)
                        binding.sbDeviceValue.setScale(valueData.scale)
                        binding.sbDeviceValue.setMin(valueData.min)
                        binding.sbDeviceValue.setMax(valueData.max)
                        binding.sbDeviceValue.setUnit(valueData.unit)
                        binding.sbDeviceValue.setTargetUnit(valueData.unit)
                        binding.sbDeviceValue.setProgress(valueData.value, false)
                    }
                }
            }
        }

        // The decimal-place filter exists only for scales above zero; with scale 0, any fraction
        // is dropped later in dealInputValue. The instance is built once, so its scale check keeps
        // the valueData from the call that first created it.
        if (valueData.scale > 0) {
            filter = filter ?: object : InputFilter {
                override fun filter(
                    source: CharSequence?, start: Int, end: Int,
                    dest: Spanned?, dstart: Int, dend: Int,
                ): CharSequence? {
                    // The candidate text is the old text with the range dstart..dend replaced by
                    // the new chunk.
                    val sourcePeelString = "" + (dest ?: "").replaceRange(
                        dstart, dend, source?.subSequence(start, end) ?: ""
                    )
                    if (sourcePeelString.isEmpty()) return null
                    val floatSpiltResult = sourcePeelString.split(".")
                    if (floatSpiltResult.size > 1) {
                        if (floatSpiltResult[1].length > valueData.scale) {
                            L.w(TAG, "Input prohibited")
                            return ""
                        }
                    }
                    return null
                }
            }
        }
        // Replaces every existing filter on the field with this one, but only when it is not
        // already installed, so repeated emissions do not reinstall it.
        filter?.let {
            val istInput = binding.tvDeviceValue.filters
            if (!istInput.contains(it)) {
                L.d(TAG, "add InputFilter")
                binding.tvDeviceValue.filters = arrayOf(it)
            }
        }
    }

    /**
     * Returns false while attached if the soft keyboard is not showing. Otherwise, for an
     * EditText, it returns true when ev.x or ev.y falls outside the view's box in window
     * coordinates. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private fun isShouldHideKeyboard(v: View?, ev: MotionEvent): Boolean {
        if (isAdded && !KeyboardStateObserver.isSoftShowing(requireActivity())) return false
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    /**
     * Does nothing for a null token. HIDE_NOT_ALWAYS is the flag passed to
     * hideSoftInputFromWindow.
     */
    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val inputMethodManager =
                this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                token, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Compares the raw screen position with the field's global visible rectangle. A touch outside
     * clears focus, hides the keyboard and returns true, telling the host the touch was handled.
     * Every other touch, and any view that is not an EditText, returns false.
     */
    override fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean {
        if (v is EditText) {
            val outRect = Rect()
            v.getGlobalVisibleRect(outRect)
            if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                L.i(TAG, "dispatchTouchFromActivity: clearFocus&hide keyboard")
                v.clearFocus()
                hideKeyboard(v.windowToken)
                return true
            }
        }
        return false
    }

    /**
     * Treats an unset flag as false, so the nullable return is never actually null.
     */
    private fun isStructDpPropertyConfig(): Boolean? = isStructDpPropertyConfig ?: false

    /**
     * Only the first non-null key sticks. Example: if the first struct emission latches "a", a
     * later "b" is ignored, and the key stays "a" for this fragment instance.
     */
    private fun setStructDpConfigPropertyKey(structDpConfigPropertyKey: String?) {
        if (this.structDpConfigPropertyKey == null) {
            this.structDpConfigPropertyKey = structDpConfigPropertyKey
        }
    }

    private fun setStructDpPropertyConfig(isStructDpPropertyConfig: Boolean?) {
        if (this.isStructDpPropertyConfig == null) {
            this.isStructDpPropertyConfig = isStructDpPropertyConfig
        }
    }

    /**
     * If the floater is already showing, this replaces any pending hide with one 1 s from now. If
     * it is not, it posts a show after 100 ms and a hide after 1500 ms. isShowBarFloatView flips
     * only when the handler runs these messages, not when they are posted.
     */
    private fun showFloater(dragSeekBar: SeekBar) {
        if (isShowBarFloatView) {
            mHandler.removeMessages(WHAT_HIDE_FLOATER)
            val message: Message = mHandler.obtainMessage()
            message.obj = dragSeekBar
            message.what = WHAT_HIDE_FLOATER
            mHandler.sendMessageDelayed(message, 1000L)
        } else {
            val showMessage: Message = mHandler.obtainMessage()
            showMessage.obj = dragSeekBar
            showMessage.what = WHAT_SHOW_FLOATER
            val hideMessage: Message = mHandler.obtainMessage()
            hideMessage.obj = dragSeekBar
            hideMessage.what = WHAT_HIDE_FLOATER
            mHandler.sendMessageDelayed(showMessage, 100L)
            mHandler.sendMessageDelayed(hideMessage, 1500L)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs when an operator is picked. In struct mode the operator goes to
        // updateStructPropertyValueData together with the property's current value, or its min
        // when the value is unset. Otherwise it goes to changeValueOperator.
        val deviceOperatorAdapter = DeviceValueAdapter {
            if (isStructDpPropertyConfig() == true) {
                val valueDp = viewModel.datapointDetail.value
                val valueData =
                    valueDp?.structTypeData?.properties?.find { it.basicData.propertyKey == structDpConfigPropertyKey }?.valueData
                val initValue = valueData?.value ?: valueData?.min
                viewModel.updateStructPropertyValueData(
                    structDpConfigPropertyKey!!,
                    it,
                    initValue
                )
            } else {
                viewModel.changeValueOperator(it)
            }
        }
        binding.rvDeviceOperator.adapter = deviceOperatorAdapter
        val seekbar = binding.sbDeviceValue
        seekbar.setIndicatorPopupEnabled(false)
        // Only user drags write back. Struct properties get the raw progress stored in their
        // value. Value datapoints with a SchemaExt are converted from percent for "percent" and
        // "percent1". With no schema, progress is stored as is; a schema that is not a SchemaExt
        // leaves the value unchanged. These writes change the held objects in place instead of
        // going through the view model's update calls.
        seekbar.setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                val viewData = viewModel.datapointDetail.value
                if (viewData != null) {
                    if (viewData.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT) {
                        viewData.structTypeData?.properties?.find { it.basicData.propertyKey == structDpConfigPropertyKey }?.valueData?.value =
                            progress
                    } else {
                        viewData.valueTypeData?.apply {
                            val dpSchema =
                                DeviceUtil.getSchemaMap(viewData.deviceId)[viewData.datapointId.toInt()]
                            if (dpSchema != null) {
                                val schemaExt = dpSchema as? SchemaExt
                                schemaExt?.let {
                                    when (it.inputType) {
                                        "percent" -> this.value = PercentUtils.percentToValue(
                                            progress, this.min, this.max
                                        )

                                        "percent1" -> this.value = PercentUtil.percentToValueFromOne(
                                            progress, this.min, this.max
                                        )

                                        else -> this.value = progress
                                    }
                                }
                            } else {
                                this.value = progress
                            }
                        }
                    }

                    // The field is only refreshed while visible, which excludes the bright and
                    // temp layouts. It shows the progress formatted with the datapoint's scale and
                    // unit.
                    if (binding.tvDeviceValue.isVisible) {
                        binding.tvDeviceValue.text = if (viewData.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT) {
                                viewData.structTypeData?.properties?.find { it.basicData.propertyKey == structDpConfigPropertyKey }
                                    ?.let {
                                        TempUtil.commonDpUnitFormat(
                                            progress.toString(),
                                            it.valueData!!.scale,
                                            it.valueData!!.unit,
                                            false,
                                            false
                                        )
                                    }
                            } else {
                                viewData.valueTypeData?.let {
                                    TempUtil.commonDpUnitFormat(
                                        progress.toString(), it.scale, it.unit, false, false
                                    )
                                }
                            }
                    }
                }
                // Any progress change, from the user or not, hides the step tip that
                // dealInputValue may have shown.
                binding.tvValueTip.visibility = View.INVISIBLE
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        seekbar.setThumbColor(
            Color.WHITE,
            ThingTheme.B6().n5
        )
        seekbar.setIndicatorTextColor(
            ThingTheme.B6().N5().n1
        )
        seekbar.setTrackColor(
            ThingTheme.B6().n7
        )
        // Default progress type. inputSeekData may replace it for percent, bright and temp bars.
        seekbar.setProgressType(0)

        // Collection is tied to the view lifecycle: it runs while the view is at least STARTED and
        // ends when the view is destroyed. Each emission reconfigures the editor from scratch.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.datapointDetail.collect {
                if (it == null) return@collect

                L.d(TAG, "datapointDetail on collect: $it")
                // Struct datapoints take the struct path. The first emission fixes the mode for
                // the fragment's life, because setStructDpPropertyConfig ignores later values.
                val isRegisterMode =
                    it.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT
                setStructDpPropertyConfig(isRegisterMode)

                if (isRegisterMode) {
                    // Uses the first property marked configuring. A null value is set to min in
                    // the held object itself before a ValueTypeData copy is sent to inputSeekData
                    // with default type and style, so struct properties always get the plain
                    // seek-bar editor.
                    it.structTypeData?.properties?.find { it.configuring == true }?.apply {
                        setStructDpConfigPropertyKey(basicData.propertyKey)
                        valueData?.apply {
                            deviceOperatorAdapter.submitList(operators)
                            if (this.value == null) {
                                this.value = min
                            }
                            val currentValueNum = this.value!!
                            val mockValueTypeData = ValueTypeData(
                                value = currentValueNum, operators = operators,
                                unit = unit, min = min,
                                scale = scale, max = max,
                                step = step
                            )
                            inputSeekData(mockValueTypeData)
                        }
                    }
                } else {
                    // A value datapoint without valueTypeData is skipped. The schema for this
                    // device and datapoint id decides the editor.
                    val valueTypeData = it.valueTypeData ?: return@collect
                    deviceOperatorAdapter.submitList(valueTypeData.operators)
                    DeviceUtil.getSchemaMap(it.deviceId)[it.datapointId.toInt()]?.let {
                        val schemaExt = it as? SchemaExt
                        schemaExt?.let {
                            // "countdown" and "countdown1" show the picker; every other input type
                            // shows the seek bar. Because clSeek is visible exactly when clPicker
                            // is gone, only one editor is ever set up.
                            binding.clPicker.isVisible =
                                (it.inputType == "countdown" || it.inputType == "countdown1")
                            binding.clSeek.isVisible = binding.clPicker.isGone
                            if (binding.clPicker.isVisible) {
                                inputPickerData(
                                    valueTypeData, it.inputType == "countdown"
                                )
                            }
                            if (binding.clSeek.isVisible) {
                                inputSeekData(
                                    valueTypeData, it.inputType, it.inputStyle
                                )
                            }
                        }
                    } ?: kotlin.run {
                        // Reached when no schema is found, and also when the schema is not a
                        // SchemaExt, because the inner let then yields null. Both cases get the
                        // plain seek bar.
                        inputSeekData(valueTypeData)
                    }
                }
            }
        }
    }

    /**
     * The companion holds isShowBarFloatView, so the flag is shared by every instance of this
     * fragment and by every FloaterHandler.
     */
    companion object {
        const val TAG = "DeviceValueTypeFragment"
        private const val WHAT_SHOW_FLOATER: Int = 1
        private const val WHAT_HIDE_FLOATER: Int = 2
        private var isShowBarFloatView: Boolean = false
    }

    /**
     * Each fragment instance has its own handler on the main looper. showFloater posts to it.
     */
    private val mHandler: Handler = FloaterHandler()

    /**
     * A nested class, not an inner one, so it holds no fragment reference. It takes the seek bar
     * from msg.obj, shows or hides its floater, and updates the shared flag to match.
     */
    class FloaterHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_SHOW_FLOATER -> {
                    val seekBar = msg.obj as SeekBar
                    seekBar.showFloater()
                    isShowBarFloatView = true
                }

                WHAT_HIDE_FLOATER -> {
                    val seekBar = msg.obj as SeekBar
                    seekBar.hideFloater()
                    isShowBarFloatView = false
                }
            }
            super.handleMessage(msg)
        }
    }
}
