/*
 * Supplies one zoomable photo page per file to a ViewPager. Each page is inflated from the
 * binding, wired to the shared tap listener, loaded by URL through GlideManager and added to the
 * container, and destroyItem removes it again. The page's root view is the key object the pager
 * holds, so isViewFromObject compares it with the view directly.
 */
package io.channel.plugin.android.activity.photo_album.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.dordavel.channel.plugin.android.databinding.ChPluginItemPhotoAlbumBinding
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.view.external.photoview.PhotoViewAttacher

class PhotoAlbumPagerAdapter(
    private val context: Context,
    private val files: List<File>,
    private val onPhotoClick: PhotoViewAttacher.OnPhotoTapListener
) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }

    override fun getCount(): Int = files.size

    fun getItem(position: Int): File? = files.getOrNull(position)

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as stale on
     * notifyDataSetChanged, so all pages are destroyed and rebuilt instead of kept.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ChPluginItemPhotoAlbumBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        binding.chImagePhotoAlbumPhotoView.apply {
            setOnPhotoTapListener(onPhotoClick)
            // getItem returns null for a position outside the list instead of throwing, so the
            // load receives a null URL in that case.
            GlideManager.with<Drawable>(context)
                .load(getItem(position)?.url)
                .cacheOrigin()
                .dontAnimate()
                .into(this)
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
