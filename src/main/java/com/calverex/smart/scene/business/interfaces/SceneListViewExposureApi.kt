package com.calverex.smart.scene.business.interfaces

import androidx.recyclerview.widget.RecyclerView

/** Exposure reporting of one scene list: started when the list's page shows, finished when it goes. */
interface SceneListViewExposureApi {

    fun start(position: Int, rv: RecyclerView, source: String)

    fun finish()
}
