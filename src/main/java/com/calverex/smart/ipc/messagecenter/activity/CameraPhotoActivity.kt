package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.calverex.smart.ipc.messagecenter.presenter.CameraPhotoPresenter
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView

/**
 * Shows one message picture (the message's media URL, or its play URL when the URL carries a
 * decrypt key) and deletes the message.
 */
class CameraPhotoActivity : BaseCameraMediaActivity(), ICameraPhotoView {

    private var mPresenter: CameraPhotoPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraPhotoPresenter(this, this)
        val url = if (TextUtils.isEmpty(playUrl)) intent.getStringExtra("message_media_url") else playUrl
        binding.zoomableImageView.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(url)) {
            binding.zoomableImageView.setImageURI(url)
        }
    }

    override fun deleteMessage(msgId: String?) {
        msgId?.let { mPresenter?.deleteMessage(it) }
    }

    override fun onDestroy() {
        mPresenter?.onDestroy()
        super.onDestroy()
    }
}
