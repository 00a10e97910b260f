/*
 * Renders one row of a scene-execution result list by binding an ActionExecuteResult onto
 * ExecuteResultItemBinding. The single binding method runs in a fixed order: it sets the title,
 * the optional subtitle and the title's layout rule, then picks the icon, then looks up the device
 * by entity id, and finally shows the progress bar, rotating view or status row to match
 * executeStatus. Every branch sets the visibility of all three status views and the title's
 * vertical-centering rule, so state left over from a reused holder is always overwritten.
 */
package com.calverex.smart.scene.home.execute

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.deviceTypeActions
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.title
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ExecuteResultItemBinding
import com.calverex.smart.scene.model.constant.getAutomationTypeArray
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.IconView

class ExecuteResultViewHolder(private val binding: ExecuteResultItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Call this every time the holder is bound, because it only sets views and holds no state of
     * its own between calls.
     */
    fun binding(actionExecuteResult: ActionExecuteResult) {
        with(binding) {
            val action = actionExecuteResult.action
            // 器具名字
            tvActionName.text = action.title(tvActionName.context)
            // A delayed action shows the delay label, two spaces and then the subtitle. The title
            // then drops vertical centering so it sits above this line.
            tvActionDescription.text = if (actionExecuteResult.underDelay) {
                tvActionDescription.visibility = View.VISIBLE
                (tvActionName.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_VERTICAL)
                SpannableStringBuilder().apply {
                    append(tvActionDescription.context.getString(R.string.scene_delay))
                    append("  ")
                    append(action.subtitle(tvActionDescription.context))
                }
            } else {
                // aiAction rows hide the description and center the title vertically. The subtitle
                // is still assigned to the hidden view by the line after this if/else.
                if (action.actionExecutor == "aiAction") {
                    tvActionDescription.visibility = View.GONE

                    (tvActionName.layoutParams as RelativeLayout.LayoutParams).run {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                } else {
                    tvActionDescription.visibility = View.VISIBLE

                    (tvActionName.layoutParams as RelativeLayout.LayoutParams).run {
                        removeRule(RelativeLayout.CENTER_VERTICAL)
                    }
                }
                action.subtitle(tvActionDescription.context)
            }

            // The cloud icon URI is used when present, and the local drawable resource is the
            // fallback.
            if (action.cloudIcon != null) {
                ivActionIcon.setImageURI(action.cloudIcon)
            } else {
                ivActionIcon.setActualImageResource(action.localIcon)
            }

            // This runs after the icon choice above, so automation executor types always end up
            // with the device-group icon whatever icon the action has.
            if (getAutomationTypeArray().contains(actionExecuteResult.action.actionExecutor)) {
                ivActionIcon.setActualImageResource(R.drawable.scene_ic_device_group)
            }

            // 获取设备
            val device = DeviceUtil.getDevice(actionExecuteResult.action.entityId ?: "")

            // 显示执行结果
            when (actionExecuteResult.executeStatus) {
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING -> {
                    pbSceneExecute.visibility = View.VISIBLE
                    llExecuteStatus.visibility = View.GONE
                    ivRotate.visibility = View.GONE
                }

                ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY -> {
                    ivRotate.visibility = View.VISIBLE
                    // Only the delay state starts the rotation. Every later terminal state calls
                    // stopAnim before hiding the view, so a recycled row does not keep animating.
                    ivRotate.startAnim()
                    llExecuteStatus.visibility = View.GONE
                    pbSceneExecute.visibility = View.GONE

                }

                ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE -> {
                    llExecuteStatus.visibility = View.VISIBLE
                    // Bluetooth mesh and SIG mesh devices get the gateway-not-connected message,
                    // and every other device gets the plain offline message.
                    tvExecuteStatus.setText(if (device?.isBlueMesh == true || device?.isSigMesh == true) R.string.thing_mesh_ble_not_cnnct_gw else R.string.thing_smart_scene_device_offline)
                    ivExecuteStatus.setData(IconView.IconType.WARN, ThingTheme.m2)

                    pbSceneExecute.visibility = View.GONE
                    ivRotate.stopAnim()
                    ivRotate.visibility = View.GONE
                }

                ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT -> {
                    llExecuteStatus.visibility = View.VISIBLE
                    // 设备类动作、设备群未回执时，文案与其他的即时动作有所不同
                    if (deviceTypeActions.contains(actionExecuteResult.action.actionExecutor)
                        || actionExecuteResult.action.actionExecutor == "deviceGroupDpIssue"
                    ) {
                        tvExecuteStatus.setText(R.string.thing_smart_scene_feedback_no_respond)
                    } else {
                        tvExecuteStatus.setText(R.string.scene_execute_timeout)
                    }
                    ivExecuteStatus.setData(IconView.IconType.WARN, ThingTheme.m2)

                    pbSceneExecute.visibility = View.GONE
                    ivRotate.stopAnim()
                    ivRotate.visibility = View.GONE
                }

                ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED -> {
                    llExecuteStatus.visibility = View.VISIBLE
                    tvExecuteStatus.setText(R.string.scene_execute_failed)
                    ivExecuteStatus.setData(IconView.IconType.WARN, ThingTheme.m2)

                    pbSceneExecute.visibility = View.GONE
                    ivRotate.stopAnim()
                    ivRotate.visibility = View.GONE
                }

                ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE -> {
                    llExecuteStatus.visibility = View.VISIBLE
                    tvExecuteStatus.setText(R.string.thing_smart_scene_device_null)
                    ivExecuteStatus.setData(IconView.IconType.WARN, ThingTheme.m2)

                    pbSceneExecute.visibility = View.GONE
                    ivRotate.stopAnim()
                    ivRotate.visibility = View.GONE
                }

                else -> {
                    // Success and every status not matched above land here. The text is cleared
                    // and a tick in theme colour m3 is shown instead of the m2 warning icon used
                    // by the failure branches.
                    llExecuteStatus.visibility = View.VISIBLE
                    tvExecuteStatus.text = ""
                    ivExecuteStatus.setData(IconView.IconType.TICK, ThingTheme.m3)

                    pbSceneExecute.visibility = View.GONE
                    ivRotate.stopAnim()
                    ivRotate.visibility = View.GONE
                }
            }
        }
    }
}
