package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMjepgBinding
import com.calverex.smart.ipc.messagecenter.adapter.CameraMJEPGItemAdapter
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.calverex.smart.ipc.messagecenter.presenter.CameraMJEPGPresenter

/**
 * An MJPEG message: the pictures of its video's key frames, played one after another, with the
 * picture list below; download or share the chosen picture or the whole video, delete the message.
 */
class CameraMJEPGActivity : BaseCameraActivity(), CameraMJEPGContract.View {

    private lateinit var binding: CameraActivityMjepgBinding
    private lateinit var presenter: CameraMJEPGPresenter
    private lateinit var adapter: CameraMJEPGItemAdapter
    private var progress: android.app.ProgressDialog? = null

    /** The message's media URL and, after its last '@', the key that decrypts it. */
    private var playUrl = ""
    private var encryptKey = ""

    override fun getPageName(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityMjepgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mDevId = intent.getStringExtra("extra_camera_uuid") ?: intent.getStringExtra("devId")
        val url = intent.getStringExtra("message_media_url") ?: ""
        if (url.contains("@")) {
            playUrl = url.substring(0, url.lastIndexOf('@'))
            encryptKey = url.substring(url.lastIndexOf('@') + 1)
        } else {
            playUrl = url
        }
        binding.albumTitle.text = intent.getStringExtra("message_media_title")
        presenter = CameraMJEPGPresenter(this, mDevId ?: "", this)
        adapter = CameraMJEPGItemAdapter(this)
        adapter.setOnItemClickListener(object : CameraMJEPGItemAdapter.OnItemClickListener {
            override fun onClick(item: MJPEGInfoItemBean) {
                binding.ccvContentImage.selectItem(item)
            }
        })
        binding.rvImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvImages.adapter = adapter
        binding.albumBack.setOnClickListener { finish() }
        val msgId = intent.getStringExtra("message_media_id")
        binding.albumDelete.setOnClickListener { if (!TextUtils.isEmpty(msgId)) presenter.deleteMessage(msgId!!) }
        binding.albumDownload.setOnClickListener {
            presenter.showDownloadSelectedDialog { index ->
                if (index == 0) presenter.downloadImageItem(adapter.getSelectedItem())
                else presenter.downloadVideo(playUrl, encryptKey)
            }
        }
        binding.albumShare.setOnClickListener {
            val selected = adapter.getSelectedItem()
            if (selected != null) presenter.shareImageItem(selected) else presenter.shareVideo(playUrl, encryptKey)
        }
        presenter.startConvertIFrameToImageForVideoMessage(playUrl, encryptKey)
    }

    override fun updateImages(images: MutableList<MJPEGInfoItemBean>) {
        adapter.updateList(images)
        binding.ccvContentImage.updateList(images)
        adapter.selectItem(images.firstOrNull())
    }

    override fun turnOnCarousel() {
        binding.ccvContentImage.startPlay()
    }

    override fun showDownloadDialog() {
        progress = android.app.ProgressDialog(this).apply {
            setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL)
            max = 100
            setOnCancelListener { presenter.cancelDownload() }
            show()
        }
    }

    override fun hideDownloadDialog() {
        progress?.dismiss()
        progress = null
    }

    override fun showDownloadProgress(progress: Int) {
        this.progress?.progress = progress
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        binding.ccvContentImage.stopPlay()
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val TAG = "CameraMJEPGActivity"
    }
}
