/*
 * Bridges callback-style offline-reminder requests to a coroutine-based use case. Each public
 * method launches a coroutine in a scope owned by this service, runs the use case call on an
 * injected IO dispatcher, and then reports the outcome through the caller's callback. The
 * dispatcher and the use case are fetched lazily from the application's Hilt entry points on first
 * use, so MicroContext must already hold the application before any method runs. Use case errors
 * and thrown exceptions become callback errors, except in toggling, which reports them as false.
 */
package com.calverex.smart.device.offlinereminder.usecase.service

import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.DispatcherEntryPoint
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.UsecaseEntryPoint
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase
import com.calverex.smart.device.offlinereminder.usecase.service.extention.MicroServiceScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingmodule_annotation.ThingService

import dagger.hilt.android.EntryPointAccessors

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ThingService("com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService")
class DeviceOfflineReminderService : AbsDevOfflineReminderService(), CoroutineScope {

    /**
     * Every launch in this class runs in this scope, because coroutineContext below delegates to
     * it.
     */
    private val microServiceScope: CoroutineScope = MicroServiceScope()

    private val ioDispatcher: CoroutineDispatcher by lazy {
        EntryPointAccessors.fromApplication(
            MicroContext.getApplication(),
            DispatcherEntryPoint::class.java,
        ).ioDispatcherPoint()
    }

    internal val usecase: IDevOfflineReminderUsecase by lazy {
        EntryPointAccessors.fromApplication(
            MicroContext.getApplication(),
            UsecaseEntryPoint::class.java,
        ).offlineReminderEntryPoint()
    }

    override val coroutineContext: CoroutineContext
        get() = microServiceScope.coroutineContext

    override fun getDeviceOfflineReminderState(devId: String?, callBack: OfflineReminderCallBack<Boolean>) {
        launch {
            try {
                // withContext moves only the use case call onto ioDispatcher. The when branches
                // and the callback run back in the service scope's context.
                when (val result = withContext(ioDispatcher) { usecase.getDeviceOfflineReminderState(devId) }) {
                    is UsecaseResult.Success -> {
                        callBack.onReceivedData(result.data)
                    }

                    is UsecaseResult.Error -> {
                        // The contents of the Error result are not passed on. The caller receives
                        // a new Exception with no message.
                        callBack.onError(Exception())
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while resolving the lazy dependencies or inside the
                // use case call, and forwards them unchanged.
                callBack.onError(e)
            }
        }
    }

    override fun getOffLineWarnText(callBack: OfflineReminderCallBack<String>) {
        launch {
            try {
                // Same flow as the state query, but it takes no device id and delivers a String.
                when (val result = withContext(ioDispatcher) { usecase.getOffLineWarnText() }) {
                    is UsecaseResult.Success -> {
                        callBack.onReceivedData(result.data)
                    }

                    is UsecaseResult.Error -> {
                        callBack.onError(Exception())
                    }
                }
            } catch (e: Exception) {
                callBack.onError(e)
            }
        }
    }

    override fun isDeviceSupportOfflineReminder(devId: String?, callBack: OfflineReminderCallBack<Boolean>) {
        launch {
            try {
                // Reports whether the device can use offline reminders at all. The result is
                // independent of whether the reminder is currently on.
                when (val usecaseResult = withContext(ioDispatcher) { usecase.isDeviceSupportOfflineReminder(devId) }) {
                    is UsecaseResult.Success -> {
                        callBack.onReceivedData(usecaseResult.data)
                    }

                    is UsecaseResult.Error -> {
                        callBack.onError(Exception())
                    }
                }
            } catch (e: Exception) {
                callBack.onError(e)
            }
        }
    }

    override fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean, callBack: OfflineReminderCallBack<Boolean>) {
        launch {
            try {
                when (val result = withContext(ioDispatcher) { usecase.toggleDeviceOfflineReminder(devId, curState) }) {
                    is UsecaseResult.Success -> {
                        // The use case's success data is ignored. True only signals that the
                        // toggle call succeeded; it does not give the new reminder state.
                        callBack.onReceivedData(true)
                    }

                    is UsecaseResult.Error -> {
                        // A failure is delivered as false through onReceivedData, not through
                        // onError.
                        callBack.onReceivedData(false)
                    }
                }
            } catch (e: Exception) {
                // Thrown exceptions are handled the same way as an Error result, so the caller
                // cannot tell the two failure kinds apart.
                callBack.onReceivedData(false)
            }
        }
    }
}
