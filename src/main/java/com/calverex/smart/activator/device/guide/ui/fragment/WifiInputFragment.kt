/*
 * Drives the Wi-Fi credential page of the device pairing flow. It shows the phone's current SSID
 * and any cached password, enables the Next button by SSID and password rules, and passes the
 * typed values to WifiInputViewModel. The view model replies through LiveData streams observed in
 * initObserver. These open the tip, empty-password, blank-name, 5G, no-Wi-Fi and recheck dialogs,
 * or launch the next screen chosen by the linkmode held in the activity-scoped
 * ActivatorResetViewModel. onViewCreated builds the page in a fixed order, and onResume plus
 * network and GPS changes refresh the SSID. onDestroyView removes the keyboard layout listener.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentWifiInputBinding
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog
import com.calverex.smart.activator.device.guide.ui.dialog.WifiTipDialog
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.WifiInputViewModel
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.dialog.WifiCenterDisplayDialog
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.GpsLiveData
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.device.net.ui.wifiutil.NetworkLiveData
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.ClickConfirmAndIgnoreListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

/**
 * Keeps page state that is shared between the button handler, the dialogs and the keyboard
 * listener, notably firstShow and the cached WifiTipDialog.
 */
@Suppress("MagicNumber", "NestedBlockDepth")
class WifiInputFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, any access before that point throws
     * instead of returning null.
     */
    private lateinit var binding: ActivatorFragmentWifiInputBinding
    /**
     * Becomes true only when setSSID fills a cached password, and nothing in this class sets it
     * back to false; it is reported with the Next click.
     */
    private var isAutoFillPassword = false
    /**
     * Recomputed on every setSSID call; it is true only when the app has location permission and
     * the system location switch is on.
     */
    private var isLocationPermissionGranted = false
    /**
     * Created lazily and reused while non-null; only dismissWifiTipDialog clears it, and only
     * after dismissing a dialog that was showing.
     */
    private var wifiTipDialog: WifiTipDialog? = null
    /**
     * Holds the exact instance added in initKeyBoardShown, because removeOnGlobalLayoutListener
     * needs the same object to unregister it.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Serves as the page name, the log tag and the tag passed to the location permission request.
     */
    private val TAG = WifiInputFragment::class.java.simpleName

    /**
     * Scoped to this fragment, while activityViewModel is shared with the host activity and
     * carries linkmode, ssid, pass, uuid and the other values the next screens read.
     */
    private val viewModel: WifiInputViewModel by viewModels()

    private val activityViewModel: ActivatorResetViewModel by activityViewModels()

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent container; the root view is returned as this fragment's view.
        binding = ActivatorFragmentWifiInputBinding.inflate(inflater)
        return binding.root
    }

    /**
     * initWifiContent in initView may force activityViewModel.isSupport5G to true. This happens
     * before initListener attaches the Next handler, so confirmClick and the keyboard listener see
     * the adjusted value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initData()
        initObserver()
        initView()
        initListener()
    }

    /**
     * Runs again whenever the page returns, for example from the Wi-Fi or location settings
     * screens opened here, so a newly joined network is picked up.
     */
    override fun onResume() {
        super.onResume()
        checkWifiEnable()
    }

    override fun onDestroyView() {
        // Unregisters from the activity's content view, the same view initKeyBoardShown used.
        // Otherwise the listener stays on the activity's tree after this view is gone and keeps
        // toggling views of the old binding.
        keyboardLayoutListener?.let {
            activity?.window?.decorView?.findViewById<View>(android.R.id.content)
                ?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    private fun initToolbar() {
        // 初始化toolbar
        binding.toolbar.addLeftAction(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
                // The close icon finishes the host activity and reports a cancel from the
                // "wifi_connect" step with the current linkmode.
                finishActivity()
                ThingActivatorEventPointsUploadKit.getInstance()
                    .clickCancelActiveFlow("wifi_connect", activityViewModel.linkmode)
            },
        ).hideTitleBarLine()
        binding.toolbar.setToolbarBackgroundColor(requireContext().getActivatorColor())
    }

    private fun initData() {
        // 向上查找 NavHostFragment 获取 NavController，找不到时为 null
        var fragment: Fragment? = this
        var controller: NavController? = null
        // Each level checks the fragment itself, then the primary navigation fragment of its
        // parent manager, then moves to the parent fragment. For a destination placed directly in
        // a NavHostFragment, the first pass usually finds nothing and the second pass stops at
        // that host.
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
        viewModel.navController = controller
        // This is the first state check; checkWifiEnable repeats it on later refreshes only while
        // firstShow is still true.
        viewModel.checkWifiState()
        // 上报页面视图
        ThingActivatorEventPointsUploadKit.getInstance()
            .exposeWifiConnectPage(activityViewModel.linkmode)
    }

    @RequiresApi
    private fun initObserver() {
        // Wi-Fi 提示对话框
        viewModel.wifiTipLiveData.observe(viewLifecycleOwner) {
            // true shows the tip dialog (or keeps it showing), false dismisses it if it is
            // visible.
            if (it) {
                showWifiTipDialog()
            } else {
                dismissWifiTipDialog()
            }
        }
        // 定位权限提示
        viewModel.locationTipLiveData.observe(viewLifecycleOwner) {
            // The emitted value is ignored; requestLocationPermission itself returns early when
            // location is already available.
            requestLocationPermission()
        }
        // 监听网络回调变化
        NetworkLiveData.getInstance().observe(viewLifecycleOwner) {
            // Any connectivity change re-reads the SSID and re-evaluates the button, so the form
            // follows the phone's current connection.
            checkWifiEnable()
        }

        // 监听 GPS 开关变化
        GpsLiveData.observe(viewLifecycleOwner) {
            checkWifiEnable()
        }
        // 加载状态
        viewModel.loadingDialogLiveData.observe(viewLifecycleOwner) {
            logi("loadingDialogLiveData observe result = $it")
            // One flag drives both the full-page loader and the spinner on the Next button, so the
            // two always switch together.
            if (it) {
                ProgressUtils.showLoadingViewFullPage(context)
                binding.btnConfirm.setLoading(true)
            } else {
                ProgressUtils.hideLoadingViewFullPage()
                binding.btnConfirm.setLoading(false)
            }
        }
        // 弹不同的密码提示
        viewModel.emptyDialogLiveData.observe(viewLifecycleOwner) { needPwd ->
            if (needPwd) {
                showEmptyPwdDialog()
            } else {
                showNoRecommandWifiDialog()
            }
        }
        // 用户输入包含空格，特殊处理下弹窗
        viewModel.containsBlankDialogLiveData.observe(viewLifecycleOwner) {
            showCotainsBlankDialog()
        }
        // 页面跳转列表
        viewModel.launchLiveData.observe(viewLifecycleOwner) {
            // The destination depends on linkmode. QRCODE goes to the QR code activity with uuid
            // and mac; ROUTER_BOARDBAND or AP go to the hotspot activity; QC goes to the camera
            // activity; any other mode goes through RouterOperator to search results. The emitted
            // value is passed on in every branch except QR code.
            val linkmode = activityViewModel.linkmode
            if (linkmode == ConfigModeEnum.QRCODE.type) {
                DeviceQRCodeConfigActivity.actionStart(
                    context,
                    linkmode,
                    activityViewModel.uuid,
                    activityViewModel.mac,
                    0,
                    false,
                )
            } else if (linkmode == ConfigModeEnum.ROUTER_BOARDBAND.type || linkmode == ConfigModeEnum.AP.type) {
                HotspotConnectActivity.actionStart(
                    requireActivity(),
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    it,
                    activityViewModel.uuid,
                    activityViewModel.securityConfig,
                    linkmode,
                    0,
                    true,
                )
            } else if (linkmode == ConfigModeEnum.QC.type) {
                DeviceCameraConfigActivity.actionStart(
                    context,
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    it,
                    0,
                    true,
                )
            } else {
                RouterOperator.goToSearchResult(
                    requireActivity(),
                    activityViewModel.linkmode,
                    activityViewModel.ssid,
                    activityViewModel.pass,
                    it,
                    activityViewModel.gwId,
                )
            }
        }
        // Confirming this dialog calls requestToken for the current linkmode; cancelling does
        // nothing.
        viewModel.qcLongTipDialogLiveData.observe(viewLifecycleOwner) {
            showQcLongTipDialog()
        }
        // 是否需要弹出 5G 提示框
        viewModel.show5GWarnDialogLiveData.observe(viewLifecycleOwner) {
            // When 5G limiting applies, the user is sent to the Wi-Fi frequency list instead of
            // seeing the warning dialog.
            if (need5GFreqLimited()) {
                goWifiList()
            } else {
                show5GWarnDialog()
            }
        }
        viewModel.showNoWifiConnectedDialogLiveData.observe(viewLifecycleOwner) {
            showNoWifiConnectedDialog()
        }
        viewModel.recheckWifiInfoDialogLiveData.observe(viewLifecycleOwner) {
            // Shows the typed SSID and password once more; only a confirm continues to goNext, and
            // any other outcome leaves the page as it is.
            CheckWifiInfoDialog(
                requireContext(),
                binding.viewWifiInput.ssid,
                binding.viewWifiInput.password,
                object : CheckWifiInfoDialog.OnClickListener {
                    override fun onClick(isConfirm: Boolean) {
                        if (isConfirm) {
                            viewModel.goNext(activityViewModel.linkmode)
                        }
                    }
                },
            ).show()
        }
    }

    private fun initView() {
        // 初始化WifiContent
        initWifiContent()
        // 初始化键盘
        initKeyBoardShown()
    }

    private fun initListener() {
        // Starts hardware module monitoring every time the view is created, before any listener
        // can react to input.
        HardwareModuleStateManager.initializeAndStart(requireContext())
        // 处理切换Wi-Fi
        binding.viewWifiInput.setOnChangeWifiListener {
            ThingActivatorEventPointsUploadKit.getInstance().clickChangeWifi("manual")
            // Opens the system Wi-Fi settings; the new SSID is read when onResume runs on return.
            Wifi.openWifiSetting()
        }
        // 处理Wi-Fi输入事件
        binding.viewWifiInput.setOnSsidChangeListener {
            // Editing either field re-runs the enable rule for the Next button.
            checkConfirmButton()
        }
        // 处理Wi-Fi密码输入事件
        binding.viewWifiInput.setOnPasswordChangeListener {
            checkConfirmButton()
        }
        // 开启权限
        binding.viewWifiInput.setOnClickPermissionListener {
            showOpenLocationInfoDialog()
        }
        // 下一步事件
        binding.btnConfirm.setOnClickListener {
            // ssid and pass are copied into both view models before confirmClick. The launch
            // observer reads activityViewModel.ssid and pass when starting the next screen.
            closeKeyboard()
            activityViewModel.ssid = binding.viewWifiInput.ssid
            activityViewModel.pass = binding.viewWifiInput.password
            viewModel.ssid = binding.viewWifiInput.ssid
            viewModel.pass = binding.viewWifiInput.password
            // The analytics event after this call is sent on every click, whatever dialog or
            // navigation confirmClick leads to.
            viewModel.confirmClick(
                activityViewModel.linkmode,
                activityViewModel.isSupport5G,
                isShowCheckWifiInfoDialog(),
            )
            // 上报下一步事件
            ThingActivatorEventPointsUploadKit.getInstance().clickWifiNextStep(
                isLocationPermissionGranted,
                isAutoFillPassword,
                activityViewModel.linkmode,
                "full",
            )
        }
    }

    /**
     * Builds the dialog once. If it is already showing, nothing is shown again, but the exposure
     * event below is still reported on every call.
     */
    private fun showWifiTipDialog() {
        if (wifiTipDialog == null) {
            wifiTipDialog = WifiTipDialog(
                requireActivity(),
                activityViewModel.isSupport5G,
                activityViewModel.dataProvider.getWifiIconUrl(),
                activityViewModel.linkmode,
            )
        }
        wifiTipDialog?.apply {
            if (!isShowing) {
                setOnDismissListener {
                    // Dismissal clears firstShow, so later checkWifiEnable calls stop asking the
                    // view model to re-check Wi-Fi state.
                    firstShow = false
                }
                show()
            }
        }
        // 上报弹框曝光事件
        ThingActivatorEventPointsUploadKit.getInstance().exposeWifiConnectDialog(activityViewModel.linkmode)
    }

    private fun dismissWifiTipDialog() {
        // A dialog that is not showing is kept cached and reused by the next showWifiTipDialog
        // call.
        wifiTipDialog?.takeIf {
            it.isShowing
        }?.also {
            it.dismiss()
            wifiTipDialog = null
        }
    }

    /**
     * 请求位置权限
     */
    private fun requestLocationPermission() {
        val locationIsAvailable: Boolean =
            AutoScanActivatorHelper.obtainLocationState(requireContext()) is HardwareModuleState.Available
        logi("requestLocationPermission : locationIsAvailable = $locationIsAvailable")
        // When location is already available, no dialog is shown and no exposure is reported.
        if (locationIsAvailable) return

        // 曝光定位权限弹框
        ThingActivatorEventPointsUploadKit.getInstance().exposeLocationDialog(activityViewModel.linkmode)

        // Only the confirm and ignore taps are reported; the grant, deny and the two lambda
        // callbacks do nothing here.
        PermissionUtil.requestLocationPermission(
            requireContext(),
            TAG,
            false,
            getString(R.string.act_location_permission_title),
            object : PermissionUIListener {
                override fun onGranted(granted: List<String>?, isAllGranted: Boolean) {}
                override fun onDenied(denied: List<String>?) {}
            },
            {
            },
            {
            },
            object : ClickConfirmAndIgnoreListener {
                override fun clickConfirm() {
                    // 点击权限授权确定按钮
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickLocationDialogGoSetting(activityViewModel.linkmode)
                }

                override fun clickIgnore() {
                    // 点击暂不授权按钮
                    ThingActivatorEventPointsUploadKit.getInstance()
                        .clickLocationDialogIgnore(activityViewModel.linkmode)
                }
            },
        )
    }

    private fun checkWifiEnable() {
        // setSSID must run first, because checkConfirmButton compares the field it may have just
        // updated with the current SSID.
        setSSID()
        checkConfirmButton()
        if (firstShow) {
            viewModel.checkWifiState()
        }
    }

    /**
     * 手动关闭键盘
     */
    private fun closeKeyboard() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            // Uses the decor view's window token, so the keyboard is closed whichever field has
            // focus.
            hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
        }
    }

    /**
     * 初始化键盘
     */
    private fun initKeyBoardShown() {
        activity?.apply {
            val content = window.decorView.findViewById<View>(android.R.id.content)
            // Fires on every layout pass of the content view and hides the guide image and help
            // text while the keyboard is up. It returns early for a destroyed or finishing
            // activity and for 5G devices. Because initWifiContent sets isSupport5G when no guide
            // icon exists, pages without an icon never toggle these views back on.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val currentActivity = this@WifiInputFragment.activity ?: return@OnGlobalLayoutListener
                if (currentActivity.isDestroyed || currentActivity.isFinishing) return@OnGlobalLayoutListener
                // 过滤5g设备
                if (activityViewModel.isSupport5G) return@OnGlobalLayoutListener

                if (isKeyboardShown(content)) {
                    hideWifiContent()
                } else {
                    // 显示部分内容
                    showWifiContent()
                }
            }
            keyboardLayoutListener = listener
            content.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    private fun isKeyboardShown(rootView: View): Boolean {
        // Threshold in dp, converted to pixels with the screen density below.
        val SOFT_KEY_BOARD_MIN_HEIGHT = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        // Gap between the content view's bottom and the bottom of the visible window frame. With
        // density 3.0 the threshold is 300 px, so a keyboard covering 900 px gives 900 > 300 and
        // counts as shown.
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density
    }

    /**
     * Called by the keyboard listener when no keyboard is detected.
     */
    private fun showWifiContent() {
        // 显示部分内容
        binding.imgWifiGuide.isVisible = true
        binding.tvHelp.isVisible = true
    }

    /**
     * Also used by initWifiContent when there is no guide icon; isVisible = false makes both views
     * GONE.
     */
    private fun hideWifiContent() {
        // 隐藏部分内容
        binding.imgWifiGuide.isVisible = false
        binding.tvHelp.isVisible = false
    }

    /**
     *  初始化 wifi 操作指南内容
     */
    private fun initWifiContent() {
        val display = ActivatorContext.targetActivatorCategory?.display
        // Without a target category display, nothing is changed and the layout's defaults stay.
        display?.let { category ->
            binding.tvTitle.text = category.wifiTitle
            // With a non-blank icon URL, the guide image is shown with CENTER_INSIDE scaling. A
            // fallback title is used when wifiTitle is empty.
            category.wifiIconUrl?.takeUnless {
                it.isBlank()
            }?.let {
                binding.imgWifiGuide.isVisible = true
                binding.imgWifiGuide.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                binding.imgWifiGuide.setImageURI(category.wifiIconUrl)
                if (TextUtils.isEmpty(category.wifiTitle)) {
                    binding.tvTitle.text = getString(R.string.config_wifi_ez_fragment_title)
                }
            } ?: kotlin.run {
                // 如果 wifi 指南图标不存在
                // 默认当作 5g 设备处理
                activityViewModel.isSupport5G = true
                // The image is set INVISIBLE after being made GONE here, so it keeps its layout
                // space while the help text stays gone.
                hideWifiContent()
                binding.tvTitle.text = getString(R.string.thing_ez_wifi_title)
                // 占位符
                binding.imgWifiGuide.visibility = View.INVISIBLE
            }

            // Help text is set only when wifiContent is non-blank. LinkMovementMethod makes
            // clickable spans in the text respond to taps, and the transparent highlight removes
            // the pressed colour.
            category.wifiContent.takeUnless {
                it.isBlank()
            }?.let {
                binding.tvHelp.movementMethod = LinkMovementMethod.getInstance()
                binding.tvHelp.setHighlightColor(Color.TRANSPARENT)
                val wifiContent = category.wifiContent
                binding.tvHelp.text = viewModel.getWifiContent(wifiContent)
            }
        }
    }

    /**
     * Warns that the SSID contains a space; "continue" goes straight to goNext, and cancel only
     * closes the dialog.
     */
    private fun showCotainsBlankDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.thing_activator_check_wifi_name_correct),
            getString(R.string.wifi_name_contain_blank_content),
            getString(R.string.thing_activator_still_continue),
            getString(R.string.cancel),
            object :
                BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    return true
                }

                override fun onConfirm(p0: Any?): Boolean {
                    viewModel.goNext(activityViewModel.linkmode)
                    return true
                }
            },
        )
    }

    /**
     * Only the button reported as which == 0 continues. It proceeds to the frequency check only
     * when the SSID has no blank, and the dialog closes after any button.
     */
    private fun showEmptyPwdDialog() {
        ThingCommonDialog.Builder(requireContext())
            .setTitle(getString(R.string.thing_add_network_nocode))
            .setPositiveButton(getString(R.string.thing_add_network_nocode_goon))
            .setNegativeButton(getString(R.string.ka_hej_cancel_add_network))
            .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    if (which == 0) {
                        if (!viewModel.checkSsidContainsBlank()) {
                            viewModel.checkWifiFrequency(activityViewModel.linkmode, activityViewModel.isSupport5G)
                        }
                    }
                    dialog.dismiss()
                }
            })
            .setDoubleButtonsOrientation(1)
            .setDialogType(1)
            .setShowCloseButton(false)
            .setDismissOnTouchOutside(true)
            .show()
    }

    /**
     * Warns about a network without a password; continuing goes to goNext, and cancel only closes
     * the dialog.
     */
    private fun showNoRecommandWifiDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.open_wifi_no_password_title),
            getString(R.string.open_wifi_no_password_content),
            getString(R.string.thing_activator_still_continue),
            getString(R.string.cancel),
            object :
                BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    return true
                }

                override fun onConfirm(p0: Any?): Boolean {
                    viewModel.goNext(activityViewModel.linkmode)
                    return true
                }
            },
        )
    }

    /**
     * Single-button notice with an empty cancel label; both callbacks only return true and take no
     * further action.
     */
    private fun showNoWifiConnectedDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            getString(R.string.thing_ez_current_no_wifi),
            null,
            getString(R.string.thing_confirm),
            "",
            false,
            object : BooleanConfirmAndCancelListener {

                override fun onConfirm(p0: Any?): Boolean = true

                override fun onCancel(p0: Any?): Boolean = true
            },
        )
    }

    /**
     * Confirm opens Wi-Fi settings to switch networks, continue keeps the current network and
     * calls goNext, and close does nothing.
     */
    private fun show5GWarnDialog() {
        // 上报5G wifi弹框曝光
        ThingActivatorEventPointsUploadKit.getInstance().exposeChangeWifiDialog(activityViewModel.linkmode)
        WifiCenterDisplayDialog(requireContext(), null).apply {
            setWifiCenterDisplayListener(object : WifiCenterDisplayDialog.DisplayClickListener {
                override fun onClose() {
                }

                override fun onConfirm() {
                    // 上报wifi切换按钮事件
                    ThingActivatorEventPointsUploadKit.getInstance().wifiInputPageSwitchWifi()
                    ThingActivatorEventPointsUploadKit.getInstance().clickChangeWifi("5gwifi")
                    Wifi.openWifiSetting()
                }

                override fun onContinue() {
                    // 上报wifi输入继续按钮事件
                    ThingActivatorEventPointsUploadKit.getInstance().wifiInputPageContinue()
                    // 上报切换Wi-Fi弹框取消事件
                    ThingActivatorEventPointsUploadKit.getInstance().clickChangeWifiDialogCancel(activityViewModel.linkmode)
                    viewModel.goNext(activityViewModel.linkmode)
                }
            })
            show()
        }
    }

    private fun showQcLongTipDialog() {
        FamilyDialogUtils.showConfirmDialog(
            requireActivity(),
            getString(R.string.wifi_info_long_title),
            getString(com.calverex.smart.activator.device.guide.R.string.wifi_info_long_content),
            getString(R.string.thing_ez_status_failed_know),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    viewModel.requestToken(activityViewModel.linkmode)
                }

                override fun onCancelClick() = Unit
            },
        )
    }

    /**
     * The confirm button leads to checkPermission, which opens whichever settings screen is still
     * needed.
     */
    private fun showOpenLocationInfoDialog() {
        // 上报SSID打开定位权限|关于定位权限
        ThingActivatorEventPointsUploadKit.getInstance().clickSSidOpenLocationPermission()
        FamilyDialogUtils.showConfirmAndCancelDialog(
            requireActivity(),
            getString(R.string.thing_simple_confirm_title),
            getString(R.string.thing_notify_location_setup),
            getString(R.string.setup),
            getString(R.string.thing_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() = Unit

                override fun onConfirmClick() {
                    checkPermission()
                }
            },
        )
    }

    private fun checkPermission() {
        // The system location switch is checked first, then the app permission through the app's
        // own details page built from its package name. When both are on, nothing is opened.
        if (!PermissionUtil.checkSystemGPSLocation(requireContext())) {
            // 去开启系统定位按钮
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            ActivityUtils.startActivity(requireActivity(), intent, 0, false)
        } else if (!PermissionUtil.checkOneLocationPermission(requireContext())) { // 去开启定位权限
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", requireContext().packageName, null)
            ActivityUtils.startActivity(requireActivity(), intent, 0, false)
        }
    }

    private fun checkConfirmButton() {
        val input = binding.viewWifiInput
        // Next is enabled when the SSID is non-empty and it either differs from the connected SSID
        // or the password meets the minimum length. With a minimum of 8 and "Home" connected,
        // "Home" with a 5-character password stays disabled, while "Guest" with an empty password
        // is enabled.
        binding.btnConfirm.isEnabled =
            !TextUtils.equals(input.ssid, "") &&
            (
                !TextUtils.equals(Wifi.currentSSID(), input.ssid) ||
                    input.password.length >= Wifi.getPasswordMinLength()
                )
    }

    /**
     * 将当前连接的 SSID 展示，或者密码
     */
    private fun setSSID(ssid: String? = Wifi.getCurrentSsid()) {
        // The default argument is evaluated on each call, so every refresh reads the phone's
        // current SSID.
        logd("setSSID::ssid=$ssid", TAG)
        isLocationPermissionGranted =
            PermissionUtil.checkOneLocationPermission(context) && PermissionUtil.checkSystemGPSLocation(context)
        binding.viewWifiInput.showNoPermissionTip(!isLocationPermissionGranted)
        if (!ssid.isNullOrBlank()) {
            // The field and password are replaced only when the SSID changes. A password typed for
            // the same network therefore survives onResume and network callbacks, and a new
            // network gets its cached password under "THING_WIFI_PASSWD" plus the SSID, or an
            // empty field.
            if (ssid != binding.viewWifiInput.ssid) {
                binding.viewWifiInput.ssid = ssid
                val cachePwd =
                    ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD" + ssid)
                if (cachePwd.isNotEmpty()) {
                    isAutoFillPassword = true
                    binding.viewWifiInput.password = cachePwd
                } else {
                    binding.viewWifiInput.password = ""
                }
            }
            binding.viewWifiInput.disableInputSsid()
        } else {
            // With no SSID available, manual SSID entry is allowed and the no-Wi-Fi tip is shown.
            binding.viewWifiInput.enableInputSsid()
            binding.viewWifiInput.showNoWifiTip(true)
        }
    }

    private fun goWifiList() {
        // On CONFIRM the chosen SSID replaces the field and activityViewModel. The password is
        // replaced only when it is non-empty, so otherwise the earlier password stays. MIX_FREQ
        // continues with the existing values, and other click types are ignored.
        ActivatorInputWifiManager.launchWifiFreqList(
            requireContext(),
            InputWifiParams().apply {
                support5G = activityViewModel.isSupport5G
                isGoSettingConnectWifi = isSettingConnect()
            },
            object : InputWifiCallback {
                override fun wifiInfo(
                    ssid: String?,
                    pass: String?,
                    clickType: InputWifiClickTypeEnum,
                ) {
                    if (clickType == InputWifiClickTypeEnum.CONFIRM) {
                        binding.btnConfirm.setLoading(true)
                        binding.viewWifiInput.ssid = ssid!!
                        activityViewModel.ssid = ssid
                        if (!pass.isNullOrEmpty()) {
                            binding.viewWifiInput.password = pass
                            activityViewModel.pass = pass
                        }
                        viewModel.goNext(activityViewModel.linkmode)
                    } else if (clickType == InputWifiClickTypeEnum.MIX_FREQ) {
                        viewModel.goNext(activityViewModel.linkmode)
                    }
                }
            },
        )
    }

    private fun isShowCheckWifiInfoDialog(): Boolean {
        // The recheck dialog is shown only when the "Wifi_check" pack config (defaulting to the
        // resource bool) is on and the stored "activator_wifi_check_dont_tip" flag is off.
        val manualCloseCheckWifiInfoDialog =
            ThingSecurityPreferenceGlobalUtil.getBoolean("activator_wifi_check_dont_tip")
        logi("manualCloseCheckWifiInfoDialog = $manualCloseCheckWifiInfoDialog")
        val ngSupport = PackConfig.getBoolean("Wifi_check", resources.getBoolean(R.bool.Wifi_check))
        logi("ngSupport = $ngSupport")
        return ngSupport && !manualCloseCheckWifiInfoDialog
    }

    private fun isSettingConnect(): Boolean {
        logi("isSettingConnect : linkmode = ${activityViewModel.linkmode}")
        // Only EZ and AP linkmodes make the frequency list send the user to system settings to
        // connect.
        return ConfigModeEnum.getFromType(activityViewModel.linkmode) == ConfigModeEnum.EZ ||
                ConfigModeEnum.getFromType(activityViewModel.linkmode) == ConfigModeEnum.AP
    }

    /**
     * Initialised at construction like the other fields; it becomes false only when the Wi-Fi tip
     * dialog is dismissed.
     */
    private var firstShow = true

    private fun need5GFreqLimited(): Boolean {
        // Limiting applies when the dynamic config enables the 5G band but the target device does
        // not support 5G.
        return DynmicConfigManager.enable5GWifiBand() && !activityViewModel.isSupport5G
    }
}
