/*
 * Lets the user pick which devices belong to a group by moving them between an "added" list and a
 * "not added" list, then hands the choice to a presenter on save. The presenter comes from
 * PresenterFactory, chosen by the target extra. It fills both lists through updateAddDeviceList,
 * drives the loading spinner, and reads the selection back through getAddedDeviceList and
 * getBeAddedDeviceList. Before that, onCreate decides whether the page edits an existing group and
 * whether the devices are cube devices, so that only candidates of the same kind are shown. A room
 * filter popup, built from the family's room groups, narrows the not-added list.
 */
package com.calverex.smart.group.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.sdk.api.IThingCubeHttpBridge
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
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
import com.calverex.smart.family.bean.RoomBean as FamilyRoomBean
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
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

/**
 * the group list used case
 */
open class FusionGroupListActivity : BaseActivity(), IGroupListView {

    /**
     * Assigned in onCreate; touching it before then throws because it is lateinit.
     */
    lateinit var binding: ActivityStandardSigMeshBinding
    /**
     * Both adapters start empty and are filled later by updateAddDeviceList; taps move beans
     * between them.
     */
    private val mAddedAdapter: AddedDeviceAdapter by lazy { AddedDeviceAdapter(this, mutableListOf()) }
    private val mNotAddAdapter: NotAddedDeviceAdapter by lazy { NotAddedDeviceAdapter(this, mutableListOf()) }
    /**
     * Stays true unless fusionInit or the first added device says otherwise; candidates whose kind
     * differs are hidden.
     */
    private var isCubeDev = true
    private var addBeanList: List<GroupDeviceDetailBean> = mutableListOf()
    /**
     * Candidates left after the cube filter. It grows and shrinks as the user moves items, and the
     * room filter always starts from it rather than from what the adapter currently shows.
     */
    private var foundBeanList = ArrayList<GroupDeviceDetailBean>()
    /**
     * Result of the last room filter, which is also what the not-added adapter was last given.
     */
    private var selectedBeanList: List<GroupDeviceDetailBean> = ArrayList()
    private var skuPopWindow: SkuPopWindow? = null
    private lateinit var service: AbsDevBaseInfoService
    /**
     * Read once at construction; it decides whether the room filter shows level headers with rooms
     * or a single flat room list.
     */
    val isOpenDiyHome = MicroContext.getApplication().resources.getBoolean(R.bool.open_diyHome)
    /**
     * Popup entries built in initSelectView. LEVEL entries are headers and are each followed by a
     * ROOM entry holding RoomEntry items; the popup and its listener share this same list.
     */
    private var mLevelOrRoomBeans = ArrayList<LevelOrRoomBean>()

    /**
     * Runs during construction, before onCreate; the non-null cast throws if no
     * AbsDevBaseInfoService is registered at that point.
     */
    init {
        service = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsDevBaseInfoService::class.java.name) as AbsDevBaseInfoService
    }

    /**
     * Null until initPresenter runs at the end of onCreate, so every call goes through a safe
     * call.
     */
    var mGroupDeviceListPresenter: IGroupListPresenter? = null

    /**
     * Only set when getConfig runs, and released in onDestroy.
     */
    private var configBusiness: IDeviceCommonManager? = null
    private var isEditGroup: Boolean = false

    companion object {
        private const val TAG = "FusionGroupListActivity"

        const val EXTRA_MESH_ID = "meshId"
        const val EXTRA_PRODUCT_ID = "extra_product_id"
        /**
         * GROUP_ID and EXTRA_GROUP_ID are alternative keys for the same long id; a positive value
         * in either one means the page edits an existing group.
         */
        const val GROUP_ID = "extra_group_id"
        const val EXTRA_TARGET = "target"
        const val EXTRA_DEV_ID = "devId"
        /**
         * LANG and GROUP_GUIDE_URL are preference keys used by initUrl, not intent extras.
         */
        const val LANG = "lang"
        const val GROUP_GUIDE_URL = "group_guide_url"

        /**
         * if support low power module
         */
        const val EXTRA_SUPPORT_LOW_POWER = "isSupportLowPower"

        /**
         * Device group id
         */
        const val EXTRA_GROUP_ID = "groupId"

        /**
         * Stores the current relation id before starting the page, and merges the caller's bundle
         * into the intent after the target extra is set. A bundle that carries "target" overrides
         * the argument.
         */
        @JvmStatic
        fun launcher(context: Context, target: String, bundle: Bundle, requestCode: Int) {
            val service = MicroContext.findServiceByInterface(AbsRelationService::class.java.name) as AbsRelationService?
            if (service != null) {
                ThingGroupCoreKit.setRelationId(service.getCurrentGid())
            }
            val intent = Intent(context, FusionGroupListActivity::class.java)
            intent.putExtra(EXTRA_TARGET, target)
            intent.putExtras(bundle)
            // A non-Activity context has no task to start into, so the new task flag is added.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // A result is only requested from an Activity with a positive code; for example, an
            // Activity passing 0 gets a plain start and no onActivityResult.
            if (context !is Activity || requestCode <= 0) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStandardSigMeshBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set before fusionInit and initView run, since both read it; 0 is the default
        // when neither extra is present.
        isEditGroup =
            intent.getLongExtra(GROUP_ID, 0) > 0 || intent.getLongExtra(EXTRA_GROUP_ID, 0) > 0

        // Views, adapters and listeners are set up before the presenter exists, because the view
        // callbacks the presenter uses write to binding and the adapters.
        initPageToolbar()
        initView()
        fusionInit()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only an edit session announces a change on destroy, so listeners can refresh the group's
        // device list.
        if (isEditGroup) {
            val model = DeviceDetailEventModel().apply { id = "group_edit_devices" }
            ThingSdk.getEventBus().post(model);
        }
        mGroupDeviceListPresenter?.onDestroy()
        configBusiness?.onDestroy()
    }

    /**
     * Open so subclasses can supply another presenter; this activity is passed both as the context
     * and as the IGroupListView.
     */
    open fun initPresenter() {
        mGroupDeviceListPresenter =
            PresenterFactory.generatePresenter(
                intent.getStringExtra(EXTRA_TARGET),
                intent.extras,
                this,
                this
            )
    }

    private fun initPageToolbar() {
        super.initToolbar()
        CommonUtil.initSystemBarColor(this, Color.TRANSPARENT)
        // Cancel just closes the page, while save delegates to the presenter, which reads the
        // added list through getAddedDeviceList.
        binding.tvCancel.setOnClickListener {
            finishActivity()
        }
        binding.tvSave.setOnClickListener {
            mGroupDeviceListPresenter?.doConfirm()
        }
    }

    private fun initRecyclerView() {
        binding.rvAddedView.layoutManager = LinearLayoutManager(this)
        binding.rvAddedView.adapter = mAddedAdapter

        // Tapping an added device moves it back to the candidates. Offline devices only show the
        // mesh help dialog and stay where they are. The bean is also appended to foundBeanList so
        // a later room filter still sees it.
        mAddedAdapter.setOnItemClickListener {
            if (!it.isOnline) {
                DialogUtils.showMeshHelpPageDialog(this)
                return@setOnItemClickListener
            }

            if (!NoShakeBtnUtil.isFastDoubleClick(it.hashCode())) {
                mAddedAdapter.removeData(it)
                it.isChecked = !it.isChecked
                mNotAddAdapter.addData(it)
                isShowEmptyTip()
                foundBeanList.add(it)
                updateRightButton()
                // The cloud error tip stays visible while any remaining added device has
                // isConnectCloud, and is hidden once none do.
                var flag = false
                mAddedAdapter.data.forEach { bean ->
                    if (bean.isConnectCloud) {
                        flag = true
                    }
                }
                if (!flag) {
                    binding.tvErrorInfo.visibility = View.GONE
                }
            }
        }

        binding.rvNotAddView.layoutManager = LinearLayoutManager(this)
        binding.rvNotAddView.adapter = mNotAddAdapter

        // Tapping a candidate moves it into the added list, removes it from foundBeanList and
        // flips isChecked; offline devices get the help dialog instead.
        mNotAddAdapter.setOnItemClickListener {
            if (!it.isOnline) {
                DialogUtils.showMeshHelpPageDialog(this)
                return@setOnItemClickListener
            }

            if (!NoShakeBtnUtil.isFastDoubleClick(it.hashCode())) {
                mNotAddAdapter.removeData(it)
                isShowEmptyTip()
                foundBeanList.remove(it)
                it.isChecked = !it.isChecked
                mAddedAdapter.addData(it)
                updateRightButton()
                // This path only shows the error tip; hiding it is left to the added-list handler
                // above.
                if (it.isConnectCloud) {
                    binding.tvErrorInfo.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Swaps the not-added list for the empty text when the adapter holds no items, including when
     * a room filter matches nothing.
     */
    internal fun isShowEmptyTip() {
        val size = mNotAddAdapter.data.size
        if (size == 0) {
            binding.rvNotAddView.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            binding.rvNotAddView.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
        }
    }

    /**
     * The filter popup is only wired up inside the room list callbacks, so without a relation
     * service, tapping the select tip does nothing.
     */
    private fun initSelectView() {
        val service =
            MicroContext.findServiceByInterface(AbsRelationService::class.java.name) as AbsRelationService?
        if (service != null) {
            ThingGroupCoreKit.setRelationId(service.getCurrentGid())
            FamilyManagerCoreKit.getRoomTagUseCase()
                .getAllRoomLists(service.getCurrentGid(), object : IResponse<ArrayList<RoomGroupBean>> {
                    override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                        // A room group id of 0 marks rooms that belong to no named group.
                        if (result.isNotEmpty()) {
                            if (isOpenDiyHome) {
                                // The first entry is always the "default room" choice with id -1,
                                // which matches devices that have no room.
                                mLevelOrRoomBeans.add(getEmptyRoomBean())
                                // A single ungrouped group gives one default-named header followed
                                // by one ROOM entry with all its rooms.
                                if (result.size == 1 && result[0].roomGroupId == 0L) {
                                    val levelOrRoomBean = LevelOrRoomBean()
                                    levelOrRoomBean.type = LevelOrRoomBean.LEVEL
                                    levelOrRoomBean.name =
                                        getString(R.string.group_filter_room_group_default)

                                    val roomlevelOrRoomBean = LevelOrRoomBean()
                                    roomlevelOrRoomBean.type = LevelOrRoomBean.ROOM
                                    val rooms = result[0].rooms
                                    if (rooms?.isNotEmpty() == true) {
                                        result[0].rooms.forEach { roomBean: FamilyRoomBean ->
                                            assembleRoomAndAddToList(roomBean, roomlevelOrRoomBean)
                                        }
                                    }

                                    mLevelOrRoomBeans.add(levelOrRoomBean)
                                    mLevelOrRoomBeans.add(roomlevelOrRoomBean)
                                } else {
                                    // Collects rooms from the group with id 0 across the loop, so
                                    // they are added once, at the end, under the default header.
                                    val roomlevelOrRoomBean = LevelOrRoomBean()
                                    result.forEach { roomGroupBean: RoomGroupBean ->
                                        val rooms = roomGroupBean.rooms

                                        val groupname =
                                            roomGroupBean.roomGroupName
                                        if (rooms?.isNotEmpty() == true) {
                                            if (roomGroupBean.roomGroupId == 0L) {
                                                rooms.forEach { roomBean: FamilyRoomBean ->
                                                    assembleRoomAndAddToList(roomBean, roomlevelOrRoomBean)
                                                }
                                            } else {
                                                val levelOrRoomBean = LevelOrRoomBean()
                                                levelOrRoomBean.type = LevelOrRoomBean.LEVEL
                                                levelOrRoomBean.name = groupname

                                                // This is a new local that shadows the outer
                                                // collector, so each named group gets its own ROOM
                                                // entry and the ungrouped collector is left alone.
                                                val roomlevelOrRoomBean = LevelOrRoomBean()
                                                roomlevelOrRoomBean.type = LevelOrRoomBean.ROOM

                                                rooms.forEach { roomBean: FamilyRoomBean ->
                                                    assembleRoomAndAddToList(roomBean, roomlevelOrRoomBean)
                                                }

                                                mLevelOrRoomBeans.add(levelOrRoomBean)
                                                mLevelOrRoomBeans.add(roomlevelOrRoomBean)
                                            }
                                        }
                                    }

                                    // For example, groups [A id 5 with r1, id 0 with r2] produce
                                    // [empty, LEVEL A, ROOM r1, LEVEL default, ROOM r2].
                                    val roomBeans = roomlevelOrRoomBean.roomBeans
                                    if (roomBeans?.isNotEmpty() == true) {
                                        val levelOrRoomBean = LevelOrRoomBean()
                                        levelOrRoomBean.type = LevelOrRoomBean.LEVEL
                                        levelOrRoomBean.name = getString(R.string.group_filter_room_group_default)

                                        mLevelOrRoomBeans.add(levelOrRoomBean)
                                        mLevelOrRoomBeans.add(roomlevelOrRoomBean)
                                    }
                                }
                            } else {
                                // Without the diy home option, only the single ungrouped case adds
                                // entries: one flat ROOM entry that starts with the id -1 choice.
                                if (result.size == 1 && result[0].roomGroupId == 0L) {
                                    val levelOrRoomBean = LevelOrRoomBean()
                                    levelOrRoomBean.type = LevelOrRoomBean.ROOM
                                    levelOrRoomBean.roomBeans.add(getEmptyRoomEntry())

                                    val rooms = result[0].rooms
                                    if (rooms?.isNotEmpty() == true) {
                                        result[0].rooms.forEach { roomBean: FamilyRoomBean ->
                                            assembleRoomAndAddToList(roomBean, levelOrRoomBean)
                                        }
                                    }
                                    mLevelOrRoomBeans.add(levelOrRoomBean)
                                }
                            }
                        } else {
                            // With no room groups, and likewise on error, the popup offers only
                            // the default room choice.
                            mLevelOrRoomBeans.add(getEmptyRoomBean())
                        }
                        // The click listener is installed only after the list is built, so the
                        // popup never opens with partial data.
                        initPopWindow()
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        mLevelOrRoomBeans.add(getEmptyRoomBean())
                        initPopWindow()
                    }

                })
        }

    }

    private fun assembleRoomAndAddToList(roomBean: FamilyRoomBean, room: LevelOrRoomBean) {
        val roomEntry = RoomEntry()
        roomEntry.isCheck = false
        roomEntry.roomId = roomBean.roomId
        roomEntry.name = roomBean.roomName
        room.roomBeans.add(roomEntry)
    }

    private fun getEmptyRoomBean(): LevelOrRoomBean {
        val levelOrRoomBean = LevelOrRoomBean()
        levelOrRoomBean.type = LevelOrRoomBean.ROOM
        levelOrRoomBean.roomBeans.add(getEmptyRoomEntry())
        return levelOrRoomBean
    }

    /**
     * The id -1 sentinel is what the filter in initPopWindow treats as "device has no room".
     */
    private fun getEmptyRoomEntry(): RoomEntry {
        val roomEntry = RoomEntry()
        roomEntry.isCheck = false
        roomEntry.roomId = -1
        roomEntry.name = getString(R.string.group_filter_room_default)
        return roomEntry
    }

    /**
     * The first tap creates the popup with a listener; later taps reuse it and pass the same list,
     * whose isCheck flags the listener keeps in sync.
     */
    private fun initPopWindow() {
        binding.tvSelectTip.setOnClickListener {
            if (skuPopWindow != null) {
                skuPopWindow?.show(mLevelOrRoomBeans)
            } else {
                skuPopWindow = SkuPopWindow(this, mLevelOrRoomBeans, object : IRoomSelectedListener {
                    override fun selectedRooms(selectedRooms: HashSet<Long>) {
                        // The tip text and the colours of the tip and arrow show whether any room
                        // filter is active.
                        if (selectedRooms.isEmpty()) {
                            binding.tvSelectTip.text = getString(R.string.group_filter_empty)
                            binding.tvSelectTip.setTextColor(resources.getColor(R.color.thing_theme_color_b1_n3))
                            binding.ivArrow.setColorFilter(resources.getColor(R.color.thing_theme_color_b1_n3))
                        } else {
                            binding.tvSelectTip.text = getString(R.string.group_filter_already)
                            binding.tvSelectTip.setTextColor(resources.getColor(R.color.thing_theme_color_m1))
                            binding.ivArrow.setColorFilter(resources.getColor(R.color.thing_theme_color_m1))
                        }

                        // Writes the selection back into the shared entries so the popup shows the
                        // same checks when it is reopened.
                        mLevelOrRoomBeans.forEach { e ->
                            e.roomBeans?.let { r ->
                                r.forEach { it.isCheck = selectedRooms.contains(it.roomId) }
                            }
                        }

                        // Devices without a room match the "default room" entry (-1)
                        val filteredList = if (selectedRooms.isNotEmpty()) {
                            // A device is kept if it has no room and -1 is selected, or if its
                            // room id is selected. With {-1, 12}, a roomless device and a device
                            // in room 12 pass, while one in room 7 is dropped.
                            foundBeanList.filter { bean: GroupDeviceDetailBean ->
                                val roomName = service.getRoomName(
                                    false,
                                    -1, bean.deviceBean.devId
                                )
                                (roomName == null && selectedRooms.contains(-1L)) || (roomName != null && selectedRooms.contains(
                                    roomName.roomId
                                ))
                            }
                        } else {
                            foundBeanList
                        }

                        selectedBeanList = filteredList

                        // The adapter now holds only the filtered subset, while foundBeanList
                        // keeps the full candidate set for the next filter.
                        mNotAddAdapter.setDataList(selectedBeanList)
                        isShowEmptyTip()

                    }
                })
                skuPopWindow?.show()
            }
        }
    }

    /**
     * Pull-to-refresh is disabled; the layout only serves as the spinner driven by loadStart and
     * loadFinish.
     */
    private fun initSwipeRefreshLayout() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.thing_theme_color_m1)
        binding.swipeRefreshLayout.isEnabled = false
    }

    private fun initTips() {
        // setCompoundDrawables draws nothing without bounds, so the tinted icon is sized to its
        // minimum dimensions first.
        val unwrapped = resources.getDrawable(R.drawable.group_icon_tip)
        val back = DrawableUtils.tintDrawable(unwrapped, ThingTheme.B1().N4)
        back.setBounds(0, 0, back.minimumWidth, back.minimumHeight)
        binding.tvTipDesc.setCompoundDrawables(back, null, null, null)
        binding.tvTipDesc.setOnClickListener {
            RouterUtils.gotoGroupIntroductionPage()
        }
        val target = intent.extras?.getString(EXTRA_TARGET)
        // Remote-controller targets get the pairing tip; every other target gets the group control
        // tip.
        binding.tvTipDesc.text =
            if (isRemoteController(target)) getString(R.string.thing_zigbee_pair_top_tip) else getString(
                R.string.group_create_control_tip)
    }

    /**
     * initSelectView comes last, after the recycler views and adapters exist that its popup filter
     * updates.
     */
    private fun initView() {
        initTips()
        initSwipeRefreshLayout()
        initRecyclerView()
        initUrl()
        initSelectView()
    }

    /**
     * Fetches the guide config when the app language differs from the stored one, or when no guide
     * URL is stored; any exception is printed and ignored.
     */
    private fun initUrl() {
        try {
            val language: String = ThingUtil.getLang(this)
            val localLanguage: String = ThingSecurityPreferenceGlobalUtil.getString(LANG)
            // Case-insensitive, so for example a stored "EN" and a current "en" count as the same
            // and skip the language branch.
            if (language.compareTo(localLanguage, true) != 0) {
                ThingSecurityPreferenceGlobalUtil.set(LANG, language)
                getConfig()
            } else {
                val failLocalInfo = ThingSecurityPreferenceGlobalUtil.getString(GROUP_GUIDE_URL)
                if (TextUtils.isEmpty(failLocalInfo)) {
                    getConfig()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a success stores the URL; a failure leaves the preference unchanged, so a still-empty
     * URL triggers another fetch on the next launch.
     */
    private fun getConfig() {
        configBusiness = DeviceBusinessDataManager.getInstance().commonManager
        configBusiness?.getConfig(object: Business.ResultListener<ConfigBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ConfigBean?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ConfigBean?, apiName: String?) {
                ThingSecurityPreferenceGlobalUtil.set(GROUP_GUIDE_URL, bizResult?.deviceGroupGuideUrl)
            }
        })
    }

    /**
     * These two targets also keep the save button enabled with no added devices.
     */
    private fun isRemoteController(target: String?): Boolean {
        return target == "zigbee_pair" || target == "meshLocalGroup"
    }

    /**
     * In edit mode GROUP_ID is tried first and EXTRA_GROUP_ID second; when creating a group, the
     * devId extra decides. If neither is present, isCubeDev stays true.
     */
    private fun fusionInit() {
        if (isEditGroup) {
            var groupId = intent.getLongExtra(GROUP_ID, 0)
            if (groupId == 0L) {
                groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0)
            }
            if (groupId != 0L) {
                isCubeDev = getIsCubeDev(groupId.toString())
            }
        } else {
            val bundle = intent.extras
            if (bundle != null) {
                val devId = bundle.getString(EXTRA_DEV_ID)
                if (devId != null) {
                    isCubeDev = getIsCubeDev(devId)
                }
            }
        }
    }

    /**
     * Returns false when the cube bridge service or its utilities are unavailable.
     */
    private fun getIsCubeDev(devId: String): Boolean {
        return PluginManager.service(IThingCubeHttpBridge::class.java)?.thingCubeHybridUtils()?.isCubeDevId(devId) ?: false
    }

    override fun loadStart() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    override fun loadFinish() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Replaces both lists with what the presenter supplies, after filtering candidates by device
     * kind and marking cloud-connect support.
     */
    override fun updateAddDeviceList(
        addBeanList: List<GroupDeviceDetailBean>,
        foundBeanList: List<GroupDeviceDetailBean>
    ) {
        L.i(TAG, "updateAddDeviceList start isCubeDev:$isCubeDev")
        if (addBeanList.isNotEmpty()) {
            L.i(TAG, "updateAddDeviceList addBeanList isNotEmpty")
            // Once the group has devices, the kind of the first added device overrides the one
            // decided in fusionInit.
            isCubeDev = getIsCubeDev(addBeanList[0].deviceBean.devId)
            L.i(TAG, "updateAddDeviceList isCubeDev:$isCubeDev")
        }

        val tempFoundBeanList = mutableListOf<GroupDeviceDetailBean>()
        foundBeanList.forEach {
            // For example, when isCubeDev is true, non-cube candidates are dropped and never reach
            // the adapter or foundBeanList.
            if (getIsCubeDev(it.deviceBean.devId) == isCubeDev) {
                tempFoundBeanList.add(it)
            }
        }

        // Only added devices can reveal the error tip here; the tip is never hidden in this
        // method.
        addBeanList.forEach {
            var devId = it.deviceBean.devId
            if (isSupportConnectCloud(it, devId)) {
                binding.tvErrorInfo.visibility = View.VISIBLE
                it.connectCloud = true
            }
        }

        // Candidates are flagged too, so moving one into the added list later shows the tip
        // through the click handler.
        tempFoundBeanList.forEach {
            var devId = it.deviceBean.devId
            if (isSupportConnectCloud(it, devId)) {
                it.connectCloud = true
            }
        }

        // Both adapters get new data before isShowEmptyTip and updateRightButton, which read the
        // adapters' sizes.
        mAddedAdapter.setDataList(addBeanList)
        mNotAddAdapter.setDataList(tempFoundBeanList)
        isShowEmptyTip()
        this.addBeanList = addBeanList
        // The cube-filtered copy shown in the adapter is kept, and later room filtering starts
        // from it.
        this.foundBeanList = ArrayList(tempFoundBeanList)
        updateRightButton()
    }

    /**
     * Save is disabled while nothing is added, unless the target is a remote controller. For
     * example, a "zigbee_pair" target with zero added devices keeps save enabled.
     */
    open fun updateRightButton() {
        val bundle = intent.extras
        val target = bundle?.getString(EXTRA_TARGET)
        if (mAddedAdapter.data.size <= 0 && !isRemoteController(target)) {
            binding.tvSave?.isEnabled = false
            binding.tvSave?.setTextColor(resources.getColor(R.color.thing_theme_color_m1_1))
        } else {
            binding.tvSave?.isEnabled = true
            binding.tvSave?.setTextColor(resources.getColor(R.color.thing_theme_color_m1))
        }
    }

    /**
     * The presenter reads the live adapter data, so it sees every move made since the last update.
     */
    override fun getAddedDeviceList(): List<GroupDeviceDetailBean> {
        return mAddedAdapter.data
    }

    /**
     * While a room filter is active, this returns only the filtered candidates, not all of
     * foundBeanList.
     */
    override fun getBeAddedDeviceList(): List<GroupDeviceDetailBean> {
        return mNotAddAdapter.data
    }

    override fun setGroupTitle(title: String) {
        binding.tvGroupTitle?.text = title ?: return
    }
}
