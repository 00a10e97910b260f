/*
 * Loads and caches a camera's playback records: the recorded days of each month, the list of time
 * pieces for each day, and the piece currently chosen for playback. Each public query runs as an
 * Async promise on the io thread and delivers its result on the ui thread. Day data comes either
 * straight from the camera's time-slice query or, when event time pieces are supported, from
 * PlayBackDataQueryHelper, whose fragments and events are merged by TimePieceTool. Results are
 * stored in mBackDataDayCache under the camera's dayKey and read back by currentPlaybackDay, so a
 * hit needs the two strings to match. getTimePiece picks the first piece to play, seeking to
 * mStartPlayTime only once.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import android.text.TextUtils
import androidx.annotation.IntRange
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.Attaches.Promise.Resolve
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.base.utils.getDPCurrentValue
import com.calverex.smart.camera.base.utils.isDPSupport
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.base.bean.RecordInfoBean
import com.calverex.smart.camera.panelimpl.playback.model.tool.PlayBackDataQueryHelper
import com.calverex.smart.camera.panelimpl.playback.model.tool.TimePieceTool
import com.calverex.smart.camera.panelimpl.util.CalendarUtils
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean
import java.util.concurrent.ConcurrentHashMap

/**
 * <pre>
 * Data Center
 * 1. Fetch playback data
 * 2. Obtain time fragment data
 * 3. Maintain playback data cache
 *
 * 获取数据中心
 * 1. 获取回放数据
 * 2.获取时间片段数据
 * 3.维护回放数据缓存
 * </pre>
 */
class CamPlaybackTimePieceRepository (val devId : String?,
                                      val mThingSmartCamera: IThingSmartCameraP2P<Any>?,
                                      var mStartPlayTime : Int) : BaseRepository() {

    companion object {
        private const val TAG = "PlaybackTimePieceRepos"
    }

    /**
     * 时间片段数据
     * Time Piece Data
     */
    var currentTimePieceBean: TimePieceBean? = null

    //当日日期
    private var currentPlaybackDay: String? = null

    /**
     * 日期和回放日历数据的缓存
     * Caching of date and playback calendar data
     * <pre>
     *     Key(202405) Value(["04","01"])
     * </pre>
     */
    internal val mBackCalendarDataCache: MutableMap<String, List<String>> = ConcurrentHashMap()

    /**
     * 时间片段数据缓存
     * Time Piece Data Cache
     *
     */
    private val mBackDataDayCache = ConcurrentHashMap<String, List<TimePieceBean>?>()

    /**
     * 回放查询帮助类，由于查询的时间片段数据和活动数据是分开来的，需要合并
     * The playback query help class, because the time piece data and event data queried are separated, need to be merged
     */
    private val queryHelper by lazy {
        // Created on first access with the camera reference, which may be null; onDestroy also
        // accesses it, so calling onDestroy on an unused repository creates the helper first.
        PlayBackDataQueryHelper(mThingSmartCamera)
    }

    init {
        // Runs after the property initializers, so a positive start time sets currentPlaybackDay
        // here; otherwise the day stays null until a day query fills it in.
        initStartPlayTime(mStartPlayTime)
    }

    /**
     * 是否支持事件的筛选
     * Whether the filtering of events is supported
     * @see #getPlaybackDataByDay
     */
    fun isSupportEventFilter() : Boolean {
        // Filtering counts as supported only when the device declares the "recoding_event_list"
        // data point and its current value is non-empty; a declared but empty value turns the flag
        // back to false.
        val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        var isSupportEventFilter = deviceBean.isDPSupport(
            "recoding_event_list"
        )
        L.e(TAG, "isSupportEventFilter: $isSupportEventFilter")
        if (isSupportEventFilter) {
            var eventData = deviceBean.getDPCurrentValue(
                "recoding_event_list",
                String::class.java
            )
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(eventData)) {
                isSupportEventFilter = false
            }
            L.e(TAG, "isSupportEventFilter: value=$eventData")
        }
        return isSupportEventFilter
    }

    /**
     * 获取日历数据
     * Get the Calendar Data
     * @param curYear  [Int] 当前年份
     * @param curMonth [Int] 当前月份
     * @return [Async]<[PlayBackMonthDataBean]> 包含日历的缓存数据和当前所要请求的日历数据
     */
    fun getPlayBackCalendarDataFromMonth(
        curYear: Int,
        curMonth: Int
    ): Async<PlayBackMonthDataBean> = Async.action(object : Promise<PlayBackMonthDataBean>() {
        override fun call(resolve: Resolve<PlayBackMonthDataBean>) {
            // The cache key is the year followed by a two-digit month: year 2024 with month 5
            // gives "202405", and month 12 gives "202412".
            var month = curMonth.toString()
            if (curMonth < 10) {
                month = "0$curMonth"
            }
            var key = curYear.toString() + month
            // 优先获取日历缓存
            // Prioritize Calendar Cache
            if (mBackCalendarDataCache.containsKey(key)) {
                // A cache hit resolves at once without querying the camera, and the whole calendar
                // cache map is handed over along with the date beans for the requested month.
                resolve.resolve(
                    PlayBackMonthDataBean(
                        mBackCalendarDataCache,
                        getPlayBackDates(curYear, curMonth, mBackCalendarDataCache[key])
                    )
                )
            } else {
                // A miss queries the camera, and the callback receives this repository, the key
                // and resolve, so resolving the promise is left to it.
                mThingSmartCamera?.queryRecordDaysByMonth(
                    curYear,
                    curMonth,
                    PlaybackMonthCallback(
                        this@CamPlaybackTimePieceRepository,
                        curYear,
                        curMonth,
                        key,
                        resolve
                    )
                )
            }
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    /**
     * 获取回放日历
     * Get playback calendar
     * @param curYear [Int] 年
     * @param curMonth [Int] 月
     * @param days [List]<[String]> 日期集合，例：[04,06,07]
     * @return  [List]<[PlayBackDateBean]> 回放包含年份、月份、日期的集合
     */
    fun getPlayBackDates(curYear: Int, curMonth: Int, days: List<String>?): List<PlayBackDateBean> {
        // Builds one bean per day string, with the month written unpadded: year 2024, month 5 and
        // days ["04","06"] give (2024, "5", "04") and (2024, "5", "06"). A null or empty day list
        // gives an empty list.
        val result: MutableList<PlayBackDateBean> = ArrayList()
        if (days != null && days.isNotEmpty()) {
            for (day in days) {
                result.add(PlayBackDateBean(curYear.toString(), curMonth.toString(), day))
            }
        }
        return result
    }

    /**
     * 通过日历中选择的日期获取时间片段数据(含事件筛选逻辑)
     * Get time piece data by date selected in the calendar (with event filtering logic)
     *
     * @see [#getFragmentTimePieceOnly]
     */
    fun getPlaybackDataByDay(mDay: String?,
                             byChoose : Boolean,
                             isSupportEventTimePiece: Boolean,
                             filterEvents : List<PlayBackSupportEventBean>?
    ): Async<PlayBackDataQueryResult<TimePieceBean>> {
        L.i(TAG, "getPlaybackDataByDay: $mDay byChoose=$byChoose")
        return Async.action(object : Promise<PlayBackDataQueryResult<TimePieceBean>>(){
                override fun call(resolve: Resolve<PlayBackDataQueryResult<TimePieceBean>>) {
                    //存在缓存，直接返回
                    if (!byChoose && currentTimePieceBean != null && mBackDataDayCache.isNotEmpty()) {
                        // Cache shortcut for calls not made from the calendar. Because both the
                        // cache and the current piece were checked just above, isModified and
                        // hasTimePiece are always true here, and mDay is ignored.
                        resolve.resolve(
                            PlayBackDataQueryResult(isSuccess = true,
                            isEmpty = false,
                            isModified = mBackDataDayCache.isNotEmpty(),
                            hasTimePiece = currentTimePieceBean != null,
                            currentTimePieceBean)
                        )
                        return
                    }
                    // A null or empty day falls back to today's date in the device's time zone, as
                    // computed by CalendarUtils.
                    currentPlaybackDay = if (TextUtils.isEmpty(mDay)) {
                        CalendarUtils.getCurrentDayString(
                            CameraTimeUtil.getTimeZone(devId)
                        )
                    } else {
                        mDay
                    }
                    // Without event time-piece support, the day is queried from the camera
                    // directly and no event merging takes place.
                    if (!isSupportEventTimePiece){
                        getFragmentTimePieceOnly(currentPlaybackDay, byChoose, resolve)
                        return
                    }
                    // The helper returns fragments and events for the day. When the day was picked
                    // from the calendar, the current piece is cleared first, so getTimePiece
                    // treats the load as a first load and picks a new piece.
                    queryHelper.startQuery(currentPlaybackDay, filterEvents){ queryResult ->
                        if (byChoose) deleteCurrentTimePieceBean()
                        //事件查询成功后，需要再判断时间片段的查询状态
                        //After a successful event lookup, the query state for the time snippet must be determined again
                        if (queryResult.isSuccess) {
                            L.i(TAG, "filterEvents:$filterEvents")
                            // Filtering is on whenever a filter list is passed at all, even an
                            // empty one.
                            val isFiltering = filterEvents != null
                            val fragmentTimeList: List<TimePieceBean> = queryResult.fragmentTimeList
                            val eventTimeList: List<TimePieceBean> = queryResult.eventTimeList
                            parseTimePiece(fragmentTimeList, isFiltering, eventTimeList, resolve)
                        } else {
                            // On failure the current piece is kept and reported back unchanged.
                            resolve.resolve(PlayBackDataQueryResult(isSuccess = false,
                                isEmpty = false,
                                isModified = mBackDataDayCache.isNotEmpty(),
                                hasTimePiece = currentTimePieceBean != null,
                                currentTimePieceBean)
                            )
                        }
                    }
                }

            }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * 获取时间片段(不包含事件筛选逻辑)
     * Get the time piece (not including the event filtering logic)
     * @param [mDay] [String] 日期
     * @param [byChoose] [Boolean] 是否是通过日历选择的日期
     * @param [resolve] [Resolve]<[PlayBackDataQueryResult]> 结果包含查询结果
     */
    private fun getFragmentTimePieceOnly(mDay: String?,
                                         byChoose : Boolean,
                                         resolve: Resolve<PlayBackDataQueryResult<TimePieceBean>>) {
        val year = CalendarUtils.getYear(mDay)
        val month = CalendarUtils.getMonth(mDay)
        val day = CalendarUtils.getDay(mDay)
        L.i(TAG, "getFragmentTimePieceOnly: $year $month $day")
        mThingSmartCamera?.queryRecordTimeSliceByDay(
            year,
            month,
            day,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    try {
                        // Parses the camera's JSON reply. Any exception from parsing or from the
                        // steps below ends in the catch block with isSuccess false.
                        val timeBean = JSON.parseObject(data, RecordInfoBean::class.java)
                        // A null bean or a count of 0 means no recordings that day. The result is
                        // flagged as empty, and the current piece is cleared only when the day was
                        // chosen from the calendar.
                        if (timeBean == null || timeBean.count == 0) {
                            L.e(TAG, "getFragmentTimePieceOnly: is empty")
                            if (byChoose) {
                                deleteCurrentTimePieceBean()
                            }
                            resolve.resolve(PlayBackDataQueryResult(isSuccess = true,
                                isEmpty = true,
                                isModified = mBackDataDayCache.isNotEmpty(),
                                hasTimePiece = currentTimePieceBean != null,
                                timePieceData = currentTimePieceBean))
                            return
                        }
                        val items = timeBean.items
                        if (items != null && items.isNotEmpty()) {
                            // Items are stored under the camera's dayKey rather than under mDay.
                            // An empty item list leaves the cache untouched, so an older entry for
                            // that key can still be found below.
                            mBackDataDayCache[mThingSmartCamera!!.dayKey] = items
                        }
                        // The clear happens after storing and before getTimePiece, which is what
                        // sends getTimePiece down its first-load path.
                        if (byChoose) {
                            deleteCurrentTimePieceBean()
                        }
                        if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
                            // The piece that getTimePiece picks is returned but not assigned to
                            // currentTimePieceBean, so hasTimePiece reflects the field, which is
                            // null right after a calendar-choice clear.
                            val timePiece = getTimePiece(getPlaybackDataByDayFromCache(currentPlaybackDay!!))
                            resolve.resolve(PlayBackDataQueryResult(isSuccess = true,
                                isEmpty = false,
                                isModified = mBackDataDayCache.isNotEmpty(),
                                hasTimePiece = currentTimePieceBean != null,
                                timePieceData = timePiece))
                        } else {
                            L.e(TAG, "getFragmentTimePieceOnly: not found")
                            // The data loaded but not under currentPlaybackDay, so the result
                            // reports success with whatever current piece remains.
                            resolve.resolve(PlayBackDataQueryResult(isSuccess = true,
                                isEmpty = false,
                                isModified = mBackDataDayCache.isNotEmpty(),
                                hasTimePiece = currentTimePieceBean != null,
                                timePieceData = currentTimePieceBean))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.i(
                            TAG,
                            "timeBean params error " + e.message
                        )
                        resolve.resolve(PlayBackDataQueryResult(isSuccess = false,
                            isEmpty = false,
                            isModified = mBackDataDayCache.isNotEmpty(),
                            hasTimePiece = currentTimePieceBean != null,
                            timePieceData = currentTimePieceBean))
                    }
                }

                // The error code is not passed on: callers see only isSuccess false, with the
                // current piece cleared first when the day was chosen from the calendar.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    L.e(TAG, "getFragmentTimePieceOnly: is Failure")
                    if (byChoose) {
                        deleteCurrentTimePieceBean()
                    }

                    resolve.resolve(
                        PlayBackDataQueryResult(isSuccess = false,
                            isEmpty = false,
                            isModified = mBackDataDayCache.isNotEmpty(),
                            hasTimePiece = currentTimePieceBean != null,
                            currentTimePieceBean))
                }
            })
    }

    /**
     * <pre>
     * 解析数据
     * </pre>
     * @param [fragmentTimeList] [List]<[TimePieceBean]> 时间片段数据
     * @param [withFilter] [Boolean] 是否包含过滤后的结果
     * @param [eventTimeList] [List]<[TimePieceBean]> 事件数据
     * @param [resolve] [Resolve]<[PlayBackDataQueryResult]> 结果回调
     */
    private fun parseTimePiece(
        fragmentTimeList: List<TimePieceBean>,
        withFilter: Boolean,
        eventTimeList: List<TimePieceBean>,
        resolve: Resolve<PlayBackDataQueryResult<TimePieceBean>>
    ) {
        L.e(TAG, "parseTimePiece withFilter =$withFilter")
        // With no fragments there is nothing to merge, so the result is flagged as empty before
        // any filtering, and the cache is left as it was.
        if (fragmentTimeList.isEmpty()) {
            L.e(TAG, "parseTimePiece: fragmentTimeList is empty")
            resolve.resolve(PlayBackDataQueryResult(isSuccess = true,
                isEmpty = true,
                hasTimePiece = currentTimePieceBean != null,
                timePieceData = currentTimePieceBean,
                isModified = mBackDataDayCache.isNotEmpty()))
            return
        }
        L.i(TAG, "parseTimePiece: eventTimeList=$eventTimeList")
        L.i(TAG, "parseTimePiece: fragmentTimeList=$fragmentTimeList")
        val timePieceProcessor = TimePieceTool()
        // Events go through filterEventRecord only when there are any; an empty list is passed
        // through as is.
        val eventList: List<TimePieceBean> = if (eventTimeList.isNotEmpty()) timePieceProcessor.filterEventRecord(eventTimeList) else eventTimeList
        // The filter flag chooses between the two filterTimes calls; the three-argument form gets
        // true as its last argument.
        val realTimePieces = if (withFilter) timePieceProcessor.filterTimes(fragmentTimeList, eventList, true) else timePieceProcessor.filterTimes(fragmentTimeList, eventList)
        L.i(TAG, "parseTimePiece realTimePieces=$realTimePieces")
        // If merging leaves nothing, the result is flagged as empty and the cache is not changed.
        if (realTimePieces.isEmpty()) {
            L.e(TAG, "parseTimePiece: realTimePieces is empty")
            resolve.resolve(PlayBackDataQueryResult(isSuccess = true,
                isEmpty = true,
                hasTimePiece = currentTimePieceBean != null,
                timePieceData = currentTimePieceBean,
                isModified = mBackDataDayCache.isNotEmpty()))
            return
        }

        // The merged list replaces any earlier entry for the camera's dayKey.
        mBackDataDayCache[mThingSmartCamera!!.dayKey] = realTimePieces
        // Same lookup as in getFragmentTimePieceOnly: the returned piece comes from getTimePiece
        // and is not stored in currentTimePieceBean.
        if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
            val timePiece = getTimePiece(getPlaybackDataByDayFromCache(currentPlaybackDay!!))
            resolve.resolve(PlayBackDataQueryResult(isSuccess = true,
                isEmpty = false,
                isModified = mBackDataDayCache.isNotEmpty(),
                hasTimePiece = currentTimePieceBean != null,
                timePieceData = timePiece))
        } else {
            L.e(TAG, "getFragmentTimePieceOnly: not found")
            resolve.resolve(PlayBackDataQueryResult(isSuccess = true,
                isEmpty = false,
                isModified = mBackDataDayCache.isNotEmpty(),
                hasTimePiece = currentTimePieceBean != null,
                timePieceData = currentTimePieceBean))
        }
    }

    /**
     * 清除当前时间片段
     * Clear the current time piece
     */
    fun deleteCurrentTimePieceBean() {
        // With no current piece, the next getTimePiece call treats the day as a first load, and
        // getPlaybackDataByDay's cache shortcut no longer applies.
        currentTimePieceBean = null
    }

    /**
     * 清除缓存
     */
    fun clearBackDataDayCache() {
        // Only the day cache is cleared; the calendar cache and the current piece stay. An empty
        // cache also disables the shortcut in getPlaybackDataByDay.
        mBackDataDayCache.clear()
    }

    /**
     * 获取天内片段
     * Obtain the fragment within the day
     * @return  [List]<[TimePieceBean]> 当前时间片段缓存
     */
    fun getCurrentPlaybackData(): List<TimePieceBean>? {
        return getPlaybackDataByDayFromCache(currentPlayDay)
    }

    /**
     * 获取本地所在天的时间片段数据
     * Get the time piece data of the local day
     * @param day [String]
     * @return [List]<[TimePieceBean]>?
     */
    fun getPlaybackDataByDayFromCache(day : String?) : List<TimePieceBean>? {
        // ConcurrentHashMap does not accept null keys
        return if (day == null) null else mBackDataDayCache[day]
    }

    /**
     * 获取当前回放日期
     * Get the current playback day
     */
    val currentPlayDay: String?
        get() = currentPlaybackDay

    /**
     * 获取下个片段对象
     * Get the next fragment of the object
     */
    fun getNextTimePiece() = Async.action(object : Promise<Result<Boolean, TimePieceBean>>(){
        override fun call(resolve: Resolve<Result<Boolean, TimePieceBean>>) {
            // The current piece is looked up in the list stored under the camera's dayKey,
            // matching on startTime, and the index is set to the position just after it.
            val timePieceBeans = getPlaybackDataByDayFromCache(mThingSmartCamera?.dayKey)
            var index = -1
            // An index of -1 covers a missing list, an empty list, no current piece, and no piece
            // with a matching startTime.
            if (timePieceBeans == null || timePieceBeans.isEmpty() || currentTimePieceBean == null) {
                index = -1
            } else {
                for (i in timePieceBeans.indices) {
                    if (timePieceBeans[i].startTime == currentTimePieceBean!!.startTime) {
                        index = i + 1
                        break
                    }
                }
            }
            L.d(TAG, "nextTimePieceListIndexOf $index")
            //当成功解析片段后，需要通知UI，(例：上、下按钮是否可选点击)
            //After successfully parsing the pieces, the UI needs to be notified (e.g., whether the up and down buttons are selectable)
            if (index == -1) {
                // This Result(true, null) for "no position" is distinct from the Result(false,
                // null) returned below at the end of the list.
                resolve.resolve(Result(true, null))
            } else {
                // The next piece is taken from the list for currentPlaybackDay. With start times
                // [100, 200, 300] and a current piece starting at 200, the index is 2 and the
                // piece at 300 is returned; a current piece at 300 gives index 3, which runs past
                // the end.
                val timePieceBeanList = getPlaybackDataByDayFromCache(currentPlaybackDay!!)
                if (timePieceBeanList == null || timePieceBeanList.isEmpty()) {
                    resolve.resolve(Result(false, null))
                }else if (index >= timePieceBeanList.size) { // 最后一个
                    // last one
                    L.i(TAG, "playNextPiece end")
                    resolve.resolve(Result(false, null))
                } else {
                    val timePieceBean = timePieceBeanList[index]
                    // Playback of the next piece starts at its beginning. currentTimePieceBean is
                    // not changed here.
                    timePieceBean.playTime = timePieceBean.startTime
                    resolve.resolve(Result(true, timePieceBean))
                }
            }

        }

    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    /**
     * 删除本地天的数据
     * Delete local data for the day
     * @return Async<Boolean> 是否成功
     */
    fun deleteByDay(day : String?) : Async<Boolean> {
        return Async.action(object : Promise<Boolean>(){
            override fun call(resolve: Resolve<Boolean>) {
                // Success and failure go to separate callbacks, and only the failure callback also
                // gets this repository. If there is no camera, no call is made.
                mThingSmartCamera?.deletePlaybackDataByDay(
                    day,
                    DeleteByDayCallback(resolve),
                    DeleteByDayFailureCallback(resolve, this@CamPlaybackTimePieceRepository)
                )
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    }

    /**
     * <pre>
     * 检查事件是否支持，并获取事件数据
     * Check event support and obtain event data
     * @see #getPlaybackDataByDay
     * </pre>
     */
    fun getEventInfoList(): Async<List<PlayBackSupportEventBean>?> {
        // The device bean is fetched on the calling thread before the promise starts, while its
        // data point value is read inside the promise on the io thread.
        val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        return Async.action(object : Promise<List<PlayBackSupportEventBean>?>(){
            override fun call(resolve: Resolve<List<PlayBackSupportEventBean>?>) {
                if (isSupportEventFilter()) {
                    val data = deviceBean.getDPCurrentValue(
                        "recoding_event_list",
                        String::class.java
                    )
                    // The helper turns the raw data point value into event beans. A failed parse
                    // resolves null, which is the same result as when filtering is unsupported.
                    queryHelper.queryEventInfo(data) { success, list ->
                        L.i(
                            TAG,
                            "getEventInfoList: success=$success $list"
                        )
                        if (success) {
                            resolve.resolve(list)
                        }else{
                            resolve.resolve(null)
                        }
                    }
                }else{
                    resolve.resolve(null)
                }
            }

        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     *  初始化开始播放时间及当前回放日期
     *  Initialize the start play time and the current playback day
     */
    fun initStartPlayTime(@IntRange startPlayTime: Int){
        // Non-positive times are ignored, which leaves the previous day and start time in place.
        // The value is in seconds, and the 1000L makes the product a Long; in Int, any value above
        // about 2.1 million seconds would overflow. The day string uses the yyyyMMdd format.
        if (startPlayTime > 0){
            currentPlaybackDay = CameraTimeUtil.parseDateToString(startPlayTime * 1000L, "yyyyMMdd")
            this.mStartPlayTime = startPlayTime
        }
    }
    /**
     * 从时间片段中获取片段对象
     * Get the fragment object from the time fragment
     * @param timePieceBeans List<TimePieceBean>
     * @return TimePieceBean?
     */
    private fun getTimePiece(timePieceBeans: List<TimePieceBean>?) : TimePieceBean? {
        // The current piece is returned unchanged unless the list has data and there is no current
        // piece yet, which is the first-load case.
        var originTimePieceBean = currentTimePieceBean
        L.i(TAG, "getTimePiece: currentTimePieceBean=$currentTimePieceBean mStartPlayTime=$mStartPlayTime")
        if (timePieceBeans != null && timePieceBeans.isNotEmpty() && currentTimePieceBean == null) {//首次load
            //如果mStartPlayTime不为空，需要定位时间片
            //If mStartPlayTime is set, the time slice needs to be located
            if (mStartPlayTime > 0) {
                // When binarySearch returns a piece, playTime is the start time if it lies within
                // [startTime, endTime]. For a piece spanning 100–200, a start time of 150 plays
                // from 150, and a start time of 250 plays from 100.
                val result = TimePieceTool.binarySearch(timePieceBeans, mStartPlayTime)
                if (result != null) {
                    result.apply {
                        playTime = if (mStartPlayTime < result.startTime || mStartPlayTime > result.endTime) {
                            result.startTime
                        } else {
                            mStartPlayTime
                        }
                    }
                    originTimePieceBean = result
                    L.i(
                        TAG, "getTimePiece: found timePieceBean by startPlayTime$mStartPlayTime"
                    )
                }
            }
            // With no start time, or no match found, playback falls back to the first piece from
            // its beginning.
            if (originTimePieceBean == null) {
                originTimePieceBean = timePieceBeans[0]
                originTimePieceBean.playTime = originTimePieceBean.startTime
            }
            // The reset runs whether or not the search found a piece, so only the first load after
            // initStartPlayTime seeks to that time.
            mStartPlayTime = 0
        }
        return originTimePieceBean
    }

    /**
     * Passes the teardown on to the query helper.
     */
    fun onDestroy(){
        queryHelper.onDestroy()
    }
}
