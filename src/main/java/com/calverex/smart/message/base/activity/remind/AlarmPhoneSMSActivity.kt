/*
 * Runs the phone or SMS alarm reminder screen. The launch tag picks a push type and a server type,
 * and that choice drives everything that follows: the remind-settings menu, the paged device list,
 * the service tip and the purchase and audition buttons. Each view model reports back through
 * LiveData observed in initRemindObserver and initServerObserver, and the activity turns each
 * emission into a UI update. State shared across callbacks includes the accumulated deviceList,
 * the clicked row index, the chosen minute, the resume timestamp used to compute seconds on page,
 * and miniAppStatus, which triggers a count refresh after returning from mini-app payment.
 */
package com.calverex.smart.message.base.activity.remind

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.base.activity.remind.adapter.AlarmDeviceListAdapter
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment
import com.calverex.smart.message.base.activity.remind.dialog.SubscribeServiceDialogFragment
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.view.ServiceTipTextView
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.PayWidgetViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RepeatRemindViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.adapter.MenuList3Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.RecyclerViewUtils

class AlarmPhoneSMSActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key for the tag that selects phone or SMS mode; a missing tag falls back to
         * phone mode in initMyToolbar.
         */
        private const val REMIND_TAG = "tag"
        /**
         * Intent extra key for whether to hide the service tip; it also decides where
         * backPressPage goes.
         */
        private const val HIDE_SERVICE_TIP = "hide_service_tip"

        /**
         * Shared by the AlarmListActivity result and the NodisturbSwitchActivity start in
         * backPressPage; onActivityResult only reacts to this code with RESULT_OK.
         */
        private const val REQUEST_CODE = 1

        /**
         * Sets no hide flag, so isHideServiceTip stays false and leaving the page goes to
         * NodisturbSwitchActivity.
         */
        @JvmStatic
        fun launch(activity: Activity, tag: String) {
            Intent(activity, AlarmPhoneSMSActivity::class.java).apply {
                this.putExtra(REMIND_TAG, tag)
            }.apply { activity.startActivity(this) }
        }

        /**
         * Same as the two-argument launch, but passing true hides the service tip and makes
         * backPressPage simply finish this page.
         */
        @JvmStatic
        fun launch(activity: Activity, tag: String, isHideServiceTip: Boolean) {
            Intent(activity, AlarmPhoneSMSActivity::class.java).apply {
                this.putExtra(REMIND_TAG, tag)
                this.putExtra(HIDE_SERVICE_TIP, isHideServiceTip)
            }.apply { activity.startActivity(this) }
        }
    }

    private val viewModel: RepeatRemindViewModel by lazy {
        ViewModelProvider( this, RepeatRemindViewModel.factory).get(RepeatRemindViewModel::class.java)
    }
    private val payWidgetViewModel: PayWidgetViewModel by lazy {
        ViewModelProvider(this).get(PayWidgetViewModel::class.java)
    }
    private val alarmViewModel: AlarmRemindViewModel by lazy {
        ViewModelProvider(this, AlarmRemindViewModel.factory).get(AlarmRemindViewModel::class.java)
    }
    private val remindTimeViewModel: RemindTimeViewModel by lazy {
        ViewModelProvider(this).get(RemindTimeViewModel::class.java)
    }
    private val subscribeServiceViewModel: SubscribeServiceViewModel by lazy {
        ViewModelProvider(this).get(SubscribeServiceViewModel::class.java)
    }

    private val mMenuList3Adapter: MenuList3Adapter by lazy {
        MenuList3Adapter(this)
    }

    private val deviceListAdapter = AlarmDeviceListAdapter()

    /**
     * The next three fields hold phone defaults; initMyToolbar overwrites them before any view or
     * request reads them.
     */
    private var mTitle: String = ""
    private var pushType: PushType = PushType.PUSH_ALARM_PHONE
    private var serverType: ServerType = ServerType.PHONE
    private var serverStatus: ServerStatus = ServerStatus.NONE
    private var isHideServiceTip = false

    //需要随时更新此列表的数据
    private val deviceList: ArrayList<WarnDeviceBean.WarnDevice> = ArrayList()
    /**
     * Non-repeat remind interval; stays 1 until noRepeatRemindLiveData delivers the server value.
     */
    private var minute = 1
    /**
     * Row index of the last device clicked, -1 until a click; onActivityResult uses it to find the
     * row to update.
     */
    private var clickPosition = -1

    private var miniAppStatus = MiniAppStatus.NONE

    /**
     * Uptime in ms of the latest onResume, -1 before the first one; the purchase calls send (now -
     * statDuration) / 1000 as seconds spent on the page.
     */
    private var statDuration: Long = -1

    /**
     * Lifecycle of a mini-app payment trip: NONE to OPEN when the payment page is launched, OPEN
     * to BACK in onPause, then BACK to NONE in onResume after the alarm count is refreshed.
     */
    enum class MiniAppStatus {
        NONE, OPEN, BACK
    }

    /**
     * Returns false because initView applies the status and navigation bar insets by hand.
     */
    override fun isSystemBarsPadding() = false

    override fun getPageName(): String {
        return AlarmPhoneSMSActivity::class.java.simpleName
    }

    /**
     * Order matters: initMyToolbar sets pushType and serverType, which initView and both observer
     * setups read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_phone_sms)
        initMyToolbar()
        initView()
        initRemindObserver()
        initServerObserver()
        idlePreLoad()
    }

    private fun idlePreLoad() {
    }

    /**
     * Only an OPEN trip becomes BACK, so an ordinary pause without a payment launch never triggers
     * the refresh in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (miniAppStatus == MiniAppStatus.OPEN) {
            miniAppStatus = MiniAppStatus.BACK
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the timer on every resume. Example: resume at 10000 ms and tap Open at 25500 ms,
        // so sd = 15500 / 1000 = 15 seconds after integer truncation.
        statDuration = SystemClock.uptimeMillis()

        // Back from a mini-app payment, so the alarm count is fetched again for the current server
        // type.
        if (miniAppStatus == MiniAppStatus.BACK) {
            alarmViewModel.getAlarmTimesCount(serverType)
            miniAppStatus = MiniAppStatus.NONE

            L.i("onResume", "MiniApp callback getAlarmTimesCount")
        }
    }

    private fun initView() {
        initCurrentFamily()
        initRemindList()
        initDeviceList()
        initServiceButton()

        val topView = findViewById<View>(R.id.toolbar_top_view)
        val rootView = findViewById<View>(R.id.activity_alarm_phone_sms)

        // The status bar height goes on the toolbar's top padding and the navigation bar height on
        // the root's bottom padding. Returning CONSUMED stops the insets from being passed on to
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(topView) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 设置状态栏高度
            topView.setPadding(
                topView.paddingLeft,
                systemBars.top,
                topView.paddingRight,
                topView.paddingBottom
            )

            // 设置导航栏高度
            rootView.setPadding(
                rootView.paddingLeft,
                rootView.paddingTop,
                rootView.paddingRight,
                systemBars.bottom
            )

            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initMyToolbar() {
        initToolbar()
        // A launch without the extra is treated as the phone variant.
        var tag = intent.getStringExtra(REMIND_TAG)
        if (tag == null) {
            tag = "TAG_ALARM_PHONE"
        }
        isHideServiceTip = intent.getBooleanExtra(HIDE_SERVICE_TIP, false)
        // The else branch sets only pushType, so an unknown tag keeps serverType at its PHONE
        // default and behaves as phone mode.
        mTitle = when (tag) {
            "TAG_ALARM_PHONE" -> {
                pushType = PushType.PUSH_ALARM_PHONE
                serverType = ServerType.PHONE

                getString(R.string.thing_phone_remind)
            }

            "TAG_ALARM_MESSAGE" -> {
                pushType = PushType.PUSH_ALARM_SMS
                serverType = ServerType.SMS

                getString(R.string.thing_sms_remind)
            }
            else -> {
                pushType = PushType.PUSH_ALARM_PHONE

                getString(R.string.thing_phone_remind)
            }
        }
        title = mTitle
        setDisplayHomeAsUpEnabled()
    }

    private fun initCurrentFamily() {
        // Label is the current-family string plus the home name from the family service, which is
        // looked up through MicroContext by interface name.
        findViewById<TextView>(R.id.tvFamily).text = "${
            getString(R.string.thing_current_family)
        }:${
            (MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)
                    as AbsFamilyService?)?.currentHomeName
        }"
    }

    private fun initRemindList() {
        // Built from local data using the current minute, which is 1 until the server value
        // arrives and the list is rebuilt.
        val list = viewModel.getRemindListByLocal(minute, pushType)

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvRemindList).layoutManager = layoutManager
        RecyclerViewUtils.initRecycler(findViewById(R.id.rvRemindList))
        findViewById<RecyclerView>(R.id.rvRemindList).addItemDecoration(
            MenuItem3Decoration(findViewById(R.id.rvRemindList), layoutManager, mMenuList3Adapter)
        )
        findViewById<RecyclerView>(R.id.rvRemindList).adapter = mMenuList3Adapter
        // Only the repeat-remind row reacts to clicks; it opens the time dialog seeded with the
        // current minute.
        mMenuList3Adapter.setOnItem2ClickListener { menuBean ->
            if (menuBean.tag == "TAG_REPEAT_REMIND") {
                RemindTimeDialogFragment.newInstance(minute)
                    .show(supportFragmentManager, RemindTimeDialogFragment::class.java.name)
            }
        }
        // Only the open-remind switch is acted on; its new state is sent for the current push
        // type.
        mMenuList3Adapter.setOnSwitchCheckedListener { menuBean, isChecked ->
            if (menuBean.tag == "TAG_OPEN_REMIND") {
                viewModel.updateRemindSwitch(pushType, isChecked)
            }
        }

        mMenuList3Adapter.setData(list)
    }

    private fun initDeviceList() {
        // SMS gets the short-message hint; PHONE and any other server type get the phone hint.
        findViewById<TextView>(R.id.tvDeviceTip).text = when (serverType) {
            ServerType.SMS -> {
                getString(R.string.thing_device_warin_short_note_for_device)
            }

            ServerType.PHONE -> {
                getString(R.string.thing_device_warin_phone_for_device)
            }

            else -> {
                getString(R.string.thing_device_warin_phone_for_device)
            }
        }

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDeviceList).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvDeviceList).adapter = deviceListAdapter
        // Pulling up asks for the next page; the deviceList, hasMore and error observers clear the
        // loading indicator.
        findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setOnLoadMoreListener {
            alarmViewModel.loadMoreDeviceList(serverType)
        }

        // Stores the row index before launching so onActivityResult knows which row to update.
        deviceListAdapter.setOnItemClickListener { position, device ->
            clickPosition = position
            AlarmListActivity.launchForResult(
                this@AlarmPhoneSMSActivity,
                device.id,
                serverType,
                REQUEST_CODE
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initServiceButton() {
        // Audition is offered only in phone mode.
        findViewById<TextView>(R.id.tvAudition).visibility =
            if (serverType == ServerType.PHONE) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvAudition).setOnClickListener {
            showAuditionConfirmDialog()
        }
        findViewById<TextView>(R.id.tvOpenServer).setOnClickListener {
            // A bound phone number is required first; otherwise a charge URL is requested with the
            // seconds spent on the page.
            if (alarmViewModel.isNeedBindPhone()) {
                showBindMobileDialog()
            } else {
                val sd = ((SystemClock.uptimeMillis() - statDuration) / 1000)
                alarmViewModel.getChargeURL(serverType, sd)
            }
        }
        if (isHideServiceTip) {
            findViewById<ServiceTipTextView>(R.id.tvServiceTip).visibility = View.GONE
        }
    }

    private fun initRemindObserver() {
        // These requests start before the observers below are registered. LiveData keeps its
        // latest value and delivers it once an observer is active, so an early result is not lost.
        viewModel.getRemindSwitchByServer(pushType)
        viewModel.getNonRepeatRemindMinute(pushType)

        viewModel.errorTipLiveData.observe(this) {
            NetworkErrorHandler.showErrorTip(this, it.first, it.second)
        }
        // A switch update re-reads the local list instead of patching single rows.
        viewModel.remindUpdateLiveData.observe(this) {
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }
        // 非重复通知时间
        viewModel.noRepeatRemindLiveData.observe(this) {
            minute = it
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }
        // A time chosen in the dialog is saved for the current push type.
        remindTimeViewModel.timeLiveData.observe(this) {
            viewModel.setNonRepeatRemindMinute(pushType, it)
        }

        // The subscribe dialog can either close the page or start a purchase, which follows the
        // same charge path as the Open button.
        subscribeServiceViewModel.finishLiveData.observe(this) {
            backPressPage()
        }
        subscribeServiceViewModel.openServer.observe(this) {
            val sd = ((SystemClock.uptimeMillis() - statDuration) / 1000)

            alarmViewModel.getChargeURL(serverType, sd)
        }
    }

    private fun initServerObserver() {
        // Requests the first page; load-more requests later pages, and every page is appended to
        // deviceList.
        alarmViewModel.requestDeviceList(serverType)

        alarmViewModel.serverStatus.observe(this) {
            updateServerStatus(it)
        }
        alarmViewModel.deviceList.observe(this) {
            // Appends, never replaces. Example: a first page of 20 and one load-more of 20 give 40
            // rows. A copy is submitted, so later edits to deviceList do not change the list
            // already passed to the adapter.
            deviceList.addAll(it)
            deviceListAdapter.submitList(deviceList.toList())

            // An empty result shows the empty layout instead of the list.
            if (deviceList.isEmpty()) {
                findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvDeviceList).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvDeviceList).visibility = View.VISIBLE
            }

            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
        }
        // Hides the spinner and turns paging off once the view model reports no more pages.
        alarmViewModel.hasMore.observe(this) {
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadMoreEnabled(it)
        }
        // Errors also stop paging and hide the full-page loader that the audition confirm may have
        // shown.
        alarmViewModel.errorTipLiveData.observe(this) {
            NetworkErrorHandler.showErrorTip(this, it.first, it.second)
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
            ProgressUtils.hideLoadingViewFullPage()
        }
        alarmViewModel.phoneAuditionSuccess.observe(this) {
            showAuditionSuccessDialog()
        }
        alarmViewModel.bindMobile.observe(this) {
            showBindMobileDialog()
        }
        // OPEN is set before the payment page opens so the next onPause and onResume pair
        // refreshes the alarm count.
        alarmViewModel.miniAppCategoryCode.observe(this) {
            miniAppStatus = MiniAppStatus.OPEN

            val sd = ((SystemClock.uptimeMillis() - statDuration) / 1000)
            payWidgetViewModel.goMiniAppPay(this@AlarmPhoneSMSActivity, it, sd)
        }
        // The charge URL is passed to the router's "thingweb" target under the "Uri" key.
        alarmViewModel.chargeUrl.observe(this) {
            val bundle = Bundle()
            bundle.putString("Uri", it)
            UrlRouter.execute(UrlRouter.makeBuilder(this@AlarmPhoneSMSActivity, "thingweb", bundle))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateServerStatus(status: ServerStatus) {
        // Saved for onBackPressed, which uses it to decide whether to offer the subscribe dialog.
        serverStatus = status

        // The tip's action button requests a charge URL the same way the Open button does.
        findViewById<ServiceTipTextView>(R.id.tvServiceTip).apply {
            setServiceTip(serverType, status) {
                val sd = ((SystemClock.uptimeMillis() - statDuration) / 1000)
                alarmViewModel.getChargeURL(serverType, sd)
            }
        }
        if (isHideServiceTip) {
            findViewById<ServiceTipTextView>(R.id.tvServiceTip).visibility = View.GONE
        }
        // The purchase area is hidden only when the service is BOUGHT. EXPIRED and USED_UP show
        // the open-again label, and every other status shows the first-time label.
        findViewById<LinearLayout>(R.id.layoutServer).visibility =
            if (status == ServerStatus.BOUGHT) View.GONE else View.VISIBLE
        if (status == ServerStatus.EXPIRED || status == ServerStatus.USED_UP) {
            findViewById<TextView>(R.id.tvOpenServer).text =
                getString(R.string.thing_open_service_again)
        } else {
            findViewById<TextView>(R.id.tvOpenServer).text =
                getString(R.string.thing_open_service)
        }
    }

    /**
     * The loader shown on confirm is hidden either by showAuditionSuccessDialog or by the error
     * observer.
     */
    private fun showAuditionConfirmDialog() {
        if (alarmViewModel.isNeedBindPhone()) {
            showBindMobileDialog()
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this, "",
                getString(R.string.thing_try_listener_confirm_tip),
                getString(R.string.thing_confirm),
                getString(R.string.cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        ProgressUtils.showLoadingViewFullPage(this@AlarmPhoneSMSActivity)
                        alarmViewModel.sendAlarmPhoneAudition(serverType)
                    }

                    override fun onCancelClick() {

                    }
                })
        }
    }

    private fun showAuditionSuccessDialog() {
        FamilyDialogUtils.showConfirmDialog(
            this,
            getString(R.string.thing_try_listen_title),
            getString(R.string.thing_try_listen_desc),
            getString(R.string.thing_try_listen_ok),
            null
        )
        // Ends the loader started by the audition confirm.
        ProgressUtils.hideLoadingViewFullPage()
    }

    /**
     * On confirm, routes to completeInformation with an empty mobile and the viewType value set
     * below; cancelling does nothing.
     */
    private fun showBindMobileDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            getString(R.string.scene_usage_tip),
            getString(R.string.scene_bind_phone_tips),
            getString(R.string.activate),
            getString(R.string.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    val bundle = Bundle()
                    bundle.putString("mobile", "")
                    bundle.putInt("viewType", 7)
                    UrlBuilder(this@AlarmPhoneSMSActivity, "completeInformation")
                        .putExtras(bundle).apply { UrlRouter.execute(this) }
                }

                override fun onCancelClick() {
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Expects the chosen index in the "select" extra; a missing extra or a negative value
        // leaves the list unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val position = data?.getIntExtra("select", -1) ?: -1
            if (position >= 0) {
                // Example: returning select = 3 sets selectedNum to 3 on the row at clickPosition,
                // then submits a fresh copy so the adapter redraws it.
                deviceList[clickPosition] = deviceList[clickPosition].clone().apply {
                    selectedNum = position
                }
                deviceListAdapter.submitList(deviceList.toList())
            }
        }
    }

    override fun onBackPressed() {
        // Reads the saved switch for this mode; any other server type falls back to the phone
        // switch.
        val isOpen = when (serverType) {
            ServerType.PHONE -> SwitchUtils.isAlarmPhoneSwitch()
            ServerType.SMS -> SwitchUtils.isAlarmSMSSwitch()
            else -> SwitchUtils.isAlarmPhoneSwitch()
        }
        // Example: status EXPIRED with the switch on shows the subscribe dialog instead of
        // leaving. BOUGHT, or the switch off, leaves right away.
        if (serverStatus != ServerStatus.BOUGHT && isOpen) {
            SubscribeServiceDialogFragment.newInstance()
                .show(supportFragmentManager, SubscribeServiceDialogFragment::class.java.name)
        } else {
            backPressPage()
        }
    }
   
   /**
    * Pages launched with the hide flag just finish. Otherwise NodisturbSwitchActivity is started
    * with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing instance of it
    * from the task.
    */
   private fun backPressPage() {
        if (this.isHideServiceTip) {
            this.finishActivity()
        } else {
            val intent = Intent(this, NodisturbSwitchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ActivityUtils.startActivity(this, intent, REQUEST_CODE, true)
        }
   }
}
