/*
 * Shows a device's functions as a list for building or editing a smart-scene action, and returns
 * the user's choice. The companion launcher packs the device id, type, scene action, index and
 * flags into the Intent extras. It starts the page through a result launcher or a plain
 * startActivity. In onCreate the page builds its toolbar and adapter, then collects
 * viewModel.deviceActionDataList. It maps each Loading, Success or Error result to the loading
 * view, the adapter list or a toast. Taps on a row go to viewModel.needShowStepCapacityDialog, and
 * the toolbar's "next" button goes to onNextClick.
 */
package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.ActionDatapointListActivityBinding
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

/**
 * 智能场景 设备功能列表页
 */
@AndroidEntryPoint
class ActionDatapointListActivity : Hilt_ActionDatapointListActivity() {
    /**
     * Set in onCreate before any view is used, so reading it before then throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActionDatapointListActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar calls return the toolbar itself, so the back and right actions chain. Back
        // just finishes the page with no result set.
        binding.toolbar.setTitle(R.string.thing_smart_scene_choose_func).addBackAction {
            finish()
        }.addRightAction(
            ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                onNextClick()
            }
        )

        // The row click handler only logs the tapped bean's edit flag and current value, then
        // passes the bean to the view model, which decides whether to show the step dialog.
        val datapointAdapter = DatapointListAdapter{ data: DeviceActionDetailBean ->
            L.d("EditScene_ActionDatapointListActivity", "onDatapointClickInvoke," +
                    " hasEdit: ${data.isHasEdit}, value: ${data.currentValue}"
            )
            viewModel.needShowStepCapacityDialog(data)
        }
        binding.rvDatapoint.adapter = datapointAdapter
        // With no item animator, rows refreshed by submitList redraw in place without change
        // animations.
        binding.rvDatapoint.itemAnimator = null


        // Collection starts once the lifecycle reaches CREATED and is tied to lifecycleScope, so
        // it stops when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.deviceActionDataList.collect{ result ->
                when(result) {
                    is Result.Success -> {
                        // Both Success and Error hide the page loading view first, so a Loading
                        // result is always cleared by whichever outcome follows.
                        ProgressUtils.hideLoadingViewInPage()
                        datapointAdapter.submitList(result.data)
                    }
                    is Result.Error -> {
                        // On failure the current list stays as it is, and only an error-style
                        // toast tells the user to try again.
                        ProgressUtils.hideLoadingViewInPage()
                        UIUtil.showToast(this@ActionDatapointListActivity,
                            this@ActionDatapointListActivity.getString(R.string.thing_loading_failed_please_try_again_later),
                            ThingCommonToastStyleEnum.ERROR
                        )
                    }
                    is Result.Loading -> {
                        ProgressUtils.showLoadViewInPage(this@ActionDatapointListActivity)
                    }
                    else -> {}
                }
            }
        }
    }
    companion object{
        private const val TAG = "EditScene_ActionDatapointListActivity"
        /**
         * 路由跳转
         *
         * @param context         执行跳转的上下文
         * @param deviceId        设备ID
         * @param actionIndex     添加模式为null，编辑模式传当前action的index
         * @param sceneAction     编辑模式传当前action的[SceneAction]对象
         * @param resultLauncher  为空时直接 startActivity
         */
        @Deprecated(
            message = "not recommend to use",
            replaceWith = ReplaceWith("launchActionDatapointList(context, deviceId, deviceType, actionIndex, sceneAction, resultLauncher, isFromRN, bizType)")
        )
        /**
         * Forwards to the full overload with bizType fixed at 128 and no zigbee sub-device id,
         * which are the same values that overload uses as defaults.
         */
        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRN: Boolean = false,
        ) = launchActionDatapointList(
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

        /**
         * @param bizType 智能场景的业务类型
         * @param zigbeeDevId zigbee 子设备 id
         */
        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRN: Boolean = false,
            bizType: Int? = 128,
            zigbeeDevId:String? = null
        ) {
            // Each argument becomes an extra under a fixed string key, and the receiving code must
            // read it back with the same key and type.
            val intent = Intent(context, ActionDatapointListActivity::class.java)
            intent.putExtra(
                "extra_device_id",
                deviceId
            )
            // The enum is stored by its name, so the reader must turn the String back into a
            // DeviceType with valueOf.
            intent.putExtra(
                "extra_device_type",
                deviceType.name
            )

            intent.putExtra(
                "extra_scene_action",
                sceneAction
            )
            // A nullable Int goes through the Serializable putExtra overload. So a null
            // actionIndex (add mode) is stored as a null extra, and edit mode stores a boxed index
            // such as 2.
            intent.putExtra(
                "extra_action_index",
                actionIndex
            )
            intent.putExtra(
                "extra_is_from_rn",
                isFromRN
            )
            // bizType is also an Int?, so it is stored as a Serializable rather than as an int
            // extra.
            intent.putExtra(
                "extra_biz_type",
                bizType
            )
            intent.putExtra(
                "extra_zigbee_dev_id",
                zigbeeDevId
            )
            // launch returns Unit, which is non-null, so the elvis branch runs only when
            // resultLauncher is null. In that case no result comes back to the caller.
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
    }
}
