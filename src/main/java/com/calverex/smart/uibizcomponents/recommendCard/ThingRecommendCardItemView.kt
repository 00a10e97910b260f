package com.calverex.smart.uibizcomponents.recommendCard

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.recommendCard.bean.RecommendCardItemFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

/**
 * A recommended scene card template component, laid out from the "sceneRecommend" config.
 */
class ThingRecommendCardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "sceneRecommend"
    }

    override fun getComponentName(): String = COMPONENT_NAME

    /** The card's config feature (its minimum widths). */
    val feature: RecommendCardItemFeatureBean?
        get() = UIConfigUtil.getFeatureBean(componentName, RecommendCardItemFeatureBean::class.java)
}
