/*
 * Card view that clips its own drawing to a corner shape. onSizeChanged turns the sAppearance
 * corner model into a path covering the view's full bounds, and onDraw clips the canvas to that
 * path before drawing. The path is rebuilt only on a size change, so a new sAppearance takes
 * effect at the next resize.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider

class MaskedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    @SuppressLint("RestrictedApi")
    private val pathProvider = ShapeAppearancePathProvider()
    private val path: Path = Path()
    /**
     * Starts with all corners at 0, so the clip is a plain rectangle until a caller replaces it.
     */
    var sAppearance: ShapeAppearanceModel

    /**
     * Left and top stay 0, so only right and bottom change. The path therefore always spans the
     * view from its origin.
     */
    private val rectF: RectF

    init {
        sAppearance = ShapeAppearanceModel.builder(context, attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView)
            .setAllCornerSizes(0f)
            .build()
        rectF = RectF(0f, 0f, 0f, 0f)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    @SuppressLint("RestrictedApi")
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rectF.apply {
            right = w.toFloat()
            bottom = h.toFloat()
        }
        // The scale of 1 means the corner sizes in sAppearance are used as they are, in pixels.
        pathProvider.calculatePath(sAppearance, 1f, rectF, path)
        super.onSizeChanged(w, h, oldw, oldh)
    }

}
