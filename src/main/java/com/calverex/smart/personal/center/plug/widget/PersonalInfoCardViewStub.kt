package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calverex.smart.personal.center.plug.databinding.PersonalInfoCardViewBinding
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot

/**
 * Stands in a menu row for its info card (icon, title, red dot, arrow) until the row is bound.
 */
class PersonalInfoCardViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComponentBaseRoot<View>(context, attrs, defStyleAttr, "personalInfo") {

    init {
        setDelegateViewFactory {
            makeNativeImplCreator(context, attrs, defStyleAttr).also { delegate = it }
        }
    }

    override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): View =
        PersonalInfoCardViewBinding.inflate(LayoutInflater.from(context)).root
}
