/*
 * Shows the devices found by a search and drives their activation, acting as the view that a
 * presenter updates. onViewCreated sets up the toolbar, the recycler view, the data and then the
 * observers, in that order. The adapter must exist before initData builds the presenter and loads
 * the argument device list into it, and the presenter must exist before the observers and the back
 * handler call into it. The presenter calls back through the ISearchDeviceListView methods to move
 * rows between states, to ask for Wi-Fi credentials through the input Wi-Fi screens, and to read
 * filtered snapshots of the adapter's list. The fragment keeps the Wi-Fi name, password and skip
 * flag that the presenter reads back.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.InputWifiRefreshRequest
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchDeviceListBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.BleWiredWifiChooseTypeActivity
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter
import com.calverex.smart.activator.search.result.ui.control.SearchDeviceListPresenter
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.getString as getGlobalString
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.coroutines.launch

class SearchDeviceListFragment : BaseFragment(), ISearchDeviceListView {

    /**
     * activityViewModels scopes this to the host activity, so other fragments of that activity
     * share the same instance and it outlives this fragment's view; scan state, link mode and
     * activity results are read from it.
     */
    internal val mSearchViewModel by activityViewModels<SearchActiveViewModel>()

    private var _binding: ActivatorFragmentSearchDeviceListBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws, for example from a callback that fires after the view is gone.
     */
    internal val binding: ActivatorFragmentSearchDeviceListBinding get() = _binding!!

    /**
     * Set in initData; initAdapterData, initObserver and onDestroyView assume it is already
     * assigned.
     */
    internal lateinit var mSearchPresenter: SearchDeviceListPresenter
    /**
     * Created in initRecyclerView; findDevice checks isInitialized and returns early if it is not,
     * while the other members assume it exists.
     */
    internal lateinit var mDeviceListAdapter: SearchDeviceListAdapter

    /**
     * Current Wi-Fi credentials: seeded from arguments and replaced by the Wi-Fi input callbacks;
     * resetWifiInfo sets them to empty strings rather than null. The presenter reads them through
     * wifiName and wifiPassword.
     */
    private var mWifiName: String? = null
    private var mWifiPwd: String? = null
    /**
     * Unique id of a device to start on entry when auto-start-all is off; an empty string means
     * none.
     */
    private var mAutoActiveSelectedId: String = ""

    /**
     * When true, every device is started on entry and the activate-all button is never shown,
     * either here or in findDevice.
     */
    private var isAutoStartActiveAll: Boolean = false
    /**
     * Shows the cable-check dialog only once; after either button is pressed, later calls open the
     * choose-type page directly.
     */
    private var isAlreadyShowWiredDialog = false
    /**
     * Set when the user picks Skip in a Wi-Fi input screen and never cleared here; isClickSkip
     * reports it.
     */
    private var mClickSkip: Boolean = false
    private var mInstallCode : String? = null

    /**
     * Fills the adapter from the list in the arguments. A missing or empty list gives a single
     * title row. Otherwise the Wi-Fi-query device is moved first, Zigbee sub-devices may be
     * downgraded, and an install-code pre-bind may run. Already-successful devices then go
     * straight to the success path, and the rest are added one by one through findDevice.
     */
    private fun initAdapterData() {
        // 如果开启了wifi查询能力，则将查询wifi的设备到最前面，以便方便进行后续操作
        val dataList: MutableList<ThingDisplayActiveBean>? =
            arguments?.getSerializable("display_device_list") as? MutableList<ThingDisplayActiveBean>
        // The `as?` cast above yields null when the argument is absent or not a list, and the null
        // check here treats that the same as empty.
        if (DynmicConfigManager.enableWifiQueryBeforeActivator() && !dataList.isNullOrEmpty()) {
            // Only the first matching device moves. Example: with [A, B, C] and only B matching,
            // the list becomes [B, A, C]; if A matched, nothing changes.
            val wifiQueryDevice = dataList.firstOrNull {
                // 仅针对使用库事先查询的配网方式进行认定
                isSupportObtainWifiListBeforeActive(it.getScanDeviceBean())
            }
            wifiQueryDevice?.let {
                logi("dataList: find wifi query device, index: ${dataList.indexOf(it)},uniqueId: ${it.getUniqueId()}");
                if (dataList.indexOf(it) != 0) {
                    dataList.remove(it)
                    dataList.add(0, it)
                }
            }
        }

        logi("dataList = ${dataList}")

        // The adapter's list is replaced, not appended to, so a title row is all that shows.
        if (dataList.isNullOrEmpty()) {
            mDeviceListAdapter.mDataList =
                mutableListOf(ThingDisplayActiveBean(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE))
        } else {
            // When the gateway lacks plug-and-play, each device that supports ZIGBEE_SUB has its
            // supported-mode list overwritten with SUB alone. filter makes a new list, but the
            // beans are shared, so this change shows up in dataList too. The same beans are then
            // handed to the presenter.
            if (!mSearchPresenter.getGatewayIsSupportPlugPlay()) {
                dataList.filter {
                    it.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
                }.apply {
                    forEach {
                        it.scanDeviceBean.setSupprotActivatorTypeList(
                            mutableListOf(
                                ThingDeviceActiveModeEnum.SUB
                            )
                        )
                    }
                    mSearchPresenter.resetZigbeeSub2OldActiveMode(map {
                        it.scanDeviceBean
                    }.toMutableList())
                }
            }
            // The pre-bind runs only for exactly one device, when the gateway supports install
            // codes, the source is "zigbeeInstallCode" and an install code was passed. The event
            // is uploaded even when successDevId is null and no pre-bind happens.
            if (dataList.size == 1) {
                if (mSearchPresenter.isGatewaySupportInstallCode() && TextUtils.equals(
                        mSearchViewModel.sourceFrom,
                        "zigbeeInstallCode"
                    ) && !TextUtils.isEmpty(mInstallCode)
                ) {
                    dataList.first().successDevId?.let {
                        mSearchPresenter.preBindSubDevIntoGwSpace(it)
                    }
                    ThingActivatorEventPointsUploadKit.getInstance().eventUpload("thing_di1ibpfuj3egnjtapqgv7h2hbrjdykmx")
                }
            }

            // Two or more devices with auto-start off shows the activate-all button; findDevice
            // repeats the check as rows arrive.
            if (dataList.size >= 2 && !isAutoStartActiveAll) {
                mDeviceListAdapter.isShowAllActiveBtn(true)
            }

            val successList = dataList.filter {
                it.isActiveSuccess()
            }
            // Launched on the fragment's lifecycleScope, not the view's, so it is cancelled only
            // when the fragment itself is destroyed.
            lifecycleScope.launch {
                mDeviceListAdapter.successItemDirect(successList)
            }

            // Each device that is not yet successful goes through findDevice, which also fills in
            // a default error message for failed ones.
            dataList.filter {
                !it.isActiveSuccess()
            }.forEach {
                findDevice(it)
            }
        }
    }

    /**
     * Reads the arguments, builds the presenter and loads the adapter. It then starts activation:
     * either all devices, or the one preselected id. After that it observes the scan state, and it
     * may start a Bluetooth scan and register MQTT, depending on argument flags.
     */
    private fun initData() {
        // Defaults to true when the preference was never written.
        isAutoStartActiveAll =
            PreferencesUtil.getBoolean("default_active_device", true)
        mWifiName = arguments?.getString("config_ssid")
        mWifiPwd = arguments?.getString("config_pass")
        mAutoActiveSelectedId = arguments?.getString("ble_template_auto_config_id") ?: ""
        mInstallCode = arguments?.getString("config_install_code")
        d("isAutoStartActiveAll = $isAutoStartActiveAll")
        // The gateway id argument may be null; the presenter receives it as is.
        mSearchPresenter = SearchDeviceListPresenter(
            requireActivity(),
            mSearchViewModel,
            this,
            arguments?.getString("config_gwid")
        )

        mSearchPresenter.startObserver()

        // Must follow presenter construction, because initAdapterData queries the presenter about
        // gateway support.
        initAdapterData()
        // Auto-start-all takes priority. Otherwise the preselected id is looked up in the adapter
        // list just filled; if no row has that unique id, nothing starts.
        if (isAutoStartActiveAll) {
            mSearchPresenter.startAllDevice()
        } else if (!TextUtils.isEmpty(mAutoActiveSelectedId)) {
            val dev = mDeviceListAdapter.mDataList.firstOrNull {
                TextUtils.equals(it.getUniqueId(), mAutoActiveSelectedId)
            }
            i("Auto activate dev: $dev")
            dev?.let {
                mSearchPresenter.startActiveByDevice(it)
            }
        }

        // Bound to the view lifecycle. START_SCAN shows the scanning indicator, FINISH_SCAN and
        // FAILURE_SCAN hide it, and any other state is ignored.
        mSearchViewModel.scanState.observe(viewLifecycleOwner) {
            d("scanState changed -------- $it")
            when (it) {
                ScanState.START_SCAN -> {
                    mDeviceListAdapter.scanStateChanged(true)
                }

                ScanState.FINISH_SCAN, ScanState.FAILURE_SCAN -> {
                    mDeviceListAdapter.scanStateChanged(false)
                }
                else -> {

                }
            }
        }

        // Bundle.getBoolean returns false for a missing key, and null arguments give null, so only
        // an explicit true starts the scan.
        val isOpenSearchBle = arguments?.getBoolean("is_open_result_page_search_ble")
        if (isOpenSearchBle == true) {
            logi("--- is_open_result_page_search_ble --- ")
            startBluetoothScan()
        }

        // As above, only an explicit true registers MQTT.
        val isRegisterMqtt = arguments?.getBoolean("is_open_mqtt")
        isRegisterMqtt?.let {
            if (it) {
                logi("--- is_open_mqtt --- ")
                mSearchViewModel.registerMqtt()
            }
        }
    }

    private fun initObserver() {
        // The button stays in its previous state when the guide or its entrance text is null or
        // empty; only the error is logged.
        mSearchPresenter.getSuccessDeviceMoreInfoGuideLiveData().observe(viewLifecycleOwner) {
            if (it.moreConfigGuide == null || it.moreConfigGuide?.guideEntranceText.isNullOrEmpty()) {
                loge("successGuideBean is null or guideEntranceText is null !!")
                return@observe
            }
            // Single line with uniform autosize between the two theme dimensions in 1-pixel steps,
            // then end ellipsis, so long text shrinks before it is truncated.
            binding.btnProductUse.isSingleLine = true
            binding.btnProductUse.maxLines = 1
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.btnProductUse,
                resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t2_f),
                resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t6),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            binding.btnProductUse.ellipsize = TextUtils.TruncateAt.END
            binding.btnProductUse.visibility = View.VISIBLE
            binding.btnProductUse.text = it.moreConfigGuide?.guideEntranceText
            // The click passes the whole more-info bean received from the LiveData, not just its
            // guide.
            binding.btnProductUse.setOnClickListener { v ->
                mSearchViewModel.productMoreInfoGetter.showProductInfo(
                    requireContext(), it
                )
            }
        }
        // Replaces default back navigation with the presenter's close logic; tying it to
        // viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    mSearchPresenter.onClickClosePage()
                }
            })
        // Collection runs on the view's lifecycleScope, so it stops when the view is destroyed; a
        // new view starts a new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            mSearchViewModel.activityResult.collect(WiredResultCollector(this@SearchDeviceListFragment))
        }
    }

    private fun initRecyclerView() {
        mDeviceListAdapter = SearchDeviceListAdapter(this@SearchDeviceListFragment)

        with(binding.rvDeviceList) {
            layoutManager = LinearLayoutManager(
                this@SearchDeviceListFragment.context, RecyclerView.VERTICAL, false
            )
            // 10 dp converted to pixels becomes the bottom gap under every row, the last one
            // included.
            addItemDecoration(
                SpaceItemDecoration(
                    Utils.convertDpToPixel(
                        this@SearchDeviceListFragment.context, 10f
                    )
                )
            )
            adapter = mDeviceListAdapter
        }

        // Routes adapter events to the presenter. Activate and retry both start activation of that
        // single item. Add-all shows a toast before starting every device.
        mDeviceListAdapter.setOnDeviceItemListener(object : SearchDeviceListAdapter.OnDeviceItemListener {
            override fun activeClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.startActiveByDevice(itemBean)
            }

            override fun manualInputClick(itemBean: ThingDisplayActiveBean) {
                openWifiManualInputChoose(itemBean)
            }

            override fun retryClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.startActiveByDevice(itemBean)
            }

            override fun cancelClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.cancelActiveDevice(itemBean)
            }

            override fun addAllClick() {
                mSearchPresenter.startAllDeviceToast()
                mSearchPresenter.startAllDevice()
            }

            override fun itemTimeOut(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.itemTimeOut(itemBean)
            }

            override fun failureClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.failureJump(itemBean)
            }

            override fun onEditInfoClick(itemBean: ThingDisplayActiveBean) {
                mSearchPresenter.editDeviceInfo(itemBean)
            }

            override fun goProductMoreUse(successMoreInfoBean: SuccessDeviceMoreInfoBean) {
                mSearchViewModel.productMoreInfoGetter.showAssistInfo(
                    requireContext(),
                    successMoreInfoBean
                )
            }
        })
    }

    private fun initSystemBar() {
        // Closing runs the presenter's close logic first, then uploads two analytics events tagged
        // with the current link mode.
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
            mSearchPresenter.onClickClosePage()
            ThingActivatorEventPointsUploadKit.getInstance().clickCancelActiveFlow(
                "activing", mSearchViewModel.linkmode
            )
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickQuitSearchResult(mSearchViewModel.linkmode)
        }).hideTitleBarLine().setTitle(R.string.thing_activator_home_title)
    }

    private fun initView() {
        initRecyclerView()
        binding.btnDone.setOnClickListener {
            mSearchPresenter.onClickDoneLogic()
        }
    }

    /**
     * Marks the item as current before opening manual input, so the presenter's restart applies to
     * that row.
     */
    private fun openWifiManualInputChoose(itemBean: ThingDisplayActiveBean) {
        mSearchPresenter.updateCurrentItem(itemBean)
        ActivatorInputWifiManager.launchInputWifi(
            requireContext(),
            InputWifiParams().apply { openManualPage = true },
            object : InputWifiCallback {
                override fun wifiInfo(
                    wifiName: String?, wifiPwd: String?, clickType: InputWifiClickTypeEnum
                ) {
                    hkLogi("wifiInfo ---- $wifiName,$clickType")
                    // Stored credentials change only when a non-empty name comes back. The restart
                    // still runs with cancel false and the raw values, even when the name is
                    // empty.
                    if (!wifiName.isNullOrEmpty()) {
                        mWifiName = wifiName
                        mWifiPwd = wifiPwd
                    }
                    mSearchPresenter.restartActiveAfterChooseWifi(false, wifiName, wifiPwd)
                }
            })
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = ActivatorFragmentSearchDeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initView creates the adapter that initData fills, and initData
        // creates the presenter that initObserver uses.
        initSystemBar()
        initView()
        initData()
        initObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is torn down before the binding is cleared; later view callbacks must not
        // touch binding.
        mSearchPresenter.onDestroy()
        _binding = null
    }

    /**
     * Bluetooth-only scan using the default BLE device types and a 120000 ms (two-minute) timeout.
     * SSID, password, token and gateway id are set only when present, and the scan itself is
     * started through the shared view model.
     */
    private fun startBluetoothScan() {
        ThingActivatorScanBuilder().apply {
            setContext(requireActivity())
            mWifiName?.let { setSSid(it) }
            mWifiPwd?.let { setPwd(it) }
            arguments?.getString("config_token")?.let { setToken(it) }
            arguments?.getString("config_gwid")?.let { setGwId(it) }
            setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            setBlueScanDeviceTypeList(blueScanDefaultTypeList)
            setMillisTimeOut(120000L)
            mSearchViewModel.startScan(this)
        }
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun getCurrentBlueToothActiveModeType(): ThingDeviceActiveModeEnum? {
        // Picks the first row, in adapter order, that is both activating and a Bluetooth device,
        // and returns the first mode in its supported list; it returns null when no row matches.
        val list = mDeviceListAdapter.mDataList.filter {
            it.isActiving() && it.isBlueToothTypeDevice()
        }
        if (list.isEmpty()) {
            return null
        }
        i("getCurrentBlueToothActiveModeType --- ${list.map { it.getDeviceName() }}");
        return list[0].scanDeviceBean.getSupprotActivatorTypeList()[0]
    }

    override fun getAllData(): List<ThingDisplayActiveBean> {
        // Pending rows only. Example: [title, A complete, B pending, success title] gives [B].
        val list = mDeviceListAdapter.mDataList.filter {
            it.getDeviceState() != ThingDeviceStateEnum.DEVICE_COMPLETE_STATE &&
                    it.getDeviceItemType() != ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE &&
                    it.getDeviceItemType() != ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
        }
        return list
    }

    override fun itemFailureEffect(deviceList: List<ThingDisplayActiveBean>) {
        //页面存活且正在布局时，延后到布局完成后再更新
        if (!isRemoving && activity?.isFinishing == false && activity?.isDestroyed == false && binding.rvDeviceList.isComputingLayout) {
            binding.rvDeviceList.post {
                logw("--- itemFailureEffect recyclerview post ---")

                mDeviceListAdapter.changeItemToState(deviceList, ThingDeviceStateEnum.DEVICE_FAIL_STATE)
            }
        } else {
            mDeviceListAdapter.changeItemToState(deviceList, ThingDeviceStateEnum.DEVICE_FAIL_STATE)
        }
    }

    override fun itemProcessEffect(deviceList: List<ThingDisplayActiveBean>, millisTimeout: Int) {
        // The timeout in milliseconds is passed on for the adapter's per-row progress.
        mDeviceListAdapter.startItemProgress(deviceList, millisTimeout)
    }

    override fun itemWifiQueryEffect(deviceList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(
            deviceList, ThingDeviceStateEnum.DEVICE_FETCH_WIFI_STATE
        )
    }

    override fun itemRetryWifiEffect(deviceList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(
            deviceList, ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE
        )
    }

    /**
     * Also used by retryWiFiInput to pause the row before the input screen opens.
     */
    override fun itemPauseEffect(deviceList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(deviceList, ThingDeviceStateEnum.DEVICE_PAUSE_STATE)
    }

    override fun itemRetryEffect(deviceList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(deviceList, ThingDeviceStateEnum.DEVICE_RETRY_STATE)
    }

    override fun itemStartEffect(deviceList: List<ThingDisplayActiveBean>) {
        mDeviceListAdapter.changeItemToState(deviceList, ThingDeviceStateEnum.DEVICE_PROCESS_STATE)
    }

    override fun itemCancelEffect(deviceList: List<ThingDisplayActiveBean>) {
        // One cancel event is uploaded per device. The rows then return to the add state, so they
        // can be started again.
        for (bean in deviceList) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .clickCancelActive(mSearchViewModel.linkmode, bean.uniqueId)
        }
        mDeviceListAdapter.changeItemToState(deviceList, ThingDeviceStateEnum.DEVICE_ADD_STATE)
    }

    /**
     * Chooses a failure message by exact, case-sensitive match on the error code; null or any
     * unlisted code falls back to the timeout message.
     */
    private fun failureDefaultDisplayTitle(errorCode: String?): String {
        var defaultSubTitle = getGlobalString(R.string.thing_activator_add_device_timeout)
        if (errorCode == ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) {
            defaultSubTitle = getGlobalString(R.string.thing_activator_wifi_password_error)
        } else if (errorCode == ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode) {
            defaultSubTitle = getGlobalString(R.string.thing_activator_not_find_wifi)
        } else if (errorCode == ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode) {
            defaultSubTitle = getGlobalString(R.string.config_ble_wifi_connot_connect_router)
        } else if (errorCode == "GUEST_NOT_SUPPORT_STRONG_BIND") {
            defaultSubTitle = getGlobalString(R.string.thing_activator_pair_not_complete_account)
        } else if (errorCode == "DEVICE_ALREADY_BIND") {
            defaultSubTitle = getGlobalString(R.string.thing_activator_pair_bind_other)
        } else if (errorCode == "device_double_scan_check_failure") {
            defaultSubTitle = getGlobalString(R.string.thing_activator_pair_weak_signal)
        }
        return defaultSubTitle
    }

    override fun itemSuccessEffect(deviceInfo: ThingDisplayActiveBean) {
        mDeviceListAdapter.successItem(deviceInfo)
        // The first success enables the done button; nothing here disables it again.
        if (!binding.btnDone.isEnabled) {
            binding.btnDone.isEnabled = true
        }
    }

    override fun updateData(deviceInfo: ThingDisplayActiveBean) {
        mDeviceListAdapter.updateDeviceInfo(deviceInfo)
    }

    override fun findDevice(itemBean: ThingDisplayActiveBean) {
        if (!this::mDeviceListAdapter.isInitialized) {
            e("mDeviceListAdapter -------- is not Initialized ")
            return
        }

        // A failed item that arrives without a message gets one derived from its error code before
        // it is shown.
        if (itemBean.isFailure() && TextUtils.isEmpty(itemBean.getErrorMsg())) {
            itemBean.setErrorMsg(failureDefaultDisplayTitle(itemBean.errorCode))
        }
        mDeviceListAdapter.addData(itemBean)
        // Counts only pending rows through getAllData, so title rows and completed devices do not
        // reach the threshold of two.
        if (this.getAllData().size >= 2 && !isAutoStartActiveAll) {
            mDeviceListAdapter.isShowAllActiveBtn(true)
        }

    }

    override fun resetWifiInfo() {
        // Empty strings rather than null, so wifiName and wifiPassword return "" afterwards.
        mWifiName = ""
        mWifiPwd = ""
    }

    override fun chooseBleWiredConnectType() {
        if (!isAlreadyShowWiredDialog) {
            // The close button is hidden and outside touches do not dismiss, so only the two
            // buttons close the dialog. Both set the shown flag.
            ThingCommonDialog.Builder(requireContext())
                .setTitle(getString(R.string.network_cable_connect_check_dialog_title))
                .setPositiveButton(getString(R.string.continue_retry))
                .setNegativeButton(getString(R.string.cancel))
                .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        if (which == 0) {//继续重试
                            BleWiredWifiChooseTypeActivity.openPage(activity)
                        }
                        if (which == 1) {//取消
                            mSearchPresenter.resetBlueWiredDeviceStatus()
                        }
                        isAlreadyShowWiredDialog = true
                        dialog.dismiss()
                    }
                }).setDoubleButtonsOrientation(0)
                .setDialogType(1)
                .setShowCloseButton(false)
                .setDismissOnTouchOutside(false)
                .show()
        } else {
            BleWiredWifiChooseTypeActivity.openPage(activity)
        }
    }

    override fun requestWifiInfo(
        isPnp: Boolean,
        is5G: Boolean,
        isBlueWiredDevice: Boolean
    ) {
        // Plug-and-play devices force a network selection; the 5G flag tells the input screen
        // whether 5 GHz networks are allowed.
        ThingActivatorEventPointsUploadKit.getInstance()
            .exposeWifiConnectPage(mSearchViewModel.linkmode)
        ActivatorInputWifiManager.launchInputWifi(requireContext(),
            params = InputWifiParams().apply {
                forceSelect = isPnp
                isPlugPlay = isPnp
                support5G = is5G
            },
            callback = object : InputWifiCallback {
                override fun wifiInfo(
                    wifiName: String?,
                    wifiPwd: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // The presenter's showing flag is cleared first. The name and password are
                    // stored as returned, null included, unlike the other input callbacks.
                    mSearchPresenter.setShowingInputWifi(false)
                    mWifiName = wifiName
                    mWifiPwd = wifiPwd
                    if (clickType == InputWifiClickTypeEnum.SKIP) {
                        mClickSkip = true
                    }
                    // For wired BLE devices, Cancel resets their status and any other choice
                    // restarts them; the Wi-Fi values are not passed in that restart.
                    if (isBlueWiredDevice) {
                        if (clickType == InputWifiClickTypeEnum.CANCEL) {
                            mSearchPresenter.resetBlueWiredDeviceStatus()
                            return
                        }
                        mSearchPresenter.restartActiveBleWiredDevice(false)
                        return
                    }
                    mSearchPresenter.restartActiveNeedWifiDevice(wifiName, wifiPwd)
                }
            })
    }

    override fun retryWiFiInput(
        dev: ThingDisplayActiveBean,
        wifiList: MutableList<ThingActiveWifiInfoBean>?,
        isInputPassword: Boolean?
    ) {
        // The row is paused before the input screen opens. The current SSID is prefilled only when
        // isInputPassword is true; null counts as false and gives an empty name.
        itemPauseEffect(arrayListOf(dev))
        val wifiName = if (isInputPassword == true) wifiName() else ""
        logd("InputWifiActivity retryWiFiInput:$wifiName , ${dev.isPlugPlay()}")
        ActivatorInputWifiManager.launchInputWifi(requireContext(),
            params = InputWifiParams().apply {
                forceSelect = dev.isPlugPlay()
                isPlugPlay = dev.isPlugPlay()
                isPauseState = true
                retryWifiSSid = wifiName
                wifiInfoList = wifiList
            },
            callback = object : InputWifiCallback {
                override fun wifiInfo(
                    wifiName: String?,
                    wifiPwd: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // Each value is kept separately when the new one is empty. Example: name ""
                    // and password "x" keep the old name and store "x". The presenter still
                    // receives the raw returned values.
                    if (!wifiName.isNullOrEmpty()) {
                        mWifiName = wifiName
                    }
                    if (!wifiPwd.isNullOrEmpty()) {
                        mWifiPwd = wifiPwd
                    }
                    if (clickType == InputWifiClickTypeEnum.SKIP) {
                        mClickSkip = true
                    }
                    mSearchPresenter.restartActiveNeedWifiDevice(wifiName, wifiPwd)
                }
            })
    }


    /**
     * May be null, or "" after resetWifiInfo.
     */
    override fun wifiName(): String? {
        return mWifiName
    }

    override fun wifiPassword(): String? {
        return mWifiPwd
    }

    override fun openWifiChoose(wifiList: MutableList<WiFiScanResult>?) {
        // Selection-only screen listing networks the device itself scanned, with Skip hidden. A
        // null list becomes empty, and a refresh asks the presenter for a new device SSID list
        // whatever the input type is.
        ActivatorInputWifiManager.launchInputWifi(requireContext(),
            params = InputWifiParams().apply {
                showSkip = false
                isMatter = true
                matterWifiList = wifiList ?: emptyList()
                configModeEnum = ConfigModeEnum.BLE_WIFI
                forceSelect = true
            },
            inputWifiRefreshRequest = object : InputWifiRefreshRequest {
                override fun request(inputType: String, callback: WifiRequestCallback) {
                    mSearchPresenter.fetchDeviceSsidListByRefresh(callback)
                }

            },
            callback = object : InputWifiCallback {
                override fun wifiInfo(
                    wifiName: String?,
                    wifiPwd: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    hkLogi("wifiInfo ---- $wifiName,$clickType")
                    if (!wifiName.isNullOrEmpty()) {
                        mWifiName = wifiName
                        mWifiPwd = wifiPwd
                    }
                    // Cancel is passed as the first flag, so the presenter can tell dismissal
                    // apart from a choice.
                    mSearchPresenter.restartActiveAfterChooseWifi(
                        clickType == InputWifiClickTypeEnum.CANCEL,
                        wifiName,
                        wifiPwd
                    )
                }
            })
    }


    override fun isClickSkip(): Boolean {
        return mClickSkip
    }

    override fun activeFailForMesh(bean: ThingDisplayActiveBean) {
        // Shares itemFailureEffect, so the same layout-time deferral applies.
        itemFailureEffect(listOf(bean))
    }

    override fun meshUpdate() {
        // Rebinds every row, because which rows changed is not known here.
        mDeviceListAdapter.notifyDataSetChanged()
    }

    override fun getSuccessData(): MutableList<ThingDisplayActiveBean> {
        // A new list of success rows; the beans themselves are still shared with the adapter.
        val list = mDeviceListAdapter.mDataList.filter {
            it.isActiveSuccess()
        }
        return list.toMutableList()
    }

    override fun getAllAvailableData(): MutableList<ThingDisplayActiveBean> {
        // Normal rows that can be added or activated; title and success-title rows never qualify.
        val list = mDeviceListAdapter.mDataList.filter {
            (it.isAddible() || it.isActivatable()) &&
                    it.getDeviceItemType() == ThingDisplayActiveBean.DeviceItemType.NORMAL_ITEM_TYPE
        }
        return list.toMutableList()
    }

    override fun getToken(): String? {
        // Returns "" when the key is missing and null when there are no arguments.
        return arguments?.getString("config_token", "")
    }

    override fun itemInfoEdit(itemBean: ThingDisplayActiveBean) {
        mDeviceListAdapter.itemInfoChanged(itemBean)
    }

    /**
     * Adds only a bottom offset of mSpace pixels to each item; the other edges keep the default
     * offsets.
     */
    class SpaceItemDecoration(var mSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = mSpace
        }
    }
}
