/*
 * Drives a playback screen for a two-lens camera, where two monitor views play recorded footage
 * under a shared controller bar, a draggable time bar, a day strip and a calendar. onCreate reads
 * the intent extras, then builds a BinocularCameraViewModel whose LiveData streams feed the
 * internal on… handlers. Those handlers toggle controller buttons, the no-storage panel and the
 * time ruler. Each monitor reports its own play status: the first monitor's status drives
 * panel-wide UI, while all monitors, or only the selected ones, decide which buttons are enabled.
 * Recording, snapshot, delete, download and seeking go through the view model and a dialog assist,
 * often behind a recording check. A HandlerUtil schedules photo dismissal and storage-format
 * polling until onDestroy clears it.
 */
package com.calverex.smart.ipc.camera.panel.ui.binocular

import android.Manifest
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel
import com.calverex.smart.camera.panelimpl.binocular.presentation.BinocularCameraViewModel
import com.calverex.smart.camera.panelimpl.util.HandlerUtil
import com.calverex.smart.camera.uiview.calendar.CalendarManager
import com.calverex.smart.camera.uiview.extend.gone
import com.calverex.smart.camera.uiview.extend.isAnimationRunning
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.uiview.view.CameraFullToolBar
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackController
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackMonitorView
import com.calverex.smart.ipc.camera.panel.ui.databinding.CamActivityBinocularPlaybackPanelBinding
import com.calverex.smart.ipc.camera.panel.ui.databinding.CamViewBinocularPlaybackControllerBinding
import com.calverex.smart.ipc.camera.panel.ui.databinding.CamViewBinocularPlaybackNoSdcardBinding
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener
import com.calverex.smart.ipc.camera.panel.ui.playback.adapter.PlayBackDayAdapter
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.BinocularPlayBackDialogAssist
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil
import com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean
import com.calverex.smart.utils.CommonUtil
import java.lang.ref.WeakReference

/**
 * Receives clicks on views registered through RXClickUtils in rxOnClick, controller-bar taps in
 * onCameraVideoControllerChildClick, and simulated rotations in fakeConfigurationChanged.
 */
class BinocularCamPlayBackPanelActivity : BaseCameraActivity(),
    RXClickUtils.IRxCallback,
    BinocularCamPlayBackController.OnChildClickListener, FakeConfigurator {
    companion object {
        private const val TAG = "BinocularCamPlayBackPan"
        /**
         * Handler action key that querySdCardFormatPercent passes to handlerUtil for every
         * format-percent poll.
         */
        const val MSG_REQUEST_SD_FORMAT_PERCENT = 1025
    }

    private lateinit var binding: CamActivityBinocularPlaybackPanelBinding
    /**
     * Binds the controller layout found inside the main binding, so the pause and mute icons can
     * be swapped directly through ivPause and ivMute.
     */
    private lateinit var controllerBinding: CamViewBinocularPlaybackControllerBinding
    private lateinit var noSdcardBinding: CamViewBinocularPlaybackNoSdcardBinding
    private lateinit var mViewModel: BinocularCameraViewModel
    private lateinit var fullToolBar: CameraFullToolBar
    private lateinit var calendarManager: CalendarManager
    private var mTBTitleView: TextView? = null
    /**
     * Rotation extra from the intent, 0 when absent; RotateUtil.getRotate combines it with mDevId
     * for snapshots and recordings.
     */
    var rotateZ = 0
    /**
     * Start time in seconds from the intent, 0 when absent. The view model receives it, and
     * initData uses it to pick the first day shown only when it is positive.
     */
    var startPlaytime = 0
    /**
     * Copied from defaultShowTabs in initData.
     */
    var isVFullScreen: Boolean = false

    /**
     * Set once the mobile-data tip has been shown, so showNetworkTip displays it at most once for
     * each activity instance.
     */
    var isShowNetTip = false
    var isAnimation = false

    var defaultShowTabs = false

    //当前回放播放状态
    private var videoPlayStatus: VideoPlayStatus? = null
    /**
     * Updated on every real or simulated rotation. It chooses the portrait photo layout or the
     * landscape flicker animation, and whether the download button may appear on P2P_CONNECTED.
     */
    private var isPortrait = true


    /**
     * Null until initDayRecyclerView runs, so updateDayText and onPlayBackDateList use safe calls
     * and do nothing before then.
     */
    var dayAdapter: PlayBackDayAdapter? = null


    //时间条上选择的时间范围
    private var mSelectStartTime: Long = 0
    /**
     * With mSelectStartTime, this is filled by the time bar's selection listener and read by the
     * download action. showTimeBarSelectView(false) resets both to 0.
     */
    var mSelectEndTime: Long = 0
    
    // 双目摄像机播放监控视图
    private lateinit var monitors: Array<BinocularCamPlayBackMonitorView>

    /**
     * Built in initView with a lambda that reads the live recording flag from the view model.
     * Every use goes through a safe call, so dialog actions are silently skipped while it is null.
     */
    private var dialogAssist: BinocularPlayBackDialogAssist? = null


    /**
     * Holds keyed delayed actions: photo dismissal under 2096 and format polling under
     * MSG_REQUEST_SD_FORMAT_PERCENT. onDestroy releases it.
     */
    var handlerUtil: HandlerUtil = HandlerUtil()

    /**
     * Order matters here. The extras must be read before initViewModel because the factory
     * consumes startPlaytime. initViewModel must run before initView, which reads mViewModel.
     * initView must run before initData, which reads calendarManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CamActivityBinocularPlaybackPanelBinding.inflate(layoutInflater)
        controllerBinding = CamViewBinocularPlaybackControllerBinding.bind(binding.cameraCloudController)
        noSdcardBinding = binding.binocularPlaybackNoSdcard
        setContentView(binding.root)
        rotateZ = intent.getIntExtra("rotateZ", 0)
        defaultShowTabs = intent.getBooleanExtra("defaultShowTabs", false)
        startPlaytime = intent.getIntExtra("extra_playback_start_time", 0)
        initViewModel()
        initView()
        initData()
    }

    /**
     * Pairs the two monitor views with the view model's sub-camera models and wires their
     * callbacks. It then sets up the toolbar, calendar, day strip, time bar and controller.
     * monitor1 starts selected.
     */
    private fun initView() {
        monitors = arrayOf(binding.monitor1, binding.monitor2)
        // Toggles a monitor's selection but never leaves zero selected. For example, with both
        // selected, tapping monitor2 deselects it; with only monitor1 selected, tapping monitor1
        // keeps it selected. When the selection does change, button state is recomputed from each
        // selected monitor's status.
        val onVideoViewClick: (BinocularCamPlayBackMonitorView) -> Unit = { selectItem ->
            val before = selectItem.isSelected
            if (!selectItem.isSelected) {
                selectItem.isSelected = true
            } else {
                // A selected monitor may be deselected only when another one is also selected.
                val selected = monitors.filter { it.isSelected }
                if (selected.size > 1) {
                    selectItem.isSelected = false
                }
            }
            if (before != selectItem.isSelected) {
                // Runs once for each still-selected monitor, so with two selected the last
                // monitor's status is the one applied last.
                monitors.filter { it.isSelected }.forEach {
                    updateControllerStateWithSelectedMonitor(it.getVideoPlayStatus())
                }
            }
        }
        // The index is used to read the sub-camera model list, so that list needs at least as many
        // entries as there are monitors, which is two.
        monitors.forEachIndexed { index, item ->
            if (mViewModel.getSubCamModelList().isEmpty()) {
                // forEachIndexed is inline, so this return leaves initView itself. With an empty
                // model list, none of the setup below this loop runs.
                return
            }
            // The unchecked cast assumes that each sub-camera model is a
            // BinocularSubCamPlaybackModel; any other type throws ClassCastException here.
            item.setMModel(mViewModel.getSubCamModelList()[index] as BinocularSubCamPlaybackModel)
            item.onLoadData()
            item.setOnVideoViewClick { onVideoViewClick(item) }
            // A retry from either monitor asks the view model to retry playback; it does not retry
            // only that monitor.
            item.setOnRetryPlay {
                mViewModel.retryPlay()
            }
            // Only monitor index 0 updates videoPlayStatus and drives onPlayVideoStatus (time
            // ruler, no-storage panel, errors). Every monitor feeds the all-monitor button check,
            // and selected monitors also feed the selected-monitor check.
            item.setOnVideoPlayStateChanged { status ->
                if (index == 0) {
                    videoPlayStatus = status
                    onPlayVideoStatus(status)
                }
                updateControllerStateWithAllMonitor(status)
                if (item.isSelected) {
                    updateControllerStateWithSelectedMonitor(status)
                }
            }
        }
        // The first monitor starts selected, so the selected-monitor buttons have a source from
        // the beginning.
        binding.monitor1.isSelected = true
        // The lambda gives the assist the current recording state each time it is asked, not a
        // snapshot of it taken at construction.
        dialogAssist = BinocularPlayBackDialogAssist(this, mViewModel) {
            mViewModel.isRecording()
        }
        //门锁服务初始化
        (MicroServiceManager.getInstance()
            .findServiceByInterface<AbsCameraDoorLockService>(AbsCameraDoorLockService::class.java.name))?.let {
            // This only runs when the micro-service manager returns a door-lock service
            // implementation for this interface name; otherwise it is skipped.
            it.onInit(mDevId)
        }
        initToolbar()
        initCalendar()
        initDayRecyclerView()
        // The config LiveData is read once here. If it has no value yet, the event filter button
        // keeps its layout visibility.
        mViewModel.getPlayBackConfigBean().value?.let {
            if (it.isSupportEventFilter) {
                binding.ivEventFilter.visibility = View.VISIBLE
            }
        }
        // All of these RX-registered views route their clicks to rxOnClick.
        RXClickUtils.clickView(binding.ivEventFilter, this)
        RXClickUtils.clickView(binding.ivPlayCalendar, this)
        initCameraFulltoolBar()
        RXClickUtils.clickView(binding.cameraPhotoLayout.photoBtn, this)
        binding.ctvPlayback.setUnitMode(ThingTimelineUnitMode.Mode_600)
        // The listener holds the activity only weakly. See OnBarMoveListener.
        binding.ctvPlayback.setOnBarMoveListener(OnBarMoveListener(this))
        // The time bar, the calendar and updateDayText all use the device's time zone, so day
        // boundaries follow the camera, not the phone.
        binding.ctvPlayback.setTimeZone(CameraTimeUtil.getTimeZone(mDevId))
        // Stores the range the user drags on the time bar; the download action reads it later in
        // rxOnClick.
        binding.ctvPlayback.setOnSelectedTimeListener { startTime, endTime ->
            mSelectStartTime = startTime
            mSelectEndTime = endTime
        }
        // initController reads the playback config as well, so the download button is hidden here
        // when config is absent or unsupported.
        initController()
        showTimelineTip()
    }

    /**
     * The factory builds the view model with the device id, the start time and the activity
     * lifecycle. It attaches every LiveData observer and then calls loadData.
     */
    private fun initViewModel() {
        val viewModelFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This block runs only when ViewModelProvider actually creates a new instance. The
                // observers and loadData are therefore wired once for each view model, not on
                // every call to get.
                return BinocularCameraViewModel(mDevId, startPlaytime, lifecycle).apply {
                    observe(monthInfo) { onPlayBackCalendarDataFromMonth(it) }
                    observe(monthPlayBackData) { onPlayBackDateList(it) }
                    observe(cameraDevOnlineStatus) { onDeviceStateChanged(it) }
                    observe(snapshotState) { onSnapShootResult(it.first, it.second) }
                    observe(osdInfo) { onRecVideoFrameInfo(it.first, it.second) }
                    observe(playBackDownLoadStatus) { onDownLoadResult(it) }
                    observe(playBackRecordStatus) { onRecordStatus(it) }
                    observe(muteState) { onMuteStatus(it.first, it.second) }
                    observe(isWakingUp) { onWakeUpDev(it) }
                    observe(isSleepOpen) { onDevSleepStatus(it) }
                    observe(deleteDataResult) { onDeleteDataResult(it) }
                    observe(sdcardFormatResult) { onSdcardFormat(it.first, it.second) }
                    observe(sdcardFormatPercentResult) { onSdcardFormatPercent(it.first, it.second) }
                    // Starts loading only after all observers are registered, so early emissions
                    // reach their handlers.
                    loadData()
                } as T
            }
        }
        // Any instance already stored for this owner is returned without calling the factory
        // again.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(BinocularCameraViewModel::class.java)
    }

    /**
     * Picks the first day to show and puts the controller into its initial state, with every
     * button disabled until a monitor reports successful playback.
     */
    private fun initData() {
        // The seconds value is multiplied by 1000 to get milliseconds before formatting. When
        // startPlaytime is 0 or negative, the string is empty.
        var curSelectTime = if (startPlaytime > 0) {
            CameraTimeUtil.parseDateToString(startPlaytime * 1000L, "yyyy-MM-dd")
        } else {
            ""
        }
        // Example: with no start-time extra, curSelectTime is "" and falls back to the calendar's
        // currently chosen day string.
        if (TextUtils.isEmpty(curSelectTime)) {
            curSelectTime = calendarManager.chooseDayString2
        }

        updateDayText(curSelectTime)
        isVFullScreen = defaultShowTabs
        binding.ctvPlayback.setHFullScreen(true)
        // All seven controller buttons start disabled, and the recording timer stops;
        // updateControllerStateWith… enables them later.
        allControllerBtnEnableState(false)
    }

    /**
     * Observes with the activity as lifecycle owner, so callbacks stop after destruction and only
     * arrive while the activity is at least started.
     */
    private fun <T> observe(liveData: LiveData<T>, function: (T) -> Unit) {
        liveData.observe(this) {
            function(it)
        }
    }

    /**
     * Shows or hides the no-storage panel, fills its icon and texts from the theme depending on
     * whether the device is an NVR sub-device, and restyles the toolbar to match.
     */
    private fun setPlaybackNoSdcardVisibility(isVisible: Boolean) {
        noSdcardBinding.playbackNoSdcard.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            val ivIcon =
                noSdcardBinding.playbackNoSdcard.findViewById<ImageView>(R.id.iv_icon)
            val tvTitle =
                noSdcardBinding.playbackNoSdcard.findViewById<TextView>(R.id.tv_title)
            val tvContent =
                noSdcardBinding.playbackNoSdcard.findViewById<TextView>(R.id.tv_content)
            // NVR sub-devices get the NVR storage icon and strings; every other device gets the
            // SD-card variants.
            if (DeviceInfoUtils.isNvrSubDevice(mDevId)) {
                ivIcon.setImageResource(
                    ThemeUtils.getTypedValueByAttribute(
                        this,
                        R.attr.camera_playback_no_sdcard_nvr
                    ).resourceId
                )
                tvTitle.text = getString(R.string.nvr_storage_page_none)
                tvContent.text = getString(R.string.nvr_storage_page_none_help_tip)
            } else {
                ivIcon.setImageResource(
                    ThemeUtils.getTypedValueByAttribute(
                        this,
                        R.attr.camera_playback_no_sdcard
                    ).resourceId
                )
                tvTitle.text = getString(R.string.ipc_sdcard_page_none)
                tvContent.text =
                    getString(R.string.ipc_sdcard_page_none_help_tip)
            }
        }
        // Only a visible panel under oldCameraTheme gets the white toolbar with a black title;
        // every other case restores the transparent toolbar with a white title and the camera back
        // arrow.
        if (isVisible && CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back, null)
            mToolBar?.setBackgroundColor(Color.WHITE)
            mTBTitleView?.setTextColor(Color.BLACK)
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.camera_back_arrow, null)
            mToolBar?.setBackgroundColor(Color.TRANSPARENT)
            mTBTitleView?.setTextColor(Color.WHITE)
        }
    }

    /**
     * Hides the no-storage panel and re-enables the calendar button.
     * errorBySdcardCameraPlaybackUI, showVideoLoading and showConnecting perform the same two
     * steps.
     */
    private fun errorCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(false)
        binding.ivPlayCalendar.isEnabled = true
    }

    private fun errorBySdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(false)
        binding.ivPlayCalendar.isEnabled = true
    }

    /**
     * When there is no storage, the panel stays up and both the calendar and event filter are
     * disabled, because there are no recordings to choose from.
     */
    private fun errorByNoSdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(true)
        binding.ivPlayCalendar.isEnabled = false
        binding.ivEventFilter.isEnabled = false
    }

    /**
     * Lays the two monitors out side by side, pins the controller to the top right past a spacer,
     * and docks the time bar to the bottom at 50 dp. It also hides the download and full-screen
     * buttons.
     */
    private fun landscapeScreen() {
        // The window flag is only touched when the base class reports that this activity manages
        // it.
        if (operateWindowFullScreenFlag()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        findViewById<View>(R.id.action_bar_layout).gone()
        binding.clFullScreenTooBar.visible()
        binding.rlTime.gone()
        // Starts from a clone of the current constraints, so views not mentioned here keep their
        // existing constraints.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clCameraPanel)
        // Clearing monitor1 first drops any portrait margins and links before its landscape links
        // are set.
        constraintSet.clear(R.id.monitor1)
        constraintSet.setDimensionRatio(R.id.monitor1, "16:9")
        constraintSet.connect(R.id.monitor1, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(R.id.monitor1, ConstraintSet.RIGHT, R.id.monitor2, ConstraintSet.LEFT)
        constraintSet.connect(R.id.monitor1, ConstraintSet.TOP, R.id.action_bar_layout, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.monitor1, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.monitor2, ConstraintSet.LEFT, R.id.monitor1, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.monitor2, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.monitor2, ConstraintSet.TOP, R.id.monitor1, ConstraintSet.TOP)
        constraintSet.connect(R.id.camera_cloud_controller, ConstraintSet.LEFT, R.id.space_controller_landscape_left, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.camera_cloud_controller, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.camera_cloud_controller, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.clear(R.id.fl_timebar_view)
        constraintSet.connect(R.id.fl_timebar_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(R.id.fl_timebar_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.fl_timebar_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.clCameraPanel)
        // This resizes the time-bar container directly, after the constraints have been applied.
        val lp: ViewGroup.LayoutParams = binding.flTimebarView.layoutParams
        lp.height = DensityUtil.dip2px(50F)
        binding.flTimebarView.layoutParams = lp
        // Landscape always hides download and full screen. portraitScreen restores full screen and
        // restores download only when the config supports it.
        binding.cameraCloudController.setChildGone(R.id.iv_cloud_download, R.id.iv_full_screen)
    }

    /**
     * Stacks monitor1 above monitor2 with the controller below them, and places the time bar
     * between rl_time and the bottom edge. It also re-shows the buttons that landscape hid.
     */
    private fun portraitScreen() {
        if (operateWindowFullScreenFlag()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The safe call tolerates a layout without action_bar_layout in portrait; landscapeScreen
        // calls gone() on it without that check.
        findViewById<View>(R.id.action_bar_layout)?.visible()
        binding.clFullScreenTooBar.gone()
        binding.rlTime.visible()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clCameraPanel)
        constraintSet.clear(R.id.monitor1)
        constraintSet.setDimensionRatio(R.id.monitor1, "16:9")
        // The margin is set after clear(monitor1), which wiped any earlier top margin.
        constraintSet.setMargin(R.id.monitor1, ConstraintSet.TOP, resources.getDimension(R.dimen.thing_mg_22).toInt())
        constraintSet.connect(R.id.monitor1, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(R.id.monitor1, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.monitor1, ConstraintSet.TOP, R.id.action_bar_layout, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.monitor2, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(R.id.monitor2, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.monitor2, ConstraintSet.TOP, R.id.monitor1, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.camera_cloud_controller, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(R.id.camera_cloud_controller, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.camera_cloud_controller, ConstraintSet.TOP, R.id.monitor2, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.fl_timebar_view)
        constraintSet.connect(R.id.fl_timebar_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(R.id.fl_timebar_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(R.id.fl_timebar_view, ConstraintSet.TOP, R.id.rl_time, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.fl_timebar_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.clCameraPanel)
        // Download is re-shown only when the current config value exists and supports it.
        binding.cameraCloudController.setChildVisible(R.id.iv_full_screen)
        mViewModel.getPlayBackConfigBean().value?.let {
            if (it.isSupportDownload) {
                binding.cameraCloudController.setChildVisible(R.id.iv_cloud_download)
            }
        }
    }

    /**
     * Real configuration changes and fakeConfigurationChanged both end in
     * onScreenViewConfigurationChanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onScreenViewConfigurationChanged(newConfig)
    }

    /**
     * Any orientation other than portrait, including undefined, takes the landscape branch.
     */
    private fun onScreenViewConfigurationChanged(newConfig: Configuration) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // The time bar is told the new orientation before the layout swap.
        binding.ctvPlayback.setChangeOrientation(true, newConfig.orientation)
        if (isPortrait) {
            portraitScreen()
        } else {
            landscapeScreen()
        }
        // Both snapshot previews are hidden on every orientation change, whichever layout showed
        // them.
        binding.cameraPhotoLayout.visibility = View.GONE
        binding.cameraIvPhoto.visibility = View.GONE
    }

    /**
     * Enables or disables snapshot, mute and pause together. Recording and time-bar selection turn
     * these off while they are in progress.
     */
    private fun otherControllerBtnEableLiveState(isEnable: Boolean) {
        binding.cameraCloudController.setChildEnabled(
            isEnable,
            R.id.iv_cloud_snapshot,
            R.id.iv_mute,
            R.id.iv_pause
        )
    }

    /**
     * Controls the buttons that act on the selected monitors (snapshot, record, delete, download).
     * Disabling them also stops the recording timer display.
     */
    private fun setSelectedMonitorControllerBtnEnable(isEnable: Boolean) {
        binding.cameraCloudController.setChildEnabled(
            isEnable,
            R.id.iv_cloud_snapshot,
            R.id.iv_cloud_record,
            R.id.iv_cloud_delete,
            R.id.iv_cloud_download
        )
        if (!isEnable) {
            binding.cameraRecordLy.stopRecordRefresh()
        }
    }

    /**
     * Controls pause and mute, which act on all monitors together.
     */
    private fun setAllMonitorControllerBtnEnable(isEnable: Boolean) {
        binding.cameraCloudController.setChildEnabled(
            isEnable,
            R.id.iv_pause,
            R.id.iv_mute
        )
    }

    /**
     * Recomputes pause, mute and full-screen state from one monitor's new status, checked against
     * every monitor. A null status is ignored.
     */
    internal fun updateControllerStateWithAllMonitor(status: VideoPlayStatus?) {
        status ?: return
        when (status.status) {
            VideoPlayStatus.PlayStatus.PLAY -> {
                // 需要判断所有画面是否都已经播放成功
                if (status.isSuccess) {
                    // True only when every monitor currently reports PLAY with success. A monitor
                    // with no status yet counts as false.
                    val allSuccess = monitors.all {
                        it.getVideoPlayStatus()?.let { videoPlayStatus ->
                            if (videoPlayStatus.status == VideoPlayStatus.PlayStatus.PLAY &&
                                videoPlayStatus.isSuccess
                            ) {
                                return@all true
                            }
                        }
                        return@all false
                    }
                    // While recording, a PLAY success changes neither pause/mute nor the play
                    // icon.
                    if (!mViewModel.isRecording) {
                        if (allSuccess) {
                            setAllMonitorControllerBtnEnable(true)
                            updatePlayUIStatus(true)
                        } else {
                            // Example: monitor1 is PLAY and successful, but monitor2 is still
                            // CONNECTING. The buttons stay as they were, but the time bar stops
                            // querying new data because the first stream is already playing.
                            monitors[0].getVideoPlayStatus()?.let {
                                if (it.status == VideoPlayStatus.PlayStatus.PLAY) {
                                    if (it.isSuccess) {
                                        binding.ctvPlayback.setQueryNewVideoData(false)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    setAllMonitorControllerBtnEnable(false)
                }
                // Full screen is re-enabled on any PLAY status, successful or not.
                setMonitorFullScreenBtnEnable(true)
            }
            // CONNECTING always disables pause and mute; RECORD_LOADING disables them only on
            // failure, and LOADING_STREAM only on success.
            VideoPlayStatus.PlayStatus.CONNECTING -> {
                setAllMonitorControllerBtnEnable(false)
            }
            VideoPlayStatus.PlayStatus.RECORD_LOADING -> {
                if (!status.isSuccess) {
                    setAllMonitorControllerBtnEnable(false)
                }
            }
            VideoPlayStatus.PlayStatus.RECORD_EMPTY -> {
                setAllMonitorControllerBtnEnable(false)
                setMonitorFullScreenBtnEnable(true)
            }
            // OVER switches the icon to resume, disables record, pause and mute, and leaves full
            // screen usable.
            VideoPlayStatus.PlayStatus.OVER -> {
                updatePlayUIStatus(false)
                setAllMonitorControllerBtnEnable(false)
                setMonitorFullScreenBtnEnable(true)
            }
            VideoPlayStatus.PlayStatus.SDCARD_ERROR,
            VideoPlayStatus.PlayStatus.SDCARD_FORMAT -> {
                setAllMonitorControllerBtnEnable(false)
            }
            VideoPlayStatus.PlayStatus.PAUSE -> {
                updatePlayUIStatus(false)
            }
            VideoPlayStatus.PlayStatus.LOADING_STREAM -> {
                if (status.isSuccess) {
                    setAllMonitorControllerBtnEnable(false)
                }
            }
            else -> {}
        }
    }

    /**
     * Same status mapping as the all-monitor check, but it gates snapshot, record, delete and
     * download, and looks only at the selected monitors.
     */
    internal fun updateControllerStateWithSelectedMonitor(status: VideoPlayStatus?) {
        status ?: return
        when (status.status) {
            VideoPlayStatus.PlayStatus.PLAY -> {
                if (status.isSuccess) {
                    // Example: only monitor2 is selected and it is PLAY and successful, so
                    // allSuccess is true even if monitor1 has failed.
                    val allSuccess = monitors.filter { it.isSelected }.all {
                        it.getVideoPlayStatus()?.let { videoPlayStatus ->
                            if (videoPlayStatus.status == VideoPlayStatus.PlayStatus.PLAY &&
                                videoPlayStatus.isSuccess
                            ) {
                                return@all true
                            }
                        }
                        return@all false
                    }
                    // Buttons are enabled only when every selected monitor is playing and no
                    // recording is running; otherwise they keep their current state.
                    if (!allSuccess) {
                        setSelectedMonitorControllerBtnEnable(false)
                    } else if (!mViewModel.isRecording) {
                        setSelectedMonitorControllerBtnEnable(true)
                    }
                } else {
                    setSelectedMonitorControllerBtnEnable(false)
                }
            }
            VideoPlayStatus.PlayStatus.CONNECTING -> {
                setSelectedMonitorControllerBtnEnable(false)
            }
            VideoPlayStatus.PlayStatus.RECORD_LOADING -> {
                if (!status.isSuccess) {
                    setSelectedMonitorControllerBtnEnable(false)
                }
            }
            VideoPlayStatus.PlayStatus.RECORD_EMPTY -> {
                setSelectedMonitorControllerBtnEnable(false)
            }
            // OVER disables only snapshot and record, so delete and download stay as they were.
            VideoPlayStatus.PlayStatus.OVER -> {
                binding.cameraCloudController.setChildEnabled(
                    false,
                    R.id.iv_cloud_snapshot,
                    R.id.iv_cloud_record
                )
            }
            VideoPlayStatus.PlayStatus.SDCARD_ERROR,
            VideoPlayStatus.PlayStatus.SDCARD_FORMAT -> {
                setSelectedMonitorControllerBtnEnable(false)
            }
            VideoPlayStatus.PlayStatus.LOADING_STREAM -> {
                if (status.isSuccess) {
                    setSelectedMonitorControllerBtnEnable(false)
                }
            }
            else -> {}
        }
    }

    /**
     * Full-screen state is handled through the controller's own setter, not through
     * setChildEnabled.
     */
    private fun setMonitorFullScreenBtnEnable(isEnable: Boolean) {
        binding.cameraCloudController.setHFullScreenEnable(isEnable)
    }

    /**
     * Covers every controller button, including full screen; it is used at startup and when the
     * device is busy or offline.
     */
    private fun allControllerBtnEnableState(isEnable: Boolean) {
        binding.cameraCloudController.setChildEnabled(isEnable
            , R.id.iv_full_screen
            , R.id.iv_pause
            , R.id.iv_mute
            , R.id.iv_cloud_snapshot
            , R.id.iv_cloud_record
            , R.id.iv_cloud_delete, R.id.iv_cloud_download
        )
        if (!isEnable) {
            binding.cameraRecordLy.stopRecordRefresh()
        }
    }

    /**
     * Sets up the landscape toolbar. Its back button goes through rxOnClick to switchToPortrait,
     * and its mute and clarity buttons are hidden on this screen.
     */
    private fun initCameraFulltoolBar() {
        fullToolBar = findViewById(R.id.camera_full_screen_too_bar)
        fullToolBar.setBackgroundColor(Color.TRANSPARENT)
        RXClickUtils.clickView(
            fullToolBar.getChildView(R.id.camera_toolbar_back),
            this
        )
        fullToolBar.getChildView(R.id.camera_full_mute).visibility = View.GONE
        fullToolBar.getChildView(R.id.camera_full_clarity).visibility = View.GONE
    }

    /**
     * A horizontal day strip. Tapping a day selects it in the calendar, moves the time bar to that
     * day and starts playback for it.
     */
    private fun initDayRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvDayList.layoutManager = layoutManager
        binding.rvDayList.contentDescription = "thing_ipc_playback_date"
        // Integer.valueOf throws NumberFormatException if an item's year, month or day is not
        // numeric.
        dayAdapter = PlayBackDayAdapter(this) {
            calendarManager.setCurrentSelectedDay(
                Integer.valueOf(it.year),
                Integer.valueOf(it.month),
                Integer.valueOf(it.day)
            )
            // The calendar offers two formats: chooseDayString2 feeds updateDayText and the
            // adapter, and chooseDayString is passed to the view model to start playback.
            updateDayText(calendarManager.chooseDayString2)
            chooseCalenderData(calendarManager.chooseDayString)
        }
        binding.rvDayList.adapter = dayAdapter
    }


    /**
     * Builds the calendar popup in the device time zone with today selected. It wires day
     * selection to playback and month navigation to data queries.
     */
    private fun initCalendar() {
        calendarManager = CalendarManager(this, getScreenWidth())
        calendarManager.timeZone = CameraTimeUtil.getTimeZone(mDevId)
        calendarManager.resetSelectCurrentDay()
        // The last listener argument is ignored.
        calendarManager.setOnChooseListener { year: Int, month: Int, day: Int, overdue: Boolean, chooseType: Int, _: Int ->
            L.d(
                TAG,
                "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + overdue
            )
            // A chooseType of 0 both allows an overdue day and dismisses the popup. Example:
            // overdue true with chooseType 1 does nothing; overdue true with chooseType 0 selects
            // the day and dismisses the popup.
            val isDismiss = chooseType == 0
            if (!overdue || isDismiss) {
                calendarManager.setCurrentSelectedDay(year, month, day)
                updateDayText(calendarManager.chooseDayString2)
                chooseCalenderData(calendarManager.chooseDayString)
                if (isDismiss) {
                    calendarManager.dismiss()
                }
            }
        }
        // cancel is left empty, so closing the popup changes nothing.
        calendarManager.setOnCalenderShiftListener(object : CalendarManager.OnCalenderOperateListener {
            override fun cancel() {}
            override fun onPreMonthClick(preYear: Int, preMonth: Int) {
                // The query flag is set before each month request. onPlayBackCalendarDataFromMonth
                // clears it again when the month contains recordings.
                calendarManager.setQuery(true)
                queryCalenderData(preYear, preMonth)
            }

            // Today uses the todayString pair in the same way that day selection uses the
            // chooseDayString pair.
            override fun onTodayClick() {
                calendarManager.setQuery(true)
                updateDayText(calendarManager.todayString2)
                chooseCalenderData(calendarManager.todayString)
            }

            override fun onNextMonthClick(nextYear: Int, nextMonth: Int) {
                calendarManager.setQuery(true)
                queryCalenderData(nextYear, nextMonth)
            }
        })
    }

    /**
     * Requests recording days for a month with the flag set to true; onPlayVideoStatus makes the
     * same request with false when the day strip is empty.
     */
    fun queryCalenderData(year: Int, month: Int) {
        mViewModel.getPlayBackCalendarDataFromMonth(true, year, month)
    }

    /**
     * Starts playback of the given day string, with the second argument set to true.
     */
    fun chooseCalenderData(date: String?) {
        mViewModel.startPlayBack(date, true)
    }


    /**
     * Highlights the day in the strip and moves the time bar to the start timestamp returned when
     * the "yyyy-MM-dd" string is parsed in the device time zone.
     */
    fun updateDayText(day: String?) {
        dayAdapter?.setSelectTime(day)
        binding.ctvPlayback.setCurrentTimeConfig(
            CameraTimeUtil.dateToStemp(
                day,
                "yyyy-MM-dd",
                CameraTimeUtil.getTimeZone(mDevId)
            )
        )
    }

    /**
     * The base toolbar is set up first, then the status bar is painted black and the page name is
     * copied into both the normal and the full-screen titles.
     */
    override fun initToolbar() {
        super.initToolbar()
        CommonUtil.initSystemBarColor(this, Color.parseColor("#000000"), true, false)
        mTBTitleView = findViewById(R.id.tb_title_view)
        mTBTitleView?.text = pageName
        binding.tbFullTitle.text = pageName
        setDisplayHomeAsUpEnabled(R.drawable.camera_back_arrow, null)
    }

    /**
     * Handles RX-throttled clicks. Ids with no branch here are ignored.
     */
    override fun rxOnClick(view: View) {
        if (R.id.camera_toolbar_back == view.id) {
            switchToPortrait()
        } else if (R.id.camera_full_record_btn == view.id) {
            recordClick()
        } else if (R.id.iv_play_calendar == view.id) {
            calendarManagerShow()
        } else if (R.id.camera_full_snapshot_btn == view.id) {
            startSnapshot()
        } else if (R.id.camera_tv_goto_photos == view.id || R.id.camera_iv_photo == view.id) {
            UrlRouterUtils.gotoLocalVideoPhoto(
                this,
                mDevId,
                CameraUIThemeUtils.getCurrentThemeId()
            )
        } else if (R.id.ll_cloud_download == view.id) {
            // Downloads the range picked on the time bar. The range is 0 to 0 if nothing has been
            // picked since the last reset. Cancelling the dialog closes selection mode.
            dialogAssist?.startDownLoad(
                mSelectStartTime,
                mSelectEndTime,
                object : DialogActionListener() {
                    override fun onCancel(`object`: Any): Boolean {
                        showTimeBarSelectView(false)
                        return super.onCancel(`object`)
                    }
                })
        }
    }

    /**
     * Toggles pause only when no recording is running, using the first monitor's status. The
     * optional consumer first receives a VideoStatusBean describing that state.
     */
    private fun videoViewClick(
        isPortrait: Boolean,
        consumer: BaseConsumer<VideoStatusBean>?
    ) {
        val isRecording = mViewModel.isRecording
        val status = videoPlayStatus?.status
        if (!isRecording) {
            val quickPlayBackConfigBean = mViewModel.getQuickPlayConfig()
            // A missing quick-play config counts as not supported.
            val isSupport = quickPlayBackConfigBean?.let {
                it.isSupport
            } ?: false
            val beanVideoStatusBean =
                VideoStatusBean(isRecording, isSupport, status)
            consumer?.accept(beanVideoStatusBean)
            // Pause and resume happen here only when quick play is unsupported and the first
            // monitor is in PLAY or PAUSE. With quick play supported, the consumer is left to act.
            if (!isSupport && (VideoPlayStatus.PlayStatus.PLAY == status
                        || VideoPlayStatus.PlayStatus.PAUSE == status)
            ) {
                checkPlayStatus()
            }
        }
    }

    /**
     * Maps the first monitor's status to the pause argument: PLAY passes true (pause) and PAUSE
     * passes false (resume). Any other status does nothing.
     */
    private fun checkPlayStatus() {
        val status = videoPlayStatus?.status
        L.i(TAG, "checkPlayStatus: PlayStatus=$status")
        if (VideoPlayStatus.PlayStatus.PLAY == status) {
            mViewModel.playBackPauseOrResume(true)
        } else if (VideoPlayStatus.PlayStatus.PAUSE == status) {
            mViewModel.playBackPauseOrResume(false)
        }
    }

    /**
     * The argument is in milliseconds; callers multiply second timestamps by 1000.
     */
    private fun setCurrentTimeInMillisecond(currentTimeMill: Long) {
        binding.ctvPlayback.setCurrentTimeInMillisecond(currentTimeMill)
    }

    /**
     * Passing nulls for both arguments clears the recorded clips on the time bar.
     */
    private fun updateTimerRuler(
        timePieceBeanList: List<TimePieceBean>?,
        currentTimePieceBean: TimePieceBean?
    ) {
        L.e(TAG, "updateTimerRuler: $timePieceBeanList $currentTimePieceBean")
        binding.ctvPlayback.setRecordDataExistTimeClipsList(timePieceBeanList, currentTimePieceBean)
    }

    /**
     * The snapshot starts only when requestPermission returns true for the storage permission.
     * Otherwise nothing happens here.
     */
    private fun startSnapshot() {
        if (PermissionUtils.requestPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        ) {
            mViewModel.snapshot(
                this,
                RotateUtil.getRotate(rotateZ, mDevId)
            )
        }
    }

    /**
     * Dispatches controller-bar taps by view id. Unknown ids are ignored.
     */
    override fun onCameraVideoControllerChildClick(id: Int) {
        if (id == R.id.iv_pause) {
            videoViewClick(isPortrait, null)
        } else if (id == R.id.iv_mute) {
            mViewModel.switchMute()
        } else if (id == R.id.iv_cloud_snapshot) {
            startSnapshot()
        } else if (id == R.id.iv_cloud_record) {
            recordClick()
        } else if (id == R.id.iv_cloud_delete) {
            // Entering selection mode pauses playback. Dismissing the delete dialog leaves
            // selection mode and resumes playback.
            showTimeBarSelectView(true)
            dialogAssist?.deleteCurrentDayData(object : DialogActionListener() {
                override fun onDismiss(`object`: Any): Boolean {
                    showTimeBarSelectView(false)
                    return super.onDismiss(`object`)
                }
            })
        } else if (id == R.id.iv_cloud_download) {
            // Turns on the time bar's range picker with limits of 10 and 600, shows the download
            // panel, and pauses playback until the selection closes.
            binding.ctvPlayback.showSelectTimeArea(true)
            binding.ctvPlayback.setSelectTimeAreaRange(10L, 600L)
            binding.cameraCloudOpera.visibility = View.VISIBLE
            binding.cameraCloudOpera.showDownloadView()
            showTimeBarSelectView(true)
        } else if (id == R.id.iv_full_screen) {
            switchToLandscape()
        } else if (id == R.id.iv_vertical_full_screen) {
            mViewModel.switchMute()
        }
    }


    /**
     * Runs the caller's onStop only when the dialog assist reports onStop. With a null assist or a
     * null callback, nothing follows.
     */
    fun checkRecordingAction(callback: RecordCallback?) {
        dialogAssist?.checkRecordingAction(object : RecordCallback() {
            override fun onStop() {
                super.onStop()
                callback?.onStop()
            }
        })
    }

    /**
     * Replaces the day strip's data and redraws the whole list.
     */
    internal fun onPlayBackDateList(dateList: List<PlayBackDateBean>) {
        dayAdapter?.updateData(dateList)
        dayAdapter?.notifyDataSetChanged()
    }

    /**
     * When sleep is on, the time bar stops accepting touches and the no-storage panel is hidden.
     */
    internal fun onDevSleepStatus(isOpen: Boolean) {
        controlTimeBar(isOpen)
        if (isOpen) {
            setPlaybackNoSdcardVisibility(false)
            errorCameraPlaybackUI()
        }
    }

    /**
     * Handles panel-wide reactions to the first monitor's status, including the time ruler, the
     * no-storage panel, the storage-error dialog and the download button visibility.
     */
    internal fun onPlayVideoStatus(status: VideoPlayStatus) {
        when (status.status) {
            VideoPlayStatus.PlayStatus.PLAY -> {
                // Any PLAY status, successful or failed, re-enables touches on the time bar.
                controlTimeBar(false)
                if (status.isSuccess) {
                    if (!mViewModel.isRecording) showNetworkTip()
                    status.`object`?.let {
                        // The cast assumes that a PLAY payload is always a PlayBackBean; the ruler
                        // is only redrawn when both the piece list and the current piece are
                        // present.
                        val playBackBean = it as PlayBackBean
                        if (playBackBean.currentTimePieceBean != null && playBackBean.timePieceBeans != null) {
                            updateTimerRuler(
                                playBackBean.timePieceBeans,
                                playBackBean.currentTimePieceBean
                            )
                        }
                    }
                } else {
                    errorCameraPlaybackUI()
                }
            }
            VideoPlayStatus.PlayStatus.LOADING_STREAM -> {
                if (status.isSuccess) {
                    showVideoLoading()
                    // When the day strip is still empty, recording days for the calendar's current
                    // month are requested, so the strip can be filled while the stream loads.
                    if (dayAdapter?.isEmpty == true) {
                        val year = calendarManager.curYear
                        mViewModel.getPlayBackCalendarDataFromMonth(false, year, calendarManager.curMonth)
                    }
                    // Only a Boolean payload of false clears the ruler; a null or non-Boolean
                    // payload leaves it alone.
                    if (status.`object` as? Boolean == false) {
                        updateTimerRuler(null, null)
                    }
                }
            }
            VideoPlayStatus.PlayStatus.CONNECTING -> {
                if (status.isSuccess) {
                    showVideoLoading()
                    showConnecting()
                } else {
                    errorCameraPlaybackUI()
                }
            }
            VideoPlayStatus.PlayStatus.RECORD_LOADING -> {
                if (!status.isSuccess) {
                    errorCameraPlaybackUI()
                    updateTimerRuler(null, null)
                }
            }
            VideoPlayStatus.PlayStatus.RECORD_EMPTY -> {
                errorBySdcardCameraPlaybackUI()
                updateTimerRuler(null, null)
            }
            // With a PlayBackBean payload, the time bar cursor moves to the end of the finished
            // piece, converting endTime from seconds to milliseconds.
            VideoPlayStatus.PlayStatus.OVER -> {
                val overObject = status.`object`
                if (overObject != null) {
                    val playBackBeanOver = overObject as PlayBackBean
                    showVideoLoading()
                    playBackBeanOver.currentTimePieceBean?.let {
                        setCurrentTimeInMillisecond(it.endTime * 1000L)
                    }
                } else {
                    showVideoLoading()
                }
            }
            VideoPlayStatus.PlayStatus.SDCARD_FORMAT -> errorBySdcardCameraPlaybackUI()
            // An SD-card error opens the format dialog. Confirming it puts every monitor into the
            // formatting loading state, while onSdcardFormat and onSdcardFormatPercent drive the
            // progress.
            VideoPlayStatus.PlayStatus.SDCARD_ERROR -> {
                errorBySdcardCameraPlaybackUI()
                dialogAssist?.showFormatSDCardDialog(object : DialogActionListener() {
                    override fun onConfirm(`object`: Any): Boolean {
                        monitors.forEach {
                            it.showVideoLoading(
                                4,
                                R.string.ipc_sdcard_format
                            )
                        }
                        return super.onConfirm(`object`)
                    }
                })
            }
            // Download becomes visible only when the config supports it and the screen is
            // portrait; otherwise it is hidden.
            VideoPlayStatus.PlayStatus.P2P_CONNECTED -> {
                val playBackConfigBean = mViewModel.getPlayBackConfigBean().value
                if (playBackConfigBean != null && playBackConfigBean.isSupportDownload && isPortrait) {
                    binding.cameraCloudController.setChildVisible(R.id.iv_cloud_download)
                } else {
                    binding.cameraCloudController.setChildGone(R.id.iv_cloud_download)
                }
            }
            // A preview payload updates the ruler under the same both-present rule as PLAY,
            // without touching the time bar lock.
            VideoPlayStatus.PlayStatus.PREVIEW_PLAY -> {
                status.`object`?.let {
                    val playBackBean = it as PlayBackBean
                    if (playBackBean.currentTimePieceBean != null && playBackBean.timePieceBeans != null) {
                        updateTimerRuler(
                            playBackBean.timePieceBeans,
                            playBackBean.currentTimePieceBean
                        )
                    }
                }
            }
            // This is the only status that shows the no-storage panel and disables the calendar
            // and event filter.
            VideoPlayStatus.PlayStatus.NO_SDCARD -> errorByNoSdcardCameraPlaybackUI()
            else -> {}
        }
    }

    private fun showVideoLoading() {
        setPlaybackNoSdcardVisibility(false)
        binding.ivPlayCalendar.isEnabled = true
    }

    private fun showConnecting() {
        setPlaybackNoSdcardVisibility(false)
        binding.ivPlayCalendar.isEnabled = true
    }

    /**
     * Shows the pause icon while playing and the resume icon otherwise.
     */
    private fun playStateChange(isPlay: Boolean) {
        controllerBinding.ivPause.setImageResource(
            if (isPlay) R.drawable.cam_controller_icon_pause else R.drawable.cam_controller_icon_resume
        )
    }

    /**
     * Record is enabled only while playing. Once playing, the time bar stops querying new data.
     */
    private fun updatePlayUIStatus(isPlay: Boolean) {
        playStateChange(isPlay)
        binding.cameraCloudController.setChildEnabled(isPlay, R.id.iv_cloud_record)
        if (isPlay) {
            binding.ctvPlayback.setQueryNewVideoData(false)
        }
    }

    /**
     * After the recording check, asks for recording days of the calendar's current month with the
     * flag set to true.
     */
    private fun calendarManagerShow() {
        checkRecordingAction(object : RecordCallback() {
            override fun onStop() {
                mViewModel.getPlayBackCalendarDataFromMonth(
                    true,
                    calendarManager.curYear,
                    calendarManager.curMonth
                )
            }
        })
    }

    /**
     * The time bar rejects touches while the device's sleep mode is on.
     */
    private fun controlTimeBar(isSleepOpen: Boolean) {
        binding.ctvPlayback.setNotTouch(isSleepOpen)
    }

    /**
     * On success, animates the snapshot from the snapshot button and shows the saved file; on
     * failure, shows a generic failure tip.
     */
    internal fun onSnapShootResult(success: Boolean, filepath: String?) {
        if (success) {
            startVideoSnapshot(R.id.iv_cloud_snapshot)
            showPhoto(
                filepath,
                resources.getString(R.string.ipc_screenshot_saved_tips_android)
            )
        } else {
            showToast(R.string.fail, 1)
        }
    }

    /**
     * Landscape only. Flies the snapshot preview toward the given button, unless a flicker
     * animation is already running.
     */
    private fun startVideoSnapshot(@IdRes id: Int) {
        if (!isPortrait) {
            if (binding.cameraIvPhoto.isAnimationRunning()) {
                return
            }
            // Cancels any pending dismissal posted by showPhoto, so an earlier timer cannot hide
            // the new preview.
            handlerUtil.cancelAction(2096)
            // The result is an x and y translation from the panel toward the button view, at the
            // same 0.17 and 0.2 factors given to the animation below.
            val res =
                calculateTranslationForSnapshotAnimation(
                    binding.clCameraPanel,
                    0.17f, 0.2f,
                    findViewById(id)
                )
            binding.cameraIvPhoto.setFlickerAnimation(
                0.17f, 0.2f, res[0], res[1],
                1000L, true
            )
        }
    }

    /**
     * In portrait, the photo layout loads the image and animates only when it is idle. In
     * landscape, the small preview is hidden 3000 ms later under key 2096 and becomes clickable.
     */
    private fun showPhoto(filePath: String?, tipStr: String?) {
        if (isPortrait) {
            val noAnimation = !binding.cameraPhotoLayout.isAnimationRunning()
            binding.cameraPhotoLayout.loadImage(filePath, tipStr, noAnimation)
        } else {
            binding.cameraIvPhoto.loadImage(filePath)
            handlerUtil.postAction(
                2096,
                { dismissPhoto() },
                3000L
            )
            RXClickUtils.clickView(binding.cameraIvPhoto, this)
        }
    }

    private fun dismissPhoto() {
        binding.cameraIvPhoto.visibility = View.GONE
    }

    /**
     * Busy hides the no-storage panel and disables every button; offline only disables the
     * buttons; sleep only hides the panel and re-enables the calendar.
     */
    internal fun onDeviceStateChanged(state: CameraDevOnlineStatus) {
        when (state) {
            CameraDevOnlineStatus.BUS -> {
                setPlaybackNoSdcardVisibility(false)
                allControllerBtnEnableState(false)
            }
            CameraDevOnlineStatus.OFFLINE -> allControllerBtnEnableState(false)
            CameraDevOnlineStatus.SLEEP -> {
                setPlaybackNoSdcardVisibility(false)
                errorCameraPlaybackUI()
            }
            else -> {}
        }
    }

    /**
     * isSwitchOn false shows the unmute icon and true shows the mute icon. A failure leaves the
     * icon and shows a failure tip.
     */
    internal fun onMuteStatus(success: Boolean, isSwitchOn: Boolean) {
        if (success) {
            controllerBinding.ivMute.setImageResource(
                if (!isSwitchOn
                ) R.drawable.cam_controller_icon_unmute
                else R.drawable.cam_controller_icon_mute
            )
        } else {
            showToast(R.string.fail, 1)
        }
    }

    /**
     * Applies the block to both monitors; eachSelectedMonitor below limits it to the selected
     * ones.
     */
    private fun eachMonitor(block: (BinocularCamPlayBackMonitorView) -> Unit) {
        monitors.forEach(block)
    }

    private fun eachSelectedMonitor(block: (BinocularCamPlayBackMonitorView) -> Unit) {
        monitors.filter { it.isSelected }.forEach(block)
    }

    /**
     * A failed wake-up shows a permission tip; a successful one clears the no-storage panel.
     */
    internal fun onWakeUpDev(isWakeup: Boolean) {
        if (!isWakeup) {
            showToast(
                R.string.ipc_errmsg_awaken_without_permission,
                2
            )
        } else {
            showVideoLoading()
        }
    }

    /**
     * Every tip goes through the dialog assist with the flag set to true; the startType argument
     * is not read.
     */
    private fun showToast(stringId: Int, startType: Int) {
        dialogAssist?.showTipToast(this, resources.getString(stringId), true)
    }

    /**
     * Toggles recording once the storage permission check returns true: it stops when recording
     * and starts otherwise.
     */
    fun recordClick() {
        if (PermissionUtils.requestPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        ) {
            if (mViewModel.isRecording) {
                mViewModel.stopRecordVideo()
            } else {
                // The file is named from the current wall-clock milliseconds, placed in the
                // device's record directory and rotated like snapshots.
                val path = IPCCameraUtils.recordPath(mDevId)
                val rotate =
                    RotateUtil.getRotate(rotateZ, mDevId)
                mViewModel.startVideoRecord(
                    this.applicationContext,
                    rotate,
                    path,
                    System.currentTimeMillis().toString()
                )
            }
        }
    }

    /**
     * Delete and download are disabled during a recording and re-enabled when it ends.
     */
    private fun setDeleteAndDownloadEnabled(isEnable: Boolean) {
        binding.cameraCloudController.setChildEnabled(isEnable, R.id.iv_cloud_delete, R.id.iv_cloud_download)
    }

    /**
     * Handles both the start and the stop result of a recording, switching the recording timer and
     * the competing buttons accordingly.
     */
    internal fun onRecordStatus(status: PlayBackRecordStatus) {
        if (!status.isRecord) {
            stopRecordRefresh()
            // When recording ends because playback reached OVER, the other buttons stay disabled;
            // the status handlers for OVER control them instead.
            if (status.status != VideoPlayStatus.PlayStatus.OVER) {
                otherControllerBtnEableLiveState(true)
                setDeleteAndDownloadEnabled(true)
            }
            // For a successful stop, msg holds the saved file path, which is shown with the record
            // button's animation.
            if (status.isSuccess) {
                val filePath = status.msg
                startVideoSnapshot(R.id.iv_cloud_record)
                showPhoto(
                    filePath,
                    resources.getString(R.string.ipc_video_saved_tips_android)
                )
            } else {
                showToast(R.string.ipc_errmsg_record_failed, 1)
            }
            // Full screen is always usable again after a stop result.
            setMonitorFullScreenBtnEnable(true)
        } else {
            if (status.isSuccess) {
                startRecordRefresh()
                otherControllerBtnEableLiveState(false)
                setDeleteAndDownloadEnabled(false)
            } else {
                // A negative error code only shows the break tip and leaves timer and buttons as
                // they were; other failures restore the idle state.
                if (status.errCode < 0) {
                    showToast(R.string.ipc_para_change_rec_break, 1)
                } else {
                    stopRecordRefresh()
                    showToast(R.string.fail, 1)
                    otherControllerBtnEableLiveState(true)
                    setDeleteAndDownloadEnabled(true)
                }
            }
            // Full screen stays disabled while a recording has started successfully, and is
            // re-enabled if starting failed.
            setMonitorFullScreenBtnEnable(!status.isSuccess)
        }
    }

    /**
     * Stops and hides the recording timer, switches the record button to its off state and updates
     * its accessibility label.
     */
    private fun stopRecordRefresh() {
        binding.cameraRecordLy.stopRecordRefresh()
        binding.cameraRecordLy.gone()
        binding.cameraCloudController.recordState(false)
        binding.cameraCloudController.getChildView(R.id.iv_cloud_record).contentDescription =
            "thing_ipc_playback_recode_off"
    }

    fun startRecordRefresh() {
        binding.cameraRecordLy.startRecordRefresh(this)
        binding.cameraCloudController.recordState(true)
        binding.cameraCloudController.getChildView(R.id.iv_cloud_record).contentDescription =
            "thing_ipc_playback_record_on"
    }

    /**
     * Frame timestamps arrive in seconds and are converted to milliseconds, so the time bar
     * follows the playing frame.
     */
    internal fun onRecVideoFrameInfo(showOsd: Boolean, timestamp: Long) {
        setCurrentTimeInMillisecond(timestamp * 1000L)
    }

    /**
     * Example: a successful result at 40 shows progress and polls again after 1000 ms. At 100 it
     * shows a success tip. Negative values or values over 100 show a failure tip. A failed query
     * retries after 6000 ms.
     */
    internal fun onSdcardFormatPercent(success: Boolean, percent: Int) {
        if (success) {
            dialogAssist?.showSdcardFormatProgress(
                percent,
                getString(R.string.pps_formate_sd),
                150L
            )
            if (percent >= 0 && percent < 100) {
                querySdCardFormatPercent(1000)
            } else if (percent == 100) {
                showToast(R.string.pps_format_succeed, 0)
                showVideoLoading()
            } else {
                showToast(R.string.fail, 1)
            }
        } else {
            querySdCardFormatPercent(6000)
        }
    }

    /**
     * Each poll is posted under the same key, and runs requestSDFormatPercent after the delay.
     */
    private fun querySdCardFormatPercent(delayTime: Long) {
        handlerUtil.postAction(MSG_REQUEST_SD_FORMAT_PERCENT, {
            L.i(TAG, "querySdCardFormatPercent")
            mViewModel.requestSDFormatPercent()
        }, delayTime)
    }

    /**
     * A successful format request starts percent polling after 1000 ms. A failure shows the error
     * text only when it is non-empty.
     */
    internal fun onSdcardFormat(success: Boolean, errorString: String?) {
        if (success) {
            querySdCardFormatPercent(1000)
        } else {
            if (!TextUtils.isEmpty(errorString)) {
                dialogAssist?.showTipToast(this, errorString ?: "", false)
            }
        }
    }

    /**
     * Turns download status updates into progress, finish and dismiss steps on the dialog assist.
     */
    internal fun onDownLoadResult(downloadStatus: PlayBackDownLoadStatus) {
        when (downloadStatus.status) {
            PlayBackDownLoadStatus.DownLoadStatus.START -> {
                if (downloadStatus.isSuccess) {
                    dialogAssist?.showDownloadProgress(0)
                } else {
                    // On a failed start, a payload of -1 suppresses the finish dialog; any other
                    // code is shown as a failure. The payload is cast to Int.
                    val ret = downloadStatus.`object` as Int
                    if (ret != -1) {
                        dialogAssist?.showDownloadFinish(false, mDevId, ret, null)
                    }
                }
            }
            PlayBackDownLoadStatus.DownLoadStatus.PROGRESS -> {
                val progress = downloadStatus.`object` as Int
                dialogAssist?.showDownloadProgress(progress)
            }
            // Finishing, successfully or not, also closes time-bar selection mode and resumes
            // playback.
            PlayBackDownLoadStatus.DownLoadStatus.FINISH -> {
                if (downloadStatus.isSuccess) {
                    dialogAssist?.showDownloadFinish(true, mDevId, 0, null)
                } else {
                    val err = downloadStatus.`object` as Int
                    dialogAssist?.showDownloadFinish(false, mDevId, err, null)
                }
                showTimeBarSelectView(false)
            }
            PlayBackDownLoadStatus.DownLoadStatus.STOP -> {
                showTimeBarSelectView(false)
                dialogAssist?.dismissDownLoadProgress()
            }
            else -> {}
        }
    }

    /**
     * Shows the mobile-data tip only when the connection type equals "gprs" and it has not been
     * shown yet.
     */
    private fun showNetworkTip() {
        if (!isShowNetTip && "gprs" == NetworkUtil.getNetConnType(AppUtils.getContext())) {
            binding.cameraNetworkLayout.show()
            isShowNetTip = true
        }
    }

    /**
     * Fades the timeline hint from full to 0.2 opacity and back over 1500 ms per pass. A
     * repeatCount of 4 gives 5 passes, about 7500 ms in total, before it hides itself.
     */
    private fun showTimelineTip() {
        binding.timelineTip.clearAnimation()
        binding.timelineTip.visibility = View.VISIBLE
        val animation = AlphaAnimation(1.0f, 0.2f)
        animation.duration = 1500
        animation.fillAfter = true
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = 4
        binding.timelineTip.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.timelineTip.visibility = View.GONE
                binding.timelineTip.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * On success, selection mode closes without resuming and the ruler is cleared before the
     * result dialog. The chosen day is then reloaded.
     */
    internal fun onDeleteDataResult(success: Boolean) {
        if (success) {
            showTimeBarSelectView(false, false)
            updateTimerRuler(null, null)
        }
        dialogAssist?.showDeleteResultDialog(success)
        if (success) {
            chooseCalenderData(calendarManager.chooseDayString)
        }
    }

    /**
     * An empty map keeps the calendar's query flag set; a non-empty one clears it and marks the
     * listed days as having recordings.
     */
    internal fun onPlayBackCalendarDataFromMonth(dayMap: Map<String, List<String>>) {
        if (dayMap.isEmpty()) {
            calendarManager.setQuery(true)
        } else {
            calendarManager.setQuery(false)
            calendarManager.addUsableDays(dayMap)
        }
    }

    /**
     * After the recording check, the first back press only closes an open time-bar selection;
     * otherwise the activity goes back normally.
     */
    override fun onBackPressed() {
        dialogAssist?.checkRecordingAction(object : RecordCallback() {
            override fun onStop() {
                super.onStop()
                if (binding.ctvPlayback.isSelectTimeArea) {
                    showTimeBarSelectView(false)
                } else {
                    super@BinocularCamPlayBackPanelActivity.onBackPressed()
                }
            }
        })
    }

    /**
     * Showing pauses playback. Hiding closes the download panel and range picker, resets the
     * stored range to 0 and resumes unless autoPause is false. Either way, the other buttons, full
     * screen, calendar and filter are toggled against isShow.
     */
    @JvmOverloads
    fun showTimeBarSelectView(isShow: Boolean, autoPause: Boolean = true) {
        if (isShow) {
            mViewModel.playBackPauseOrResume(true)
        } else {
            binding.cameraCloudOpera.visibility = View.GONE
            // The end time is reset first and then copied into the start time, so both end at 0.
            mSelectEndTime = 0L
            mSelectStartTime = mSelectEndTime
            binding.ctvPlayback.showSelectTimeArea(isShow)
            if (autoPause) mViewModel.playBackPauseOrResume(false)
        }
        otherControllerBtnEableLiveState(!isShow)
        setMonitorFullScreenBtnEnable(!isShow)
        binding.ivPlayCalendar.isEnabled = !isShow
        // Disabled controls are dimmed to half opacity and restored to full opacity when
        // re-enabled.
        binding.ivPlayCalendar.alpha = if (!isShow) 1f else 0.5f
        binding.ivEventFilter.isEnabled = !isShow
        binding.ivEventFilter.alpha = if (!isShow) 1f else 0.5f
    }

    override fun getPageName(): String {
        return getString(R.string.pps_flashback)
    }

    /**
     * Hides download when the config is absent or unsupported, always hides delete, and routes
     * controller taps and the download panel's button to this activity.
     */
    fun initController() {
        val playBackConfigBean = mViewModel.getPlayBackConfigBean().value
        if (playBackConfigBean == null || !playBackConfigBean.isSupportDownload) {
            binding.cameraCloudController.setChildGone(R.id.iv_cloud_download)
        }
        binding.cameraCloudController.setChildGone(R.id.iv_cloud_delete)
        binding.cameraCloudController.setOnChildClickListener(this)
        binding.cameraCloudController.getChildView(R.id.iv_pause).contentDescription =
            "thing_ipc_playback_play"
        binding.cameraCloudController.getChildView(R.id.iv_cloud_snapshot).contentDescription =
            "thing_ipc_playback_snap"
        binding.cameraCloudController.getChildView(R.id.iv_cloud_record).contentDescription =
            "thing_ipc_playback_record_on"
        RXClickUtils.clickView(
            binding.cameraCloudOpera.getChildView(R.id.ll_cloud_download),
            this
        )
    }

    /**
     * Builds a bare Configuration with only the orientation set and runs the layout switch,
     * without going through the system's configuration-change path.
     */
    override fun fakeConfigurationChanged(isLandscape: Boolean) {
        val newConfig = Configuration().apply {
            orientation =
                if (isLandscape) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        }
        onScreenViewConfigurationChanged(newConfig)
    }

    /**
     * Clears the hint animation and releases handlerUtil, so pending photo dismissal and format
     * polls do not run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.timelineTip.clearAnimation()
        handlerUtil.onDestroy()
    }

    /**
     * Leaving the screen closes time-bar selection without resuming, unless a download is in START
     * or PROGRESS. The assist is paused and stopDownLoad is then called in every case.
     */
    override fun onPause() {
        super.onPause()
        val status = mViewModel.getPlayBackDownLoadStatus().value?.status
        if (status != PlayBackDownLoadStatus.DownLoadStatus.START &&
            status != PlayBackDownLoadStatus.DownLoadStatus.PROGRESS
        ) {
            showTimeBarSelectView(false, false)
        }
        dialogAssist?.onPause()
        mViewModel.stopDownLoad()
    }

    /**
     * Closes the floating camera window whenever this screen starts, if that service is found.
     */
    override fun onStart() {
        super.onStart()
        MicroServiceManager.getInstance().findServiceByInterface<AbsCameraFloatWindowService>(
            AbsCameraFloatWindowService::class.java.name
        )?.let {
            it.closeFloatWindow()
        }
    }

    /**
     * 时间条拖拽回调
     */
    class OnBarMoveListener(activity: BinocularCamPlayBackPanelActivity?) : PlayBackTimebarView.OnBarMoveListener {
        /**
         * A weak reference keeps the time bar from holding the activity alive. Every call checks
         * get(), so events after the activity is collected are dropped.
         */
        private val activityWeak: WeakReference<BinocularCamPlayBackPanelActivity?>? = WeakReference(activity)

        override fun onBarActionDown() {
        }

        override fun onBarMove(screenLeftTime: Long, screenRightTime: Long, currentTime: Long) {
        }

        /**
         * startTime, endTime and currentTime are passed straight to playBackSeek, together with
         * the type and event flag.
         */
        override fun onBarMoveFinish(startTime: Long, endTime: Long, currentTime: Long, type: Long, isEvent: Boolean
        ) {
            if (-1L == startTime && -1L == endTime && -1L == currentTime) {
                // 三个时间都为 -1 时只恢复时间条的数据查询
                activityWeak?.get()?.binding?.ctvPlayback?.setCanQueryData()
            } else {
                // 先检查录制状态，再按拖拽结果播放
                val callback: RecordCallback = object : RecordCallback() {
                    override fun onStop() {
                        activityWeak?.get()?.let {
                            it.mViewModel.playBackSeek(startTime, currentTime, endTime, type, isEvent)
                        }
                    }
                }
                // The seek runs only if the activity still exists and the recording check reports
                // onStop.
                activityWeak?.get()?.checkRecordingAction(callback)
            }
        }
    }
}
