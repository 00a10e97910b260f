/*
 * Drives the waiting screen of device pairing. It reads the pairing parameters from its arguments,
 * then either starts a device scan or starts activation at once, depending on the link mode held
 * by the activity-wide SearchActiveViewModel. Scan results and the activation state, success and
 * pause streams from that shared view model move a step indicator. They finally navigate to the
 * device list, the search-failure page, the activator-failure page or the device-exists page.
 * Coroutine work runs in a MainScope that is cancelled in onDestroyView, while the presenter
 * handles progress text, timers and dialogs.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingActivatorPauseUIUpdateBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchLoadingBinding
import com.calverex.smart.activator.search.result.enums.ThingDeviceActiveState
import com.calverex.smart.activator.search.result.service.SearchResultManager
import com.calverex.smart.activator.search.result.ui.control.SearchLoadingPresenter
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.search.result.viewmodel.SearchLoadingViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.extension.nav
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.BlueScanPermissionUtil
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.Serializable

class SearchLoadingFragment : BaseFragment() {


    /**
     * Built on the first attestation-failure event and reused after that; dispatchActiveError
     * dismisses it before leaving the page.
     */
    private var attentationFailedDialog: ThingCommonDialog? = null
    /**
     * Shared with the other pairing pages of the activity: it carries the link mode, the scan and
     * activation streams, and page-close requests.
     */
    internal val activityViewModel by activityViewModels<SearchActiveViewModel>()
    /**
     * Per-page state, filled from the arguments in initBundle.
     */
    internal val viewModel by viewModels<SearchLoadingViewModel>()
    /**
     * Assigned in onCreateView; every other method assumes it is already set.
     */
    private lateinit var binding: ActivatorFragmentSearchLoadingBinding

    /**
     * Separate from lifecycleScope: it carries the scan collectors, the delayed step updates and
     * the delayed EZ scan, is handed to the presenter, and is cancelled in onDestroyView.
     */
    private val scope by lazy {
        MainScope()
    }

    /**
     * Created in initView; onResume and onDestroyView rely on it existing, which holds because
     * both run after onViewCreated.
     */
    private lateinit var presenter: SearchLoadingPresenter


    /**
     * 这个防止进入搜索页面，在 loading 中退出。需要调用 activityViewModel.cancelAllActive() 方法
     */
    private var hasActive: Boolean = false

    /**
     * Set once the scan state observer and the scan timer have been registered for this view.
     */
    private var hasScanObserver: Boolean = false

    /**
     * Matter only: hides the static progress image and adds a looping Lottie animation, 72dp
     * square, centered in cl_root and chained above tv_progress.
     */
    private fun addNewLoadingView() {
        binding.progress.visibility = View.GONE

        val progress = LottieAnimationView(requireContext()).apply {
            // A generated id is needed so tv_progress can be constrained to this view further
            // down.
            id = View.generateViewId()
            repeatCount = LottieDrawable.INFINITE
            setAnimation(
                if (isMatterCertified()) {
                    "matter_lottie.json"
                } else {
                    "activator_search_lottie.json"
                }
            )
            playAnimation()
        }

        val progressSize = resources.getDimension(R.dimen.thing_dp_72).toInt()
        val params = ConstraintLayout.LayoutParams(progressSize, progressSize).apply {
            // A packed chain keeps the animation and tv_progress together as one centered block
            // instead of spreading them apart.
            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            topToTop = R.id.cl_root
            bottomToBottom = R.id.cl_root
            leftToLeft = R.id.cl_root
            rightToRight = R.id.cl_root
            bottomToTop = R.id.tv_progress
        }
        progress.layoutParams = params
        binding.clRoot.addView(progress)


        // Re-anchors the text below the new view to close the chain; without it the text keeps its
        // old constraints and does not follow the animation.
        val layoutParams = binding.tvProgress.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = progress.id
        binding.tvProgress.layoutParams = layoutParams
    }

    /**
     * 初始化页面来源参数
     */
    private fun initBundle() {
        // With no arguments nothing is copied, and the view model fields keep their defaults.
        arguments?.let { bundle ->
            viewModel.let { vm ->
                vm.ssid = bundle.getString("config_ssid")
                vm.password = bundle.getString("config_pass")
                vm.token = bundle.getString("config_token")
                vm.uuid = bundle.getString("config_uuid")
                vm.mac = bundle.getString("config_mac")
                vm.gwid = bundle.getString("config_gwid")
                vm.devName = bundle.getString("device_name")
            }

            // gwId and sourceFrom go to the shared view model so that the following pages see them
            // too.
            activityViewModel.gwId = bundle.getString("config_gwid")
            activityViewModel.sourceFrom = bundle.getString("matter_scan_from")

            viewModel.scanDeviceBean =
                bundle.getSerializable("scan_device_list") as? ThingActivatorScanDeviceBean

            viewModel.hgwBean = bundle.getParcelable<HgwBean>("gw_info")

            // Derived from the link mode already held by the shared view model, not from the
            // bundle. The pause handler, cancel and resume skip their work while it is null.
            viewModel.activeModel = viewModel.getActiveModel(activityViewModel.linkmode)

            viewModel.mSecurityConfigs = bundle.getString("config_ap_security_config")
            viewModel.apnInfoActiveBean = bundle.getSerializable("device_apn_info_config") as ApnInfoActiveBean?
            viewModel.timeOut = if (bundle.getLong("active_timeout") == 0L) {
                120L
            } else {
                bundle.getLong("active_timeout")
            }

            // These casts are unchecked: a value of another type under these keys throws here,
            // while a missing key yields null.
            viewModel.matterQrCodeBean = bundle.getSerializable("config_matter_qrcode_bean") as SetupPayload?
            viewModel.matterConnectResult = bundle.getSerializable("config_matter_connect_result") as ConnectResult?
            viewModel.matterDeviceType = bundle.getString("matter_device_type")

            viewModel.mInstallCode = bundle.getString("config_install_code")
            viewModel.mSubDevMac = bundle.getString("config_sub_dev_mac")
            viewModel.mPid = bundle.getString("config_pid")

            // Passed on again to the activator-failure page for Matter errors.
            viewModel.isThirdPartyShared = bundle.getBoolean("config_matter_third_party_shared")
        }
    }

    /**
     * Each paired device (mode, device, more info) moves the page to step three with that device.
     */
    private val ActiveSucceedCollector =
        FlowCollector<Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>> { result ->
            logi("dispatchDeviceSuccess mode:" + result.first)
            // Only the device itself is shown; the mode is logged and the more-info part is
            // dropped.
            updateToStepThree(ThingDisplayActiveBean(result.second))
        }

    /**
     * Registers every stream this page reacts to. It runs before initView, so the scan or
     * activation started there already has its listeners.
     */
    private fun initObserver() {
        // 监听配网状态步骤
        activityViewModel.activeState.observe(viewLifecycleOwner) {
            logi("dispatchActiveState::" + it.first.toString())
            // Find moves to step one and bind to the delayed second step; success arrives through
            // ActiveSucceedCollector, not through this observer.
            when (it.first) {
                ThingDeviceActiveState.DEVICE_FIND -> updateToStepOne()
                ThingDeviceActiveState.DEVICE_BIND -> updateToStepTwo()
                ThingDeviceActiveState.DEVICE_ACTIVE_ERROR -> dispatchActiveError(it.second)

                ThingDeviceActiveState.MATTER_NOCSIGNING,
                ThingDeviceActiveState.MATTER_COMMISSION,
                ThingDeviceActiveState.MATTER_ACTIVATING -> updateMatterStep(it.first)

                else -> logw("dispatchActiveState do not it")
            }
        }

        // An attestation failure of a Matter device waits for the user's choice; continue or
        // cancel is handed back to the shared view model together with the event's result.
        activityViewModel.activeMatterAttenstationFailed.observe(viewLifecycleOwner) { result ->
            if (null == attentationFailedDialog) {
                with(requireContext()) {
                    attentationFailedDialog = ThingCommonDialog.Builder(this)
                        .setTitle(getString(R.string.thing_activator_uncertification_device))
                        .setMessage(getString(R.string.thing_activator_matter_active_uncertification_dialog_title))
                        .setPositiveButton(getString(R.string.contine_add)) { _: DialogInterface, _: Int ->
                            activityViewModel.continueMatterActive(result)
                        }
                        .setNegativeButton(getString(R.string.cancel_add)) { _: DialogInterface, _: Int ->
                            activityViewModel.cancelMatterAttenstationFail(result)
                        }
                        .setDismissOnTouchOutside(false)
                        .setDoubleButtonsOrientation(1)
                        .setDialogType(1)
                        .setShowCloseButton(false)
                        .create()
                }

                attentationFailedDialog?.show()
            } else {
                attentationFailedDialog?.show()
            }
        }

        // A device the scan finds is paired on the found-devices list.
        scope.launch {
            // Suspends until the first scanned device, so later devices do not navigate again. The
            // list is written into this fragment's own arguments Bundle, which is then passed on.
            val found = activityViewModel.scanDevice.first()
            nav().navigateAction(R.id.fragment_search_device_list,
                arguments?.apply { putSerializable("display_device_list", arrayListOf(found)) }, 0)
        }

        // 配网成功设备，跳转到搜索成功设备列表
        scope.launch {
            // collect does not return while the flow is active, so it needs its own coroutine;
            // cancelling scope stops it.
            activityViewModel.activeSucceedDevice.collect(ActiveSucceedCollector)
        }

        lifecycleScope.launch {
            activityViewModel.activeFailureDevice.collect { }
        }

        scope.launch {
            // Timer ticks are handled only while the fragment is at least started; below that the
            // block is suspended.
            whenStarted {
                initPauseUpdateAction()
            }
        }

        // Only pause events with configStage 2 are handled. Status 3 reopens Wi-Fi input with the
        // current SSID filled in; any other status goes to dispatchWifiConnectionError.
        activityViewModel.mActivePauseState.observe(viewLifecycleOwner) {
            val model = viewModel.activeModel
            logd("$model mode pause state come: $it")
            if (it != null && model != null && it.configStage == 2) {
                if (it.status != 3) {
                    dispatchWifiConnectionError(it.status, model)
                } else {
                    retryWifiInputOperation(true)
                }
            }
        }
    }

    /**
     * Fetches the Wi-Fi list that the device reports for this mode. An empty list ends on the
     * search-failure page; otherwise the user picks from that list in the Wi-Fi input screen.
     */
    private fun dispatchWifiConnectionError(
        errCode: Int,
        mode: ThingDeviceActiveModeEnum
    ) {
        // A zero code returns without fetching or navigating.
        if (errCode == 0) return
        activityViewModel.fetchDeviceWifiListByActiveMode(mode) {

            if (it.isEmpty()) {
                nav().navigateAction(
                    R.id.action_loading_to_search_failure,
                    arguments?.apply { putString("config_ssid", viewModel.ssid) },
                    500
                )
            } else {
                retryWifiInputOperation(false, it)
            }
        }
    }

    /**
     * Opens the Wi-Fi input screen in pause mode. If setSSID is true, the SSID from viewModel is
     * filled in; if false, it stays empty and ssidList is offered instead.
     */
    private fun retryWifiInputOperation(
        setSSID: Boolean,
        ssidList: List<ThingActiveWifiInfoBean> = emptyList()
    ) {
        ActivatorInputWifiManager.launchInputWifi(
            requireContext(),
            InputWifiParams().apply {
                isPauseState = true
                wifiInfoList = ssidList
                retryWifiSSid = if (setSSID) viewModel.ssid else ""
            },
            object : InputWifiCallback {
                override fun wifiInfo(
                    ssid: String?,
                    password: String?,
                    clickType: InputWifiClickTypeEnum
                ) {
                    // An empty or missing SSID counts as giving up: activation for the current
                    // mode is cancelled and the failure page opens with the last known SSID.
                    if (ssid.isNullOrEmpty()) {
                        viewModel.activeModel?.let {
                            activityViewModel.cancelActive(it)
                        }
                        nav().navigateAction(
                            R.id.action_loading_to_search_failure,
                            arguments?.apply { putString("config_ssid", viewModel.ssid) },
                            500
                        )
                    } else {
                        if (ssid.isNotEmpty()) {
                            viewModel.ssid = ssid
                        }
                        // An empty password keeps the stored one, so entering only the SSID reuses
                        // the previous password.
                        if (!password.isNullOrEmpty()) {
                            viewModel.password = password
                        }
                        resumeActivate()
                    }
                }
            })
    }

    /**
     * Restarts the progress text and resumes activation for the current mode with the SSID and
     * password now in viewModel; with no activeModel only the text restarts.
     */
    private fun resumeActivate() {
        presenter.startProgress(binding.tvProgress)
        viewModel.activeModel?.let { model ->
            activityViewModel.resumeActive(
                model,
                ThingResumeActiveBuilder(
                    ssid = viewModel.ssid,
                    password = viewModel.password
                )
            )
        }
    }

    /**
     * 初始化配网步骤页面
     */
    private fun initView() {
        // The presenter receives this fragment's scope, both view models and the fragment itself.
        presenter = SearchLoadingPresenter(scope, viewModel, activityViewModel, this)

        val supportZigSubQR = supportZigbeeSubQrActive()
        // Scan-first modes (EZ, BT, WN, ZIGSUB, SUB433) go through checkLinkMode; all other modes
        // start activation directly. A ZIGSUB entry with a non-empty config_install_code skips the
        // scan and goes to startActive.
        if (!supportZigSubQR
            && (activityViewModel.linkmode == ConfigModeEnum.EZ.type
                    || activityViewModel.linkmode == ConfigModeEnum.BT.type
                    || activityViewModel.linkmode == ConfigModeEnum.WN.type
                    || activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type
                    || activityViewModel.linkmode == ConfigModeEnum.SUB433.type)
        ) {
            checkLinkMode()
        } else {
            d("SearchLoadingFragment ---- startActive")
            presenter.startProgress(binding.tvProgress)
            activityViewModel.startActive(viewModel.thingDeviceActiveBuilder)
            // Only this branch sets hasActive, so onDestroyView cancels activation only when it
            // was started here.
            hasActive = true
        }

        presenter.startMarqueeAnimation(binding.marquee)
        if (activityViewModel.linkmode == ConfigModeEnum.MATTER.type) {
            addNewLoadingView()
        }

        // 设置初始进度条
        binding.progress.setImageAndStart(R.drawable.config_progress_image_top1)

        // The 4G gateway mode shows its own step list; every other mode uses the standard one.
        val group = if (activityViewModel.linkmode == ConfigModeEnum.THING_4G_GW.type) {
            viewModel.apnStepGroupData
        } else {
            viewModel.stepGroupData
        }

        binding.stepGroup.setStepData(group)

        // INVISIBLE rather than GONE keeps the step group's space in the layout, so the rest of
        // the screen does not shift.
        if (activityViewModel.linkmode == ConfigModeEnum.BT.type
            || activityViewModel.linkmode == ConfigModeEnum.WN.type
            || activityViewModel.linkmode == ConfigModeEnum.MATTER.type
            || activityViewModel.linkmode == ConfigModeEnum.ROUTER_BOARDBAND.type
        ) {
            binding.stepGroup.visibility = View.INVISIBLE
        }
    }

    private fun isMatterCertified(): Boolean {
        // The PackConfig value wins, and the matter_certified resource flag is only its default.
        // The result picks the animation file in addNewLoadingView.
        return PackConfig.getBoolean("matter_certified", ThingSdk.getApplication().resources.getBoolean(R.bool.matter_certified))
    }

    private fun setToolbar() {
        // Close asks the activity to close through the shared LiveData and reports the
        // cancellation with the stage "activing" and the link mode.
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId
            ) {
                    activityViewModel.closePageLiveData.postValue(true)
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickCancelActiveFlow("activing", activityViewModel.linkmode)
                }
        ).hideTitleBarLine()
    }

    /**
     * The guard registers the timer collector and the scanState observer once per view, however
     * many scans start. For example, the BLE-first EZ path calls this twice, and the second call
     * returns here. onDestroyView resets the guard.
     */
    private fun setScanDeviceObserver() {
        if (hasScanObserver) return
        hasScanObserver = true
        presenter.startProgress(binding.tvProgress)
        scope.launch {
            whenStarted {
                scanDeviceAction()
            }
        }

        activityViewModel.scanState.observe(viewLifecycleOwner) {
            d("scanState changed -------- $it")
            // An over-limit failure shows the presenter's tip and stops the scan without leaving
            // the page; the return skips the failure navigation below.
            if (it == ScanState.FAILURE_SCAN && activityViewModel.scanOverLimitError.value == true) {
                logd("scanOverLimitError: ")
                presenter.popUpGwSubOverLimitTip()
                activityViewModel.stopScan()
                return@observe
            }
            // A finished or failed scan leads to the failure page with the original arguments; in
            // EZ mode the shared failure count goes up first.
            if (it == ScanState.FINISH_SCAN || it == ScanState.FAILURE_SCAN) {
                if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
                    ActivatorContext.ezConfigFailureCount += 1
                }
                nav().navigateAction(
                    R.id.action_loading_to_search_failure, arguments, 500
                )
            }
        }
    }

    /**
     * Dispatches the scan-first modes: EZ runs the multi-mode scan, BT checks location first, WN
     * scans for local gateways, and ZIGSUB and SUB433 scan for sub-devices.
     */
    private fun checkLinkMode() {
        if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
            checkMulitModeFirstPermission()
        } else if (activityViewModel.linkmode == ConfigModeEnum.BT.type) {
            checkPermission()
        } else if (activityViewModel.linkmode == ConfigModeEnum.WN.type) {
            startWnScan()
        } else if (activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type
            || activityViewModel.linkmode == ConfigModeEnum.SUB433.type
        ) {
            startSubScan()
        }
    }

    private fun checkMulitModeFirstPermission() {
        // Defaults to true when the preference has never been written.
        val isFirstActivateEzWifiDevice = PreferencesUtil.getBoolean(
            "default_active_device", true
        )


        val isBleSupport =
            PermissionUtil.isBleSupported(ThingSdk.getApplication()) && PermissionUtil.checkBLEEnabled(
                ThingSdk.getApplication()
            )

        logd("checkMulitModeFirstPermission:isFirstActivateMultModeConfig -- ${DynmicConfigManager.ezBleFirstEnable()}")

        // The BLE-first path applies only when the preference flag is set, Bluetooth is supported
        // and on, and the dynamic config allows it. Bluetooth then scans alone for 5000 ms before
        // startEzScan adds EZ; otherwise EZ and Bluetooth start together.
        if (isFirstActivateEzWifiDevice && isBleSupport && DynmicConfigManager.ezBleFirstEnable()) {
            startMulitModeScan(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            // Runs in scope, so leaving the view within the 5000 ms drops the delayed EZ scan.
            scope.launch {
                delay(5000)
                startEzScan()
            }
        } else {
            startMulitModeScan(
                arrayListOf(ThingActivatorScanType.EZ, ThingActivatorScanType.BLUETOOTH)
            )
        }
    }

    /**
     * True only for ZIGSUB with a non-empty install code; in that case initView activates directly
     * instead of scanning.
     */
    private fun supportZigbeeSubQrActive(): Boolean {
        var supportZigSubQR = false
        if (!TextUtils.isEmpty(viewModel.mInstallCode) && activityViewModel.linkmode == ConfigModeEnum.ZIGSUB.type) {
            supportZigSubQR = true
        }
        return supportZigSubQR
    }

    private fun startSubScan() {
        // Each start method reconfigures the same builder object held by viewModel, so its type
        // lists are overwritten on every call.
        activityViewModel.startScan(
            viewModel.thingActivatorScanBuilder.apply {
                setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(
                    arrayListOf(
                        ThingActivatorScanType.SUB,
                    )
                )
            })
        setScanDeviceObserver()
    }

    private fun startWnScan() {
        activityViewModel.startScan(
            viewModel.thingActivatorScanBuilder.apply {
                setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(
                    arrayListOf(
                        ThingActivatorScanType.LOCAL_GATEWAY,
                    )
                )

            }
        )

        setScanDeviceObserver()

    }

    /**
     * Scans with the given types, attaches logging parameters under CFG_EXTENDS_LOG_PARAMS, and
     * passes viewModel.supportTypeList() along.
     */
    private fun startMulitModeScan(list: List<ThingActivatorScanType>) {
        // LinkedHashMap keeps the rtid, entry type and link mode in insertion order.
        val extenssions = LinkedHashMap<String, Any?>().apply {
            //RTID
            put("utm_rtid", ThingActivatorEventPointsUploadKit.getInstance().currentRtId)
            //入口类型
            put(
                "activatorEntryType",
                ThingActivatorEventPointsUploadKit.getInstance().currentEntranceType
            )
            // 配网模式
            put("link_mode", activityViewModel.linkmode)
        }
        activityViewModel.startScan(
            viewModel.thingActivatorScanBuilder.apply {
                setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(
                    list
                )
                setExtensions(mutableMapOf<String, Any?>().apply {
                    put("CFG_EXTENDS_LOG_PARAMS", extenssions)
                })
            }, viewModel.supportTypeList()
        )

        setScanDeviceObserver()
    }

    /**
     * Same setup as startMulitModeScan but with EZ as the only scan type; it runs 5000 ms after
     * the BLE-first scan.
     */
    private fun startEzScan() {
        val extenssions = LinkedHashMap<String, Any?>().apply {
            //RTID
            put("utm_rtid", ThingActivatorEventPointsUploadKit.getInstance().currentRtId)
            //入口类型
            put(
                "activatorEntryType",
                ThingActivatorEventPointsUploadKit.getInstance().currentEntranceType
            )
            // 配网模式
            put("link_mode", activityViewModel.linkmode)
        }
        activityViewModel.startScan(
            viewModel.thingActivatorScanBuilder.apply {
                setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(
                    arrayListOf(
                        ThingActivatorScanType.EZ,
                    )
                )
                setExtensions(mutableMapOf<String, Any?>().apply {
                    put("CFG_EXTENDS_LOG_PARAMS", extenssions)
                })
            }, viewModel.supportTypeList()
        )

        setScanDeviceObserver()
    }

    /**
     * Where location is required, GPS must be on and a location permission granted before
     * Bluetooth scanning. Each presenter callback re-runs this method, so the checks repeat until
     * they pass; onResume covers returns from system settings.
     */
    private fun checkPermission() {
        if (BlueScanPermissionUtil.isNeedLocationPermission()) {
            val isLocationGPSEnabled = PermissionUtil.checkSystemGPSLocation(requireActivity())
            if (!isLocationGPSEnabled) {
                presenter.checkLocation {
                    checkPermission()
                }
            } else {
                val hasPermission = PermissionUtil.checkOneLocationPermission(requireActivity())
                if (!hasPermission) {
                    presenter.requestLocationPermission {
                        checkPermission()
                    }
                } else {
                    startBtScan()
                }
            }
        } else {
            startBtScan()
        }
    }

    /**
     * presenter.startBt lets this run once, so later calls from checkPermission or onResume do
     * nothing. Unlike the other scans, it uses blueScanDefaultTypeList.
     */
    private fun startBtScan() {
        if (!presenter.startBt) {
            presenter.startBt = true
            activityViewModel.startScan(
                viewModel.thingActivatorScanBuilder.apply {
                    setBlueScanDeviceTypeList(blueScanDefaultTypeList)
                    setScanTypeList(
                        mutableListOf(ThingActivatorScanType.BLUETOOTH)
                    )
                })


            setScanDeviceObserver()
            // The presenter decides when the no-device tip card appears.
            presenter.showBlueNotFindTip(
                binding.cardBlueFindTip.cdNoDeviceFind,
                binding.cardBlueFindTip.tvNoDeviceFind
            )
        }
    }

    /**
     * Routes activation errors. Null goes to search failure with an empty Bundle, and Matter and
     * 4G-gateway errors go to the activator-failure page with their code. All other errors go to
     * search failure or to the device-exists page.
     */
    private fun dispatchActiveError(errorBean: ThingDeviceActiveErrorBean?) {
        // Closes a pending attestation dialog so it does not remain above the next page.
        attentationFailedDialog?.dismiss()

        if (null == errorBean) {
            loge("errorBean is empty!!!")
            nav().navigateAction(R.id.action_loading_to_search_failure, Bundle(), 500)
            return
        }
        if (errorBean.mode == ThingDeviceActiveModeEnum.MATTER) {
            logi("dispatchActiveError mode = matter")
            nav().navigateAction(
                R.id.action_loading_to_activator_failure,
                arguments?.apply {
                    putString("failure_code", errorBean.errCode)
                    putBoolean(
                        "config_matter_third_party_shared",
                        viewModel.isThirdPartyShared
                    )
                },
                500
            )
        } else if (errorBean.mode == ThingDeviceActiveModeEnum.THING_4G_GW) {
            logi("dispatchActiveError mode = THING_4G_GW")
            nav().navigateAction(
                R.id.action_loading_to_activator_failure,
                arguments?.apply { putString("failure_code", errorBean.errCode) },
                500
            )
        } else {
            loge("dispatchActiveError --- error = $errorBean")
            //如果是 EZ 模式返回失败，则将 ezConfigFailureCount 加一
            if (activityViewModel.linkmode == ConfigModeEnum.EZ.type) {
                ActivatorContext.ezConfigFailureCount += 1
            }
            // Code 207302 carries a JSON message and is routed to the device-exists page, while
            // 207301 is passed on as "net_disconnect".
            if (errorBean.errCode == "207302") {
                dispatchRepeatBindingError(errorBean)
            } else if (errorBean.errCode == "207301") { //已经在扫描
                loge("is repeat scanning code error")
                nav().navigateAction(
                    R.id.action_loading_to_search_failure,
                    arguments?.apply {
                        putString(
                            "failure_code",
                            "net_disconnect"
                        )
                    },
                    500
                )
            } else {
                nav().navigateAction(
                    R.id.action_loading_to_search_failure,
                    arguments?.apply {
                        putString("failure_code", errorBean.errCode)
                        putString("config_failure_msg", errorBean.errMsg)
                        putString("config_ssid", viewModel.ssid)
                        putString(
                            "matter_device_type",
                            viewModel.matterDeviceType
                        )
                        putSerializable("config_gwid", viewModel.gwid)
                    },
                    500
                )
            }
        }
    }

    /**
     * Reads devId, changeSpace and groupName from the JSON in errMsg. Navigation happens even when
     * parsing fails, and then uses empty id and group name.
     */
    private fun dispatchRepeatBindingError(errorBean: ThingDeviceActiveErrorBean) {
        var id = ""
        var groupName = ""
        var usehomeNick = false
        loge("is device exit error")
        try {
            JSONObject(errorBean.errMsg).let { deviceExitResult ->
                id = deviceExitResult.getString("devId")
                // A missing changeSpace leaves usehomeNick false and groupName empty. changeSpace
                // true without groupName leaves groupName empty but usehomeNick true, and
                // changeSpace false uses the default home name.
                try {
                    usehomeNick = deviceExitResult.getBoolean("changeSpace")
                    if (usehomeNick) {
                        groupName = deviceExitResult.getString("groupName")
                    } else {
                        groupName = getString(R.string.thing_home_default_home_name)
                    }
                } catch (e: Exception) {
                    loge("dispatchActiveError catch code=207302 error= ${errorBean.errMsg}")
                }
            }

        } catch (e: Exception) {
            // Invalid JSON or a missing devId ends here, with all three values still at their
            // defaults.
            loge("dispatchActiveError catch code=207302 error= ${errorBean.errMsg}")
        }
        nav().navigateAction(
            R.id.action_loading_to_search_device_exist,
            arguments?.apply {
                putString("device_id", id)
                putString("device_family_name", groupName)
                putBoolean("device_family_change", usehomeNick)
            },
            500
        )
    }

    /**
     * Each tick of the shared scan timer goes to the presenter, which decides whether the scan has
     * timed out; this does not return while the flow runs.
     */
    private suspend fun scanDeviceAction() {
        activityViewModel.getTimeCounterLiveData().collect() { scanCounter ->
            logi("scanDeviceAction timeCounter: $scanCounter ms")
            presenter.endScanDeviceByTimeOut(scanCounter)
        }
    }


    /**
     * Sends each pause-timer value together with viewModel.timeOut to the UI LiveData, so the
     * pause display can compare the elapsed time with the limit.
     */
    private suspend fun initPauseUpdateAction() {
        activityViewModel.getPauseTimeLiveData().collect() {
            logi("initPauseUpdateAction timeCounter mActivePauseUILiveData: $it ms")
            presenter.activityViewModel.mActivePauseUILiveData.postValue(ThingActivatorPauseUIUpdateBean(it, viewModel.timeOut))
        }


    }

    /**
     * 更新进度条到步骤一
     */
    private fun updateToStepOne() {
        // The step positions used are 1, 3 and 5, and each one also swaps the top progress image.
        updateStep(1)
        binding.progress.setImageAndStart(R.drawable.config_progress_image_top2)
    }

    /**
     * 更新 Matter 配网状态标题
     */
    private fun updateMatterStep(stepState: ThingDeviceActiveState) {
        // Any other state falls back to the generic add-device title.
        binding.tvTitle.text = when (stepState) {
            ThingDeviceActiveState.MATTER_NOCSIGNING -> getString(R.string.matter_active_nocisigning)
            ThingDeviceActiveState.MATTER_COMMISSION -> getString(R.string.matter_active_commissioning)
            ThingDeviceActiveState.MATTER_ACTIVATING -> getString(R.string.matter_active_activing)
            else -> getString(R.string.activator_addDevice_title)
        }
    }

    /**
     * 更新配网步骤第二步骤
     */
    private fun updateToStepTwo() {
        // The 1000 ms delay runs in scope, so it is dropped if the view is destroyed first.
        scope.launch {
            delay(1000)
            updateStep(3)
            binding.progress.setImageAndStart(R.drawable.config_progress_image_top3)
        }
    }

    /**
     * 更新配网步骤第三步骤，并跳转到配网成功设备列表
     */
    private fun updateToStepThree(displayBean: ThingDisplayActiveBean?) {
        logi("updateToStepThree : viewModel.matterDeviceType = ${viewModel.matterDeviceType} ,thingDisplayActiveBean :$displayBean")

        // After 1500 ms: step 5, the final image, Wi-Fi info saved by the presenter, and then the
        // result page.
        scope.launch {
            delay(1500)
            updateStep(5)

            binding.progress.setImageAndStart(R.drawable.config_progress_image_top3)
            presenter.saveWifiInfo()

            // Shared Matter devices finish through SearchResultManager with the device list, which
            // is empty when displayBean is null, instead of opening the device list page.
            if (viewModel.matterDeviceType == "matter_share") {
                SearchResultManager.finishActiveLogic(requireContext(),
                    listOfNotNull(displayBean), false
                )
            } else {
                // 向上查找最近的 NavController
                var fragment: Fragment? = this@SearchLoadingFragment
                // Walks up from this fragment. At each level it checks the fragment itself, then
                // the primary navigation fragment of its parent manager, for a NavHostFragment; if
                // none is found, controller stays null and nothing navigates.
                var controller: NavController? = null
                while (fragment != null) {
                    if (fragment is NavHostFragment) {
                        controller = fragment.navController
                        break
                    }
                    val primaryFragment = fragment.parentFragmentManager.primaryNavigationFragment
                    if (primaryFragment is NavHostFragment) {
                        controller = primaryFragment.navController
                        break
                    }
                    fragment = fragment.parentFragment
                }
                controller?.navigateAction(
                    R.id.fragment_search_device_list,
                    arguments?.apply {
                        // The list holds a null entry when displayBean is null, and it is written
                        // into this fragment's own arguments Bundle.
                        mutableListOf(displayBean).run {
                            logi("updateToStepThree::putSerializable list -- $this")
                            putSerializable("display_device_list", this as Serializable)
                        }
                    }
                )
            }
        }
    }


    /**
     * 更新配网步骤进度
     */
    private fun updateStep(position: Int) {
        // The position is an index into the step data set in initView.
        binding.stepGroup.setCurrentStep(position)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        binding =
            ActivatorFragmentSearchLoadingBinding.inflate(
                inflater, container, false
            )
        return binding.root
    }

    override fun getPageName(): String {
        // The page name is the simple name of the runtime class.
        return this.javaClass.simpleName
    }


    /**
     * Order matters. initBundle fills activeModel, mInstallCode and timeOut, which initObserver's
     * handlers and initView read, and initObserver registers listeners before initView starts
     * scanning or activation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbar()

        initBundle()

        initObserver()

        initView()

        initBackPressed()
    }

    private fun initBackPressed() {
        // Enabled from the start and tied to viewLifecycleOwner: back never pops this page
        // directly and only posts the same close request as the toolbar button.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activityViewModel.closePageLiveData.postValue(true)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * Cancelling scope stops collectors, delayed steps and the delayed EZ scan. The guard reset
     * lets a new view register scan observers again, and activation is cancelled only if initView
     * started it.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        presenter.destroy()
        scope.cancel()
        hasScanObserver = false
        if (hasActive) {
            activityViewModel.cancelAllActive()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.marquee.startPlay()

        // BT mode only: if scanning has not started and location permission and GPS are now both
        // in place, for example after a return from settings, the presenter's dialog is closed and
        // the scan starts.
        if (activityViewModel.linkmode == ConfigModeEnum.BT.type) {
            if (!presenter.startBt && PermissionUtil.checkOneLocationPermission(requireContext()) && PermissionUtil.checkSystemGPSLocation(
                    requireContext()
                )
            ) {
                presenter.dismissDialog()
                startBtScan()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The marquee plays only between onResume and onPause.
        binding.marquee.stopPlay()
    }
}
