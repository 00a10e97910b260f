/*
 * Shows a device-category picker, with first-level category names in a vertical list on the left
 * and a grid of device entries on the right, both filled through the IDeviceTypeView callbacks of
 * DeviceTypePresenter. onViewCreated binds the views and starts hardware monitoring.
 * onActivityCreated then creates the presenter, its lists and the adapters, and starts the
 * queries. showCategoryLevel1 refills the left list and rebuilds the grid layout, and
 * showCategoryLevel2 replaces the grid items. A Bluetooth banner and tip dialog follow Bluetooth
 * module state changes, and when auto scan is supported both lists follow sticky bar states from
 * AutoScanLiveData.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.bean.StickyBarState
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView
import com.calverex.smart.activator.home.entrance.devicelist.interfaces.IHandClickCallBack
import com.calverex.smart.activator.home.entrance.devicelist.ui.DeviceConfigGuideActivity
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ActivatorAllHandLeftAdapter
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ActivatorAllHandRightAdapter
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.activator.ui.kit.bean.GrideData
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.utils.BLEUtil
import com.calverex.smart.utils.ProgressUtil
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * Fragment that shows the device category list (left categories, right device grid).
 */
class ActivatorDeviceListFragment : Fragment(), IHandClickCallBack, IDeviceTypeView {
    private lateinit var fl_bluetooth: RelativeLayout
    private lateinit var rv_config_all_dms_rv_left: RecyclerView
    private lateinit var rv_config_all_dms_rv_right: RecyclerView
    /**
     * Passed to the left adapter in initAdapter and later cleared and refilled in place by
     * showCategoryLevel1 before notifyDataSetChanged.
     */
    private lateinit var mLevel1Names: ArrayList<String>
    /**
     * Passed to the grid adapter and also read by the span lookup, so position n here must be the
     * same item as grid position n.
     */
    private lateinit var rightDataList: ArrayList<GrideData>
    private lateinit var activatorAllHandLeftAdapter: ActivatorAllHandLeftAdapter
    private lateinit var activatorAllHandRightAdapter: ActivatorAllHandRightAdapter
    /**
     * Created in initData; the safe-call uses mean presenter calls made before then do nothing.
     */
    private var mPresenter: DeviceTypePresenter? = null
    /**
     * True between onResume and onPause, and also set by setUserVisibleHint; showGuideSecond only
     * opens the guide screen while it is true.
     */
    private var isFront: Boolean = false
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * pending posts are dropped on collapse and in onDestroy.
     */
    private val handler = Handler()
    /**
     * Starts Expanded and changes only on AutoScanLiveData events with behaveType 1, so repeated
     * states can be skipped by comparison.
     */
    private var mStickyBarState: StickyBarState = StickyBarState.Expanded
    /**
     * Created on the first banner tap and reused afterwards; null until then.
     */
    private var blueDialog: DialogBleTip? = null
    /**
     * Ignores every module type except the Bluetooth one, then refreshes the open dialog and the
     * banner; it is unregistered in onDestroy.
     */
    private val mBluetoothStateListener = object : HardwareModuleStateListener {
        override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
            // 101: bluetooth module
            if (state.moduleType != 101) {
                return
            }

            logd("onHardwareModuleStateChanged, bluetooth module: $state")
            checkBlueDialog()
            updateBluetoothView()
        }

    }

    companion object {
        const val TAG = "ActivatorDeviceListFragment"
    }

    /**
     * 回到前台或蓝牙状态变化时，检查一下蓝牙状态
     */
    private fun checkBlueDialog() {
        // Acts only while the dialog is on screen, so a hidden or never-created dialog is left
        // alone; closing needs both BLE support and BLE enabled.
        if (blueDialog?.isShowing == true) {
            //蓝牙已可用时关闭弹框
            if (PermissionUtil.isBleSupported(requireActivity())
                && BLEUtil.checkBLEEnabled(requireActivity())
            ) {
                blueDialog?.dismiss()
            } else {
                //更新弹框内化蓝牙状态
                blueDialog?.updateBlueState()
            }
        }
    }

    /**
     * Builds a new grid layout manager whose column count fits the available width, and counts the
     * left column's width only when that column is visible.
     */
    private fun generateRightGridView(
        isBigCard: Boolean = false,
        isInVisibleLeftView: Boolean
    ) {
        val size = ActivatorLargeScreenWrapper.getActivitySafeSize(this.requireView().context)
        val cardWidth: Double = (if (isBigCard) 120.dp() else 100.dp()).toDouble()
        val leftWidth = 107.dp()
        val finalWidth = if (isInVisibleLeftView) size[0] else size[0] - leftWidth
        // For example, a width of 1000 px and 300 px cards gives 3.33, which rounds to 3 columns,
        // and 1000 / 400 = 2.5 rounds up to 3; a width narrower than half a card rounds to 0, and
        // the floor of 1 keeps GridLayoutManager from rejecting it.
        val roundToInt = (finalWidth / cardWidth).roundToInt().coerceAtLeast(1)
        val spanCount = roundToInt
        "spanCount = $spanCount".logi()
        val gridLayoutManager =
            GridLayoutManager(this.context, roundToInt, RecyclerView.VERTICAL, false)
        // Header rows take the whole row and other items take one cell; spanCount is captured
        // here, so a later width change needs a new layout manager.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 0 is a header spanning the whole row
                if (rightDataList[position].viewType == 0) {
                    return spanCount
                } else {
                    return 1
                }
            }
        }
        gridLayoutManager.isSmoothScrollbarEnabled = true
        gridLayoutManager.isAutoMeasureEnabled = true
        rv_config_all_dms_rv_right.layoutManager = gridLayoutManager
        rv_config_all_dms_rv_right.setHasFixedSize(true)
    }

    /**
     * Both adapters get this fragment as their click callback, so taps arrive in leftClick and
     * rightClick.
     */
    private fun initAdapter() {
        activatorAllHandLeftAdapter =
            ActivatorAllHandLeftAdapter(this.context, mLevel1Names, this)
        this.rv_config_all_dms_rv_left.adapter = activatorAllHandLeftAdapter
        activatorAllHandRightAdapter =
            ActivatorAllHandRightAdapter(this.context, rightDataList, this)
        this.rv_config_all_dms_rv_right.adapter = activatorAllHandRightAdapter
    }

    private fun initBleObserve() {
        HardwareModuleStateManager.registerModuleStateCallback(mBluetoothStateListener)
    }

    /**
     * The two lists must exist before initAdapter, which onActivityCreated calls right after this;
     * initScollTopObserve uses viewLifecycleOwner, which is available because the view was created
     * earlier.
     */
    private fun initData() {
        mPresenter = DeviceTypePresenter(requireActivity(), this)
        mLevel1Names = ArrayList()
        rightDataList = ArrayList()
        mPresenter?.queryDefaultShowData()
        mPresenter?.judgeConfigGuideSecond()
        initBleObserve()
        initScollTopObserve()
    }

    private fun initObserver() {
        // The manager is started before the Bluetooth listener is registered with it.
        HardwareModuleStateManager.initializeAndStart(requireContext())
        HardwareModuleStateManager.registerModuleStateCallback(mBluetoothStateListener)
    }

    /**
     * 监听吸顶栏状态变化，更新列表的嵌套滑动
     */
    private fun initScollTopObserve() {
        // With auto scan unsupported nothing is observed and the lists keep their default
        // nested-scrolling settings.
        if (ActivatorStateFromConstant.isSupportAutoScan) {
            if (mStickyBarState == StickyBarState.Collapsed) {
                //收缩状态下保持当前的滑动设置
            } else if (mStickyBarState == StickyBarState.Expanded) {
                rv_config_all_dms_rv_left.isNestedScrollingEnabled = true
                rv_config_all_dms_rv_right.isNestedScrollingEnabled = true
            }

            // Bound to the view's lifecycle, so updates stop once the view is destroyed. Events of
            // other types, null states and states equal to the current one are ignored.
            AutoScanLiveData.observe(this.viewLifecycleOwner) {
                it?.let {
                    // 1: sticky bar state change
                    if (it.behaveType != 1) return@let
                    val stickyBarState = it.stickyState ?: return@let
                    if (mStickyBarState == stickyBarState) return@let
                    mStickyBarState = stickyBarState
                    if (stickyBarState == StickyBarState.Collapsed) {
                        // Earlier pending posts are cleared first, so at most one delayed task
                        // from this path is queued.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                        }, 800L)
                    } else if (stickyBarState == StickyBarState.Expanded) {
                        rv_config_all_dms_rv_left.isNestedScrollingEnabled = true
                        rv_config_all_dms_rv_right.isNestedScrollingEnabled = true
                    }
                }
            }
        }
    }

    /**
     * The left list's layout manager is kept in a field because moveToCenter reads the first
     * visible position from it. The banner's visibility is set once here, then again on resume
     * checks and module changes.
     */
    private fun initWidget(view: View) {
        fl_bluetooth = view.findViewById(R.id.fl_bluetooth)
        rv_config_all_dms_rv_left = view.findViewById(R.id.rv_config_all_dms_rv_left)
        rv_config_all_dms_rv_right = view.findViewById(R.id.rv_config_all_dms_rv_right)
        linearLayoutManager = LinearLayoutManager(this.context)
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        rv_config_all_dms_rv_left.layoutManager = linearLayoutManager
        rv_config_all_dms_rv_left.setHasFixedSize(true)
        fl_bluetooth.setOnClickListener {
            showBlueDialog()
        }
        updateBluetoothView()
    }

    /**
     * The banner stays hidden when auto scan is supported, when Bluetooth support is off, or when
     * BLE is supported and Bluetooth is on. Otherwise it is shown with an elevation of 20.
     */
    fun updateBluetoothView() {
        if (ActivatorStateFromConstant.isSupportAutoScan) {
            fl_bluetooth.visibility = View.GONE
            return
        }
        if (!ActivatorStateFromConstant.isSupportBluetooth) {
            fl_bluetooth.visibility = View.GONE
            return
        }
        if (PermissionUtil.isBleSupported(requireActivity())
            && BluetoothUtils.isBluetoothEnabled()
        ) {
            fl_bluetooth.visibility = View.GONE
        } else {
            fl_bluetooth.visibility = View.VISIBLE
            fl_bluetooth.elevation = 20.toFloat()
        }
    }

    /**
     * 点击左侧目录，让当前选中的目录居中
     */
    private fun moveToCenter(position: Int) {
        // Child views are indexed from the first visible row: if row 3 is first and row 5 was
        // tapped, child 2 is used. If its top is 400 in a list 600 high, the offset is 400 - 300 =
        // 100, which scrolls until that row's top sits at mid-height.
        val postion = position
        val firstItem = linearLayoutManager.findFirstVisibleItemPosition()
        val view = rv_config_all_dms_rv_left.getChildAt(postion - firstItem)
        val childTop: Int = view.top // 子view的顶部
        val parentHeight = rv_config_all_dms_rv_left.height // RecyclerView的高度
        val offset = childTop - parentHeight / 2
        rv_config_all_dms_rv_left.smoothScrollBy(0, offset)
    }

    /**
     * Shows the dialog if it is hidden, and always refreshes its Bluetooth state, even when it was
     * already open.
     */
    private fun showBlueDialog() {
        if (null == blueDialog) {
            blueDialog = DialogBleTip(requireActivity())
        }
        if (blueDialog?.isShowing == false) {
            blueDialog?.show()
        }
        blueDialog?.updateBlueState()
    }

    /**
     * Hides any loading spinner first, so the error tip is not left behind a spinner that never
     * ends.
     */
    override fun getErrMsg(errCode: String?, errMsg: String?) {
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading()
        }
        NetworkErrorHandler.showErrorTip(activity, errCode, errMsg)
    }

    /**
     * Highlights, scrolls and then queries, so the left list reflects the tap before the grid data
     * changes.
     */
    override fun leftClick(position: Int) {
        activatorAllHandLeftAdapter.setCheckedPosition(position)
        moveToCenter(position)
        mPresenter?.queryCategoryLevel2Data(position)
    }

    /**
     * Runs after onViewCreated, so the views the adapters attach to are already bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container supplies layout params, and attachToRoot is false because the fragment
        // manager adds the view itself.
        return LayoutInflater.from(this.context)
            .inflate(R.layout.activator_fragment_device_list, container, false)
    }

    /**
     * Removes the listener, drops pending handler posts and releases the presenter before the
     * fragment goes away.
     */
    override fun onDestroy() {
        HardwareModuleStateManager.unregisterModuleStateCallback(mBluetoothStateListener)
        handler?.removeCallbacksAndMessages(null)
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isFront = false
    }

    override fun onResume() {
        super.onResume()
        isFront = true
        // Bluetooth may have changed while the fragment was in the background, so an open dialog
        // is rechecked here.
        checkBlueDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidget(view)
        initObserver()
    }

    override fun rightClick(
        bean: CategoryLevelThirdBean?,
        bizType: Int,
        bizValue: String?
    ) {
        mPresenter?.gotoConfigTipsView(bean, bizType, bizValue)
    }

    /**
     * Before the fragment is added, visibility hints are ignored and isFront keeps its value.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // 先判断fragment是否已加载
        if (!isAdded) {
            return
        }
        this.isFront = isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * A null nameList leaves the left list untouched but still applies the card settings and
     * rebuilds the grid. For example, names ["All"] with type 1 and code "all_type" hide the left
     * list, and the grid then uses the full width.
     */
    override fun showCategoryLevel1(
        nameList: List<String>?,
        codeList: List<String>?,
        typeList: List<Int>?,
        isShowBackground: Boolean,
        isBigCard: Boolean
    ) {
        nameList?.let {
            mLevel1Names.clear()
            mLevel1Names.addAll(it)
            when (mLevel1Names.size) {
                0 -> {
                    rv_config_all_dms_rv_left.visibility = View.GONE
                }
                1 -> {
                    val gridType: Int? = typeList?.get(0)
                    val gridTyCodepe: String? = codeList?.get(0)
                    if (gridType == 1 && TextUtils.equals(gridTyCodepe, "all_type")) {
                        //当个重置的 all_type 的类别的话，([ALL]所有类别(才会在一级类别展示)) 那么我们直接隐藏掉左侧栏目的选项
                        rv_config_all_dms_rv_left.visibility = View.GONE
                    } else {
                        rv_config_all_dms_rv_left.visibility = View.VISIBLE
                        activatorAllHandLeftAdapter.notifyDataSetChanged()
                    }
                }
                else -> {
                    rv_config_all_dms_rv_left.visibility = View.VISIBLE
                    activatorAllHandLeftAdapter.notifyDataSetChanged()
                }
            }
        }
        // Card settings are applied before the grid is rebuilt, and the grid's width depends on
        // the left list's visibility as just set above.
        activatorAllHandRightAdapter.setItemConfig(isShowBackground, isBigCard)
        // The grid uses full width whenever the left column is hidden.
        generateRightGridView(isBigCard, rv_config_all_dms_rv_left.visibility == View.GONE)
    }

    override fun showCategoryLevel2(gridDataList: List<GrideData>?) {
        // Replaces every grid item in place; the span lookup reads this same list, so headers are
        // resolved from the new contents.
        rightDataList.clear()
        rightDataList.addAll(gridDataList!!)
        activatorAllHandRightAdapter.notifyDataSetChanged()
    }

    /**
     * Returns early and logs the reason when the activity is gone, the bean or its lead list is
     * null, or the fragment is not in front.
     */
    override fun showGuideSecond(thingGuideInfoBean: ThingGuideInfoBean?) {
        if (activity == null
            || null == thingGuideInfoBean
            || null == thingGuideInfoBean.activatorLeadList
            || !isFront
        ) {
            "$activity , thingGuideInfoBean = $thingGuideInfoBean , isFront = $isFront".logi("deviceGuideDialog")
            return
        }
        // The bean is serialized to a JSON string with fastjson and passed under the "guide_data"
        // extra to DeviceConfigGuideActivity.
        val stringText = JSON.toJSONString(thingGuideInfoBean)
        val intent = Intent(activity, DeviceConfigGuideActivity::class.java)
        intent.putExtra(
            "guide_data", stringText
        )
        this.requireActivity().startActivity(intent)
    }
}
