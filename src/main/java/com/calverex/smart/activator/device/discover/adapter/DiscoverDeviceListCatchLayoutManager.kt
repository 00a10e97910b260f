/*
 * LinearLayoutManager, never reversed, that catches an IndexOutOfBoundsException thrown while
 * laying out children and logs it instead of letting it crash the list.
 */
package com.calverex.smart.activator.device.discover.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.utils.loge

class DiscoverDeviceListCatchLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false){
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            loge("DiscoverDeviceListCatchLayoutManager : $e")
        }
    }

}
