/*
 * Backs the privacy-zone setting screen: it builds a CameraPrivacyZoneSettingModel wired to the
 * handler from the base presenter, shows the device's saved snapshot as the backdrop, and relays
 * area changes between the model and the view. The view asks for areas with getData once it knows
 * its size, and the model answers through a callback with the polygon flag and the item list.
 * Adding and removing go through the model and refresh the view only when the model reports
 * success; removal first needs a confirmation dialog. A handler message whose what is 10001 closes
 * the page.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.utils.ImageUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.calverex.smart.ipc.panelmore.model.CameraPrivacyZoneSettingModel

/**
 * @Description camera privacy zone setting
 */
class CameraPrivacyZoneSettingPresenter(
    private val mContext: Context,
    devId: String,
    private val mView: CameraMultiScreenNapShotContract.View
) : BasePanelMorePresenter(mContext) {

    private var mModel: CameraPrivacyZoneSettingModel? = null
    private var mRemoveDialog: IDialog? = null

    init {
        // The model must exist before renderBitmap runs, because the snapshot paths are built from
        // its devId.
        mModel = CameraPrivacyZoneSettingModel(mContext, devId, mHandler)
        setmModel(mModel)
        renderBitmap()
    }

    /**
     * close the page once the screen setting is done
     */
    private fun handleScreenSet() {
        mView.finish()
    }

    /**
     * load the saved snapshot, encrypted one first, plain one as fallback
     */
    private fun renderBitmap() {
        // Tries the encrypted snapshot first, decrypted with the key derived from the device id; a
        // null result falls through to the plain file in the same folder.
        var bitmap = ImageEncryptionUtil.decryptImage(
            IPCCameraUtils.silenceSnapshotPath(mModel?.devId) + "encrypt_thing_camera.jpg",
            ImageEncryptionUtil.getK(mModel?.devId)
        );
        if (bitmap == null) {
            bitmap = ImageUtils.getImage(
                IPCCameraUtils.silenceSnapshotPath(mModel?.devId) + "thing_camera.jpg"
            )
        }
        if (bitmap != null) {
            mView.setRenderBitmap(bitmap)
            return
        }
        // Reached only when neither file gave a bitmap, so the user gets a toast instead of a
        // picture.
        CameraToastUtil.shortToast(
            mContext,
            R.string.ipc_privacy_zone_set_no_pic_tip
        )
    }

    /**
     * add detection area
     */
    fun addItem() {
        if (mModel?.addItem() == true) {
            mView.notifyDataSetChanged()
        }
    }

    /**
     * remove detection area
     */
    fun removeItem() {
        // Ignores repeated taps while a confirmation is already on screen, so a second dialog
        // never stacks over it.
        if (mRemoveDialog != null && mRemoveDialog!!.isShowing) {
            return
        }
        if (mModel?.canRemoveItem() == true) {
            mRemoveDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                mContext,
                mContext.getString(R.string.ipc_delate_privacy_zone_point),
                mContext.getString(R.string.ipc_delate_privacy_zone_point_confirm),
                mContext.getString(R.string.ipc_cloud_delete),
                mContext.getString(R.string.cancel),
                false,
                false
            ) { builder, clickType ->
                if (clickType == DialogBuilder.CLICK.TYPE_CONFIRM) {
                    // Only the confirm button removes an area, and the view is refreshed only if
                    // the model reports that it did.
                    if (mModel?.removeItem() == true) {
                        mView.notifyDataSetChanged()
                    }
                }
                true
            }
            mRemoveDialog?.show()
        }
    }

    /**
     * load detection areas for the given view size
     */
    fun getData(width: Int, height: Int) {
        mModel?.getData(
            width,
            height
        ) { isPoly, items ->
            mView.setMultipleDetectionAreasViewVisibility(isPoly)
            mView.updateItems(items)
        }
    }

    /**
     * save
     */
    fun save() {
        mModel?.save()
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Drops any open confirmation so it does not stay up once the page is paused.
        mRemoveDialog?.dismiss()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10001 -> handleScreenSet()
        }
        // The base presenter still receives every message, including 10001.
        return super.handleMessage(msg)
    }

}
