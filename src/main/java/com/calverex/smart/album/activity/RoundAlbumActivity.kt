/*
 * Round-album version of the local album grid: it gives AlbumActivity a RoundAlbumAdapter with one
 * listener for both long presses and taps. A long press in show mode leaves show mode through
 * transformStatus. In the selection modes a tap only syncs the select-all state and title, because
 * the adapter has already toggled the bean before calling onClick. In show mode a tap opens
 * RoundAlbumContentActivity on the tapped item.
 */
package com.calverex.smart.album.activity

import android.content.Intent
import android.view.View
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumAdapter
import com.calverex.smart.album.adapter.RoundAlbumAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.extend.visible
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = RoundAlbumActivity.ROUTER_ROUND_LOCAL_ALBUM)
class RoundAlbumActivity : AlbumActivity() {

    override fun getAdapter(): AlbumAdapter {
        return RoundAlbumAdapter(this, object : AlbumAdapter.OnItemClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Acts only from show mode, where transformStatus returns STATUS_SELECT.
                if (status == AlbumAdapter.STATUS_SHOW) {
                    mAlbumAdapter?.let { setViewStatus(it.transformStatus()) }
                    deleteFilesRl.visible()
                }
                return false
            }

            override fun onClick(v: View) {
                if (status != AlbumAdapter.STATUS_SHOW) {
                    // checkSelectAll skips headers. Tapping the last unselected item makes it
                    // true, which gives STATUS_SELECT_ALL; a later tap deselects one item, and the
                    // second branch falls back to STATUS_SELECT.
                    if (mAlbumAdapter != null && mAlbumAdapter!!.checkSelectAll()) {
                        mAlbumAdapter?.setStatus(AlbumAdapter.STATUS_SELECT_ALL)
                        status = AlbumAdapter.STATUS_SELECT_ALL
                        itemSelect.setTitle(getString(R.string.thing_ez_deselect))
                    } else if (status == AlbumAdapter.STATUS_SELECT_ALL) {
                        mAlbumAdapter?.setStatus(AlbumAdapter.STATUS_SELECT)
                        status = AlbumAdapter.STATUS_SELECT
                        itemSelect.setTitle(getString(R.string.thing_ez_select_all))
                    }
                    return
                }
                val bean: MediaBean = v.tag as MediaBean
                val allMedia = if (mAlbumAdapter != null) mAlbumAdapter!!.allMediaBean else null
                AlbumContentActivity.mMediaList = allMedia
                val intent = Intent(this@RoundAlbumActivity, RoundAlbumContentActivity::class.java)
                // The position counts MediaBeans only: in [header, a, b, header, c] item c is 2,
                // not its adapter position 4. The list itself travels through the static
                // mMediaList.
                intent.putExtra("position", allMedia?.indexOf(bean))
                intent.putExtra(
                    "extra_support_download", mExtraSupportDownload
                )
                intent.putExtra(
                    "extra_camera_uuid",
                    getIntent().getStringExtra("extra_camera_uuid")
                )
                ActivityUtils.startActivityForResult(
                    this@RoundAlbumActivity,
                    intent, 100, 0, false
                )
            }
        })
    }

    companion object {
        /**
         * 本地圆形回放
         */
        const val ROUTER_ROUND_LOCAL_ALBUM = "rtsp_local_round_album"
    }
}
