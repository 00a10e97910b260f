/*
 * Wraps a callback-based scene SDK in suspend functions and a Flow for one home's scenes. Each
 * suspend method starts one SDK call inside suspendCancellableCoroutine, then resumes with the
 * result, or logs the error code and throws a TuyaException built from the code and message.
 * getScenes fetches the scene list, then fetches the home's condition devices and maps each scene
 * with them, setting display order from list position. executeScene loads the scene detail first
 * and runs it only if one came back. observeSceneChanges turns scene push callbacks into change
 * events until the collector stops.
 */
package com.aldano.tuya.datasource.impl

import androidx.tracing.Trace
import com.aldano.core.base.TraceCookieManager
import com.aldano.core.base.performance.PerformanceTracer
import com.aldano.core.model.tuya.TuyaException
import com.aldano.core.model.tuya.TuyaSceneChangeEvent
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HScene
import com.aldano.tuya.datasource.TuyaSceneDataSource
import com.aldano.tuya.mapper.toHDeviceBean
import com.aldano.tuya.mapper.toHScene
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback as ThinkSceneIResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.SceneChangeCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class TuyaSceneDataSourceImpl @Inject constructor(
    private val performanceTracer: PerformanceTracer,
) : TuyaSceneDataSource {

    /**
     * Fetched once when the instance is built and shared by the list, detail, delete, sort, enable
     * and device calls; observeSceneChanges and executeScene fetch the service instance again
     * instead.
     */
    private val sceneService: ISceneService = ThingHomeSdk.getSceneServiceInstance()

    override suspend fun getScenes(homeId: Long): List<HScene> = performanceTracer.traceSuspend("getScenesFromRemote") {
        // A fresh cookie per call keeps begin and end paired when several getScenes calls overlap.
        val cookie = TraceCookieManager.nextCookie()
        Trace.beginAsyncSection("getScenesFromRemote", cookie)
        try {
            val scenes = suspendCancellableCoroutine<List<NormalScene>> { continuation ->
                sceneService.baseService().getSimpleSceneAll(
                    homeId,
                    object : ThinkSceneIResultCallback<List<NormalScene>> {
                        override fun onSuccess(result: List<NormalScene>?) {
                            // A null result becomes an empty list, so getSceneFromNormalScene
                            // returns at once and makes no device request.
                            continuation.resume(result.orEmpty())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            Timber.w("getSimpleSceneAll onError, errorCode: $errorCode")
                            continuation.resumeWithException(TuyaException(errorCode, errorMessage))
                        }
                    },
                )
            }
            // Runs inside the try, so the traced section also covers the device fetch that this
            // step triggers.
            getSceneFromNormalScene(homeId, scenes)
        } finally {
            // The finally block closes the async section on success, on a TuyaException and on
            // cancellation alike.
            Trace.endAsyncSection("getScenesFromRemote", cookie)
        }
    }

    /**
     * The Boolean passed to onSuccess is not checked; any success callback completes the call with
     * Unit.
     */
    override suspend fun deleteScene(homeId: Long, sceneId: String): Unit = suspendCancellableCoroutine { continuation ->
        sceneService.baseService().deleteSceneWithHomeId(
            homeId,
            sceneId,
            object : ThinkSceneIResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    Timber.w("deleteSceneWithHomeId onError, errorCode: $errorCode")
                    continuation.resumeWithException(TuyaException(errorCode, errorMessage))
                }

                override fun onSuccess(result: Boolean) {
                    continuation.resume(Unit)
                }
            },
        )
    }

    /**
     * A null detail is passed through unchanged; executeScene reads null as "nothing to run".
     */
    override suspend fun getScene(homeId: Long, sceneId: String): NormalScene? = suspendCancellableCoroutine { continuation ->
        sceneService.baseService().getSceneDetail(
            homeId,
            sceneId,
            object : ThinkSceneIResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    Timber.w("getSceneDetail onError, errorCode: $errorCode")
                    continuation.resumeWithException(TuyaException(errorCode, errorMessage))
                }
            },
        )
    }

    override suspend fun updateSceneOrder(
        homeId: Long,
        sceneIds: List<String>,
    ): Unit = suspendCancellableCoroutine { continuation ->
        if (sceneIds.isEmpty()) {
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }

        sceneService.baseService().sortSceneList(
            homeId,
            sceneIds,
            object : ThinkSceneIResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    Timber.w("sortSceneList onError, errorCode: $errorCode")
                    continuation.resumeWithException(TuyaException(errorCode, errorMessage))
                }

                override fun onSuccess(result: Boolean) {
                    continuation.resume(Unit)
                }
            },
        )
    }

    override suspend fun setSceneEnabled(
        sceneId: String,
        isEnable: Boolean,
    ): Unit = suspendCancellableCoroutine { continuation ->
        val callback = object : ThinkSceneIResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                continuation.resume(Unit)
            }

            override fun onError(
                errorCode: String?,
                errorMessage: String?,
            ) {
                // The log names whichever SDK method ran; for example, isEnable = false logs
                // "disableAutomation onError".
                val methodName = if (isEnable) "enableAutomation" else "disableAutomation"
                Timber.w("$methodName onError, errorCode: $errorCode")
                continuation.resumeWithException(TuyaException(errorCode, errorMessage))
            }
        }
        if (isEnable) {
            sceneService.baseService().enableAutomation(sceneId, callback)
        } else {
            sceneService.baseService().disableAutomation(sceneId, callback)
        }
    }

    /**
     * Reuses the same raw fetch as getScenes, so null lists and null entries are already dropped
     * before mapping.
     */
    override suspend fun getSceneActionDevices(homeId: Long): List<HDeviceBean> = getActionDevicesRaw(homeId).map { it.toHDeviceBean() }

    /**
     * Each collector registers its own listener, and the registration lasts as long as that
     * collection. trySend never suspends, so callbacks return immediately; if the buffer is full,
     * the event is lost because the send result is ignored.
     */
    override fun observeSceneChanges(): Flow<TuyaSceneChangeEvent> = callbackFlow {
        val sceneListener = ThingHomeSdk.getSceneServiceInstance().executeService()
        sceneListener.registerDeviceMqttListener(object : SceneChangeCallback {
            override fun onAddScene(sceneId: String) {
                trySend(TuyaSceneChangeEvent.Added(sceneId))
            }

            override fun onDeleteScene(sceneId: String) {
                trySend(TuyaSceneChangeEvent.Deleted(sceneId))
            }

            override fun onDisableScene(sceneId: String) {
                trySend(TuyaSceneChangeEvent.Disabled(sceneId))
            }

            override fun onEnableScene(sceneId: String) {
                trySend(TuyaSceneChangeEvent.Enabled(sceneId))
            }

            override fun onUpdateScene(sceneId: String) {
                trySend(TuyaSceneChangeEvent.Updated(sceneId))
            }
        })

        // awaitClose keeps the producer alive until the collector cancels, then unregisters the
        // listener; runCatching keeps an exception from unregistering from escaping the flow's
        // shutdown.
        awaitClose {
            runCatching {
                sceneListener.unRegisterDeviceMqttListener()
            }
        }
    }.buffer()

    /**
     * Shared by getScenes, where it runs inside that call's own traced section, and by
     * getSceneActionDevices. It starts its own cookie and section, so the two sections nest.
     */
    private suspend fun getActionDevicesRaw(homeId: Long): List<DeviceBean> = performanceTracer.traceSuspend("getSceneActionsFromRemote") {
        val cookie = TraceCookieManager.nextCookie()
        Trace.beginAsyncSection("getSceneActionsFromRemote", cookie)
        try {
            suspendCancellableCoroutine<List<DeviceBean>> { continuation ->
                sceneService.deviceService().getConditionDeviceAll(
                    homeId,
                    object : ThinkSceneIResultCallback<List<DeviceBean?>> {
                        override fun onSuccess(result: List<DeviceBean?>?) {
                            // A null list becomes empty and null entries are removed, so callers
                            // only see non-null devices.
                            continuation.resume(result.orEmpty().filterNotNull())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            Timber.w("getActionDeviceAll onError, errorCode: $errorCode")
                            continuation.resumeWithException(TuyaException(errorCode, errorMessage))
                        }
                    },
                )
            }
        } finally {
            Trace.endAsyncSection("getSceneActionsFromRemote", cookie)
        }
    }

    /**
     * Takes two remote round trips. If the detail lookup returns null, the method returns normally
     * without running anything or raising an error.
     */
    override suspend fun executeScene(homeId: Long, sceneId: String) {
        val scene = getScene(homeId, sceneId) ?: return

        suspendCancellableCoroutine<Unit> { continuation ->
            ThingHomeSdk.getSceneServiceInstance().executeService().executeScene(
                scene,
                object : IResultCallback {
                    override fun onError(
                        code: String?,
                        error: String?,
                    ) {
                        Timber.w("executeScene onError, errorCode: $code")
                        continuation.resumeWithException(TuyaException(code, error))
                    }

                    override fun onSuccess() {
                        continuation.resume(Unit)
                    }
                },
            )
        }
    }

    /**
     * Returns an empty list without a device request when there are no scenes.
     */
    private suspend fun getSceneFromNormalScene(
        homeId: Long,
        scenes: List<NormalScene>,
    ): List<HScene> {
        if (scenes.isEmpty()) {
            return emptyList()
        }

        val deviceBeans = getActionDevicesRaw(homeId)
        // Display order follows the order the SDK returned and replaces whatever the mapper set;
        // for example, scenes [A, B, C] get displayOrder 0, 1 and 2. Every scene is mapped against
        // the same device list.
        return scenes.mapIndexed { index, normalScene ->
            normalScene.toHScene(deviceBeans).copy(displayOrder = index)
        }
    }
}
