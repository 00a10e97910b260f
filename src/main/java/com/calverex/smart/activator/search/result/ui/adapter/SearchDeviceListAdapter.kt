/*
 * Drives a RecyclerView of discovered devices whose rows are of three kinds: a search header, a
 * success header and device rows. They all live in mDataList, where list position equals adapter
 * position. The public methods edit that list or the state of its beans and then send matching
 * notify calls. The bind methods read the scanning and show-all flags and work out each header's
 * counts from the list at bind time, so a header only shows new counts once it is rebound. User
 * actions on rows and headers are passed to the OnDeviceItemListener given through
 * setOnDeviceItemListener; while none is set they are dropped.
 */
package com.calverex.smart.activator.search.result.ui.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceBinding
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceNormalTitleBinding
import com.calverex.smart.activator.search.result.databinding.ActivatorItemDeviceSuccessTitleBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.view.ThingDeviceStateView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.ui.kit.ActivatorExtraFeatureManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.setRichTextClick
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * 搜索设备列表适配器
 * 
 */
class SearchDeviceListAdapter(private val fragment: Fragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every callback goes through a safe call, so with no listener set, clicks and timeouts do
     * nothing.
     */
    private var mDeviceItemListener: OnDeviceItemListener? = null
    /**
     * Holds header rows and device rows mixed in display order; index i here is adapter position
     * i, so edits from outside must be followed by the matching notify call.
     */
    var mDataList = mutableListOf<ThingDisplayActiveBean>()

    private var isShowAllActive: Boolean = false  // 显示全部按钮
    private var isScannning: Boolean = false  // 是否正在扫描中
    /**
     * Set to true once, when the first non-failed device is added; nothing in this class sets it
     * back to false, so the search header is added at most once by addData.
     */
    private var isShowNormalTitle: Boolean = false
    /**
     * Read with requireContext at construction, so the adapter must be created while the fragment
     * is attached, or requireContext throws IllegalStateException.
     */
    var mContext: Context = fragment.requireContext()

    /**
     * Worked out once, at the first device-row bind; later changes to the config or feature flags
     * are not seen by this adapter.
     */
    private val isShowEditBtn by lazy {
        isShowEdit()
    }

    // 用以将事件分发给 mainloop
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Matches by uniqueId and returns the first hit, or -1. This differs from indexOf, which other
     * methods use and which relies on the bean's equals.
     */
    private fun getPositionInList(itemBean: ThingDisplayActiveBean): Int {
        mDataList.forEachIndexed { index, item ->
            if (itemBean.uniqueId == item.uniqueId) {
                return index
            }
        }
        return -1
    }

    /**
     * Counts beans flagged isActiveSuccess; the success header shows this number.
     */
    private fun getSuccessDeviceItem(): Int {
        val successList = mDataList.filter {
            it.isActiveSuccess
        }.toList()
        return successList.size
    }

    /**
     * 是否展示编辑按钮
     */
    private fun isShowEdit(): Boolean {
        // The pack config value wins, and the bundled boolean resource is only the default when
        // the key is missing.
        val switch = PackConfig.getBoolean(
            "is_pair_device_edit_enable",
            mContext.resources.getBoolean(R.bool.is_pair_device_edit_enable)
        )
        // The edit button needs the config switch plus at least one of the two feature toggles.
        if (switch) {
            val editToggle = ActivatorExtraFeatureManager.enableDeviceNameEdit
            return editToggle || ActivatorExtraFeatureManager.supportSubRelationEdit
        }
        return false
    }

    /**
     * 设置某个或某些的item正在进行激活
     * timeOut -> 激活超时时长
     */
    fun startItemProgress(deviceList: List<ThingDisplayActiveBean>, timeOut: Int) {
        // intersect keeps the elements of mDataList that equal a bean in deviceList, so the
        // adapter's own instances are changed, not the passed ones. indexOf then finds each one by
        // equals.
        mDataList.intersect(deviceList).forEach { itemBean ->
            itemBean.deviceState = ThingDeviceStateEnum.DEVICE_PROCESSING_STATE
            itemBean.timeOut = timeOut
            notifyItemChanged(mDataList.indexOf(itemBean))
        }
    }

    /**
     * 刷新某个item的显示
     */
    fun itemInfoChanged(activeBean: ThingDisplayActiveBean) {
        // Looks the bean up by equals, not by uniqueId as updateDeviceInfo does.
        notifyItemChanged(mDataList.indexOf(activeBean))
    }

    /**
     * 扫描状态改变
     */
    fun scanStateChanged(isScaning: Boolean) {
        // Rebinding the search header is what starts or hides its loading animation and changes
        // whether it shows.
        isScannning = isScaning
        refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
    }

    /**
     * 更新设备信息
     */
    fun updateDeviceInfo(activeBean: ThingDisplayActiveBean) {
        d("updateDeviceInfo ----- , $activeBean")
        // Matching is by uniqueId, so a new bean object with the same id replaces the old entry.
        val index = getPositionInList(activeBean)
        if (index == -1) {
            return
        }
        // No notify call is made here, so the row keeps its old look until it is rebound, for
        // example through itemInfoChanged.
        mDataList[index] = activeBean
    }

    /**
     * 需要激活的其中一个成功了, 将其改到已成功激活标题下面第一个item
     */
    fun successItem(activeBean: ThingDisplayActiveBean) {
        val index = getPositionInList(activeBean)
        // Skips a bean already at a position above 0 and already successful. A match at index 0,
        // or not found (-1), goes on.
        if (index > 0 && activeBean.isActiveSuccess) {
            i("${activeBean.deviceName} is successed!")
            return
        }
        // Changes the passed bean itself; it is this object that gets reinserted below.
        activeBean.deviceState = ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
        logi("successItem ---- ,$index")
        // Removes the row from its current place before it is put back under the success header.
        if (index >= 0) {
            mDataList.removeAt(index)
            notifyItemRemoved(index)
        }
        // Adds the success header at the top only if row 0 isn't one already. If the list is empty
        // after the removal, no header is added and the bean is not reinserted.
        if (mDataList.isNotEmpty()) {
            // 防止重复添加已成功的title
            if (mDataList[0].deviceItemType !=
                ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
            ) {
                mDataList.add(
                    0,
                    ThingDisplayActiveBean(ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE)
                )
                // A full refresh is used because inserting at 0 moves every row down.
                notifyDataSetChanged()
            }
        }
        if (mDataList.isNotEmpty()) {
            // The newest success goes directly under the header. Example: [Normal, A, B], A
            // succeeds: [Normal, B], then [Success, Normal, B], then [Success, A, Normal, B]. When
            // B then succeeds, the result is [Success, B, A, Normal].
            mDataList.add(1, activeBean)
            notifyItemInserted(1)
        }
        // 全部激活,需要变更主标题的数量
        refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
        // 刷新已成功标题
        refreshTitle(ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE)
    }

    /**
     * 添加列表
     */
    fun addData(activeBean: ThingDisplayActiveBean) {
        // Duplicate check by uniqueId; a repeat is logged and not added.
        for (item in mDataList) {
            if (activeBean.uniqueId == item.uniqueId) {
                d("same device add in list , ${activeBean.deviceName}")
                return
            }
        }
        // A failed device does not create the search header. The header is appended at the current
        // end, so failed devices added before it stay above it.
        if (!isShowNormalTitle && activeBean.deviceState != ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
            isShowNormalTitle = true
            mDataList.add(ThingDisplayActiveBean(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE))
            notifyItemInserted(mDataList.size - 1)
        }
        mDataList.add(activeBean)
        // New devices always go to the end of the list, after any header.
        notifyItemInserted(mDataList.size - 1)
        // Rebinds the search header so its count includes the new device.
        refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
    }

    /**
     * 成功的item 直接显示
     */
    fun successItemDirect(deviceList: List<ThingDisplayActiveBean>) {
        // Puts a success header at 0 without checking for one already there. The devices are
        // appended at the end, not directly after the header. Example: [Normal, A] with [X, Y]
        // becomes [Success, Normal, A, X, Y].
        mDataList.add(
            0,
            ThingDisplayActiveBean(ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE)
        )
        notifyItemInserted(0)
        // Only the header insert was announced; the full refresh afterwards also covers the
        // appended rows and the header text.
        mDataList.addAll(deviceList)
        // 需要刷新 已选设备 标题内容
        notifyDataSetChanged()
    }

    /**
     * 批量设置设备状态
     */
    fun changeItemToState(deviceList: List<ThingDisplayActiveBean>, state: ThingDeviceStateEnum) {
        // An empty deviceList changes nothing and sends no notifications.
        if (deviceList.isNotEmpty()) {
            val intersect = mDataList.intersect(deviceList)
            intersect.forEach { item ->
                i("adapter ----- ${item.deviceName},${item.uniqueId},$state,${item.deviceState}")
                // Only beans whose state really changes are redrawn. The state is written at once
                // on the calling thread.
                if (item.deviceState != state) {
                    item.deviceState = state
                    // The notify runs on the main looper, and indexOf is looked up when the posted
                    // block runs, so it uses the list as it is then.
                    handler.post {
                        logi("changeItemToState --- : handler ---")
                        notifyItemChanged(mDataList.indexOf(item))
                    }
                }
            }
            // A failed device leaves the search header's count, so that header is rebound and then
            // the whole list refreshed.
            if (state == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
                // 更新显示标题上的设备个数
                refreshTitle(ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE)
                notifyDataSetChanged()
            }
        }
    }


    /**
     * 刷新标题显示内容
     */
    private fun refreshTitle(itemType: ThingDisplayActiveBean.DeviceItemType) {
        // Only the first row of that type is notified; return leaves refreshTitle itself, since
        // forEachIndexed is inline.
        mDataList.forEachIndexed { index, itemBean ->
            if (itemBean.deviceItemType == itemType) {
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * 己添加设备个数
     */
    fun getAllDataSize(): Int {
        // Counts device rows only, leaving out both header types; failed devices are included.
        val dataList = mDataList.filter {
            it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE &&
                    it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
        }
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The row's enum value gives the view type; onCreateViewHolder maps it back to a layout.
        return mDataList[position].deviceItemType.itemType
    }

    /**
     * 是否显示 全部激活 标题按钮
     */
    fun isShowAllActiveBtn(showBtn: Boolean) {
        // Only stores the flag. The button shows or hides the next time the search header is
        // bound.
        isShowAllActive = showBtn
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = mDataList[position]
        // A view type matching none of the three branches is not bound here.
        when (getItemViewType(position)) {
            ThingDisplayActiveBean.DeviceItemType.NORMAL_ITEM_TYPE.itemType -> {
                onBindNormalStatus(holder = holder as DeviceItemViewHolder, itemData = itemData)
            }

            ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE.itemType -> {
                onBindSuccessTitleView(holder as SuccessTitleItemViewHolder)
            }

            ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE.itemType -> {
                onBindNormalTitleView(holder = holder as NormalTitleItemViewHolder)
            }
        }
    }

    /**
     * 普通设备
     */
    private fun onBindNormalStatus(holder: DeviceItemViewHolder, itemData: ThingDisplayActiveBean) {
        // A null or empty icon uses the bundled drawable; otherwise the string is loaded as a URI
        // by the drawee view.
        if (TextUtils.isEmpty(itemData.deviceIcon)) {
            holder.ivIcon.setImageResource(R.drawable.activator_bluetooth_device_icon)
        } else {
            holder.ivIcon.setImageURI(itemData.deviceIcon)
        }

        //设备名称
        if (TextUtils.isEmpty(itemData.deviceName)) {
            // A nameless device shows the generic new-device text.
            holder.tvDeviceName.text = getString(R.string.config_new_device)
        } else {
            holder.tvDeviceName.text = itemData.deviceName
        }

        //设备房间信息
        if (!TextUtils.isEmpty(itemData.deviceRoomName)) {
            // The room line takes up space only when a room name exists.
            holder.tvRoomName.text = itemData.deviceRoomName
            holder.tvRoomName.visibility = View.VISIBLE
        } else {
            holder.tvRoomName.visibility = View.GONE
        }

        logd("ViewTreeLifecycleOwner ${fragment.viewLifecycleOwner == null}")
        // The state view follows the fragment's view lifecycle, not the fragment's own;
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view.
        holder.deviceStateView.bindLifecycleOwner(fragment.viewLifecycleOwner)
        holder.deviceStateView.setIsShowSuccessEditBtn(isShowEditBtn)
        // The state view gets the whole bean and draws its own controls from the state.
        holder.deviceStateView.updateDeviceState(itemData)

        // 设备激活成功
        if (itemData.deviceState == ThingDeviceStateEnum.DEVICE_COMPLETE_STATE) {
            // The success overlay is shown only in the complete state, not from the
            // isActiveSuccess flag.
            holder.successView.visibility = View.VISIBLE
        } else {
            holder.successView.visibility = View.GONE
        }

        // 有引导产品使用入口
        if (itemData.successDeviceMoreInfoBean != null && itemData.successDeviceMoreInfoBean?.assistGuide?.guideEntranceText.isNullOrEmpty().not()) {
            holder.tvProductUse.visibility = View.VISIBLE
            holder.tvProductUse.setOnClickListener {
                mDeviceItemListener?.goProductMoreUse(itemData.successDeviceMoreInfoBean!!)
            }
            holder.tvProductUse.text = itemData.successDeviceMoreInfoBean?.assistGuide?.guideEntranceText
        } else {
            holder.tvProductUse.visibility = View.GONE
        }

        // Sets the status text and colour. Retry and fail use the m2 colour; every other state
        // uses b3_n3.
        when (itemData.deviceState) {
            ThingDeviceStateEnum.DEVICE_ADD_STATE -> {//待添加
                holder.tvMessage.text =
                    getString(R.string.thing_activator_pairing_device_will_add)

                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_b3_n3
                    )
                )
            }

            ThingDeviceStateEnum.DEVICE_PROCESS_STATE -> {//等待激活
                holder.tvMessage.text =
                    getString(R.string.thing_activator_pairing_device_pending)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_b3_n3
                    )
                )
            }

            ThingDeviceStateEnum.DEVICE_PROCESSING_STATE -> {//激活中
                // BLE-wired devices get their own adding text unless they are set up through BLE
                // plus Wi-Fi.
                if (itemData.scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIRED)
                    && !itemData.isBleWiredDeviceUseBleWifi
                ) {
                    holder.tvMessage.text =
                        getString(R.string.activator_ble_wired_device_adding)
                } else {
                    holder.tvMessage.text =
                        getString(R.string.thing_activator_pairing_device_adding)
                }

                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_b3_n3
                    )
                )
            }

            ThingDeviceStateEnum.DEVICE_COMPLETE_STATE -> {//激活成功
                holder.tvMessage.text =
                    getString(R.string.thing_activator_pairing_device_added)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_b3_n3
                    )
                )
            }

            ThingDeviceStateEnum.DEVICE_RETRY_STATE -> {//重试
                // Retry shows errorMsg as it is, with no fallback text, while the fail branch
                // below falls back to the timeout text.
                holder.tvMessage.text =
                    itemData.errorMsg
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_m2
                    )
                )
            }

            ThingDeviceStateEnum.DEVICE_FAIL_STATE -> {//激活失败
                // An empty error message becomes the timeout text.
                holder.tvMessage.text = if (TextUtils.isEmpty(itemData.errorMsg)) {
                    getString(R.string.thing_activator_add_device_timeout)
                } else {
                    itemData.errorMsg
                }
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_m2
                    )
                )
            }

            ThingDeviceStateEnum.DEVICE_FETCH_WIFI_STATE -> {  // 正在获取wifi列表
                holder.tvMessage.text =
                    getString(R.string.activator_query_wifi_tip)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_b3_n3
                    )
                )
            }

            ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE -> {  // 获取wifi后再返回，显示未获取到wifi列表
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_b3_n3
                    )
                )
                // Builds prefix plus a clickable manual-input part; tapping it reports this bean
                // through manualInputClick.
                holder.tvMessage.setRichTextClick(
                    getString(R.string.activator_not_find_wifi_prefix),
                    getString(R.string.activator_not_find_wifi_manual_input)
                ) {
                    mDeviceItemListener?.manualInputClick(itemData)
                }
            }

            else -> {//待添加
                // Any state not listed above shows the same text as the add state.
                holder.tvMessage.text =
                    getString(R.string.thing_activator_pairing_device_will_add)
                holder.tvMessage.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.thing_theme_color_b3_n3
                    )
                )
            }

        }
        // 按钮点击监听
        holder.deviceStateView.setOnDeviceStateClickListener(object :
            ThingDeviceStateView.DeviceStateClickListener {
            // A new listener object is set on every bind and holds this bind's itemData, so a
            // recycled holder reports the bean it now shows.
            override fun onCancelClick() {
                mDeviceItemListener?.cancelClick(itemData)
            }

            override fun onAddDeviceClick() {
                mDeviceItemListener?.activeClick(itemData)
            }

            override fun onRetryClick() {
                mDeviceItemListener?.retryClick(itemData)
            }

            override fun onEditInfoClick() {
                mDeviceItemListener?.onEditInfoClick(itemData)
            }

            override fun onFailClick() {
                mDeviceItemListener?.failureClick(itemData)
            }
        })
        // 倒计时监听
        holder.deviceStateView.setOnDeviceTimeOutListener(object :
            ThingDeviceStateView.DeviceTimeOutListener {
            override fun onTimeOut() {
                // Passes on the countdown timeout raised by the state view for this row's bean.
                mDeviceItemListener?.itemTimeOut(itemData)
            }
        })


    }

    /**
     * 成功title
     */
    private fun onBindSuccessTitleView(holder: SuccessTitleItemViewHolder) {
        // Fills the format string with the current number of success-flagged beans.
        holder.tvTitle.text = String.format(
            getString(R.string.thing_activator_pairing_device_success_title),
            getSuccessDeviceItem()
        )
    }

    /**
     * 普通title
     */
    private fun onBindNormalTitleView(holder: NormalTitleItemViewHolder) {
        // Counts every device row that is neither active-success nor failed.
        val noSuccessDevices = mDataList.filter {
            it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE &&
                    it.deviceItemType != ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE &&
                    !it.isActiveSuccess && it.deviceState != ThingDeviceStateEnum.DEVICE_FAIL_STATE
        }.toList()
        val unactiveSize = noSuccessDevices.size;
        // Example: [Success, A(success), Normal, B(processing), C(fail)] counts only B, so the
        // title shows 1.
        holder.tvTitle.text = String.format(getString(R.string.thing_activator_pairing_search_device_title), unactiveSize)

        // 显示全部激活按钮还是进度条
        if (isShowAllActive) {
            // The add-all button depends only on the flag set through isShowAllActiveBtn.
            holder.tvAddAll.visibility = View.VISIBLE
        } else {
            holder.tvAddAll.visibility = View.GONE
        }
        if (isScannning) {
            // The animation is started while scanning; when scanning stops the view is only
            // hidden, and the animation is not cancelled here.
            holder.loadingView.playAnimation()
            holder.loadingView.visibility = View.VISIBLE
        } else {
            holder.loadingView.visibility = View.GONE
        }


        // 如果已激活个数与搜索到的全部设备个数一致，则不显示标题
        holder.mRootView.visibility = if (isScannning) {
            View.VISIBLE
        } else {
            // While scanning the header stays visible. Otherwise it hides when every device row is
            // successful: [Success, A, B, Normal] with both successful gives 2 == 2, so GONE. A
            // failed device adds to the total, so the header stays visible.
            val successDevices = mDataList.filter {
                it.isActiveSuccess
            }
            if (successDevices.size == getAllDataSize()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // Set again on each bind; a tap reports add-all with no row data.
        holder.tvAddAll.setOnClickListener {
            mDeviceItemListener?.addAllClick()
        }
    }

    fun setOnDeviceItemListener(listener: OnDeviceItemListener) {
        // Replaces any earlier listener; only one is kept.
        mDeviceItemListener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only the two header types get their own layouts; every other view type is inflated as a
        // device row.
        return when (viewType) {
            ThingDisplayActiveBean.DeviceItemType.NORMAL_TITLE_ITEM_TYPE.itemType -> {
                // attachToParent is false because RecyclerView attaches the row itself.
                val binding = ActivatorItemDeviceNormalTitleBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                NormalTitleItemViewHolder(binding)
            }

            ThingDisplayActiveBean.DeviceItemType.SUCCESS_TITLE_ITEM_TYPE.itemType -> {
                val binding = ActivatorItemDeviceSuccessTitleBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SuccessTitleItemViewHolder(binding)
            }

            else -> {
                val binding = ActivatorItemDeviceBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                DeviceItemViewHolder(binding)
            }
        }
    }

    /**
     * 列表项事件回调
     */
    interface OnDeviceItemListener {
        // 激活
        fun activeClick(itemData: ThingDisplayActiveBean)

        // 取消
        fun cancelClick(itemData: ThingDisplayActiveBean)

        // 重试
        fun retryClick(itemData: ThingDisplayActiveBean)

        // 失败
        fun failureClick(itemData: ThingDisplayActiveBean)

        // Time out
        fun itemTimeOut(itemData: ThingDisplayActiveBean)

        // all add
        fun addAllClick()

        // 编辑页面
        fun onEditInfoClick(itemdata: ThingDisplayActiveBean)

        /**
         * Raised from the manual-input link shown in the Wi-Fi retry state.
         */
        fun manualInputClick(itemdata: ThingDisplayActiveBean)

        // 进入到产品使用的url
        fun goProductMoreUse(successMoreInfoBean: SuccessDeviceMoreInfoBean)

    }

    /**
     * Caches the device row's views from the binding so each bind avoids repeated lookups.
     */
    class DeviceItemViewHolder(binding: ActivatorItemDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvDeviceName: TextView = binding.tvName
        val tvMessage: TextView = binding.tvMessage
        val tvRoomName: TextView = binding.tvRoomName
        val deviceStateView: ThingDeviceStateView = binding.deviceStateView
        val ivIcon: SimpleDraweeView = binding.ivIcon
        val successView: FrameLayout = binding.successView
        val tvProductUse: TextView = binding.tvProductUse
        val rootView: LinearLayout = binding.root
    }

    /**
     * Only the title text is needed; its content is the success count.
     */
    class SuccessTitleItemViewHolder(binding: ActivatorItemDeviceSuccessTitleBinding) : RecyclerView.ViewHolder(binding.root){
        val tvTitle: TextView = binding.tvContent
    }

    /**
     * Holds the search header's title, loading animation, add-all button and root, whose
     * visibility onBindNormalTitleView sets.
     */
    class NormalTitleItemViewHolder(binding: ActivatorItemDeviceNormalTitleBinding) : RecyclerView.ViewHolder(binding.root){
        val tvTitle: TextView = binding.tvContent
        val loadingView: LottieAnimationView = binding.loadingView
        val tvAddAll: TextView = binding.tvAddAll
        val mRootView: RelativeLayout = binding.mRootView
    }
}
