/*
 * Wraps the callback-based smart-home SDK as suspend functions and flows for homes, rooms,
 * weather, device ordering and invitations. Each remote call runs inside
 * suspendCancellableCoroutine. It resumes with the SDK result, or throws a TuyaException that
 * carries the SDK's error code and message. Several calls are also wrapped in
 * performanceTracer.traceSuspend and traceAsync, with a fresh cookie for each call. getHomeList
 * first queries the home list, then fetches every home's detail in parallel. Home change events
 * arrive through a listener that is registered only while its flow is collected. renameHome pushes
 * notifications into a shared flow that observeCurrentHome exposes.
 */
package com.aldano.tuya.datasource.impl

import android.content.Context
import androidx.tracing.traceAsync
import com.aldano.core.base.TraceCookieManager
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.RoomBizType
import com.aldano.core.model.tuya.TuyaException
import com.aldano.core.model.tuya.TuyaHomeChangeEvent
import com.aldano.core.model.tuya.TuyaProductSort
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.DashBoardBean
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.WeatherBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack
import com.calverex.smart.home.sdk.callback.IGetHomeWetherCallBack
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IRequestCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import org.json.JSONArray
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * appContext is used only to resolve string resources: the default home name and the default room
 * names. familyShiftFlow is the only state the instance holds.
 */
abstract class BaseTuyaHomeDataSourceImpl(
    private val performanceTracer: PerformanceTracer,
    private val appContext: Context,
) : TuyaHomeDataSource {

    /**
     * Shares its trace name with getHomesDetailConcurrently, so a detail fetch made from
     * getHomeList shows as a span nested inside a span of the same name. No cancellation handler
     * is registered. Cancelling the caller only ends the wait: the SDK request keeps running, and
     * its later resume is ignored.
     */
    override suspend fun getHome(homeId: Long): HomeBean = performanceTracer.traceSuspend("getHomesDetailFromRemote") {
        traceAsync("getHomesDetailFromRemote", TraceCookieManager.nextCookie()) {
            suspendCancellableCoroutine { cont ->
                ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                    override fun onSuccess(bean: HomeBean) { cont.resume(bean) }
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        Timber.w("getHomeDetail onError, errorCode: $errorCode, errorMsg: $errorMsg")
                        // Any SDK error, including one with a null code or message, surfaces to
                        // the caller as a TuyaException.
                        cont.resumeWithException(TuyaException(errorCode, errorMsg))
                    }
                })
            }
        }
    }

    // 기본 가구 생성 시 함께 만드는 방 이름 목록
    private val tabLabels: List<String>
        get() = listOf(
            com.aldano.core.tuya.R.string.default_room_name_1,
            com.aldano.core.tuya.R.string.default_room_name_2,
            com.aldano.core.tuya.R.string.default_room_name_3,
            com.aldano.core.tuya.R.string.default_room_name_4,
            com.aldano.core.tuya.R.string.default_room_name_5,
        )
            .map { appContext.getString(it) }

    /** 가구 전환 알림(가구 ID, 가구 이름)을 전달하는 흐름. */
    private val familyShiftFlow = MutableSharedFlow<Pair<Long, String?>>(
        replay = 0,
        extraBufferCapacity = 1,
    )

    /**
     * Starts one async per home on Dispatchers.IO and waits for all of them. A failed fetch yields
     * null and is removed afterwards, so the output keeps the input order minus the failures. For
     * example, with homes A, B and C where B fails, the result is [A, C]. An empty input returns
     * an empty list and makes no requests.
     */
    private suspend fun getHomesDetailConcurrently(homes: List<HomeBean>): List<HomeBean> = performanceTracer.traceSuspend("getHomesDetailFromRemote") {
        traceAsync("getHomesDetailFromRemote", TraceCookieManager.nextCookie()) {
            coroutineScope {
                homes.map { home ->
                    async(Dispatchers.IO) {
                        // runCatching keeps one failing home inside its own async. Without it, the
                        // exception would cancel the coroutineScope, abort the sibling fetches and
                        // fail the whole list.
                        runCatching { getHome(home.homeId) }
                            .onFailure { e -> Timber.e(e, "getHomeDetail failed for homeId=${home.homeId}") }
                            .getOrNull()
                    }
                }.awaitAll()
                    .filterNotNull()
            }
        }
    }

    /**
     * Delegates straight to the remote query; no cached copy is consulted.
     */
    override suspend fun queryHomesWhole(): List<HomeBean> = queryHomesFromRemote()

    private suspend fun queryHomesFromRemote(): List<HomeBean> = performanceTracer.traceSuspend("getHomesByUserFromRemote") {
        traceAsync("getHomesByUserFromRemote", TraceCookieManager.nextCookie()) {
            suspendCancellableCoroutine { cont ->
                ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
                    override fun onSuccess(homeBeans: List<HomeBean>) {
                        cont.resume(homeBeans)
                    }
                    override fun onError(errorCode: String?, error: String?) {
                        // A lost session is treated as having no homes instead of as an error, so
                        // callers during logout get an empty list. Every other error code throws.
                        if (errorCode == "USER_SESSION_LOSS") {
                            Timber.d("queryHomeList: 세션 만료로 빈 목록 반환 (로그아웃 중)")
                            cont.resume(emptyList())
                        } else {
                            Timber.w("queryHomeList onError, errorCode: $errorCode, error: $error")
                            cont.resumeWithException(TuyaException(errorCode, error))
                        }
                    }
                })
            }
        }
    }

    /**
     * Creates a home with the localized default name, coordinates 0.0/0.0, an empty geo name and
     * the default room names. tabLabels is a getter, so the room names are resolved from resources
     * on every call. A successful callback with a null bean fails with a plain Throwable rather
     * than a TuyaException, so callers that catch only TuyaException will not catch it.
     */
    private suspend fun createDefaultHome(): HomeBean = suspendCancellableCoroutine { cont ->
        val name = appContext.getString(com.aldano.core.tuya.R.string.default_home_name)
        ThingHomeSdk.getHomeManagerInstance().createHome(
            name,
            0.0, 0.0, "", tabLabels,
            object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    if (bean != null) cont.resume(bean)
                    else cont.resumeWithException(Throwable("createHome onSuccess but no data"))
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    Timber.w("createHome onError, code: $errorCode, message: $errorMsg")
                    cont.resumeWithException(TuyaException(errorCode, errorMsg))
                }
            },
        )
    }

    /**
     * Sends the name, longitude, latitude and geo name to the SDK in one update. It resumes with
     * Unit on success and throws TuyaException on error.
     */
    private suspend fun updateHomeLocationRemote(homeId: Long, name: String, lon: Double, lat: Double, geoName: String) = suspendCancellableCoroutine<Unit> { cont ->
        ThingHomeSdk.newHomeInstance(homeId).updateHome(
            name, lon, lat, geoName,
            object : IResultCallback {
                override fun onSuccess() { cont.resume(Unit) }
                override fun onError(errorCode: String?, errorMsg: String?) {
                    Timber.w("updateHomeLocation onError, code: $errorCode, message: $errorMsg")
                    cont.resumeWithException(TuyaException(errorCode, errorMsg))
                }
            },
        )
    }

    /**
     * An empty list returns at once without any SDK call. Otherwise each item is converted to the
     * SDK's bean, keeping list order, and the whole list is sent to sortDevInHome for the home in
     * a single request.
     */
    private suspend fun sortDevicesWithItems(homeId: Long, items: List<RoomBizItem>) {
        if (items.isEmpty()) return
        suspendCancellableCoroutine<Unit> { cont ->
            val deviceGroupSortBeans = items.map { item ->
                DeviceAndGroupInHomeBean().apply {
                    bizId = item.id
                    // The when has no else branch, so it must cover every RoomBizType. Adding a
                    // new type stops compilation here until it is mapped.
                    bizType = when (item.type) {
                        RoomBizType.DEVICE -> BizParentTypeEnum.DEVICE.type
                        RoomBizType.GROUP -> BizParentTypeEnum.GROUP.type
                    }
                }
            }
            // The home id is used twice: once to create the home instance and once, as a string,
            // as the first argument.
            ThingHomeSdk.newHomeInstance(homeId).sortDevInHome(
                homeId.toString(),
                deviceGroupSortBeans,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        Timber.w("sortDevInHome onError, homeId: $homeId, code: $code, error: $error")
                        cont.resumeWithException(TuyaException(code, error))
                    }

                    override fun onSuccess() {
                        Timber.i("sortDevInHome onSuccess, homeId: $homeId")
                        cont.resume(Unit)
                    }
                }
            )
        }
    }

    /**
     * Fetches the short weather summary for the given coordinates under the home. Both SDK
     * failures and errors surface as TuyaException.
     */
    override suspend fun getWeather(
        homeId: Long,
        lon: Double,
        lat: Double,
    ): WeatherBean {
        return performanceTracer.traceSuspend("getWeatherFromRemote") {
            traceAsync("getWeatherFromRemote", TraceCookieManager.nextCookie()) {
                suspendCancellableCoroutine { cont ->
                    ThingHomeSdk.newHomeInstance(homeId).getHomeWeatherSketch(
                        lon,
                        lat,
                        object : IIGetHomeWetherSketchCallBack {
                            override fun onSuccess(result: WeatherBean) {
                                cont.resume(result)
                            }

                            override fun onFailure(errorCode: String?, errorMsg: String?) {
                                Timber.w("getHomeWeather onError, code: $errorCode, message: $errorMsg")
                                cont.resumeWithException(TuyaException(errorCode, errorMsg))
                            }
                        },
                    )
                }
            }
        }
    }

    override suspend fun updateHomeLocation(
        homeId: Long,
        name: String,
        lon: Double,
        lat: Double,
        geoName: String,
    ) {
        updateHomeLocationRemote(homeId, name, lon, lat, geoName)
    }

    /**
     * Forwards to sortDevicesWithItems, so the items become a single sortDevInHome request; an
     * empty list sends nothing.
     */
    override suspend fun removeRoomDevGroups(homeId: Long, items: List<RoomBizItem>) {
        sortDevicesWithItems(homeId, items)
    }

    override suspend fun createHome() : HomeBean {
        return createDefaultHome()
    }

    /**
     * Makes no SDK call; it only notifies observers of observeCurrentHome. The flow has replay 0
     * and one extra buffer slot. With no subscriber, the value is simply lost. If a subscriber has
     * not yet taken the previous value, tryEmit returns false and this one is dropped. The return
     * value is not checked.
     */
    override fun renameHome(homeId: Long, homeName: String?) {
        Timber.d("notifyFamilyShift, homeId: $homeId, homeName: $homeName")
        familyShiftFlow.tryEmit(homeId to homeName)
    }

    /**
     * Wraps each id as a DEVICE item. For example, ["a", "b"] becomes two DEVICE items sent in one
     * sortDevInHome request. An empty list returns before any request is built.
     */
    override suspend fun removeDevicesFromRoom(homeId: Long, deviceIds: List<String>) {
        if (deviceIds.isEmpty()) return
        val items = deviceIds.map { deviceId -> RoomBizItem(deviceId, RoomBizType.DEVICE) }
        removeRoomDevGroups(homeId, items)
    }

    /**
     * A cold flow: each collector registers its own listener and receives only the events raised
     * after that point. trySend results are ignored, so if the channel buffer is full, an event is
     * dropped rather than blocking the SDK thread.
     */
    override fun observeHomeChanges(): Flow<TuyaHomeChangeEvent> = callbackFlow {
        val listener = object : IThingHomeChangeListener {
            override fun onServerConnectSuccess() {
                // 서버 연결 성공 - 별도 처리 필요 없음
            }

            override fun onHomeRemoved(homeId: Long) {
                Timber.d("onHomeRemoved, homeId: $homeId")
                trySend(TuyaHomeChangeEvent.HomeRemoved(homeId))
            }

            override fun onHomeInfoChanged(homeId: Long) {
                Timber.d("onHomeInfoChanged, homeId: $homeId")
                trySend(TuyaHomeChangeEvent.HomeInfoChanged(homeId))
            }

            override fun onHomeInvite(homeId: Long, homeName: String?) {
                Timber.d("onHomeInvite, homeId: $homeId, homeName: $homeName")
                trySend(TuyaHomeChangeEvent.HomeInvited(homeId, homeName))
            }

            override fun onHomeAdded(homeId: Long) {
                Timber.d("onHomeAdded, homeId: $homeId")
                trySend(TuyaHomeChangeEvent.HomeAdded(homeId))
            }

            // Shared device and group lists are only logged; they are never forwarded to
            // collectors.
            override fun onSharedDeviceList(list: List<DeviceBean>?) {
                Timber.d("onSharedDeviceList, deviceCount: ${list?.size}")
            }

            override fun onSharedGroupList(list: List<GroupBean>?) {
                Timber.d("onSharedGroupList, groupCount: ${list?.size}")
            }
        }

        // Registration must come before awaitClose, which keeps the producer alive until the
        // collector cancels. The listener is unregistered at that moment, so it does not outlive
        // the collection.
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(listener)

        awaitClose {
            ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(listener)
        }
    }

    /**
     * Returns the same shared flow to every caller. New subscribers see only renameHome
     * notifications emitted after they subscribe.
     */
    override fun observeCurrentHome(): Flow<Pair<Long, String?>> = familyShiftFlow

    override suspend fun getProductSorts(homeId: Long): List<TuyaProductSort> = fetchProductSortList(homeId)

    /**
     * Calls a named server API (version "2.1") with the home id as "gid". A request failure throws
     * TuyaException. A malformed response does not throw: parseProductSorts turns it into an empty
     * list.
     */
    private suspend fun fetchProductSortList(homeId: Long): List<TuyaProductSort> = suspendCancellableCoroutine { cont ->
        ThingHomeSdk.getRequestInstance().requestWithApiName(
            "m.life.my.group.device.sort.list",
            "2.1",
            hashMapOf("gid" to homeId),
            object : IRequestCallback {
                override fun onSuccess(result: Any?) {
                    cont.resume(parseProductSorts(result))
                }
                override fun onFailure(code: String?, error: String?) {
                    Timber.w("getProductSortList onFailure, homeId: $homeId, code: $code, error: $error")
                    cont.resumeWithException(TuyaException(code, error))
                }
            },
        )
    }

    /**
     * Reads the response through its toString form. Null or blank input gives an empty list, and
     * input that is not a JSON array is caught, logged (first 200 characters) and also gives an
     * empty list.
     */
    private fun parseProductSorts(raw: Any?): List<TuyaProductSort> {
        val json = raw?.toString().orEmpty()
        if (json.isBlank()) return emptyList()
        return runCatching {
            val arr = JSONArray(json)
            buildList {
                for (i in 0 until arr.length()) {
                    // Skips entries that are not JSON objects. Missing numeric fields read as 0
                    // and missing bizId reads as an empty string.
                    val o = arr.optJSONObject(i) ?: continue
                    // Entries whose bizType is neither the device code nor the group code are
                    // skipped, not mapped to a default type.
                    val type = when (o.optInt("bizType")) {
                        BizParentTypeEnum.DEVICE.type -> RoomBizType.DEVICE
                        BizParentTypeEnum.GROUP.type -> RoomBizType.GROUP
                        else -> continue
                    }
                    // roomId is kept only when its string parses to a positive Long. For example,
                    // "123" gives 123, while "0", "" or "abc" give null.
                    add(
                        TuyaProductSort(
                            bizId = o.optString("bizId"),
                            type = type,
                            displayOrder = o.optInt("displayOrder"),
                            homeDisplayOrder = o.optInt("homeDisplayOrder"),
                            roomId = o.optString("roomId").toLongOrNull()?.takeIf { it > 0L },
                        )
                    )
                }
            }
        }.getOrElse { e ->
            Timber.w(e, "parseProductSortList failed, raw: ${json.take(200)}")
            emptyList()
        }
    }

    /**
     * Uses the trace name "getWeatherDetailFromRemote" and passes a constant 10 and the caller's
     * units map to the SDK. A null success result becomes an empty list.
     */
    override suspend fun getDashBoards(homeId: Long, units: Map<String, Any>): List<DashBoardBean> =
        performanceTracer.traceSuspend("getWeatherDetailFromRemote") {
            traceAsync("getWeatherDetailFromRemote", TraceCookieManager.nextCookie()) {
                suspendCancellableCoroutine { cont ->
                    ThingHomeSdk.newHomeInstance(homeId).getHomeWeatherDetail(
                        10,
                        units,
                        object : IGetHomeWetherCallBack {
                            override fun onSuccess(result: List<DashBoardBean>?) {
                                cont.resume(result ?: emptyList())
                            }

                            override fun onFailure(errorCode: String?, errorMsg: String?) {
                                Timber.w("getHomeWeatherDetail onError, code: $errorCode")
                                cont.resumeWithException(TuyaException(errorCode, errorMsg))
                            }
                        }
                    )
                }
            }
        }

    /**
     * Accepts or rejects the invitation to the home according to accept. It resumes with Unit on
     * success and throws TuyaException on error.
     */
    override suspend fun updateInvitation(homeId: Long, accept: Boolean) = fetchInvitationAccepted(homeId, accept)

    private suspend fun fetchInvitationAccepted(homeId: Long, accept: Boolean) = suspendCancellableCoroutine<Unit> { cont ->
        ThingHomeSdk.getMemberInstance().processInvitation(
            homeId,
            accept,
            object : IResultCallback {
                override fun onSuccess() {
                    cont.resume(Unit)
                }

                override fun onError(code: String?, error: String?) {
                    Timber.w("processInvitation onError, homeId: $homeId, code: $code")
                    cont.resumeWithException(TuyaException(code, error))
                }
            },
        )
    }

    /**
     * The list query must succeed for anything to return. Its failure throws, while failures
     * fetching a single home's detail are only logged and that home is omitted. For example, if 3
     * homes are listed and one detail fails, 2 are returned. A lost session yields an empty list
     * and no detail requests.
     */
    override suspend fun getHomeList(): List<HomeBean> = performanceTracer.traceSuspend("getHomesWholeFromRemote") {
        traceAsync("getHomesWholeFromRemote", TraceCookieManager.nextCookie()) {
            val homes = queryHomesWhole()
            getHomesDetailConcurrently(homes)
        }
    }

    companion object
}
