/*
 * Holds the timer (time-of-day) condition a scene editor is showing, loads it, lets the screen
 * change it, and saves it back. A single state flow carries the current TimerExpression:
 * loadTimerCondition fills it from the default timer, from a passed-in condition, or from the
 * scene being edited. updateTime then rewrites its time, date or loops, and saveTimerCondition
 * turns it into a SceneCondition and hands it back. Saving reads that state, so it does nothing
 * until a load or update has set a value.
 */
package com.calverex.smart.scene.condition.timer

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.calverex.scene.core.protocol.b.usualimpl.TimingConditionBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.business.extensions.TimerExpression
import com.calverex.smart.scene.business.extensions.getDefaultTimer
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TimerViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    @ApplicationContext context: Context
) : ViewModel() {
    /**
     * Starts as null and stays null until a load or update sets it; the screen observes the
     * read-only view below.
     */
    private val _timerExpression = MutableStateFlow<TimerExpression?>(null)
    val timerExpression: StateFlow<TimerExpression?> = _timerExpression

    /**
     * Null when nothing has been loaded yet, or when the loaded expression has no loops.
     */
    val loops get() = _timerExpression.value?.loops

    /**
     * Picks one of three sources: the default timer for a missing or negative index, the passed
     * condition for any bizType other than 128, or the edited scene for 128. Every path ends with
     * exactly one emit per result.
     */
    fun loadTimerCondition(index: Int?, bizType: Int? = null, condition: SceneCondition? = null) {
        if (index == null || index <= -1) {
            viewModelScope.launch {
                val defaultTimeCondition = MicroContext.getApplication().getDefaultTimer()
                _timerExpression.emit(defaultTimeCondition)
            }
            return
        }

        // bizType 128 reads the condition from the scene currently being edited
        if (bizType != 128) {
            viewModelScope.launch {
                var timeCondition: TimerExpression? = null

                // Only the first expression element is read; in the map, absent date, loops or
                // time become empty strings, and an absent time zone becomes the device's default
                // zone.
                val timerSchema = condition?.expr?.firstOrNull() as Map<*, *>?
                if (timerSchema != null) {
                    val date = timerSchema["date"] as? String ?: ""
                    val loops = timerSchema["loops"] as? String ?: ""
                    val time = timerSchema["time"] as? String ?: ""
                    val timeZoneId = timerSchema["timeZoneId"] as? String ?: TimeZone.getDefault().id
                    timeCondition = TimerExpression(date, timeZoneId, loops, time)
                }

                // Reached when the condition or its expression list is null or empty, so the
                // screen still gets a usable timer.
                if (timeCondition == null) {
                    timeCondition = MicroContext.getApplication().getDefaultTimer()
                    L.e(TAG, "Timer condition lost, some error occur, use getDefaultTimer() fallback. pls check index or condition list.")
                }

                _timerExpression.emit(timeCondition)
            }
            return
        }

        viewModelScope.launch {
            // The block runs once for every value the use case emits, so the state follows later
            // changes to the edited scene.
            loadEditSceneUseCase.invoke(Unit).collect {
                val allConditions = it.data?.conditions
                // getOrNull turns an out-of-range index into null, which falls through to the
                // default timer below.
                val dp = allConditions?.getOrNull(index)

                val timerSchema = dp?.expr?.firstOrNull()

                var timeCondition: TimerExpression? = null

                if (timerSchema is Map<*, *>) {
                    val date = timerSchema["date"] as? String ?: ""
                    val loops = timerSchema["loops"] as? String ?: ""
                    val time = timerSchema["time"] as? String ?: ""
                    val timeZoneId = timerSchema["timeZoneId"] as? String ?: TimeZone.getDefault().id
                    timeCondition = TimerExpression(date, timeZoneId, loops, time)
                }

                if (timeCondition == null) {
                    timeCondition = MicroContext.getApplication().getDefaultTimer()
                    L.e(TAG, "Timer condition lost, some error occur, use getDefaultTimer() fallback. pls check index or condition list.")
                }

                _timerExpression.emit(timeCondition)
            }
        }
    }


    /**
     * Either argument may be passed alone or both together; with both, loops are applied on top of
     * the expression that already carries the new time.
     */
    fun updateTime(time: String? = null, loops: String? = null) {
        var value = _timerExpression.value
        if (value == null) {
            value = MicroContext.getApplication().getDefaultTimer()
            L.e(TAG, "_timerExpression.value is null, use getDefaultTimer() fallback. pls call loadTimerCondition(index) first.")
        }

        var newValue: TimerExpression? = null
        // Example: it is 14:00 and time is "08:00". moreThanOrEqual("14:00", "08:00") compares 840
        // > 480, so the date moves to tomorrow. For "18:00" the date stays today.
        if (time != null) {
            val calendar = Calendar.getInstance()
            // a time that is not later than now is scheduled for tomorrow
            if (moreThanOrEqual("${String.format(Locale.US, "%02d", calendar[Calendar.HOUR_OF_DAY])}:${String.format(Locale.US, "%02d", calendar[Calendar.MINUTE])}", time)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }

            // The date pattern comes from a string resource; Locale.US keeps the digits ASCII
            // whatever the device language is.
            val sdf = SimpleDateFormat(MicroContext.getApplication().getString(com.calverex.smart.scene.business.extensions.R.string.thing_scene_date), Locale.US)
            val newDate = sdf.format(calendar.time)
            L.d(TAG, "newDate: $newDate")

            // A time change keeps the existing time zone and loops but always replaces the date.
            newValue = TimerExpression(date = newDate, timeZoneId = value.timeZoneId, loops = value.loops, time = time)
            this._timerExpression.value = newValue
        }

        if (loops != null) {
            // Using newValue keeps a time set earlier in this same call instead of reverting it.
            val current = newValue ?: value
            newValue = TimerExpression(current.date, current.timeZoneId, loops, current.time)
            this._timerExpression.value = newValue
        }
    }


    /**
     * Returns silently when no expression is loaded. Otherwise it builds the condition, delivers
     * it according to bizType, finishes the activity and notifies the router services.
     */
    fun saveTimerCondition(activity: Activity, conditionName: String, index: Int?, bizType: Int? = null) {
        val value = _timerExpression.value
        if (value == null) {
            return
        }
        viewModelScope.launch {
            // Example: at 14:00 a saved time of "08:00" gets tomorrow's date, while "18:00" keeps
            // the stored date. With no time, the stored date is used, or "" if that is also null.
            val newDate = value.time?.let {
                val calendar = Calendar.getInstance()
                if (moreThanOrEqual("${String.format(Locale.US, "%02d", calendar[Calendar.HOUR_OF_DAY])}:${String.format(Locale.US, "%02d", calendar[Calendar.MINUTE])}", it)) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)

                    val sdf = SimpleDateFormat(MicroContext.getApplication().getString(com.calverex.smart.scene.business.extensions.R.string.thing_scene_date), Locale.US)
                    val result = sdf.format(calendar.time)
                    L.d(TAG, "save newDate: $result")

                    result
                } else {
                    value.date ?: ""
                }
            } ?: value.date ?: ""

            // Missing loops and time are passed to the builder as empty strings; the result
            // becomes the condition's expression list.
            val exprMap = SceneBuildUtil.buildCondition("timer", TimingConditionBuilder(value.timeZoneId, value.loops ?: "", value.time ?: "", newDate))
            val condition = SceneCondition(exprMap)
            condition.entityName = conditionName
            // The display text is the raw time string, and is null when no time is set.
            condition.exprDisplay = value.time

            // Sends one analytics event for each map element whose time and loops are both
            // strings; other elements are skipped.
            condition.expr.forEach { expressionElement ->
                if (expressionElement is LinkedHashMap<*, *>) {
                    val time = expressionElement["time"]
                    val loops = expressionElement["loops"]

                    val eventParams = linkedMapOf<String, String>()
                    if (time is String && loops is String) {
                        eventParams.put("openTime", time)
                        eventParams.put("hasRepeat", loops)
                        AnalysisUtil.eventMap("thing_nv37r34g0cdnw4pn6qgojb8vbwpi9te1", eventParams)
                    }
                }
            }

            when (bizType) {
                // bizType 128 writes the condition back into the scene currently being edited
                128 -> {
                    updateEditConditionUseCase.invoke(condition to index)
                }
                else -> {
                    // The condition goes back to the calling activity as a JSON string; the index
                    // extra is added only for a non-negative index.
                    val intent = Intent()
                    intent.putExtra("extra_timer_condition_data_result", JSON.toJSONString(condition))
                    if (index != null && index >= 0) {
                        intent.putExtra("extra_condition_index_result", index)
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                }
            }
            // Finishing comes after setResult so the caller receives the result. The same JSON
            // then goes to both router services under both the create and edit keys, and an absent
            // service is skipped.
            activity.finish()
            val result = mapOf("condition" to condition)
            MicroServiceUtil.getRnRouterService()?.callbackSuccess("key_create_condition_router", JSON.toJSONString(result))
            MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess("key_create_condition_router", JSON.toJSONString(result))
            MicroServiceUtil.getRnRouterService()?.callbackSuccess("key_edit_condition_router", JSON.toJSONString(result))
            MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess("key_edit_condition_router", JSON.toJSONString(result))
        }
    }

    // Compares two "HH:mm" strings; equal strings count as true
    private fun moreThanOrEqual(first: String, second: String): Boolean {
        if (first == second) {
            return true
        }
        // A string without a colon counts as minute 0; otherwise hours times 60 plus minutes, e.g.
        // "09:30" gives 570.
        val timeStr1 = first.split(":")
        val time1 = if (timeStr1.size >= 2) {
            timeStr1[0].toInt() * 60 + timeStr1[1].toInt()
        } else {
            0
        }
        val timeStr2 = second.split(":")
        val time2 = if (timeStr2.size >= 2) {
            timeStr2[0].toInt() * 60 + timeStr2[1].toInt()
        } else {
            0
        }
        // Strictly greater, so "09:30" against "09:29" is true, while equal times are caught by
        // the early return above.
        return time1 > time2
    }

    companion object {
        /**
         * Log tag for the L.d and L.e calls in this class.
         */
        private const val TAG = "TimerViewModel"
    }
}
