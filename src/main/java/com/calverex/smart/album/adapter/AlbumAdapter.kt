/*
 * Grid adapter for the local album that mixes date header rows (MediaTimeBean, view type 0) and
 * thumbnail rows (MediaBean) in one list. Selection lives on each MediaBean's isSelect flag, and
 * the state field picks the mode: outside STATUS_SHOW the choose icons are shown. A tap toggles
 * the bean's flag, rebinds that row and then calls the listener, so the listener sees the new
 * flag; long presses go straight to the listener. updateFiles replaces the rows, and
 * transformStatus cycles the mode and sets the flags in bulk.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import com.calverex.smart.camera.uiview.extend.visibleOrInvisible

open class AlbumAdapter(private val mContext: Context, private val mOnItemClickListener: OnItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Headers and media share one list, so an adapter position indexes it directly.
     */
    private var mMediaList: MutableList<IMediaBean> = ArrayList<IMediaBean>()

    /**
     * One of the STATUS_ values; setStatus only stores it, and rows redraw on their next bind.
     */
    private var state: Int = STATUS_SHOW

    /**
     * Width in pixels. For example, 1080 px gives image thumbnails a request of 360 and video
     * thumbnails 540.
     */
    private val screenWidth: Int
        get() {
            // Read from the display on every access, which happens twice per thumbnail bind.
            val wm: WindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            return dm.widthPixels
        }

    fun cancel() {
        // The flags stay as they are; only the choose icons hide.
        state = STATUS_SHOW
        notifyDataSetChanged()
    }

    fun checkSelectAll(): Boolean {
        for (bean in mMediaList) {
            // Headers are skipped, so an empty or header-only list counts as all selected.
            if (bean is MediaBean && !bean.isSelect) {
                return false
            }
        }
        return true
    }

    val allMediaBean: ArrayList<MediaBean>
        get() {
            // A new list on each call, with order kept and headers dropped, so its indices differ
            // from adapter positions.
            val mediaBean = java.util.ArrayList<MediaBean>()
            for (bean in mMediaList) {
                if (bean is MediaBean) {
                    mediaBean.add(bean)
                }
            }
            return mediaBean
        }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (position < itemCount) {
            return mMediaList.get(position).itemType
        }
        // Out of range gives -1, which onCreateViewHolder treats as a media row, like any non-zero
        // type.
        return -1
    }

    fun getStatus(): Int {
        return state
    }

    fun setStatus(status: Int) {
        state = status
    }

    open fun onBindMediaHolder(viewHolder: MediaViewHolder, mediaBean: MediaBean) {
        viewHolder.tvTime.visibleOrInvisible(mediaBean.isVideo)
        viewHolder.tvTime.text = mediaBean.durationString
        val requestBuilder: ImageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(
            mediaBean.mediaUri
        )
        if (mediaBean.isImage) {
            // Fresco is asked to decode at this reduced size rather than at full resolution.
            requestBuilder.setResizeOptions(ResizeOptions(this.screenWidth / 3, this.screenWidth / 3))
        } else {
            requestBuilder.setResizeOptions(ResizeOptions(this.screenWidth / 2, this.screenWidth / 2))
        }
        val request: ImageRequest = requestBuilder.build()
        val draweeController: AbstractDraweeController<*, *> =
            Fresco.newDraweeControllerBuilder().setImageRequest(request).build()
        viewHolder.ivItem.controller = draweeController
        // RoundAlbumActivity reads this tag as the tapped MediaBean.
        viewHolder.ivItem.tag = mediaBean
        viewHolder.ivItem.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                // The flag is toggled in every mode, show mode included. The payload rebind still
                // runs the two-argument onBindViewHolder, because RecyclerView's default payload
                // overload calls it.
                mediaBean.isSelect = !mediaBean.isSelect
                notifyItemChanged(viewHolder.getAdapterPosition(), SELECT_TRANSFORMED)
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v)
                }
            }
        })
        // The listener's onLongClick return value decides whether the press is consumed; a null
        // listener leaves no handler.
        viewHolder.ivItem.setOnLongClickListener(mOnItemClickListener)
        viewHolder.ivChoose.setImageResource(if (mediaBean.isSelect) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line)
        viewHolder.ivChoose.visibility = if (state == STATUS_SHOW) View.GONE else View.VISIBLE
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val iMediaBean = mMediaList.get(position)
        // A holder and a bean of mismatched kinds bind nothing.
        if (viewHolder is TimeViewHolder && iMediaBean is MediaTimeBean) {
            onBindTimeHolder(viewHolder, iMediaBean)
        } else if (viewHolder is MediaViewHolder) {
            if (iMediaBean is MediaBean) {
                onBindMediaHolder(viewHolder, iMediaBean)
            }
        }
    }

    private fun onBindTimeHolder(viewHolder: TimeViewHolder, timeBean: MediaTimeBean) {
        viewHolder.tvTime.text = timeBean.title
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val root: View
        // view type 0 is the date section header
        if (viewType == 0) {
            root = LayoutInflater.from(mContext).inflate(R.layout.photo_thumbnail_section, viewGroup, false)
            viewHolder = TimeViewHolder(root)
        } else {
            root = LayoutInflater.from(mContext).inflate(R.layout.photo_thumbnail_item, viewGroup, false)
            viewHolder = MediaViewHolder(root)
        }
        return viewHolder
    }

    /**
     * Clears the flags without notifying or changing state, so the shown icons keep their old
     * image until a rebind.
     */
    fun selectNone() {
        for (bean in mMediaList) {
            if (bean is MediaBean) {
                bean.isSelect = false
            }
        }
    }

    fun transformStatus(): Int {
        // The cycle runs show to select with flags untouched, select or select-none to select-all
        // setting every flag, and select-all to select-none clearing them; any other value stays.
        // For example, two calls from STATUS_SHOW end in STATUS_SELECT_ALL with every item
        // selected.
        when (state) {
            STATUS_SELECT, STATUS_SELECT_NONE -> {
                state = STATUS_SELECT_ALL
                for (bean in mMediaList) {
                    if (bean is MediaBean) {
                        bean.isSelect = true
                    }
                }
            }

            STATUS_SHOW -> state = STATUS_SELECT
            STATUS_SELECT_ALL -> {
                state = STATUS_SELECT_NONE
                for (bean in mMediaList) {
                    if (bean is MediaBean) {
                        bean.isSelect = false
                    }
                }
            }
        }
        notifyDataSetChanged()
        return state
    }

    fun updateFiles(mediaList: List<IMediaBean>) {
        // The rows are copied, so later adds or removals on the caller's list don't show here;
        // state is kept.
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * One object serves both the tap listener and the long-press listener.
     */
    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener

    class MediaViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItem: SimpleDraweeView = itemView.findViewById<View>(R.id.photo_thumbnail_item) as SimpleDraweeView
        var ivChoose: ImageView = itemView.findViewById<View>(R.id.item_choose) as ImageView
        var imageBg: View = itemView.findViewById(R.id.photo_thumbnail_bg)
        var tvTime: TextView = itemView.findViewById(R.id.total_time)
    }

    class TimeViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById(R.id.time_title)
    }

    companion object {
        const val STATUS_SHOW: Int = 101

        /**
         * Payload passed to notifyItemChanged when a tap toggles a row.
         */
        private const val SELECT_TRANSFORMED = 200

        const val STATUS_SELECT = 100 //选中
        const val STATUS_SELECT_ALL = 102 //全选
        const val STATUS_SELECT_NONE = 103 //取消全选

        const val TYPE_PHOTO: Int = 1
        const val TYPE_VIDEO: Int = 2
    }
}
