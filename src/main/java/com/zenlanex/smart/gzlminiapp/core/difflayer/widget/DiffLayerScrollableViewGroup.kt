/*
 * Places a native view over a web page at a position given in page units, scaled to pixels by
 * sizeRatio. The vertical layout stacks a header spacer, a background holder, a border card, a
 * content card and a footer spacer. injectWithProps adds the native view to the content card, and
 * changeWithProps resizes it later. Both go through changeCommonProps, which sets the spacer and
 * holder heights and, when the style hash changes, the colours, corners and border. The footer
 * height uses the web content height last passed to updateWebContentHeight.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams.StyleDTO
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil
import kotlin.Pair

@SuppressLint("ViewConstructor")
class DiffLayerScrollableViewGroup(
    val viewId: String,
    private val defaultBg: String,
    context: Context
) : LinearLayout(context) {

    private val TAG = "DiffLayerScrollableView"
    /**
     * Multiplier from page units to pixels used by every size, margin, radius and border
     * computation here. Changing it does not re-apply props that were already laid out.
     */
    var sizeRatio: Float = 3.5f
        set(value) {
            if (value == field) {
                return
            }
            field = value
        }
        get() {
            return field
        }

    private val containerDiffView: MaskedCardView
    private val containerBg: FrameLayout
    private val bordersView: MaskedCardView
    private val header: Space
    private val footer: Space
    /**
     * Total height in pixels of the web content. It stays 0 until updateWebContentHeight is
     * called.
     */
    private var mWebContentHeight: Int = 0

    /**
     * Hash of the last style applied to the colours, corners and border. Null means no style has
     * been applied yet, so the first call always applies one.
     */
    private var mLastStyleHash: Int? = null

    /**
     * Scaled border width from the last setBorder call. injectWithProps reads it as the child's
     * margin on every side.
     */
    private var borderWidth:Int = 0

    private var keyDataHash:String? = null
    init {
        val rootView =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.gzl_difflayer_view_container, this, true
            )
        // Inflating with attachToRoot true returns this group itself, so this clips children to
        // this view's bounds.
        if(rootView is ViewGroup){
            rootView.clipChildren = true
        }

        orientation = VERTICAL
        header = findViewById<Space>(R.id.header)!!.apply { this.isClickable = false }
        footer = findViewById<Space>(R.id.footer)!!.apply { this.isClickable = false }
        containerBg = findViewById<FrameLayout>(R.id.container_background)!!

        // A defaultBg that fails to parse falls back to white instead of failing construction.
        val bgColor = try {
            ColorUtil.parseColor(defaultBg)
        } catch (e: Throwable) {
            Color.WHITE
        }

        bordersView = findViewById<MaskedCardView>(R.id.diffview_border)!!
        bordersView.setCardBackgroundColor(Color.TRANSPARENT)
        bordersView.radius = 0f

        containerDiffView = findViewById<MaskedCardView>(R.id.container_diffview)!!
        containerDiffView.setCardBackgroundColor(bgColor)
        containerDiffView.radius = 0f

        isClickable = false
    }


    /**
     * Example: a width of 100 with left 10, right 10, border 2 and sizeRatio 3.5 gives
     * (100-10-10-4)*3.5 = 266 px. Height is computed the same way from top and bottom.
     */
    @SuppressLint("NewApi")
    private fun calcDiffViewSize(holderWidth: Double, holderHeight: Double, style: StyleDTO?): Size {
        // The border width is subtracted only when a border colour is given, which matches the
        // condition setBorder uses.
        val border = if (style == null || TextUtils.isEmpty(style.borderColor)) 0 else style.borderWidth
        return Size(
            ((holderWidth
                    - (style?.left ?: 0)
                    - (style?.right ?: 0)
                    - border * 2) * sizeRatio).toInt(),
            ((holderHeight
                    - (style?.top ?: 0)
                    - (style?.bottom ?: 0)
                    - border * 2) * sizeRatio).toInt()
        )
    }

    /**
     * Runs on whichever thread calls it. It sizes the holder and spacers and returns the inner
     * size from calcDiffViewSize.
     */
    private fun changeCommonProps(props: HitAreaParams):Size{
        val style = props.style

        val holderWidth = props.viewPos.width * sizeRatio
        val holderHeight = props.viewPos.height * sizeRatio
        val diffViewSize = calcDiffViewSize(props.viewPos.width.toDouble(), props.viewPos.height.toDouble(), style)

        containerBg.layoutParams.apply {
            width = holderWidth.toInt()
            height = holderHeight.toInt()
        }

        // Colour, corner and border work is skipped when the style hashes the same as last time. A
        // new border width is therefore only picked up together with a style change.
        val styleHash = style.hashCode()
        //从外部接收的数据，很多重复的，重复的数据就不再进行绘制了。
        if (mLastStyleHash == null || (mLastStyleHash != null && styleHash != mLastStyleHash)) {
            try {
                // A background colour that fails to parse clears both the holder and the content
                // card to transparent.
                val color = ColorUtil.parseColor(style.backgroundColor)
                containerBg.setBackgroundColor(color)
                containerDiffView.setCardBackgroundColor(color)
            } catch (_: Exception) {
                containerBg.setBackgroundColor(Color.TRANSPARENT)
                containerDiffView.setCardBackgroundColor(Color.TRANSPARENT)
            }

            setBorder(style)

            mLastStyleHash = styleHash
        }

        //Top的高度
        val topHeight = (props.viewPos.top * sizeRatio).toInt()
        header.layoutParams.height = topHeight
        //Bottom 的高度（WebView的高度 - 顶部的高度 - 中间子视图的高度) 即为Bottom的高度。
        val bottomHeight = mWebContentHeight - topHeight - containerBg.layoutParams.height
        footer.layoutParams.height = bottomHeight
        return diffViewSize
    }

    /**
     * A negative per-corner radius means "use the shared borderRadius". For example, -1 with
     * borderRadius 8 at ratio 3.5 gives (0, 28f). The first value is passed as the corner family:
     * 1 when the size is not positive, otherwise 0.
     */
    @SuppressLint("RestrictedApi")
    private fun getTargetRadius(
        borderRadius: Int,
        currentCornerRadius: Int
    ): Pair<Int, Float> {
        val cornerSize = (if (currentCornerRadius < 0) (borderRadius * sizeRatio) else (currentCornerRadius * sizeRatio))
        val defaultRadius = if (cornerSize <= 0) 1 else 0
        return defaultRadius to cornerSize
    }

    /**
     * Both cards get the same corner model, so the stroke follows the content's outline. The
     * border card's margins are set from the scaled left and top.
     */
    private fun setBorder(style: StyleDTO) {
        val borderRadius = style.borderRadius
        val topLeft = getTargetRadius(borderRadius, style.borderRadiusTopLeft.toInt())
        val topRight = getTargetRadius(borderRadius, style.borderRadiusTopRight.toInt())
        val bottomLeft = getTargetRadius(borderRadius, style.borderRadiusBottomLeft.toInt())
        val bottomRight = getTargetRadius(borderRadius, style.borderRadiusBottomRight.toInt())

        val isDefaultCorner = topLeft.second <= 0 && topRight.second <= 0 && bottomLeft.second <= 0 && bottomRight.second <= 0


        // Requires a non-empty colour. For example, width 2 at ratio 3.5 becomes 7 px.
        borderWidth = if(style.borderWidth.toInt() >= 0 && !TextUtils.isEmpty(style.borderColor)) (style.borderWidth.toInt() * sizeRatio).toInt() else 0
        val hasBorders = borderWidth > 0
        val borderColor = try {
            ColorUtil.parseColor(style.borderColor)
        } catch (_: Exception) {
            Color.TRANSPARENT
        }

        val leftMargin = (style.left.toInt() * sizeRatio).toInt()
        val topMargin = (style.top.toInt() * sizeRatio).toInt()

        val newAppearModel = containerDiffView.sAppearance.toBuilder()
            .setTopLeftCorner(topLeft.first,topLeft.second)
            .setTopRightCorner(topRight.first,topRight.second)
            .setBottomLeftCorner(bottomLeft.first,bottomLeft.second)
            .setBottomRightCorner(bottomRight.first,bottomRight.second)

        containerDiffView.sAppearance = newAppearModel.build()
        containerDiffView.setPreventCornerOverlap(false)

        // A colour that fails to parse yields 0, which also suppresses the stroke.
        val shouldSetupBorder = hasBorders && borderColor != 0
        bordersView.shapeAppearanceModel = newAppearModel.build()
        if (shouldSetupBorder) {
            bordersView.strokeWidth = borderWidth
            bordersView.strokeColor = borderColor
        } else {
            bordersView.strokeWidth = 0
        }

        bordersView.layoutParams = (bordersView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.leftMargin = leftMargin
            this.topMargin = topMargin
        }
    }

    /**
     * Resizes the already injected child (child 0 of the content card) on the main thread, then
     * reapplies the common props on the calling thread.
     */
    @SuppressLint("NewApi")
    fun changeWithProps(props: HitAreaParams) {
        val styleHash = props.style.hashCode()
        val dataHash = props.viewPos.hashCode()
        val key = "${styleHash}=${dataHash}"
        if(!TextUtils.isEmpty(key) && keyDataHash == key ){
            return
        }

        val style = props.style

        // The size is computed here, before posting, so the posted block uses the props from this
        // call.
        val holderDiffViewSize = calcDiffViewSize(props.viewPos.width.toDouble(), props.viewPos.height.toDouble(), style)

        if(containerDiffView.childCount > 0){
            ThreadPoolManager.runOnMainThread { 
                containerDiffView.getChildAt(0)?.let {
                    val params = it.layoutParams as ViewGroup.LayoutParams
                    params.width = holderDiffViewSize.width
                    params.height = holderDiffViewSize.height
                    it.layoutParams = params
                }
            }
        }
        changeCommonProps(props)
    }

    /**
     * Everything, including changeCommonProps, is posted to the main thread. The child is sized to
     * the computed inner size and inset by borderWidth on each side, so the border stroke stays
     * visible around it.
     */
    @SuppressLint("NewApi")
    fun injectWithProps(diffView:View, props: HitAreaParams){
        ThreadPoolManager.runOnMainThread {
            //执行完common之后拿到得diffView的尺寸
            val diffViewSize = changeCommonProps(props)

            //接收子View
            try {
                containerDiffView.addView(diffView,
                    ViewGroup.MarginLayoutParams(diffViewSize.width,diffViewSize.height).apply {
                        val borderSize = borderWidth
                        leftMargin = borderSize
                        topMargin = borderSize
                        bottomMargin = borderSize
                        rightMargin = borderSize
                    }
                )
            }catch (e: Throwable){
                e.printStackTrace()
            }
        }

    }

    /**
     * Only stores the height. The footer is resized on the next props call.
     */
    fun updateWebContentHeight(height: Int) {
        if (mWebContentHeight == height) {
            return
        }
        mWebContentHeight = height
    }
}
