package com.calverex.smart.scene.home.sort

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.theme.ThingTheme

/**
 * The round tick of a scene card on the management page: filled in the theme colour when checked,
 * an outline in the stroke colour otherwise (a thicker one when [hasStroke]).
 */
class ManageCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var hasStroke: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    var isChecked: Boolean = false
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = resources.displayMetrics.density * 1.5f }
    private var strokeColor: Int = ThingTheme.B3().getN7()

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    fun setChecked(checked: Boolean) {
        isChecked = checked
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f - paint.strokeWidth
        if (isChecked) {
            paint.style = Paint.Style.FILL
            paint.color = ThingTheme.getM1()
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        } else {
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor
            paint.strokeWidth = resources.displayMetrics.density * if (hasStroke) 2f else 1f
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        }
    }
}
