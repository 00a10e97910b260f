/*
 * Shows the timer list for a device, group or named task, and opens a separate add/edit screen
 * through the router. onCreate runs in a fixed order: it reads the intent extras, builds the
 * toolbar and views, creates the view model and its observers, installs an empty adapter, then
 * asks the view model to load. The view model is built from the extras, so they must be read
 * first. The view model's LiveData streams drive the list contents, the loading toast, error tips,
 * switch flips and deletions. The activity mirrors each into the adapter and swaps between the
 * list and the empty view.
 */
package com.calverex.smart.timer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timer.ui.repository.DpTimerRepository
import com.calverex.smart.timer.ui.repository.TimerRepository
import com.calverex.smart.timer.ui.view.BleReconnectDialog
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.DialogUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.AlarmDpBean

/**
 * Timer activity
 *
 */
open class TimerActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read from EXTRA_GROUP_ID, defaulting to 0, and passed to both TimerRepository and the
     * adapter.
     */
    @JvmField
    protected var mGroupId: Long = 0

    /**
     * initExtraData stores "" when the extra is missing, so in practice only empty versus
     * non-empty matters when getRepository picks a repository.
     */
    @JvmField
    protected var mTaskName: String? = null
    /**
     * Replaced by a fresh controller each time showLoading emits true, so a dismiss reaches only
     * the most recently built one.
     */
    private var mLoadingDialog: IThingLoadingToastController? = null

    @JvmField
    protected var mTimerListAdapter: TimerListAdapter? = null

    @JvmField
    protected var mViewModel: TimerViewModel? = null

    /**
     * Non-null once initExtraData has run, because a null parse result is swapped for an empty
     * list.
     */
    @JvmField
    protected var mAlarmDpBeanList: List<AlarmDpBean?>? = null

    @JvmField
    protected var mGwId: String = ""

    @JvmField
    protected var mDevId: String = ""

    /**
     * 0 means no extra was given, and the toolbar keeps its default background.
     */
    @JvmField
    protected var mTitleColor: Int = 0

    /**
     * createViewModel assigns mViewModel before evaluating the initData arguments, so this call
     * receives the new view model rather than null.
     */
    open fun createUseCase(): ITimerUseCase {
        return TimerUseCaseManager.getNewTimerUseCase(getRepository(), mViewModel)
    }

    /**
     * Depends on initExtraData having filled the ids, task name and dp list. The repeat mode is
     * read straight from the intent and defaults to 0.
     */
    open fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)
        mViewModel?.initData(
            mDevId,
            mGwId,
            intent.getIntExtra(EXTRA_REPEAT_MODE, 0),
            mTaskName,
            mAlarmDpBeanList,
            createUseCase()
        )
    }

    override fun getPageName(): String {
        return TimerActivity::class.java.simpleName
    }

    /**
     * For example, a task name of "" gives a TimerRepository keyed by device and group id. A name
     * such as "abc" gives a DpTimerRepository keyed by that name and the device, which does not
     * use the group id. A new ThingTimerService is created on every call.
     */
    open fun getRepository(): ITimerRepository<AlarmTimerBean> {
        val timerService: ThingTimerService = ThingTimerService()
        return if (mTaskName.isNullOrEmpty()) {
            TimerRepository(timerService, null, mDevId, mGroupId)
        } else {
            DpTimerRepository(timerService, mTaskName, mDevId)
        }
    }

    /**
     * Only starts the load; results reach the screen through the listData observer.
     */
    open fun initData() {
        mViewModel?.getInfo()
    }

    /**
     * Missing string extras become "", so the String fields are never null after this runs.
     */
    private fun initExtraData() {
        mGwId = intent.getStringExtra(EXTRA_GWID) ?: ""
        mDevId = intent.getStringExtra(EXTRA_DEVID) ?: ""
        mGroupId = intent.getLongExtra(EXTRA_GROUP_ID, 0)
        mTaskName = intent.getStringExtra(EXTRA_TASK_NAME) ?: ""
        mAlarmDpBeanList = JSON.parseArray(intent.getStringExtra(EXTRA_DP), AlarmDpBean::class.java)
        if (mAlarmDpBeanList == null) {
            mAlarmDpBeanList = ArrayList<AlarmDpBean?>()
        }
        mTitleColor = intent.getIntExtra(EXTRA_TITLE_BACKGROUND_COLOR, 0)
    }

    /**
     * onCreate passes an empty list; real data arrives later through setData in the listData
     * observer.
     */
    private fun initAdapter(timerInfoList: MutableList<out AlarmTimerBean?>?) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_lv_clock_time).layoutManager = layoutManager
        val isAlarmMode12H: Boolean =
            CommonUtil.isTimeMode12Hour(applicationContext)

        val enableFilter = intent.getBooleanExtra("enableFilter", false)
        //传递enableFilter过滤timerList
        val adapter: TimerListAdapter =
            TimerListAdapter(
                this,
                R.layout.panel_list_device_detail_time,
                timerInfoList,
                isAlarmMode12H,
                enableFilter
            )
        // The adapter gets the parsed dp list, device id and group id, and the view model receives
        // row modification callbacks such as switch changes.
        adapter.setDpBean(mAlarmDpBeanList)

        adapter.setDevId(mDevId)
        adapter.setGroupId(mGroupId)
        adapter.setOnModifyTimerListener(mViewModel)

        // The bounds check skips clicks whose position is -1 or no longer inside the current data,
        // for example after a reload shrank the list.
        adapter.setOnItemClickListener(BaseArrayAdapter.OnItemClickListener { view, position ->
            if (position >= 0 && adapter.getData() != null && adapter.getData()
                    .size > position
            ) {
                startSettingTimer(adapter.getData().get(position) as AlarmTimerBean?)
            }
        })

        // Uses the same bounds check as the click listener; in range, a long press only asks for
        // delete confirmation.
        adapter.setOnItemLongClickListener(BaseArrayAdapter.OnItemLongClickListener { view, position ->
            if (position != -1 && adapter.getData() != null && adapter.getData()
                    .size > position
            ) {
                showDeleteConfirmDialog(position)
                return@OnItemLongClickListener
            }
        })

        findViewById<RecyclerView>(R.id.rv_lv_clock_time).adapter = adapter
        mTimerListAdapter = adapter
    }

    /**
     * Reached from onClick when the list already holds 30 or more timers, or when no adapter
     * exists yet; the dialog has only a cancel button.
     */
    private fun showAlarmOutLimitDialog() {
        DialogUtil.customDialog(
            this, null,
            getString(R.string.timer_add_out_limited),
            getString(R.string.cancel_tip),
            null,
            null
        ) { dialog, which -> }.show()
    }

    /**
     * The position has already been bounds-checked by the long-click listener, which is why the
     * adapter is dereferenced without a null check.
     */
    private fun showDeleteConfirmDialog(position: Int) {
        val timer = mTimerListAdapter!!.getData().get(position)
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            null,
            getString(R.string.thing_time_delete_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The timer is the one read from the adapter at long-click time, so a reload
                    // while the dialog is open does not change which timer is deleted.
                    mViewModel?.deleteTimer(timer)
                }

                override fun onCancelClick() {
                }
            })
    }

    /**
     * The add button and the empty-view button share this activity's onClick. A toolbar colour is
     * applied only when the extra supplied a non-zero value.
     */
    open fun initView() {
        findViewById<TextView>(R.id.tv_add_clock_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_empty_func).setOnClickListener(this)
        hideTitleBarLine()

        setTitle(getString(R.string.timer))
        setDisplayHomeAsUpEnabled()

        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    open fun initViewModel() {
        createViewModel()
        initViewModelObserve()
    }

    /**
     * Runs before initAdapter, so mTimerListAdapter can still be null here. Every callback checks
     * it before touching the list.
     */
    open fun initViewModelObserve() {
        if (mViewModel != null) {
            val timerListObservable = mViewModel!!.listData

            if (timerListObservable != null) {
                // An empty list goes straight to the empty view. A non-empty list can still leave
                // the adapter with zero items after setData, so getItemCount is checked before the
                // list views are shown.
                timerListObservable.observe(this) { list ->
                    if (list.isNotEmpty()) {
                        if (mTimerListAdapter != null) {
                            mTimerListAdapter!!.setData(list)
                        }

                        if (mTimerListAdapter != null && mTimerListAdapter!!.getItemCount() == 0) {
                            showEmptyView()
                            return@observe
                        }

                        findViewById<RelativeLayout>(R.id.rl_list_background_tips).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_lv_clock_time).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_timer_tip).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_add_clock_time).visibility = View.VISIBLE

                        if (mTimerListAdapter != null) {
                            mTimerListAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        showEmptyView()
                    }
                }
            }
        }

        if (mViewModel != null) {
            val showLoading = mViewModel!!.showLoading
            if (showLoading != null) {
                // True builds and shows a new loading controller; false or null dismisses the
                // current one.
                showLoading.observe(this, Observer { aBoolean: Boolean? ->
                    if (aBoolean == true) {
                        mLoadingDialog = ThingLoadingToastController.newBuilder()
                        if (mLoadingDialog != null) {
                            mLoadingDialog!!.show(this)
                        }
                    } else {
                        if (mLoadingDialog != null) {
                            mLoadingDialog!!.dismiss()
                        }
                    }
                })
            }
        }


        if (mViewModel != null) {
            val showToast = mViewModel!!.showErrorTip
            if (showToast != null) {
                // Each emitted error is shown using its error code and message.
                showToast.observe(this) { result ->
                    NetworkErrorHandler.showErrorTip(this, result.errorCode, result.error)
                }
            }
        }

        if (mViewModel != null) {
            val updateListSwitch: LiveData<String?>? = mViewModel!!.updateListSwitch
            if (updateListSwitch != null) {
                // The emitted value is a group id; the first timer with that groupId has its
                // status flipped. For example, status 1 becomes 0, and 0 or any other value
                // becomes 1. Then only that row's switch is redrawn. A null entry in the data
                // would throw on the !! dereference.
                updateListSwitch.observe(this) { groupId ->
                    if (mTimerListAdapter != null) {
                        val t = mTimerListAdapter!!.getData()
                            ?.firstOrNull { _data -> _data!!.groupId == groupId }

                        t?.let { _data ->
                            _data.setStatus(if (_data.status == 1) 0 else 1)
                            if (mTimerListAdapter != null) {
                                mTimerListAdapter!!.setSwitchButtonChecked(_data)
                            }
                        }
                    }
                }
            }
        }

        if (mViewModel != null) {
            val deleteTimerObservable = mViewModel!!.deleteTimer
            if (deleteTimerObservable != null) {
                // Removes only the first timer whose groupId matches the emitted id. When the
                // count drops below 1, the empty view replaces the list.
                deleteTimerObservable.observe(this) { groupId ->
                    if (mTimerListAdapter != null) {
                        val timer = mTimerListAdapter!!.getData()
                            ?.firstOrNull { _data -> _data!!.groupId == groupId }

                        timer?.let { data ->
                            mTimerListAdapter!!.deleteData(data)

                            if (mTimerListAdapter!!.getItemCount() < 1) {
                                showEmptyView()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The exact inverse of the visibility settings in the listData observer; the add button is
     * hidden, so adding then goes through tv_empty_func.
     */
    private fun showEmptyView() {
        findViewById<RelativeLayout>(R.id.rl_list_background_tips).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_lv_clock_time).visibility = View.GONE
        findViewById<TextView>(R.id.tv_timer_tip).visibility = View.GONE
        findViewById<TextView>(R.id.tv_add_clock_time).visibility = View.GONE
    }

    /**
     * Only RESULT_OK with request code 1 or 2 triggers a full reload via getInfo; other results
     * are just passed to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1: an existing timer was edited, 2: a new timer was added
        if (resultCode == RESULT_OK
            && (requestCode == 1 ||
                    requestCode == 2)
        ) {
            if (mViewModel != null) {
                mViewModel!!.getInfo()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The 30-timer limit applies only to the add button. For example, 29 timers opens the editor,
     * while 30 shows the limit dialog. The empty-view button opens the editor without a check.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.tv_add_clock_time) {
            if (mTimerListAdapter != null && mTimerListAdapter!!.getData().size < 30) {
                startSettingTimer(null)
            } else {
                showAlarmOutLimitDialog()
            }
        } else if (viewId == R.id.tv_empty_func) {
            startSettingTimer(null)
        }
    }

    /**
     * The order matters: views must exist before the view model's observers can update them, and
     * initData comes last so the adapter is in place when data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_alarm)

        initExtraData()
        initToolbar()
        initView()
        initViewModel()
        initAdapter(ArrayList<AlarmTimerBean?>())
        initData()
    }

    /**
     * The view model wraps the timer, or null for a new one, under "GWTIMER". putAll then copies
     * all of this activity's extras, so the editor sees the same device, group and task keys. An
     * incoming extra named "GWTIMER" would replace the wrapper. Request code 2 marks a new timer
     * and 1 an edit, matching onActivityResult.
     */
    open fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        val bundle = Bundle()
        bundle.putParcelable(
            "GWTIMER",
            if (mViewModel != null) mViewModel!!.getAlarmTimerWrapperBean(timerInfo) else null
        )
        bundle.putAll(intent.extras)

        UrlRouter.execute(
            UrlRouter.makeBuilder(
                this,
                "addAlarm",
                bundle,
                if (timerInfo == null) 2
                else 1
            )
        )
    }

    /**
     * Intent keys read by initExtraData, createViewModel and the repository choice.
     */
    companion object {
        const val EXTRA_GWID: String = "extra_gwid"
        const val EXTRA_DEVID: String = "extra_devid"
        const val EXTRA_GROUP_ID: String = "extra_group_id"
        const val EXTRA_TASK_NAME: String = "extra_task_name"
        const val EXTRA_REPEAT_MODE: String = "extra_repeat_mode"
        const val EXTRA_DP: String = "extra_dp"
        const val EXTRA_TITLE_BACKGROUND_COLOR: String = "extra_title_background_color"
    }

    @JvmField
    protected var mBleReconnectDialog: BleReconnectDialog? = null
}
