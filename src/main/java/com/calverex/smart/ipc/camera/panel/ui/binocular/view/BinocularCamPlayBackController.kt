package com.calverex.smart.ipc.camera.panel.ui.binocular.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.calverex.smart.ipc.camera.panel.ui.R

/**
 * The two-lens playback's button row (pause, mute, snapshot, record, delete, download, full
 * screen): a tap on a button is handed to the listener by the button's id.
 */
class BinocularCamPlayBackController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnChildClickListener {
        fun onCameraVideoControllerChildClick(id: Int)
    }

    private val childIds = intArrayOf(R.id.iv_pause, R.id.iv_mute, R.id.iv_cloud_snapshot, R.id.iv_cloud_record,
        R.id.iv_cloud_delete, R.id.iv_cloud_download, R.id.iv_full_screen)

    private var listener: OnChildClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.cam_view_binocular_playback_controller, this, true)
        childIds.forEach { id -> getChildView(id).setOnClickListener { listener?.onCameraVideoControllerChildClick(id) } }
    }

    fun setOnChildClickListener(listener: OnChildClickListener?) {
        this.listener = listener
    }

    fun getChildView(id: Int): View = findViewById(id)

    fun setChildEnabled(enabled: Boolean, vararg ids: Int) = ids.forEach {
        getChildView(it).isEnabled = enabled
        getChildView(it).alpha = if (enabled) 1f else 0.5f
    }

    fun setChildGone(vararg ids: Int) = ids.forEach { getChildView(it).visibility = GONE }

    fun setChildVisible(vararg ids: Int) = ids.forEach { getChildView(it).visibility = VISIBLE }

    fun setHFullScreenEnable(enable: Boolean) = setChildEnabled(enable, R.id.iv_full_screen)

    /** The record button is selected while recording. */
    fun recordState(recording: Boolean) {
        getChildView(R.id.iv_cloud_record).isSelected = recording
    }
}
