/*
 * Lays out a card's sub-components from the per-component layout config by turning each content
 * entry's size and edge bindings into ConstraintLayout parameters. Construction runs init(), which
 * adds an inner ConstraintLayout, creates one view per @SubComponent field, adds those views in
 * ascending level order and then runs resolveConstraints(). resolveConstraints() sets sizes and
 * constraints entry by entry, records chains as it goes, links those chains with 1x1 helper views
 * and finally converts unset sizes to match-constraint where both opposite edges are bound. The
 * chain lists, bias sets and centre sets are shared by these steps and cleared at the start of
 * each pass. Background colour, corner radii and border come from the container config and the
 * public setters, and every change rebuilds one GradientDrawable.
 */
package com.calverex.smart.uibizcomponents.basecontainer

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.alibaba.fastjson.JSON
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.basecontainer.bean.ContainerConfigBean
import com.calverex.smart.uibizcomponents.basecontainer.bean.LayoutBean
import com.calverex.smart.uibizcomponents.bean.AttributesBean
import com.calverex.smart.uibizcomponents.external.ViewBaseApi
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.utils.ThingDimenUtils
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

abstract class UIBizCmpBaseContainer : CardView, IUiBizBase, ViewBaseApi,
    ViewTreeObserver.OnPreDrawListener {

    /**
     * Every sub-component view created by bindSubComponents(), keyed by its annotation key, plus
     * an unattached "super" placeholder with id 0. Binding keys in the layout config (attrs.to)
     * are resolved against this map, including keys of views that were never added to the layout.
     */
    private val viewMap: MutableMap<String, View> = mutableMapOf()

    /**
     * Height applied in onAttachedToWindow(). It stays WRAP_CONTENT unless resolveConstraints()
     * finds a height string in the layout config.
     */
    private var componentHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Parsed once on first use, which happens during construction. It is null when no config
     * exists for the component name, and then addSubComponents() adds no views and
     * resolveConstraints() does nothing.
     */
    private val layoutBean by lazy {
        UIConfigUtil.getComponentConfigBean(getComponentName())?.let {
            JSON.toJavaObject(it.layout, LayoutBean::class.java)
        }
    }

    /**
     * Inner layout that holds all sub-components and helper views. The addView overrides pass
     * every other child into it, so it is the card's only child added through those overloads.
     */
    private val constraintLayout by lazy {
        ConstraintLayout(
            this.context
        )
    }

    /**
     * Each overload compares against the inner layout so that init() can attach it to the card
     * itself. Any other view, whether a sub-component, a helper or a child added by a caller, goes
     * into the inner layout with the same arguments.
     */
    override fun addView(child: View?) {
        if (child == this.constraintLayout) {
            super.addView(child)
        } else {
            this.constraintLayout.addView(child)
        }
    }

    override fun addView(child: View?, index: Int) {
        if (child == this.constraintLayout) {
            super.addView(child, index)
        } else {
            this.constraintLayout.addView(child, index)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (child == this.constraintLayout) {
            super.addView(child, params)
        } else {
            this.constraintLayout.addView(child, params)
        }
    }

    /**
     * init() uses this overload with -1 and -1, which are MATCH_PARENT for both width and height.
     */
    override fun addView(child: View?, width: Int, height: Int) {
        if (child == this.constraintLayout) {
            super.addView(child, width, height)
        } else {
            this.constraintLayout.addView(child, width, height)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child == this.constraintLayout) {
            super.addView(child, index, params)
        } else {
            this.constraintLayout.addView(child, index, params)
        }
    }

    /**
     * Override this method to notify that the sub-component is about to be added.
     *
     * @param name The key value of the subcomponent corresponding to the natively inserted view
     * @param view component view
     */
    open fun beforeSubcomponentAdd(name: String, view: View) {
    }

    /**
     * Covering this method can notify that the sub-components have been added and inserted into the card
     *
     * @param name The key value of the subcomponent corresponding to the natively inserted view
     * @param view component view
     */
    open fun afterSubcomponentAdd(name: String, view: View) {
    }

    /**
     * Runs on every attach and overwrites whatever height the parent assigned. The explicit
     * non-null type means a view attached without layoutParams fails at this assignment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layoutParams: ViewGroup.LayoutParams = this.layoutParams
        // Components flagged as having no specified style collapse: GONE, zero margins and zero
        // height, so they take no space even in parents that measure GONE children.
        if (UIConfigUtil.isUnSpecifiedStyleComp(getComponentName())) {
            this.visibility = View.GONE
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(0, 0, 0, 0)
            }
            layoutParams.height = 0
        } else {
            // For a config height such as "@Max(X)" this is the bound's value, because getSize()
            // puts the bound into value.
            layoutParams.height = this.componentHeight
        }
        // Reassigning the params is what makes the changed height take effect, since
        // setLayoutParams requests a new layout.
        this.layoutParams = layoutParams
    }

    /**
     * Unregisters itself on its first call and returns true so the pending frame is drawn.
     */
    override fun onPreDraw(): Boolean {
        this.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Reports that this component is built from config rather than as a native implementation.
     */
    override fun isNativeImpl(): Boolean {
        return false
    }

    companion object {
        private const val SIZE_MIN_REGEX = "^@Min\\((.+)\\)$"
        private const val SIZE_MAX_REGEX = "^@Max\\((.+)\\)$"
        private const val SIZE_RANGE_REGEX = "^@Range\\((.*),(.*)\\)$"
    }

    /**
     * Defaults of 0 mean a transparent fill and a zero-width stroke until the container config or
     * a setter changes them.
     */
    private var backgroundColor: Int = 0
    private var cornerRadius: Float = 0f
    private var borderWidth: Int = 0
    private var borderColor: Int = 0

    /**
     * Per-corner radii in pixels. When non-null they take priority over cornerRadius in
     * updateBackground().
     */
    private var cornerRadii: FloatArray? = null

    /**
     * Ordered start-to-end (or top-to-bottom) view lists. addConstraint() and
     * makeChainsFromCenterXBindList() fill them, and resolveChains() and the final size pass read
     * them.
     */
    private val horizontalChains = mutableListOf<ArrayList<View>>()
    private val verticalChains = mutableListOf<ArrayList<View>>()
    /**
     * Views whose centerX or centerY constraint was applied. The final size pass leaves their
     * WRAP_CONTENT or MATCH_PARENT size alone.
     */
    private val hasCenterXViews = mutableSetOf<View>()
    private val hasCenterYViews = mutableSetOf<View>()

    /**
     * Views whose bias resolveConstraints() chose from offset modes, so the final size pass does
     * not reset it to 0.
     */
    private val hBiasSetViews = mutableSetOf<View>()
    private val vBiasSetViews = mutableSetOf<View>()

    /**
     * Per-view weights copied from each content entry during resolveConstraints().
     */
    private val weightHMap = mutableMapOf<View, Int>()
    private val weightVMap = mutableMapOf<View, Int>()

    /**
     * Both getters read the limits of the inner ConstraintLayout, not of the card.
     */
    fun getMaxHeight(): Int {
        return this.constraintLayout.maxHeight
    }

    fun getMaxWidth(): Int {
        return this.constraintLayout.maxWidth
    }

    /**
     * Returns a detached view with a fresh id. The caller decides whether to add it.
     */
    private fun createHelperView(): View {
        val view = View(this.context)
        view.id = View.generateViewId()
        return view
    }

    /**
     * Adds a 1x1 px helper whose startToStart, endToEnd, topToTop and bottomToBottom all hold the target id, and returns its id so one
     * side can bind to the helper instead. A size of 0 would mean MATCH_CONSTRAINT in
     * ConstraintLayout, hence 1.
     */
    private fun createCenterHelperView(targetViewId: Int): Int {
        val helperView = View(this.context)
        helperView.id = View.generateViewId()
        val helperViewLayoutParams = ConstraintLayout.LayoutParams(
            1,
            1
        )
        helperViewLayoutParams.startToStart = targetViewId
        helperViewLayoutParams.endToEnd = targetViewId
        helperViewLayoutParams.topToTop = targetViewId
        helperViewLayoutParams.bottomToBottom = targetViewId
        // Goes through the addView overrides into the inner layout. Each call adds another helper,
        // including on repeated resolveConstraints() runs.
        this.addView(helperView, helperViewLayoutParams)
        return helperView.id
    }

    /**
     * Moves a chain head's outer link onto a 1x1 helper. The helper takes the head's lp.startToStart (or,
     * failing that, lp.startToEnd) and its marginStart. The head is then tied to the helper through lp.startToEnd
     * with zero margin. A head with neither set is left as is, and the helper is never added.
     */
    private fun addHelperViewForHChainHead(lp: ConstraintLayout.LayoutParams) {
        // The helper is created before it is known to be needed and is simply dropped when the
        // head has no outer start link.
        val helperView = createHelperView()
        val helperViewLayoutParams = ConstraintLayout.LayoutParams(1, 1)

        val left = when {
            lp.startToStart != View.NO_ID -> {
                helperViewLayoutParams.startToStart = lp.startToStart
                lp.startToStart
            }

            lp.startToEnd != View.NO_ID -> {
                helperViewLayoutParams.startToEnd = lp.startToEnd
                lp.startToEnd
            }

            else -> {
                View.NO_ID
            }
        }
        if (left != View.NO_ID) {
            // Id 0 is the parent, which is not looked up. Generated helper ids are not in viewMap
            // either, so a head bound to a centre helper also gets no gone margin.
            if (left > 0) {
                val leftView = this.viewMap.values.firstOrNull { it.id == left }
                leftView?.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams?
                    helperViewLayoutParams.goneStartMargin =
                        lp?.marginStart ?: 0
                }
            }
            // Example: a head with startToStart = 0 and marginStart = 16 ends with a helper at
            // startToStart 0 with marginStart 16, while the head has startToEnd = helper id and
            // marginStart 0.
            helperViewLayoutParams.marginStart = lp.marginStart
            this.addView(helperView, helperViewLayoutParams)
            lp.startToEnd = helperView.id
            lp.startToStart = View.NO_ID
            lp.marginStart = 0
        }
    }

    /**
     * Tail counterpart of addHelperViewForHChainHead, using lp.endToStart or lp.endToEnd and marginEnd; the tail
     * ends tied through lp.endToStart.
     */
    private fun addHelperViewForHChainTail(lp: ConstraintLayout.LayoutParams) {
        val helperView = createHelperView()
        val helperViewLayoutParams = ConstraintLayout.LayoutParams(1, 1)

        val right = when {
            lp.endToStart != View.NO_ID -> {
                helperViewLayoutParams.endToStart = lp.endToStart
                lp.endToStart
            }

            lp.endToEnd != View.NO_ID -> {
                helperViewLayoutParams.endToEnd = lp.endToEnd
                lp.endToEnd
            }

            else -> {
                View.NO_ID
            }
        }
        if (right != View.NO_ID) {
            // Same rules as the head: parent id 0 and helper ids skip the gone-margin lookup, and
            // the tail's own marginEnd moves onto the helper.
            if (right > 0) {
                val rightView = this.viewMap.values.firstOrNull { it.id == right }
                rightView?.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams?
                    helperViewLayoutParams.goneEndMargin =
                        lp?.marginEnd ?: 0
                }
            }
            helperViewLayoutParams.marginEnd = lp.marginEnd
            this.addView(helperView, helperViewLayoutParams)
            lp.endToStart = helperView.id
            lp.endToEnd = View.NO_ID
            lp.marginEnd = 0
        }
    }

    /**
     * Vertical head counterpart, using lp.topToTop or lp.topToBottom and topMargin; the head ends tied through
     * lp.topToBottom.
     */
    private fun addHelperViewForVChainHead(lp: ConstraintLayout.LayoutParams) {
        val helperView = createHelperView()
        val helperViewLayoutParams = ConstraintLayout.LayoutParams(1, 1)

        val top = when {
            lp.topToTop != View.NO_ID -> {
                helperViewLayoutParams.topToTop = lp.topToTop
                lp.topToTop
            }

            lp.topToBottom != View.NO_ID -> {
                helperViewLayoutParams.topToBottom = lp.topToBottom
                lp.topToBottom
            }

            else -> {
                View.NO_ID
            }
        }
        if (top != View.NO_ID) {
            // Vertical head lookup: only a view in viewMap with this positive id supplies
            // goneTopMargin.
            if (top > 0) {
                val topView = this.viewMap.values.firstOrNull { it.id == top }
                topView?.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams?
                    helperViewLayoutParams.goneTopMargin = lp?.topMargin ?: 0
                }
            }
            helperViewLayoutParams.topMargin = lp.topMargin
            this.addView(helperView, helperViewLayoutParams)
            lp.topToBottom = helperView.id
            lp.topToTop = View.NO_ID
            lp.topMargin = 0
        }
    }

    /**
     * Vertical tail counterpart, using lp.bottomToTop or lp.bottomToBottom and bottomMargin; the tail ends tied through
     * lp.bottomToTop.
     */
    private fun addHelperViewForVChainTail(lp: ConstraintLayout.LayoutParams) {
        val helperView = createHelperView()
        val helperViewLayoutParams = ConstraintLayout.LayoutParams(1, 1)
        val bottom = when {
            lp.bottomToTop != View.NO_ID -> {
                helperViewLayoutParams.bottomToTop = lp.bottomToTop
                lp.bottomToTop
            }

            lp.bottomToBottom != View.NO_ID -> {
                helperViewLayoutParams.bottomToBottom = lp.bottomToBottom
                lp.bottomToBottom
            }

            else -> {
                View.NO_ID
            }
        }
        if (bottom != View.NO_ID) {
            // Vertical tail lookup: only a view in viewMap with this positive id supplies
            // goneBottomMargin.
            if (bottom > 0) {
                val bottomView = this.viewMap.values.firstOrNull { it.id == bottom }
                bottomView?.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams?
                    helperViewLayoutParams.goneBottomMargin = lp?.bottomMargin ?: 0
                }
            }
            helperViewLayoutParams.bottomMargin = lp.bottomMargin
            this.addView(helperView, helperViewLayoutParams)
            lp.bottomToTop = helperView.id
            lp.bottomToBottom = View.NO_ID
            lp.bottomMargin = 0
        }
    }

    /**
     * Creates and injects the sub-component views by reflection, then inserts and constrains them.
     * It runs from init(), so during base-class construction. Property initializers of a subclass
     * run only after this, so any that assign an annotated field replace the view injected here.
     */
    private fun bindSubComponents() {
        val tempSubViewMap = mutableMapOf<String, View>()
        // declaredFields covers only the runtime class itself, so annotated fields declared in an
        // intermediate superclass are not picked up.
        this.javaClass.declaredFields.filter {
            View::class.java.isAssignableFrom(it.type) && it.isAnnotationPresent(
                SubComponent::class.java
            )
        }.forEach {
            it.getAnnotation(SubComponent::class.java)?.run {
                val key = this.key
                val clz = it.type
                try {
                    // Needs a public constructor taking only a Context. On any failure the stack
                    // trace is printed, the field keeps its value and the key is left out.
                    val instance = clz.getConstructor(Context::class.java).newInstance(this@UIBizCmpBaseContainer.context)
                    if (!it.isAccessible) it.isAccessible = true
                    it.set(this@UIBizCmpBaseContainer, instance)
                    // If two fields share a key, the later one wins here, though the earlier
                    // instance stays assigned to its own field.
                    tempSubViewMap[key] = instance as View
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // With no views created, nothing is added, viewMap stays empty and resolveConstraints()
        // never runs, so componentHeight stays WRAP_CONTENT.
        if (tempSubViewMap.isEmpty()) return
        this.addSubComponents(tempSubViewMap)
    }

    /**
     * 解析插入所包含的子组件
     *
     * @param tempViewMap 插入的子组件集合
     */
    private fun addSubComponents(tempViewMap: Map<String, View>) {
        // Only keys present in the layout content are inserted, in ascending level order. Later
        // children draw over earlier ones in the inner layout, so a higher level ends up on top.
        layoutBean?.run {
            // 将原生的视图插入到卡片中
            this.content?.entries?.map { entry -> entry.key to entry.value.level }?.sortedBy { it.second }
                ?.forEach { p ->
                    val key = p.first
                    if (tempViewMap[key] != null) {
                        val view = tempViewMap[key] as View
                        // Views without an id (NO_ID is -1) get one, because every constraint
                        // refers to views by id.
                        if (view.id < 0) view.id = View.generateViewId()
                        // Hooks run in this order around each insertion. In beforeSubcomponentAdd
                        // the view is not yet attached.
                        this@UIBizCmpBaseContainer.beforeSubcomponentAdd(key, view)
                        this@UIBizCmpBaseContainer.addView(view)
                        this@UIBizCmpBaseContainer.afterSubcomponentAdd(key, view)
                    }
                }
        }
        // All created views enter viewMap, including ones whose keys the layout omits, so other
        // entries can still reference them.
        this.viewMap.putAll(tempViewMap)
        val superKey = "super"
        val superLayout = View(this.context)
        // Id 0 is ConstraintLayout's parent id, so binding to "super" binds to the inner layout.
        // The placeholder is never added, and it replaces any sub-component keyed "super".
        superLayout.id = 0
        this.viewMap[superKey] = superLayout
        this.resolveConstraints()
    }

    /**
     * 按尺寸模式设置子组件的宽或高
     *
     * @param size 尺寸
     * @param lp 布局参数
     * @param isWidth 是否按宽度计算
     */
    private fun applySubcomponentSize(
        size: Size,
        lp: ConstraintLayout.LayoutParams,
        isWidth: Boolean
    ) {
        // Writes one dimension of lp from a parsed size. EXACTLY stores the rounded value
        // directly, so an exact 0 means MATCH_CONSTRAINT to ConstraintLayout.
        val mode = size.mode
        val value = size.value.roundToInt()

        if (mode == SizeMode.EXACTLY) {  // 固定值
            if (isWidth) {
                lp.width = value
            } else {
                lp.height = value
            }
            return
        }

        // MIN, MAX and RANGE all become match-constraint with wrap default: the view wraps its
        // content, clamped by the bound. For example, "@Max(X)" on a width gives width 0, wrap
        // default and matchConstraintMaxWidth equal to the rounded value of X.
        if (isWidth) {
            lp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            lp.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
        } else {
            lp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
        }

        when (mode) {
            SizeMode.MIN -> {
                if (isWidth) {
                    lp.matchConstraintMinWidth = value
                } else {
                    lp.matchConstraintMinHeight = value
                }
            }

            SizeMode.MAX -> {
                if (isWidth) {
                    lp.matchConstraintMaxWidth = value
                } else {
                    lp.matchConstraintMaxHeight = value
                }
            }

            else -> {
                // RANGE takes both bounds from size.range. For RANGE, size.value is left at 0.
                val (minValue, maxValue) = size.range
                if (isWidth) {
                    lp.matchConstraintMinWidth = minValue.roundToInt()
                    lp.matchConstraintMaxWidth = maxValue.roundToInt()
                } else {
                    lp.matchConstraintMinHeight = minValue.roundToInt()
                    lp.matchConstraintMaxHeight = maxValue.roundToInt()
                }
            }
        }
    }

    /**
     * 根据属性为当前子组件添加约束
     *
     * @param attrs 约束属性
     * @param map 子组件集合
     * @param currentViewKey 当前子组件key
     * @param layoutParams 当前子组件的布局参数
     * @param gravity 当前子组件的约束边
     * @param margin 目标距离
     * @return 是否添加了约束
     */
    private fun addConstraint(
        attrs: AttributesBean,
        map: Map<String, View>,
        currentViewKey: String,
        layoutParams: ConstraintLayout.LayoutParams,
        gravity: ConstraintSide,
        margin: Int
    ): Boolean {
        // Sets one edge of layoutParams from attrs. It returns false when attrs.to is empty or
        // unknown, when side is missing or not a ConstraintSide name, or when the bind is
        // deferred. It also returns false when the view's own key is missing from map.
        val bindSideKey = attrs.to
        if (bindSideKey.isNullOrEmpty() || map[bindSideKey] == null) return false

        val bindSideViewId = map[bindSideKey]!!.id
        val bindLayoutParams =
            map[bindSideKey]!!.layoutParams as ConstraintLayout.LayoutParams?
        val bindSideKeyStr = attrs.side
        if (bindSideKeyStr.isNullOrEmpty()) return false
        // The side is matched case-insensitively with Locale.US, so "centerX" and "CENTERX" both
        // give CENTERX. Unknown names return false.
        val bindSide = runCatching {
            ConstraintSide.valueOf(attrs.side.uppercase(Locale.US))
        }.getOrNull() ?: return false

        val bindList = attrs.bind ?: emptyList()
        // A centreX-to-centreX binding with a bind list sets no constraint here. It stores
        // [currentViewKey, ...bind] for makeChainsFromCenterXBindList() and returns false, so the
        // view is not marked as centred.
        if (gravity == ConstraintSide.CENTERX && bindSide === ConstraintSide.CENTERX && bindList.isNotEmpty()) {
            centerXBindList.add(bindList.toMutableList().apply {
                add(0, currentViewKey)
            })
            return false
        }

        val targetView = map[currentViewKey] ?: return false
        val viewId = targetView.id

        when (gravity) {
            ConstraintSide.LEFT -> {
                when (bindSide) {
                    ConstraintSide.LEFT -> {
                        layoutParams.startToStart = bindSideViewId
                    }

                    ConstraintSide.RIGHT -> {
                        layoutParams.startToEnd = bindSideViewId
                        bindLayoutParams?.let {
                            // Example: entries A then B, where A's right binds to B's left and B's
                            // left binds to A's right. A is handled first and B's params do not
                            // yet link to A. When B is handled, A's lp.endToStart already equals
                            // B's id, so the chain [A, B] is recorded.
                            if (it.endToStart == viewId) {
                                // A chain is recorded only when the bound view's lp.endToStart already
                                // holds this view's id. That happens only if the bound view's
                                // entry came earlier in content order, so both views must declare
                                // the link to each other. The pair joins an existing chain holding
                                // either view, with the bound view placed before this one.
                                val existingChain =
                                    horizontalChains.firstOrNull { chain -> chain.contains(targetView) || chain.contains(
                                        map[bindSideKey]
                                    ) }
                                if (existingChain == null) {
                                    val chain = arrayListOf(
                                        map[bindSideKey]!!,
                                        targetView
                                    )
                                    horizontalChains.add(chain)
                                } else {
                                    if (existingChain.contains(map[bindSideKey])) {
                                        val index = existingChain.indexOf(map[bindSideKey])
                                        existingChain.add(index + 1, targetView)
                                    } else if (existingChain.contains(targetView)) {
                                        val index = existingChain.indexOf(targetView)
                                        existingChain.add(index, map[bindSideKey]!!)
                                    }
                                }
                            }
                        }
                    }

                    ConstraintSide.CENTERX -> {
                        // The start edge goes after a 1x1 helper centred on the target, so the
                        // view begins at the target's horizontal centre.
                        layoutParams.startToEnd = this.createCenterHelperView(bindSideViewId)
                    }

                    else -> {}
                }
                // The margin is written even when bindSide matched no branch above.
                layoutParams.marginStart = margin
            }

            ConstraintSide.RIGHT -> {
                when (bindSide) {
                    ConstraintSide.LEFT -> {
                        layoutParams.endToStart = bindSideViewId
                        bindLayoutParams?.let {
                            if (it.startToEnd == viewId) {
                                // Mirror of the left case: the chain is recorded only when the
                                // bound view's lp.startToEnd already holds this view's id, and this view is
                                // placed before the bound one.
                                val existingChain =
                                    horizontalChains.firstOrNull { chain -> chain.contains(targetView) || chain.contains(
                                        map[bindSideKey]
                                    ) }
                                if (existingChain == null) {
                                    val chain = arrayListOf(
                                        targetView,
                                        map[bindSideKey]!!
                                    )
                                    horizontalChains.add(chain)
                                } else {
                                    if (existingChain.contains(map[bindSideKey])) {
                                        val index = existingChain.indexOf(map[bindSideKey])
                                        existingChain.add(index, targetView)
                                    } else if (existingChain.contains(targetView)) {
                                        val index = existingChain.indexOf(targetView)
                                        existingChain.add(index + 1, map[bindSideKey]!!)
                                    }
                                }
                            }
                        }
                    }

                    ConstraintSide.RIGHT -> {
                        layoutParams.endToEnd = bindSideViewId
                    }

                    ConstraintSide.CENTERX -> {
                        layoutParams.endToStart = this.createCenterHelperView(bindSideViewId)
                    }

                    else -> {}
                }
                // Offsets are signed in one direction for both edges, so the right offset is
                // negated: an offset of -8 gives marginEnd 8.
                layoutParams.marginEnd = -margin
            }

            ConstraintSide.TOP -> {
                when (bindSide) {
                    ConstraintSide.TOP -> {
                        layoutParams.topToTop = bindSideViewId
                    }

                    ConstraintSide.BOTTOM -> {
                        layoutParams.topToBottom = bindSideViewId
                        bindLayoutParams?.let {
                            if (it.bottomToTop == viewId) {
                                // Vertical counterpart of the left/right case: the bound view's
                                // lp.bottomToTop must already hold this view's id, and the bound view is
                                // placed first.
                                val existingChain =
                                    verticalChains.firstOrNull { chain -> chain.contains(targetView) || chain.contains(
                                        map[bindSideKey]
                                    ) }
                                if (existingChain == null) {
                                    val chain = arrayListOf(
                                        map[bindSideKey]!!,
                                        targetView
                                    )
                                    verticalChains.add(chain)
                                } else {
                                    if (existingChain.contains(map[bindSideKey])) {
                                        val index = existingChain.indexOf(map[bindSideKey])
                                        existingChain.add(index + 1, targetView)
                                    } else if (existingChain.contains(targetView)) {
                                        val index = existingChain.indexOf(targetView)
                                        existingChain.add(index, map[bindSideKey]!!)
                                    }
                                }
                            }
                        }
                    }

                    ConstraintSide.CENTERY -> {
                        layoutParams.topToBottom = this.createCenterHelperView(bindSideViewId)
                    }

                    else -> {}
                }
                // Top offsets are used as written: an offset of 8 gives topMargin 8.
                layoutParams.topMargin = margin
            }

            ConstraintSide.BOTTOM -> {
                when (bindSide) {
                    ConstraintSide.TOP -> {
                        layoutParams.bottomToTop = bindSideViewId
                        bindLayoutParams?.let {
                            if (it.topToBottom == viewId) {
                                // The bound view's lp.topToBottom must already hold this view's id; this
                                // view is placed before the bound one.
                                val existingChain =
                                    verticalChains.firstOrNull { chain -> chain.contains(targetView) || chain.contains(
                                        map[bindSideKey]
                                    ) }
                                if (existingChain == null) {
                                    val chain = arrayListOf(
                                        targetView,
                                        map[bindSideKey]!!
                                    )
                                    verticalChains.add(chain)
                                } else {
                                    if (existingChain.contains(map[bindSideKey])) {
                                        val index = existingChain.indexOf(map[bindSideKey])
                                        existingChain.add(index, targetView)
                                    } else if (existingChain.contains(targetView)) {
                                        val index = existingChain.indexOf(targetView)
                                        existingChain.add(index + 1, map[bindSideKey]!!)
                                    }
                                }
                            }
                        }
                    }

                    ConstraintSide.BOTTOM -> {
                        layoutParams.bottomToBottom = bindSideViewId
                    }

                    ConstraintSide.CENTERY -> {
                        layoutParams.bottomToTop = this.createCenterHelperView(bindSideViewId)
                    }

                    else -> {}
                }
                // Negated like the right edge: an offset of -8 gives bottomMargin 8.
                layoutParams.bottomMargin = -margin
            }

            ConstraintSide.CENTERX -> {
                when (bindSide) {
                    ConstraintSide.LEFT -> {
                        // Both edges on the bound view's start edge centre this view on that edge.
                        // The RIGHT case centres it on the end edge.
                        layoutParams.startToStart = bindSideViewId
                        layoutParams.endToStart = bindSideViewId
                    }

                    ConstraintSide.RIGHT -> {
                        layoutParams.startToEnd = bindSideViewId
                        layoutParams.endToEnd = bindSideViewId
                    }

                    ConstraintSide.CENTERX -> {
                        layoutParams.startToStart = bindSideViewId
                        layoutParams.endToEnd = bindSideViewId
                    }

                    else -> {}
                }
                // Centred between two anchors, a margin shifts the centre by half its size, so the
                // offset is doubled. An offset of 6 gives marginStart 12 and moves the view 6
                // toward the end. An offset of -6 gives marginEnd 12 and moves it 6 toward the
                // start.
                if (margin > 0) {
                    layoutParams.marginStart = margin * 2
                    layoutParams.marginEnd = 0
                } else {
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = -margin * 2
                }
            }

            ConstraintSide.CENTERY -> {
                when (bindSide) {
                    ConstraintSide.TOP -> {
                        layoutParams.topToTop = bindSideViewId
                        layoutParams.bottomToTop = bindSideViewId
                    }

                    ConstraintSide.BOTTOM -> {
                        layoutParams.topToBottom = bindSideViewId
                        layoutParams.bottomToBottom = bindSideViewId
                    }

                    ConstraintSide.CENTERY -> {
                        layoutParams.topToTop = bindSideViewId
                        layoutParams.bottomToBottom = bindSideViewId
                    }

                    else -> {}
                }
                // Same doubling vertically: positive offsets move the view down and negative ones
                // move it up.
                if (margin > 0) {
                    layoutParams.topMargin = margin * 2
                    layoutParams.bottomMargin = 0
                } else {
                    layoutParams.topMargin = 0
                    layoutParams.bottomMargin = -margin * 2
                }
            }

            else -> {}
        }
        // True once the bound view and side resolved, even if the gravity/side pair matched no
        // branch and only a margin was set.
        return true
    }

    /**
     * 获取布局大小
     *
     * @param expression 尺寸表达式
     */
    private fun getSize(expression: String?): Size {
        // Tries @Min, then @Max, then @Range. Only if none matched is the whole string evaluated
        // as a dimension expression. A null expression yields EXACTLY 0. Exceptions in the pattern
        // steps are swallowed and the next step is tried. An exception from the final evaluation
        // reaches the caller.
        var mode = SizeMode.EXACTLY
        var value = 0f
        var minValue = 0f
        var maxValue = 0f

        if (expression != null) {
            try {
                val minPattern = Pattern.compile(SIZE_MIN_REGEX)
                val minMatcher = minPattern.matcher(expression)
                if (minMatcher.find()) {
                    val minValueStr = minMatcher.group(1)
                    if (!minValueStr.isNullOrEmpty()) {
                        mode = SizeMode.MIN
                        value = UIBizComponentUtils.calculateDimenExpressionPixel(
                            minValueStr
                        )
                    }
                }
            } catch (ignored: Exception) {
            }

            if (mode == SizeMode.EXACTLY) {
                try {
                    val maxPattern = Pattern.compile(SIZE_MAX_REGEX)
                    val maxMatcher = maxPattern.matcher(expression)
                    if (maxMatcher.find()) {
                        val maxValueStr = maxMatcher.group(1)
                        if (!maxValueStr.isNullOrEmpty()) {
                            mode = SizeMode.MAX
                            value = UIBizComponentUtils.calculateDimenExpressionPixel(
                                maxValueStr
                            )
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            if (mode == SizeMode.EXACTLY) {
                try {
                    val rangePattern = Pattern.compile(SIZE_RANGE_REGEX)
                    val rangeMatcher = rangePattern.matcher(expression)
                    // With one half empty, a range degrades to that bound: "@Range(4,)" gives MIN
                    // with value 4, and "@Range(,9)" gives MAX with value 9. With both halves
                    // empty the mode stays EXACTLY, and the whole string is then evaluated.
                    if (rangeMatcher.find()) {
                        var hasMinValue = false
                        var hasMaxValue = false

                        val minValueStr = rangeMatcher.group(1)
                        if (!minValueStr.isNullOrEmpty()) {
                            minValue =
                                UIBizComponentUtils.calculateDimenExpressionPixel(
                                    minValueStr
                                )
                            hasMinValue = true
                        }

                        val maxValueStr = rangeMatcher.group(2)
                        if (!maxValueStr.isNullOrEmpty()) {
                            maxValue =
                                UIBizComponentUtils.calculateDimenExpressionPixel(
                                    maxValueStr
                                )
                            hasMaxValue = true
                        }

                        if (hasMinValue && hasMaxValue) {
                            mode = SizeMode.RANGE
                        } else if (hasMinValue) {
                            mode = SizeMode.MIN
                            value = minValue
                        } else if (hasMaxValue) {
                            mode = SizeMode.MAX
                            value = maxValue
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            if (mode == SizeMode.EXACTLY) {
                value = UIBizComponentUtils.calculateDimenExpressionPixel(expression)
            }
        }

        // The range pair is returned in every mode but is read only for RANGE.
        return Size(mode, value, minValue to maxValue)
    }

    private fun init() {
        // Elevation is cleared through both the view and the CardView property so the card casts
        // no shadow.
        ViewCompat.setElevation(this, 0.toFloat())
        this.cardElevation = 0.toFloat()
        // The inner layout must be attached first. Every view inserted after this is routed into
        // it.
        this.addView(this.constraintLayout, -1, -1)
        // Sub-components and constraints come before container properties. updateBackground() runs
        // after resolveContainerProperties() so the config's colours, radius and border reach the
        // drawable.
        this.bindSubComponents()
        this.resolveContainerProperties()
        this.updateBackground()
        ThingUiBizThemeConfig.themeBind(this)
    }

    // 水平居中的子视图之间作为链条的关联
    private fun makeChainsFromCenterXBindList() {
        // Turns each deferred centreX bind list into a horizontal chain whose links run in list
        // order, starting from the view whose entry declared the binding.
        if (centerXBindList.isNotEmpty()) {
            for (chains in centerXBindList) {
                val aChain = ArrayList<View>()
                for (key in chains) {
                    val view = viewMap[key]
                    if (view != null) {
                        aChain.add(view)
                    }
                }
                // A list is used only if every key resolved to a view. Otherwise it is skipped,
                // and none of its views get links from here.
                if (aChain.size == chains.size) {
                    for (position in aChain.indices) {
                        val view = aChain[position]
                        val lp =
                            view.layoutParams as ConstraintLayout.LayoutParams?
                                ?: ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                )
                        if (position + 1 < aChain.size) {
                            val nextView = aChain[position + 1]
                            if (lp.endToStart != nextView.id) {
                                lp.endToStart = nextView.id
                            }
                        }
                        if (position - 1 >= 0) {
                            val prevView = aChain[position - 1]
                            if (lp.startToEnd != prevView.id) {
                                lp.startToEnd = prevView.id
                            }
                        }
                        // A head bias of 0.5 keeps the packed chain centred between its outer
                        // anchors.
                        if (position == 0) {
                            lp.horizontalBias = 0.5f
                        }
                        view.layoutParams = lp
                    }
                    // Added without merging with chains already recorded by addConstraint(), and
                    // resolveChains() then treats it like any other chain.
                    horizontalChains.add(aChain)
                }
            }
        }
    }

    /**
     * Chain heads get packed style and, together with tails, have their outer links moved onto
     * helpers. Views inside a chain need params already assigned, which resolveConstraints() and
     * makeChainsFromCenterXBindList() ensure.
     */
    private fun resolveChains() {
        for (chain in horizontalChains) {
            // Single-view lists are not chains and keep their params untouched.
            if (chain.size < 2) continue
            for (position in chain.indices) {
                val view = chain[position]
                val lp =
                    view.layoutParams as ConstraintLayout.LayoutParams
                val first = position == 0
                val last = position == chain.size - 1
                if (first) {
                    lp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                    this.addHelperViewForHChainHead(lp)
                }
                if (last) {
                    this.addHelperViewForHChainTail(lp)
                }
                // WRAP_CONTENT (-2) and MATCH_PARENT (-1) become match-constraint with wrap
                // default, so chained views wrap their content but stay within the chain's bounds.
                if (lp.width < 0) {
                    lp.width = 0
                    lp.matchConstraintDefaultWidth =
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                }
                view.layoutParams = lp
            }
        }

        for (chain in verticalChains) {
            if (chain.size < 2) continue
            for (position in chain.indices) {
                val view = chain[position]
                val lp =
                    view.layoutParams as ConstraintLayout.LayoutParams
                val first = position == 0
                val last = position == chain.size - 1
                if (first) {
                    lp.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                    this.addHelperViewForVChainHead(lp)
                }
                if (last) {
                    this.addHelperViewForVChainTail(lp)
                }
                if (lp.height < 0) {
                    lp.height = 0
                    lp.matchConstraintDefaultHeight =
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                }
                view.layoutParams = lp
            }
        }
    }

    // 保存水平居中绑定的子视图key列表
    private val centerXBindList = mutableListOf<List<String>>()

    /**
     * 解析插入内部的子组件约束关系
     */
    private fun resolveConstraints() {
        // Applies the whole layout config. The card height comes first, then each content entry's
        // size, edges, bias and centring, then chains, then a final pass that turns unset sizes
        // into match-constraint where possible.
        this.layoutBean?.run {
            val pad = AppUtil.isPad()
            // On tablets, a non-empty padHeight replaces height. The same fallback is used below
            // for each entry's width and height.
            var heightStr = if (pad) {
                padHeight.takeIf { !it.isNullOrEmpty() } ?: height
            } else {
                height
            }

            // Truncated with toInt(), unlike the rounded sizes used for sub-components.
            if (heightStr != null) this@UIBizCmpBaseContainer.componentHeight =
                this@UIBizCmpBaseContainer.getSize(heightStr).value.toInt()

            this.content?.run {
                // Every derived collection is reset so a repeated pass starts clean. Helper views
                // added by earlier passes stay in the layout.
                this@UIBizCmpBaseContainer.horizontalChains.clear()
                this@UIBizCmpBaseContainer.verticalChains.clear()
                this@UIBizCmpBaseContainer.hasCenterXViews.clear()
                this@UIBizCmpBaseContainer.hasCenterYViews.clear()
                this@UIBizCmpBaseContainer.hBiasSetViews.clear()
                this@UIBizCmpBaseContainer.vBiasSetViews.clear()
                this@UIBizCmpBaseContainer.weightHMap.clear()
                this@UIBizCmpBaseContainer.weightVMap.clear()
                this@UIBizCmpBaseContainer.centerXBindList.clear()

                // Entries run in the content map's iteration order, not by level. An entry can
                // detect a chain only with views whose params were assigned earlier in this loop.
                this.entries.forEach {
                    val viewKey = it.key
                    // Entries whose key has no created view, or whose value is null, are skipped.
                    val view = this@UIBizCmpBaseContainer.viewMap[viewKey] ?: return@forEach
                    val value = it.value ?: return@forEach
                    this@UIBizCmpBaseContainer.weightHMap[view] = value.weightH
                    this@UIBizCmpBaseContainer.weightVMap[view] = value.weightV

                    var width = if (pad) {
                        value.padWidth.takeIf { padValue -> !padValue.isNullOrEmpty() }
                            ?: value.width
                    } else {
                        value.width
                    }

                    var height = if (pad) {
                        value.padHeight.takeIf { padValue -> !padValue.isNullOrEmpty() }
                            ?: value.height
                    } else {
                        value.height
                    }

                    // Keeps the params the inner layout gave an inserted view. A view in viewMap
                    // that was never inserted gets new WRAP_CONTENT params.
                    val lp = view.layoutParams as ConstraintLayout.LayoutParams?
                        ?: ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )

                    // Sizes are set before constraints so that an empty size string leaves
                    // WRAP_CONTENT in place for the final pass to inspect.
                    if (!width.isNullOrEmpty()) {
                        val widthSize = this@UIBizCmpBaseContainer.getSize(width)
                        this@UIBizCmpBaseContainer.applySubcomponentSize(widthSize, lp, true)
                    }

                    if (!height.isNullOrEmpty()) {
                        val heightSize = this@UIBizCmpBaseContainer.getSize(height)
                        this@UIBizCmpBaseContainer.applySubcomponentSize(heightSize, lp, false)
                    }

                    // A side without a binding counts as EXACTLY, so it never triggers a bias.
                    var leftSizeMode = SizeMode.EXACTLY
                    var rightSizeMode = SizeMode.EXACTLY

                    value.left?.run {
                        // A missing offset evaluates to EXACTLY 0, giving a zero margin. For
                        // "@Min(X)" the margin is X and the mode feeds the bias choice below.
                        val size = this@UIBizCmpBaseContainer.getSize(this.offset)
                        leftSizeMode = size.mode
                        this@UIBizCmpBaseContainer.addConstraint(
                            this,
                            this@UIBizCmpBaseContainer.viewMap,
                            viewKey,
                            lp,
                            ConstraintSide.LEFT,
                            size.value.roundToInt()
                        )
                    }
                    value.right?.run {
                        val size = this@UIBizCmpBaseContainer.getSize(this.offset)
                        rightSizeMode = size.mode
                        this@UIBizCmpBaseContainer.addConstraint(
                            this,
                            this@UIBizCmpBaseContainer.viewMap,
                            viewKey,
                            lp,
                            ConstraintSide.RIGHT,
                            size.value.roundToInt()
                        )
                    }
                    // The bias follows the offset modes: MIN left with MAX right gives 0.5, MIN
                    // left alone gives 1, MAX right alone gives 0. hBiasSetViews then stops the
                    // final pass from resetting lp.horizontalBias.
                    if (leftSizeMode == SizeMode.MIN && rightSizeMode == SizeMode.MAX) {
                        lp.horizontalBias = 0.5f
                        this@UIBizCmpBaseContainer.hBiasSetViews.add(view)
                    } else if (leftSizeMode == SizeMode.MIN) {
                        lp.horizontalBias = 1f
                        this@UIBizCmpBaseContainer.hBiasSetViews.add(view)
                    } else if (rightSizeMode == SizeMode.MAX) {
                        lp.horizontalBias = 0f
                        this@UIBizCmpBaseContainer.hBiasSetViews.add(view)
                    }

                    var topSizeMode = SizeMode.EXACTLY
                    var bottomSizeMode = SizeMode.EXACTLY
                    value.top?.run {
                        val size = this@UIBizCmpBaseContainer.getSize(this.offset)
                        topSizeMode = size.mode
                        this@UIBizCmpBaseContainer.addConstraint(
                            this,
                            this@UIBizCmpBaseContainer.viewMap,
                            viewKey,
                            lp,
                            ConstraintSide.TOP,
                            size.value.roundToInt()
                        )
                    }
                    value.bottom?.run {
                        val size = this@UIBizCmpBaseContainer.getSize(this.offset)
                        bottomSizeMode = size.mode
                        this@UIBizCmpBaseContainer.addConstraint(
                            this,
                            this@UIBizCmpBaseContainer.viewMap,
                            viewKey,
                            lp,
                            ConstraintSide.BOTTOM,
                            size.value.roundToInt()
                        )
                    }
                    // Same choice on lp.verticalBias for top/bottom; vBiasSetViews protects it from the final
                    // pass.
                    if (topSizeMode == SizeMode.MIN && bottomSizeMode == SizeMode.MAX) {
                        lp.verticalBias = 0.5f
                        this@UIBizCmpBaseContainer.vBiasSetViews.add(view)
                    } else if (topSizeMode == SizeMode.MIN) {
                        lp.verticalBias = 1f
                        this@UIBizCmpBaseContainer.vBiasSetViews.add(view)
                    } else if (bottomSizeMode == SizeMode.MAX) {
                        lp.verticalBias = 0f
                        this@UIBizCmpBaseContainer.vBiasSetViews.add(view)
                    }

                    // The view is marked as centred only when addConstraint() reports success, so
                    // deferred chain bindings are not marked.
                    value.centerX?.run {
                        if (this@UIBizCmpBaseContainer.addConstraint(
                                this,
                                this@UIBizCmpBaseContainer.viewMap,
                                viewKey,
                                lp,
                                ConstraintSide.CENTERX,
                                this@UIBizCmpBaseContainer.getSize(this.offset).value.roundToInt()
                            )
                        ) {
                            this@UIBizCmpBaseContainer.hasCenterXViews.add(view)
                        }
                    }
                    value.centerY?.run {
                        if (this@UIBizCmpBaseContainer.addConstraint(
                                this,
                                this@UIBizCmpBaseContainer.viewMap,
                                viewKey,
                                lp,
                                ConstraintSide.CENTERY,
                                this@UIBizCmpBaseContainer.getSize(this.offset).value.roundToInt()
                            )
                        ) {
                            this@UIBizCmpBaseContainer.hasCenterYViews.add(view)
                        }
                    }

                    // Assigned now so that later entries' chain checks can read this view's links.
                    view.layoutParams = lp
                }

                // The order matters: deferred centre chains must exist before resolveChains(), and
                // the final pass skips any view that is in a horizontal or vertical chain.
                this@UIBizCmpBaseContainer.makeChainsFromCenterXBindList()
                this@UIBizCmpBaseContainer.resolveChains()

                // Examples: a view with no width, left bound to super.left and right bound to
                // super.right, gets width 0 with spread and fills the space. If instead its left
                // is bound to another view's right, it gets wrap default and bias 0, so it hugs
                // its start anchor. The placeholder has no params and is skipped.
                this@UIBizCmpBaseContainer.viewMap.values.forEach { view ->
                    val lp =
                        view.layoutParams as ConstraintLayout.LayoutParams?
                            ?: return@forEach
                    // This width pass applies only to views neither centred nor chained. They
                    // switch to 0 only when one of q/p and one of s/r hold an id (>= 0, so the
                    // parent's 0 counts). If q or s is unset, the view wraps and, unless a bias
                    // was already chosen, gets lp.horizontalBias = 0; with both set it spreads.
                    if (lp.width < 0) {
                        // Centred views keep their wrap or match-parent width.
                        if (hasCenterXViews.contains(view)) {
                        } else {
                            val chain = horizontalChains.firstOrNull { chain -> chain.contains(view) }
                            if (chain == null) {
                                if (!((lp.startToStart >= 0 || lp.startToEnd >= 0) && (lp.endToEnd >= 0 || lp.endToStart >= 0))) {
                                    // cannot calculate size
                                } else {
                                    lp.width = 0
                                    if (lp.startToStart < 0 || lp.endToEnd < 0) {
                                        lp.matchConstraintDefaultWidth =
                                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                                        if (!hBiasSetViews.contains(view)) {
                                            lp.horizontalBias = 0f
                                        }
                                    } else {
                                        lp.matchConstraintDefaultWidth =
                                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                                    }
                                }
                            }
                        }
                    }
                    // Vertical counterpart: one of h/i and one of k/j must be set. If h or k is
                    // unset, the view wraps and gets lp.verticalBias = 0 unless vBiasSetViews holds it.
                    if (lp.height < 0) {
                        // Centred views keep their wrap or match-parent height.
                        if (hasCenterYViews.contains(view)) {
                        } else {
                            val chain = verticalChains.firstOrNull { chain -> chain.contains(view) }
                            if (chain == null) {
                                if (!((lp.topToTop >= 0 || lp.topToBottom >= 0) && (lp.bottomToBottom >= 0 || lp.bottomToTop >= 0))) {
                                    // cannot calculate size
                                } else {
                                    lp.height = 0
                                    if (lp.topToTop < 0 || lp.bottomToBottom < 0) {
                                        lp.matchConstraintDefaultHeight =
                                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                                        if (!vBiasSetViews.contains(view)) {
                                            lp.verticalBias = 0f
                                        }
                                    } else {
                                        lp.matchConstraintDefaultHeight =
                                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                                    }
                                }
                            }
                        }
                    }
                    view.layoutParams = lp
                }
            }
        }
    }

    /**
     * 解析卡片属性，包含背景色、圆角、边框等
     */
    private fun resolveContainerProperties() {
        // Copies the container config into the background fields. Each absent value keeps its
        // current field value.
        val bean =
            UIConfigUtil.getContainerBean(
                this.getComponentName(),
                ContainerConfigBean::class.java
            )
        bean?.run {
            this.backgroundColor?.run {
                this@UIBizCmpBaseContainer.backgroundColor =
                    ThingColorUtils.getColor(this)
            }
            // The configured corner goes through ThingDimenUtils.getCorner() and is converted from
            // dp to pixels for the current context.
            this.cornerRadius?.run {
                this@UIBizCmpBaseContainer.cornerRadius =
                    ThingThemeUtil.dp2px(
                        this@UIBizCmpBaseContainer.context,
                        ThingDimenUtils.getCorner(this).toFloat()
                    ).toFloat()
            }
            // The border width goes through the same expression parsing as sizes and is rounded to
            // whole pixels.
            this.borderWidth?.run {
                this@UIBizCmpBaseContainer.borderWidth =
                    this@UIBizCmpBaseContainer.getSize(this).value.roundToInt()
            }
            this.borderColor?.run {
                this@UIBizCmpBaseContainer.borderColor =
                    ThingColorUtils.getColor(this)
            }
        }
    }

    /**
     * Overrides the platform setter so the colour lands in the rebuilt GradientDrawable together
     * with the radius and border, instead of replacing the background.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        this.backgroundColor = color
        this.updateBackground()
    }

    fun setBorderColor(@ColorInt color: Int) {
        this.borderColor = color
        this.updateBackground()
    }

    /**
     * Converts to pixels with the given unit (dp by default) and clears per-corner radii so this
     * radius applies. On a density of 2, setCornerRadius(8f) stores 16 px.
     */
    @JvmOverloads
    fun setCornerRadius(value: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        this.cornerRadius = TypedValue.applyDimension(unit, value, this.resources.displayMetrics)
        this.cornerRadii = null
        this.updateBackground()
    }

    /**
     * The name is parsed like any size expression and the result is taken as pixels.
     */
    fun setCornerRadius(name: String) {
        this.setCornerRadius(this.getSize(name).value, TypedValue.COMPLEX_UNIT_PX)
    }

    fun setCornerRadius(dimenType: DimenType) {
        this.setCornerRadius(dimenType.name)
    }

    fun setBorderWidth(value: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        this.borderWidth = TypedValue.applyDimension(unit, value, this.resources.displayMetrics).roundToInt()
        this.updateBackground()
    }

    fun setBorderWidth(name: String) {
        this.setBorderWidth(this.getSize(name).value, TypedValue.COMPLEX_UNIT_PX)
    }

    fun setBorderWidth(dimenType: DimenType) {
        this.setBorderWidth(dimenType.name)
    }

    /**
     * Converts the caller's array in place and keeps a reference to it. Passing null clears
     * per-corner radii and also resets the uniform radius to 0.
     */
    @JvmOverloads
    fun setCornerRadii(radii: FloatArray?, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        cornerRadii = radii
        if (radii == null) {
            this.cornerRadius = 0f
        } else {
            radii.forEachIndexed { index, d ->
                radii[index] = TypedValue.applyDimension(
                    unit,
                    d,
                    this.resources.displayMetrics
                )
            }
        }
        this.updateBackground()
    }

    /**
     * Names are parsed to pixels, and a null array takes the null path above.
     */
    fun setCornerRadii(names: Array<String>?) {
        this.setCornerRadii(names?.map { this.getSize(it).value }?.toFloatArray(), TypedValue.COMPLEX_UNIT_PX)
    }

    fun setCornerRadii(dimenTypes: Array<DimenType>?) {
        this.setCornerRadii(dimenTypes?.map { it.name }?.toTypedArray())
    }

    /**
     * Reuses an existing GradientDrawable and replaces any other background with a new one, then
     * applies radii, fill and stroke from the stored fields.
     */
    private fun updateBackground() {
        val currentBackground = this.background
        val drawable = when (currentBackground) {
            is GradientDrawable -> {
                currentBackground
            }

            is ColorDrawable -> {
                // A plain colour background, for example one set in XML, is adopted as the fill
                // only while no colour has been stored.
                if (this.backgroundColor == 0) this.backgroundColor = currentBackground.color
                GradientDrawable()
            }

            else -> {
                GradientDrawable()
            }
        }
        // Up to four radii map in GradientDrawable order: top-left, top-right, bottom-right,
        // bottom-left, with x and y equal for each corner. Missing corners stay 0 and extra values
        // are ignored.
        val radii = cornerRadii
        if (radii != null) {
            val temp = FloatArray(8)
            if (radii.isNotEmpty()) {
                temp[0] = radii[0]
                temp[1] = radii[0]
            }
            if (radii.size > 1) {
                temp[3] = radii[1]
                temp[2] = radii[1]
            }
            if (radii.size > 2) {
                temp[5] = radii[2]
                temp[4] = radii[2]
            }
            if (radii.size > 3) {
                temp[7] = radii[3]
                temp[6] = radii[3]
            }
            drawable.cornerRadii = temp
        } else {
            drawable.cornerRadius = cornerRadius
        }
        drawable.setColor(backgroundColor)
        // A width of 0 draws no visible border.
        drawable.setStroke(borderWidth, borderColor)
        // Calls super so the platform background setter installs the drawable directly.
        super.setBackground(drawable)
    }

    /**
     * Looks up the template number for this component name in the current context.
     */
    override fun getTemplateNo(): Int? {
        return TemplateUtils.getTemplateNo(context, componentName)
    }

    /**
     * This block runs after every property initializer above, because it comes last in the class
     * body. Moving it above the collections and maps would let init() run while they are still
     * null.
     */
    init {
        this.init()
    }
}
