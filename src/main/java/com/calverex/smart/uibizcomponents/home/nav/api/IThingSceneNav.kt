package com.calverex.smart.uibizcomponents.home.nav.api

import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.widget.ThingTextView

/** The scene page's title bar: the current home's name and its config. */
interface IThingSceneNav {
    var homeName: CharSequence?

    fun obtainFeatureBean(): SceneNavFeatureBean?

    fun obtainHomeNameView(): ThingTextView?
}
