/*
 * Builds on a shared base home data source and overrides the calls that go straight to the Tuya
 * SDK: posting a home-list refresh event, switching the current family through a looked-up
 * service, and moving devices and groups into a room. Callback-style SDK calls become suspend
 * functions through suspendCancellableCoroutine, which resumes on success and throws a
 * RuntimeException on error. addDevicesToRoom sends its work through moveRoomDevGroupList by
 * tagging every ID as a device. Room change events come as a flow that never emits.
 */
package com.aldano.tuya.datasource.impl

import android.content.Context
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.RoomBizType
import com.aldano.core.model.tuya.TuyaRoomChangeEvent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.event.CompleteFamilyEventModel
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.ThingSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class TuyaHomeDataSourceImpl @Inject constructor(
    performanceTracer: PerformanceTracer,
    @ApplicationContext appContext: Context,
) : BaseTuyaHomeDataSourceImpl(performanceTracer, appContext) {

    /**
     * Posts the event on the SDK event bus from the IO dispatcher; a failure is only logged, so
     * callers never see an exception.
     */
    override suspend fun notifyHomeListChanged() {
        withContext(Dispatchers.IO) {
            runCatching {
                ThingSdk.getEventBus().post(CompleteFamilyEventModel())
            }.onFailure { Timber.w(it, "notifyHomeListChanged failed") }
        }
    }

    override suspend fun updateCurrentHome(homeId: Long, homeName: String) {
        withContext(Dispatchers.IO) {
            // If no service is registered for the interface, the safe call skips
            // shiftCurrentFamily and the function returns normally with nothing changed.
            MicroContext.getServiceManager()
                .findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)
                ?.shiftCurrentFamily(homeId, homeName)
        }
    }

    /**
     * ## 그룹, 개별 기기 구분
     * - **그룹**: [RoomBizType.GROUP] → [BizParentTypeEnum.GROUP].
     * - **개별 기기**: [RoomBizType.DEVICE] → [BizParentTypeEnum.DEVICE].
     */
    override suspend fun moveRoomDevGroupList(roomId: Long, items: List<RoomBizItem>) {
        // An empty list returns before any SDK call is made.
        if (items.isEmpty()) return
        // Suspends until the SDK callback fires exactly once, with either onSuccess or onError.
        suspendCancellableCoroutine<Unit> { continuation ->
            val newList = ArrayList<DeviceInRoomBean>(items.size).apply {
                addAll(
                    items.map { item ->
                        DeviceInRoomBean().apply {
                            this.id = item.id
                            // The when must cover every RoomBizType; adding a new type fails to
                            // compile until it is mapped here.
                            this.type = when (item.type) {
                                RoomBizType.DEVICE -> BizParentTypeEnum.DEVICE.type
                                RoomBizType.GROUP -> BizParentTypeEnum.GROUP.type
                            }
                        }
                    },
                )
            }
            FamilyManagerCoreKit.getRoomUseCase().moveRoomDevGroupList(
                roomId,
                newList,
                object : IFamilyDataCallback<Boolean> {
                    // The Boolean result is not checked, so a false or null result still counts as
                    // success.
                    override fun onSuccess(result: Boolean?) {
                        continuation.resume(Unit)
                    }

                    // Logs the codes, then throws them from the suspended call as a
                    // RuntimeException that callers must catch.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Timber.w("moveRoomDevGroupList failed: roomId=$roomId, $errorCode $errorMessage")
                        continuation.resumeWithException(
                            RuntimeException("Failed to move room items: $errorCode $errorMessage"),
                        )
                    }
                },
            )
        }
    }

    /**
     * Wraps each ID as a DEVICE item; for example, IDs a and b become two device entries moved
     * into roomId.
     */
    override suspend fun addDevicesToRoom(roomId: Long, deviceIds: List<String>) {
        if (deviceIds.isEmpty()) return
        moveRoomDevGroupList(roomId, deviceIds.map { RoomBizItem(it, RoomBizType.DEVICE) })
    }

    /**
     * No events are ever sent; awaitClose only keeps the flow open until the collector cancels it.
     */
    override fun roomChangeEvents(homeId: Long): Flow<TuyaRoomChangeEvent> = callbackFlow {
        awaitClose()
    }

}
