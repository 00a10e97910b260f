package com.calverex.smart.device_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.ArcherListManager
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.device_detail.view.IDeviceDetailView
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sharedevice.api.AbsDeviceShareService
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The device (or group) detail page opened from a panel's "more": the cells of
 * [CONFIG_FILE] (the header with the name and room, whose tap opens the edit page; third-party
 * controls; a group's device edit; remote reboot), then the information and network entries of a
 * device, sharing the device or group, and removing the device or dismissing the group. The panel
 * is told through the result (request code [REQUEST_CODE]): a new name in
 * EXTRA_RESULT_CHANGE_TITLE, a removal in EXTRA_RESULT_NEED_EXIT.
 */
class DeviceDetailActivity : BaseActivity(), IDeviceDetailView {

    private val viewModel: DeviceDetailViewModel by viewModels()
    private val mDevId get() = viewModel.mDevId
    private val mGroupId get() = viewModel.mGroupId
    private val mIsGroup get() = viewModel.mIsGroup
    private var mName: String? = null
    private var mChangedTitle: String? = null

    private lateinit var mArcherListManager: ArcherListManager

    companion object {
        const val REQUEST_CODE = 1092
        const val CONFIG_FILE = "device_detail_config_list.json"

        @JvmStatic
        fun goDeviceDetailActivity(
            context: Context,
            type: Int,
            devId: String?,
            name: String?,
            groupId: Long,
            miniAppId: String?
        ) {
            val intent = Intent(context, DeviceDetailActivity::class.java)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE, type)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, devId)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_NAME, name)
            intent.putExtra(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, groupId)
            intent.putExtra(DeviceDetailConstant.EXTRA_MINI_APP_ID, miniAppId)
            intent.putExtra(DeviceDetailConstant.EXTRA_IS_GROUP, groupId > 0L)
            // Only an Activity gets the result; another context starts the page in a new task.
            if (context is Activity) {
                context.startActivityForResult(intent, REQUEST_CODE)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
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
        viewModel.setIntentData(intent)
        mName = viewModel.currentName()
        mArcherListManager = ArcherListManager.Builder().setActivity(this)
            .setRecyclerView(findViewById(R.id.rv_detail_cells))
            .setArcherSortList(ArcherConfigJsonLoader(CONFIG_FILE).readJsonConfig()).build()

        val netInfo = findViewById<View>(R.id.ll_detail_net_info)
        val devInfo = findViewById<View>(R.id.ll_detail_dev_info)
        if (mIsGroup) {
            devInfo.visibility = View.GONE
            netInfo.visibility = View.GONE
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
        }
        findViewById<View>(R.id.ll_detail_share).setOnClickListener { share() }
        val remove = findViewById<TextView>(R.id.tv_detail_remove)
        remove.setText(if (mIsGroup) R.string.device_detail_dismiss_group else R.string.device_detail_remove_device)
        remove.setOnClickListener { showRemoveDialog() }
    }

    /** Back from an edit page: the cells read the name and room again, and a new name goes to the panel. */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
        val name = viewModel.currentName()
        if (name != mName) {
            mName = name
            mChangedTitle = name
            setResult(RESULT_OK, resultIntent(false))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mArcherListManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mArcherListManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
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
