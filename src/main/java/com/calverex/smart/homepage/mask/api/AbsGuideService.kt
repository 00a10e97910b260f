package com.calverex.smart.homepage.mask.api

import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

/** The home page's guide mask: a guide layer shown over a fragment. */
abstract class AbsGuideService : MicroService() {
    abstract fun obtain(fragment: Fragment): GuideApi?

    interface GuideApi {
        fun requestShowGuideMaskLayer()
    }
}
