/*
 * Shows the device-reset guide page of an activation flow, embedding a child guide fragment chosen
 * from the guide info passed in the arguments and the current link mode. The fragment-scoped view
 * model sends LiveData events: config modes, Bluetooth tip requests, the EZ/AP choice dialog,
 * loading and error states, and launch events, which this fragment turns into dialogs or into
 * starting the next screen for the link mode. Link mode, ssid, password, token and security config
 * live in the activity-scoped view model, so they are shared with the host activity and its other
 * fragments. A main-thread coroutine scope runs the timed mode-switch tip and its children are
 * cancelled when the view is destroyed.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetBinding
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.DeviceMobileScanConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.ui.dialog.SwitchActivatorWayDialog
import com.calverex.smart.activator.device.guide.ui.fragment.scan.MoblieScanDeviceQRCodeFragment
import com.calverex.smart.activator.device.guide.ui.view.SwitchConfigWayWindow
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.DeviceResetViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.utils.BluetoothLiveData
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.device.net.ui.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.BLEUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceResetFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: ActivatorFragmentDeviceResetBinding
    private val viewModel by viewModels<DeviceResetViewModel>()
    private val activityViewModel by activityViewModels<ActivatorResetViewModel>()
    /**
     * SupervisorJob means one failing child does not cancel the scope, and onDestroyView cancels
     * only the children, so the scope can still launch if the view is recreated.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    /**
     * Stays null until configModeLiveData delivers at least two modes; the change views use safe
     * calls, so taps before then do nothing.
     */
    private var switchConfigWayWindow: SwitchConfigWayWindow? = null

    /**
     * Created on first request in showBlueDialog and reused afterwards.
     */
    private var blueDialog: DialogBleTip? = null

    /**
     * Acts only while the dialog is visible: it closes the dialog once BLE is supported and
     * enabled, otherwise it refreshes the shown state. Called from onResume, for example after
     * returning from system settings, and on each Bluetooth LiveData change.
     */
    private fun checkBlueDialog() {
        if (blueDialog?.isShowing == true) {
            if (PermissionUtil.isBleSupported(requireActivity()) && BLEUtil.checkBLEEnabled(
                    requireActivity()
                )
            ) {
                blueDialog?.dismiss()
            } else {
                blueDialog?.updateBlueState()
            }
        }
    }

    override fun getPageName(): String {
        return DeviceResetFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = ActivatorFragmentDeviceResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        checkBlueDialog()
    }

    override fun onDestroyView() {
        // If the tip coroutine is in its 2000 ms wait, cancellation runs its finally block and
        // hides the success view; during the first 200 ms delay nothing has been shown yet.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initView, because switchToTarget picks the child fragment from it; a
        // missing argument gives null.
        viewModel.guideInfoBean =
            arguments?.getSerializable("guide_Info_bean") as ThingPidGuideInfoBean?
        initView()
        initListener()
    }

    private fun initView() {
        binding.ivChange.setImageResource(
            R.drawable.thing_activator_linkmode_change,
            requireContext().getActivatorColor(5)
        )
        // Walks up the ancestors: for each one, it checks whether that fragment is a
        // NavHostFragment, then whether its manager's primary navigation fragment is one. The
        // first match wins; with no match the view model gets null.
        var navController: NavController? = null
        var currentParentFragment: Fragment? = this
        while (currentParentFragment != null) {
            if (currentParentFragment is NavHostFragment) {
                navController = currentParentFragment.navController
                break
            }
            val primaryNavFragment =
                currentParentFragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                navController = primaryNavFragment.navController
                break
            }
            currentParentFragment = currentParentFragment.parentFragment
        }
        viewModel.navController = navController

        // switchToTarget runs first so a child fragment exists before the mode list loads and the
        // Bluetooth observer is set up.
        switchToTarget()
        viewModel.initConfigModeInfo()
        registerBlueReceiver()
    }

    private fun registerBlueReceiver() {
        // The link mode is checked once here, so switching to BT later through the mode window
        // does not start observing Bluetooth state.
        if (activityViewModel.linkmode == ConfigModeEnum.BT.type) {
            BluetoothLiveData.getInstance().observe(viewLifecycleOwner) {
                checkBlueDialog()
            }
        }
    }

    private fun initListener() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId
            ) {
                // The close icon finishes the activity and then reports two cancel events carrying
                // the current link mode.
                finishActivity()
                ThingActivatorEventPointsUploadKit.getInstance()
                    .clickCancelActiveFlow(
                        "guide",
                        activityViewModel.linkmode
                    )
                ThingActivatorEventPointsUploadKit.getInstance()
                    .clickDeviceGuidePageClose(
                        ActivatorContext.targetActivatorCategory,
                        activityViewModel.linkmode
                    )
            }).hideTitleBarLine()
        binding.toolbar.setToolbarBackgroundColor(requireContext().getActivatorColor())

        // The text and the icon open the same window, both anchored to the icon.
        binding.tvChange.setOnClickListener {
            switchConfigWayWindow?.show(binding.ivChange)
        }
        binding.ivChange.setOnClickListener {
            switchConfigWayWindow?.show(binding.ivChange)
        }

        viewModel.configModeLiveData.observe(viewLifecycleOwner) { list ->
            initSwitchConfigWayWindow(list)
        }

        // Only a true value shows the step-mode fragment; false is ignored.
        viewModel.stepModelLiveData.observe(viewLifecycleOwner) {
            if (it) {
                showStepModeFragment()
            }
        }

        viewModel.blueTipDialogLiveData.observe(viewLifecycleOwner) {
            showBlueDialog()
        }
        viewModel.switchWayDialogLiveData.observe(viewLifecycleOwner) {
            showEzOrApSelectDialog()
        }

        viewModel.loadingDialogLiveData.observe(viewLifecycleOwner) {
            if (it) {
                ProgressUtils.showLoadingViewFullPage(requireActivity())
            } else {
                ProgressUtils.hideLoadingViewFullPage()
            }
        }

        viewModel.errorTipLiveData.observe(viewLifecycleOwner) { pair ->
            NetworkErrorHandler.showErrorTip(context, pair.first, pair.second)
        }

        // Hands the stored ssid and password to the Wi-Fi input manager's quit call.
        viewModel.finishLiveData.observe(viewLifecycleOwner) {
            ActivatorInputWifiManager.quit(
                requireActivity(),
                null, activityViewModel.ssid, activityViewModel.pass
            )
        }

        // The token and security config are stored in the activity view model before starting the
        // hotspot screen, so the AP branch of the launch observer below can reuse securityConfig
        // later.
        viewModel.apLaunchLiveData.observe(viewLifecycleOwner) { pair ->
            activityViewModel.securityConfig = pair.second
            activityViewModel.token = pair.first
            HotspotConnectActivity.actionStart(
                requireContext(), activityViewModel.ssid, activityViewModel.pass, pair.first,
                activityViewModel.uuid, pair.second, activityViewModel.linkmode, 0, true
            )
        }

        // Chooses the next screen from the current link mode: hotspot connection for router
        // broadband, 4G gateway and AP; camera config for QC_NO_WIFI; mobile scan for GPRS, NB,
        // BT_QRCODE and QRCODE; any other mode goes to search results along with gwId.
        viewModel.launchLiveData.observe(viewLifecycleOwner) { apiName ->
            when (activityViewModel.linkmode) {
                ConfigModeEnum.ROUTER_BOARDBAND.type,
                ConfigModeEnum.THING_4G_GW.type,
                ConfigModeEnum.AP.type -> {
                    HotspotConnectActivity.actionStart(
                        requireContext(), activityViewModel.ssid, activityViewModel.pass, apiName,
                        activityViewModel.uuid, activityViewModel.securityConfig, activityViewModel.linkmode, 0, true
                    )
                }

                ConfigModeEnum.QC_NO_WIFI.type -> {
                    DeviceCameraConfigActivity.actionStart(
                        context,
                        activityViewModel.ssid,
                        activityViewModel.pass,
                        apiName,
                        0,
                        true
                    )
                }

                ConfigModeEnum.GPRS.type,
                ConfigModeEnum.NB.type,
                ConfigModeEnum.BT_QRCODE.type,
                ConfigModeEnum.QRCODE.type -> {
                    DeviceMobileScanConfigActivity.actionStart(
                        context,
                        activityViewModel.linkmode,
                        0,
                        true
                    )
                }

                else -> {
                    RouterOperator.goToSearchResult(
                        requireContext(),
                        activityViewModel.linkmode,
                        activityViewModel.ssid,
                        activityViewModel.pass,
                        apiName,
                        activityViewModel.gwId
                    )
                }
            }
        }
    }

    private fun initSwitchConfigWayWindow(list: List<SwitchConfigWayWindow.ConfigMode>) {
        // With zero or one mode there is nothing to switch to, so the change views keep their
        // layout visibility and no window is built.
        if (list.size <= 1) {
            return
        }
        binding.tvChange.visibility = View.VISIBLE
        binding.ivChange.visibility = View.VISIBLE
        // Ends as the last index whose linkMode equals the current mode, or 0 when none match. For
        // example, with modes [EZ, AP, BT] and current AP, position is 1 and AP's title is shown.
        var position = 0
        list.forEachIndexed { index, configMode ->
            if (configMode.linkMode == activityViewModel.linkmode) {
                position = index
            }
        }
        switchConfigWayWindow =
            SwitchConfigWayWindow(requireContext(), list, position)
            .apply {
                // The item index updates the shared link mode and title, shows the switch tip and
                // re-picks the child fragment for the new mode; the event reports the mode just
                // chosen.
                setOnClickListener {
                    activityViewModel.linkmode = list[it].linkMode
                    binding.tvChange.text = list[it].title
                    switchConfigWayWindowTip(list[it].title)
                    switchToTarget()

                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickDeviceGuideChangeLinkModeDialogItem(activityViewModel.linkmode)
                }
            }
        binding.tvChange.text = list[position].title
    }

    /**
     * 展示step模式
     */
    private fun showStepModeFragment() {
        // Shows the shared step-mode instance in the child fragment manager under
        // TAG_STEP_FRAGMENT.
        DeviceResetStepModeFragment.fragment.showNow(
            childFragmentManager,
            TAG_STEP_FRAGMENT
        )
    }

    /**
     * Keeps a single dialog: it is shown only if not already visible, and its Bluetooth state is
     * refreshed on every request.
     */
    private fun showBlueDialog() {
        if (blueDialog == null) {
            blueDialog = DialogBleTip(requireActivity())
        }
        if (blueDialog?.isShowing != true) {
            blueDialog?.show()
        }
        blueDialog?.updateBlueState()
    }

    /**
     * Logs the exposure, then builds the choice dialog with AP and EZ titles and icons from the
     * view model's data provider; a selection is checked and the dialog is dismissed.
     */
    private fun showEzOrApSelectDialog() {
        ThingActivatorEventPointsUploadKit.getInstance().exposeEzAndApWifiDialog()
        SwitchActivatorWayDialog.Builder(requireActivity())
            .setSelectClickListener(object : SwitchActivatorWayDialog.SelectClickListener {
                override fun onSelectClickListener(dialog: Dialog, clickMode: ConfigModeEnum) {
                    //点击选择
                    checkModeAfterShowSelectDialog(clickMode)
                    dialog.dismiss()
                }
            })
            .setApTitle(viewModel.dataProvider.getStatusTitle(ConfigModeEnum.AP.type))
            .setApIcon(viewModel.dataProvider.getStatusIconUrl(ConfigModeEnum.AP.type))
            .setEzTitle(viewModel.dataProvider.getStatusTitle(ConfigModeEnum.EZ.type))
            .setEzIcon(viewModel.dataProvider.getStatusIconUrl(ConfigModeEnum.EZ.type))
            .createDialog().show()
    }

    /**
     * EZ needs Wi-Fi. If Wi-Fi is disabled, or the fragment is added and no Wi-Fi is connected,
     * the tips dialog is shown instead of continuing. When the fragment is not added, the
     * connection check is skipped so requireContext is never called.
     */
    private fun checkModeAfterShowSelectDialog(clickMode: ConfigModeEnum) {
        if (clickMode == ConfigModeEnum.EZ) {
            if (!NetworkUtils.isEnabled()) {
                showEzTipsDialog()
                return
            } else if (isAdded && !NetworkUtils.hasConnectedWifi(requireContext())) {
                showEzTipsDialog()
                return
            }
        }
        if (clickMode == ConfigModeEnum.EZ) {
            ThingActivatorEventPointsUploadKit.getInstance().clickEzAndApWifiDialogEz()
        } else {
            ThingActivatorEventPointsUploadKit.getInstance().clickEzAndApWifiDialogAp()
        }
        goNext(clickMode.type)
    }

    /**
     * 提醒用户，无法获取wifi信息
     */
    private fun showEzTipsDialog() {
        // Confirm only opens Wi-Fi settings and does not move on; cancel, labelled as continuing
        // anyway, proceeds with EZ without repeating the Wi-Fi checks.
        FamilyDialogUtils.showConfirmAndCancelDialog(requireActivity(),
            getString(R.string.thing_activator_notice_title),
            getString(R.string.thing_activator_notice_ez_tips),
            getString(R.string.thing_ap_connect_go),
            getString(R.string.thing_activator_still_continue),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    goNext(ConfigModeEnum.EZ.type)
                    return true
                }

                override fun onConfirm(p0: Any?): Boolean {
                    Wifi.openWifiSetting()
                    return true
                }
            })?.setOnDismissListener {
        }
    }

    ///// 切换模式提示
    @SuppressLint("StringFormatInvalid")
    private fun switchConfigWayWindowTip(tipStr: String) {
        // The tip appears 200 ms after the switch and is hidden 2000 ms later, so it is on screen
        // about 2.2 s after the tap; the finally block hides it even if the wait is cancelled.
        scope.launch {
            delay(200L)
            ProgressUtils.showSuccView(
                requireContext(),
                getString(R.string.config_switch_mode, tipStr)
            )
            try {
                delay(2000L)
            } finally {
                ProgressUtils.hideSuccAndFailView()
            }
        }

    }

    /**
     * 设置当前配网方式
     * @param linkMode
     */
    private fun goNext(linkMode: Int) {
        // The link mode is stored first because the launch observer reads
        // activityViewModel.linkmode, not the value passed here, to choose the next screen.
        activityViewModel.linkmode = linkMode
        viewModel.jumpNext(activityViewModel.linkmode)
    }

    private fun switchFragment(fragment: Fragment) {
        // Replaces whatever is in the placeholder; commit is asynchronous, so the new child is not
        // attached when this returns.
        childFragmentManager.beginTransaction().replace(
            R.id.fl_place_holder, fragment
        ).commit()
    }

    /**
     * 切换到目标模式
     */
    private fun switchToTarget() {
        // Resets visibility on every call so a previous not-supported state is cleared after a
        // mode switch.
        binding.flPlaceHolder.visibility = View.VISIBLE
        binding.cvNotSupport.visibility = View.GONE

        // 流程图，默认单流程
        var targetFragment: Fragment? = DeviceResetFullModeFragment.fragment
        // 图文配网
        if (viewModel.guideInfoBean != null
            && viewModel.guideInfoBean?.guideInfo.isNullOrEmpty().not()
        ) {

            // Guide info with more than one entry uses step mode and exactly one uses full mode.
            // Either way the method returns here, so the link-mode checks below apply only when
            // there is no guide info.
            if (viewModel.guideInfoBean?.guideInfo?.size!! > 1) {
                // 多流程
                targetFragment = DeviceResetStepModeFragment.fragment
            }
            targetFragment?.let {
                switchFragment(it)
                return
            }
            return
        } else {
            // 不支持的产品
            if (ConfigModeEnum.getFromType(activityViewModel.linkmode) == null) {
                // Without guide info, a link mode with no matching ConfigModeEnum shows the
                // not-supported card and no child fragment is placed.
                binding.flPlaceHolder.visibility = View.GONE
                binding.cvNotSupport.visibility = View.VISIBLE
                return
            }
        }

        // 配置配网二维码产品
        if (activityViewModel.linkmode == ConfigModeEnum.QRCODE.type
            && !viewModel.dataProvider.isScanActiveShowNewGuideData(ConfigModeEnum.QRCODE.type)
        ) {
            // QRCODE without new guide data gets the scan fragment; any other mode that does not
            // use full reset gets step mode; otherwise the full-mode default stays. QRCODE with
            // new guide data therefore falls through to the full-reset check.
            targetFragment = MoblieScanDeviceQRCodeFragment.newInstance(activityViewModel.linkmode)
        } else if (!ResetDataRepo.dataProvider().isUseFullReset(activityViewModel.linkmode)) {
            // 配置流程二维码产品
            targetFragment = DeviceResetStepModeFragment.fragment
        }

        targetFragment?.let {
            switchFragment(it)
        }
    }

    companion object {
        /**
         * Tag under which the step-mode fragment is added to the child fragment manager.
         */
        private const val TAG_STEP_FRAGMENT = "DeviceResetStepModeFragment"
    }
}
