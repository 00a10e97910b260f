/*
 * Draws a CardView's background as a GradientDrawable built from a stored fill color, a border
 * width and color, and either per-corner radii or one uniform radius. Each setter converts its
 * input to pixels, stores it and calls updateBackground. That method reuses the current
 * GradientDrawable when there is one and re-applies every stored value, so setters can run in any
 * order. The expression and DimenType overloads resolve to pixel floats and forward with
 * COMPLEX_UNIT_PX. Setting isEmptyView collapses the view to 0x0 when measured and forces GONE on
 * later setVisibility calls.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

abstract class NativeCmpBaseContainer : CardView, IUiBizBase, ViewBaseApi, ViewTreeObserver.OnPreDrawListener {
    /**
     * Fill color; 0 also means "not set yet", which lets updateBackground adopt the color of an
     * existing ColorDrawable background.
     */
    private var _backgroundColor = 0
    /**
     * Stroke width in whole pixels, truncated from the converted float.
     */
    private var borderWidth = 0
    private var borderColor = 0
    /**
     * When non-null, these per-corner radii are already in pixels and take precedence over
     * cornerRadius.
     */
    private var cornerRadii: FloatArray? = null
    private var cornerRadius = 0f
    /**
     * Changing this triggers nothing itself; it only affects the next measure pass and the next
     * setVisibility call.
     */
    var isEmptyView = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // init runs only here, and the other two constructors delegate to this one, so every
        // instance gets zero elevation and a first GradientDrawable.
        init()
    }

    /**
     * Set the border width, support the units: dp、sp、px
     *
     * @param borderWidth the width
     * @param unit the unit
     */
    fun setBorderWidth(borderWidth: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        // The result is truncated toward zero: 1.5dp at density 2.0 gives 3px, but 0.3dp at
        // density 1.0 gives 0 and draws no border.
        this.borderWidth = TypedValue.applyDimension(unit, borderWidth, resources.displayMetrics).toInt()
        this.updateBackground()
    }

    /**
     * Set the corner radius, support the units: dp、sp、px
     *
     * @param cornerRadii the radius
     * @param unit the unit
     */
    @JvmOverloads
    fun setCornerRadii(cornerRadii: FloatArray?, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        // The array is kept by reference and its elements are converted in place, so the caller's
        // array ends up holding pixel values.
        this.cornerRadii = cornerRadii
        if (cornerRadii != null) {
            for (i in cornerRadii.indices) {
                cornerRadii[i] = TypedValue.applyDimension(unit, cornerRadii[i], resources.displayMetrics)
            }
        } else {
            // Clearing the radii also zeroes the uniform radius, so updateBackground falls back to
            // square corners.
            this.cornerRadius = 0f
        }
        this.updateBackground()
    }


    /**
     * Set the corner radius, support the units: dp、sp、px
     *
     * @param cornerRadius the radius
     * @param unit the unit
     */
    @JvmOverloads
    fun setCornerRadius(cornerRadius: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        this.cornerRadius = TypedValue.applyDimension(unit, cornerRadius, resources.displayMetrics)
        // Clearing the radii makes updateBackground take the uniform branch; setRadius also gives
        // the CardView itself the same rounding.
        this.cornerRadii = null
        this.updateBackground()
        this.setRadius(this.cornerRadius)
    }

    /**
     * Set border width by e.g.:: <code>{horizontal_padding_10}</code>
     * @param borderDimen the border width calculate expression
     */
    fun setBorderWidth(borderDimen: String) {
        // The expression result is already in pixels, so COMPLEX_UNIT_PX makes applyDimension
        // return it unchanged.
        this.setBorderWidth(UIBizComponentUtils.calculateDimenExpressionPixel(borderDimen), TypedValue.COMPLEX_UNIT_PX)
    }

    fun setBorderWidth(dimenType: DimenType) {
        // The enum constant's name is used as the dimension expression.
        this.setBorderWidth(dimenType.name)
    }

    /**
     * Set corner radius by e.g.:: <code>{home_cornerRadius_16}</code>.
     *
     * If [cornerRadiusDimenArray] argument is null, will clear the last config.
     *
     * @param cornerRadiusDimenArray the corner radius calculate expression
     */
    fun setCornerRadii(cornerRadiusDimenArray: Array<String>?) {
        // A null array stays null and, through the float overload, clears any per-corner radii.
        val cornerRadii: FloatArray? = cornerRadiusDimenArray?.run {
            FloatArray(size) {
                UIBizComponentUtils.calculateDimenExpressionPixel(cornerRadiusDimenArray[it])
            }
        }
        this.setCornerRadii(cornerRadii, TypedValue.COMPLEX_UNIT_PX)
    }

    fun setCornerRadii(cornerRadiusArray: Array<DimenType>?) {
        val cornerRadii: Array<String>? = cornerRadiusArray?.run {
            // Each DimenType is mapped to its name and then resolved through the expression
            // overload.
            Array(cornerRadiusArray.size) {
                cornerRadiusArray[it].name
            }
        }
        this.setCornerRadii(cornerRadii)
    }

    /**
     * Set corner radius by e.g.:: <code>{home_cornerRadius_16}</code>
     * @param cornerRadiusDimen the corner radius calculate expression
     */
    fun setCornerRadius(cornerRadiusDimen: String) {
        this.setCornerRadius(UIBizComponentUtils.calculateDimenExpressionPixel(cornerRadiusDimen), TypedValue.COMPLEX_UNIT_PX)
    }

    fun setCornerRadius(dimenType: DimenType) {
        this.setCornerRadius(dimenType.name)
    }

    private fun init() {
        // Both the view elevation and the card elevation are zeroed, so no shadow is drawn around
        // the custom background.
        ViewCompat.setElevation(this, 0f)
        this.cardElevation = 0f
        this.updateBackground()
    }

    override fun getTemplateNo(): Int? {
        return null
    }

    override fun isNativeImpl(): Boolean {
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        if (isEmptyView) {
            // Empty views are measured as exactly 0x0, whatever the parent offers.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onPreDraw(): Boolean {
        // Unregisters itself on the first pre-draw and returns true so that frame still draws.
        viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        // Overrides View's version so the color goes into the GradientDrawable and the border and
        // corners are kept.
        _backgroundColor = color
        updateBackground()
    }

    fun setBorderColor(@ColorInt color: Int) {
        borderColor = color
        updateBackground()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(if (isEmptyView) View.GONE else visibility)
    }

    fun updateBackground() {
        // Reusing the drawable keeps one instance across updates. Any other background is
        // replaced, and a plain ColorDrawable's color is carried over only if no fill color was
        // set yet.
        val gd: GradientDrawable = background.run {
            if (this is GradientDrawable) {
                this
            } else {
                if (this is ColorDrawable && _backgroundColor == 0) {
                    _backgroundColor = this.color
                }
                GradientDrawable()
            }
        }
        // Each of up to four radii is used for both the x and y radius of one corner
        cornerRadii?.run {
            // Missing corners stay 0 and entries past the fourth are ignored, e.g. [4, 8] gives
            // [4, 4, 8, 8, 0, 0, 0, 0]; an empty array leaves all corners square.
            val radii = FloatArray(8)
            if (size == 0) {
                radii[0] = 0f
                radii[1] = 0f
            } else {
                radii[0] = this[0]
                radii[1] = this[0]
            }

            if (size > 1) {
                radii[2] = this[1]
                radii[3] = this[1]
            }

            if (size > 2) {
                radii[4] = this[2]
                radii[5] = this[2]
            }

            if (size > 3) {
                radii[6] = this[3]
                radii[7] = this[3]
            }
            gd.cornerRadii = radii
        } ?: cornerRadius.apply {
            gd.cornerRadius = this
        }
        // Fill and stroke are re-applied on every call, so a reused drawable always reflects the
        // latest stored values.
        gd.setColor(_backgroundColor)
        gd.setStroke(borderWidth, borderColor)
        super.setBackground(gd)
    }
}
