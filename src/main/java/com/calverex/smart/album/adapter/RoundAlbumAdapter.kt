/*
 * Builds on AlbumAdapter's media bind so every thumbnail is drawn as a circle, rotated by an angle
 * derived from the media name, on a transparent background. The choose icon is always visible. In
 * status 101 it shows a left or right direction taken from the name's mirror flag; otherwise it
 * shows the filled or outlined selection mark.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.View
import com.facebook.drawee.generic.RoundingParams
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils

class RoundAlbumAdapter(
    val mContext: Context,
    val mOnItemClickListener: AlbumAdapter.OnItemClickListener?
) : AlbumAdapter(mContext, mOnItemClickListener) {
    override fun onBindMediaHolder(viewHolder: AlbumAdapter.MediaViewHolder, mediaBean: MediaBean) {
        // The base bind runs first, so the visibility, image, rounding, rotation and background
        // set below override whatever it set.
        super.onBindMediaHolder(viewHolder, mediaBean)
        // status 101 shows the mirror direction instead of the selection state
        if (getStatus() == 101) {
            viewHolder.ivChoose.visibility = View.VISIBLE
            val albumRoundBean =
                AlbumRoundUtils.getAlbumRoundBean(mediaBean.name)
            viewHolder.ivChoose.setImageResource(
                if (albumRoundBean.isMirror) R.drawable.local_rtsp_left_icon else R.drawable.local_rtsp_right_icon
            )
        } else {
            viewHolder.ivChoose.visibility = View.VISIBLE
            viewHolder.ivChoose.setImageResource(
                if (mediaBean?.isSelect == true) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line
            )
        }
        // With roundAsCircle set, the image is clipped to a full circle, so the 5f corner radius
        // has no visible effect.
        val params = RoundingParams.fromCornersRadius(5f)
        params.roundAsCircle = true //设置圆形
        viewHolder.ivItem.hierarchy.roundingParams = params
        viewHolder.ivItem.rotation = AlbumRoundUtils.getRoundRotation(mediaBean.name)
        viewHolder.imageBg.setBackgroundResource(R.color.transparent)
    }
}
