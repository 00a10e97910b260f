/*
 * Screen for choosing a time of day and a repeat mode for a scene timer condition. `launchTimer`
 * packs the index, RN flag, business type and an optional existing condition into the intent.
 * `onCreate` passes them to `TimerViewModel` and collects its `timerExpression` flow through
 * `TimerExpressionCollector` while started. `TimerSetListener` forwards picker changes to the view
 * model only after both expression setters have run. Loop results return through a result
 * launcher, and the toolbar's Next action saves the condition.
 */
package com.calverex.smart.scene.condition.timer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TimePicker
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.TimerActivityBinding
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class TimerActivity : Hilt_TimerActivity() {

    private val viewModel: TimerViewModel by viewModels()

    internal lateinit var binding: TimerActivityBinding
    internal var listener: TimerSetListener? = null

    /**
     * True once `onCreate` has created and attached the picker listener.
     */
    fun isListenerInitialized() = listener != null

    companion object {
        private const val EXTRA_TIMER_INDEX = "extra_timer_index"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        private const val EXTRA_BIZ_TYPE = "extra_biz_type"
        private const val EXTRA_TIMER_CONDITION = "extra_timer_condition"

        @Deprecated("not recommend to use", ReplaceWith("launchTimer(context, index, isFromRn, resultLauncher, bizType)"))
        fun launchTimer(context: Context, index: Int? = null, isFromRn: Boolean = false) {
            launchTimer(
                context = context,
                index = index,
                timerCondition = null,
                isFromRn = isFromRn,
                bizType = null,
                resultLauncher = null
            )
        }

        /**
         * The index extra is always written, even when null, while the business type and condition
         * are added only when non-null.
         */
        fun launchTimer(context: Context, index: Int? = null, timerCondition: SceneCondition? = null, isFromRn: Boolean = false, bizType: Int? = null, resultLauncher: ActivityResultLauncher<Intent>? = null) {
            Intent(context, TimerActivity::class.java).apply {
                putExtra(EXTRA_TIMER_INDEX, index)
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
                bizType?.let {
                    putExtra(EXTRA_BIZ_TYPE, it)
                }
                timerCondition?.let { timerCondition ->
                    putExtra(EXTRA_TIMER_CONDITION, timerCondition)
                }
                resultLauncher?.let {
                    it.launch(this)
                    // Exits `launchTimer` from inside the `let` lambda, so a supplied launcher
                    // replaces `startActivity` rather than adding a second launch.
                    return
                }
                context.startActivity(this)
            }
        }
    }

    private var bizType: Int? = null

    /**
     * Reports failure to both router services for both the create and edit keys, so a waiting
     * caller gets a callback whichever flow opened this screen; a null service is skipped by the
     * safe call.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_edit_condition_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_edit_condition_router")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no extras at all, both values are null. With extras but a missing key, the defaults
        // -1 and 128 are used.
        val timeIndex = intent.extras?.getInt(EXTRA_TIMER_INDEX, -1)
        this.bizType = intent.extras?.getInt(EXTRA_BIZ_TYPE, 128)

        viewModel.loadTimerCondition(timeIndex, bizType, intent.getSerializableExtra(EXTRA_TIMER_CONDITION) as? SceneCondition)

        // Registered during `onCreate`, which is before the activity is started, as the Activity
        // Result API requires.
        val loopResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val loopResult = activityResult.data?.getStringExtra("extra_loops_result")
                viewModel.updateTime(loops = loopResult)
            }
        }

        // Back calls `onBackPressed` first, so the failure callbacks are sent, then calls
        // `finish`.
        binding.toolbar.setTitle(R.string.timer).addBackAction { onBackPressed(); finish() }.addRightAction(
            ToolbarBean(
                ToolbarActionType.Text, R.string.next, TextType.Bold
            ) {
                viewModel.saveTimerCondition(this, getString(R.string.timer), timeIndex, bizType)
            })
        binding.cellLoop.setOnClickListener {
            // Before any loop value exists, the option screen opens with the repeat-once mode.
            MicroServiceUtil.getConditionService()?.launchTimerOptionActivity(this, viewModel.loops
                ?: TimerType.MODE_REPEAT_ONCE.type, EffectiveType.NeedTip.ordinal, loopResultLauncher)
        }
        binding.pickerTime.also {picker ->
            picker.setIs24HourView(ConfigUtil.isTime24Mode(this))
            TimerSetListener(picker).also { listener ->
                this.listener = listener
                picker.setOnTimeChangedListener(listener)
            }
        }
        // Collection runs only while the activity is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.timerExpression.collect(TimerExpressionCollector(this@TimerActivity))
        }

    }

    inner class TimerSetListener (
        private val timePicker: TimePicker
    ): TimePicker.OnTimeChangedListener {
        /**
         * -1 means the expression has not yet supplied a value, which keeps the picker's initial
         * time from reaching the view model.
         */
        private var hour: Int = -1
        private var minute: Int = -1

        override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
            L.d("TimerActivity", "hourOfDay: $hourOfDay, minute: $minute. this.hour:${hour}, this.minute: ${this.minute}")
            // Picker changes are ignored until the expression has set both hour and minute
            if (this.hour==-1 || this.minute==-1) return
            viewModel.updateTime(
                time = "${String.format(Locale.US, "%02d", hourOfDay)}:${String.format(Locale.US, "%02d", minute)}"
            )
        }

        /**
         * The field is set before the picker moves. The picker's change callback still returns
         * early until `setExpressionMinute` has also run, and after that it forwards the time.
         */
        fun setExpressionHour(hour: Int) {
            this.hour = hour
            timePicker.hour = hour
        }
        fun setExpressionMinute(minute: Int) {
            this.minute = minute
            timePicker.minute = minute
        }
    }
}
