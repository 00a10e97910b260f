package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView

/**
 * Makes the stub's own header when no UI component service supplies one.
 */
class PersonalThirdPartyViewStubCallback(
    private val stub: PersonalThirdPartyViewStub,
) : (Context, AttributeSet?, Int) -> IThirdPartyView {
    override fun invoke(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IThirdPartyView =
        stub.makeNativeImplCreator(context, attrs, defStyleAttr)
}
