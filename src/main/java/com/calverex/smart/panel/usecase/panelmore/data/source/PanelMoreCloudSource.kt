/*
 * Builds the "more" menu for a device or group panel from an ordered list of entries read from a
 * JSON asset when the object is constructed. getMenuList stores the result callback and runs
 * loadCloudConfig. That method picks group or device by looking up group info for the current id,
 * removes the entries that belong only to the other kind, and walks the rest in file order. Known
 * types become items through inherited builders, while other types go to a web item or a plugin
 * provider. The list goes to handleDataList, and plugin items that arrive later are appended to
 * the same list and trigger it again.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_ACCESSORIES_MANAGER
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_ADD_TO_DESKTOP
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_CELLULAR_MANAGE
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_CONNECT_CLOUD_ACTIVATION
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_DEVICE_EVALUATION
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_DEVICE_NET_INFO
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_DEV_FROM
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_DEV_INFO
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_DEV_LINK
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_EMPTY
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_FEEDBACK
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_GROUP_CREATE
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_HEADER
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_LOCATION_ACCESS
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_MODIFY_GROUP_DEV
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_MULTI_CONTROL
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_NETWORK_CHECK
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_OFFLINE_REMIND
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_OTA
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_OTHER_SECTION
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_PRODUCT_INSTRUCTION
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_RECOMMEND_PRODUCTS
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_REMOVE
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_SCENE_AUTO
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_SHARE
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_SHOW_CONTROL
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_SUB_DEVICE_MIGRATE
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_SYNC_CONTROL
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TAG_THIRD_CONTROL
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreConfigListService
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreMenuService
import com.calverex.smart.panel.usecase.panelmore.service.panelitemmanager.IPanelItem
import com.calverex.smart.panel.usecase.panelmore.service.panelitemmanager.PanelItemManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

/**
 * The class is open so subclasses can replace readJsonConfig or the two list builders; because
 * readJsonConfig runs from init, an override executes before the subclass's own properties are
 * initialized.
 */
open class PanelMoreCloudSource(ctx: Context) : BasePanelMoreSource(ctx) {
    private val TAG = "PanelMoreCloudSource"
    /**
     * Default asset file name, used when no PanelMoreConfigListService is registered or when the
     * service returns null or an empty string.
     */
    private val JSON_FILE: String = "configList.json"
    /**
     * Key inside the parsed top-level JSON object whose value holds the array of menu entries.
     */
    private val JSON_LOCATION: String = "deviceDetail"
    /**
     * Set by getMenuList and read by callbackData; it stays null until then, so items produced
     * earlier are not delivered.
     */
    var callback: IThingResultCallback<List<IUIItemBean>>? = null
    /**
     * Filled once by readJsonConfig during construction and pruned in place by removeDevConfig or
     * removeGroupConfig. It must stay declared above the init block; otherwise its initializer
     * would run after readJsonConfig and replace the parsed entries with an empty list.
     */
    var mJsonConfigList: ArrayList<PanelMoreConfigBean>? = ArrayList()

    init {
        readJsonConfig()
    }

    /**
     * Strips the eight device-only types before a group list is built. getCloudGroupList has no
     * branch for them, so without this step they would fall into its else branch and reach the web
     * or plugin path. The removal is permanent for this instance.
     */
    private fun removeDevConfig() {
        mJsonConfigList!!.removeAll(mJsonConfigList!!.filter {
            it.type == TAG_DEV_INFO || it.type == TAG_OFFLINE_REMIND
                    || it.type == TAG_SYNC_CONTROL
                    || it.type == TAG_MULTI_CONTROL
                    || it.type == TAG_DEV_LINK
                    || it.type == TAG_OTA
                    || it.type == TAG_GROUP_CREATE
                    || it.type == TAG_NETWORK_CHECK
        })
    }

    /**
     * Strips group device management from device lists, because getCloudDevList has no branch for
     * that type and would otherwise route it to the web or plugin path.
     */
    private fun removeGroupConfig() {
        mJsonConfigList!!.removeAll(mJsonConfigList!!.filter {
            it.type == TAG_MODIFY_GROUP_DEV
        })
    }

    /**
     * Hands a finished item list to the callback saved by getMenuList; if no callback was saved,
     * the list is dropped without error.
     */
    override fun callbackData(data: List<IUIItemBean>) {
        if (callback != null) {
            callback?.onSuccess(data)
        }
    }

    /**
     * Appends items to menuBeanList in configuration order and returns that same list. If there is
     * no device info for the current id, the list comes back unchanged. Each entry's order, which
     * comes from its position in the file, is passed on to its builder.
     */
    open fun getCloudDevList(menuBeanList: ArrayList<IMenuBean>): List<IMenuBean> {
        val mDevInfo = getDeviceInfo(getMDevId())
        if (mDevInfo == null) {
            return menuBeanList
        }
        mJsonConfigList!!.forEach {
            when (it.type) {
                // The header uses the device icon and name and, unlike the other entries, is given
                // no order.
                TAG_HEADER -> {
                    getBaseInfo(menuBeanList, mDevInfo.iconUrl, mDevInfo.name)
                }
                TAG_DEV_INFO -> {
                    getDevInfo(menuBeanList, mDevInfo, it.order)
                }
                TAG_NETWORK_CHECK -> {
                    getNetworkCheck(menuBeanList, mDevInfo, it.order)
                }
                TAG_ACCESSORIES_MANAGER -> {
                    getAccessoriesManager(menuBeanList, mDevInfo, it.order)
                }

                TAG_SCENE_AUTO -> {
                    // Scene support, and network info further down, are left out for shared
                    // devices.
                    if (!mDevInfo.isShare) {
                        getSceneSupport(menuBeanList, mDevInfo, it.order)
                    }
                }
                TAG_CELLULAR_MANAGE -> {
                    getIotCardSupport(menuBeanList, mDevInfo, it.order)
                }
                TAG_THIRD_CONTROL -> {
                    getSupportThirdControlList(menuBeanList, getMDevId(), it.order)
                }
                TAG_RECOMMEND_PRODUCTS -> {
                    getSupportRecommendGoods(menuBeanList, mDevInfo, it.order)
                }
                TAG_SUB_DEVICE_MIGRATE -> {
                    isSupportMigration(menuBeanList, it.order)
                }
                TAG_DEVICE_EVALUATION -> {
                    this.isSupportEvaluate(menuBeanList, mDevInfo, it.order)
                }
                TAG_DEVICE_NET_INFO -> {
                    if (!mDevInfo.isShare) {
                        isSupportDeviceInfo(menuBeanList, mDevInfo, it.order)
                    }
                }
                TAG_DEV_FROM -> {
                    // This entry appears only when the family configuration reports home manager
                    // support; the device's shared flag is passed along to the builder.
                    if (FamilyConfigUtil.isSupportHomeManager()) {
                        this.getDevFrom(menuBeanList, getMPanelName(), mDevInfo.isShare, it.order)
                    }
                }
                TAG_OFFLINE_REMIND -> {
                    getOfflineSupport(menuBeanList, getMDevId(), it.order)
                }
                TAG_OTHER_SECTION -> {
                    this.getSectionOther(menuBeanList, it.order)
                }
                TAG_DEV_LINK -> {
                    getDevLink(menuBeanList, mDevInfo, it.order)
                }
                TAG_SYNC_CONTROL -> {
                    getDevSync(menuBeanList, mDevInfo, it.order)
                }
                TAG_SHARE -> {
                    getDevShare(menuBeanList, mDevInfo, it.order)
                }
                TAG_MULTI_CONTROL -> {
                    getMultiControl(menuBeanList, mDevInfo, it.order)
                }
                TAG_ADD_TO_DESKTOP -> {
                    this.addToDeskTop(menuBeanList, getMDevId(), it.order)
                }
                TAG_OTA -> {
                    getOTA(menuBeanList, mDevInfo, it.order)
                }
                TAG_GROUP_CREATE -> {
                    getCreateGroup(menuBeanList, mDevInfo, it.order)
                }
                TAG_LOCATION_ACCESS -> {
                    getLocationAccess(menuBeanList, mDevInfo, it.order)
                }
                TAG_PRODUCT_INSTRUCTION -> {
                    getProductInstruction(menuBeanList, mDevInfo.productId, it.order)
                }
                TAG_FEEDBACK -> {
                    getFeedBack(menuBeanList, it.order)
                }
                TAG_EMPTY -> {
                    getEmptyArea(menuBeanList, it.height, it.order)
                }
                TAG_REMOVE -> {
                    getRemoveItem(menuBeanList, mDevInfo, it.order)
                }
                TAG_SHOW_CONTROL -> {
                    getControlShow(menuBeanList, mDevInfo, it.order)
                }
                TAG_CONNECT_CLOUD_ACTIVATION -> {
                    getSupportConnectCloudActivation(menuBeanList, mDevInfo, it.order)
                }
                else -> {
                    // Any other type: a non-empty url turns the whole entry into a web item;
                    // otherwise a non-empty type goes to a plugin provider, and entries with
                    // neither are skipped.
                    if (!TextUtils.isEmpty(it.url)) {
                        gotoWeb(menuBeanList, it)
                    } else if (!TextUtils.isEmpty(it.type)) {
                        // The PanelMoreMenuService registered through MicroContext is preferred;
                        // PanelItemManager's panelItem is used only when no such service exists.
                        var panelMoreMenuService: PanelMoreMenuService? = MicroContext.findServiceByInterface<PanelMoreMenuService>(
                            PanelMoreMenuService::class.java.name
                        )
                        if (panelMoreMenuService != null) {
                            // The provider can return an item at once, deliver one later through
                            // the async call, or do both; null results add nothing.
                            val bean = panelMoreMenuService.insertDevMenuItem(
                                getMContext(), it.type, isAdmin(), mDevInfo, it.order
                            )
                            bean?.let {
                                menuBeanList.add(bean)
                            }
                            panelMoreMenuService.insertDevMenuItemAsync(
                                getMContext(), it.type, isAdmin(), mDevInfo, it.order
                            ) { menuBean ->
                                if (menuBean != null) {
                                    menuBeanList.add(menuBean)
                                    // Async items can arrive after this method has returned, so
                                    // they are appended to the same list and the whole list goes
                                    // to handleDataList again. Example: one late async item means
                                    // handleDataList runs once from loadCloudConfig and once more
                                    // here.
                                    handleDataList(menuBeanList)
                                }
                            }
                        } else if (PanelItemManager.getInstance().panelItem != null) {
                            var iPanelItem: IPanelItem = PanelItemManager.getInstance().panelItem;
                            val bean = iPanelItem.insertDevMenuItem(
                                getMContext(), it.type, isAdmin(), mDevInfo, it.order
                            )
                            bean?.let {
                                menuBeanList.add(bean)
                            }
                            iPanelItem.insertDevMenuItemAsync(
                                getMContext(),
                                it.type,
                                isAdmin(),
                                mDevInfo,
                                it.order
                            ) { menuBean ->
                                if (menuBean != null) {
                                    menuBeanList.add(menuBean)
                                    handleDataList(menuBeanList)
                                }
                            }
                        }
                    }
                }
            }
        }
        return menuBeanList
    }

    /**
     * Group counterpart of getCloudDevList. It logs an error and returns menuBeanList unchanged
     * when mGroupBean is null; otherwise it appends group items in configuration order.
     */
    open fun getCloudGroupList(
        menuBeanList: ArrayList<IMenuBean>,
        mGroupBean: GroupBean?
    ): List<IMenuBean> {
        if (mGroupBean == null) {
            L.e(TAG, "getCloudGroupList mGroupBean is null")
            return menuBeanList
        }
        mJsonConfigList!!.forEach {
            when (it.type) {
                TAG_MODIFY_GROUP_DEV -> {
                    getGroupDeviceManage(menuBeanList, mGroupBean, it.order)
                }
                TAG_SCENE_AUTO -> {
                    if (!mGroupBean.isShare) {
                        this.getGroupSceneAuto(menuBeanList, it.order)
                    }
                }
                TAG_OTHER_SECTION -> {
                    this.getSectionOther(menuBeanList, it.order)
                }
                TAG_FEEDBACK -> {
                    // The labelled return skips only this entry and continues the loop, so
                    // feedback is never shown for groups.
                    return@forEach
                }
                TAG_SHARE -> {
                    getGroupShare(menuBeanList, mGroupBean, it.order)
                }
                TAG_DEV_FROM -> {
                    if (FamilyConfigUtil.isSupportHomeManager()) {
                        this.getDevFrom(menuBeanList, getMPanelName(), mGroupBean.isShare, it.order)
                    }
                }
                TAG_HEADER -> {
                    // Unlike devices, shared groups get no header.
                    if (!mGroupBean.isShare) {
                        getBaseInfo(menuBeanList, mGroupBean.iconUrl, mGroupBean.name)
                    }
                }
                TAG_REMOVE -> {
                    getRemoveItem(menuBeanList, mGroupBean, it.order)
                }
                TAG_EMPTY -> {
                    getEmptyArea(menuBeanList, it.height, it.order)
                }
                else -> {
                    if (!TextUtils.isEmpty(it.url)) {
                        gotoWeb(menuBeanList, it)
                    } else if (!TextUtils.isEmpty(it.type)) {
                        var panelMoreMenuService: PanelMoreMenuService? = MicroContext.findServiceByInterface<PanelMoreMenuService>(
                            PanelMoreMenuService::class.java.name
                        )
                        if (panelMoreMenuService != null) {
                            // Uses the same sync-then-async provider handling as for devices, with
                            // the group variants of the calls.
                            val bean = panelMoreMenuService.insertGroupMenuItem(
                                getMContext(), it.type, isAdmin(), mGroupBean, it.order
                            )
                            bean?.let {
                                menuBeanList.add(bean)
                            }
                            panelMoreMenuService.insertGroupMenuItemAsync(
                                getMContext(), it.type, isAdmin(), mGroupBean, it.order
                            ) { menuBean ->
                                if (menuBean != null) {
                                    menuBeanList.add(menuBean)
                                    handleDataList(menuBeanList)
                                }
                            }
                        } else if (PanelItemManager.getInstance().panelItem != null) {
                            var iPanelItem: IPanelItem = PanelItemManager.getInstance().panelItem;
                            if (iPanelItem != null) {
                                val bean = iPanelItem.insertGroupMenuItem(
                                    getMContext(), it.type, isAdmin(), mGroupBean, it.order
                                )
                                bean?.let {
                                    menuBeanList.add(bean)
                                }
                                iPanelItem.insertGroupMenuItemAsync(
                                    getMContext(), it.type, isAdmin(), mGroupBean, it.order
                                ) { menuBean ->
                                    if (menuBean != null) {
                                        menuBeanList.add(menuBean)
                                        handleDataList(menuBeanList)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return menuBeanList
    }

    fun loadCloudConfig() {
        val menuBeanList = ArrayList<IMenuBean>()
        // The id counts as a group whenever group info exists for it, even if device info also
        // exists; otherwise it counts as a device.
        val mGroupBean: GroupBean? = getGroupInfo(getMDevId())
        /**
         * 获取设备
         */
        val mDevInfo: DeviceBean? = getDeviceInfo(getMDevId())
        if (mGroupBean == null) {
            if (mDevInfo != null) {
                // Pruning happens before building, so the other kind's entries never reach the
                // fallback branch.
                removeGroupConfig()
                getCloudDevList(menuBeanList)
            } else {
                // With neither group nor device info, only this log is written; handleDataList
                // still receives the empty list.
                L.e(TAG, "devicebean is null")
            }
        } else {
            removeDevConfig()
            getCloudGroupList(menuBeanList, mGroupBean)
        }
        // Runs once for the synchronous items; provider callbacks can run it again later with the
        // larger list.
        handleDataList(menuBeanList)
    }

    override fun getMenuList(callback: IThingResultCallback<List<IUIItemBean>>?) {
        // Each call replaces the previous callback and rebuilds the list from the configuration as
        // already pruned by earlier calls.
        this.callback = callback
        loadCloudConfig()
    }

    /**
     * Appends to whatever the list already holds, so a second call would add every entry again.
     */
    open fun readJsonConfig() {
        try {
            val configList: PanelMoreConfigListService? =
                MicroServiceManager.getInstance()
                    .findServiceByInterface(PanelMoreConfigListService::class.java.name)
            var json: String? = configList?.getConfigListJson()
            val inputStream =
                getMContext().getAssets()
                    .open(if (configList == null || json == null || json.isEmpty()) JSON_FILE else configList.getConfigListJson())
            var reader = JSONReader(InputStreamReader(inputStream, "utf-8"))

            // The file's top-level value is read as text and parsed as an object, and its
            // deviceDetail entry is taken as JSON text. use closes the reader and the asset
            // stream.
            json = reader.use { JSON.parseObject(it.readString()).getString(JSON_LOCATION) }
            var order: Float = 0.0f
            JSON.parseArray(json, PanelMoreConfigBean::class.java).forEach {
                // The order is the entry's position in the file and overwrites any order given in
                // the JSON. With three entries they get 0.0, 1.0 and 2.0, because the
                // post-increment assigns the value before adding one.
                it.order = order++
                mJsonConfigList?.add(it)
            }
        } catch (e: Exception) {
            // Any failure, such as a missing asset or malformed JSON, is only logged; the list
            // then stays as it was, and the builders add nothing from configuration.
            e.printStackTrace()
            L.e(TAG, "parse json error")
        }

    }
}
