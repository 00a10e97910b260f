package com.calverex.smart.ipc.recognition.activity

import android.view.View
import androidx.cardview.widget.CardView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder

/** The person page's menu: select sightings to delete, rename, or delete the person. */
internal class SingleChooseListener(private val activity: FaceDetailActivity) : CameraDialogUtil.SingleChooseClick {
    override fun onChoose(dialog: DialogBuilder?, index: Int): Boolean {
        when (index) {
            0 -> with(activity) {
                status = 103
                mAdapter.setStatus(status)
                tvRight.text = getString(R.string.thing_ez_select_all)
                tvRight.visibility = View.VISIBLE
                tvLeft.visibility = View.VISIBLE
                ivArrow.visibility = View.GONE
                findViewById<View>(R.id.iv_edit).visibility = View.GONE
                findViewById<CardView>(R.id.cv_delete).visibility = View.VISIBLE
            }
            1 -> activity.showEditDialog()
            2 -> activity.showTipDialog()
        }
        return true
    }
}
