/*
 * Manages the timer list of one device or gateway. refreshList loads timers through the repository
 * and caches them. Single-timer delete and status calls are wrapped as one-element lists and
 * passed to list-based repository methods. Outcomes go both to the optional callback and to
 * LiveData carrying the affected ids. A missing device id is reported through callback.error with
 * a null code, and with a null repository each request is skipped.
 */
package com.calverex.smart.timer.usecase.impl

import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase

/**
 * D fixes the timer bean type that the repository returns, so refreshList passes typed lists to
 * setTimers and the callback.
 */
class TimerUseCase<D: AlarmTimerBean>(
    private val repository: ITimerRepository<D>?,
    private val callback: ITimerUseCase.ICallback?
): ITimerUseCase {

    override fun onDestroy() {
    }

    // 当前定时器列表
    private var timers: List<D>? = null

    // 删除定时器的 LiveData，用于通知观察者（通常是 UI 层）删除操作的结果
    private val deletedIdsLiveData = MutableLiveData<List<String>>()

    // 状态更新的 LiveData，用于通知观察者（通常是 UI 层）状态更新操作的结果
    private val statusLiveData = MutableLiveData<List<String>>()

    /**
     * 获取删除定时器的 LiveData，用于观察删除操作的结果
     *
     * @return 删除定时器的 LiveData
     */
    fun getDeletedIdsLiveData(): MutableLiveData<List<String>> {
        return deletedIdsLiveData
    }

    override fun deleteSingleTimer(devId: String?, id: String) {
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
        } else {
            // One id is sent as a one-element list through the batch delete path.
            deleteTimers(devId, listOf(id))
        }
    }

    private fun deleteTimers(devId: String, ids: List<String>) {
        repository?.deleteTimers(devId, ids, object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // The Boolean result is not inspected: every success posts the requested ids and
                // then notifies the callback.
                deletedIdsLiveData.postValue(ids)
                callback?.deleteSuccess(ids)
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "delete fail")
            }
        })
    }

    override fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        if (isDevIdMissing(devId)) return
        // Only for the smart cast to String; isDevIdMissing has already handled null.
        devId ?: return
        updateTimersStatus(devId, listOf(id), status)
    }

    private fun updateTimersStatus(devId: String, ids: List<String>, status: TimerUpdateEnum) {
        repository?.updateTimerStatus(devId, ids, status, object : IThingSmartResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                statusLiveData.postValue(ids)
                callback?.updateStatusSuccess(ids)
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "update status fail")
            }
        })
    }

    override fun bleSyncData(devId: String?) {

    }

    override fun getGropBean(groupId: Long): GroupBean? {
        return repository?.getCacheGroupBean(groupId)
    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return repository?.getSchema(id)
    }

    override fun refreshList(gwid: String) {
        repository?.getListData(gwid, object: IThingSmartResultCallback<List<D>?> {
            override fun onFailure(errorCode: String?, errorMessage: String?) {
                callback?.error(errorCode, errorMessage ?: "load fail")
            }

            override fun onSuccess(result: List<D>?) {
                // The cache keeps null when the repository returns null, while the callback always
                // receives a non-null list, empty in that case.
                setTimers(result)

                callback?.newList(result ?: emptyList())
            }

        })
    }

    fun setTimers(newList: List<D>?) {
        this.timers = newList;
    }

    /**
     * 检查设备 ID 是否为空
     *
     * @param devId 设备 ID
     * @return 如果设备 ID 为空，返回 true，否则返回 false
     */
    fun isDevIdMissing(devId: String?): Boolean {
        // Same check as in TimerSettingUseCase, except that the error code is null instead of "0".
        if (devId.isNullOrEmpty()) {
            callback?.error(null, "devId not be null")
            return true
        }
        return false
    }

    /**
     * 获取状态更新的 LiveData，用于观察状态更新操作的结果
     *
     * @return 状态更新的 LiveData
     */
    fun getStatusLiveData(): MutableLiveData<List<String>> {
        return statusLiveData
    }
}
