package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView

/**
 * Stands in the third-party services' single-item layout for its item until it is inflated.
 */
class PersonalThirdPartySingleItemViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComponentBaseRoot<IThirdPartySingleBView>(context, attrs, defStyleAttr, "thirdPartySingleB") {

    init {
        setDelegateViewFactory {
            makeNativeImplCreator(context, attrs, defStyleAttr).also { delegate = it }
        }
    }

    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): PersonalThirdPartySingleItemView =
        PersonalThirdPartySingleItemView(context, attrs, defStyleAttr)
}
