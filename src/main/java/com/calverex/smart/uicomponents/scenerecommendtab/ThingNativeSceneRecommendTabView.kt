/*
 * Builds a scene recommendation card from an inflated layout that holds an icon, a title, content
 * text and a delete label. At construction the children are bound to fields. Each child whose
 * SubComponent key resolves then gets a JSON style config, registered with UiConfigLoader under a
 * theme id assembled from the component name and that key, and the child is given that id. The
 * container's own color and corner are applied last. Public setters only forward text, images and
 * the delete listener to the children.
 */
package com.calverex.smart.uicomponents.scenerecommendtab

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.calverex.smart.loader.UiConfigLoader
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.external.ReflectUtils
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab
import com.calverex.smart.uicomponents.scenerecommendtab.bean.ThingSceneRecommendTabFeatureBean
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingNativeSceneRecommendTabView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingSceneRecommendTab {
    /**
     * Its initializer calls getFeature while this field is still null, so it holds a new bean with
     * iconfontStyle "default_iconfont", which later getFeature calls return.
     */
    private var mFeature: ThingSceneRecommendTabFeatureBean? = getFeature()

    /**
     * bindSubView passes these field names as strings to ReflectUtils.getSubComponentKey, so
     * renaming a field means renaming that string too.
     */
    @SubComponent(key = "A")
    private lateinit var mIvScenceIcon: ThingSimpleDraweeView

    @SubComponent(key = "B")
    private lateinit var mTVSceneTitle: ThingTextView

    @SubComponent(key = "C")
    private lateinit var mTvSceneContent: ThingTextView

    @SubComponent(key = "D")
    private lateinit var mTvSceneDelete: ThingTextView

    init {
        val rootView = LayoutInflater.from(context)
                .inflate(R.layout.thing_ui_biz_scene_recommend_tab, this, true)
        // These lateinit fields must be set before bindSubView runs, because it calls setThemeId
        // on each of them.
        mIvScenceIcon = rootView.findViewById(R.id.iv_icon)
        mTVSceneTitle = rootView.findViewById(R.id.tv_title)
        mTvSceneContent = rootView.findViewById(R.id.tv_content)
        mTvSceneDelete = rootView.findViewById(R.id.tv_delete)

        bindSubView()
        applyContainer()
    }

    /**
     * Combined with each child's SubComponent key to assemble that child's theme id.
     */
    override fun getComponentName(): String {
        return "homeSceneRecommendTab"
    }

    private fun applyContainer() {
        setBackgroundColor(ThingColorUtils.getColor("@Color(B3)"))
        setCornerRadius(ThingDimenUtils.getCorner("@Corner(0.5T4.h+12)"))
    }


    private fun bindSubView() {
        val componentName = componentName
        var key = ReflectUtils.getSubComponentKey(this, "mIvScenceIcon")
        // When no key is found the child is skipped and gets no registered config or theme id.
        if (key != null) {
            val themeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, key)
            val iconConfig = JSONObject()
            iconConfig.put("resize", 2)
            // The config is stored under the theme id before the view is given that id.
            UiConfigLoader.addConfig(themeId, iconConfig)
            mIvScenceIcon.setThemeId(themeId)
        }

        key = ReflectUtils.getSubComponentKey(this, "mTVSceneTitle")
        if (key != null) {
            val themeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, key)
            val textConfig = JSONObject()
            textConfig.put("color", "@Color(B3.N1)")
            textConfig.put("font", "T4-S")
            UiConfigLoader.addConfig(themeId, textConfig)
            mTVSceneTitle.setThemeId(themeId)
        }

        key = ReflectUtils.getSubComponentKey(this, "mTvSceneContent")
        if (key != null) {
            val themeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, key)
            val textConfig = JSONObject()
            textConfig.put("color", "@Color(B3.N1)")
            textConfig.put("font", "T4-S")
            // Uses the same color and font as the title, plus a one-line limit and an overflow
            // setting.
            textConfig.put("textOverflow", 0)
            textConfig.put("numberOfLines", 1)
            UiConfigLoader.addConfig(themeId, textConfig)
            mTvSceneContent.setThemeId(themeId)
        }

        key = ReflectUtils.getSubComponentKey(this, "mTvSceneDelete")
        if (key != null) {
            val themeId = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, key)
            val textConfig = JSONObject()
            textConfig.put("color", "@Color(B3.N6)")
            textConfig.put("font", "IC2")
            UiConfigLoader.addConfig(themeId, textConfig)
            mTvSceneDelete.setThemeId(themeId)

            // The delete glyph is the string resource drawn in the feature's iconfont style, which
            // is the default bean's style set before init ran.
            setIconfont(
                    mTvSceneDelete, mFeature?.iconfontStyle, context.getString(
                    com.calverex.smart.native_uibizcomponents.R.string.tyuibiz_home_btn_delete_IC2_N6
            )
            )
        }
    }

    override fun getFeature(): ThingSceneRecommendTabFeatureBean {
        // The fallback bean is not stored here; it is kept only when the field initializer assigns
        // it.
        return mFeature ?: ThingSceneRecommendTabFeatureBean().apply {
            iconfontStyle = "default_iconfont"
        }
    }

    override fun setScenceDeleteOnClickListener(listener: View.OnClickListener) {
        mTvSceneDelete.setOnClickListener(listener)
    }

    override fun setSceneContent(content: String) {
        mTvSceneContent.text = content
    }

    override fun setSceneIconImageURI(uri: Uri) {
        mIvScenceIcon.setImageURI(uri, null)
    }

    override fun setSceneIconPlaceholder(drawable: Drawable) {
        // Reuses the view's existing hierarchy so its other settings are kept; a default one is
        // built only when none exists.
        val hierarchy: GenericDraweeHierarchy =
                mIvScenceIcon.getHierarchy() as GenericDraweeHierarchy?
                        ?: GenericDraweeHierarchyBuilder(getResources()).build()
        hierarchy.setPlaceholderImage(drawable)
        // Setting the hierarchy back is needed when it was newly built.
        mIvScenceIcon.setHierarchy(hierarchy)
    }

    override fun setSceneTitle(title: String) {
        mTVSceneTitle.text = title
    }
}
