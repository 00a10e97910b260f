/*
 * Shows a device's cloud disk service on a screen whose three text views the presenter fills
 * through showCloudDiskService, and whose two tappable text views pass taps to the presenter.
 * onCreate sets the layout, then the toolbar, then the views, then the presenter, which gets this
 * activity and the device id from the base class. onDestroy releases the presenter before the base
 * teardown. Other screens build the launching intent with the companion function.
 */
package com.calverex.smart.ipc.camera.clouddisk.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.ipc.camera.clouddisk.presenter.CameraCloudDiskManagerPresenter
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.calverex.smart.ipc.camera.ui.R

class CameraCloudDiskManagerActivity : BaseCameraActivity(), ICameraCloudDiskManagerView {
    /**
     * Used by the renew text view. It leads to gotoCloudStorage, while the order check view leads
     * to gotoCloudStorageOrder.
     */
    private var clickListener: View.OnClickListener = View.OnClickListener { _ ->
        mCloudDiskManagerPresenter?.gotoCloudStorage()
    }
    private val TAG = "CameraCloudDiskManagerActivity"
    private var mCloudDiskTxtOrderCheck: TextView? = null
    private var mCloudDiskTxtOrderRenew: TextView? = null
    private var mCloudDiskManagerPresenter: CameraCloudDiskManagerPresenter? = null
    private var mClouddiskTxtServiceName: TextView? = null
    private var mClouddiskTxtServiceStatus: TextView? = null
    private var mClouddiskTxtExpiredTime: TextView? = null

    companion object {
        /**
         * Builds the launching intent and stores devId under the extra_camera_uuid key.
         */
        fun getGotoCameraCloudDiskManagerActivityIntent(devId: String, context: Context):
                Intent =
            Intent(context, CameraCloudDiskManagerActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
    }

    private fun initPresenter() {
        mCloudDiskManagerPresenter = CameraCloudDiskManagerPresenter(this, mDevId, this)
    }

    private fun initView() {
        mClouddiskTxtServiceName = findViewById(R.id.camera_cloud_disk_txt_service_name)
        mClouddiskTxtServiceStatus = findViewById(R.id.camera_cloud_disk_txt_service_status)
        mClouddiskTxtExpiredTime = findViewById(R.id.camera_cloud_disk_txt_expried_date)
        mCloudDiskTxtOrderCheck = findViewById(R.id.camera_cloud_disk_txt_order_check)
        mCloudDiskTxtOrderCheck?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCloudDiskManagerPresenter?.gotoCloudStorageOrder()
            }

        })
        mCloudDiskTxtOrderRenew = findViewById(R.id.camera_cloud_disk_txt_renew)
        mCloudDiskTxtOrderRenew?.setOnClickListener(clickListener)
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloud_disk_service_manage))
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initToolbar and initView. Without it findViewById returns
        // null, and every view field would stay null.
        setContentView(R.layout.activity_camera_cloud_disk_manager)
        initToolbar()
        initView()
        // Runs after initView, so the text views are already assigned if the presenter calls back
        // into this view.
        initPresenter()

    }

    override fun onDestroy() {
        mCloudDiskManagerPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun showCloudDiskService(serviceStatus: Int, serveName: String, expiredTime: String) {
        mClouddiskTxtServiceName?.text = serveName
        // serviceStatus is a string resource id rather than display text, so getString resolves
        // it. An id that is not a string resource throws.
        mClouddiskTxtServiceStatus?.text = getString (serviceStatus)
        mClouddiskTxtExpiredTime?.text = expiredTime
    }

    override fun showFailureCloudDisk() {

    }
}
