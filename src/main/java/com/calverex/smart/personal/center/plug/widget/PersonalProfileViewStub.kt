package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView

/**
 * Stands in the personal centre's head for its profile view (avatar, nickname, phone, arrow,
 * red dot) until the head is created.
 */
class PersonalProfileViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComponentBaseRoot<IProfilePictureView>(context, attrs, defStyleAttr, "profilePicture") {

    init {
        setDelegateViewFactory {
            makeNativeImplCreator(context, attrs, defStyleAttr).also { delegate = it }
        }
    }

    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): PersonalProfileView =
        PersonalProfileView(context, attrs, defStyleAttr)
}
