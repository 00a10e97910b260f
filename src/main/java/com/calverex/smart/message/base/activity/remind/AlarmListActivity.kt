/*
 * Lets the user choose which alarm configurations of one device are selected, then saves them and
 * returns a result to the caller. launchForResult passes a device id and a server type string.
 * onCreate reads those before initObserver, because the first load uses them. initObserver starts
 * the load and observes the view model's LiveData for the list, errors and save outcomes. The
 * select-all button and the save action both work on the shared list field, so edits made there
 * are exactly what is sent on save.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.adapter.AlarmListAdapter
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.stencil.base.activity.BaseActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AlarmListActivity : BaseActivity() {

    companion object {
        private const val DEVICE = "device_id"

        private const val SERVER_TYPE = "server_type"

        /**
         * Result extra key; its value is whatever saveDeviceConfigSuccess emits.
         */
        const val SELECT_NUM = "select"
        @JvmStatic
        fun launchForResult(
            activity: Activity,
            deviceId: String,
            serverType: ServerType,requestCode: Int
        ) {
            val intent = Intent(activity, AlarmListActivity::class.java)
            intent.putExtra(DEVICE, deviceId)
            // The enum is passed as its value string and turned back into a ServerType by
            // ServerType.getValue in initBundle.
            intent.putExtra(SERVER_TYPE, serverType.value)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    private var isAllSelect: Boolean = false

    /**
     * Created on first access in initObserver and scoped to this activity through the view model's
     * factory.
     */
    private val alarmViewModel by lazy {
        ViewModelProvider(this, AlarmRemindViewModel.factory)[AlarmRemindViewModel::class.java]
    }
    private val mAdapter = AlarmListAdapter()
    /**
     * Holds the list last emitted by deviceConfigList; select-all edits its items in place, and
     * saving sends this same list.
     */
    private var list: ArrayList<WarnDeviceConfig> = ArrayList()
    private var deviceId = ""
    private var serverType = ServerType.NONE
    override fun getPageName(): String {
        return AlarmListActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_alarm_list)
        initBundle()
        initMyToolbar()
        initView()
        initObserver()
    }

    private fun initBundle() {
        // A missing extra leaves the id empty, and that empty id is still used for loading and
        // saving.
        deviceId = intent.getStringExtra(DEVICE) ?: ""
        serverType = ServerType.getValue(intent.getStringExtra(SERVER_TYPE))
    }

    private fun initMyToolbar() {
        initToolbar()
        setTitle(getString(R.string.thing_select_deivce_warn))
        setDisplayHomeAsUpEnabled(ToolbarIcon.CLOSE.resId,null)
        setDisplayRightRedSave{ saveDeviceConfigList() }
    }


    private fun initObserver() {
        // The load starts before the observers attach; LiveData hands its current value to an
        // observer when it becomes active.
        alarmViewModel.getDeviceConfigList(deviceId, serverType)
        alarmViewModel.errorTipLiveData.observe(this) {
            NetworkErrorHandler.showErrorTip(this,it.first, it.second)
        }
        alarmViewModel.deviceConfigList.observe(this) {
            list = it
            mAdapter.setData(it)
        }
        alarmViewModel.saveDeviceConfigError.observe(this) {error->
            ThingCommonToastManager.newBuilder(this)
                .style(ThingCommonToastStyleEnum.ERROR).content(error).show()
        }
        alarmViewModel.saveDeviceConfigSuccess.observe(this) {
            ThingCommonToastManager.newBuilder(this)
                .style(ThingCommonToastStyleEnum.SUCCESS).content(getString(R.string.save_success)).show()
            // Reuses the launching intent as the result data, with SELECT_NUM added.
            intent.putExtra(SELECT_NUM, it)
            setResult(RESULT_OK,intent)
            finishActivity()
        }
    }

    private fun initView() {
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        val tvSelect = findViewById<TextView>(R.id.tvSelect)
        val manager = LinearLayoutManager(this)
        rvList.layoutManager = manager
        rvList.itemAnimator = null
        rvList.adapter = mAdapter
        tvSelect.setOnClickListener {
            // For example, the first tap turns false into true, shows the deselect label and marks
            // every item selected; a second tap reverses this.
            isAllSelect = !isAllSelect
            when(isAllSelect) {
                true-> tvSelect.text = getString(R.string.thing_deselect)
                false-> tvSelect.text = getString(R.string.thing_select)
            }
            for (item in list) {
                item.isSelected = isAllSelect
            }
            // Resends the same list so the adapter shows the changed flags.
            mAdapter.setData(list)
        }
    }

    private fun saveDeviceConfigList() {
        // With nothing loaded, the screen closes without a save request and without setting a
        // result.
        if (list.isEmpty()) {
            finishActivity()
            return
        }
        alarmViewModel.updateDeviceConfigList(deviceId, serverType, list)
    }

}
