package com.calverex.smart.homepage.mask.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority

/** A page that offers guide masks: the views to guide to, by priority, and the guide's callbacks. */
interface MaskContract {
    interface Presenter

    interface View<P : Presenter> {
        fun setPresenter(presenter: P?)

        fun anchorViewMap(): Map<GuideView.Builder, Priority>

        fun onGuideClicked(clickedView: android.view.View)

        fun onShowGuideMaskLayer(guideLayerInteractionView: GuideMaskLayer)

        fun activity(): Activity?

        fun context(): Context

        fun fragment(): Fragment
    }
}
