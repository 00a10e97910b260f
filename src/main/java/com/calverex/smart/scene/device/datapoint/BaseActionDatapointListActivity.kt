package com.calverex.smart.scene.device.datapoint

import android.app.AlertDialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceType
import kotlinx.coroutines.launch

/**
 * The device function pages of a scene action: load the device's (or group's) functions, open a
 * function's value dialog, keep the chosen values and hand them to the edited scene.
 */
abstract class BaseActionDatapointListActivity : SceneBaseActivity() {

    protected val viewModel: ActionDatapointListViewModel by viewModels()

    private var deviceId: String? = null
    private var deviceType = DeviceType.COMMON_DEVICE
    private var sceneAction: SceneAction? = null
    private var actionIndex: Int? = null
    private var isFromRN = false
    private var bizType = 128

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sceneAction = intent.getSerializableExtra("extra_scene_action") as? SceneAction
        deviceId = intent.getStringExtra("extra_device_id").takeUnless { it.isNullOrEmpty() } ?: sceneAction?.entityId
        deviceType = intent.getStringExtra("extra_device_type")?.let { DeviceType.valueOf(it) } ?: DeviceType.COMMON_DEVICE
        actionIndex = intent.getSerializableExtra("extra_action_index") as? Int
        isFromRN = intent.getBooleanExtra("extra_is_from_rn", false)
        bizType = intent.getIntExtra("extra_biz_type", 128)
        viewModel.loadDatapointList(sceneAction, deviceId.orEmpty(), deviceType, intent.getStringExtra("extra_zigbee_dev_id"))

        lifecycleScope.launch {
            viewModel.showStepDialog.collect { (_, bean) ->
                viewModel.showDpDetail(this@BaseActionDatapointListActivity, deviceType, deviceId, sceneAction, actionIndex ?: -1, bean)
            }
        }
        lifecycleScope.launch {
            viewModel.dpDialogBean.collect { it?.let(::showDpDialog) }
        }
    }

    fun isInEditMode(): Boolean = actionIndex != null

    /** A function's value dialog: its options, or its number range. */
    private fun showDpDialog(dpDialogBean: DpDialogBean) {
        val dp = dpDialogBean.deviceActionDetailBean.deviceActionDataList?.firstOrNull() ?: return
        val builder = AlertDialog.Builder(this).setTitle(dpDialogBean.contentViewPagerBean?.title)
        if (dp.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
            val data = dp.dpValueTypeData
            val picker = NumberPicker(this).apply {
                minValue = 0
                maxValue = (data.max - data.min) / data.step
                value = (((data.currentValueKey as? Int) ?: data.min) - data.min) / data.step
                setFormatter { (data.min + it * data.step).toString() + data.unit }
            }
            builder.setView(picker).setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.chooseDp(data.min + picker.value * data.step, dpDialogBean, deviceType, isInEditMode())
                if (isInEditMode()) onNextClick()
            }
        } else {
            builder.setItems(dp.dpEnumTypeData.value.toTypedArray()) { _, which ->
                viewModel.chooseDp(which, dpDialogBean, deviceType, isInEditMode())
                if (isInEditMode()) onNextClick()
            }
        }
        builder.show()
    }

    /** Hands the chosen values to the edited scene and closes the page. */
    internal fun onNextClick() {
        viewModel.saveActions(viewModel.sceneActionMap.values.toList(), actionIndex, isFromRN, bizType == 128)
        setResult(RESULT_OK)
        finish()
    }
}
