/*
 * Provides the third-party view placeholder that, when its delegate factory runs, asks ApiFacade
 * for an external IThirdPartyView and otherwise builds a PersonalThirdPartyView. The chosen
 * implementation is stored as delegate and returned as a View. FEATURE is resolved once through
 * UiComponentHelper under the same component name the base class receives.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean

class PersonalThirdPartyViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComponentBaseRoot<IThirdPartyView>(context, attrs, defStyleAttr, NAME) {

    companion object {
        private const val NAME = "thirdParty"

        /**
         * Falls back to an empty ThirdPartyFeatureBean when no feature service is registered or it
         * has no bean for this name.
         */
        val FEATURE: ThirdPartyFeatureBean = UiComponentHelper.getFeature(NAME, ThirdPartyFeatureBean::class.java) {
            return@getFeature ThirdPartyFeatureBean()
        }
    }

    init {
        // Prefer an externally provided implementation, falling back to the native view
        setDelegateViewFactory {
            val delegate = ApiFacade(
                context,
                attrComponentN,
                IThirdPartyView::class,
                PersonalThirdPartyViewStubCallback(this)
            ).getValue() as IThirdPartyView?

            this@PersonalThirdPartyViewStub.delegate = delegate ?: makeNativeImplCreator(context, attrs, defStyleAttr)
            // Every IThirdPartyView returned here must also be a View, or this cast throws
            // ClassCastException.
            return@setDelegateViewFactory this@PersonalThirdPartyViewStub.delegate as View
        }
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ): IThirdPartyView {
        return PersonalThirdPartyView(context, attrs, defStyleAttr)
    }
}
