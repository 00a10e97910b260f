package com.calverex.smart.message.base.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.message.R
import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay
import com.calverex.smart.message.base.widget.calendar.bean.DataModel
import com.calverex.smart.message.base.widget.calendar.bean.SelectedDays
import java.util.Calendar
import java.util.Collections
import java.util.Date

/**
 * Component: custom calendar view
 */
class ThingToolCalendarView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs, defStyleAttr
), IThingToolCalendarView {
    private val TAG = "ThingToolCalendarView"
    /**
     * Title text
     */
    private var title: String? = null
    /**
     * Calendar list view
     */
    private var dayPickerView: DayPickerView? = null
    /**
     * Selected days
     */
    private var selectedDays: ArrayList<CalendarDay> = ArrayList()
    /**
     * Selected single day
     */
    private var selectedDay: CalendarDay? = null
    /**
     * Whether to allow the same start and end date
     */
    private var isAllowSameDay = false
    /**
     * start date
     */
    private var startDate: Date? = Calendar.getInstance().time
    /**
     * end date
     */
    private var endDate: Date? = Calendar.getInstance().time
    /**
     * Whether the previous date can be selected
     */
    private var isEnablePreviousDay = true
    /**
     * Whether the date after the current date can be selected
     */
    private var isEnableAfterDay = true
    /**
     * Is it possible to choose only a single day or a period
     */
    private var isSingleDateOnly = true
    /**
     * Selected listener
     */
    private var onDaySelectedListener: OnCalendarSelectedListener? = null
    /**
     * Scroll listener
     */
    private var onDayScrolledListener: OnCalendarScrolledListener? = null
    /**
     * Whether tags are displayed
     */
    private var isDisplayTag = false
    /**
     * The default Tag displayed when loading specifies the date
     */
    private var defaultTag: String? = null
    /**
     * Activate tag when selected
     */
    private var activateTag: String? = null
    /**
     * The start time defines the Tag
     */
    private var startDateTag: String? = null
    /**
     * The end time defines the Tag
     */
    private var endDateTag: String? = null
    /**
     * Tag that shows the total number of days
     */
    private var totalDaysTag: String? = null
    /**
     * Tag that displays one day
     */
    private var oneDayTag: String? = null
    /**
     * The minimum number of days that can be selected
     */
    private var leastDaysNum = 1
    /**
     * The maximum number of days that can be selected
     */
    private var mostDaysNum = 3650
    /**
     * Whether the holiday can be selected
     */
    private var isBusyDayCanSelect = false
    /**
     * Whether the time is displayed
     */
    private var isShowTime = false
    /**
     * Whether the end date can be a busy day
     */
    private var isEndDataCanBeBusyDay = false
    /**
     * Unavailable/holiday date ranges
     */
    private var busyDaysList: ArrayList<SelectedDays<CalendarDay>> = ArrayList()
    /**
     * Unavailable/Holiday Date Collection
     */
    private var busyDays: ArrayList<CalendarDay> = ArrayList()
    /**
     * Blank days
     */
    private val emptyDays: ArrayList<CalendarDay> = ArrayList()

    /**
     * This init block must stay after every property declaration. Kotlin runs initializers and
     * init blocks in textual order, so if it came earlier, the property defaults would then
     * overwrite the values read from XML.
     */
    init {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.thing_tool_calendar, this)
        dayPickerView = findViewById(R.id.dpv_calendar)
        // With a null context no attributes are read and the property defaults apply. For example,
        // isEnablePreviousDay then stays true, whereas the XML default is false.
        if (context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThingToolCalendarView)
            title = typedArray.getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_title)
            // Whether the previous month can be selected, the default is not
            isEnablePreviousDay = typedArray.getBoolean(
                R.styleable.ThingToolCalendarView_thing_tool_calendar_isEnablePreviousDay,
                false
            )
            // Whether it is possible to select a later month, the default is possible
            isEnableAfterDay = typedArray.getBoolean(
                R.styleable.ThingToolCalendarView_thing_tool_calendar_isEnableAfterDay,
                true
            )
            // Whether to display the time, the default is not to display
            isShowTime =
                typedArray.getBoolean(R.styleable.ThingToolCalendarView_thing_tool_calendar_isShowTime, false)
            // Whether the start and end dates are allowed to be the same, the default is not possible
            isAllowSameDay = typedArray.getBoolean(
                R.styleable.ThingToolCalendarView_thing_tool_calendar_isAllowSameDay,
                false
            )
            // Mode, whether to select a single day or a period, the default is single.
            isSingleDateOnly = typedArray.getBoolean(
                R.styleable.ThingToolCalendarView_thing_tool_calendar_isSingleDateOnly,
                true
            )
            // Whether to display the tag function, not displayed by default
            isDisplayTag = typedArray.getBoolean(
                R.styleable.ThingToolCalendarView_thing_tool_calendar_isDisplayTag,
                false
            )
            // Default Tag
            defaultTag =
                typedArray.getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_defaultTag)
            // The Tag used after selecting the date
            activateTag =
                typedArray.getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_activateTag)
            // start date Tag
            startDateTag =
                typedArray.getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_startDateTag)
            // end date Tag
            endDateTag =
                typedArray.getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_endDateTag)
            // Total days Tag
            totalDaysTag =
                typedArray.getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_totalDaysTag)
            // The Tag of the selected one day
            oneDayTag =
                typedArray.getString(R.styleable.ThingToolCalendarView_thing_tool_calendar_oneDayTag)
            // The default is not
            isBusyDayCanSelect = typedArray.getBoolean(
                R.styleable.ThingToolCalendarView_thing_tool_calendar_isHolidaysCanSelect,
                false
            )
            // The default is not
            isEndDataCanBeBusyDay = typedArray.getBoolean(
                R.styleable.ThingToolCalendarView_thing_tool_calendar_isEndDataCanBeBusyDay,
                false
            )
            typedArray.recycle()
            if (title == null) {
                // The fallback title is used only when the attribute is absent. The array is
                // recycled first because the fallback needs only resources.
                title = context.resources.getString(R.string.thing_ui_tool_clanedar_calendar_select_day)
            }
        }
        // The DataModel is built once, inside init. The builder setters below also write their
        // value into the model already handed to the picker, as well as into this view's own
        // fields used by checkDate, updateDate and getDayPickViewSelectDays.
        initUI(attrs)
        initListener()
    }

    private fun initUI(attrs: AttributeSet?) {
        initDatePick(attrs)
    }

    /**
     * @param isSingleDateOnly
     * @return
     * true: Select one day
     * false: range day selection
     */
    override fun isSingleDateOnly(isSingleDateOnly: Boolean): ThingToolCalendarView {
        this.isSingleDateOnly = isSingleDateOnly
        dayPickerView?.getDataModel()?.setSingleDateOnly(isSingleDateOnly)
        return this
    }

    /**
     * @param isEnablePreviousDay
     * @return
     * true：Optional last month
     * false: The last month cannot be selected
     */
    override fun isEnablePreviousDay(isEnablePreviousDay: Boolean): ThingToolCalendarView {
        this.isEnablePreviousDay = isEnablePreviousDay
        dayPickerView?.getDataModel()?.isEnablePreviousDay = isEnablePreviousDay
        return this
    }

    /**
     * @param isEnableAfterDay
     * @return
     * true: selectable after month
     * false: You cannot select a later month
     */
    override fun isEnableAfterDay(isEnableAfterDay: Boolean): ThingToolCalendarView {
        this.isEnableAfterDay = isEnableAfterDay
        dayPickerView?.getDataModel()?.isEnableAfterDay = isEnableAfterDay
        return this
    }

    /**
     * @param isShowTime
     * @return
     * true：Displayable time
     * false: does not display time
     */
    override fun isShowTime(isShowTime: Boolean): ThingToolCalendarView {
        this.isShowTime = isShowTime
        dayPickerView?.getDataModel()?.isShowTime = isShowTime
        return this
    }

    /**
     * @param isAllowSameDay
     * @return
     * true：Allow the start and end dates to be the same
     * false：Can not be the same
     */
    override fun isAllowSameDay(isAllowSameDay: Boolean): ThingToolCalendarView {
        this.isAllowSameDay = isAllowSameDay
        dayPickerView?.getDataModel()?.isAllowSameDay = isAllowSameDay
        return this
    }

    /**
     * Set start date tag
     * @param startDateTag
     * @return
     */
    override fun setStartDateTag(startDateTag: String): ThingToolCalendarView {
        this.startDateTag = startDateTag
        if (isDisplayTag) dayPickerView?.getDataModel()?.setStartDateTag(startDateTag)
        return this
    }

    /**
     * Set end date tag
     * @param endDateTag
     * @return
     */
    override fun setEndDateTag(endDateTag: String): ThingToolCalendarView {
        this.endDateTag = endDateTag
        if (isDisplayTag) dayPickerView?.getDataModel()?.setEndDateTag(endDateTag)
        return this
    }

    /**
     * Set the minimum number of days
     * @param leastDaysNum
     * @return
     */
    override fun setLeastDaysNum(leastDaysNum: Int): ThingToolCalendarView {
        this.leastDaysNum = leastDaysNum
        dayPickerView?.getDataModel()?.setLeastDaysNum(leastDaysNum)
        return this
    }

    /**
     * Set the maximum number of days
     * @param mostDaysNum
     * @return
     */
    override fun setMostDaysNum(mostDaysNum: Int): ThingToolCalendarView {
        this.mostDaysNum = mostDaysNum
        dayPickerView?.getDataModel()?.setMostDaysNum(mostDaysNum)
        return this
    }

    /**
     * Whether the display position identifier, the default is not
     * @param isShowTag
     * @return
     */
    override fun isShowTag(isShowTag: Boolean): ThingToolCalendarView {
        isDisplayTag = isShowTag
        dayPickerView?.getDataModel()?.let {
            it.setDisplayTag(isShowTag)
            it.setDefaultTag(if (isShowTag) defaultTag else "")
            it.setActivateTag(if (isShowTag) activateTag else "")
            it.setStartDateTag(if (isShowTag) startDateTag else "")
            it.setEndDateTag(if (isShowTag) endDateTag else "")
        }
        return this
    }

    /**
     * Set the identifier of one day
     * @param oneDayTag
     * @return
     */
    override fun setOneDayTag(oneDayTag: String): ThingToolCalendarView {
        this.oneDayTag = oneDayTag
        return this
    }

    /**
     * Set the default tag
     * @param defaultTag
     * @return
     */
    override fun setDefaultTag(defaultTag: String): ThingToolCalendarView {
        this.defaultTag = defaultTag
        if (isDisplayTag) dayPickerView?.getDataModel()?.setDefaultTag(defaultTag)
        return this
    }

    /**
     * The identifier after setting the selected date
     * @param activateTag
     * @return
     */
    override fun setActivateTag(activateTag: String): ThingToolCalendarView {
        this.activateTag = activateTag
        if (isDisplayTag) dayPickerView?.getDataModel()?.setActivateTag(activateTag)
        return this
    }

    /**
     * Set the end date can be a holiday
     * @param isEndDataCanBeBusyDay
     * @return
     */
    override fun isEndDataCanBeBusyDay(isEndDataCanBeBusyDay: Boolean): ThingToolCalendarView {
        this.isEndDataCanBeBusyDay = isEndDataCanBeBusyDay
        dayPickerView?.getDataModel()?.isEndDataCanBeBusyDay = isEndDataCanBeBusyDay
        return this
    }

    /**
     * Set the total days identifier
     * @param totalDaysTag
     * @return
     */
    override fun setTotalDaysTag(totalDaysTag: String): ThingToolCalendarView {
        this.totalDaysTag = totalDaysTag
        return this
    }

    /**
     * Set holidays can be selected
     * @param isBusyDayCanSelect
     * @return
     */
    override fun isBusyDayCanSelect(isBusyDayCanSelect: Boolean): ThingToolCalendarView {
        this.isBusyDayCanSelect = isBusyDayCanSelect
        dayPickerView?.getDataModel()?.setBusyDayCanSelect(isBusyDayCanSelect)
        return this
    }

    private fun initDatePick(attrs: AttributeSet?) {
        val dataModel = DataModel()
        dataModel.setYearStart(2016)
        dataModel.setMonthStart(0)
        // Counts months from January 2016 up to the current month index, which is 0-based.
        // Example: two years past 2016 with month index 3 gives 2 * 12 + 3 = 27.
        dataModel.setMonthCount((Calendar.getInstance()[Calendar.YEAR] - 2016) * 12 + Calendar.getInstance()[Calendar.MONTH])
        // When tags are not displayed, all four tags are replaced with empty strings, whatever was
        // set.
        if (isDisplayTag) {
            dataModel.setDefaultTag(defaultTag)
            dataModel.setActivateTag(activateTag)
            dataModel.setStartDateTag(startDateTag)
            dataModel.setEndDateTag(endDateTag)
        } else {
            dataModel.setDefaultTag("")
            dataModel.setActivateTag("")
            dataModel.setStartDateTag("")
            dataModel.setEndDateTag("")
        }
        dataModel.setDisplayTag(isDisplayTag)
        dataModel.setLeastDaysNum(leastDaysNum)
        dataModel.setMostDaysNum(mostDaysNum)
        dataModel.setSingleDateOnly(isSingleDateOnly)
        dataModel.setBusyDayCanSelect(isBusyDayCanSelect)
        dataModel.busyDays = busyDays
        dataModel.setEmptyDays(emptyDays)
        dataModel.setBusyDaysList(busyDaysList)
        dataModel.isShowTime = isShowTime
        dataModel.isAllowSameDay = isAllowSameDay
        dataModel.isEnablePreviousDay = isEnablePreviousDay
        dataModel.isEnableAfterDay = isEnableAfterDay
        dataModel.isEndDataCanBeBusyDay = isEndDataCanBeBusyDay
        // At this point busyDays is still empty, so checkDate passes both dates through unchanged.
        // Both dates default to the moment the view was created.
        dataModel.setSelectedDays(getDayPickViewSelectDays())
        if (dayPickerView != null) {
            // The two callbacks keep at most one selection form in use: a single day clears the
            // range list, and a range clears the single day. onDaySelect relies on this.
            dayPickerView!!.setParameter(dataModel, object : DatePickerController {
                override fun onDayOfMonthSelected(calendarDay: CalendarDay) {
                    selectedDays.clear()
                    updateDate(calendarDay)
                }

                // The parameter shadows the field, so the qualified this is needed to reach the
                // view's own list.
                override fun onDateRangeSelected(selectedDays: List<CalendarDay>) {
                    this@ThingToolCalendarView.selectedDays.clear()
                    this@ThingToolCalendarView.selectedDays.addAll(selectedDays)
                    // Cleared because onDaySelect checks selectedDay first and would otherwise
                    // report a stale single day instead of this range.
                    selectedDay = null
                }

                override fun alertSelectedFail(even: DatePickerController.FailEven) {
                }
            })
        }
        dayPickerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView, dx: Int, dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView, newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only acts once scrolling stops. The first visible position is added as a month
                // offset to January 2016, and the day is then set to the 1st. Example: position 2
                // gives 1 March 2016.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If there is no layout manager, firstItem is null and the calendar stays on
                    // the current month.
                    val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstItem = mLayoutManager?.findFirstVisibleItemPosition()
                    val calendar = Calendar.getInstance()
                    firstItem?.let {
                        calendar.set(2016, Calendar.JANUARY, 1)
                        calendar.add(Calendar.MONTH, it)
                    }
                    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                    L.d(TAG, firstItem.toString())
                    L.d(TAG, calendar.time.toString())
                    val result: CalendarDay? = getNearestDay(CalendarDay(calendar))
                    if (result != null) {
                        // The listener gets the first of the month, not the day getNearestDay
                        // returned. It is only called when that result is non-null.
                        onDayScrolledListener?.onDayScrolled(calendar.time)
                    }
                }
            }
        })
        // Picker styling is read from the same XML attributes under the DayPickerView styleable.
        // The array is null when the context is null.
        val typedArray = context?.obtainStyledAttributes(
            attrs,
            R.styleable.DayPickerView
        )
        dayPickerView?.setTypedArray(typedArray)
    }

    /**
     * Works out the start and end days shown as selected in the day picker
     * @return start day and end day, either may be null
     */
    private fun getDayPickViewSelectDays(): SelectedDays<CalendarDay?> {
        var calendarDayStart: CalendarDay? = null
        var calendarDayEnd: CalendarDay? = null
        if (isSingleDateOnly) {
            if (startDate != null) {
                calendarDayStart = CalendarDay(startDate!!.time)
            }
        } else {
            // In range mode this overwrites startDate and endDate. A date that falls on a busy day
            // becomes null and stays null for later calls.
            startDate = checkDate(startDate)
            endDate = checkDate(endDate)
            if (startDate != null) {
                calendarDayStart = CalendarDay(startDate!!.time)
            }
            // The end day is kept only when CalendarUtils.isContainSpecialDays reports no busy day
            // between start and end. In single-date mode the end is always null.
            if (startDate != null && endDate != null) {
                val flag = CalendarUtils.isContainSpecialDays(startDate!!, endDate!!, busyDays)
                if (!flag) {
                    calendarDayEnd = CalendarDay(endDate!!.time)
                }
            }
        }
        return SelectedDays(calendarDayStart, calendarDayEnd)
    }

    /**
     * Check date availability: in range mode a date that is a busy day is not usable
     * @param originDate
     * @return the date, or null if it is not usable
     */
    private fun checkDate(originDate: Date?): Date? {
        // Returns null for a null date. In range mode it also returns null when the date itself is
        // in busyDays, matched by CalendarDay equality. busyDaysList is never consulted here.
        var originDate = originDate ?: return null
        if (isSingleDateOnly) {
            return originDate
        }
        if (busyDays.isEmpty() && busyDaysList.isEmpty()) {
            return originDate
        }
        if (busyDays.isEmpty()) {
            return originDate
        }
        if (busyDays.contains(CalendarDay(originDate.time))) {
            return null
        }
        return originDate
    }

    /**
     * Get recent availability
     * @param pickDate
     * @return
     */
    private fun getNearestDay(pickDate: CalendarDay): CalendarDay? {
        // Merges busy and empty days and compares the picked day with the earliest and latest of
        // them. Example with special days on the 5th and 10th: picking the 12th returns the 12th,
        // the 3rd returns null, and the 7th returns the 10th. The 5th or the 10th exactly also
        // return null, since both comparisons are strict.
        val allSpecialDays: MutableList<CalendarDay> = ArrayList()
        if (busyDays.isNotEmpty()) {
            allSpecialDays.addAll(busyDays)
        }
        if (emptyDays.isNotEmpty()) {
            allSpecialDays.addAll(emptyDays)
        }
        if (allSpecialDays.isEmpty()) {
            return pickDate
        }
        // Sorting is needed because the first and last elements are used as the minimum and
        // maximum. Only this local copy is sorted; busyDays keeps its order.
        Collections.sort(allSpecialDays)
        if (pickDate > allSpecialDays[allSpecialDays.size - 1]) {
            return pickDate
        }
        if (pickDate < allSpecialDays[0]) {
            return null
        }
        return if (pickDate > allSpecialDays[0] && pickDate < allSpecialDays[allSpecialDays.size - 1]) {
            allSpecialDays[allSpecialDays.size - 1]
        } else null
    }

    private fun initListener() {}
    /**
     * Set selected listener
     * @param listener
     * @return
     */
    override fun setOnDaySelectedListener(listener: OnCalendarSelectedListener): ThingToolCalendarView {
        onDaySelectedListener = listener
        return this
    }

    /**
     * Set rolling listener
     * @param listener
     * @return
     */
    override fun setOnDayScrolledListener(listener: OnCalendarScrolledListener): ThingToolCalendarView {
        onDayScrolledListener = listener
        return this
    }

    private fun updateDate(calendarDay: CalendarDay) {
        if (!isSingleDateOnly) {
            // Selecting the already selected day again clears the selection
            if (selectedDay != null && selectedDay!!.date == calendarDay.date) {
                selectedDay = null
                return
            }
        }
        selectedDay = calendarDay
    }

    /**
     * Push the current days to the day picker view
     */
    private fun updateDayPickerView() {
        val dayModel: DataModel? = if (dayPickerView != null) dayPickerView!!.getDataModel() else null
        dayModel?.busyDays = busyDays
        dayModel?.setEmptyDays(emptyDays)
        // Recomputing the selection also runs checkDate, so startDate and endDate may be rewritten
        // here.
        dayModel?.setSelectedDays(getDayPickViewSelectDays())
        if (dayPickerView != null) {
            dayPickerView!!.updateDataModel(dayModel)
        }
    }

    /**
     * Reset selected dates
     */
    fun resetDate() {
        startDate = null
        endDate = null
        // Throws if the picker view was not found in the inflated layout. After this call the
        // selection passed to the picker is empty.
        val dayModel = dayPickerView!!.getDataModel()
        dayModel?.setSelectedDays(SelectedDays(null, null))
        dayPickerView!!.setDataModel(dayModel)
        selectedDays.clear()
        selectedDay = null
    }

    /**
     * Notifies the selected listener of the current selection
     */
    fun onDaySelect() {
        // Does nothing without a listener. A single day takes priority. A range is reported as its
        // first and last list elements, in the order the picker supplied. No selection is reported
        // as (null, null).
        if (onDaySelectedListener != null) {
            if (selectedDay != null) {
                L.d(TAG, selectedDay!!.date.toString())
                onDaySelectedListener?.onDaySelected(selectedDay!!.date)
            } else if (selectedDays.isNotEmpty()) {
                L.d(TAG, selectedDays[0].date.toString())
                L.d(TAG, selectedDays[selectedDays.size - 1].date.toString())
                onDaySelectedListener?.onDaysSelected(
                    selectedDays[0].date,
                    selectedDays[selectedDays.size - 1].date
                )
            } else {
                onDaySelectedListener?.onDaysSelected(null, null)
            }
        }
    }
}
