/*
 * Shows a picker screen for choosing a scene delay of up to five hours as hours, minutes and
 * seconds, and returns it to the caller as a delay action. launchDelay packs an index, an optional
 * existing action and a business type into the Intent. onCreate then has DelayViewModel load the
 * delay for that index and collects its delayData into DelayDataCollector. Pressing Next turns the
 * picker values into a delay action, saves it through the view model and finishes with a result.
 * Leaving by back reports failure to the router services instead.
 */
package com.calverex.smart.scene.action.delay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.scene.core.protocol.b.usualimpl.DelayActionBuilder
import com.calverex.smart.scene.action.R
import com.calverex.smart.scene.action.databinding.DelayActivityBinding
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.getDelayTime
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Locale

@AndroidEntryPoint
class DelayActivity : Hilt_DelayActivity() {

    /**
     * Bound in onCreate before any picker or toolbar access, so it must not be read earlier.
     */
    lateinit var binding: DelayActivityBinding

    private val viewModel: DelayViewModel by viewModels()

    /**
     * Position of the edited action; -1 when the caller gave none.
     */
    private var index = -1

    var isPublicBizType = true

    companion object {
        private const val EXTRA_DELAY_INDEX = "extra_delay_index"
        private const val EXTRA_DELAY_DATA = "extra_delay_data"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        const val EXTRA_BIZ_TYPE="extra_biz_type"

        fun launchDelay(
            context: Context,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            delayAction: SceneAction? = null,
            isFromRn: Boolean = false
        ) {
            // Forwards to the full overload with the default business type 128.
            launchDelay(context, index, resultLauncher, delayAction, isFromRn, 128)
        }

        fun launchDelay(
            context: Context,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            delayAction: SceneAction? = null,
            isFromRn: Boolean = false,
            bizType :Int?= 128
        ) {
            val intent = Intent(context, DelayActivity::class.java)
            // A null index or bizType has no int to read, so onCreate falls back to -1 and 128.
            intent.putExtra(EXTRA_DELAY_INDEX, index)
            intent.putExtra(EXTRA_DELAY_DATA, delayAction)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            intent.putExtra(EXTRA_BIZ_TYPE, bizType)
            // With a launcher the caller receives the result Intent set on Next; a plain start
            // discards it.
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DelayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only business type 128, or a missing extra, counts as public; the flag is passed on when
        // saving.
        isPublicBizType = intent.getIntExtra(EXTRA_BIZ_TYPE,128)==128
        index = intent.getIntExtra(EXTRA_DELAY_INDEX, -1)
        // Loads by index first, so an action passed in the Intent can then replace it.
        viewModel.loadDelayData(index)

        // Delay data passed via the Intent overrides the loaded data
        (intent.getSerializableExtra(EXTRA_DELAY_DATA) as SceneAction?)?.let {
            viewModel.updateDelayData(it)
        }

        binding.toolbar
            .setTitle(R.string.scene_delay)
            .addBackAction {
                onBackPressed()
            }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                // A delay of 0:00:00 is rejected and the screen stays open.
                if (binding.pickerHour.value == 0 && binding.pickerMinute.value == 0 && binding.pickerSecond.value == 0) {
                    UIUtil.showToast(this, getString(R.string.scene_delay_not_zero))
                    return@ToolbarBean
                }

                // Hours are folded into minutes, e.g. 2 h 15 min 30 s gives 135 minutes and 30
                // seconds; the maximum, 5 h, gives 300 and 0.
                val delayAction = SceneAction(SceneBuildUtil.buildAction(
                    "delay",
                    DelayActionBuilder(binding.pickerHour.value * 60 + binding.pickerMinute.value, binding.pickerSecond.value)
                ))
                delayAction.entityName = getString(R.string.scene_delay)
                AnalysisUtil.eventMap("thing_gl6cx9z5hmdnlbukecu7vbx4shvwlo3w", "delayTime", delayAction.getDelayTime())

                // Saved before the result is set, so storage and the returned result hold the same
                // action.
                viewModel.saveDelayAction(delayAction, index, isPublicBizType)

                // The caller gets the action as a fastjson string plus the same index it passed,
                // or -1.
                val intent = Intent().apply {
                    putExtra("extra_delay_action_data_result", JSON.toJSONString(delayAction))
                    putExtra("extra_action_index_result", index)
                }
                setResult(RESULT_OK, intent)
                finish()
            })

        binding.pickerHour.apply {
            // Hours run 0 to 5; each change goes to resetPicker to clamp minutes and seconds.
            maxValue = 5
            minValue = 0
            wrapSelectorWheel = true
            setFormatter { "%1d".format(Locale.US, it) }
            setOnValueChangedListener { _, _, newVal ->
                resetPicker(newVal)
            }
        }

        binding.pickerMinute.apply {
            minValue = 0
            maxValue = 59
            wrapSelectorWheel = true
            setFormatter { "%02d".format(Locale.US, it) }
        }

        binding.pickerSecond.apply {
            minValue = 0
            maxValue = 59
            wrapSelectorWheel = true
            setFormatter { "%02d".format(Locale.US, it) }
        }

        lifecycleScope.launch {
            // Runs in the activity's lifecycle scope, so collection stops when the activity is
            // destroyed.
            viewModel.delayData.collect(DelayDataCollector(this@DelayActivity))
        }
    }

    private fun resetPicker(currentHour: Int) {
        // At the maximum hour, minutes and seconds are locked to zero
        if (currentHour == 5) {
            binding.pickerMinute.apply {
                value = 0
                maxValue = 0
                minValue = 0
                wrapSelectorWheel = false
            }
            binding.pickerSecond.apply {
                value = 0
                maxValue = 0
                minValue = 0
                wrapSelectorWheel = false
            }
        } else {
            // Leaving hour 5 restores the 0 to 59 ranges; minutes and seconds stay at 0 until
            // changed.
            binding.pickerMinute.apply {
                maxValue = 59
                minValue = 0
                wrapSelectorWheel = true
            }

            binding.pickerSecond.apply {
                maxValue = 59
                minValue = 0
                wrapSelectorWheel = true
            }
        }
    }

    override fun onBackPressed() {
        // The toolbar back action also lands here, so every back exit sends these failure
        // callbacks.
        super.onBackPressed()
        // Both the create and edit keys are failed on both router services, and an absent service
        // is skipped.
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_create_action_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_create_action_router")
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_edit_action_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_edit_action_router")
    }
}
