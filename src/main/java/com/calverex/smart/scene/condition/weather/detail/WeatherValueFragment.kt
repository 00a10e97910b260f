/*
 * Lets the user pick one numeric weather condition value with a slider or an editable text field,
 * and keeps both in step with a view model shared with the activity. onCreateView inflates the
 * binding and registers a keyboard visibility listener. onViewCreated then wires the operator
 * list, the slider and the collection of weatherData. Typed text is checked only when the keyboard
 * hides: it is parsed, clamped to min/max, snapped to a step, written back and sent to the view
 * model. Touches the activity forwards from outside the text field clear focus and hide the
 * keyboard, so that check can run.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherValueFragmentBinding
import com.calverex.smart.scene.model.condition.WeatherValueData
import com.calverex.smart.uispecs.component.SeekBar

//天气 条件的范型卡片
class WeatherValueFragment : Fragment(), WeatherValueTypeFragmentBridge {
    /**
     * Set in onCreateView before initListener runs, because every listener below reads and writes
     * these views.
     */
    internal lateinit var binding: WeatherValueFragmentBinding
    /**
     * Scoped to the activity, so the weather data and value updates are shared with the rest of
     * the weather detail screens.
     */
    internal val viewModel: WeatherDetailViewModel by activityViewModels()

    /**
     * Makes the first keyboard-hide callback skip validation, since that callback may arrive
     * before the user has typed anything; it turns false after the first hide.
     */
    internal var isFirstOpen: Boolean = true

    /**
     * Added only while the keyboard is shown and removed on hide, so it reacts to typing but not
     * to the value written back after validation.
     */
    internal var mTextWatcher: TextWatcher? = null
    private var keyboardStateObserver: KeyboardStateObserver? = null
    /**
     * Does nothing when the view has no window token.
     */
    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val inputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(token, 2)
        }
    }
    /**
     * Runs from onCreateView; the isAdded guard matters because requireActivity would throw
     * otherwise.
     */
    private fun initListener() {
        if (!isAdded) { //未附加到activity时直接返回
            return
        }
        keyboardStateObserver = KeyboardStateObserver.getKeyboardStateObserver(requireActivity())
        keyboardStateObserver?.setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
            override fun onKeyboardHide() {
                if (!isFirstOpen) {
                    val weatherDetailModel = viewModel.weatherData.value
                    if (weatherDetailModel != null) {
                        // Removed first so that setting the validated text further down does not
                        // trigger the watcher.
                        binding.tvValue.removeTextChangedListener(mTextWatcher)
                        binding.tvValue.background = ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_black)
                        binding.tvValue.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.thing_theme_color_b6_n1
                            )
                        )

                        val weatherValueData: WeatherValueData? = weatherDetailModel.valueData
                        if (weatherValueData != null) {
                            //输入值超出最大值时取最大值
                            var finalValue = weatherValueData.max
                            // Empty text or a lone minus sign cannot be parsed, so min is used.
                            if (binding.tvValue.text.toString().isEmpty() ||
                                (binding.tvValue.text.toString().length == 1 && binding.tvValue.text.toString().contains("-"))) {
                                finalValue = weatherValueData.min
                            } else {
                                val devicePropertyValue: Int = try {
                                    // The number in the text, without any unit sign, is parsed as
                                    // a float and truncated, so "12.7" becomes 12. Any parse
                                    // failure is treated as min.
                                    Regex("-?\\d+(\\.\\d+)?").find(binding.tvValue.text.toString())!!.value.toFloat().toInt()
                                } catch (exception: Exception) {
                                    weatherValueData.min
                                }

                                if (devicePropertyValue <= weatherValueData.max) {
                                    if (devicePropertyValue >= weatherValueData.min) {
                                        // Walks from min in step increments and picks the first
                                        // step at or above the input, e.g. min -10, max 40, step 5
                                        // and input 12 go -10, -5, … 10, then 15 > 12 gives 15;
                                        // input 40 matches a step and stays 40.
                                        var stepValue = weatherValueData.min
                                        //对齐step（并非多选的value value只是一个选中值 所以是单选 但是需要满足step要求）
                                        while (true) {
                                            if (stepValue > weatherValueData.max || devicePropertyValue == stepValue) {
                                                finalValue = devicePropertyValue
                                                break
                                            }
                                            //输入值落在两个step之间 取较大的step值
                                            if (devicePropertyValue < stepValue) {
                                                finalValue = stepValue
                                                break
                                            }
                                            //下一个step超出最大值 取最大值
                                            if ((stepValue + weatherValueData.step) > weatherValueData.max) {
                                                break
                                            }
                                            stepValue += weatherValueData.step
                                        }
                                    } else {
                                        // Values below min become min; values above max keep the
                                        // max fallback.
                                        finalValue = weatherValueData.min
                                    }
                                }
                            }
                            // Writes the result back so the field shows the value that is actually
                            // stored, without any unit sign.
                            binding.tvValue.text = "" + finalValue
                            viewModel.updateValueWeatherData(finalValue)
                        }
                    }
                }
                isFirstOpen = false
            }

            override fun onKeyboardShow() {
                binding.tvValue.background = ContextCompat.getDrawable(requireContext(), R.drawable.scene_bg_display_value_red)
                binding.tvValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.thing_theme_color_m1
                    )
                )
                // mTextWatcher is created at the end of initListener, after this callback is
                // registered; it only runs once the keyboard is shown.
                binding.tvValue.addTextChangedListener(mTextWatcher)
            }
        })
        mTextWatcher = WeatherValueTextWatcher(binding)
    }
    /**
     * Returns true only when the soft keyboard is showing and the touch falls outside the
     * EditText's window bounds; the edges count as outside.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (isAdded) { //软键盘未显示时无需隐藏
            if (!KeyboardStateObserver.isSoftShowing(requireActivity())) {
                return false
            }
        }
        //点击区域不在EditText范围内时需要隐藏键盘
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Compares raw screen coordinates with the view's global visible rectangle. Returning true
     * tells the activity the touch was used to close the keyboard.
     */
    override fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean {
        if (v is EditText) {
            var outRect = Rect()
            v.getGlobalVisibleRect(outRect)
            if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                L.i("WeatherValueFragment", "dispatchTouchFromActivity: clearFocus&hide keyboard")
                v.clearFocus()
                hideKeyboard(v.windowToken)
                return true
            }
        }
        return false
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WeatherValueFragmentBinding.inflate(inflater, container, false)
        initListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the keyboard listener with the view, so its callbacks no longer reach a destroyed
        // binding.
        keyboardStateObserver?.removekeyboardVisibilityListener()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Operator choices from the adapter go straight to the view model.
        val weatherValueAdapter =
            WeatherValueAdapter { valueOperator ->
                viewModel.changeValueOperator(valueOperator)
            }
        binding.rvWeatherOperator.adapter = weatherValueAdapter

        //关闭滑块上方气泡功能
        binding.sbWeatherValue.setIndicatorPopupEnabled(false)
        binding.sbWeatherValue.setOnProgressChangeListener(object :
            SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                // Ignores changes made in code, such as the slider being set from collected data,
                // so only user drags write back.
                if (!fromUser) return
                // Changes the value on the current data object in place rather than calling
                // updateValueWeatherData.
                viewModel.weatherData.value?.valueData?.value = value
                var tempUnit = viewModel.weatherData.value?.sceneCondition?.extraInfo?.tempUnit
                // Celsius text gets the Celsius sign, Fahrenheit shows the bare number, and any
                // other unit uses the unit stored in valueData. When there is no data or
                // valueData, the text is cleared.
                if (tempUnit == ConfigUtil.TEMPER_CELSIUS) {
                    binding.tvValue.text = if (viewModel.weatherData.value != null &&
                        viewModel.weatherData.value!!.valueData != null) {
                        TempUtil.commonDpUnitFormat(value.toString(), 0, ConfigUtil.TEMPER_CELSIUS_SIGN)
                    } else {
                        null
                    }
                } else if (tempUnit == ConfigUtil.TEMPER_FAHRENHEIT) {
                    val strValue = value.toString()
                    binding.tvValue.text = strValue
                } else {
                    binding.tvValue.text = if (viewModel.weatherData.value != null &&
                        viewModel.weatherData.value!!.valueData != null) {
                        TempUtil.commonDpUnitFormat(value.toString(), 0, viewModel.weatherData.value?.valueData!!.unit)
                    } else {
                        null
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Collects weatherData only while the view is at least started, and hands the fragment and
        // adapter to WeatherDataCollector so it can update both.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.weatherData.collect(WeatherDataCollector(this@WeatherValueFragment, weatherValueAdapter))
        }
    }
}
