package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.calverex.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean

/**
 * Stands in a row of the third-party services for one item until it is inflated.
 */
class PersonalThirdPartyMultiItemViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComponentBaseRoot<IThirdPartyMultiBView>(context, attrs, defStyleAttr, NAME) {

    companion object {
        private const val NAME = "thirdPartyMultiB"

        /** The row's look; the default when no service supplies one. */
        val FEATURE: ThirdPartyMultiBViewFeatureBean =
            UiComponentHelper.getFeature(NAME, ThirdPartyMultiBViewFeatureBean::class.java) { ThirdPartyMultiBViewFeatureBean() }
    }

    init {
        setDelegateViewFactory {
            makeNativeImplCreator(context, attrs, defStyleAttr).also { delegate = it }
        }
    }

    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): PersonalThirdPartyMultiItemView =
        PersonalThirdPartyMultiItemView(context, attrs, defStyleAttr)
}
