package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityOutOffBoundsSetBinding
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract

/**
 * The out-of-bounds area of motion detection: the last snapshot with the area over it, moved and
 * reshaped by the finger, saved to the camera.
 */
class CameraOutOffBoundsActivity : BaseCameraActivity(), CameraOutOffBoundsSetContract.View {
    private lateinit var binding: CameraActivityOutOffBoundsSetBinding
    private var presenter: CameraOutOffBoundsSetPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityOutOffBoundsSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val devId = mDevId ?: return
        val boundsPresenter = CameraOutOffBoundsSetPresenter(this, devId, this)
        presenter = boundsPresenter
        binding.dtvNapshotCancel.setOnClickListener { finish() }
        binding.dtvNapshotSave.setOnClickListener { boundsPresenter.save() }
        binding.viewMultiScreenNapShot.post {
            boundsPresenter.getData(binding.viewMultiScreenNapShot.width, binding.viewMultiScreenNapShot.height)
        }
    }

    override fun setRenderBitmap(bitmap: Bitmap) {
        binding.ivNapShot.setImageBitmap(bitmap)
    }

    override fun updateItems(items: List<CameraPolygonDetectionAreaBean>) {
        binding.viewMultiScreenNapShot.updateItems(items)
        binding.viewMultiScreenNapShot.notifyDataSetChanged()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun getPageName(): String = "CameraOutOffBoundsActivity"

    companion object {
        @JvmStatic
        fun getCameraOutOffBoundsActivityIntent(devId: String?, context: Context?): Intent =
            Intent(context, CameraOutOffBoundsActivity::class.java).putExtra("extra_camera_uuid", devId)
    }
}
