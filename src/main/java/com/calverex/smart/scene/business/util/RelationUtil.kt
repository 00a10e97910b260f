/*
 * Exposes the current home, or relation, and the signed-in user to the scene module, reading
 * everything through service lookups that are resolved lazily and may be null. Most getters
 * recompute `currentRelationId()` on each call and build a fresh home instance from the home
 * plugin, so they read live values and fall back to null, false, 0.0 or "" when there is no home.
 * Relation changes reach callers through `registerRelationShift()`, a callbackFlow that registers
 * an observer per collector and unregisters it when collection ends. Room and device maps are
 * built from the toolbar family service's current room list.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.familylist.api.AbsFamilyListService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.business.pack.R
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.CategoryChooseItem
import com.calverex.smart.scene.model.device.DeviceChooseItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object RelationUtil {
    private const val TAG = "SceneRelationUtil"
    private val relationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Each service is looked up on first access and then kept; the types are nullable, so every
     * use goes through a safe call and falls back to a default.
     */
    private val relationService: AbsRelationService? by lazy { getService() }
    private val familyListService: AbsFamilyListService? by lazy { getService() }
    private val familyBusinessService: AbsFamilyBusinessService? by lazy { getService() }
    private val sceneBizService: IThingSceneBusinessService? by lazy { getService() }
    private val homePlugin: IThingHomePlugin? by lazy { getService() }
    private val userPlugin: IThingUserPlugin? by lazy { getService() }
    private val userAggregationPlugin: IThingUserAggregationPlugin? by lazy { getService() }
    val toolBarFamilyService: AbsFamilyService? by lazy { getService() }
    // user CommonConfigBean
    internal var commonConfigBean: CommonConfigBean? = null

    /**
     * Returns the cached bean when one is set; otherwise asks the user plugin and caches the
     * result on success. A null result is stored but not treated as cached, so the next call asks
     * again. With no user instance the call resumes with null, and an error resumes by throwing an
     * Exception that carries the error text.
     */
    suspend fun getUserCommonConfigBean(): CommonConfigBean? = commonConfigBean ?: suspendCoroutine {
        val userCommonPlugin = userPlugin?.userInstance
        if (userCommonPlugin == null) it.resume(null)
        userCommonPlugin?.getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean?) {
                commonConfigBean = configBean
                it.resume(configBean)
            }

            override fun onError(code: String?, error: String?) {
                it.resumeWithException(Exception(error))
            }
        })
    }

    /**
     * Yields "" when the config or its help field is null, and propagates the exception from a
     * failed config fetch.
     */
    suspend fun getDeviceHelpUrl() : String {
        val commonConfigBean = getUserCommonConfigBean()
        return commonConfigBean?.thing_scene_device_help ?: ""
    }

    /**
     * False when there is no current home (id 0) or the home bean is unavailable.
     */
    val isAdmin
        get() = if (currentRelationId() == 0L) false else (homePlugin?.newHomeInstance(
            currentRelationId()
        )?.homeBean?.isAdmin ?: false)

    /**
     * True only for a current home whose `managmentStatus()` is false; no home, or a missing bean,
     * gives false.
     */
    val isAdminPermissionRestricted get() = if (currentRelationId() == 0L) false else !(homePlugin?.newHomeInstance(
        currentRelationId()
    )?.homeBean?.managmentStatus() ?: false)

    /**
     * True when the current home bean's role equals -1; a missing plugin or bean compares null
     * with -1 and gives false.
     */
    val isCustomRole get() = currentRelationId().run { homePlugin?.newHomeInstance(this@run)?.homeBean?.role == -1}

    /**
     * Once the scene business service reports init as true, the scene family provider's home id
     * wins, and the relation service's gid is the fallback when that id is null or 0. For example,
     * provider id 0 with gid 42 gives 42. Before init only the gid is used, and 0 means no current
     * home.
     */
    fun currentRelationId(): Long {
        if (sceneBizService?.init?.get() == true) {
            return SceneExtProviderManager.getInstance().sceneFamilyProvider?.currentHomeId.let {
                if (it == null || it == 0L) relationService?.currentGid ?: 0
                else it
            }
        } else {
            return relationService?.currentGid ?: 0
        }
    }

    // Read under these names by the repositories and the editor.
    val activeRelationId: Long get() = currentRelationId()

    /**
     * Java callers see this method as `relationIdNow()`.
     */
    @JvmName("relationIdNow")
    fun getRelationId(): Long = currentRelationId()

    val relationName get() = relationService?.currentName

    val homeName get() = if (currentRelationId() == 0L) null else homePlugin?.newHomeInstance(
        currentRelationId()
    )?.homeBean?.name

    val homeBean get() = if (currentRelationId() == 0L) null else homePlugin?.newHomeInstance(
        currentRelationId()
    )?.homeBean

    val homeLat get() = if (currentRelationId() == 0L) 0.0 else (homePlugin?.newHomeInstance(
        currentRelationId()
    )?.homeBean?.lat ?: 0.0)

    val homeLon  get() = if (currentRelationId() == 0L) 0.0 else (homePlugin?.newHomeInstance(
        currentRelationId()
    )?.homeBean?.lon ?: 0.0)

    /**
     * A null bean is never complete. When the family business service supplies default family
     * logic, the decision is delegated to it. Otherwise a home still carrying the localized
     * default home name counts as complete only if it has at least one room, and a home with any
     * other name is complete.
     */
    fun isHomeInfoCompleted(homeBean: HomeBean?): Boolean {
        if (homeBean == null) {
            return false
        }
        return if (familyBusinessService?.obtainDefaultFamilyLogic(MicroContext.getApplication()) != null) {
            val defaultFamilyLogic = familyBusinessService?.obtainDefaultFamilyLogic(MicroContext.getApplication())
            defaultFamilyLogic?.isHomeInfoCompleted(homeBean) ?: false
        } else {
            val homeName = homeBean.name
            if (MicroContext.getApplication().resources.getString(R.string.thing_home_default_home_name) == homeName) {
                val rooms = homeBean.rooms
                return !rooms.isNullOrEmpty()
            }
            true
        }
    }

    /**
     * Built once when the object initialises, but callbackFlow is cold, so each collector gets its
     * own observer registration.
     */
    val relationPair = registerRelationShift().onCompletion {
        L.i(TAG, "relationPairFlow onComplete.")
    }

    /**
     * Keeps only the gid from each emitted (gid, name) pair.
     */
    val relationId = relationPair.map {
        L.d(TAG, "relationPair 2 relationId: ${it.first}")
        it.first
    }

    val userHeadPic get() = user?.headPic
    val userCountryCode get() = userPlugin?.userInstance?.user?.phoneCode?:""
    val userMobile get() = userAggregationPlugin?.userCoreManager?.user?.mobile
    val user get() = userPlugin?.userInstance?.user

    /**
     * Every room maps to its own MutableStateFlow holding a freshly copied list of the given
     * categories, so editing one room's flow leaves the others' lists alone. Rooms whose keys
     * compare equal keep only the last entry, since `associate` overwrites. With no room list, an
     * empty mutable map is returned after logging.
     */
    fun getHomeRoomsDeviceCategory(categories: List<CategoryChooseItem>): Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>> =
        toolBarFamilyService?.currentHomeRoomList?.associate { room ->
            RoomData(room.roomId, room.name) to MutableStateFlow(categories.map { category ->
                category.copy(
                    category.categoryName,
                    category.categoryId,
                    category.choose
                )
            })

        } ?: run {
            L.e("EditScene", "room2DeviceCategoryListMap is emptyMap!")
            mutableMapOf()
        }

    //获取房间内的普通设备
    // 排除了 2.普通组设备
    fun getHomeDeviceRooms(deviceChooseType: DeviceChooseType): Map<RoomData, List<DeviceChooseItem>> =
        toolBarFamilyService?.currentHomeRoomList?.associate { room ->
            RoomData(room.roomId, room.name) to (room.deviceList?.sortedByDescending { it.displayOrder }?.map { device ->
                DeviceChooseItem(deviceChooseType, device.name, device.devId, device.iconUrl, DeviceType.COMMON_DEVICE)
            } ?: arrayListOf())
        } ?: emptyMap()

    //获取房间内的所有设备 1.普通设备 2.普通组设备
    fun getHomeDeviceGroupRooms(): Map<RoomData, List<DeviceChooseItem>> =
        toolBarFamilyService?.currentHomeRoomList?.associate { room ->
            RoomData(room.roomId, room.name) to room.run {
                // Devices come first and groups after, each sorted by descending displayOrder. For
                // example, devices with orders 3 and 1 and groups with orders 5 and 2 give [device
                // 3, device 1, group 5, group 2]. A group's numeric id is turned into a string to
                // fill the device id slot.
                ArrayList<DeviceChooseItem>().also { list->
                    deviceList?.sortedByDescending { it.displayOrder }?.forEach { device ->
                        list.add(DeviceChooseItem(DeviceChooseType.DEVICE_CHOOSE_ACTION, device.name, device.devId, device.iconUrl, DeviceType.COMMON_DEVICE))
                    }
                    groupList?.sortedByDescending { it.displayOrder }?.forEach{ group ->
                        list.add(DeviceChooseItem(DeviceChooseType.DEVICE_CHOOSE_ACTION, group.name, group.id.toString(), group.iconUrl, DeviceType.GROUP_DEVICE))
                    }
                }
            }
        } ?: emptyMap()

    /**
     * Observer callbacks run outside the coroutine, so values are pushed with non-suspending
     * `trySend` and never block the caller.
     */
    fun registerRelationShift(): Flow<Pair<Long, String?>> = callbackFlow {
        val changeListener = object : OnRelationChangeObserver {
            override fun onRelationShift(gid: Long, name: String?) {
                val pair = Pair(gid, name)
                // `isActive` here is the producer scope's state, so nothing is sent after the flow
                // has been cancelled.
                if (isActive) {
                    try {
                        val trySendResult = trySend(pair)
                        when {
                            // A closed channel is turned into an exception so that the catch below
                            // logs it. A send that fails on an open channel is only logged, and
                            // that value is dropped.
                            trySendResult.isClosed -> throw (trySendResult.exceptionOrNull()
                                ?: ClosedSendChannelException("Relation Change Channel was closed normally"))
                            trySendResult.isSuccess -> L.d(TAG, "gid: $gid delivered to the consumer.")
                            else -> L.i(TAG, "gid: $gid not delivered to the consumer!")
                        }
                    } catch (e: Exception) {
                        L.e(TAG,
                            "registerRelationShift, onRelationShift -> offer gid: $gid exception. e: ${e.message}",
                            e)
                    }
                }
            }

            override fun onCurrentRelationNameChanged(name: String?) {
                // A name change carries no gid, so it is paired with the id that
                // `currentRelationId()` returns at that moment.
                val pair = Pair(currentRelationId(), name)

                if (isActive) {
                    try {
                        val trySendResult = trySend(pair)
                        when {
                            trySendResult.isClosed -> throw trySendResult.exceptionOrNull()
                                ?: ClosedSendChannelException("Relation Change Channel was closed normally")
                            trySendResult.isSuccess -> L.d(TAG, "RelationNameChanged, gid: ${pair.first} delivered to the consumer.")
                            else -> L.i(TAG, "RelationNameChanged, gid: ${pair.first} not delivered to the consumer!")
                        }
                    } catch (e: Exception) {
                        L.e(TAG,
                            "registerRelationShift, onCurrentRelationNameChanged -> offer gid: ${pair.first} exception. e: ${e.message}",
                            e)
                    }
                }
            }

            // These updates go to the event bus as ToolBarHeadModel rather than into the flow.
            override fun onNotifyAvailableRelationsChanged(relationBeanList: MutableList<RelationBean>?,
                                                           selectedRelationBean: RelationBean?) {

                if (selectedRelationBean != null) {
                    // When there is only one relation and the current home's info is incomplete, a
                    // placeholder head of (0, "") is posted in place of the selected relation.
                    if (relationBeanList != null && relationBeanList.size == 1 && !isHomeInfoCompleted(homeBean)) {
                        ThingSmartSdk.getEventBus().post(ToolBarHeadModel(Pair(0L, "")))
                    } else {
                        ThingSmartSdk.getEventBus()
                            .post(ToolBarHeadModel(Pair(selectedRelationBean.gid,
                                if (!TextUtils.isEmpty(selectedRelationBean.name)) selectedRelationBean.name else "")))
                    }
                } else {
                    // With no selection, a head is posted only when ConfigUtil allows
                    // family-manage-only mode and exactly one relation exists.
                    if ((ConfigUtil.showFamilyManageOnly()) && relationBeanList != null && relationBeanList.size == 1) {
                        relationBeanList[0].also { bean ->
                            ThingSmartSdk.getEventBus()
                                .post(ToolBarHeadModel(Pair(bean.gid, bean.name)))
                        }
                    }
                }
            }

            override fun onNotifyNoneRelation(force: Boolean) {

            }

            override fun onCurrentRelationRemoved(removedRid: Long, relationName: String?, remove: Boolean) {

            }
        }

        // The observer is registered only if the relation service is present; the flow then stays
        // open until its collector is cancelled.
        relationService?.registerRelationShiftObserver(changeListener)
        L.i(TAG, "registerRelationShiftObserver to monitor RelationShift.")
        // Runs when collection ends, removing the observer so the service no longer holds this
        // flow's listener.
        awaitClose {
            L.e(TAG, "monitor RelationShift callbackFlow close. unregisterRelationShiftObserver")
            relationService?.unregisterRelationShiftObserver(changeListener)
        }
    }

    @Deprecated("Don't call this method manually(from odm520).",
        replaceWith = ReplaceWith("awaitClose closure"))
    /**
     * Unregistration now happens in the `awaitClose` block of `registerRelationShift()`, so this
     * does nothing.
     */
    fun unregisterRelationShift() {
        // blank method
    }

    /**
     * Returns an empty list when DeviceUtil has no such device or the home plugin is absent;
     * otherwise it returns the names of the current home's rooms that hold it.
     */
    fun queryRoomNameByDevice(deviceId: String): List<String> {
        val deviceBean = DeviceUtil.getDevice(deviceId)
        val nameList = arrayListOf<String>()
        if (deviceBean != null) {
            homePlugin?.newHomeInstance(currentRelationId())?.queryRoomInfoByDevice(listOf(deviceBean))
                ?.forEach {
                    nameList.add(it.name)
                }
        }
        return nameList
    }

    /**
     * Works like the device lookup but for a group, and returns an empty list when the group is
     * unknown.
     */
    fun queryRoomNameByGroup(groupId: Long): List<String> {
        val groupDevice = DeviceUtil.getGroupDevice(groupId)
        val nameList = arrayListOf<String>()
        if (groupDevice != null) {
            homePlugin?.newHomeInstance(currentRelationId())?.queryRoomInfoByGroup(listOf(groupDevice))
                ?.forEach {
                    nameList.add(it.name)
                }
        }
        return nameList
    }

    /**
     * Reads the room from the plugin's data instance, not from the current home, and yields ""
     * when it is not found.
     */
    fun queryRoomNameByRoomId(rId: Long) = homePlugin?.dataInstance?.getRoomBean(rId)?.name ?: ""

    fun isLogin() : Boolean {
        val login = userAggregationPlugin?.userCoreManager?.isLogin ?: false
        L.d(TAG, "isLogin: $login")
        return login
    }

    fun showFamilyList(context: Activity, anchorView: View) {
        familyListService?.show(context, anchorView)
    }

    /**
     * Looks the family service up again instead of using the lazy `toolBarFamilyService`. If the
     * service or its role manager is missing, the callback is never called from here.
     */
    fun adminWithRestrictionCheck(context: Context, callback: () -> Unit){
        getService<AbsFamilyService>()?.let { service ->
            service.roleManager?.let {
                it.adminWithRestrictionCheck(context, callback)
            }
        }
    }
}
