/*
 * Presenter that builds a model tied to the base class's message handler, shows a stored device
 * snapshot on its view, and passes view size, save and teardown calls on to that model. Results
 * from the model's getData reach the view through a callback, while a handler message with code
 * 10001 closes the view.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.utils.ImageUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraOutOffBoundsSetPresenter(var context: Context, devId: String,private val mView: CameraOutOffBoundsSetContract.View) :
    BasePanelMorePresenter(context) {

    private val mModel: CameraOutOffBoundsSetModel

    /**
     * Order matters: mModel must be assigned before renderBitmap runs, since both the snapshot
     * path and the key come from mModel.devId.
     */
    init {
        mModel = CameraOutOffBoundsSetModel(context, devId, mHandler)
        setmModel(mModel)
        renderBitmap()
    }


    private fun handleScreenSet() {
        mView.finish()
    }

    private fun renderBitmap() {
        // Tries the encrypted snapshot first, decrypted with the device-specific key; a null
        // result falls back to the plain image in the same directory.
        var bitmap = ImageEncryptionUtil.decryptImage(
            IPCCameraUtils.silenceSnapshotPath(mModel.devId) + "encrypt_thing_camera.jpg",
            ImageEncryptionUtil.getK(mModel.devId)
        )
        if (bitmap == null) {
            bitmap =
                ImageUtils.getImage(IPCCameraUtils.silenceSnapshotPath(mModel.devId) + "thing_camera.jpg")
        }
        if (bitmap != null) {
            mView.setRenderBitmap(bitmap)
        } else {
            // Neither file produced a bitmap, so the user gets a short toast and the view's image
            // is left unset.
            CameraToastUtil.shortToast(
                context,
                R.string.ipc_privacy_zone_set_no_pic_tip
            )
        }
    }

    fun getData(width: Int, height: Int){
        mModel.getData(width,height){
            mView.updateItems(it)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10001 -> handleScreenSet()
        }
        // The base handler still sees every message, including 10001 after the view is finished.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    fun save(){
        mModel.save()
    }


}
