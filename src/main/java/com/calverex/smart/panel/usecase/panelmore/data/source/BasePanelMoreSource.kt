/*
 * Assembles the entries of a device's or group's "more" settings menu as IMenuBean items, each
 * carrying a title, a clickable flag ("1" or "0"), a target action id, a float order and a tag.
 * Most builder methods take the caller's list and an order, and append an entry only when checks
 * on admin rights, sharing, device attribute bits, meta flags or looked-up services pass. Entries
 * that need a network answer are appended inside callbacks, which then call handleDataList to sort
 * by order, remember the list as mMenuList and hand the converted items to the subclass through
 * callbackData. The later update methods then change mMenuList in place. setBaseData must run
 * before builders that read mDevId, mOtaStatus or the per-device isAdmin.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService
import com.calverex.smart.commonbiz.shortcut.api.IShortcutService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panel.base.bean.ThirdControlBean
import com.calverex.smart.panel.usecase.R
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.bean.InstructionBean
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean
import com.calverex.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.calverex.smart.panel.usecase.panelmore.model.PanelMoreApiModel
import com.calverex.smart.panel.usecase.panelmore.model.ShortcutModel
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreUseCaseService
import com.calverex.smart.panel.usecase.panelmore.utils.DataTransferUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sim.api.AbsIotCardFlowService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.bean.IUIItemBean

/**
 * Subclasses supply callbackData and choose which builders to call and with which orders. Because
 * init calls the open getBaseInfo(), an override of it runs while the subclass's own properties
 * are still uninitialised, so it must not depend on them.
 */
abstract class BasePanelMoreSource(ctx: Context) : IPanelMoreSource {

    /**
     * Used only as the log tag for the debug messages in getGroupInfo and getLocationAccess.
     */
    private var TAG: String = BasePanelMoreSource::class.java.simpleName

    /**
     * Lowest gateway firmware version that getCreateGroup accepts for Zigbee sub-devices. It is
     * read through the open getVERSION_1_0_2 so that a subclass can change the threshold.
     */
    private val VERSION_1_0_2 = "1.0.2"

    /**
     * Stays empty until setBaseData runs. getControlShow skips its query while it is empty, and
     * the offline, IoT card and migration queries send it as the device id.
     */
    var mDevId: String = ""

    /**
     * Shown in the header entry only when FamilyConfigUtil reports home-manager support.
     */
    var position: String? = ""

    var mPanelName: String? = ""

    /**
     * Gates most entries: remove, share, link, OTA, group creation, multi-control and others. init
     * sets it from the global account info, and setBaseData may then replace it with a per-device
     * answer.
     */
    var isAdmin: Boolean = false

    var isThirdControlSupport: Boolean = true

    /**
     * -1 until setBaseData runs. otaHasNewVersion treats 1 as "new version available" and
     * otaUpgrading treats 2 as "upgrading"; any other value means neither.
     */
    var mOtaStatus: Int = -1

    /**
     * handleDataList replaces this with the very list it is given, not a copy. In-place edits made
     * here by updateOfflineItem, addThirdControlData or removeThirdControlData therefore change
     * that list too.
     */
    var mMenuList: ArrayList<IMenuBean> = arrayListOf()

    var mContext: Context = ctx

    /**
     * Every use is a safe call, so if this is null none of the network-backed entries (offline
     * reminder, third-party control, infrared, evaluate, migration, recommend goods) ever appear.
     */
    var mPanelMoreApiModel: PanelMoreApiModel? = PanelMoreApiModel()

    /**
     * Serves only the product instruction query, and is released in onDestroy.
     */
    private val panelMoreBusiness = PanelMoreBusiness()

    init {
        // Gives isAdmin a first value before any builder runs, so builders called before
        // setBaseData still have a value to check.
        getBaseInfo()
    }

    /**
     * 获取当前用户是否为管理员
     */
    open fun getBaseInfo() {
        // If no AbsDevBaseInfoService is registered, isAdmin keeps its default false and every
        // admin-only entry is hidden.
        val absAccountService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsDevBaseInfoService>(
                AbsDevBaseInfoService::class.java.name
            )
        if (absAccountService != null) {
            isAdmin = absAccountService.isAdmin
        }
    }

    /**
     * 获取设备删除按钮信息
     */
    open fun getRemoveItem(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {

        // Sharing is checked before admin rights, so a shared device always gets "delete share"
        // even for an admin. A device that is neither shared nor admin-owned gets no removal
        // entry. Both variants use the same target, and only the RemoveEnum in the data tells the
        // handler which removal to run.
        if (isSharedDevice(mDeviceBean)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_share_delete), "1",
                    R.id.action_unconnect.toString(), order, PanelMoreConfigTag.TAG_REMOVE, RemoveEnum.REMOVE_SHARE
                )
            )
        } else if (isAdmin) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.cancel_connect), "1",
                    R.id.action_unconnect.toString(), order, PanelMoreConfigTag.TAG_REMOVE, RemoveEnum.REMOVE_DEVICE
                )
            )
        }
    }

    /**
     * 获取群组删除按钮信息
     */
    open fun getRemoveItem(menuBeanList: ArrayList<IMenuBean>, mGroupBean: GroupBean, order: Float) {

        // Same rule as the device variant, but for an admin-owned group it offers "dismiss group"
        // with RemoveEnum.REMOVE_GROUP.
        if (isSharedDevice(mGroupBean)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_share_delete), "1",
                    R.id.action_unconnect.toString(), order, PanelMoreConfigTag.TAG_REMOVE, RemoveEnum.REMOVE_SHARE
                )
            )
        } else if (isAdmin) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.group_dismiss), "1",
                    R.id.action_unconnect.toString(), order, PanelMoreConfigTag.TAG_REMOVE, RemoveEnum.REMOVE_GROUP
                )
            )
        }
    }

    /**
     * 设备判断是否是共享设备
     */
    open fun isSharedDevice(mDeviceBean: DeviceBean): Boolean = mDeviceBean.isShare

    /**
     * 设置设备基础信息
     */
    override fun setBaseData(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int) {
        // The fields are stored first. isAdmin is replaced only when PanelMoreUseCaseService is
        // found; otherwise the value set in init is kept.
        this.position = panelPosition
        this.mPanelName = panelName
        mDevId = devId
        mOtaStatus = otaStatus
        MicroContext.findServiceByInterface<PanelMoreUseCaseService>(PanelMoreUseCaseService::class.java.name)?.let {
            isAdmin = it.isAdmin(devId)
        }
    }

    /**
     * 添加离线提醒开关项
     */
    fun updateOfflineItem(menuBeanList: MutableList<IMenuBean>, isSupport: Boolean, order: Float) {
        // When the device does not support offline reminders, nothing is added and nothing is
        // published. Otherwise a second query fetches the switch state, and only then are the
        // heading and switch added.
        if (isSupport) {
            mPanelMoreApiModel?.getOffLineStatus(mDevId) {
                val onLineMenuBean =
                    IMenuBean(
                        mContext.getString(R.string.thing_activator_off_line_warn), "1", "",
                        order, PanelMoreConfigTag.TAG_OFFLINE_REMIND, true)
                // switchMode 1 shows the switch on and 0 shows it off, following the Boolean the
                // status query returns.
                onLineMenuBean.switchMode = if (it) 1 else 0
                val title = mContext.getString(R.string.thing_activator_dev_off_line_warn)
                // The heading goes 0.1 below the switch so that sorting puts it directly above.
                // For example, order 5.0 gives a heading at 4.9.
                addSubHeadingItem(menuBeanList, title, order - 0.1f, PanelMoreConfigTag.TAG_OFFLINE_REMIND)
                menuBeanList.add(onLineMenuBean)
                // This publishes mMenuList, not the menuBeanList parameter. The two items just
                // added therefore show up only when that parameter is the same list that
                // handleDataList last stored.
                handleDataList(mMenuList)
            }
        }
    }

    /**
     * 组判断是否是共享设备
     */
    open fun isSharedDevice(mGroupBean: GroupBean) = mGroupBean.isShare

    /**
     * 更新离线提醒项数据
     */
    fun updateOfflineItem(isSupport: Boolean) {
        // Walks the current menu, where both the offline heading and the offline switch carry
        // TAG_OFFLINE_REMIND, and either enables or removes them.
        val iterator = mMenuList.iterator()
        iterator.forEach {
            val menuBean = it
            val tag = menuBean.tag
            if (tag == PanelMoreConfigTag.TAG_OFFLINE_REMIND) {
                if (isSupport) {
                    // The item whose order equals TYPE_DEVICE_OFFLINE_REMIND_SECTION only gets
                    // data = true. Any other offline item also starts an asynchronous status
                    // refresh, which publishes again when it finishes.
                    if (menuBean.order == PanelMoreConfigTag.TYPE_DEVICE_OFFLINE_REMIND_SECTION) {
                        menuBean.data = true
                    } else {
                        menuBean.data = true
                        getOfflineItemStatus()
                    }
                } else {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the walk. Each removal publishes at once without sorting, so removing
                    // both heading and switch sends two updates.
                    iterator.remove()
                    callbackData(DataTransferUtil.menu2IUIItemBean(mMenuList))
                }
            }
        }
    }

    /**
     * 获取设备或组的头部信息
     */
    open fun getBaseInfo(menuBeanList: MutableList<IMenuBean>, mIconUrl: String?, mName: String?) {
        // Builds the header entry. It is clickable ("1") only for admins, its data is a map with
        // iconUrl and devName, and devPosition is added only under home-manager support. Its order
        // is the fixed TYPE_DEVICE_IMG, not a caller-supplied value.
        val click =
            if (isAdmin) "1" else "0"
        val menuBean = IMenuBean()
        val map = HashMap<String, Any?>()
        map["iconUrl"] = mIconUrl
        map["devName"] = mName
        if (FamilyConfigUtil.isSupportHomeManager()) {
            map["devPosition"] = this.position
        }
        menuBean.data = map
        menuBean.click = click
        menuBean.order = PanelMoreConfigTag.TYPE_DEVICE_IMG
        menuBean.target = R.id.action_show_dev_img.toString()
        menuBean.tag = PanelMoreConfigTag.TAG_HEADER
        menuBeanList.add(menuBean)
    }

    /**
     * Adds a heading at order - 0.1 and an unclickable content entry whose data is the control
     * list. Both use TAG_THIRD_CONTROL, which matters to the two methods below.
     */
    fun addThirdControlData(menuBeanList: MutableList<IMenuBean>,result:List<ThirdControlBean>,order: Float){
        val title = mContext.getString(R.string.thing_device_detail_section_control)
        addSubHeadingItem(menuBeanList,title,order - 0.1f,PanelMoreConfigTag.TAG_THIRD_CONTROL)
        menuBeanList.add(
            IMenuBean(
                "", "0",
                "",  order, PanelMoreConfigTag.TAG_THIRD_CONTROL,result
            )
        )
    }


    /**
     * 根据获取的第三方控制列表，对数据重新处理
     */
    fun addThirdControlData(result: List<ThirdControlBean>) {
        // Replaces the data of every TAG_THIRD_CONTROL item, which includes the heading added
        // above, since it shares the tag. It neither sorts nor publishes, so the caller must push
        // the change itself.
        mMenuList.forEach { bean ->
            if (bean.tag == PanelMoreConfigTag.TAG_THIRD_CONTROL) {
                bean.data = result
            }
        }
    }


    /**
     * 移除第三方控制列表
     */
    fun removeThirdControlData() {
        // Drops TAG_THIRD_CONTROL and TAG_THIRD_CONTROL_SECTION items from mMenuList through the
        // iterator. Like the method above, it neither sorts nor publishes.
        val iterator = mMenuList.iterator()
        iterator.forEach { bean ->
            if (bean.tag == PanelMoreConfigTag.TAG_THIRD_CONTROL || bean.tag == PanelMoreConfigTag.TAG_THIRD_CONTROL_SECTION) {
                iterator.remove()
            }
        }
    }

    /**
     * 添加分区标题
     */
    fun addSubHeadingItem(menuBeanList: MutableList<IMenuBean>, title: String, order: Float, tag: String?) {
        // Headings always use click "0" and an empty target, so they cannot be tapped. Only
        // menuTypeEnum marks them as headings rather than normal rows.
        val mTitleMenuBean = IMenuBean(title, "0", "",
            order, tag)
        mTitleMenuBean.menuTypeEnum = IMenuBean.MenuTypeEnum.SUBHEADING
        menuBeanList.add(mTitleMenuBean)
    }

    /**
     * 是否添加到桌面
     */
    open fun addToDeskTop(menuBeanList: MutableList<IMenuBean>, devId: String, order: Float) {
        // A missing family service or a current home id of 0 means there is no home to tie the
        // shortcut to, so no entry is added.
        val absAccountService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        val currentHomeId = absAccountService?.currentHomeId ?: 0L
        if (currentHomeId == 0L) {
            return
        }

        // A shortcut needs a device id, so an empty devId also adds nothing.
        if (TextUtils.isEmpty(devId)) return

        val shortcutService: IShortcutService? = MicroContext.getServiceManager()
            .findServiceByInterface<AbsShortcutService>(AbsShortcutService::class.java.name)

        shortcutService?.let {

            // The factory result is cast to IDeviceShortcutPlugin. The entry appears only if that
            // plugin reports that the launcher can pin a shortcut for this device and home.
            val plugin = it.factory(mContext, 1) as IDeviceShortcutPlugin
            val shortcutModel = ShortcutModel(mContext, devId, currentHomeId)
            if (plugin.canPinShortcut(mContext, shortcutModel)) {
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(R.string.panel_add_shortcut), "1",
                        R.id.action_add_shortcut.toString(), order, PanelMoreConfigTag.TAG_ADD_TO_DESKTOP
                    )
                )
            }
        }
    }

    /**
     * 由子类实现数据回调
     */
    abstract fun callbackData(data: List<IUIItemBean>)

    /**
     * 支持辅助激活或配件时展示配件管理
     */
    open fun getAccessoriesManager(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // With no meta map nothing is added. A flag that is missing or not a Boolean counts as
        // false through the as? cast, so either flag being true is enough.
        val map = mDeviceBean.meta
        map?.let {
            val assistActive = (map["supportAssistActive"] as? Boolean) ?: false
            val fittings = (map["enableFittings"] as? Boolean) ?: false
            if (assistActive || fittings) {
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(R.string.panel_accessories_manager), "1",
                        R.id.action_accessories_manager.toString(), order, PanelMoreConfigTag.TAG_ACCESSORIES_MANAGER
                    )
                )
            }
        }
    }

    /**
     * 是否为低功耗设备
     */
    private fun isLowPowerDevice(data: DeviceBean): Boolean {
        // Returns true only when productBean exists and has the 0x1000 bit set in its attribute.
        if (data.productBean != null
            && (data.productBean.attribute and 0x1000L) != 0L
        ) {
            return true
        }
        return false
    }

    /**
     * 判断设备是否在线
     */
    private fun isOnline(data: DeviceBean): Boolean {
        // Non-Bluetooth devices use isOnline. Bluetooth, mesh or beacon devices without Wi-Fi
        // always count as online, and mesh-plus-Wi-Fi devices use cloud presence instead.
        // getSupportConnectCloudActivation relies on this result.
        if (!data.isBluetooth && !data.isBleMesh && !data.isBeacon) {
            return data.isOnline
        } else if (!data.productBean.hasWifi()) {
            return true
        } else {
            return if (data.isBlueMeshWifi) data.isCloudOnline else data.isOnline
        }
    }

    /**
     * Adds the "display remote control" entry for an infrared host. It needs a non-shared device,
     * a current home and a set mDevId, and the entry appears only after the asynchronous check
     * answers true.
     */
    open fun getControlShow(
        menuBeanList: ArrayList<IMenuBean>,
        mDeviceBean: DeviceBean, order: Float
    ) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        val absAccountService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        val currentHomeId = absAccountService?.currentHomeId ?: 0L
        if (currentHomeId != 0L && !TextUtils.isEmpty(mDevId)) {
            mPanelMoreApiModel?.checkSupportInfraredSubDev(mDevId, object : IThingResultCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    result?.let {
                        if (it) {
                            val absAccountService = MicroContext.findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
                            absAccountService?.let {
                                // Reads the saved per-home display setting for this device's
                                // infrared sub-devices and turns it into the "open" or "closed"
                                // subtitle.
                                val isShowControl = it.getInfraredSubDevShownManager()
                                    .getInfraredSubDevDisplaySettings(currentHomeId, mDevId)
                                val controlStatus =
                                    if (isShowControl) mContext.getString(R.string.thing_device_detail_open) else mContext.getString(
                                        R.string.thing_device_detail_close
                                    )
                                menuBeanList.add(
                                    IMenuBean(
                                        mContext.getString(R.string.thing_device_detail_display_remote_control),
                                        controlStatus,
                                        "1",
                                        R.id.action_show_control.toString(),
                                        order,
                                        PanelMoreConfigTag.TAG_SHOW_CONTROL, false
                                    )
                                )
                                // Publishes the caller's list right away, which also makes it the
                                // new mMenuList.
                                handleDataList(menuBeanList)
                            }
                        }
                    }
                }
                // Errors are ignored, so a failed check simply leaves the entry out.
                override fun onError(errorCode: String?, errorMessage: String?) {

                }

            })
        }
    }

    /**
     * 创建群组：管理员、支持群组且非共享设备时展示；
     * 虚拟的 Zigbee 子设备、蓝牙 mesh 与 beacon 设备不展示；
     * Zigbee 子设备需网关版本不低于 1.0.2
     */
    fun getCreateGroup(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // Non-admins, groups not supported and shared devices end the method first.
        val isShareDevice = isSharedDevice(mDeviceBean)
        if ((!isAdmin) || (!mDeviceBean.isSupportGroup) || isShareDevice) return
        // "Plain" mesh means mesh without Wi-Fi. Only in the virtual case does it rule out the
        // entry, together with beacons and Zigbee sub-devices.
        val isBle = mDeviceBean.isBleMesh && !mDeviceBean.isBleMeshWifi
        val isBleDirect = mDeviceBean.isBeacon == true
        if (mDeviceBean.isVirtual == true && (mDeviceBean.isZigBeeSubDev || isBle || isBleDirect)) {
            return
        }
        // Devices that are not Zigbee sub-devices get the entry without further checks.
        if (!mDeviceBean.isZigBeeSubDev) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.group_create),
                    "1",
                    R.id.action_add_group.toString(),  order,PanelMoreConfigTag.TAG_GROUP_CREATE
                )
            )
        } else {
            // A Zigbee sub-device needs its gateway (meshId) in the device cache, with a cadv
            // version not below getVERSION_1_0_2(). For example, a gateway at 1.0.1 compares below
            // and gets no entry, while 1.0.2 compares equal and gets one. A null meshId or an
            // uncached gateway also means no entry.
            if (mDeviceBean.meshId != null) {
                val bean =  BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(mDeviceBean.meshId) ?: return
                if (ThingUtil.compareVersion(bean.cadv, getVERSION_1_0_2()) < 0) return
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(R.string.group_create),
                        "1",
                        R.id.action_add_group.toString(), order,PanelMoreConfigTag.TAG_GROUP_CREATE
                    )
                )
            }
        }
    }

    /**
     * 设备来源
     */
    open fun getDevFrom(menuBeanList: MutableList<IMenuBean>, devFrom: String?, isShare: Boolean, order: Float) {
        // Only shared devices, and only under home-manager support, show who shared them. devFrom
        // is the subtitle and the row is not clickable ("0").
        if (!isShare
            || !FamilyConfigUtil.isSupportHomeManager()
        ) {
            return
        }
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.thing_share_beshared), devFrom, "0",
                R.id.action_dev_from.toString(), order, PanelMoreConfigTag.TAG_DEV_FROM
            )
        )
    }

    /**
     * Device information is hidden for shared devices but shown to non-admin members.
     */
    open fun getDevInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        val isShareDevice = isSharedDevice(mDeviceBean)
        if (isShareDevice) return
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.thing_equipment_information), "1",
                R.id.action_dev_info.toString(), order, PanelMoreConfigTag.TAG_DEV_INFO
            )
        )
    }

    /**
     * Admin-only. It is skipped for shared devices and for infrared, Zigbee and 433 gateway types.
     */
    open fun getDevLink(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        val isShareDevice = isSharedDevice(mDeviceBean)
        if (!isAdmin || isShareDevice
            || mDeviceBean.isInfraredWifi
            || mDeviceBean.isZigBeeWifi
            || mDeviceBean.is433Wifi
        ) {
            return
        }
        // The entry appears only when the device's attribute has the 0x20000000 bit set.
        val supportR4Auto = (mDeviceBean.attribute and 0x20000000L) != 0L
        if (supportR4Auto) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.menu_title_link), "1",
                    R.id.action_link.toString(), order, PanelMoreConfigTag.TAG_DEV_LINK
                )
            )
        }
    }

    /**
     * Admin-only and never for shared devices. Unlike the group variant, no type check is made.
     */
    open fun getDevShare(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        val isShareDevice = isSharedDevice(mDeviceBean)
        if (!isAdmin || isShareDevice) {
            return
        }
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.menu_title_share), "1",
                R.id.action_share.toString(), order, PanelMoreConfigTag.TAG_SHARE
            )
        )
    }

    /**
     * A null device adds nothing. Otherwise the entry depends only on the 0x1000000000 attribute
     * bit, with no admin or share check.
     */
    open fun getDevSync(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean?, order: Float) {
        mDeviceBean?.let {
            val isSupportSyncControl =
                (mDeviceBean.attribute and 0x1000000000L) != 0L
            if (!isSupportSyncControl) return
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_sync_control_item), "1",
                    R.id.action_sync_control.toString(), order, PanelMoreConfigTag.TAG_SYNC_CONTROL
                )
            )
        }
    }

    /**
     * Reads from the shared device cache and returns null when the id is not cached.
     */
    open fun getDeviceInfo(devId: String?): DeviceBean? {
        return BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
    }

    /**
     * A blank, unclickable spacer whose data is the given value. getSupportRecommendGoods uses it
     * with 16.
     */
    open fun getEmptyArea(menuBeanList: MutableList<IMenuBean>, value: Int?, order: Float) {
        menuBeanList.add(
            IMenuBean(
                "", "0", "",
                order, PanelMoreConfigTag.TAG_EMPTY, value

            )
        )
    }

    /**
     * Added unconditionally, with no admin, share or device check.
     */
    open fun getFeedBack(menuBeanList: MutableList<IMenuBean>, order: Float) {
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.help_and_feedback), "1",
                R.id.action_feedback.toString(), order, PanelMoreConfigTag.TAG_FEEDBACK
            )
        )
    }

    /**
     * Admin-only and never for shared groups. The subtitle is the member count, and a null device
     * list shows "0".
     */
    open fun getGroupDeviceManage(menuBeanList: MutableList<IMenuBean>, groupBean: GroupBean, order: Float) {
        val isShareDevice = isSharedDevice(groupBean)
        if (!isAdmin || isShareDevice) return
        val deviceCount = groupBean.deviceBeans?.size ?: 0
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.group_edit_devices),
                "$deviceCount", "1",
                R.id.action_edit_group.toString(), order, PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV
            )
        )
    }

    /**
     * Group ids are numeric. A non-numeric id such as a device id makes toLong throw, which is
     * logged and turned into null, so a null result means "not a group". Errors outside Exception
     * also return null, but without a log.
     */
    open fun getGroupInfo(devId: String): GroupBean? {
        return try {
            BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(devId.toLong())
        } catch (e: Exception) {
            L.d(TAG, "not a group")
            null
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Shown only when the app resource is_scene_support is true.
     */
    open fun getGroupSceneAuto(menuBeanList: MutableList<IMenuBean>, order: Float) {
        if (mContext.resources.getBoolean(R.bool.is_scene_support)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_scene_and_automation), "1",
                    R.id.action_smart_and_auto.toString(), order, PanelMoreConfigTag.TAG_SCENE_AUTO

                )
            )
        }
    }

    /**
     * Needs admin rights, a non-shared group and group type 0. Its title comes from the
     * application context rather than mContext.
     */
    open fun getGroupShare(menuBeanList: MutableList<IMenuBean>, groupBean: GroupBean, order: Float) {
        if (!isAdmin || isSharedDevice(groupBean) || groupBean.type != 0) return
        menuBeanList.add(
            IMenuBean(
                ThingSdk.getApplication().getString(R.string.thing_panel_share_group),
                "1", R.id.action_share.toString(), order,
                PanelMoreConfigTag.TAG_SHARE
            )
        )
    }

    /**
     * Shared devices never get the recharge entry.
     */
    open fun getIotCardSupport(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        val absIotCardFlow =
            MicroContext.findServiceByInterface<AbsIotCardFlowService>(
                AbsIotCardFlowService::class.java.name
            )
        // This is null when the service is missing, and the == true check treats that the same as
        // "not supported".
        val supportDataRecharge = absIotCardFlow?.obtainLogic(mContext)
            ?.supportDataRecharge(mDevId)
        if (supportDataRecharge == true) {
            val item = IMenuBean(
                mContext.getString(R.string.thing_device_detail_iot_card_recharge),
                "1",
                R.id.action_cellular_manage.toString(), order, PanelMoreConfigTag.TAG_CELLULAR_MANAGE
            )
            menuBeanList.add(item)
        }
    }

    /**
     * Returns the current value, which may come from init or from setBaseData depending on call
     * order.
     */
    open fun getIsAdmin(): Boolean {
        return isAdmin
    }

    /**
     *  精确定位的授权管理
     */
    fun getLocationAccess(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // Admin-only and never for shared devices.
        val isShareDevice = isSharedDevice(mDeviceBean)
        if (!isAdmin || isShareDevice) {
            return
        }
        // The stored status is per device. An empty string means the device has never been
        // configured for precise location, and then only a log line is written.
        val status = PreferencesUtil.getString("location-dimensionKey-" + mDeviceBean.devId)
        if (status.isNotEmpty()) {
            // Only the exact text "true" counts as allowed. Any other non-empty value shows "not
            // allowed", and the Boolean is kept as the item's data.
            val isChecked = "true" == status
            val settingStatus = if (isChecked) mContext.getString(R.string.thing_location_auth_apply_allowed)
            else mContext.getString(R.string.thing_location_auth_apply_not_allowed)
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_device_detail_location_auth_manage),
                    settingStatus, "1", R.id.action_location_access.toString(),
                    order, PanelMoreConfigTag.TAG_LOCATION_ACCESS, isChecked
                )
            )
        } else {
            L.d(TAG, "Current device not support precise location access settings.")
        }
    }

    /**
     * 多控关联
     */
    open fun getMultiControl(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // Needs admin rights, a non-shared device and the 0x100000000 attribute bit.
        if (!isAdmin || isSharedDevice(mDeviceBean)) {
            return
        }
        val isSupportMultiControl =
            (mDeviceBean.attribute and 0x100000000L) != 0L
        if (isSupportMultiControl) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_device_bind_multi_control_link),
                    "1",
                    R.id.action_mutil_switch_link.toString(), order, PanelMoreConfigTag.TAG_MULTI_CONTROL
                )
            )
        }
    }

    open fun getNetworkCheck(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        val isShareDevice = isSharedDevice(mDeviceBean)
        if (isShareDevice) {
            return
        }
        //设备支持网络检测时展示
        val isSupportDeviceCheck = (mDeviceBean.baseAttribute and 0x400L) != 0L
        if (isSupportDeviceCheck) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_device_network_status_init),
                    mContext.getString(R.string.thing_device_network_check_immediately),
                    "1",
                    R.id.action_dev_network_check.toString(), order,
                    PanelMoreConfigTag.TAG_NETWORK_CHECK
                )
            )
        }
    }

    //判断有无更新
    open fun getOTA(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // Admin-only and never for shared devices. The entry appears only if the device lists at
        // least one OTA upgrade mode.
        val isShareDevice = isSharedDevice(mDeviceBean)
        if (!isAdmin || isShareDevice) {
            return
        }
        val otaUpgradeModeList = mDeviceBean.otaUpgradeModes
        if (otaUpgradeModeList != null && !otaUpgradeModeList.isEmpty()) {
            val otaTitle = mContext.getString(R.string.check_firmware_update)
            // mOtaStatus 2 gives an empty subtitle and data false. Status 1 gives the "no update"
            // subtitle with data true, and -1 gives the "no update" subtitle with data false.
            val otaVersion = if (otaUpgrading()) "" else mContext.getString(R.string.firmware_no_update_title)
            menuBeanList.add(
                IMenuBean(
                    otaTitle, otaVersion, "1",
                    R.id.action_check_update.toString(), order, PanelMoreConfigTag.TAG_OTA, otaHasNewVersion()
                )
            )
        }
    }

    /**
     * Reads mOtaStatus as set by setBaseData; only 2 counts as upgrading.
     */
    private fun otaUpgrading(): Boolean {
        return mOtaStatus == 2
    }

    /**
     * Only mOtaStatus 1 counts as having a newer version.
     */
    private fun otaHasNewVersion(): Boolean {
        return mOtaStatus == 1
    }

    /**
     * 获取离线提醒开关状态
     */
    open fun getOfflineItemStatus() {
        // When the answer arrives, sets switchMode on every offline-tagged item, including the
        // heading that shares the tag, then sorts and republishes mMenuList.
        mPanelMoreApiModel?.getOffLineStatus(mDevId) {
            val iterator = mMenuList.iterator()
            iterator.forEach { bean ->
                if (bean.tag == PanelMoreConfigTag.TAG_OFFLINE_REMIND) {
                    if (it) {
                        bean.switchMode = 1
                    } else {
                        bean.switchMode = 0
                    }
                }
            }
            handleDataList(mMenuList)
        }
    }

    /**
     * 离线开关是否可用
     */
    open fun getOfflineSupport(menuBeanList: MutableList<IMenuBean>, devId: String, order: Float) {
        // The first of two chained queries. The support answer is passed to updateOfflineItem,
        // which adds nothing when it is false.
        mPanelMoreApiModel?.getIsSupportOffLine(devId) {
            updateOfflineItem(menuBeanList, it, order)
        }
    }

    /**
     * Adds the product manual entry only after the server answers. The target is the same web
     * action gotoWeb uses, and the URL is the item's data.
     */
    open fun getProductInstruction(menuBeanList: ArrayList<IMenuBean>, pid: String, order: Float) {
        panelMoreBusiness.queryShowInstruction(
            pid,
            object : Business.ResultListener<InstructionBean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: InstructionBean?,
                    apiName: String?
                ) {
                    // Failures are only logged, with the error code as the tag, and the entry is
                    // left out.
                    L.d(bizResponse?.errorCode, bizResponse?.errorMsg)
                }
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: InstructionBean?,
                    apiName: String?
                ) {
                    //支持说明书 且url有效
                    if (bizResult != null && bizResult.isVisible&&!bizResult.url.isNullOrEmpty()) {
                        menuBeanList.add(
                            IMenuBean(
                                mContext.getString(R.string.thing_device_detail_product_instruction),
                                "1",
                                R.id.action_goto_web.toString(), order, PanelMoreConfigTag.TAG_PRODUCT_INSTRUCTION, bizResult.url
                            )
                        )
                        handleDataList(menuBeanList)
                    }
                }
            }
        )
    }


    /**
     * 场景与自动化：支持场景且非蓝牙 mesh 网关、433 网关、Zigbee 网关、红外网关时展示
     */
    open fun getSceneSupport(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // Requires the scene feature resource and excludes every gateway type listed, so gateways
        // never show scenes here.
        if (mContext.resources.getBoolean(R.bool.is_scene_support)
            && !mDeviceBean.isBleMeshWifi
            && !mDeviceBean.is433Wifi
            && !mDeviceBean.isZigBeeWifi
            && !mDeviceBean.isInfraredWifi
        ) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_scene_and_automation), "1",
                    R.id.action_smart_and_auto.toString(), order, PanelMoreConfigTag.TAG_SCENE_AUTO
                ))
        }
    }

    /**
     * 其他分区标题
     */
    open fun getSectionOther(menuBeanList: MutableList<IMenuBean>, order: Float) {
        // The heading uses the given order as is, not order - 0.1, so callers must give later rows
        // a higher order.
        val title = mContext.getString(R.string.thing_device_detail_section_other)
        addSubHeadingItem(menuBeanList, title, order, PanelMoreConfigTag.TAG_OTHER_SECTION)
    }


    /**
     * Requires admin rights, a non-shared device and online status as isOnline defines it.
     */
    open fun getSupportConnectCloudActivation(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin ||
            isSharedDevice(mDeviceBean) ||
            !isOnline(mDeviceBean)
        ) {
            return
        }

        //需要关联：device中meta_data的ext_module_in为0  或者  is_wifi为1 才能展示
        val meta = mDeviceBean.meta
        // If ext_module_in is present, it must equal Int 0. A 0 stored as another numeric type
        // compares unequal, because the check is equals on the boxed value. Only when the key is
        // absent does wifiEnableState == 1 decide.
        val hasCloudActivation = if (meta?.get("ext_module_in") != null) {
            meta["ext_module_in"] == 0
        } else {
            //没有ext_module_in时通过is_wifi判断，为1支持
            mDeviceBean.wifiEnableState == 1
        }
        if (hasCloudActivation) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_device_connect_cloud_activation),
                    mContext.getString(R.string.thing_device_connect_cloud_activation_tip),
                    "1",
                    R.id.action_connect_cloud_activation.toString(),
                    order, PanelMoreConfigTag.TAG_CONNECT_CLOUD_ACTIVATION, false
                )
            )
        }
    }

    /**
     * 根据用户手机区号与产品 ID 查询是否展示推荐商品入口
     */
    open fun getSupportRecommendGoods(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean?,
        order: Float
    ) {
        // No device, no user plugin, no user or no phone code means no query at all.
        deviceBean?.let {
            val plugin =
                PluginManager.service(IThingUserPlugin::class.java)
            val phoneCode = plugin?.userInstance?.user?.phoneCode ?: return
            val productId = deviceBean.productId
            mPanelMoreApiModel?.querySupportRecommendGoods(phoneCode, productId, object :
                IThingResultCallback<RecommendGoodsBean?> {
                override fun onSuccess(result: RecommendGoodsBean?) {
                    if (result != null && result.access == true &&
                        !TextUtils.isEmpty(result.jumpUrl)
                    ) {
                        // The spacer and the entry share one order. sortBy is stable, so the
                        // spacer, added first, stays directly above the entry after sorting.
                        menuBeanList.add(
                            IMenuBean(
                                "", "0", "",
                                order, PanelMoreConfigTag.TAG_EMPTY, 16
                            )
                        )
                        menuBeanList.add(
                            IMenuBean(
                                mContext.getString(R.string.thing_device_detail_iot_card_tm),
                                "1",
                                R.id.action_recommend_goods.toString(),
                                order, PanelMoreConfigTag.TAG_RECOMMEND_PRODUCTS,
                                result
                            )
                        )
                        // Publishes only on a positive answer with a non-empty jump URL. Errors
                        // and refusals leave the menu unchanged.
                        handleDataList(menuBeanList)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {

                }

            })
        }
    }

    /**
     * A null or empty control list adds nothing, and errors are ignored, so the section appears
     * only when there is at least one control.
     */
    open fun getSupportThirdControlList(menuBeanList: ArrayList<IMenuBean>, devId: String, order: Float) {
        mPanelMoreApiModel?.updateThirdControl(devId, object : IThingResultCallback<List<ThirdControlBean>?> {
            override fun onSuccess(result: List<ThirdControlBean>?) {
                if (!result.isNullOrEmpty()) {
                    addThirdControlData(menuBeanList, result, order)
                    handleDataList(menuBeanList)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }
        })
    }

    /**
     * Open so that a subclass can raise or lower the gateway version threshold that getCreateGroup
     * uses.
     */
    open fun getVERSION_1_0_2(): String {
        return VERSION_1_0_2
    }

    /**
     * 添加 H5 跳转项
     */
    open fun gotoWeb(menuBeanList: MutableList<IMenuBean>, panelMoreConfigBean: PanelMoreConfigBean) {
        // The entry's title, order and URL come straight from the configuration bean, so the
        // caller's order is not used.
        menuBeanList.add(
            IMenuBean(
                panelMoreConfigBean.title, "1",
                R.id.action_goto_web.toString(), panelMoreConfigBean.order, PanelMoreConfigTag.TAG_H5,
                panelMoreConfigBean.url
            )
        )
    }

    /**
     * 发送前的数据重新排序
     */
    open fun handleDataList(menuBeanList: ArrayList<IMenuBean>) {
        // Every asynchronous builder funnels through here, so the subclass may get several
        // callbackData calls as answers arrive, each with the full, re-sorted list.
        sortMenu(menuBeanList)
        mMenuList = menuBeanList
        callbackData(DataTransferUtil.menu2IUIItemBean(menuBeanList))
    }

    /**
     * 设备网络设置入口
     */
    open fun isSupportDeviceInfo(menuBeanList: ArrayList<IMenuBean>, deviceBean: DeviceBean, order: Float) {
        //仅管理员可见
        if (!isAdmin || (deviceBean.devAttribute and 0x1000L) == 0L
        ) return

        // 是否支持设备网络设置的开关
        val shouldOpen = PackConfig.getBoolean(
            "open_device_network",
            MicroContext.getApplication().resources.getBoolean(R.bool.open_device_network)
        )
        // The pack configuration overrides the app resource default, and a false value hides the
        // entry even for admins.
        if (!shouldOpen) return

        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.thing_net_pool_set_device_net),
                "1",
                R.id.action_device_net_info.toString(), order, PanelMoreConfigTag.TAG_DEVICE_NET_INFO
            )
        )
        // Unlike the other synchronous builders, this one publishes at once.
        handleDataList(menuBeanList)

    }

    /**
     * 非虚拟设备时查询是否支持评价
     */
    open fun isSupportEvaluate(menuBeanList: ArrayList<IMenuBean>, deviceBean: DeviceBean, order: Float) {
        // Virtual devices never query evaluation support. The callback receives the list, this
        // source and the order.
        if (!deviceBean.isVirtual) {
            mPanelMoreApiModel?.checkSupportEvaluate(deviceBean,IsSupportEvaluateCallback(menuBeanList,this,order))
        }
    }

    /**
     * 查询是否支持迁移
     */
    open fun isSupportMigration(menuBeanList: ArrayList<IMenuBean>, order: Float) {
        // Queries by mDevId, so setBaseData must have been called first.
        mPanelMoreApiModel?.checkSupportMigration(mDevId,IsSupportMigrationCallback(menuBeanList,this,order))
    }

    open fun onDestroy() {
        // Releases both request holders. The source should not be used after this.
        mPanelMoreApiModel?.onDestroy()
        panelMoreBusiness.onDestroy()
    }

    open fun sortMenu(mMenuBeanList: ArrayList<IMenuBean>) {
        // sortBy is stable, so items with equal orders keep their insertion order. For example,
        // orders 3.0, 1.0 and 2.9 become 1.0, 2.9 and 3.0.
        if (mMenuBeanList.size > 1) {
            mMenuBeanList.sortBy { bean ->
                bean.order
            }
        }
    }

}
