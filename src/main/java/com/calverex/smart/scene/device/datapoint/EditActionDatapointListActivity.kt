/*
 * Shows a device action's datapoint list over a transparent, undimmed window that closes when its
 * background is tapped. A loading fragment appears only if the first result takes longer than 750
 * ms. A success cancels or dismisses that fragment, and an error switches it to its error view. In
 * edit mode, the first entry flagged isHasEdit is handed to viewModel.needShowStepCapacityDialog.
 * Companion launchers pack the arguments into intent extras.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.databinding.EditActionDatapointListActivityBinding
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditActionDatapointListActivity : Hilt_EditActionDatapointListActivity() {

    private lateinit var binding: EditActionDatapointListActivityBinding

    /**
     * Created in onCreate; it may never be added if the data arrives before the delayed show runs.
     */
    private lateinit var fragment: ActionDeviceLoadingFragment

    /**
     * The first onResume follows onCreate, so only counts above 1 mean the user came back to this
     * page.
     */
    private var resumeCount: Int = 0

    /**
     * The only work posted here is the delayed loading show, so clearing all callbacks cancels
     * exactly that.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    private fun initLoading(): ActionDeviceLoadingFragment {
        val fragment = ActionDeviceLoadingFragment.newInstance()
        // Clears any earlier pending show so only one delayed show is ever queued.
        handler.removeCallbacksAndMessages(null)
        // The loading dialog only appears when loading takes longer than the delay
        handler.postDelayed({
            // Showing a DialogFragment after state is saved makes the fragment manager throw, so
            // the show is skipped then, as it is while finishing or destroyed.
            if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved)
                fragment.show(supportFragmentManager, ActionDeviceLoadingFragment::class.java.name)
        }, 750)
        return fragment
    }

    override fun initSystemBarColor() {
        UIUtil.transparentSystemBar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With zero dim, the content behind this window stays fully visible.
        window.setDimAmount(0f)
        binding = EditActionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A click listener on the root means any tap that no child consumes closes the page.
        binding.root.apply {
            isClickable = true
            setOnClickListener { finish() }
        }

        fragment = initLoading()

        lifecycleScope.launchWhenCreated {
            viewModel.deviceActionDataList.collect { result ->
                if (result.succeeded) {
                    // Cancels the pending show so a fast load never flashes the dialog; for
                    // example, a result at 300 ms removes the 750 ms callback before it runs.
                    handler.removeCallbacksAndMessages(null)
                    // isAdded stays false when the delay never fired, so dismiss runs only on a
                    // fragment that was actually shown.
                    if (fragment.isAdded) {
                        fragment.dismiss()
                    }
                    if (isInEditMode()) {
                        val firstEditAction =
                            result.data?.firstOrNull { it.isHasEdit }
                        if (firstEditAction != null) {
                            L.d(TAG, "Auto show action panel dialog.")
                            viewModel.needShowStepCapacityDialog(firstEditAction)
                        }
                    }
                } else if (result is Result.Error) {
                    // The pending show is not cancelled here, so a fragment not yet shown still
                    // appears after the delay.
                    fragment.setErrorView()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // launchWhenStarted suspends this collection while the page is stopped.
            viewModel.lightAdvancedAbilityDpChosen.collect(LightAdvancedAbilityDpCollector(this@EditActionDatapointListActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        resumeCount++
        // Coming back without an open dp dialog closes the page
        if (resumeCount > 1) {
            // Returning to the page with no datapoint dialog open closes it; for example, on a
            // second resume with a null value, it finishes.
            if (viewModel.dpDialogBean.value == null) {
                L.i(TAG, "autonomous finish")
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val TAG = "EditScene_EditActionDatapointListActivity"

        @Deprecated(
            message = "not recommend to use",
            replaceWith = ReplaceWith(
                "launchActionDatapointList(context, " +
                        "deviceId, " +
                        "deviceType, " +
                        "actionIndex, " +
                        "sceneAction, " +
                        "resultLauncher, isFromRN, bizType)"
            )
        )
        /**
         * Forwards to the main launcher with bizType 128 and no zigbeeDevId.
         */
        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRN: Boolean = false,
        ) {
            launchActionDatapointList(
                context,
                deviceId,
                deviceType,
                actionIndex,
                sceneAction,
                resultLauncher,
                isFromRN,
                128,
                null
            )
        }

        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRN: Boolean = false,
            bizType: Int? = 128,
            zigbeeDevId: String? = null
        ) {
            // The device type travels as its enum name and must be read back by that name.
            val intent = Intent(context, EditActionDatapointListActivity::class.java).apply {
                putExtra("extra_device_id", deviceId)
                putExtra("extra_device_type", deviceType.name)
                putExtra("extra_scene_action", sceneAction)
                putExtra("extra_action_index", actionIndex)
                putExtra("extra_is_from_rn", isFromRN)
                putExtra("extra_biz_type", bizType)
                putExtra("extra_zigbee_dev_id", zigbeeDevId)
            }

            // context must be an Activity, or the cast throws; without a launcher, the page is
            // started with no result callback.
            resultLauncher?.apply {
                SceneActivityUtil.startActivityForResult(context as Activity, intent, this, 3, false)
            } ?: SceneActivityUtil.startActivity(context as Activity, intent, 3, false)
        }
    }
}
