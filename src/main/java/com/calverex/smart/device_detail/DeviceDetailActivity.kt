package com.calverex.smart.device_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.device_detail.view.IDeviceDetailView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sharedevice.api.AbsDeviceShareService
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The device (or group) detail page opened from a panel's "more": the header with the name and
 * room (a tap renames), the information, network and remote reboot entries of a device, sharing the
 * device or group, and removing the device or dismissing the group. The panel is told through the result (request code
 * [REQUEST_CODE]): a new name in EXTRA_RESULT_CHANGE_TITLE, a removal in EXTRA_RESULT_NEED_EXIT.
 */
class DeviceDetailActivity : BaseActivity(), IDeviceDetailView {

    private var mDevId: String? = null
    private var mGroupId: Long = 0L
    private var mIsGroup = false
    private var mChangedTitle: String? = null

    private lateinit var tvName: TextView
    private lateinit var tvRoom: TextView

    companion object {
        const val REQUEST_CODE = 1092

        @JvmStatic
        fun goDeviceDetailActivity(
            activity: Activity,
            type: Int,
            devId: String?,
            name: String?,
            groupId: Long,
            miniAppId: String?
        ) {
            val intent = Intent(activity, DeviceDetailActivity::class.java)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE, type)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, devId)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_NAME, name)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, groupId)
            intent.putExtra(DeviceDetailConstant.EXTRA_MINI_APP_ID, miniAppId)
            intent.putExtra(DeviceDetailConstant.EXTRA_IS_GROUP, groupId > 0L)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun getPageName(): String = "DeviceDetailActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_detail_activity_more)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        hideTitleBarLine()
        setTitle(getString(R.string.device_detail_title))
        mDevId = intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID)
        mGroupId = intent.getLongExtra(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, 0L)
        mIsGroup = intent.getBooleanExtra(DeviceDetailConstant.EXTRA_IS_GROUP, mGroupId > 0L)

        tvName = findViewById(R.id.tv_detail_device_name)
        tvRoom = findViewById(R.id.tv_detail_device_room)
        findViewById<View>(R.id.rl_detail_header).setOnClickListener { showRenameDialog() }
        val netInfo = findViewById<View>(R.id.ll_detail_net_info)
        val reboot = findViewById<View>(R.id.ll_detail_remote_reboot)
        val devInfo = findViewById<View>(R.id.ll_detail_dev_info)
        if (mIsGroup) {
            devInfo.visibility = View.GONE
            netInfo.visibility = View.GONE
            reboot.visibility = View.GONE
        } else {
            devInfo.setOnClickListener {
                val intent = Intent(this, DevInfoActivity::class.java)
                intent.putExtra(DevInfoActivity.INTENT_DEVID, mDevId)
                startActivity(intent)
            }
            netInfo.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("devId", mDevId)
                UrlRouter.execute(UrlRouter.makeBuilder(this, "DeviceNetInfo", bundle))
            }
            reboot.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("device_restart_devId", mDevId)
                UrlRouter.execute(UrlRouter.makeBuilder(this, "remote_reboot", bundle))
            }
        }
        findViewById<View>(R.id.ll_detail_share).setOnClickListener { share() }
        val remove = findViewById<TextView>(R.id.tv_detail_remove)
        remove.setText(if (mIsGroup) R.string.device_detail_dismiss_group else R.string.device_detail_remove_device)
        remove.setOnClickListener { showRemoveDialog() }
        refreshHeader()
    }

    private fun currentName(): String? {
        return if (mIsGroup) {
            ThingHomeSdk.getDataInstance().getGroupBean(mGroupId)?.name
        } else {
            ThingHomeSdk.getDataInstance().getDeviceBean(mDevId)?.name
        } ?: intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_NAME)
    }

    private fun refreshHeader() {
        tvName.text = currentName()
        val room = if (mIsGroup) {
            ThingHomeSdk.getDataInstance().getGroupRoomBean(mGroupId)
        } else {
            ThingHomeSdk.getDataInstance().getDeviceRoomBean(mDevId)
        }
        if (room != null && !room.name.isNullOrBlank()) {
            tvRoom.visibility = View.VISIBLE
            tvRoom.text = getString(R.string.room) + ": " + room.name
        } else {
            tvRoom.visibility = View.GONE
        }
    }

    private fun showRenameDialog() {
        FamilyDialogUtils.showInputNotEmptyDialog(
            this,
            getString(R.string.device_detail_rename),
            "",
            "",
            currentName(),
            null,
            null,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(text: String): Boolean {
                    rename(text.trim())
                    return true
                }
            })
    }

    private fun rename(name: String) {
        val callback = object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                ThingToast.show(this@DeviceDetailActivity, error)
            }

            override fun onSuccess() {
                mChangedTitle = name
                refreshHeader()
                setResult(RESULT_OK, resultIntent(false))
            }
        }
        if (mIsGroup) {
            ThingHomeSdk.newGroupInstance(mGroupId).renameGroup(name, callback)
        } else {
            ThingHomeSdk.newDeviceInstance(mDevId).renameDevice(name, callback)
        }
    }

    private fun share() {
        val service = MicroContext.findServiceByInterface<AbsDeviceShareService>(AbsDeviceShareService::class.java.name)
            ?: return
        if (mIsGroup) service.gotoShareGroup(this, mGroupId) else service.gotoShareDevice(this, mDevId)
    }

    private fun showRemoveDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(if (mIsGroup) R.string.device_detail_dismiss_group else R.string.device_detail_remove_device),
            getString(if (mIsGroup) R.string.device_detail_dismiss_group_tip else R.string.device_detail_remove_device_tip),
            getString(R.string.ok),
            getString(R.string.cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    remove()
                    return true
                }

                override fun onCancel(o: Any?): Boolean = true
            })
    }

    private fun remove() {
        val callback = object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                ThingToast.show(this@DeviceDetailActivity, error)
            }

            override fun onSuccess() {
                exit(RESULT_OK, resultIntent(true))
            }
        }
        if (mIsGroup) {
            ThingHomeSdk.newGroupInstance(mGroupId).dismissGroup(callback)
        } else {
            ThingHomeSdk.newDeviceInstance(mDevId).removeDevice(callback)
        }
    }

    private fun resultIntent(needExit: Boolean): Intent {
        val data = Intent()
        data.putExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, needExit)
        if (mChangedTitle != null) {
            data.putExtra(DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE, mChangedTitle)
        }
        return data
    }

    override fun exit(resultCode: Int, resultIntent: Intent?) {
        if (resultIntent == null) setResult(resultCode) else setResult(resultCode, resultIntent)
        finish()
    }
}
