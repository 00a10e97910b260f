package com.calverex.smart.scene.business.interfaces

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi

/** Exposure reporting of one scene list: started when the list's page shows, finished when it goes. */
interface SceneListViewExposureApi {

    /** The reporter of the list being followed, null while none is. */
    val curItemViewReportApi: ItemViewReporterApi?

    fun start(position: Int, rv: RecyclerView, source: String)

    fun finish()

    /** A fresh id that ties a click's report to the address it opens. */
    fun generateRandomString(): String
}
