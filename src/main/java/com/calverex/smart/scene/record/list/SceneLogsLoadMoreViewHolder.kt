/*
 * Binds the footer row from loadMoreStatus: idle, refreshing and no-more each show their own
 * string in tvTip, and any other value hides the tip.
 */
package com.calverex.smart.scene.record.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneLogsItemLoadmoreBinding

internal class SceneLogsLoadMoreViewHolder(private val binding: SceneLogsItemLoadmoreBinding):RecyclerView.ViewHolder(binding.root) {
    fun binding(item: LogStatus) {
        when(item.loadMoreStatus){
            LoadMoreStatus.IDLE->{
                binding.tvTip.visibility=View.VISIBLE
                binding.tvTip.text=binding.root.context.getString(R.string.thing_refresh_footer_idle)
            }
            LoadMoreStatus.REFRESHING->{
                binding.tvTip.visibility=View.VISIBLE
                binding.tvTip.text=binding.root.context.getString(R.string.thing_refresh_footer_refreshing)
            }
            LoadMoreStatus.NO_MORE->{
                binding.tvTip.visibility=View.VISIBLE
                binding.tvTip.text=binding.root.context.getString(R.string.thing_refresh_footer_nomoredata)
            }
            else->{
                // GONE takes the tip out of layout, unlike INVISIBLE, which would keep its space.
                binding.tvTip.visibility=View.GONE
            }
        }
    }
}
