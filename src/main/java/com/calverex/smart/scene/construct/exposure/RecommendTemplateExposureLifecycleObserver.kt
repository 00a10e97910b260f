package com.calverex.smart.scene.construct.exposure

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.business.service.SceneRecommendExposureService

/**
 * Exposure of the guide's recommended templates: runs while the page is resumed and the template
 * sheet is open ([isExpanded]), through the exposure service's API for the page.
 */
class RecommendTemplateExposureLifecycleObserver(
    private val rv: RecyclerView,
    private val isExpanded: () -> Boolean
) : DefaultLifecycleObserver {

    private var exposureApi: SceneListViewExposureApi? = null

    override fun onCreate(owner: LifecycleOwner) {
        exposureApi = MicroContext.findServiceByInterface<SceneRecommendExposureService>(
            SceneRecommendExposureService::class.java.name
        )?.obtainSceneRecommendExposureApi(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isExpanded()) exposureTaskOnStart()
    }

    override fun onPause(owner: LifecycleOwner) {
        exposureTaskOnStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        exposureApi = null
    }

    fun exposureTaskOnStart() {
        exposureApi?.start(0, rv, "template")
    }

    fun exposureTaskOnStop() {
        exposureApi?.finish()
    }
}
