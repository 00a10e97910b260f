/*
 * Lets the user pick the weekdays a timer repeats on, stored as a string of '0' and '1' characters
 * with one character per day from Sunday. launchTimerOption passes in the current string and a
 * period type, and onCreate pairs each day's string resource with its character for
 * TimerOptionAdapter. Row clicks return through updateOptions, which flips one character and
 * resubmits a copy. On toolbar back or system back, feedBackTimeLoop joins the characters again as
 * the result.
 */
package com.calverex.smart.scene.condition.timer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.TimerOptionActivityBinding
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimerOptionActivity : Hilt_TimerOptionActivity() {
    private lateinit var binding: TimerOptionActivityBinding
    /**
     * The resource id in each pair is also the key that row clicks report back.
     */
    private lateinit var optionList: MutableList<Pair<Int, Char>>
    private lateinit var timerOptionAdapter: TimerOptionAdapter

    companion object {
        private const val EXTRA_LOOPS_TYPE = "extra_loops_type"
        private const val EXTRA_TYPE_EFFECTIVE_PERIOD = "extra_type_effective_period"
        fun launchTimerOption(
            context: Context, loops: String, type: Int = 0,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, TimerOptionActivity::class.java).apply {
                putExtra(EXTRA_LOOPS_TYPE, loops)
                putExtra(EXTRA_TYPE_EFFECTIVE_PERIOD, type)
            }

            // launch returns Unit, so startActivity runs only when no launcher is given, and then
            // no result reaches the caller.
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
    }

    private fun feedBackTimeLoop() {
        // Example: Sunday and Saturday set give "1000001", the same format that came in.
        var loopsString = optionList.map { it.second }.joinToString(separator = "")
        val intent = Intent()
        intent.putExtra("extra_loops_result", loopsString)
        // This only sets the result, so callers run it before finishing.
        setResult(RESULT_OK, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerOptionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing type reads as 0, and missing extras compare as null and give false.
        val isSetCustom = intent.extras?.getInt(EXTRA_TYPE_EFFECTIVE_PERIOD) == EffectiveType.NeedTip.ordinal
        binding.tvTimerOptionTip.visibility = if (isSetCustom) View.VISIBLE else View.GONE

        val loopsType = intent.extras?.getString(EXTRA_LOOPS_TYPE) ?: TimerType.MODE_REPEAT_ONCE.type

        val repeatOptions = listOf(
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday
        )

        binding.toolbar.setTitle(R.string.repeat)
            .addBackAction {
                feedBackTimeLoop()
                finish()
            }.setToolbarBackgroundColor(Color.TRANSPARENT)
            .hideTitleBarLine()

        // zip stops at the shorter side, so a loops string under seven characters gives fewer rows
        // and extra characters are dropped.
        optionList = repeatOptions.zip(loopsType.toList()).toMutableList()
        timerOptionAdapter = TimerOptionAdapter { updateOptions(it) }
        binding.rvTimerOption.adapter = timerOptionAdapter
        // A copy is submitted so later edits to optionList don't change the list the adapter
        // holds.
        timerOptionAdapter.submitList(optionList.toList())
    }

    override fun onBackPressed() {
        feedBackTimeLoop()
        super.onBackPressed()
    }

    // Counts the non-overlapping occurrences of key in the given string.
    private fun getKeyTime(list: String, key: String): Int {
        var count = 0
        var index = 0
        while (true) {
            val start = list.indexOf(key, index)
            if (start == -1) return count
            index = start + key.length
            count++
        }
    }

    private fun updateOptions(weekday: Int) {
        optionList.find { it.first == weekday }?.let { selectedOption ->
            val isSetCustom = intent.extras?.getInt(EXTRA_TYPE_EFFECTIVE_PERIOD) == EffectiveType.NoTip.ordinal
            if (isSetCustom && selectedOption.second == '1') {
                var loop = ""
                for (i in optionList) {
                    loop += i.second
                }
                val dayCount = getKeyTime(loop, "1")
                // Example: in "0010000" the count is 1, so tapping Wednesday shows the toast and
                // leaves the list unchanged.
                if (dayCount == 1) {
                    ThingCommonToastManager.newBuilder(this)
                        .style(ThingCommonToastStyleEnum.ALARM)
                        .content(getString(R.string.scene_no_repeat_selected))
                        .show()
                    return
                }

            }
            // Pairs compare by value, and each day has its own resource id, so this finds the
            // clicked row.
            val index = optionList.indexOf(selectedOption)
            val updatedOption =
                Pair(selectedOption.first, if (selectedOption.second == '1') '0' else '1')

            optionList[index] = updatedOption
            timerOptionAdapter.submitList(optionList.toList())

        }
    }
    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1))
    }
}
