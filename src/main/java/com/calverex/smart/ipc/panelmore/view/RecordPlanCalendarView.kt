/*
 * Draws a weekly recording schedule as a 7-day by 24-hour grid and lets the user paint cells with
 * a mode character by tapping or dragging. The first size report with a positive height stores the
 * view size, and initData builds 168 cells row by row; a setData call that arrives earlier is held
 * in pendingData and applied once the cells exist. Touch down toggles the cell under the finger,
 * later events track the cell under the finger while onDraw previews the drag, and up or cancel
 * writes the down cell's mode across the dragged rectangle. getData turns the grid into a JSON
 * array of seven 24-character strings, and didChanged compares that with the baseline held in
 * dataStr.
 */
package com.calverex.smart.ipc.panelmore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.camera.uiview.extend.drawTextWithCenter
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.bean.RecordPlanCalendarBean
import java.text.DecimalFormat

class RecordPlanCalendarView : View {
    companion object {
        const val TAG = "RecordPlanCalendarView"
    }

    // Grid of 7 columns (days) by 24 rows (hours), stored row by row
    private val datas = ArrayList<RecordPlanCalendarBean>()
    /**
     * Cell where the current gesture began, or null between gestures. Its mode is toggled on down
     * and then spread over the dragged rectangle.
     */
    private var downItem: RecordPlanCalendarBean? = null
    /**
     * Cell under the most recent touch event, updated on every event including moves.
     */
    private var currentItem: RecordPlanCalendarBean? = null

    private val numPaint = Paint()
    private val bgPaint = Paint()
    private val linePaint = Paint()

    /**
     * The top margin holds the weekday header band and the left margin holds the hour labels.
     * Cells fill the area inside all four margins.
     */
    private val topMargin = DensityUtil.dip2px(30F).toFloat()
    private val leftMargin = DensityUtil.dip2px(58F).toFloat()
    private val bottomMargin = DensityUtil.dip2px(8F).toFloat()
    private val rightMargin = DensityUtil.dip2px(8F).toFloat()

    /**
     * Both stay zero until the first onSizeChanged with a positive height, and initData does
     * nothing while either is zero.
     */
    private var mWidth = 0F
    private var mHeight = 0F

    private var decimalFormat = DecimalFormat("00")

    /**
     * '0' maps to 0x000000, which has zero alpha, so unselected cells are drawn transparent.
     * onDraw also falls back to transparent for any mode character not in this map.
     */
    private val modeColorMap = mapOf(
        '1' to Color.parseColor("#4463C7"),
        '0' to 0x000000,
        '2' to Color.parseColor("#C44638"),
    )
    private var dates: Array<String>? = null;

    /**
     * Mode character applied by taps, drags and selectAll.
     */
    var currentMode = '0'
        set(value) {
            field = value
        }

    /**
     * Invoked after a gesture ends, after clearSelect and selectAll, and after setData parses
     * successfully.
     */
    var onSelectedCallback: (() -> Unit)? = null

    /**
     * Baseline for didChanged. It holds the raw string last given to setData, or the serialised
     * grid when setData got null or empty input.
     */
    private var dataStr = ""

    // Schedule passed to setData before the grid exists, applied once initData builds it
    private var pendingData: String? = null

    /**
     * All three constructors repeat the same setup: theme background, weekday labels from Sunday
     * to Saturday, and paint styles.
     */
    constructor(context: Context?) : super(context) {
        setBackgroundColor(
            ThemeUtils.getTypedValueByAttribute(
                getContext(),
                R.attr.camera_panelmore_record_plan_calendar_bg,
            ).data,
        )
        dates = arrayOf(
            getContext().getString(R.string.ipc_day_sun),
            getContext().getString(R.string.ipc_day_mon),
            getContext().getString(R.string.ipc_day_tue),
            getContext().getString(R.string.ipc_day_wed),
            getContext().getString(R.string.ipc_day_thu),
            getContext().getString(R.string.ipc_day_fri),
            getContext().getString(R.string.ipc_day_sat),
        )
        numPaint.color = Color.WHITE
        numPaint.textSize = DensityUtil.dip2px(12F).toFloat()
        bgPaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.color = 0x33979797
        linePaint.style = Paint.Style.STROKE
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(
            ThemeUtils.getTypedValueByAttribute(
                getContext(),
                R.attr.camera_panelmore_record_plan_calendar_bg,
            ).data,
        )

        dates = arrayOf(
            getContext().getString(R.string.ipc_day_sun),
            getContext().getString(R.string.ipc_day_mon),
            getContext().getString(R.string.ipc_day_tue),
            getContext().getString(R.string.ipc_day_wed),
            getContext().getString(R.string.ipc_day_thu),
            getContext().getString(R.string.ipc_day_fri),
            getContext().getString(R.string.ipc_day_sat),
        )

        numPaint.color = Color.WHITE
        numPaint.textSize = DensityUtil.dip2px(12F).toFloat()
        bgPaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.color = 0x33979797
        linePaint.style = Paint.Style.STROKE
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        setBackgroundColor(
            ThemeUtils.getTypedValueByAttribute(
                getContext(),
                R.attr.camera_panelmore_record_plan_calendar_bg,
            ).data,
        )

        dates = arrayOf(
            getContext().getString(R.string.ipc_day_sun),
            getContext().getString(R.string.ipc_day_mon),
            getContext().getString(R.string.ipc_day_tue),
            getContext().getString(R.string.ipc_day_wed),
            getContext().getString(R.string.ipc_day_thu),
            getContext().getString(R.string.ipc_day_fri),
            getContext().getString(R.string.ipc_day_sat),
        )
        numPaint.color = Color.WHITE
        numPaint.textSize = DensityUtil.dip2px(12F).toFloat()
        bgPaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.color = 0x33979797
        linePaint.style = Paint.Style.STROKE
    }

    /**
     * Expects the grid to be built, because it takes the cell size from the first cell.
     * Subtracting the margins and dividing by cell size gives the column and row. For example, x =
     * 150 px past the left margin with 40 px cells gives column 3.
     */
    private fun findTouchItem(event: MotionEvent): RecordPlanCalendarBean? {
        val x = event.x - leftMargin
        val y = event.y - topMargin

        val col = (x / datas.first().rect.width()).toInt()
        val row = (y / datas.first().rect.height()).toInt()

        // Clamping snaps touches in the margins or past the edges to the nearest edge cell. A
        // small negative offset already truncates to 0.
        val safeCol = col.coerceIn(0, 6)
        val safeRow = row.coerceIn(0, 23)

        // Cells are stored row by row, so the index is row * 7 + column. After clamping it is
        // always in range once all 168 cells exist.
        val index = safeRow * 7 + safeCol
        return if (index in 0 until datas.size) {
            datas[index]
        } else {
            null
        }
    }

    /**
     * Uses min and max so the rectangle is the same whichever way the drag went. For example, a
     * down cell at (1, 2) and an up cell at (3, 0) cover x 1..3 and y 0..2, which is nine cells.
     * Each one gets downItem's mode.
     */
    private fun updateItemsMode(
        downItem: RecordPlanCalendarBean?,
        currentItem: RecordPlanCalendarBean?,
    ) {
        if (downItem == null || currentItem == null) return

        val xStart = minOf(downItem.x, currentItem.x)
        val xEnd = maxOf(downItem.x, currentItem.x)
        val yStart = minOf(downItem.y, currentItem.y)
        val yEnd = maxOf(downItem.y, currentItem.y)

        for (x in xStart..xEnd) {
            for (y in yStart..yEnd) {
                val index = y * 7 + x
                if (index in 0 until datas.size) {
                    datas[index].mode = downItem.mode
                }
            }
        }
    }

    /**
     * Resets every cell to '0' but leaves dataStr as it was, so didChanged then reports the
     * clearing as a change.
     */
    fun clearSelect() {
        datas.forEach {
            it.mode = '0'
        }
        postInvalidate()
        onSelectedCallback?.invoke()
    }

    /**
     * Plain string comparison. A setData input that is formatted differently from getData's output
     * counts as changed even when it holds the same schedule.
     */
    fun didChanged(): Boolean {
        return dataStr != getData()
    }

    /**
     * False while the grid has not been built.
     */
    fun didSelected(): Boolean {
        return datas.any {
            it.mode != '0'
        }
    }

    /**
     * Also true while the grid is empty, since none holds on an empty list.
     */
    fun didSelectedAll(): Boolean {
        return datas.none {
            it.mode == '0'
        }
    }

    fun didSelectedCont(): Boolean {
        return datas.any {
            it.mode == '1'
        }
    }

    fun didSelectedEvent(): Boolean {
        return datas.any {
            it.mode == '2'
        }
    }

    // One string per day, each holding the 24 hourly mode characters
    fun getData(): String {
        val data = JSONArray()
        for (i in 0 until 7) {
            val str = Array<Char>(24) {
                return@Array datas.getOrNull(it * 7 + i)?.mode ?: '0'
            }
            data.add(str.joinToString(""))
        }
        return data.toString()
    }

    fun initData() {
        if (mWidth == 0F) {
            return
        }
        if (mHeight == 0F) {
            return
        }
        for (i in 0 until 24 * 7) {
            // The cell size is the area inside the margins split into 7 columns and 24 rows.
            val w = (mWidth - leftMargin - rightMargin) / 7
            val h = (mHeight - topMargin - bottomMargin) / 24

            val x = leftMargin + w * (i % 7)
            val y = topMargin + h * (i / 7)

            // The cell's text is its hour number, and onDraw draws it at the cell's centre.
            val bean = RecordPlanCalendarBean(
                i % 7,
                i / 7,
                RectF(x, y, x + w, y + h),
                "${i / 7}",
                '0',
            )
            datas.add(bean)
        }
        // pendingData is cleared first so that setData, which now sees a nonempty grid, parses the
        // string instead of deferring it again.
        pendingData?.let {
            pendingData = null
            setData(it)
        }
    }

    /**
     * Drawing order is the header band, weekday labels, hour labels, outer border, inner grid
     * lines, and then the cell fills with their hour text on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (datas.isEmpty()) return

        bgPaint.color = ThemeUtils.getTypedValueByAttribute(
            context, R.attr.camera_panelmore_record_plan_calendar_week_bg,
        ).data

        canvas.drawRect(
            0F,
            0F,
            mWidth,
            topMargin,
            bgPaint,
        )

        numPaint.color = ThemeUtils.getTypedValueByAttribute(
            context,
            R.attr.camera_panelmore_recordplan_calendar_week_textcolor,
        ).data

        // Label i is centred over cell i, which sits in the first row, so each weekday lines up
        // with its column.
        dates?.forEachIndexed { index, s ->
            val bean = this.datas[index]
            drawTextWithCenter(
                canvas,
                s,
                bean.rect.centerX(),
                topMargin / 2,
                numPaint,
            )
        }

        numPaint.color = ThemeUtils.getTypedValueByAttribute(
            context, R.attr.camera_panelmore_recordplan_calendar_time_textcolor,
        ).data

        // Each hour label is centred on the top edge of its row, and 24:00 is added at the bottom
        // edge of the last row.
        for (i in 0 until 24) {
            val bean = datas[i * 7]
            drawTextWithCenter(
                canvas,
                "${decimalFormat.format(i)}:00",
                leftMargin / 2,
                bean.rect.top,
                numPaint,
            )
            if (i == 23) {
                drawTextWithCenter(
                    canvas,
                    "${decimalFormat.format(24)}:00",
                    leftMargin / 2,
                    bean.rect.bottom,
                    numPaint,
                )
            }
        }

        canvas.drawRect(
            datas.first().rect.left,
            datas.first().rect.top,
            datas.last().rect.right,
            datas.last().rect.bottom,
            linePaint,
        )

        // Six vertical and 23 horizontal inner lines, together with the outer border, complete the
        // 7 by 24 grid.
        for (i in 0 until 6) {
            val bean = datas[i]
            canvas.drawLine(
                bean.rect.right,
                bean.rect.top,
                bean.rect.right,
                datas.last().rect.bottom,
                linePaint,
            )
        }

        for (i in 0 until 23) {
            val bean = datas[i * 7]
            canvas.drawLine(
                bean.rect.left,
                bean.rect.bottom,
                datas.last().rect.right,
                bean.rect.bottom,
                linePaint,
            )
        }

        // Cells for which inside(downItem, currentItem) holds are drawn with downItem's mode,
        // which previews the drag before the up event commits it.
        datas.forEach { bean ->
            val mode = if (bean.inside(downItem, currentItem)) {
                downItem?.mode
            } else {
                bean.mode
            }
            val color = modeColorMap[mode] ?: 0x00000000
            bgPaint.color = color
            // The 2 px inset on the left and right leaves a visible gap between adjacent columns.
            canvas.drawRect(
                bean.rect.left + 2,
                bean.rect.top,
                bean.rect.right - 2,
                bean.rect.bottom,
                bgPaint,
            )
            numPaint.color = ThemeUtils.getTypedValueByAttribute(
                context, R.attr.camera_panelmore_recordplan_calendar_num_textcolor,
            ).data
            drawTextWithCenter(
                canvas,
                bean.text,
                bean.rect.centerX(),
                bean.rect.centerY(),
                numPaint,
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first positive size builds the grid. Later size changes keep the original cell
        // rectangles.
        if (h > 0 && mWidth == 0F && mHeight == 0F) {
            this.mWidth = w.toFloat()
            this.mHeight = h.toFloat()

            initData()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events whose action pointer id is not 0 are consumed without effect. Returning true
        // keeps the view receiving the rest of the gesture.
        val id = event.getPointerId(event.actionIndex)
        if (id != 0) {
            return true
        }

        currentItem = findTouchItem(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downItem = currentItem
                downItem?.let {
                    // Tapping a cell that already has currentMode clears it to '0', otherwise it
                    // gets currentMode. A drag then spreads this toggled result.
                    it.mode = if (it.mode == currentMode) {
                        '0'
                    } else {
                        currentMode
                    }
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP,
            -> {
                // Cancel commits the rectangle just as up does.
                updateItemsMode(downItem, currentItem)
                downItem = null
                onSelectedCallback?.invoke()
            }
        }

        invalidate()
        return true
    }

    fun selectAll() {
        datas.forEach {
            it.mode = currentMode
        }
        postInvalidate()
        onSelectedCallback?.invoke()
    }

    /**
     * Null or empty input sets the baseline to the current grid and changes no cells.
     */
    fun setData(data: String?) {
        if (data.isNullOrEmpty()) {
            dataStr = getData()
            return
        }
        dataStr = data
        // The baseline is set before deferring, so didChanged uses this string even while parsing
        // waits for layout.
        if (datas.isEmpty()) {
            pendingData = data
            return
        }
        try {
            val data = JSON.parseArray(data)
            for (i in 0 until 7) {
                // Character j of day i's string becomes the mode of hour j in column i.
                val str = data[i].toString().toCharArray()
                for (j in 0 until 24) {
                    datas.get(j * 7 + i).mode = str[j]
                }
            }
            postInvalidate()
            onSelectedCallback?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "Json parse error: $data")
            // When parsing throws, for example on fewer than 7 days or a string shorter than 24
            // characters, every cell is reset. dataStr keeps the bad input, so didChanged then
            // returns true.
            clearSelect()
        }
    }
}
