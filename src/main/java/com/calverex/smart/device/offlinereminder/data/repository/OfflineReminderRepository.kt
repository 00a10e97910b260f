package com.calverex.smart.device.offlinereminder.data.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class OfflineReminderRepository(private val business: OfflineBusiness) : IOfflineReminderRepository {

    private suspend fun <T> call(request: (Business.ResultListener<T>) -> Unit): UsecaseResult<T> =
        suspendCancellableCoroutine { cont ->
            request(object : Business.ResultListener<T> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                    if (cont.isActive) {
                        cont.resume(UsecaseResult.Error(Exception(bizResponse?.errorCode + ": " + bizResponse?.errorMsg)))
                    }
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
                    if (!cont.isActive) return
                    if (bizResult == null) {
                        cont.resume(UsecaseResult.Error(Exception("$apiName answered nothing")))
                    } else {
                        cont.resume(UsecaseResult.Success(bizResult))
                    }
                }
            })
        }

    override suspend fun getDeviceOfflineReminderState(devId: String): UsecaseResult<Boolean> =
        call { business.getOfflineReminderState(devId, it) }

    override suspend fun getOffLineWarnText(): UsecaseResult<String> =
        call { business.getOfflineWarnText(it) }

    override suspend fun isDeviceSupportOfflineReminder(devId: String): UsecaseResult<Boolean> =
        call { business.isSupportOfflineReminder(devId, it) }

    override suspend fun updateDeviceOfflineReminder(devId: String, open: Boolean): UsecaseResult<Boolean> =
        call { business.updateOfflineReminder(devId, open, it) }
}
