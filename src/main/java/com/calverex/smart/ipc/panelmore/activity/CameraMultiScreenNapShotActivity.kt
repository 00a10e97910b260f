package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.model.ScreenMultiNapShotViewModel
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView

/**
 * The motion detection areas of a camera with several (polygon) areas: the last snapshot with the
 * areas over it; areas are added (up to four), removed, moved, and saved to the camera.
 */
class CameraMultiScreenNapShotActivity : BaseCameraActivity() {
    private lateinit var viewModel: ScreenMultiNapShotViewModel
    private lateinit var napShotView: MultiScreenNapShotView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_multi_nap_shot)
        val devId = mDevId ?: return
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ScreenMultiNapShotViewModel(devId) as T
        })[ScreenMultiNapShotViewModel::class.java]
        napShotView = findViewById(R.id.view_multi_screen_nap_shot)
        val background = findViewById<ImageView>(R.id.iv_nap_shot)
        val add = findViewById<View>(R.id.iv_area_add)
        val delete = findViewById<View>(R.id.dtv_napshot_delete)

        viewModel.backgroundBitmap.observe(this) {
            if (it != null) background.setImageBitmap(it)
            else CameraToastUtil.shortToast(this, R.string.ipc_privacy_zone_set_no_pic_tip)
        }
        viewModel.isSupportMultipleDetectionAreas.observe(this) {
            val visibility = if (it) View.VISIBLE else View.GONE
            add.visibility = visibility
            delete.visibility = visibility
        }
        viewModel.mItems.observe(this) {
            napShotView.updateItems(it)
            napShotView.notifyDataSetChanged()
        }
        viewModel.multiMotionAreaUpdated.observe(this) {
            if (it) finish() else CameraToastUtil.shortToast(this, R.string.fail)
        }
        napShotView.setOnMultiScreenNapShotViewListener(object : MultiScreenNapShotView.OnMultiScreenNapShotViewListener {
            override fun onSelectedItem() {
                viewModel.selectItem(viewModel.mItems.value?.firstOrNull { it.isSelected })
            }
        })
        findViewById<View>(R.id.dtv_napshot_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.dtv_napshot_save).setOnClickListener { viewModel.save() }
        add.setOnClickListener { viewModel.addItem() }
        delete.setOnClickListener { viewModel.removeItem() }

        viewModel.loadBackgroundBitmap()
        napShotView.post { viewModel.getData(napShotView.width, napShotView.height) }
    }

    override fun getPageName(): String = TAG

    companion object {
        private const val TAG = "CameraMultiScreenNapShotActivity"

        fun getScreenNapShotActivityIntent(devId: String?, context: Context?): Intent =
            Intent(context, CameraMultiScreenNapShotActivity::class.java).putExtra("extra_camera_uuid", devId)
    }
}
