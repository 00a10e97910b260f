/*
 * Connects the cloud playback screen's lists to the presenter: a horizontal day list, a vertical
 * event list, a grouped card grid, the empty-state views and the time bar frame. The constructor
 * opens the "cloud" preferences and looks up the views. init must run before the update methods,
 * because all three adapters stay null until then and the calls on them are skipped through ?. . A
 * tap on a day, an event or a card is wrapped in a RecordCallback subclass and handed to the
 * activity's checkRecordingAction, and its onStop asks the presenter to switch day or play a
 * range. A persisted flag chooses between the collapsed style, where the time bar is shown, and
 * the expanded card style; the toggle button and init set the adapter's isRecyclerHide and the
 * time bar frame together.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.camera.base.adapter.group.adapter.GroupedRecyclerViewAdapter
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.adapter.group.holder.BaseViewHolder
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CenterLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CloudDayListAdapter
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.TimeRangeGroupLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.TimeRangeGroupListAdapter
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.TimeRangeListAdapter
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean

class CloudRecyclerViewAssist(
    private val activity: CameraCloudActivity,
    private val presenter: ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel?>
) {
    private var cloudDayListAdapter: CloudDayListAdapter? = null
    private var mTimeRangeEmptyLL: LinearLayout? = null
    private var mTimeRangeEmptyIV: ImageView? = null
    private var mTimeRangeAdapter: TimeRangeListAdapter? = null
    private var mTimeRangeEmptyTV: TextView? = null
    private var mTimeRangeListView: RecyclerView? = null
    private var mTimeRangeGroupListView: RecyclerView? = null
    private var mDayListView: RecyclerView? = null
    private var timeRangeGroupListAdapter: TimeRangeGroupListAdapter? = null
    /**
     * Toggle button between the collapsed and expanded styles.
     */
    private var recyclerState: ImageView? = null
    private var mTimeBarViewFl: FrameLayout? = null
    private var mTimerBarView: CloudTimebarView? = null
    /**
     * Preferences file "cloud"; the only key used here is "cloud_panel_grid", where true means the
     * expanded card style.
     */
    private var sharedPreferencesUtil: SharedPreferencesUtil? = null

    init {
        // Created before findView, because the toggle handler registered there writes through it.
        sharedPreferencesUtil = SharedPreferencesUtil(activity, "cloud")
        findView()
    }

    private fun findView() {
        mTimeRangeEmptyLL = activity.findViewById(R.id.ll_cloud_record_empty)
        mTimeRangeEmptyIV = activity.findViewById(R.id.iv_cloud_record_empty)
        mTimeRangeEmptyTV = activity.findViewById(R.id.tv_cloud_record_empty)
        mTimeRangeListView = activity.findViewById(R.id.rv_cloud_record_list)
        mTimeRangeGroupListView = activity.findViewById(R.id.rv_cloud_record_group_list)
        mDayListView = activity.findViewById(R.id.rv_day_list)
        recyclerState = activity.findViewById(R.id.recycler_state)
        mTimeBarViewFl = activity.findViewById(R.id.camera_cloud_time_fl)
        mTimerBarView = activity.findViewById(R.id.camera_cloud_time_bar)
        // The toggle starts hidden, and nothing in this class makes it visible again.
        recyclerState?.visibility = View.GONE
        recyclerState?.let { imageView->
            RXClickUtils.clickView(imageView) {
                // 判断是否已经展示了时间轴 - 折叠样式
                timeRangeGroupListAdapter?.let {
                    // isRecyclerHide true means collapsed, so a tap expands to cards, stores true,
                    // hides the time bar frame and shows the grid icon; the other branch reverses
                    // each step and stores false. Before init the group adapter is null and the
                    // tap does nothing.
                    if (it.isRecyclerHide()) {
                        // 展开
                        recyclerState?.setImageResource(R.drawable.camera_cloud_recycle_grid_icon)
                        timeRangeGroupListAdapter?.setRecyclerHide(false)
                        setRangListType(true)
                        mTimeBarViewFl?.visibility = View.GONE
                    } else {
                        recyclerState?.setImageResource(R.drawable.camera_cloud_recycle_linear_icon)
                        timeRangeGroupListAdapter?.setRecyclerHide(true)
                        setRangListType(false)
                        mTimeBarViewFl?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun isGridCardType(): Boolean {
        // Defaults to false, so a first visit, or a null preferences util, gives the collapsed
        // style with the time bar.
        return sharedPreferencesUtil?.getBooleanValue("cloud_panel_grid", false) ?: false
    }

    private fun setRangListType(groupShow: Boolean) {
        sharedPreferencesUtil?.putBooleanValue("cloud_panel_grid", groupShow)
    }

    fun hideRangeListView(hide: Boolean) {
        if (hide) {
            mTimeRangeListView?.visibility = View.GONE
        } else {
            mTimeRangeListView?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the three lists and their adapters and restores the saved style; call it once after
     * construction and before any update method.
     */
    fun init(mDevId: String?, screenWidth: Int) {
        val layoutManager: LinearLayoutManager = CenterLayoutManager(activity, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        mTimeRangeListView?.layoutManager = layoutManager
        mTimeRangeAdapter = TimeRangeListAdapter(activity, mTimeRangeListView, mDevId, mOnTimeRangeClickListener)
        // The device's flip type is passed to the event adapter along with the device id.
        val flipType = FlipUtils.getDeviceFlipType(mDevId)
        mTimeRangeAdapter?.setFlipType(flipType)
        mTimeRangeListView?.adapter = mTimeRangeAdapter
        timeRangeGroupListAdapter = TimeRangeGroupListAdapter(activity, mTimeRangeGroupListView, screenWidth, mDevId)
        val manager = TimeRangeGroupLayoutManager(activity, 3, timeRangeGroupListAdapter)
        mTimeRangeGroupListView?.layoutManager = manager
        mTimeRangeGroupListView?.adapter = timeRangeGroupListAdapter
        timeRangeGroupListAdapter?.setChildClickListener(object : TimeRangeGroupListAdapter.ChildClickListener<TimeRangeBean> {
            override fun onChildClick(
                adapter: GroupedRecyclerViewAdapter?,
                holder: BaseViewHolder?,
                groupPosition: Int,
                childPosition: Int,
                childBean: TimeRangeBean?
            ) {
                // A card tap is ignored while the time bar is in area-selection mode; unlike the
                // day and event taps, a null time bar does not block it.
                if (mTimerBarView != null && mTimerBarView?.isSelectTimeArea!!) {
                    return
                }
                val cloudBean = childBean
                // Group and child positions travel with the action so the grid can scroll to the
                // card once onStop runs.
                activity.checkRecordingAction(ChildRecordingAction(cloudBean, groupPosition, childPosition))
            }
        })
        val dayLayoutManager = LinearLayoutManager(activity)
        dayLayoutManager.orientation = RecyclerView.HORIZONTAL
        mDayListView?.layoutManager = dayLayoutManager
        mDayListView?.contentDescription = "thing_ipc_cloud_date"
        // s is the tapped day; the tap is dropped when the time bar is missing or is selecting an
        // area.
        cloudDayListAdapter = CloudDayListAdapter(activity) { s ->
            if (mTimerBarView == null || mTimerBarView?.isSelectTimeArea!!) {
                return@CloudDayListAdapter
            }
            activity.checkRecordingAction(DayRecordingAction(s))
        }
        mDayListView?.adapter = cloudDayListAdapter

        /** 是否是卡片样式 **/
        if (isGridCardType()) {
            // Restores the saved style the same way the toggle does, but does not write the
            // preference back.
            timeRangeGroupListAdapter?.setRecyclerHide(false)
            mTimeBarViewFl?.visibility = View.GONE
            recyclerState?.setImageResource(R.drawable.camera_cloud_recycle_grid_icon)
        } else {
            timeRangeGroupListAdapter?.setRecyclerHide(true)
            mTimeBarViewFl?.visibility = View.VISIBLE
            recyclerState?.setImageResource(R.drawable.camera_cloud_recycle_linear_icon)
        }
    }

    fun listDataEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            mTimeRangeEmptyLL?.visibility = View.VISIBLE
            // AI devices get their own image and text; a null config bean counts as non-AI because
            // of the == true comparison.
            if (presenter.getAIDetectConfigBean()?.isAiDevice == true) {
                mTimeRangeEmptyIV?.setImageResource(R.drawable.cam_aicloud_no_data)
                mTimeRangeEmptyTV?.setText(R.string.ipc_ai_cloud_empty_des)
            } else {
                mTimeRangeEmptyTV?.setText(R.string.ipc_cloud_empty_event_des)
                mTimeRangeEmptyIV?.setImageResource(R.drawable.cam_cloud_no_data)
            }
            // The event list is hidden and the adapter is forced to collapsed, but the icon, time
            // bar frame and saved preference are left as they were. The next toggle tap reads the
            // adapter state, so it expands.
            hideRangeListView(true)
            // 无录像展示保持折叠样式
            timeRangeGroupListAdapter?.setRecyclerHide(true)
        } else {
            mTimeRangeEmptyLL?.visibility = View.GONE
        }
    }

    /**
     * Portrait shows the date and event lists; landscape hides both and may show the time bar
     * instead.
     */
    fun screenChange(isPortrait: Boolean) {
        if (isPortrait) {
            // 非全屏判断折叠样式是否展开
            mDayListView?.visibility = View.VISIBLE
            hideRangeListView(false)
            // Before init isHide is null and the time bar is left alone; in portrait, the expanded
            // style only hides the frame and never shows it.
            val isHide = timeRangeGroupListAdapter?.isRecyclerHide
            isHide?.let {
                if (!isHide) {
                    mTimeBarViewFl?.visibility = View.GONE
                }
            }
        } else {
            // 全屏先隐藏日期，再判断时间标尺是否展示
            mDayListView?.visibility = View.GONE
            val isHide = timeRangeGroupListAdapter?.isRecyclerHide
            isHide?.let {
                // In landscape the expanded style brings the time bar frame back, so the time bar
                // is available even with cards chosen.
                if (!isHide) {
                    mTimeBarViewFl!!.visibility = View.VISIBLE
                }
            }
            hideRangeListView(true)
        }
    }

    fun scrollSelectedPotion(timestamp: Long) {
        // Integer division by 1000 drops the last three digits, e.g. 5_432_100 becomes 5_432.
        // updateTimeRangeList passes its timestamp to the same adapter methods without dividing.
        mTimeRangeAdapter?.scrollSelectedPotion(timestamp / 1000)
        timeRangeGroupListAdapter?.scrollSelectedPotion(timestamp / 1000)
    }

    fun setSelectDayView(position: Int) {
        mDayListView?.scrollToPosition(position)
    }

    fun setTimeBarViewVisibility(visibility: Int) {
        // Callers can change the time bar frame only in the expanded style; when collapsed, or
        // before init, the call does nothing.
        val isHide = timeRangeGroupListAdapter?.isRecyclerHide
        isHide?.let {
            if (!isHide) {
                mTimeBarViewFl?.visibility = visibility
            }
        }
    }

    /**
     * Property initializers run in textual order after the init block, so this is still null
     * during construction; only init reads it, and init runs later.
     */
    private val mOnTimeRangeClickListener = TimeRangeListAdapter.OnItemClickListener { bean: TimeRangeBean?, position: Int ->
        if (mTimerBarView == null || mTimerBarView?.isSelectTimeArea!!) {
            return@OnItemClickListener
        }
        activity.checkRecordingAction(TimeRangeRecordingAction( bean, position))
    }

    fun updateDayListView(selectedPosition: Int, cloudDayBeans: List<CloudDayBean?>?) {
        // A negative position only refreshes the data without scrolling; the scroll is issued
        // before updateData.
        if (selectedPosition >= 0) {
            setSelectDayView(selectedPosition)
        }
        cloudDayListAdapter?.updateData(cloudDayBeans)
    }

    fun updateTimeRangeList(
        timeRangeBeans: List<TimeRangeBean?>?,
        timeRangeGroupBeans: List<CloudTimeRangeGroupBean?>?,
        currentTimeStamp: Long,
        mEncryptKey: String?
    ) {
        // The event list is made visible again, since listDataEmpty and landscape mode hide it.
        hideRangeListView(false)
        // The selected AI codes are handed over before the new data, and each scroll runs after
        // its adapter's update.
        mTimeRangeAdapter?.setSelectedAICodes(presenter.getSelectedAiCodes())
        mTimeRangeAdapter?.updateData(timeRangeBeans, mEncryptKey)
        mTimeRangeAdapter?.scrollSelectedPotion(currentTimeStamp)
        // group data
        timeRangeGroupListAdapter?.update(timeRangeGroupBeans, mEncryptKey)
        timeRangeGroupListAdapter?.scrollSelectedPotion(currentTimeStamp)
    }

    /** A tap on a day, a listed event or a card acts once a running recording may stop. */
    private inner class DayRecordingAction(private val day: CloudDayBean?) : RecordCallback() {
        override fun onStop() {
            presenter.selectCloudDay(day)
        }
    }

    private inner class TimeRangeRecordingAction(private val bean: TimeRangeBean?, private val position: Int) : RecordCallback() {
        /**
         * Plays the tapped event and then smoothly scrolls the event list to that row.
         */
        override fun onStop() {
            presenter.playByTimeRangeData(bean)
            mTimeRangeListView?.smoothScrollToPosition(position)
        }
    }

    private inner class ChildRecordingAction(private val bean: TimeRangeBean?, private val groupPosition: Int, private val childPosition: Int) : RecordCallback() {
        override fun onStop() {
            presenter.playByTimeRangeData(bean)
            // getPositionForChild turns the group and child pair into a flat adapter position;
            // with a null adapter, playback still starts but no scroll happens.
            timeRangeGroupListAdapter?.let { mTimeRangeGroupListView?.scrollToPosition(it.getPositionForChild(groupPosition, childPosition)) }
        }
    }
}
