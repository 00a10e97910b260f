/*
 * Shows a host-configured loading indicator from a local file, either as a Lottie animation or as
 * an image loaded through Fresco. It is set up by chaining type, position and assets and then
 * calling show with a size string. show parses the size, validates the settings, places itself in
 * its FrameLayout parent, sizes the child in dp and loads the file. The inflated layout holds both
 * child views, and the current type decides which one loadingView returns for show and hidden. The
 * view must already have layout params when show runs, and show can throw, so callers wrap it in
 * try.
 */
package com.zenlanex.smart.gzlminiapp.core.loading

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import java.io.File
import java.io.FileInputStream
import java.util.Locale

/**
 * 自定义loading相关的布局view
 * 方法内的返回this是为了支持链式调用
 */
class CustomLoadingView : FrameLayout {

    /**
     * Set this before show: loadingView resolves against type on every read, so changing it
     * afterward makes hidden target the other child.
     */
    private var type: CustomLoadingType = CustomLoadingType.NORMAL
    private var position: CustomLoadingPosition = CustomLoadingPosition.TOP
    private var loadingAssets: String? = null
    /**
     * Hold dp values, or the WRAP_CONTENT and MATCH_PARENT constants; 0 means the size was missing
     * or unparsable and fails validation.
     */
    private var loadingWidth: Int = 0
    private var loadingHeight: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Inflated without a root, so the layout's own root params are dropped and addView gives
        // the child default params.
        addView(LayoutInflater.from(context).inflate(R.layout.view_custom_loading, null, false))
    }

    //解析尺寸：空或wrap为自适应，cover为铺满，否则为 宽*高
    private fun calculateSize(size: String) {
        // Matching ignores case: "" and "Wrap" both give WRAP_CONTENT, and "COVER" gives
        // MATCH_PARENT.
        if (size.isEmpty() || size.lowercase(Locale.ROOT) == "WRAP".lowercase(Locale.ROOT)) {
            loadingWidth = ViewGroup.LayoutParams.WRAP_CONTENT
            loadingHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (size.lowercase(Locale.ROOT) == "COVER".lowercase(Locale.ROOT)) {
            loadingWidth = ViewGroup.LayoutParams.MATCH_PARENT
            loadingHeight = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            //width*height
            val sizes = size.split("*")
            if (sizes.size != 2) {
                loadingWidth = 0
                loadingHeight = 0
            } else {
                loadingWidth = sizes[0].toIntOrNull() ?: 0
                loadingHeight = sizes[1].toIntOrNull() ?: 0
            }
        }
    }

    /** 检测自定义loading的相关参数是否合法 */
    private fun checkParamsLegal(): Boolean {
        // The checks run in order, and the first failure logs a warning and returns false, so show
        // leaves the view untouched.
        if (loadingAssets.isNullOrEmpty()) {
            GZLLog.w(TAG, "loading assets is empty")
            return false
        }
        if (!File(loadingAssets ?: "").exists()) {
            GZLLog.w(TAG, "loading assets is not exist")
            return false
        }
        if (loadingWidth == 0 || loadingHeight == 0) {
            GZLLog.w(TAG, "size is invalid")
            return false
        }
        //lottie 类型不支持 wrap_content
        if (CustomLoadingType.LOTTIE == type &&
            (loadingWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                    || loadingHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
        ) {
            // Cover, that is MATCH_PARENT, still passes for Lottie; only WRAP_CONTENT on either
            // side is rejected.
            GZLLog.w(TAG, "loading size is error when type is lottie")
            return false
        }
        return true
    }

    /**
     * Recomputed on each read from the current type; the !! throws if the layout lacks the
     * selected id.
     */
    private val loadingView: View
        get() = findViewById<View>(
            if (CustomLoadingType.LOTTIE == type) {
                R.id.view_custom_loading_lottie
            } else {
                R.id.view_custom_loading_resource
            }
        )!!

    /**
     * 隐藏loading view
     */
    fun hidden() {
        // Hides both the container and the selected child; show sets both back to VISIBLE.
        visibility = GONE
        loadingView.visibility = GONE
    }

    /** 设置类型
     * @param type 类型，"lottie" 或其他
     * */
    fun type(type: String): CustomLoadingView {
        // Compares exactly and case-sensitively with "lottie", so "LOTTIE" or "Lottie" selects
        // NORMAL.
        this.type =
            if (type == "LOTTIE".lowercase(Locale.ROOT)) {
                CustomLoadingType.LOTTIE
            } else {
                CustomLoadingType.NORMAL
            }
        return this
    }

    /** 设置位于页面的位置
     * @param position 位置，"center" 或其他
     * */
    fun position(position: String?): CustomLoadingView {
        // Only exactly "center" centers the view; null or any other value keeps TOP.
        this.position =
            if (position == "CENTER".lowercase(Locale.ROOT)) {
                CustomLoadingPosition.CENTER
            } else {
                CustomLoadingPosition.TOP
            }
        return this
    }

    /** 配置资源
     * @param assets 配置的资源文件路径
     * */
    fun assets(assets: String): CustomLoadingView {
        this.loadingAssets = assets
        return this
    }

    /**
     * 显示自定义loading view，使用时需要用try保护下
     */
    @Throws(Throwable::class)
    fun show(size: String? = null): Boolean {
        //计算大小
        calculateSize(size ?: "")
        //检测参数合法性
        if (!checkParamsLegal()) {
            return false
        }
        //自身参数
        layoutParams?.let {
            // The cast is to FrameLayout.LayoutParams, so params of another class throw
            // ClassCastException, and missing params throw NullPointerException below. START with
            // no vertical gravity leaves the view at the top-left of its parent.
            val focusParams = it as LayoutParams
            focusParams.gravity =
                if (CustomLoadingPosition.CENTER == position) {
                    Gravity.CENTER
                } else {
                    Gravity.START
                }
            layoutParams = focusParams
        } ?: throw NullPointerException()
        //config loading
        with(loadingView) {
            layoutParams?.let {
                // Positive values are dp and become pixels, e.g. 120 becomes 120 times the screen
                // density. The negative WRAP_CONTENT and MATCH_PARENT constants pass through
                // unchanged.
                it.width = if (loadingWidth > 0)
                    DPUtils.dip2px(context, loadingWidth.toFloat())
                else loadingWidth
                it.height = if (loadingHeight > 0)
                    DPUtils.dip2px(context, loadingHeight.toFloat())
                else loadingHeight
                layoutParams = it
            } ?: throw NullPointerException()
            //加载自定义资源
            var lottieAnim = this
            // Only one of the two type checks matches, because the child was chosen by type; the
            // Lottie stream is given a null cache key.
            if (lottieAnim is LottieAnimationView) {
                with(lottieAnim) {
                    loadingAssets?.let {
                        // FileInputStream can still throw if the file is gone after the existence
                        // check.
                        setAnimation(FileInputStream(it), null)
                    }
                }
            }
            var frescoAnim = this
            if (frescoAnim is SimpleDraweeView) {
                with(frescoAnim) {
                    loadingAssets?.let {
                        val uri = Uri.fromFile(File(it))
                        controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build()
                    }
                }
            }
            // Both the child and this container are made visible, undoing hidden.
            visibility = VISIBLE
        }
        visibility = VISIBLE
        // True only after the view is configured and shown; false means validation rejected the
        // settings.
        return true
    }

    companion object {
        private const val TAG = "CustomLoadingView"
    }
}
