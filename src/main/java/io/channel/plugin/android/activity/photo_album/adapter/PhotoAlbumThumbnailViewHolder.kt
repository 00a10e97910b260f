package io.channel.plugin.android.activity.photo_album.adapter

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.dordavel.channel.plugin.android.databinding.ChPluginItemPhotoAlbumThumbnailBinding
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.model.rest.File

/** A photo of the album's strip of thumbnails; the selected one is marked, a tap shows it. */
class PhotoAlbumThumbnailViewHolder(
    private val binding: ChPluginItemPhotoAlbumThumbnailBinding,
    private val onThumbnailClick: (File) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(file: File, selected: Boolean) {
        binding.root.isSelected = selected
        binding.chImagePhotoAlbumThumbnail.alpha = if (selected) 1f else 0.5f
        GlideManager.with<Drawable>(binding.root.context).load(file.url).into(binding.chImagePhotoAlbumThumbnail)
        binding.root.setOnClickListener { onThumbnailClick(file) }
    }
}
