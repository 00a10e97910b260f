/*
 * Draws a filled rounded-rectangle background and a rounded border around a frame layout's
 * children. The radius, stroke width and colors come from XML attributes or from setters. Each
 * pass in dispatchDraw draws the background, then the children, then the border. Colors and width
 * are resolved into two Paint objects by updatePaints, which the color and width setters call
 * before invalidating, while the radius is read at draw time.
 */
package io.channel.plugin.android.view.layout

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.dordavel.channel.plugin.android.R
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.view.base.ChFrameLayout
import kotlin.math.max

open class ChBorderLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChFrameLayout(context, attrs, defStyleAttr) {

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private var borderRadius: Float = 0f
    private var borderWidth: Float = 0f

    private var borderColor: ColorSpec = ColorSpec.TRANSPARENT

    /**
     * When non-null, this takes precedence over backColor in updatePaints, and setBackColor clears
     * it.
     */
    private var backColorStateList: ColorStateList? = null

    private var backColor: ColorSpec = ColorSpec.TRANSPARENT

    init {
        // ViewGroups are created with willNotDraw set, so clearing it marks this view as one that
        // paints its own content.
        setWillNotDraw(false)
        // Removes any platform background so the only fill shown is the one painted in
        // dispatchDraw.
        super.setBackgroundColor(0)
        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ChBorderLayout2, 0, 0
            )
            try {
                // Missing attributes keep the zero defaults, and a zero borderWidth makes
                // drawBorder return early, so no border is drawn.
                borderRadius = a.getDimension(
                    R.styleable.ChBorderLayout2_ch_bl2_borderRadius,
                    borderRadius
                )
                borderWidth = a.getDimension(
                    R.styleable.ChBorderLayout2_ch_bl2_borderWidth,
                    borderWidth
                )
                borderColor = getThemedColor(
                    attrs,
                    R.styleable.ChBorderLayout2,
                    R.styleable.ChBorderLayout2_ch_bl2_borderColor,
                    borderColor
                )
                backColor = getThemedColor(
                    attrs,
                    R.styleable.ChBorderLayout2,
                    R.styleable.ChBorderLayout2_ch_bl2_backColor,
                    backColor
                )
            } finally {
                a.recycle()
            }
        }
        updatePaints()
    }

    private fun drawBackgroundAndBorder(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        // Nothing is drawn and no clip is set for a view that is not laid out or whose background
        // is fully transparent.
        if (width <= 0 || height <= 0 || backgroundPaint.color == Color.TRANSPARENT) {
            return
        }

        path.reset()
        path.addRoundRect(
            0f, 0f,
            width, height,
            borderRadius, borderRadius,
            Path.Direction.CW
        )
        path.close()

        canvas.run {
            // The clip is not saved or restored, so the children and border drawn later in
            // dispatchDraw share the same rounded outline.
            clipPath(path)
            drawPaint(backgroundPaint)
        }
    }

    private fun drawBorder(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        if (width <= 0 || height <= 0 || borderWidth <= 0 ||
            borderPaint.color == Color.TRANSPARENT
        ) {
            return
        }

        // A stroke straddles its path, so insetting by half the width keeps the stroke inside the
        // view: width 100 with borderWidth 4 gives a path from 2 to 98, and the stroke covers 0 to
        // 100.
        val insetStroke = borderWidth / 2f
        val innerWidth = width - insetStroke
        val innerHeight = height - insetStroke
        // The corner radius shrinks by the same inset so the border follows the background curve:
        // radius 10 becomes 8, and a radius smaller than the inset clamps to 0.
        val innerRadius = max(0f, borderRadius - insetStroke)

        canvas.run {
            drawRoundRect(
                insetStroke, insetStroke,
                innerWidth, innerHeight,
                innerRadius, innerRadius,
                borderPaint
            )
        }
    }

    private val path = Path()

    private fun updatePaints() {
        borderPaint.run {
            strokeWidth = borderWidth
            color = getThemedColor(borderColor)
        }
        val states = backColorStateList
        if (states != null) {
            // Picks the color for the current drawable state, falling back to the list's default.
            backgroundPaint.color = states.getColorForState(
                drawableState,
                states.defaultColor
            )
        } else {
            backgroundPaint.color = getThemedColor(backColor)
        }
    }

    public override fun dispatchDraw(canvas: Canvas) {
        drawBackgroundAndBorder(canvas)
        super.dispatchDraw(canvas)
        drawBorder(canvas)
    }

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Only a state list depends on drawable state, so a plain back color needs no refresh
        // here.
        if (backColorStateList != null) {
            updatePaints()
            invalidate()
        }
    }

    fun setBackColor(colorSpec: ColorSpec) {
        if (backColor != colorSpec) {
            backColor = colorSpec
            // Dropping the state list is required, because updatePaints would otherwise keep
            // preferring it over the new color.
            backColorStateList = null
            updatePaints()
            invalidate()
        }
    }

    fun setBackColorStateList(colorStateList: ColorStateList?) {
        if (backColorStateList != colorStateList) {
            backColorStateList = colorStateList
            updatePaints()
            invalidate()
        }
    }

    fun setBorderColor(colorSpec: ColorSpec) {
        if (borderColor != colorSpec) {
            borderColor = colorSpec
            updatePaints()
            invalidate()
        }
    }

    fun setBorderRadius(radius: Float) {
        // The radius is not stored in a paint, so only a redraw is needed.
        if (borderRadius == radius) return
        borderRadius = radius
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        if (borderWidth == width) return
        borderWidth = width
        updatePaints()
        invalidate()
    }
}
