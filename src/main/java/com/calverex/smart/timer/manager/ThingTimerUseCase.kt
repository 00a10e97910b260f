/*
 * Runs one timer request at a time (list, delete or toggle) for a device or group and reports the
 * outcome through the request's callback. Each request picks a BLE or DP repository and use case
 * from the device id, then makes the call. Results come back asynchronously through wifiCallback
 * or bleCallback, which turn them into successful or fail calls and then destroy the use case.
 * mCallBack and mUseCase are shared and overwritten by every request, so only the latest request's
 * callback receives results.
 */
package com.calverex.smart.timer.manager

import android.text.TextUtils
import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.timer.manager.api.IThingTimerUseCase
import com.calverex.smart.timer.ui.util.TimerUtils
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager

class ThingTimerUseCase : IThingTimerUseCase {

    private var mUseCase: ITimerUseCase? = null
    private var mCallBack: IThingTimerCallBack? = null
    /**
     * Starts as an empty list, so a BLE sync that completes without a newList event reports an
     * empty list rather than null.
     */
    private var mSyncList: List<AlarmTimerBean>? = ArrayList()

    /**
     * Only this request passes the builder's category to the repository; the delete and update
     * requests pass an empty category.
     */
    @Keep
    override fun getTimerList(builder: TimerManagerBuilder) {
        val callback: IThingTimerCallBack? = builder.callback
        mCallBack = callback
        // The BLE check runs on the device id as given, before the group-id substitution below.
        mUseCase = if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            val alarmRepository = TimerRepositoryManager.getNewBleAlarmRepository(
                ThingTimerService(),
                builder.category,
                builder.deviceId,
                builder.groupId
            )
            TimerUseCaseManager.getNewBleTimerUseCases(alarmRepository, bleCallback)
        } else {
            val alarmRepository = TimerRepositoryManager.getNewDpTimerRepository(
                ThingTimerService(),
                builder.category,
                builder.deviceId,
                builder.groupId
            )
            TimerUseCaseManager.getNewTimerUseCase(alarmRepository, wifiCallback)
        }

        // A group-only request, with an empty device id and a positive group id, is sent with the
        // group id as text. For example, groupId 12 becomes deviceId "12".
        if (TextUtils.isEmpty(builder.deviceId) && builder.groupId > 0) {
            builder.deviceId = builder.groupId.toString()
        }

        // This check runs again after the substitution, so it sees the group id text rather than
        // the original device id.
        if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            mUseCase?.bleSyncData(builder.deviceId)
        } else {
            mUseCase?.refreshList(builder.deviceId)
        }
    }

    /**
     * Issues a single delete for builder.timerId. Completion arrives as deleteSuccess on the DP
     * path or bleDeleteSuccess on the BLE path.
     */
    override fun deleteTimer(builder: TimerManagerBuilder) {
        val callback: IThingTimerCallBack? = builder.callback
        mCallBack = callback
        mUseCase = if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            val alarmRepository = TimerRepositoryManager.getNewBleAlarmRepository(
                ThingTimerService(),
                "",
                builder.deviceId,
                builder.groupId
            )
            TimerUseCaseManager.getNewBleTimerUseCases(alarmRepository, bleCallback)
        } else {
            val alarmRepository = TimerRepositoryManager.getNewDpTimerRepository(
                ThingTimerService(),
                "",
                builder.deviceId,
                builder.groupId
            )
            TimerUseCaseManager.getNewTimerUseCase(alarmRepository, wifiCallback)
        }

        if (TextUtils.isEmpty(builder.deviceId) && builder.groupId > 0) {
            builder.deviceId = builder.groupId.toString()
        }
        mUseCase?.deleteSingleTimer(builder.deviceId, builder.timerId)
    }

    /**
     * Releases only the use case of the most recent request. Earlier use cases were replaced when
     * their request started.
     */
    override fun onDestroy() {
        mUseCase?.onDestroy()
    }

    /**
     * builder.isOpen selects OPEN or CLOSE. For example, isOpen true sends TimerUpdateEnum.OPEN
     * for the given timer.
     */
    override fun updateTimerStatus(builder: TimerManagerBuilder) {
        val callback: IThingTimerCallBack? = builder.callback
        mCallBack = callback
        mUseCase = if (TimerUtils.isSupportBleTimer(builder.deviceId)) {
            val alarmRepository = TimerRepositoryManager.getNewBleAlarmRepository(
                ThingTimerService(),
                "",
                builder.deviceId,
                builder.groupId
            )
            TimerUseCaseManager.getNewBleTimerUseCases(alarmRepository, bleCallback)
        } else {
            val alarmRepository = TimerRepositoryManager.getNewDpTimerRepository(
                ThingTimerService(),
                "",
                builder.deviceId,
                builder.groupId
            )
            TimerUseCaseManager.getNewTimerUseCase(alarmRepository, wifiCallback)
        }

        if (TextUtils.isEmpty(builder.deviceId) && builder.groupId > 0) {
            builder.deviceId = builder.groupId.toString()
        }
        mUseCase?.updateSingleTimerStatus(
            builder.deviceId, builder.timerId,
            if (builder.isOpen) TimerUpdateEnum.OPEN else TimerUpdateEnum.CLOSE
        )
    }

    /**
     * An error code equal to this string is reported as fail code 5; any other code, including
     * null, as fail code 2.
     */
    private val ERROR_DEVICE = "0"

    /**
     * Handles DP results. Device errors, offline events and every BLE-specific event are ignored
     * here, and each reported outcome destroys the use case.
     */
    private val wifiCallback = object : ITimerUseCase.ICallback {
        override fun deviceError(code: Int, msg: String?) {
        }

        override fun deviceOffline() {
        }

        // On this path the list itself is the final result, so it is delivered at once rather than
        // waiting for a sync-complete event.
        override fun <D : AlarmTimerBean> newList(list: List<D>) {
            mSyncList = list
            mCallBack?.successful(mSyncList)

            mUseCase?.onDestroy()
        }

        override fun error(code: String?, detail: String) {
            if (ERROR_DEVICE == code) {
                mCallBack?.fail(5, detail)
            } else {
                mCallBack?.fail(2, detail)
            }

            mUseCase?.onDestroy()
        }

        override fun deleteSuccess(groupId: List<String>) {
            mCallBack?.successful(null)

            mUseCase?.onDestroy()
        }

        override fun updateStatusSuccess(groupId: List<String>) {
            mCallBack?.successful(null)

            mUseCase?.onDestroy()
        }


        override fun bleDeleteSuccess(groupId: List<String>) {
        }

        override fun bleUpdateStatusSuccess(groupId: List<String>) {
        }

        override fun syncBleDataComplete() {
        }


    }

    /**
     * Handles BLE results. The list arrives first through newList and is only delivered when
     * syncBleDataComplete fires.
     */
    private val bleCallback = object : ITimerUseCase.ICallback {
        override fun deviceError(code: Int, msg: String?) {
            // A device error whose code equals REQUEST_TIME_OUT becomes fail code 4 and any other
            // becomes fail code 3. A null message is sent as an empty string.
            if (code == REQUEST_TIME_OUT) {
                mCallBack?.fail(4, msg ?: "")
            } else {
                mCallBack?.fail(3, msg ?: "")
            }

            mUseCase?.onDestroy()
        }

        // Offline is reported as fail code 1 with an empty message.
        override fun deviceOffline() {
            mCallBack?.fail(1, "")
            mUseCase?.onDestroy()
        }

        override fun syncBleDataComplete() {
            mCallBack?.successful(mSyncList)
            mUseCase?.onDestroy()
        }

        // Only stores the list; no callback or teardown happens until the sync completes.
        override fun <D : AlarmTimerBean> newList(list: List<D>) {
            mSyncList = list
        }

        override fun error(code: String?, detail: String) {
            if (ERROR_DEVICE == code) {
                mCallBack?.fail(5, detail)
            } else {
                mCallBack?.fail(2, detail)
            }

            mUseCase?.onDestroy()
        }

        override fun deleteSuccess(groupId: List<String>) {
        }

        override fun updateStatusSuccess(groupId: List<String>) {
        }

        override fun bleDeleteSuccess(groupId: List<String>) {
            mCallBack?.successful(null)
            mUseCase?.onDestroy()
        }

        override fun bleUpdateStatusSuccess(groupId: List<String>) {
            mCallBack?.successful(null)
            mUseCase?.onDestroy()
        }
    }

    /**
     * Compared against deviceError codes in bleCallback. It is read only when a callback runs,
     * after construction has finished.
     */
    private val REQUEST_TIME_OUT = 205112
}
