package com.calverex.smart.scene.business

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Extra rows that another module adds below a scene list of the scenes tab (tap-to-run or
 * automation), called along the list page's lifecycle.
 */
interface ISceneHomePageExt {

    fun onInit(fragment: Fragment, sceneType: Int)

    fun onListRvCreate(rv: RecyclerView)

    fun onViewCreated(view: View, savedInstanceState: Bundle?)

    /** The adapters to append after the list's own. */
    fun onListRvConfig(rv: RecyclerView): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>?

    /** Whether the row at [position] of a grid takes the whole width. */
    fun onSpanSizeLookup(position: Int, spanCount: Int, listCount: Int, invalidCount: Int): Boolean
}
