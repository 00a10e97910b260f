/*
 * A FrameLayout-based list cell that inflates a fixed child layout, binds its children by id, and
 * exposes them through IThingCommonCell properties and setters. Construction runs in a set order:
 * init gives the round-corner delegate a default background, inflates the layout, binds the child
 * references, and only then applies XML attributes. Because of that order, every setter called
 * while parsing attributes already finds its child views. Most setters store the value in a
 * backing field and push it into one child through a null-safe call, so a child id missing from
 * the layout turns them into field-only updates. The right-hand info area shows one widget chosen
 * by infoType, and background and corners are handled by ThingCommonRoundCornerDelegate.
 */
package com.calverex.smart.widget.common.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.BoringLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getColorStateListOrThrow
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.uicommoncomponents.ThingCommonRoundCornerDelegate
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingSwitch
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.smart.widget.common.cell.api.IThingCommonCell

class ThingCommonCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IThingCommonCell {

    /**
     * Read-only public access to the private child reference; it is null before initChildViews
     * runs or if the layout has no view with that id.
     */
    val captionView: ThingTextView?
        get() = _captionView

    val infoTextView: ThingTextView?
        get() = _infoTextView

    val titleView: ThingTextView?
        get() = _titleView

    /**
     * Public to read but assigned only by initChildViews.
     */
    var iconView: ThingSimpleDraweeView? = null
        private set

    private var _captionView: ThingTextView? = null
    private var _infoTextView: ThingTextView? = null
    private var _titleView: ThingTextView? = null
    /**
     * A null value means the arrow is left untinted; the stored tint is reused by later
     * setArrowImage(resId) calls.
     */
    private var arrowTintColor: Int? = null
    private var arrowView: ThingImageView? = null
    private var infoCommonButton: ThingCommonButton? = null
    private var infoCustomViewWrapper: FrameLayout? = null
    private var infoFunctionButton: CellFunctionButtonWrapper? = null
    private var infoSwitchButton: ThingSwitch? = null
    private var mainFunctionButton: CellFunctionButtonWrapper? = null

    /**
     * Created lazily, but the first line of init touches it, so in practice it exists as soon as
     * the constructor finishes.
     */
    private val roundCornerDelegate by lazy { ThingCommonRoundCornerDelegate(this) }
    /**
     * Read by the iconHeight and iconWidth initializers below, which run before init, so the lazy
     * lookup happens early in construction.
     */
    private val defaultIconSize by lazy { resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_i5) }

    override var caption: CharSequence? = null
        set(newValue) {
            field = newValue
            // Resets the size to the t2 dimension each time, which undoes the t5 size that
            // infoTextByDynamic applies when it moves overflowing text into the caption.
            _captionView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThingTheme.getDimen(context, R.dimen.thing_theme_dimen_t2_f))
            _captionView?.text = newValue
            // Null or empty text hides the caption so the empty line takes no space.
            if (newValue.isNullOrEmpty()) {
                _captionView?.visibility = GONE
            } else {
                _captionView?.visibility = VISIBLE
            }
        }

    /**
     * A property initializer writes the field directly and skips the setter, so the icon's layout
     * params are untouched until the setter is called.
     */
    override var iconHeight: Int = defaultIconSize
        set(newValue) {
            field = newValue
            iconView?.let {
                // Assigning the params back through the setter, not only changing them in place,
                // is what asks the icon to be laid out again.
                val layoutParams = it.layoutParams
                layoutParams.height = newValue
                it.layoutParams = layoutParams
            }
        }

    override var iconWidth: Int = defaultIconSize
        set(newValue) {
            field = newValue
            iconView?.let {
                val layoutParams = it.layoutParams
                layoutParams.width = newValue
                it.layoutParams = layoutParams
            }
        }

    override var infoCommonButtonText: CharSequence? = null
        set(newValue) {
            field = newValue
            infoCommonButton?.text = newValue
        }

    /**
     * No backing field: the value is read from and written to the switch itself, and it reads
     * false when the switch is missing.
     */
    override var infoSwitchChecked: Boolean
        get() = infoSwitchButton?.isChecked == true
        set(newValue) {
            infoSwitchButton?.isChecked = newValue
        }

    override var infoText: CharSequence? = null
        set(newValue) {
            field = newValue
            _infoTextView?.let {
                it.text = newValue
                // Visibility follows the text alone, so non-empty text shows the text view even
                // when infoType picked another widget, and empty text hides it even for the
                // default type.
                it.visibility = if (newValue.isNullOrEmpty()) GONE else VISIBLE
            }
        }

    // Once laid out, text wider than the info view is moved to the caption line instead
    override var infoTextByDynamic: CharSequence? = null
        set(newValue) {
            field = newValue
            _infoTextView?.let { tv ->
                tv.post {
                    // isBoring yields metrics only for simple single-line text; when it returns
                    // null, or the text is empty, the text is treated as fitting.
                    val isBoring = if (newValue.isNullOrEmpty()) null else BoringLayout.isBoring(newValue, tv.paint)
                    // A width of 0 means the view has not been laid out or is gone, so nothing
                    // counts as overflow. Example: text measuring 180px in a 120px view overflows,
                    // and text measuring 90px does not.
                    val isOverflow = isBoring != null && tv.width != 0 && isBoring.width > tv.width
                    tv.visibility = if (isOverflow) GONE else VISIBLE
                    // On overflow the info view keeps its previous text and stays hidden, and the
                    // caption receives the text at the smaller t5 size; when the text fits, the
                    // caption is left as it was.
                    if (isOverflow) {
                        _captionView?.visibility = VISIBLE
                        _captionView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThingTheme.getDimen(tv.context, R.dimen.thing_theme_dimen_t5_f))
                        _captionView?.text = newValue
                    } else {
                        tv.text = newValue
                    }
                }
            }
        }

    /**
     * The default true is applied to the view only when the setter runs; initAttrs always calls
     * it.
     */
    override var infoTextEllipsizeEnd: Boolean = true
        set(newValue) {
            field = newValue
            _infoTextView?.let {
                if (newValue) {
                    it.setMaxLines(1)
                    it.ellipsize = TextUtils.TruncateAt.END
                } else {
                    it.setMaxLines(Int.MAX_VALUE)
                    it.ellipsize = null
                }
            }
        }

    /**
     * Hides all five candidates first, so exactly one widget stays visible. Example: 3 shows the
     * function button, while 0 and any value outside 1..4 fall through to the text view.
     */
    override var infoType: Int = 0
        set(newValue) {
            field = newValue
            _infoTextView?.visibility = GONE
            infoSwitchButton?.visibility = GONE
            infoCommonButton?.visibility = GONE
            infoFunctionButton?.visibility = GONE
            infoCustomViewWrapper?.visibility = GONE
            when (newValue) {
                1 -> infoSwitchButton?.visibility = VISIBLE
                2 -> infoCommonButton?.visibility = VISIBLE
                3 -> infoFunctionButton?.visibility = VISIBLE
                4 -> infoCustomViewWrapper?.visibility = VISIBLE
                else -> _infoTextView?.visibility = VISIBLE
            }
        }

    /**
     * Each listener is kept in its field and forwarded to the child at once; assigning null
     * replaces the child's current listener with null.
     */
    override var onInfoCommonButtonClickListener: OnClickListener? = null
        set(newValue) {
            field = newValue
            infoCommonButton?.setOnClickListener(newValue)
        }

    override var onInfoFunctionButtonClickListener: OnClickListener? = null
        set(newValue) {
            field = newValue
            infoFunctionButton?.setOnClickListener(newValue)
        }

    override var onInfoSwitchCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        set(newValue) {
            field = newValue
            infoSwitchButton?.setOnCheckedChangeListener(newValue)
        }

    override var onMainFunctionButtonClickListener: OnClickListener? = null
        set(newValue) {
            field = newValue
            mainFunctionButton?.setOnClickListener(newValue)
        }

    override var showArrow: Boolean = false
        set(newValue) {
            field = newValue
            // Reads the property getter, which already returns newValue because the field was
            // assigned on the line before.
            if (showArrow) {
                arrowView?.visibility = VISIBLE
            } else {
                arrowView?.visibility = GONE
            }
        }

    override var showIcon: Boolean = false
        set(newValue) {
            field = newValue
            if (newValue) {
                iconView?.visibility = VISIBLE
            } else {
                iconView?.visibility = GONE
            }
        }

    override var showMainFunctionButton: Boolean = false
        set(newValue) {
            field = newValue
            if (newValue) {
                mainFunctionButton?.visibility = VISIBLE
            } else {
                mainFunctionButton?.visibility = GONE
            }
        }

    override var title: CharSequence? = null
        set(newValue) {
            field = newValue
            _titleView?.text = newValue
            // Without a title the caption moves up to a zero top margin; with one it sits
            // thing_dp_1 below it.
            if (newValue.isNullOrEmpty()) {
                _titleView?.visibility = GONE
                // updateLayoutParams casts to MarginLayoutParams, so the caption's parent in the
                // inflated layout must provide margin params.
                _captionView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
            } else {
                _titleView?.visibility = VISIBLE
                _captionView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = resources.getDimensionPixelSize(R.dimen.thing_dp_1)
                }
            }
        }

    /**
     * Applies the tint remembered in arrowTintColor, if there is one, to the resource image.
     */
    override fun setArrowImage(iconResId: Int) {
        val tintColor = arrowTintColor
        if (tintColor != null) {
            arrowView?.setImageResource(iconResId, tintColor)
        } else {
            arrowView?.setImageResource(iconResId)
        }
    }

    override fun setArrowImage(iconResId: Int, @ColorInt tintColor: Int?) {
        // Stores the tint before drawing, so passing null here also clears it for later
        // resource-based calls.
        arrowTintColor = tintColor
        setArrowImage(iconResId)
    }

    /**
     * The drawable overloads neither read nor change arrowTintColor.
     */
    override fun setArrowImage(drawable: Drawable?) {
        arrowView?.setImageDrawable(drawable)
    }

    override fun setArrowImage(drawable: Drawable?, tintColor: Int) {
        arrowView?.setImageDrawable(drawable, tintColor)
    }

    override fun setCellBackgroundColor(@ColorInt color: Int) {
        // The background lives in the delegate, which also applies the corner radii set below.
        roundCornerDelegate.backgroundColor = color
    }

    override fun setCellBackgroundColor(colors: ColorStateList) {
        roundCornerDelegate.backgroundColors = colors
    }

    override fun setCornerRadii(radii: FloatArray) {
        roundCornerDelegate.setCornerRadii(radii)
    }

    override fun setCornerRadii(radii: FloatArray, unit: Int) {
        roundCornerDelegate.setCornerRadii(radii, unit)
    }

    override fun setCornerRadius(radius: Float) {
        roundCornerDelegate.setCornerRadius(radius)
    }

    override fun setCornerRadius(radius: Float, unit: Int) {
        roundCornerDelegate.setCornerRadius(radius, unit)
    }

    override fun setIcon(uri: String?) {
        iconView?.setImageURI(uri)
    }

    override fun setIcon(iconResId: Int) {
        iconView?.setActualImageResource(iconResId)
    }

    override fun setIcon(drawable: Drawable?) {
        iconView?.setActualImageResource(drawable)
    }

    /**
     * Sets both sizes with one layout pass; the iconWidth and iconHeight properties keep their
     * previous values.
     */
    override fun setIconSize(@Px width: Int, @Px height: Int) {
        iconView?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            it.layoutParams = layoutParams
        }
    }

    override fun setInfoCustomView(view: View?) {
        // Clearing first keeps at most one child in the wrapper, which getInfoCustomView relies on
        // when it reads index 0.
        infoCustomViewWrapper?.removeAllViews()
        infoCustomViewWrapper?.addView(view)
    }

    override fun setInfoCustomView(view: View?, layoutParams: LayoutParams?) {
        infoCustomViewWrapper?.removeAllViews()
        infoCustomViewWrapper?.addView(view, layoutParams)
    }

    override fun setInfoFunctionButton(view: View?) {
        // Forwards null layout params to the two-argument overload.
        setInfoFunctionButton(view, null)
    }

    override fun setInfoFunctionButton(view: View?, layoutParams: LayoutParams?) {
        infoFunctionButton?.setCustomButtonView(view, layoutParams)
    }

    override fun setInfoFunctionButtonImage(uri: String?) {
        infoFunctionButton?.setImageURI(uri)
    }

    override fun setInfoFunctionButtonImage(iconResId: Int) {
        infoFunctionButton?.setImageResource(iconResId)
    }

    override fun setInfoFunctionButtonImage(drawable: Drawable?) {
        infoFunctionButton?.imageDrawable = drawable
    }

    override fun setInfoTextColor(color: Int) {
        _infoTextView?.setTextColor(color)
    }

    override fun setInfoTextColor(colors: ColorStateList?) {
        // A null list is ignored, so the current text color stays.
        colors?.let { _infoTextView?.setTextColor(it) }
    }

    override fun setInfoTextSize(size: Float) {
        _infoTextView?.setTextSize(size)
    }

    override fun setInfoTextSize(unit: Int, size: Float) {
        _infoTextView?.setTextSize(unit, size)
    }

    override fun setMainFunctionButton(view: View?) {
        setMainFunctionButton(view, null)
    }

    override fun setMainFunctionButton(view: View?, layoutParams: LayoutParams?) {
        mainFunctionButton?.setCustomButtonView(view, layoutParams)
    }

    override fun setMainFunctionButtonImage(uri: String?) {
        mainFunctionButton?.setImageURI(uri)
    }

    override fun setMainFunctionButtonImage(iconResId: Int) {
        mainFunctionButton?.setImageResource(iconResId)
    }

    override fun setMainFunctionButtonImage(drawable: Drawable?) {
        mainFunctionButton?.imageDrawable = drawable
    }

    override fun getArrowImageDrawable(): Drawable? = arrowView?.drawable

    override fun getIconDrawable(): Drawable? = iconView?.drawable

    /**
     * Returns null both when the wrapper is missing and when no custom view has been added.
     */
    override fun getInfoCustomView(): View? = infoCustomViewWrapper?.let {
        if (it.childCount == 0) null else it[0]
    }

    override fun getInfoFunctionButtonImageDrawable(): Drawable? = infoFunctionButton?.imageDrawable

    override fun getInfoFunctionButtonView(): View? = infoFunctionButton?.customButtonView

    override fun getMainFunctionButtonImageDrawable(): Drawable? = mainFunctionButton?.imageDrawable

    override fun getMainFunctionButtonView(): View? = mainFunctionButton?.customButtonView

    /**
     * Most attributes are read in two steps: a nonzero getResourceId means the value is a resource
     * reference, which is resolved through resources; otherwise the inline value or the default is
     * used.
     */
    private fun initAttrs(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.ThingCommonCell).run {
            // infoType is applied first, so the later infoText assignment can still change the
            // text view's visibility.
            infoType = getInt(R.styleable.ThingCommonCell_thing_common_cell_info_type, 0)
            // Example: "@bool/flag" yields a nonzero id resolved with resources.getBoolean, while
            // a literal "true" yields 0 and is read with getBoolean.
            showMainFunctionButton = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_show_main_func_button, 0).let {
                if (it != 0) {
                    resources.getBoolean(it)
                } else {
                    getBoolean(R.styleable.ThingCommonCell_thing_common_cell_show_main_func_button, false)
                }
            }
            if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_main_func_button_src)) {
                // A drawable that fails to load is skipped silently. When both src and uri are
                // set, src wins and the uri is not read.
                runCatching {
                    setMainFunctionButtonImage(this.getDrawable(R.styleable.ThingCommonCell_thing_common_cell_main_func_button_src))
                }
            } else if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_main_func_button_uri)) {
                setMainFunctionButtonImage(getString(R.styleable.ThingCommonCell_thing_common_cell_main_func_button_uri))
            }

            showIcon = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_show_icon, 0).let {
                if (it != 0) {
                    resources.getBoolean(it)
                } else {
                    getBoolean(R.styleable.ThingCommonCell_thing_common_cell_show_icon, false)
                }
            }
            if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_icon_src)) {
                runCatching {
                    setIcon(this.getDrawable(R.styleable.ThingCommonCell_thing_common_cell_icon_src))
                }
            } else if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_icon_uri)) {
                // The icon uri may be a string resource reference or an inline string.
                setIcon(getResourceId(R.styleable.ThingCommonCell_thing_common_cell_icon_uri, 0).let {
                    if (it != 0) {
                        resources.getString(it)
                    } else {
                        getString(R.styleable.ThingCommonCell_thing_common_cell_icon_uri)
                    }
                })
            }

            val hasIconWidth = hasValue(R.styleable.ThingCommonCell_thing_common_cell_icon_width)
            val hasIconHeight = hasValue(R.styleable.ThingCommonCell_thing_common_cell_icon_height)
            val iconWidth = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_icon_width, 0).let {
                if (it != 0) {
                    resources.getDimensionPixelSize(it)
                } else {
                    getDimensionPixelSize(R.styleable.ThingCommonCell_thing_common_cell_icon_width, defaultIconSize)
                }
            }
            val iconHeight = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_icon_height, 0).let {
                if (it != 0) {
                    resources.getDimensionPixelSize(it)
                } else {
                    getDimensionPixelSize(R.styleable.ThingCommonCell_thing_common_cell_icon_height, defaultIconSize)
                }
            }
            // Example: only width 32dp given → just the width setter runs and the height stays as
            // the layout defines it; both given → one setIconSize call; neither → the layout's own
            // size is kept.
            if (hasIconWidth && hasIconHeight) {
                setIconSize(iconWidth, iconHeight)
            } else if (hasIconWidth) {
                this@ThingCommonCell.iconWidth = iconWidth
            } else if (hasIconHeight) {
                this@ThingCommonCell.iconHeight = iconHeight
            }

            title = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_title, 0).let {
                if (it != 0) {
                    resources.getString(it)
                } else {
                    getString(R.styleable.ThingCommonCell_thing_common_cell_title)
                }
            }
            caption = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_caption, 0).let {
                if (it != 0) {
                    resources.getString(it)
                } else {
                    getString(R.styleable.ThingCommonCell_thing_common_cell_caption)
                }
            }
            infoText = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_info_text, 0).let {
                if (it != 0) {
                    resources.getString(it)
                } else {
                    getString(R.styleable.ThingCommonCell_thing_common_cell_info_text)
                }
            }
            if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_info_text_color)) {
                runCatching { setInfoTextColor(getColorStateListOrThrow(R.styleable.ThingCommonCell_thing_common_cell_info_text_color)) }
            }
            if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_info_text_size)) {
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled again.
                runCatching { setInfoTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionOrThrow(R.styleable.ThingCommonCell_thing_common_cell_info_text_size)) }
            }
            infoTextEllipsizeEnd = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_info_text_ellipsize_end, 0).let {
                if (it != 0) {
                    resources.getBoolean(it)
                } else {
                    getBoolean(R.styleable.ThingCommonCell_thing_common_cell_info_text_ellipsize_end, true)
                }
            }
            // No checked-change listener has been forwarded yet during construction, so setting
            // this fires no callback supplied through this class.
            infoSwitchChecked = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_info_switch_checked, 0).let {
                if (it != 0) {
                    resources.getBoolean(it)
                } else {
                    getBoolean(R.styleable.ThingCommonCell_thing_common_cell_info_switch_checked, false)
                }
            }

            infoCommonButtonText = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_info_common_button_text, 0).let {
                if (it != 0) {
                    resources.getString(it)
                } else {
                    getString(R.styleable.ThingCommonCell_thing_common_cell_info_common_button_text)
                }
            }

            if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_info_func_button_src)) {
                runCatching {
                    setInfoFunctionButtonImage(this.getDrawable(R.styleable.ThingCommonCell_thing_common_cell_info_func_button_src))
                }
            } else if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_info_func_button_uri)) {
                setInfoFunctionButtonImage(getString(R.styleable.ThingCommonCell_thing_common_cell_info_func_button_uri))
            }

            showArrow = getResourceId(R.styleable.ThingCommonCell_thing_common_cell_show_arrow, 0).let {
                if (it != 0) {
                    resources.getBoolean(it)
                } else {
                    getBoolean(R.styleable.ThingCommonCell_thing_common_cell_show_arrow, false)
                }
            }
            // A missing or non-color tint attribute becomes null through getOrNull.
            arrowTintColor = runCatching {
                getColorOrThrow(R.styleable.ThingCommonCell_thing_common_cell_arrow_tint_color)
            }.getOrNull()
            // A custom src is drawn without the tint. In the default branch the two-argument call
            // replaces the XML tint with the theme color, so that color also applies to later
            // setArrowImage(resId) calls.
            if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_arrow_src)) {
                runCatching {
                    setArrowImage(getDrawableOrThrow(R.styleable.ThingCommonCell_thing_common_cell_arrow_src))
                }
            } else {
                setArrowImage(
                    R.drawable.thing_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(context, R.color.thing_theme_color_b6_n6)
                )
            }

            // Applied after init's default background, so a value from XML replaces it.
            if (hasValue(R.styleable.ThingCommonCell_thing_common_cell_background_color)) {
                runCatching { setCellBackgroundColor(getColorStateListOrThrow(R.styleable.ThingCommonCell_thing_common_cell_background_color)) }
            }

            // The delegate below receives the raw AttributeSet, not this TypedArray, so recycling
            // first leaves its parsing unaffected.
            recycle()
        }

        roundCornerDelegate.parseAttrs(attrs)
    }

    /**
     * Any id missing from the layout leaves its reference null, and the matching setters then do
     * nothing to the views.
     */
    private fun initChildViews() {
        mainFunctionButton = findViewById(R.id.mainFunctionButton)
        iconView = findViewById(R.id.iconView)
        _titleView = findViewById(R.id.titleView)
        _captionView = findViewById(R.id.captionView)
        _infoTextView = findViewById(R.id.infoTextView)
        infoSwitchButton = findViewById(R.id.infoSwitchButton)
        infoCommonButton = findViewById(R.id.infoCommonButton)
        infoFunctionButton = findViewById(R.id.infoFunctionButton)
        infoCustomViewWrapper = findViewById(R.id.infoCustomViewWrapper)
        arrowView = findViewById(R.id.arrowView)
    }

    init {
        // Set before attributes are parsed so that background_color from XML can override it.
        roundCornerDelegate.backgroundColor =
            ContextCompat.getColor(context, R.color.thing_theme_color_b6)

        // Inflates the layout directly into this cell, so findViewById in initChildViews can find
        // the children.
        View.inflate(context, R.layout.thing_common_cell_layout, this)
        initChildViews()
        // When the cell is built in code, attrs is null: fields keep their initializer values and
        // views keep the state the layout gives them, because initializers do not run the setters.
        attrs?.let { initAttrs(it) }
    }
}
