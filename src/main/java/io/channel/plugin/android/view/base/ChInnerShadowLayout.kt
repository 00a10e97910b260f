/*
 * Draws an inner shadow along the inside edge of a frame layout before its children are drawn.
 * Attributes set the blur, color, corner radius and offset at construction. The paints are rebuilt
 * from blur and color, and the paths are rebuilt from size, radius and offset whenever the view is
 * resized or the radius changes. On each draw, a filled rounded rectangle is clipped to the view
 * area minus the offset rectangle, and a blurred stroke is drawn along the offset rectangle,
 * clipped to its inside.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.core.graphics.withClip

import com.dordavel.channel.plugin.android.R

import io.channel.plugin.android.model.color.ColorSpec

internal class ChInnerShadowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ChFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Serves as both the stroke width and the blur radius of the edge stroke; zero removes the
     * mask filter.
     */
    private var shadowBlur: Float = 0f
    private var shadowColor: ColorSpec = ColorSpec.Argb(Color.parseColor("#40000000"))
    private var shadowRadius: Float = 0f
    /**
     * Offsets of the shadow rectangle from the view bounds; they are set only from attributes, so
     * they stay fixed after construction.
     */
    private var shadowTranslateX: Float = 0f
    private var shadowTranslateY: Float = 0f

    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val blurPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private val innerPath = Path()
    private val clipPath = Path()
    private val shadowPath = Path()

    init {
        setWillNotDraw(false)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChInnerShadowLayout)
            try {
                shadowBlur = typedArray.getDimension(R.styleable.ChInnerShadowLayout_ch_innerShadowBlur, 0f)
                // Stores the attribute color already resolved to an ARGB value, falling back to
                // the default color when the attribute is absent.
                shadowColor = getThemedColor(
                    attrs, R.styleable.ChInnerShadowLayout,
                    R.styleable.ChInnerShadowLayout_ch_innerShadowColor, shadowColor
                )
                shadowRadius = typedArray.getDimension(R.styleable.ChInnerShadowLayout_ch_innerShadowRadius, 0f)
                shadowTranslateX = typedArray.getDimension(R.styleable.ChInnerShadowLayout_ch_innerShadowTranslateX, 0f)
                shadowTranslateY = typedArray.getDimension(R.styleable.ChInnerShadowLayout_ch_innerShadowTranslateY, 0f)
            } finally {
                typedArray.recycle()
            }
        }
        // Runs even without attributes, so the default color still reaches both paints.
        updatePaint()
    }

    private fun drawInnerShadowWithBlurMaskFilter(canvas: Canvas) {
        if (width <= 0 || height <= 0) return

        // Example: a 100×50 view with offset (4, 6) leaves a strip 6 px tall along the top and 4
        // px wide along the left where this fill shows.
        canvas.withClip(innerPath) {
            drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), shadowRadius, shadowRadius, innerPaint)
        }
        // Clipping to the offset rectangle keeps only the inner half of the blurred stroke, so the
        // shadow fades inward from that edge.
        canvas.withClip(clipPath) {
            drawPath(shadowPath, blurPaint)
        }
    }

    private fun updatePaint() {
        // BlurMaskFilter needs a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        innerPaint.color = getThemedColor(shadowColor)
        blurPaint.color = getThemedColor(shadowColor)
        blurPaint.strokeWidth = shadowBlur
        if (shadowBlur > 0) {
            blurPaint.maskFilter = BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL)
        } else {
            blurPaint.maskFilter = null
        }
    }

    private fun updatePaths() {
        innerPath.reset()
        clipPath.reset()
        shadowPath.reset()

        // The paths are reset before this check, so a view with no size keeps empty paths and
        // draws no shadow.
        if (width <= 0 || height <= 0) return

        innerPath.addRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            shadowRadius, shadowRadius, Path.Direction.CW
        )

        val shadowRect = RectF(
            shadowTranslateX, shadowTranslateY,
            width + shadowTranslateX, height + shadowTranslateY
        )
        val outer = Path().apply {
            addRoundRect(shadowRect, shadowRadius, shadowRadius, Path.Direction.CW)
        }

        // innerPath becomes the view rectangle with the offset rectangle cut out; with zero offset
        // it is empty and only the stroke shows.
        innerPath.op(outer, Path.Op.DIFFERENCE)

        clipPath.addRoundRect(shadowRect, shadowRadius, shadowRadius, Path.Direction.CW)
        shadowPath.addRoundRect(shadowRect, shadowRadius, shadowRadius, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing before super puts the shadow underneath the children.
        drawInnerShadowWithBlurMaskFilter(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The paths depend on width and height, so they are rebuilt here; the blur and color
        // setters leave them alone.
        updatePaths()
    }

    fun setInnerShadowBlur(blur: Float) {
        // Equal values return early, which skips rebuilding the mask filter and redrawing.
        if (shadowBlur == blur) return
        shadowBlur = blur
        updatePaint()
        invalidate()
    }

    fun setInnerShadowColor(color: ColorSpec) {
        if (shadowColor == color) return
        shadowColor = color
        updatePaint()
        invalidate()
    }

    fun setInnerShadowRadius(radius: Float) {
        if (shadowRadius == radius) return
        shadowRadius = radius
        // The radius shapes the paths, not the paints, so only the paths are rebuilt.
        updatePaths()
        invalidate()
    }
}
