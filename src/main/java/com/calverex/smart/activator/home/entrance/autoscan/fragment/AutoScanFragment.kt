/*
 * Drives an auto-scan page whose RecyclerView is built from UI delegates and refilled from an
 * activity-scoped AutoScanViewModel plus the shared AutoScanLiveData arguments. onViewCreated
 * starts a forced search, registers observers and then builds the list. Observers route hardware
 * module changes, search state changes and gateway or sticky-bar argument changes into
 * reloadMenuList, which either rebuilds the menu or only appends a discovered device to the grid
 * adapter. onResume copies a lone online gateway into the shared arguments and restarts the search
 * after an activation flow returns.
 */
package com.calverex.smart.activator.home.entrance.autoscan.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.action.AutoScanActionDispatcher
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleSearchErrorUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanCommonTabUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevGridListUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFailureUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanLoadingBodyUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanSearchingTitleUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.OnAutoScanFailureItemAction
import com.calverex.smart.activator.home.entrance.autoscan.items.StatusTextBean
import com.calverex.smart.activator.home.entrance.autoscan.itemview.AutoScanSearchResultItemView
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs
import com.calverex.smart.activator.home.entrance.bean.StickyBarState
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.stencil.base.fragment.BaseFragment

class AutoScanFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the searching state, module state and activation flag are
     * shared with other fragments of that activity rather than reset with this fragment.
     */
    private val mViewModel: AutoScanViewModel by activityViewModels()

    /**
     * Lazy because requireActivity only works once the fragment is attached; the first use comes
     * from onViewCreated or a click handler.
     */
    private val mActionDispatcher: AutoScanActionDispatcher by lazy {
        AutoScanActionDispatcher(requireActivity())
    }

    /**
     * Created on the first "bluetooth_config" tab click and reused afterwards; dispatchModuleState
     * dismisses it and sets it back to null once the module becomes Available, so the next click
     * creates a fresh dialog.
     */
    private var mBlePermissionDialog: DialogBleTip? = null

    private var rvAutoScanConfigs: RecyclerView? = null
    /**
     * Lateinit and assigned only in initView, so any reloadMenuList call that reaches the else
     * branch before initView would throw.
     */
    private lateinit var mRecyclerViewManager: RecyclerViewManager
    private var mAutoScanSearchResultItemView: AutoScanSearchResultItemView? = null

    private var mPreviousScanState: AutoSearchState? = null
    /**
     * Last sticky-bar state already applied to the list; isStickyBarStateChanged compares against
     * it so the same state arriving twice reloads only once.
     */
    private var mCurStickyBarState: StickyBarState? = null

    /**
     * One adapter instance is shared by the grid delegate and updateGridDevList, so devices
     * inserted here appear in that delegate's grid.
     */
    private val mBleTemplateDevListAdapter: SearchedDevGridStyleAdapter by lazy {
        SearchedDevGridStyleAdapter(requireContext())
    }

    /**
     * Only checks for null, so empty strings pass: gwId "" with gwName "" returns true, and the
     * behaveType 0 branch then stops the gateway scan instead of starting one.
     */
    private fun checkForGwInfoLegitimacy(args: AutoScanArgs): Boolean {
        return args.gwId != null && args.gwName != null
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.activator_auto_scan_fragment,
            container,
            false
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 权限授予后，通知硬件模块可用
        if (requestCode == 274 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val moduleState =
                HardwareModuleState.Available().apply { moduleType = 101 }
            mViewModel.dispatchHardwareModuleUIState(moduleState)
            return
        }
    }

    override fun onResume() {
        super.onResume()
        val gwList = DataFetchManager.getCurrentGatewayList()
        // The gateway is copied only when exactly one gateway exists and it is online. The fields
        // of the current value are changed in place and no new value is set; if the value is null
        // nothing is stored.
        if (gwList.size == 1 && gwList.first().isOnline) {
            val gwBean = DataFetchManager.getCurrentGatewayList().first()
            AutoScanLiveData.value?.gwId = gwBean.devId
            AutoScanLiveData.value?.gwName = gwBean.devName
        }

        // 从配网返回，默认配网成功，重新搜索
        if (mViewModel.isActivatorBehaved()) {
            // 恢复配网埋点状态
            mViewModel.resetActivatorBehaved()

            // 配网成功，清除密码
            if (!TextUtils.isEmpty(ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD" + Wifi.currentSsid))) {
                // Overwrites the stored password with an empty string, keyed by the fixed prefix
                // plus the current SSID, so only the entry for the network in use now is cleared.
                ThingSecurityPreferenceGlobalUtil.set("THING_AUTOSCAN_WIFI_PASSWD" + Wifi.currentSsid, "")
            }

            // Forced restart after an activation flow; returning here skips the location check
            // below for this resume.
            mViewModel.startScan(requireActivity(), true)
            return
        }

        // BLE 状态的变更会以回调的形式触发，这里只需要主动检查 LOCATION 即可
        val state = AutoScanActivatorHelper.obtainLocationState(requireContext())
        // Pushes the location state through the same path as module callbacks, so
        // dispatchModuleState decides whether the scan starts or stops.
        mViewModel.dispatchHardwareModuleUIState(state)
    }

    /**
     * Delegate order is fixed: the grid, loading and BLE error delegates only exist when BLE
     * templates are supported, then the searching title, the tab list and the failure delegate are
     * added in every case.
     */
    private fun generateDelegate(): List<BaseUIDelegate<*, *>> {
        val list = mutableListOf<BaseUIDelegate<*, *>>().apply {
            if (mViewModel.isSupportBleTemplate()) {
                // 添加网联设备列表及网联设备搜索状态(loading & failure)
                add(AutoScanDevGridListUIDelegate(requireContext(), mBleTemplateDevListAdapter).apply {
                    // Clicking a grid device hands that bean to the view model to start its
                    // activation flow.
                    setDevItemClickListener { bean ->
                        mViewModel.handleBleTemplateDevActivator(requireActivity(), bean)
                    }
                    setHolderViewListener { _, _ ->

                    }
                })
                add(AutoScanLoadingBodyUIDelegate(requireContext()))
                add(AutoScanBleSearchErrorUIDelegate(requireContext()).apply {
                    setItemActionClickListener(object : OnAutoScanFailureItemAction {
                        override fun onActionButtonClicked() {
                            // Retry from the BLE error item forces a new scan, like the failure
                            // item below.
                            mViewModel.startScan(requireActivity(), true)
                        }

                        override fun onHelpTextClicked() {
                            mActionDispatcher.jumpSearchFailureUrl()
                        }

                    })
                })

            }
            // 添加扫描搜索状态
            add(AutoScanSearchingTitleUIDelegate(requireContext()).apply {
                setHighlightTextClickListener {
                    // 跳转搜索帮助指导页
                    mActionDispatcher.jumpSearchHelpUrl()
                }
            })
            // 添加通用配网技巧页入口列表
            add(AutoScanCommonTabUIDelegate(requireContext()).apply {
                setHolderViewListener { _, _ -> }
                setOnTabClickListener { bean ->
                    if (bean is StatusTextBean) {
                        when (bean.tag) {
                            "gateway_config" -> {
                                // With status 10 the gateway tab does nothing; any other status
                                // opens the gateway chooser.
                                if (bean.status != 10) {
                                    mActionDispatcher.showChooseGatewayDialogAndNotify(requireContext())
                                }
                            }
                            "bluetooth_config" -> {
                                if (mBlePermissionDialog == null) {
                                    mBlePermissionDialog = DialogBleTip(requireContext())
                                }
                                // show is called before updateBlueState, so the state refresh acts
                                // on a dialog that is already on screen.
                                mBlePermissionDialog!!.show()
                                mBlePermissionDialog!!.updateBlueState()

                                // 「蓝牙配网」埋点
                                ThingActivatorEventPointsUploadKit.getInstance()
                                    .clickAutoScanBleConfig()
                            }
                            "wifi_config" -> {
                                // Status 10 sends the user to the system Wi-Fi settings; any other
                                // status opens the Wi-Fi input page. The click event is recorded
                                // in both cases.
                                if (bean.status == 10) {
                                    // 跳转 WIFI 设置页
                                    mActionDispatcher.jumpSysWifiSetting()
                                } else {
                                    // 跳转 WIFI 输入页
                                    mActionDispatcher.jumpWifiInput()
                                }

                                // 「Wi-Fi 配网」埋点
                                ThingActivatorEventPointsUploadKit.getInstance()
                                    .clickAutoScanWifiConfig()
                            }
                        }
                    }
                }
            })
            add(AutoScanFailureUIDelegate(requireContext()).apply {
                setItemActionClickListener(object : OnAutoScanFailureItemAction {
                    override fun onActionButtonClicked() {
                        mViewModel.startScan(requireActivity(), true)
                    }

                    override fun onHelpTextClicked() {
                        mActionDispatcher.jumpSearchFailureUrl()
                    }

                })
            })
        }
        return list
    }

    private fun initObservers() {
        mViewModel.hardwareModuleState.observe(viewLifecycleOwner) { state ->
            logi("receive hardware module changed: $state")
            dispatchModuleState(state)
        }
        mViewModel.searchingState.observe(viewLifecycleOwner) { state ->
            logi("auto scan status changed to: $state", TAG)
            // Start triggers an unforced scan; WaitForStart and InProgress only rebuild the menu;
            // Success rebuilds and appends the found device; Failure goes to the dispatcher
            // without a reload; Finished clears the grid selection and then reloads; Stop clears
            // the grid data without a reload.
            when (state) {
                AutoSearchState.Start -> {
                    mViewModel.startScan(requireActivity())
                }
                is AutoSearchState.WaitForStart -> {
                    reloadMenuList()
                }
                is AutoSearchState.InProgress -> {
                    reloadMenuList()
                }
                is AutoSearchState.Success -> {
                    val result = state.result
                    logd("search succeed, result: ${JSON.toJSONString(result)}")
                    reloadMenuList(discoverDev = result)
                }
                is AutoSearchState.Failure -> {
                    mActionDispatcher.dispatchScanFailure(state.errorType)
                }
                is AutoSearchState.Finished -> {
                    logd("search finished, result: ${JSON.toJSONString(state.devList)}")
                    if (mViewModel.isSupportBleTemplate()) {
                        mBleTemplateDevListAdapter.resetSelectedDev()
                    }
                    reloadMenuList()
                }
                is AutoSearchState.Stop -> {
                    if (mViewModel.isSupportBleTemplate()) {
                        mBleTemplateDevListAdapter.clearData()
                    }
                }
                else -> {
                    logi("Auto scan status not be processed.")
                }
            }
            // Recorded after every branch, including states that are only logged.
            mPreviousScanState = state
        }
        AutoScanLiveData.observe(viewLifecycleOwner) { args ->
            args ?: return@observe
            // behaveType 0 reports a gateway change, 1 a sticky-bar change, and any other value is
            // only logged.
            when (args.behaveType) {
                0 -> {
                    if (checkForGwInfoLegitimacy(args)) {
                        logi("Gateway info changed: ${args.gwId}")
                        if (TextUtils.isEmpty(args.gwId)) {
                            mViewModel.stopGatewayScan()
                        } else {
                            mViewModel.startScan(requireActivity())
                        }
                        reloadMenuList()
                    }
                }
                1 -> {
                    // Reloads only for a non-null state that differs from the last one applied,
                    // then remembers it.
                    if (isStickyBarStateChanged(args.stickyState)) {
                        logi("Sticky bar has been expanded by hand， state: ${mViewModel.searchingState.value}.")
                        mCurStickyBarState = args.stickyState
                        reloadMenuList()
                    }
                }
                else -> {
                    loge("Auto scan args changes, unknown behavior.")
                }
            }
        }
    }

    private fun initView() {
        mRecyclerViewManager = RecyclerViewManager()
        mRecyclerViewManager.init(
            rvAutoScanConfigs,
            generateDelegate(),
            LinearLayoutManager(requireContext())
        )
        // Initial fill comes straight from the view model's menu items, without going through
        // reloadMenuList.
        val menuList = mViewModel.convertToMenuUIBeans(mViewModel.getMenuItemList(requireContext()))
        mRecyclerViewManager.updateDataNotify(menuList as MutableList<Any>?)
    }

    private fun isStickyBarStateChanged(state: StickyBarState?) =
        state != null && mCurStickyBarState != state

    /**
     * A null args value takes the else branch, because null is not Collapsed.
     */
    private fun reloadMenuList(discoverDev: ThingActivatorScanDeviceBean? = null) {
        logi(msg = "reloadMenuList --- discoverDev = ${discoverDev?.name}", tag = TAG)
        val args = AutoScanLiveData.value
        logi("args = ${args?.stickyState} , ${args?.stickyBarScrolling}")
        // While collapsed the menu is not rebuilt and a found device is inserted without
        // refreshing the UI; e.g. a Success while collapsed only appends to the adapter, and that
        // row shows once a later reload redraws the list.
        if (args?.stickyState == StickyBarState.Collapsed) {
            if (mViewModel.isSupportBleTemplate() && discoverDev != null) updateGridDevList(
                discoverDev,
                false
            )
        } else {
            // Get menu data
            val statusMap = mViewModel.getMenuItemList(requireContext())
            // The result item view exists only without BLE template support, so this call does
            // nothing in BLE template mode.
            mAutoScanSearchResultItemView?.notifyDataChanged(mViewModel.getSearchedDeviceList())
            mRecyclerViewManager.updateDataNotify(mViewModel.convertToMenuUIBeans(statusMap) as MutableList<Any>?)
            if (mViewModel.isSupportBleTemplate() && discoverDev != null) updateGridDevList(
                discoverDev
            )
        }

    }

    private fun dispatchModuleState(moduleState: HardwareModuleState?) {
        moduleState ?: return
        // Only moduleType 101 is handled; the menu is reloaded first so the tabs reflect the new
        // state before scanning starts or stops.
        when (moduleState.moduleType) {
            101 -> {
                reloadMenuList()
                when (moduleState) {
                    is HardwareModuleState.Available -> {
                        mViewModel.startScan(requireActivity())

                        // 开启蓝牙的同时，关闭「开启蓝牙」弹窗
                        if (mBlePermissionDialog?.isShowing == true) {
                            mBlePermissionDialog?.dismiss()
                            mBlePermissionDialog = null
                        }
                    }
                    else -> {
                        // Any state other than Available stops the BLE scan and refreshes the open
                        // dialog instead of closing it.
                        mViewModel.stopBleScan()

                        if (mBlePermissionDialog?.isShowing == true) {
                            mBlePermissionDialog?.updateBlueState()
                        }
                    }
                }
            }
            else -> loge("dispatchModuleState, unknown behavior.")
        }

    }

    /**
     * initialize runs before the forced scan so the previous results are cleared first.
     */
    private fun startAutoSearching() {
        mViewModel.initialize()

        // 强制每次刷新都重置上一次的搜索结果，并发起新一次的搜索
        mViewModel.startScan(requireActivity(), true)
    }


    /**
     * Always appends at the end; updateUi false only stores the device, for the collapsed
     * sticky-bar case.
     */
    private fun updateGridDevList(
        discoverDev: ThingActivatorScanDeviceBean,
        updateUi: Boolean = true
    ) {
        logi(
            msg = "reloadMenuList, insert new device at last: $discoverDev , updateUi = $updateUi",
            tag = TAG
        )

        if (updateUi) mBleTemplateDevListAdapter.insertDataAtLastAndRefreshUi(discoverDev)
        else mBleTemplateDevListAdapter.insertDataAtLast(discoverDev)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvAutoScanConfigs = view.findViewById(R.id.rvAutoScanConfigs)

        // The direct-scan result entry is wired only when BLE templates are not supported, so
        // mAutoScanSearchResultItemView stays null otherwise.
        if (!mViewModel.isSupportBleTemplate()) {
            // 显示直连搜到的设备列表入口
            mAutoScanSearchResultItemView =
                view.findViewById(R.id.autoScanSearchResultItemView)
            mAutoScanSearchResultItemView?.setOnAddDeviceClickListener {
                // 点击添加按钮，执行配网流程
                mViewModel.dispatchActivatorNavigation(requireActivity())
                // 清理展示列表
                mAutoScanSearchResultItemView?.clearData()
            }
        }

        // The search starts before observers are registered and before the list exists; initView
        // runs last and sets mRecyclerViewManager, which reloadMenuList needs.
        startAutoSearching()
        initObservers()
        initView()
    }

    companion object {
        /**
         * Used both as the page name and as the log tag.
         */
        private const val TAG = "AutoScanFragment"
    }
}
