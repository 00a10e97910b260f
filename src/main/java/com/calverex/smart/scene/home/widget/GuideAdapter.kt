package com.calverex.smart.scene.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.SceneGuideItemBinding
import com.calverex.smart.scene.model.ext.GuideBanner
import com.facebook.drawee.backends.pipeline.Fresco

/** The guide dialog's pages: each banner's picture (animated ones play) and text. */
class GuideAdapter : ListAdapter<GuideBanner, GuideAdapter.GuideViewHolder>(DIFF) {

    class GuideViewHolder(val binding: SceneGuideItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder =
        GuideViewHolder(SceneGuideItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        val banner = getItem(position)
        holder.binding.tvGuideContent.text = banner.context
        holder.binding.sdvGuideIcon.controller = Fresco.newDraweeControllerBuilder()
            .setUri(banner.iconUrl)
            .setControllerListener(GuideViewHolderControllerListener())
            .build()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<GuideBanner>() {
            override fun areItemsTheSame(oldItem: GuideBanner, newItem: GuideBanner) = oldItem == newItem

            override fun areContentsTheSame(oldItem: GuideBanner, newItem: GuideBanner) = oldItem == newItem
        }
    }
}
