package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.alibaba.fastjson.JSON
import com.calverex.smart.asynclib.rx.Attaches.Promise.Resolve
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean

/** A month's recorded days: kept in the repository's calendar cache under the month's key. */
class PlaybackMonthCallback(
    private val repository: CamPlaybackTimePieceRepository,
    private val year: Int,
    private val month: Int,
    private val key: String,
    private val resolve: Resolve<PlayBackMonthDataBean>
) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
        JSON.parseObject(data, MonthDays::class.java)?.dataDays?.let { repository.mBackCalendarDataCache[key] = it }
        onFailure(sessionId, requestId, 0)
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        val cache = repository.mBackCalendarDataCache
        resolve.resolve(PlayBackMonthDataBean(cache, repository.getPlayBackDates(year, month, cache[key])))
    }
}

/** The delete request's answer: only a refusal ends the delete (as failed). */
class DeleteByDayCallback(private val resolve: Resolve<Boolean>) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {}

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = resolve.resolve(false)
}

/** The delete's end: done drops the cached calendar (its days changed), else failed. */
class DeleteByDayFailureCallback(
    private val resolve: Resolve<Boolean>,
    private val repository: CamPlaybackTimePieceRepository
) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
        repository.mBackCalendarDataCache.clear()
        resolve.resolve(true)
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = resolve.resolve(false)
}
