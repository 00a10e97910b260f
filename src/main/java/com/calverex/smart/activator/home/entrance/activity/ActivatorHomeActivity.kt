/*
 * Runs the device activation entry screen: it always hosts a manual device list, and when auto
 * scan is supported it also hosts an auto-scan panel under a sticky top bar. It prompts for
 * location and Bluetooth, and closes those prompts when the view model reports that the matching
 * hardware module has become available. Bar visibility goes from HikScrollParentView callbacks
 * into AutoScanLiveData. The observer then stores it in curStickyBarState, which drives the icon
 * animations, the new-device tip and the count badge. onCreate must run initData, then
 * initObservers, then initView, and LiveData only delivers once the activity is started, so
 * observers never touch unbound views.
 */
package com.calverex.smart.activator.home.entrance.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment
import com.calverex.smart.activator.home.entrance.autoscan.viewmodel.AutoScanViewModel
import com.calverex.smart.activator.home.entrance.autoscan.widget.FindNewDeviceTipView
import com.calverex.smart.activator.home.entrance.bean.StickyBarState
import com.calverex.smart.activator.home.entrance.devicelist.ui.fragment.ActivatorDeviceListFragment
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.activator.home.entrance.ui.HikScrollParentView
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.getCommonServices
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean

class ActivatorHomeActivity : BaseActivity() {

    /**
     * Activity-scoped view model that supplies the hardware module state, the search state, the
     * searched device list and the auto-scan controls.
     */
    private val mAutoScanViewModel: AutoScanViewModel by viewModels()

    /**
     * Starts true so that the first onResume, which comes straight after onCreate, skips the
     * refresh; compareAndSet makes it false for every later resume.
     */
    private val mFirstLoading = AtomicBoolean(true)

    /**
     * Last bar state the observer applied, null until AutoScanLiveData first delivers one; it is
     * used to drop repeated states and to decide whether the result badge shows.
     */
    private var curStickyBarState: StickyBarState? = null


    /**
     * Set by the tip's callback; once true, showFindNewDeviceTip stops showing the tip for the
     * rest of this activity's life.
     */
    private var isClickNoMoreShowTip = false


    /**
     * Holds the GPS guide dialog so it is not shown twice and can be closed when location reports
     * Available.
     */
    private var mLocationGuideDialog: Dialog? = null

    /**
     * Created on first need and then reused, so repeated checks refresh one dialog instead of
     * stacking new ones.
     */
    private var blueDialog: DialogBleTip? = null


    /**
     * Built on the first successful search while the bar is collapsed, then reused for later
     * results.
     */
    private var newDeviceTipPopupWindow: FindNewDeviceTipView? = null


    private lateinit var mIvQrScan: ImageView
    private lateinit var mRlTopScanResult: RelativeLayout
    private lateinit var mIvTopScanDevIcon: ImageView
    private lateinit var mTvTopScanDevCount: TextView
    private lateinit var mTopStickyLayout: HikScrollParentView
    private lateinit var mContainerManualDevList: FrameLayout
    private lateinit var mContainerAutoScan: FrameLayout


    companion object {
        private const val TAG = "ActivatorHomeActivity"

        /**
         * Duration in milliseconds of both scale animations on the top scan icon.
         */
        private const val DEFAULT_DURATION_ICON_ANIM = 640L
    }


    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activator_avtivity_entrance)

        initData()

        initObservers()

        initView(savedInstanceState)
    }

    private fun initData() {
        // A missing extra resets the room to 0, so a room id left in ActivatorContext by an
        // earlier entry is not reused.
        if (intent.hasExtra("roomId")) {
            val roomId = intent.getLongExtra("roomId", 0L)
            ActivatorContext.mCurrentRoomId = roomId
            logd("Home roomId:${roomId}")
        } else {
            ActivatorContext.mCurrentRoomId = 0
            logd("Home roomId:0 reset")
        }

        // Paired with unregister in onDestroy; close events arrive in onEvent.
        ThingSmartSdk.getEventBus().register(this)

        getCommonServices { }

        // Location is checked once at startup. The Bluetooth tip is only considered when location
        // is Available, so the startup Bluetooth prompt never appears together with a GPS or
        // permission prompt.
        val locationState = AutoScanActivatorHelper.obtainLocationState(this)
        handleLocationChanged(locationState)

        if (locationState is HardwareModuleState.Available) {
            // Shows the tip if the device lacks BLE or if BLE is switched off.
            if (!PermissionUtil.isBleSupported(this) || !PermissionUtil.checkBLEEnabled(this)) {
                showBlueDialog()
            }
        }
    }

    private fun initObservers() {
        // Starts the module monitoring that feeds hardwareModuleState;
        // HardwareModuleStateManager.onDestroy in onDestroy stops it.
        HardwareModuleStateManager.initializeAndStart(
            this
        )

        // Null states are ignored, and module types other than the two listed have no effect.
        mAutoScanViewModel.hardwareModuleState.observe(this) {
            if (it == null) return@observe
            // 100: location module, 101: bluetooth module
            when (it.moduleType) {
                100 -> handleLocationChanged(it)

                101 -> handleBlueChanged(it)
            }

        }

        // Without auto scan, no sticky state is observed, so curStickyBarState stays null and
        // updateTopSearchResultLayout always hides the result layout.
        if (ActivatorStateFromConstant.isSupportAutoScan) {
            mAutoScanViewModel.searchingState.observe(this) { state ->
                logi("AutoScanLiveData observe searchingState: ${state} , curStickyBarState: $curStickyBarState")
                // The pulse and the tip appear only for results that arrive while the bar is
                // collapsed.
                if (state is AutoSearchState.Success && curStickyBarState == StickyBarState.Collapsed) {
                    showSearchIconAnim()
                    showFindNewDeviceTip(mIvTopScanDevIcon)
                }
            }

            AutoScanLiveData.observe(this) { state ->
                if (state?.stickyState == null || curStickyBarState == state.stickyState) return@observe

                logi("AutoScanLiveData observe stickyState: ${state.stickyState}")
                curStickyBarState = state.stickyState
                when (state.stickyState) {
                    StickyBarState.Expanded -> {
                        dismissFindNewDeviceTip()
                        hideSearchIconAnim()
                    }

                    StickyBarState.Collapsed -> {
                        collapseAutoScanUI()
                    }

                    else -> {}
                }
            }
        }

        // Any emission closes the tip; the emitted value itself is not used.
        mAutoScanViewModel.autoScanTipViewVisibleLiveData.observe(this) {
            dismissFindNewDeviceTip()
        }
    }

    /**
     * Closed opens the GPS guide, Unavailable with code 11 requests permission, Available closes
     * the guide, and any other state does nothing.
     */
    private fun handleLocationChanged(moduleState: HardwareModuleState) {
        when (moduleState) {
            is HardwareModuleState.Closed -> {
                showGuideOpenGpsDialog()
            }

            is HardwareModuleState.Unavailable -> {
                // 11: location permission not granted
                if (moduleState.errorCode == 11) {
                    showLocationRequestDialog()
                }
            }

            is HardwareModuleState.Available -> {
                // The reference is cleared so that a later Closed state builds a fresh dialog.
                if (mLocationGuideDialog?.isShowing == true) {
                    mLocationGuideDialog?.dismiss()
                    mLocationGuideDialog = null
                }
            }

            else -> {}
        }
    }

    /**
     * Only recovery is handled here: the tip closes when Bluetooth becomes Available, and a later
     * loss does not reopen it from this path.
     */
    private fun handleBlueChanged(moduleState: HardwareModuleState) {
        when (moduleState) {
            is HardwareModuleState.Available -> {
                if (blueDialog?.isShowing == true) {
                    blueDialog?.dismiss()
                    blueDialog = null
                }
            }

            else -> {}
        }
    }

    private fun initView(savedInstanceState: Bundle?) {

        mIvQrScan = findViewById(R.id.iv_scan)
        mRlTopScanResult = findViewById(R.id.rl_scan_result)
        mIvTopScanDevIcon = findViewById(R.id.iv_scan_result)
        mTvTopScanDevCount = findViewById(R.id.tv_scan_result_num)
        mTopStickyLayout = findViewById(R.id.styContent)
        mContainerManualDevList = findViewById(R.id.rlManualConfig)
        mContainerAutoScan = findViewById(R.id.rlAutoConfig)

        // Tapping forces the bar open. The Expanded notice goes through AutoScanLiveData, whose
        // observer closes the tip and shrinks the icon, and the event records whether any device
        // had been found.
        mIvTopScanDevIcon.setOnClickListener {
            AutoScanLiveData.notifyStickyBarState(StickyBarState.Expanded)
            mTopStickyLayout.setTopViewVisable(true)

            ThingActivatorEventPointsUploadKit.getInstance()
                .clickAutoScanIcon(mAutoScanViewModel.getSearchedDeviceList().isNotEmpty())
        }

        mIvQrScan.visibility = if (ActivatorStateFromConstant.isSupportCameraScan) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.rlManualConfig,
                    ActivatorDeviceListFragment()
                )
                .commit()
        }

        loadViewByConfigs(savedInstanceState)

    }

    /**
     * Auto-scan support decides whether the auto-scan fragment, the sticky-bar listener and the
     * top icon exist at all; otherwise the whole result area is hidden.
     */
    private fun loadViewByConfigs(savedInstanceState: Bundle?) {
        if (ActivatorStateFromConstant.isSupportAutoScan) {
            mContainerAutoScan.visibility = View.VISIBLE
            if (savedInstanceState == null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.rlAutoConfig,
                        AutoScanFragment()
                    )
                    .commit()
            }

            // Visible maps to Expanded and hidden to Collapsed. An Expanded state that repeats one
            // set by the icon tap is dropped by the observer's equality check.
            mTopStickyLayout.setOnViewStatusListener(object :
                HikScrollParentView.OnViewStatusListener {
                override fun onScrollStatusChanged(isMoving: Boolean) {
                    AutoScanLiveData.notifyStickyBarScrolling(isMoving)
                }

                override fun onVisiableChanged(isVisiable: Boolean) {
                    AutoScanLiveData.notifyStickyBarState(if (isVisiable) StickyBarState.Expanded else StickyBarState.Collapsed)
                }

            })
        } else {
            mContainerAutoScan.visibility = View.GONE
            mRlTopScanResult.visibility = View.GONE
        }

        mIvTopScanDevIcon.visibility = if (!ActivatorStateFromConstant.isSupportAutoScan) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }


    /**
     * Stops scanning, cancels the icon animations and resets the room id before the default back
     * handling finishes the activity.
     */
    override fun onBackPressed() {
        mAutoScanViewModel.closeAutoScan()
        cancelAnimations()
        ActivatorContext.mCurrentRoomId = 0
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // Later resumes, for example after returning from settings or the QR scanner, refresh the
        // badge and re-check permissions and modules.
        if (mFirstLoading.compareAndSet(true, false)) return

        updateTopSearchResultLayout()

        mAutoScanViewModel.checkPermissionAndModuleState(this)
    }

    /**
     * Undoes onCreate: event bus, scan, animations and module monitoring.
     */
    override fun onDestroy() {
        ThingSmartSdk.getEventBus().unregister(this)
        mAutoScanViewModel.closeAutoScan()
        cancelAnimations()
        HardwareModuleStateManager.onDestroy()
        super.onDestroy()
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getActivatorColor(),
            true,
            !isDarkActivatorColor()
        )
    }


    /**
     * Finishes when the action list contains "activity_all_dms" or the type equals "close_all"; a
     * null event does nothing.
     */
    fun onEvent(event: ActivityCloseEventModel?) {
        event?.let {
            if (it.actionList?.contains("activity_all_dms") == true || TextUtils.equals(
                    it.type,
                    "close_all"
                )
            ) {
                finish()
            }
        }
    }

    /**
     * Records the "scan" entry, opens the QR scanner and then stops auto scan before leaving this
     * screen.
     */
    fun openCameraScan(view: View?) {
        ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("scan")
        RouterOperator.openScanQrCode(this)
        mAutoScanViewModel.stopBeforeGoActivator()
    }
    fun goBack(view: View?) {
        onBackPressed()
    }

    private fun collapseAutoScanUI() {
        showSearchIconAnim()
    }

    /**
     * Either animation may still be null if it never ran, hence the safe calls.
     */
    private fun cancelAnimations() {
        mTopScanIconEnterInAnimation?.cancel()
        mTopScanIconEnterOutAnimation?.cancel()
    }

    /**
     * Scales the icon from 1 to 0 around its centre. fillAfter keeps it at scale 0 after the end,
     * so it looks gone while its visibility stays VISIBLE. The count text is hidden first so it
     * does not linger beside the shrinking icon.
     */
    private fun hideSearchIconAnim() {
        mTvTopScanDevCount.visibility = View.GONE
        if (mTopScanIconEnterOutAnimation == null) {
            mTopScanIconEnterOutAnimation = ScaleAnimation(
                1f,
                0f,
                1f,
                0f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f
            )
        } else {
            mTopScanIconEnterOutAnimation?.cancel()
        }
        mTopScanIconEnterOutAnimation?.duration = DEFAULT_DURATION_ICON_ANIM
        mTopScanIconEnterOutAnimation?.fillAfter = true
        mIvTopScanDevIcon.startAnimation(mTopScanIconEnterOutAnimation)
    }

    private var mTopScanIconEnterInAnimation: Animation? = null
    private var mTopScanIconEnterOutAnimation: Animation? = null
    /**
     * Pulses the icon from 1 to 1.3 around its centre. Without fillAfter it snaps back to normal
     * size, and this animation replaces the held scale 0 from the hide animation. The listener is
     * set again on every call, and the badge is only refreshed in onAnimationEnd, so the count
     * appears after the pulse.
     */
    private fun showSearchIconAnim() {
        mRlTopScanResult.visibility = View.VISIBLE
        mIvTopScanDevIcon.visibility = View.VISIBLE
        if (mTopScanIconEnterInAnimation == null) {
            mTopScanIconEnterInAnimation = ScaleAnimation(
                1f,
                1.3f,
                1f,
                1.3f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f
            )
        } else {
            mTopScanIconEnterInAnimation?.cancel()
        }
        mTopScanIconEnterInAnimation?.run {
            duration = DEFAULT_DURATION_ICON_ANIM
            interpolator = AccelerateDecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    updateTopSearchResultLayout()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        mIvTopScanDevIcon.startAnimation(mTopScanIconEnterInAnimation)
    }

    /**
     * The whole layout is hidden unless the bar is collapsed. With 0 devices only the count hides
     * and the icon stays. With 150 devices it shows "99+" at the thing_dp_9 size; with 7 it shows
     * "7" at the theme t1 size. The exposure event fires on every collapsed refresh.
     */
    private fun updateTopSearchResultLayout() {
        if (curStickyBarState != StickyBarState.Collapsed) {
            mRlTopScanResult.visibility = View.GONE
            return
        }
        val deviceSize = mAutoScanViewModel.getSearchedDeviceList().size

        ThingActivatorEventPointsUploadKit.getInstance().exposeAutoScanIcon(deviceSize != 0)
        if (deviceSize == 0) {
            mTvTopScanDevCount.visibility = View.GONE
            return
        }
        if (deviceSize > 99) {
            mTvTopScanDevCount.visibility = View.VISIBLE
            mTvTopScanDevCount.text = "99+"
            mTvTopScanDevCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, mTvTopScanDevCount.resources.getDimensionPixelSize(
                    R.dimen.thing_dp_9
                ).toFloat()
            )
        } else {
            mTvTopScanDevCount.visibility = View.VISIBLE
            mTvTopScanDevCount.text = deviceSize.toString()
            mTvTopScanDevCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                mTvTopScanDevCount.resources.getDimensionPixelSize(
                    R.dimen.thing_theme_dimen_t1
                ).toFloat()
            )
        }
    }


    /**
     * Closes a showing guide dialog before requesting location and Bluetooth permissions; the
     * grant and deny callbacks are empty, so the result is not handled here.
     */
    private fun showLocationRequestDialog() {
        if (mLocationGuideDialog?.isShowing == true) {
            mLocationGuideDialog?.dismiss()
        }
        PermissionUtil.requestLocationAndBluePermission(
            this,
            TAG,
            false,
            object : PermissionUIListener {
                override fun onGranted(granted: List<String>?, isAllGranted: Boolean) {}

                override fun onDenied(denied: List<String>?) {}
            },
            { }
        ) {}
    }

    /**
     * Asks the user to turn on location services in the system settings.
     */
    private fun showGuideOpenGpsDialog() {
        // Returns early so repeated Closed states do not stack guide dialogs.
        if (mLocationGuideDialog?.isShowing == true) {
            return
        }
        mLocationGuideDialog = FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.thing_simple_confirm_title),
            getString(R.string.open_gps_tip),
            getString(R.string.setup),
            getString(R.string.thing_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // Opens the system location settings; onResume re-checks the module state when
                    // the user comes back.
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }

                override fun onCancelClick() {
                }
            })
    }

    private fun dismissFindNewDeviceTip() {
        newDeviceTipPopupWindow?.dismiss()
    }

    /**
     * The tip is anchored to the given view and shown against the first child of the content view.
     * Its callback sets isClickNoMoreShowTip, and a click on it starts activation navigation
     * through the view model.
     */
    private fun showFindNewDeviceTip(anchor: View) {
        if (newDeviceTipPopupWindow == null) {
            newDeviceTipPopupWindow =
                FindNewDeviceTipView(this) {
                    isClickNoMoreShowTip = true
                }
            newDeviceTipPopupWindow?.setOnClickListener {
                mAutoScanViewModel.dispatchActivatorNavigation(this)
            }
        }

        var rootView: View? = null

        if (!isClickNoMoreShowTip) {
            newDeviceTipPopupWindow?.let { newDeviceTipPopupWindow ->
                rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                newDeviceTipPopupWindow.show(anchor, rootView!!)
            }
        }
    }

    private fun showBlueDialog() {
        if (blueDialog == null) {
            blueDialog = DialogBleTip(this)
        }
        if (blueDialog != null && !blueDialog!!.isShowing) {
            blueDialog?.show()
        }
        // Called on every show request, even when the dialog is already up, so its content follows
        // the current Bluetooth state.
        blueDialog?.updateBlueState()
    }
}
