/*
 * Guides the user through finding and connecting a Matter device, with MatterGuideViewModel
 * holding all setup state. The input comes either from the extras that actionStart packs or from a
 * Google Home commission intent. onCreate then starts the search animation and a permission flow.
 * HardwareModuleStateManager reports module changes to the view model, whose permissionState
 * either lists missing permissions or, once nothing is missing, starts connect(). After that the
 * view model drives the screen: nextStep routes to the search result page, showWifiLiveData opens
 * Wi-Fi input, and errorState closes the page or routes to the failure page. enterCache latches
 * once permissions are met, so onResume stops rechecking them.
 */
package com.calverex.smart.activator.matter.ui.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.matter.ui.R
import com.calverex.smart.activator.matter.ui.adapter.OnPermissionItemClickListener
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayAdapter
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayInfo
import com.calverex.smart.activator.matter.ui.constant.MatterSharedInfoMemory
import com.calverex.smart.activator.matter.ui.databinding.ActivatorActivityMatterDeviceGuideBinding
import com.calverex.smart.activator.matter.ui.viewmodel.MatterGuideViewModel
import com.calverex.smart.activator.ui.kit.adapter.InfoDisplayAdapter
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils
import java.util.concurrent.atomic.AtomicBoolean

class MatterDeviceGuideActivity : BaseActivity() {
    /**
     * Used both as the log tag and as the page name returned by getPageName.
     */
    private val TAG = MatterDeviceGuideActivity::class.java.simpleName

    private var mLocationGuideDialog : Dialog? = null

    /**
     * Assigned in onCreate before any other setup runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding : ActivatorActivityMatterDeviceGuideBinding

    /**
     * viewModels() scopes the view model to this activity, so its setup state outlives
     * configuration changes.
     */
    private val mViewModel : MatterGuideViewModel by viewModels()

    /**
     * Stays false until permissionState emits an empty list. Once true, onResume no longer
     * rechecks permissions and each later emission goes straight to connect().
     */
    internal val enterCache = AtomicBoolean(false)

    companion object {
        private const val MATTER_QRCODE_BEAN = "matter_qrcode_bean"
        private const val DEVICE_NAME = "device_name"
        private const val GATEWAY_ID = "gateway_id"
        private const val iS_FROME_QRCODE = "isFromQrCode"
        private const val SOURCE_FROM = "source_from"
        // Packs the arguments into extras that initData reads back; isClose is handed to
        // BaseActivityUtils.startActivity along with request code 0.
        @JvmStatic
        fun actionStart(
            activity: Context,
            qrCodeBean: SetupPayload?,
            gwId : String?,
            deviceName : String?,
            openSourceFrom : String?,
            isFromQrCode : Boolean = true,
            isClose : Boolean = false
        ) {
            val intent = Intent(activity, MatterDeviceGuideActivity::class.java)
            // initData reads this back with getSerializableExtra and a safe cast, so a payload of
            // another type arrives as null.
            intent.putExtra(MATTER_QRCODE_BEAN, qrCodeBean)
            intent.putExtra(GATEWAY_ID, gwId)
            intent.putExtra(DEVICE_NAME, deviceName)
            intent.putExtra(SOURCE_FROM, openSourceFrom)
            intent.putExtra(iS_FROME_QRCODE, isFromQrCode)
            BaseActivityUtils.startActivity(activity as? Activity, intent, 0, isClose)
        }
    }

    /**
     * Returns true only for the Google Home commission action. It stores the device name and the
     * checked manual pairing code in MatterSharedInfoMemory, copies them into the view model and
     * marks the session as third-party shared. Any other action, including a null one, clears the
     * memory and returns false, so onCreate falls back to initData.
     */
    private fun fromGoogleHomeMatterShareLogic(intent: Intent?): Boolean {
        if(intent?.action.equals("com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE")) {
            val deviceName = intent?.getStringExtra("com.google.android.gms.home.matter.EXTRA_DEVICE_NAME")

            logi("google home share deviceName = $deviceName", TAG)

            val publicSetUpCode = intent?.getStringExtra("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE")

            // Without a pairing code, create is skipped, so the values copied below are whatever
            // MatterSharedInfoMemory already held.
            if(!TextUtils.isEmpty(publicSetUpCode)) {
                val setUpCode = ThingActivatorCoreKit.getMatterOperateManager().checkMatterCodeInvalid(publicSetUpCode!!)
                logi("google home share setUpCode = $setUpCode", TAG)
                MatterSharedInfoMemory.create(deviceName, setUpCode)
            }else {
                loge("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE is null!!!!", TAG)
            }

            val userPlugin = PluginManager.service(IThingUserPlugin::class.java)
            // If the user plugin is not registered, the login check is skipped. After finish() the
            // method still fills the view model and returns true, so onCreate carries on with
            // setup.
            if(userPlugin != null && !userPlugin.getUserInstance().isLogin) {
                logi("is logout", TAG)
                // not logged in: ask the user to log in again and close this page
                val service = MicroContext.findServiceByInterface<AbsLoginEventService>(AbsLoginEventService::class.java.name)
                service.reLogin(this, false)
                this.finish()
            }
            // isThirdPartyShared is later passed as fromShare to both the failure and the search
            // result routes.
            mViewModel.apply {
                this.deviceName = MatterSharedInfoMemory.devName
                this.matterQrCodeBean = MatterSharedInfoMemory.pairCode
                isThirdPartyShared = true
            }
            // Cleared right after copying, so a later intent cannot pick up these shared values.
            MatterSharedInfoMemory.clear()
            return true
        }
        loge(" --- intent is not google share,current action  = ${intent?.action}", TAG)
        MatterSharedInfoMemory.clear()
        return  false
    }

    /**
     * Called by the errorState collector for any error other than clickCancel; it forwards the
     * gateway and source so the failure page keeps the same context, then closes this page.
     */
    internal  fun goFailureView(errorCode : String) {
        RouterOperator.goToMatterFailurePage(this, type = ConfigModeEnum.MATTER.type, errorCode = errorCode, gwId = mViewModel.gwId,
            sourceFrom = mViewModel.sourceFrom, fromShare = mViewModel.isThirdPartyShared)
        finishActivity()
    }

    /**
     * Builds the tip text, a space and the link text, plus one trailing space. The span runs from
     * the end of the tip up to, but not including, that trailing space. Example: a 10-char tip and
     * a 6-char link give 18 chars in total and a span over [10, 17).
     */
    private fun getManualEnter() : SpannableString {
        val first = getString(R.string.hidden_wifi_ssid_tip)
        val second = "$first ${getString(R.string.activator_manual_input)}"
        val start = first.length
        var contentString = SpannableString("${second.trim()} ")
        contentString.setSpan(object : ClickableSpan() {

            // Cancel, or an empty ssid together with an empty password, stops the view model and
            // closes the page. Otherwise the typed credentials are stored and discovery restarts
            // through discoverLogic.
            override fun onClick(widget: View) {
                this@MatterDeviceGuideActivity.let {
                    ActivatorInputWifiManager.launchInputWifi(it, InputWifiParams().apply {
                        openManualPage = true
                    }) { ssid, password, clickType ->
                        hkLogi("manual enter : wifiInfo ---- $ssid,$clickType")
                        if(clickType == InputWifiClickTypeEnum.CANCEL || (TextUtils.isEmpty(ssid) && TextUtils.isEmpty(password))) {
                            // cancel
                            it.mViewModel.stopAllAction()
                            it.finishActivity()
                        } else {
                            it.mViewModel.apply {
                                this.ssid = ssid
                                this.pwd = password
                                this.wifiShowed = true
                            }
                            it.mViewModel.discoverLogic()
                        }
                    }
                }
            }

            // Colors the link with the theme color m4 and drops the default underline.
            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                tp.color = ThingTheme.m4
                tp.isUnderlineText = false
            }
        }, start, contentString.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return contentString
    }

    /**
     * Same text layout as getManualEnter, but the link uses WifiContentClickableSpan.
     */
    private fun getWifiContent(): SpannableString {
        val first = getString(R.string.no_wifi_solution_tip_2)
        val second = "$first ${getString(R.string.config_wifi_set_router_help)}"
        val start = first.length
        var contentString = SpannableString("${second.trim()} ")
        contentString.setSpan(WifiContentClickableSpan(), start, contentString.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return contentString
    }

    /**
     * Opens the manual Wi-Fi page with a null callback, so nothing typed there is written back to
     * the view model.
     */
    private class WifiContentClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivatorInputWifiManager.launchInputWifi(widget.context, InputWifiParams().apply {
                openManualPage = true
            }, null)
        }
    }

    /**
     * type is only logged. All routing data comes from the view model, and the page closes after
     * routing.
     */
    private fun goNext(type : String) {
        logi("goNext --- type = $type")
        RouterOperator.goToSearchResult(this, ConfigModeEnum.MATTER.type,
            ssid = mViewModel.ssid,
            password = mViewModel.pwd,
            token = mViewModel.token,
            gwId = mViewModel.gwId,
            deviceName = mViewModel.deviceName,
            timeOutValue = 180,
            matterSetupPayload = mViewModel.matterQrCodeBean,
            matterConnectResult = mViewModel.connectResult,
            sourceFrom = mViewModel.sourceFrom,
            matterDeviceType = mViewModel.matterDeviceType,
            fromShare = mViewModel.isThirdPartyShared,
        )
        finishActivity()
    }

    /**
     * Runs only when the intent is not a Google Home share. fromQrCode defaults to true when the
     * extra is absent.
     */
    private fun initData() {
        mViewModel.apply {
            matterQrCodeBean = intent.getSerializableExtra(MATTER_QRCODE_BEAN) as? SetupPayload
            val sourceFrom = intent.getStringExtra(SOURCE_FROM)
            this.sourceFrom = sourceFrom
            deviceName =  intent.getStringExtra(DEVICE_NAME)
            fromQrCode = intent.getBooleanExtra(iS_FROME_QRCODE, true)
            val gwId = intent.getStringExtra(GATEWAY_ID)
            // A gateway id is kept only when isLocalOnlineMatterGateway accepts it; otherwise the
            // view model is told notLocalOnlineGateway and gwId stays unset.
            if(!TextUtils.isEmpty(gwId)) {
                if(isLocalOnlineMatterGateway(gwId)) {
                    logw("step ---- isLocalOnlineMatterGateway = ${true}")
                    // If the payload is null, only the view model receives the gateway id.
                    matterQrCodeBean?.gwId = gwId
                    mViewModel.gwId = gwId
                } else {
                    logw("step ---- isLocalOnlineMatterGateway = ${false}")
                    sendErrorInfo("notLocalOnlineGateway")
                }
            }
        }
    }

    private fun initLottieAnimation() {
        // The pack config value overrides the matter_certified boolean resource and picks which
        // animation asset is shown.
        val isMatterCertified = PackConfig.getBoolean("matter_certified", ThingSdk.getApplication().resources.getBoolean(R.bool.matter_certified))
        logi("isMatterCertified = $isMatterCertified")
        binding.lottieAnimator.apply {
            val assetName =  if (isMatterCertified) "matter_lottie.json" else "activator_search_lottie.json";
            this.setAnimation(assetName)
            // Loops until the failure page or the error collector clears and hides it.
            this.repeatCount = LottieDrawable.INFINITE
            this.playAnimation()
        }
    }

    /**
     * Runs after initPermission in onCreate. Each observer and collector is tied to this
     * activity's lifecycle.
     */
    private fun initObserver() {
        mViewModel.apply {
            nextStep.observe(this@MatterDeviceGuideActivity) {
                goNext(it)
            }

            checkThreadGateway.observe(this@MatterDeviceGuideActivity) {
                this.showGatewayList(this@MatterDeviceGuideActivity)
            }

            showWifiLiveData.observe(this@MatterDeviceGuideActivity) {
                val wifiList = it.second
                // A null or empty scan list fails at once only for a Thing device; any other
                // device still gets the Wi-Fi input, with an empty list.
                if(wifiList.isNullOrEmpty() && mViewModel.isThingDevice) {
                    showFailurePage()
                } else {
                    openWifi(it)
                }
            }

            stateUpdate.observe(this@MatterDeviceGuideActivity) {
                binding.tvSearchContent.text = getString(R.string.matter_connect_ing_title)
            }

            // launchWhenStarted pauses collection while the activity is below STARTED, so errors
            // are handled only while the page is visible.
            lifecycleScope.launchWhenStarted {
                errorState.collect {
                    binding.lottieAnimator.apply {
                        this.clearAnimation()
                        this.visibility = View.GONE
                    }
                    // clickCancel closes quietly; every other string is passed on as the failure
                    // page's error code.
                    if(it == "clickCancel") {
                        finishActivity()
                    } else {
                        goFailureView(it)
                    }
                }
            }
        }
    }

    /**
     * Starts hardware monitoring with the view model as callback, then lets permissionState decide
     * between the permission list and connecting.
     */
    private fun initPermission() {
        HardwareModuleStateManager.initializeAndStart(this)
        HardwareModuleStateManager.registerModuleStateCallback(mViewModel)
        lifecycleScope.launchWhenStarted {
            mViewModel.permissionState.collect {
                // An empty list means nothing is missing and sets the latch once; the value
                // returned by getAndSet is not used.
                if(it.isEmpty() && !enterCache.get()) {
                    enterCache.getAndSet(true)
                }
                // Once latched, every later emission takes this branch, even a non-empty list.
                // Unregistering first stops further module-state reports before connect() starts.
                if (enterCache.get()) {
                    HardwareModuleStateManager.unregisterModuleStateCallback(mViewModel)
                    binding.apply {
                        rvInfo.visibility = View.INVISIBLE
                        tvSearchContent.text = getString(R.string.matter_search_ing_title)
                        tvSearchInfo.visibility = View.VISIBLE
                    }
                    mViewModel.connect()
                } else {
                    showPermissionView(it)
                }
            }
        }
    }

    /**
     * The pair is (isThingDevice, scan results). Skip is offered only for devices that are not
     * Thing devices, and a null list is passed on as an empty one.
     */
    private fun openWifi(it: Pair<Boolean, List<WiFiScanResult>?>) {
        this.let { pircleThis ->
            val isThingDevice = it.first
            val wifiList = it.second
            ActivatorInputWifiManager.launchInputWifi(pircleThis, InputWifiParams().apply {
                this.showSkip = !isThingDevice
                this.isMatter = true
                this.matterWifiList = wifiList?: listOf<WiFiScanResult>()
                this.connectResult = mViewModel.connectResult
            }) { ssid, password, clickType ->
                hkLogi("wifiInfo ---- $ssid,$clickType")
                mViewModel.apply {
                    this.ssid = ssid
                    this.pwd = password
                }
                // The ssid is stored before this check, so cancel leaves the page only when no
                // ssid came back. Cancel with an ssid falls through to discovery.
                if(clickType == InputWifiClickTypeEnum.CANCEL && TextUtils.isEmpty(mViewModel.ssid)) {
                    // cancel
                    mViewModel.stopAllAction()
                    finishActivity()
                } else {
                    // Not finding the Wi-Fi shows the failure page for a Thing device; for any
                    // other device it stops everything and closes the page.
                    if(clickType == InputWifiClickTypeEnum.NOT_FIND_WIFI) {
                        if(isThingDevice) {
                            showFailurePage()
                        }else {
                            mViewModel.stopAllAction()
                            finishActivity()
                        }
                    } else {
                        mViewModel.apply {
                            this.wifiShowed = true
                        }
                        mViewModel.discoverLogic()
                    }
                }
            }
        }
    }

    /**
     * Shows the title and, if there are rows, puts them in a fresh InfoDisplayAdapter. A null or
     * empty list hides the list with INVISIBLE, which keeps its layout space.
     */
    private fun searchFailure(title: String, contentList : List<CharSequence>? = emptyList<CharSequence>()) {
        binding.tvSearchContent.text = title
        if(!contentList.isNullOrEmpty()) {
            with(binding) {
                rvInfo.visibility = View.VISIBLE
                rvInfo.layoutManager = LinearLayoutManager(this@MatterDeviceGuideActivity, LinearLayoutManager.VERTICAL, false)
                rvInfo.adapter = InfoDisplayAdapter().apply {
                    mDataList = contentList
                }
            }
        } else {
            binding.rvInfo.visibility = View.INVISIBLE
        }
    }

    /**
     * Replaces the animation with a tinted failure icon. It then lists four hints, two of them
     * clickable: the router help link and the manual entry link.
     */
    private fun showFailurePage() {
        binding.ivFailure.visibility = View.VISIBLE
        binding.ivFailure.background = DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.activator_matter_search_failure)!!,
            ThingTheme.B3().n6
        )
        binding.lottieAnimator.apply {
            clearAnimation()
            visibility = View.GONE
        }
        binding.tvSearchInfo.visibility = View.INVISIBLE
        binding.let {
            val title = getString(R.string.config_choose_wifi_only_support_2_4g)
            val contentList = mutableListOf(
                getString(R.string.please_check_nearby_router),
                getWifiContent(),
                getString(R.string.no_wifi_solution_tip_3),
                getManualEnter())
            searchFailure(title, contentList)
        }
    }

    /**
     * Dismisses the guide dialog if it is showing, then requests location permission. The listener
     * callbacks are empty, so the result is picked up by the recheck in onResume.
     */
    private fun showLocationRequestDialog() {
        mLocationGuideDialog?.also {
            if(it.isShowing) {
                it.dismiss()
            }
        }
        PermissionUtil.requestLocationPermission(this, TAG, false, object : PermissionUIListener {
            override fun onGranted(granted: List<String>?, isAllGranted: Boolean) {}

            override fun onDenied(denied: List<String>?) {}
        }, { }) { hasHit ->
            logi("hasHit $hasHit ,","locationTest ---")
        }
    }

    /**
     * Each call builds a new adapter for the given missing-permission list and wires its item
     * clicks to the matching request.
     */
    internal fun showPermissionView(it: List<PermissionDisplayInfo>) {
        binding.tvSearchContent.text = getString(R.string.thing_activator_matter_search_lack_permission_title)
        binding.rvInfo.visibility = View.VISIBLE
        binding.rvInfo.layoutManager = LinearLayoutManager(this@MatterDeviceGuideActivity, LinearLayoutManager.VERTICAL, false)
        binding.rvInfo.adapter = PermissionDisplayAdapter(this).apply {
            mDataList = it
        }.apply {
            setOnPermissionItemClickListener(object : OnPermissionItemClickListener {
                override fun onClickWifiPermissionRequest() {
                    logd("onClickWifiPermissionRequest --- ")
                    // Wi-Fi is handled by opening the system Wi-Fi settings screen; the new state
                    // is seen in the onResume recheck.
                    val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(wifiSettingsIntent)
                }
                override fun onClickBluetoothPermissionRequest() {
                    logd("onClickBluetoothPermissionRequest --- ")
                    DialogBleTip(this@MatterDeviceGuideActivity)
                        .apply {
                            // The dialog closes itself on item click, and updateBlueState runs
                            // after show().
                            this.setOnPermissionItemClickListener { this.dismiss() }
                            this.show()
                            this.updateBlueState()
                        }
                }
                override fun onClickLocationPermissionRequest() {
                    showLocationRequestDialog()
                }
            })
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getActivatorColor(),
            true,
            !isDarkActivatorColor()
        )
        ThingBarUtils.setStatusBarColor(this, getActivatorColor())
        // Asks the root view to apply window insets again after the bar colors change.
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * The system back handling runs first, and then any running view model work is stopped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mViewModel.stopAllAction()
    }

    /**
     * Every exit in this activity goes through here, so the module-state callback is always
     * unregistered when the page closes, even if the latch already did so.
     */
    override fun finishActivity() {
        super.finishActivity()
        HardwareModuleStateManager.unregisterModuleStateCallback(mViewModel)
    }

    /**
     * Order matters: binding is needed by everything below, input data must be in the view model
     * before the permission flow can trigger connect(), and the observers are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityMatterDeviceGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if(!fromGoogleHomeMatterShareLogic(intent)) {
            initData()
        }
        initLottieAnimation()
        initPermission()
        binding.ivBack.setOnClickListener {
            finishActivity()
            // Unlike onBackPressed, this closes the page before stopping the view model work.
            mViewModel.stopAllAction()
        }
        initObserver()
    }

    /**
     * Only a Google Home commission intent changes state here; any other intent just clears
     * MatterSharedInfoMemory, and initData is not run again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        fromGoogleHomeMatterShareLogic(intent)
    }

    /**
     * Rechecks permissions on each resume until the latch is set, so changes made in Settings or
     * in the permission dialogs are picked up.
     */
    override fun onResume() {
        super.onResume()
        if (!enterCache.get()) {
            mViewModel.checkPermissonState(this)
        }
    }

}
