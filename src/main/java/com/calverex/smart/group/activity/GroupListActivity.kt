/*
 * Runs the screen for choosing which devices belong to a group. It shows an "added" list and a
 * "not added" list, lets the user filter the second list by room, and hands confirmation to a
 * presenter. The presenter fills both lists through updateAddDeviceList. Item clicks then move
 * devices between the two adapters and keep foundBeanList, the unfiltered not-added set, in step.
 * Room filter entries load asynchronously into mLevelOrRoomBeans, and SkuPopWindow shares that
 * list. The group guide URL is cached per language in secure preferences and fetched only when
 * that cache is stale.
 */
package com.calverex.smart.group.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.bean.DeviceDetailEventModel
import com.calverex.smart.device.common.IDeviceCommonManager
import com.calverex.smart.device.common.bean.ConfigBean
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.group.R
import com.calverex.smart.group.action.RouterUtils
import com.calverex.smart.group.adapter.AddedDeviceAdapter
import com.calverex.smart.group.adapter.NotAddedDeviceAdapter
import com.calverex.smart.group.bean.LevelOrRoomBean
import com.calverex.smart.group.bean.RoomEntry
import com.calverex.smart.group.databinding.ActivityStandardSigMeshBinding
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.mvp.presenter.PresenterFactory
import com.calverex.smart.group.utils.DialogUtils
import com.calverex.smart.group.utils.NoShakeBtnUtil
import com.calverex.smart.group.utils.ext.isSupportConnectCloud
import com.calverex.smart.group.view.IRoomSelectedListener
import com.calverex.smart.group.view.SkuPopWindow
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override initPresenter and updateRightButton; every view method here
 * writes through the binding, which onCreate sets up first.
 */
open class GroupListActivity : BaseActivity(), IGroupListView {

    /**
     * Created on the first tap of the filter tip and reused for later taps, so the listener set up
     * at creation stays in effect for the screen's lifetime.
     */
    private var skuPopWindow: SkuPopWindow? = null

    private lateinit var binding: ActivityStandardSigMeshBinding

    /**
     * Decides in onDestroy whether the group-edit event is posted.
     */
    private var isEditGroup: Boolean = false

    companion object {
        private const val TAG = "GroupDeviceListActivity"
        /**
         * This key ("groupId") and GROUP_ID ("extra_group_id") are the two extras onCreate reads
         * to detect edit mode.
         */
        const val EXTRA_GROUP_ID = "groupId"
        const val EXTRA_MESH_ID = "meshId"
        const val EXTRA_PRODUCT_ID = "extra_product_id"
        const val EXTRA_SUPPORT_LOW_POWER = "isSupportLowPower"
        const val EXTRA_DEV_ID = "devId"
        @JvmField
        val GROUP_GUIDE_URL: String = "group_guide_url"
        @JvmField
        val LANG: String = "lang"
        const val EXTRA_TARGET = "target"
        const val GROUP_ID: String = "extra_group_id"
        @JvmStatic
        fun launcher(context: Context, target: String, bundle: Bundle, requestCode: Int) {
            val absRelationService = MicroContext.findServiceByInterface<AbsRelationService>(
                AbsRelationService::class.java.name)

            absRelationService?.let {
                ThingGroupCoreKit.setRelationId(absRelationService.currentGid)
            }
            val intent = Intent(context, GroupListActivity::class.java)
            intent.putExtra(EXTRA_TARGET, target)
            intent.putExtras(bundle)
            val isActivityContext: Boolean = context is Activity
            // Starting an activity from a non-Activity context needs the new-task flag.
            if (!isActivityContext) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // A requestCode of 0 or below falls back to startActivity even from an Activity, so no
            // result is delivered.
            if (isActivityContext && requestCode > 0) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Flat filter model of LEVEL header entries, each followed by a ROOM entry that holds
     * RoomEntry rows. Filled once by the initSelectView callback; the selection listener later
     * rewrites the isCheck flags of its rows.
     */
    private val mLevelOrRoomBeans: ArrayList<LevelOrRoomBean> = arrayListOf()
    /**
     * Chosen by PresenterFactory from the target extra; it stays null until initPresenter runs, so
     * every use goes through a safe call.
     */
    var mGroupDeviceListPresenter: IGroupListPresenter? = null

    private val mAddedAdapter: AddedDeviceAdapter by lazy {
        AddedDeviceAdapter(this, ArrayList())
    }

    private val mNotAddAdapter: NotAddedDeviceAdapter by lazy {
        NotAddedDeviceAdapter(this, ArrayList())
    }

    /**
     * Last added list received from the presenter.
     */
    private var addBeanList: List<GroupDeviceDetailBean> = ArrayList()
    /**
     * Full not-added set, independent of the room filter; the click handlers add and remove items
     * here so that later filtering sees current membership.
     */
    private var foundBeanList: ArrayList<GroupDeviceDetailBean> = ArrayList()
    /**
     * The filtered subset last shown in the not-added adapter.
     */
    private var selectedBeanList: List<GroupDeviceDetailBean> = ArrayList()

    private val service: AbsDevBaseInfoService
    private var configBusiness: IDeviceCommonManager? = null

    init {
        // Resolved at construction, before onCreate; the filter uses it to look up each device's
        // room.
        service = MicroServiceManager.getInstance().findServiceByInterface<AbsDevBaseInfoService>(
            AbsDevBaseInfoService::class.java.name
        )
    }

    /**
     * Reads the adapter's current data, so it must run after every change to the not-added
     * adapter, including a filter that matches nothing.
     */
    private fun isShowEmptyTip() {
        if (mNotAddAdapter.data.size == 0) {
            binding.rvNotAddView.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            binding.rvNotAddView.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * Asks the home service to reload "home_data", then finishes after 1000 ms. Because the delay
     * runs in lifecycleScope, it is cancelled if the activity is destroyed first.
     */
    override fun finishActivity() {
        val absHomeCommonLogicService =
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
                AbsHomeCommonLogicService::class.java.name
            )
        val bundle = Bundle()
        bundle.putString("action", "load")
        absHomeCommonLogicService?.executeBlock("home_data", bundle)
        lifecycleScope.launch {
            delay(1000)
            super.finishActivity()
        }
    }

    override fun getAddedDeviceList(): List<GroupDeviceDetailBean> {
        return mAddedAdapter.data
    }

    override fun getBeAddedDeviceList(): List<GroupDeviceDetailBean> {
        return mNotAddAdapter.data
    }

    /**
     * Passes the whole extras bundle to the factory. It runs after initView, so any view callback
     * already finds its widgets configured.
     */
    open fun initPresenter() {
        mGroupDeviceListPresenter = PresenterFactory.generatePresenter(
            intent.getStringExtra(EXTRA_TARGET),
            intent.extras, this, this
        )
    }

    /**
     * Clears the spinner only; pull-to-refresh is disabled in initSwipeRefreshLayout, so the
     * presenter alone drives the indicator.
     */
    override fun loadFinish() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun loadStart() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    /**
     * Binding inflation and setContentView must come before initPageToolbar and initView, which
     * both dereference the lateinit binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStandardSigMeshBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initPageToolbar()
        initView()
        initPresenter()
        // Edit mode holds when either extra carries a positive long. For example, groupId=0 with
        // extra_group_id absent means create mode.
        isEditGroup =
            getIntent().getLongExtra("extra_group_id", 0L) > 0L || getIntent().getLongExtra(
                "groupId",
                0L
            ) > 0L
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts the "group_edit_devices" event only when an existing group was edited, then
        // releases the presenter and the config manager.
        if (isEditGroup) {
            val deviceDetailEventModel = DeviceDetailEventModel()
            deviceDetailEventModel.id = "group_edit_devices"
            ThingSdk.getEventBus().post(deviceDetailEventModel)
        }
        mGroupDeviceListPresenter?.onDestroy()
        configBusiness?.onDestroy()
    }

    override fun setGroupTitle(title: String) {
        binding.tvGroupTitle?.text = title
    }

    private fun initPageToolbar() {
        super.initToolbar()
        CommonUtil.initSystemBarColor(this, 0)
        // Calls the base finish directly, so cancelling skips the home reload and the one-second
        // delay in the override.
        binding.tvCancel.setOnClickListener { super.finishActivity() }
        // Saving is delegated entirely to the presenter, which reads the lists back through
        // getAddedDeviceList.
        binding.tvSave.setOnClickListener { mGroupDeviceListPresenter?.doConfirm() }
    }

    /**
     * Flags cloud-capable devices in both lists. The error banner is shown when any added device
     * is cloud-capable, but it is never hidden here. Both adapters are then replaced, so a room
     * filter chosen earlier is not reapplied to the new not-added list.
     */
    override fun updateAddDeviceList(
        addBeanList: List<GroupDeviceDetailBean>, foundBeanList: List<GroupDeviceDetailBean>
    ) {
        for (b in addBeanList) {
            val devId = b.deviceBean.devId
            if (isSupportConnectCloud(b, devId)) {
                binding.tvErrorInfo.visibility = View.VISIBLE
                b.isConnectCloud = true
            }
        }
        for (b in foundBeanList) {
            val devId = b.deviceBean.devId
            if (isSupportConnectCloud(b, devId)) {
                b.isConnectCloud = true
            }
        }
        mAddedAdapter.setDataList(addBeanList)
        mNotAddAdapter.setDataList(foundBeanList)
        isShowEmptyTip()
        this.addBeanList = addBeanList
        this.foundBeanList = foundBeanList as ArrayList<GroupDeviceDetailBean>
        updateRightButton()
    }

    private fun initView() {
        initTips()
        initSwipeRefreshLayout()
        initRecyclerView()
        initUrl()
        initSelectView()
    }

    /**
     * Builds the room filter model from the current gid's room groups. With no relation service,
     * initPopWindow is never called and the filter tip gets no click listener.
     */
    private fun initSelectView() {
        val absRelationService = MicroContext.findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name)

        absRelationService?.let {
            ThingGroupCoreKit.setRelationId(absRelationService.currentGid)
            FamilyManagerCoreKit.getRoomTagUseCase().getAllRoomLists(absRelationService.currentGid, object : IResponse<java.util.ArrayList<RoomGroupBean>> {
                override fun onSuccess(result: java.util.ArrayList<RoomGroupBean>) {
                    if (result.isNotEmpty()) {
                        // Grouped layout: a "no room" row comes first, then header plus room
                        // entries per group. For example, groups [0:{A}, 7:{B,C}] give: no-room
                        // row, header "7's name", rooms B,C, default header, room A.
                        if (isOpenDiyHome) {
                            // 添加默认 房间
                            mLevelOrRoomBeans.add(emptyRoomBean)
                            // 处理返回默认房间的问题
                            if (result.size == 1 && result[0].roomGroupId == 0L) {
                                // Case where the only group is the default one: a single default
                                // header and its rooms follow the no-room row.
                                val level = LevelOrRoomBean()
                                level.type = LevelOrRoomBean.LEVEL
                                level.name = getString(R.string.group_filter_room_group_default)
                                val levelBean = LevelOrRoomBean()
                                levelBean.type = LevelOrRoomBean.ROOM
                                if (!result[0].rooms.isNullOrEmpty()) {
                                    for (r in result[0].rooms) {
                                        assembleRoomAndAddToList(r, levelBean)
                                    }
                                }
                                mLevelOrRoomBeans.add(level)
                                mLevelOrRoomBeans.add(levelBean)
                            } else {
                                // 房间组
                                val roomLevelBean = LevelOrRoomBean()
                                // Groups with null or empty rooms are skipped; rooms of group 0
                                // are gathered into roomLevelBean and appended after all named
                                // groups.
                                for (bean in result) {
                                    // 房间组
                                    if (bean.rooms?.isNotEmpty() == true) {
                                        // 0为默认组
                                        if (bean.roomGroupId == 0L) {
                                            for (r in bean.rooms) {
                                                assembleRoomAndAddToList(r, roomLevelBean)
                                            }
                                        } else {
                                            val level = LevelOrRoomBean()
                                            level.type = LevelOrRoomBean.LEVEL
                                            level.name = bean.roomGroupName
                                            val roomBean = LevelOrRoomBean()
                                            roomBean.type = LevelOrRoomBean.ROOM
                                            for (r in bean.rooms) {
                                                assembleRoomAndAddToList(r, roomBean)
                                            }
                                            mLevelOrRoomBeans.add(level)
                                            mLevelOrRoomBeans.add(roomBean)
                                        }
                                    }
                                }
                                if (roomLevelBean.roomBeans?.isNotEmpty() == true) {
                                    val levelBean = LevelOrRoomBean()
                                    levelBean.type = LevelOrRoomBean.LEVEL
                                    levelBean.name = getString(R.string.group_filter_room_group_default)
                                    mLevelOrRoomBeans.add(levelBean)
                                    mLevelOrRoomBeans.add(roomLevelBean)
                                }
                            }
                        } else {
                            // 处理返回默认房间的问题
                            if (result.size == 1 && result[0].roomGroupId == 0L) {
                                // Flat layout: one ROOM entry with the no-room row first. Any
                                // other result shape adds nothing here, leaving the filter list
                                // empty.
                                val levelBean = LevelOrRoomBean()
                                levelBean.type = LevelOrRoomBean.ROOM
                                levelBean.roomBeans.add(emptyRoomEntry)
                                if (!result[0].rooms.isNullOrEmpty()) {
                                    for (r in result[0].rooms) {
                                        assembleRoomAndAddToList(r, levelBean)
                                    }
                                }
                                mLevelOrRoomBeans.add(levelBean)
                            }
                        }
                    } else {
                        // An empty result, like an error, leaves only the no-room row, so the
                        // filter can still be opened.
                        mLevelOrRoomBeans.add(emptyRoomBean)
                    }
                    // The filter tip gets its listener only after the list is built, so taps
                    // before the callback do nothing.
                    initPopWindow()
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    // 处理空房间 现实全部
                    mLevelOrRoomBeans.add(emptyRoomBean)
                    initPopWindow()
                }

            })

        }
    }

    /**
     * The first tap creates the popup with the shared list; later taps show it again with the same
     * list, whose isCheck flags reflect the last selection.
     */
    private fun initPopWindow() {
        binding.tvSelectTip.setOnClickListener {
            if (skuPopWindow == null) {
                skuPopWindow = SkuPopWindow(
                    this@GroupListActivity, mLevelOrRoomBeans,
                    object : IRoomSelectedListener {
                        // Updates tip text and colour, syncs the isCheck flags, then filters
                        // foundBeanList by room. For example, the selection {-1, 12} keeps devices
                        // with no room and devices in room 12.
                        override fun selectedRooms(selectedRooms: HashSet<Long>) {
                            var selectList: ArrayList<GroupDeviceDetailBean> = ArrayList<GroupDeviceDetailBean>()
                            if(selectedRooms.isEmpty()){
                                binding.tvSelectTip.text = getString(R.string.group_filter_empty)
                                binding.tvSelectTip.setTextColor(resources.getColor(R.color.thing_theme_color_b1_n3))
                                binding.ivArrow.setColorFilter(resources.getColor(R.color.thing_theme_color_b1_n3))
                            }else{
                                binding.tvSelectTip.text = getString(R.string.group_filter_already)
                                binding.tvSelectTip.setTextColor(resources.getColor(R.color.thing_theme_color_m1))
                                binding.ivArrow.setColorFilter(resources.getColor(R.color.thing_theme_color_m1))
                            }
                            for (b in mLevelOrRoomBeans){
                                if(!b.roomBeans.isNullOrEmpty()) {
                                    for (j in b.roomBeans) {
                                        j.isCheck = selectedRooms.contains(j.roomId)
                                    }
                                }
                            }
                            if(selectedRooms.isNotEmpty()){
                                for(b in foundBeanList){
                                    val roomBean = service.getRoomName(false, -1L, b.deviceBean.devId)
                                    // A null room lookup counts as the no-room row (id -1);
                                    // otherwise the device's roomId must be selected.
                                    if((roomBean == null && selectedRooms.contains(-1L))
                                         ||(roomBean != null && selectedRooms.contains(roomBean.roomId))){
                                        selectList.add(b)
                                    }
                                }
                            }else{
                                // An empty selection shows the whole unfiltered set; selectList
                                // becomes that same list instance.
                                selectList = foundBeanList
                            }
                            selectedBeanList = selectList
                            mNotAddAdapter.setDataList(selectedBeanList)
                            isShowEmptyTip()
                        }
                    })
                skuPopWindow!!.show()
            } else {
                skuPopWindow?.show(mLevelOrRoomBeans)
            }
        }
    }

    /**
     * Each read builds a new bean, so every add inserts a distinct object.
     */
    private val emptyRoomBean: LevelOrRoomBean
        get() {
            val bean = LevelOrRoomBean()
            bean.type = LevelOrRoomBean.ROOM
            bean.roomBeans.add(emptyRoomEntry)
            return bean
        }

    /**
     * Room id -1 marks devices without a room; the filter matches it against a null room lookup.
     */
    private val emptyRoomEntry: RoomEntry
        get() {
            val bean = RoomEntry()
            bean.isCheck = false
            bean.roomId = -1L
            bean.name = getString(R.string.group_filter_room_default)
            return bean
        }


    /**
     * Copies id and name into a new unchecked row attached to the given container.
     */
    private fun assembleRoomAndAddToList(r: RoomBean, parent: LevelOrRoomBean) {
        val roomEntry = RoomEntry()
        roomEntry.isCheck = false
        roomEntry.roomId = r.roomId
        roomEntry.name = r.roomName
        parent.roomBeans.add(roomEntry)
    }

    /**
     * Read from application resources at construction; chooses between the grouped layout with
     * headers and the flat layout in initSelectView.
     */
    val isOpenDiyHome: Boolean = MicroContext.getApplication().resources.getBoolean(R.bool.open_diyHome)

    /**
     * Disabling the layout stops the user from pulling; only loadStart and loadFinish toggle the
     * spinner.
     */
    private fun initSwipeRefreshLayout() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.thing_theme_color_m1)
        binding.swipeRefreshLayout.isEnabled = false
    }

    private fun initTips() {
        val drawable = resources.getDrawable(R.drawable.group_icon_tip)
        val tintDrawable = DrawableUtils.tintDrawable(
            drawable, ThingTheme.B1().n4
        )
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum size
        // is applied.
        tintDrawable.setBounds(
            0, 0, tintDrawable.minimumWidth, tintDrawable.minimumHeight
        )
        binding.tvTipDesc.setCompoundDrawables(tintDrawable, null, null, null)
        binding.tvTipDesc.setOnClickListener { v: View? -> RouterUtils.gotoGroupIntroductionPage() }
        val target = intent.extras?.getString(EXTRA_TARGET)
        // Remote-controller targets get the pairing tip; all others get the group-control tip.
        binding.tvTipDesc.setText(getString(if (isRemoteController(target)) R.string.thing_zigbee_pair_top_tip else R.string.group_create_control_tip))
    }

    private fun initRecyclerView() {
        binding.rvAddedView.layoutManager = LinearLayoutManager(this)
        binding.rvAddedView.adapter = mAddedAdapter
        // Clicking an added device moves it back to the not-added side. Offline devices only open
        // the help dialog, and rapid repeat clicks on the same item are ignored.
        mAddedAdapter.setOnItemClickListener { item: GroupDeviceDetailBean ->
            if (!item.isOnline) { // show Dialog message
                DialogUtils.showMeshHelpPageDialog(this@GroupListActivity)
                return@setOnItemClickListener
            }
            if (NoShakeBtnUtil.isFastDoubleClick(item.hashCode())) return@setOnItemClickListener
            mAddedAdapter.removeData(item)
            item.isChecked = !item.isChecked
            // The item is appended to the visible list even if the current room filter would
            // exclude it.
            mNotAddAdapter.addData(item)
            isShowEmptyTip()
            foundBeanList.add(item)
            updateRightButton()
            var hasCloudDevice = false
            // Hides the banner only when no remaining added device is cloud-capable.
            for (bean in mAddedAdapter.data) {
                if (bean.isConnectCloud) hasCloudDevice = true
            }
            if (!hasCloudDevice) binding.tvErrorInfo.visibility = View.GONE
        }
        binding.rvNotAddView.layoutManager = LinearLayoutManager(this)
        binding.rvNotAddView.adapter = mNotAddAdapter
        // Clicking a not-added device moves it into the added list and shows the banner if it is
        // cloud-capable.
        mNotAddAdapter.setOnItemClickListener { item: GroupDeviceDetailBean ->
            if (!item.isOnline) { // show Dialog message
                DialogUtils.showMeshHelpPageDialog(this@GroupListActivity)
                return@setOnItemClickListener
            }
            if (NoShakeBtnUtil.isFastDoubleClick(item.hashCode())) return@setOnItemClickListener
            mNotAddAdapter.removeData(item)
            isShowEmptyTip()
            // Dropping it from the unfiltered set keeps a later filter from showing it again.
            foundBeanList.remove(item)
            item.isChecked = !item.isChecked
            mAddedAdapter.addData(item)
            updateRightButton()
            if (item.isConnectCloud) binding.tvErrorInfo.visibility = View.VISIBLE
        }
    }

    /**
     * For these two targets, Save stays enabled with zero added devices and the pairing tip is
     * used.
     */
    private fun isRemoteController(target: String?): Boolean {
        return target == "zigbee_pair" || target == "meshLocalGroup"
    }

    /**
     * Save is disabled and dimmed when nothing is added, unless the target is a remote controller.
     * For example, target "zigbee_pair" with 0 added devices leaves Save enabled.
     */
    open fun updateRightButton() {
        val todoEvent = intent.extras?.getString(EXTRA_TARGET)
        if (mAddedAdapter.data.size <= 0 && !isRemoteController(todoEvent)) {
            binding.tvSave?.isEnabled = false
            binding.tvSave?.setTextColor(resources.getColor(R.color.thing_theme_color_m1_1))
        } else {
            binding.tvSave?.isEnabled = true
            binding.tvSave?.setTextColor(resources.getColor(R.color.thing_theme_color_m1))
        }
    }

    /**
     * A case-insensitive language match plus a non-empty cached URL skips the network. Otherwise
     * the new language is stored and getConfig refreshes the URL. Exceptions are printed and
     * swallowed, so the page still opens.
     */
    private fun initUrl() {
        try {
            val lang = ThingUtil.getLang(this)
            val preferenceLangStr = ThingSecurityPreferenceGlobalUtil.getString(LANG)
            if (lang.compareTo(preferenceLangStr, ignoreCase = true) == 0) {
                val getPreferenceURL = ThingSecurityPreferenceGlobalUtil.getString(
                    GROUP_GUIDE_URL
                )
                if (getPreferenceURL != null && getPreferenceURL.length != 0) return
            } else {
                ThingSecurityPreferenceGlobalUtil.set(LANG, lang)
            }
            getConfig()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getConfig() {
        // Kept in a field so onDestroy can release it.
        configBusiness = DeviceBusinessDataManager.getInstance().commonManager
        configBusiness?.getConfig(object : Business.ResultListener<ConfigBean> {
            // Failures are ignored, so the old cached URL, if any, stays in place.
            override fun onFailure(bizResponse: BusinessResponse?, result: ConfigBean?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: ConfigBean?, apiName: String?) {
                // Stores deviceGroupGuideUrl even when the result is null, so the cache check in
                // initUrl sees an empty URL and fetches again on the next open.
                ThingSecurityPreferenceGlobalUtil.set(
                    GROUP_GUIDE_URL, result?.deviceGroupGuideUrl
                )
            }
        })
    }
}
