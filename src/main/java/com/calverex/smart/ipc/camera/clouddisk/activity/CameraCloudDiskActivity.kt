/*
 * Shows a camera's cloud disk service screen. The layout is built first, then a presenter for the
 * device id drives the screen through the ICameraCloudDiskView callbacks. The screen then shows
 * one of two panels: an unopened or expired panel with a buy button, or an opened panel with
 * service name, capacity, expiry, a usage bar and a per-channel switch list. A switch toggle goes
 * to the presenter's setCloudDiskProperty, and its result comes back through setDiskStatus, which
 * asks the presenter to refresh the list.
 */
package com.calverex.smart.ipc.camera.clouddisk.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.view.ProgressView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.camera.clouddisk.adapter.CameraCloudDiskDevicesAdapter
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.presenter.CameraCloudDiskPresenter
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import java.util.Locale

@ThingPageRoute(path = "camera_cloud_disk")
class CameraCloudDiskActivity : BaseCameraActivity(), ICameraCloudDiskView {
    private val TAG = "CameraCloudDiskActivity"
    private var mCloudDiskImgServiceStatus: ImageView? = null
    private var mCloudDiskTxtServiceStatusTitle: TextView? = null
    private var mCloudDiskTxtServiceStatusContent: TextView? = null
    private var mClouddiskBtnBuy: TextView? = null
    private var mUnOpenedFrameLayout: FrameLayout? = null
    private var mOpenedFrameLayout: LinearLayout? = null
    private var mProgressView: ProgressView? = null
    private var mClouddiskTxtServiceName: TextView? = null
    private var mClouddiskTxtCapacity: TextView? = null
    private var mClouddiskTxtExpiredTime: TextView? = null
    private var mClouddiskSubDeviceAdapter: CameraCloudDiskDevicesAdapter? = null
    private var mCloudDiskPresenter: CameraCloudDiskPresenter? = null
    private var mCloudDiskTxtLeftChanel: TextView? = null
    private var mCloudDiskRecyclerDevices: RecyclerView? = null


    /**
     * initView runs before initPresenter, so the views and adapter already exist when the
     * presenter calls back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_cloud_disk)
        initToolbar()
        initView()
        initPresenter()

    }

    /**
     * The presenter is released before the activity's own teardown, while its view reference is
     * still alive.
     */
    override fun onDestroy() {
        mCloudDiskPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloudstorage_title))
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null)
    }

    /**
     * When mDevId is null no presenter is created, and every later presenter call (buy button,
     * channel switches, refresh) then does nothing.
     */
    private fun initPresenter() {
        mDevId?.let {
            mCloudDiskPresenter = CameraCloudDiskPresenter(this, it, this)
        }
    }

    private fun initView() {
        mCloudDiskImgServiceStatus = findViewById(R.id.cloud_disk_img_service_status)
        mCloudDiskTxtServiceStatusTitle = findViewById(R.id.cloud_disk_txt_service_title)
        mCloudDiskTxtServiceStatusContent = findViewById(R.id.cloud_disk_txt_service_content)
        mClouddiskBtnBuy = findViewById(R.id.cloud_disk_btn_buy)
        mUnOpenedFrameLayout = findViewById(R.id.camera_cloud_disk_unopend)
        mOpenedFrameLayout = findViewById(R.id.camera_cloud_disk_opend)
        mProgressView = findViewById(R.id.camera_cloud_disk_storage_pv)
        mClouddiskTxtServiceName = findViewById(R.id.camera_cloud_disk_txt_service_name)
        mClouddiskTxtCapacity = findViewById(R.id.camera_cloud_disk_capacity)
        mClouddiskTxtExpiredTime = findViewById(R.id.camera_cloud_disk_txt_expired_data)
        // Tapping the expiry text opens the disk manager screen for the same device id.
        mClouddiskTxtExpiredTime?.setOnClickListener {
            gotoActivity(CameraCloudDiskManagerActivity.getGotoCameraCloudDiskManagerActivityIntent(mDevId, this))
        }
        mCloudDiskTxtLeftChanel = findViewById(R.id.camera_cloud_disk_txt_left_ch)
        mCloudDiskRecyclerDevices = findViewById(R.id.camera_cloud_disk_rv_devices)
        initAdapter()
    }

    private fun initAdapter() {
        // The listener reads mCloudDiskPresenter only when a switch is toggled, so it works even
        // though the presenter is created after the adapter.
        mClouddiskSubDeviceAdapter = CameraCloudDiskDevicesAdapter(this).apply {
            setOncheckedChangeListener(object : CameraCloudDiskDevicesAdapter.OnCheckedChangeListener {
                override fun onCheckedChanged(isChecked: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean?) {
                    diskSubIdPropertyBean?.let {
                        mCloudDiskPresenter?.setCloudDiskProperty(isChecked, it)
                    }
                }
            })
        }
        // Change animations are turned off so rows rebound by updateData after a toggle are not
        // cross-faded.
        mCloudDiskRecyclerDevices?.layoutManager = LinearLayoutManager(this)
        (mCloudDiskRecyclerDevices?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mCloudDiskRecyclerDevices?.adapter = mClouddiskSubDeviceAdapter
    }

    /**
     * On a failed load both panels are hidden, so the screen shows neither state.
     */
    override fun showFailureCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.GONE
        mOpenedFrameLayout?.visibility = View.GONE
    }

    /**
     * Unopened and expired share the same panel; only the icon and texts differ, and the buy
     * button is wired to the presenter.
     */
    override fun showUnOpenedCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.VISIBLE
        mOpenedFrameLayout?.visibility = View.GONE
        mCloudDiskImgServiceStatus?.setImageResource(R.drawable.cloud_disk_service_close)
        mCloudDiskTxtServiceStatusTitle?.setText(R.string.ipc_cloud_disk_service_unactivated)
        mCloudDiskTxtServiceStatusContent?.setText(R.string.ipc_cloud_disk_service_unactivated_hint)
        mClouddiskBtnBuy?.setOnClickListener(clickListener)
    }

    /**
     * The buy listener is removed while the opened panel is shown, so the hidden button has no
     * handler.
     */
    override fun showActivationCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.GONE
        mOpenedFrameLayout?.visibility = View.VISIBLE
        mClouddiskBtnBuy?.setOnClickListener(null)
    }

    /**
     * The text fields show GB values from IPCCameraUtils.translateSpaceGB, while the bar uses the
     * raw strings parsed as doubles. Example: used "25", capacity "100" gives 0.25, formatted
     * "0.25", bar progress 0.25f. A non-numeric value throws, is caught, and leaves the bar
     * unchanged.
     */
    override fun showActivationCloudDiskCapacity(usedCapacity: String, capacity: String, serviceName: String, expireData: String) {
        mClouddiskTxtServiceName?.text = serviceName
        if (mClouddiskTxtCapacity != null) {
            // The usage format string receives a single "used/total" argument.
            mClouddiskTxtCapacity?.text = String.format(getString(R.string.ipc_cloud_disk_usage_data), "${IPCCameraUtils.translateSpaceGB(usedCapacity)}/${IPCCameraUtils.translateSpaceGB(capacity)}")
        }
        if (mClouddiskTxtExpiredTime != null) {
            mClouddiskTxtExpiredTime?.text = String.format(getString(R.string.ipc_cloud_disk_expired_data), expireData)
        }
        try {
            val usedcapacity = usedCapacity.toDouble()
            val cap = capacity.toDouble()
            val progress = usedcapacity / cap
            // Round the usage ratio to two decimals before handing it to the progress view
            val rounded = String.format(Locale.US, "%.2f", progress)
            // Locale.US keeps the decimal separator as ".", which toFloat needs. A comma-formatted
            // value would throw and be caught below.
            if (mProgressView != null) {
                mProgressView?.progress = rounded.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same panel as the unopened state but with the expired icon and texts; the buy button is
     * wired again to the presenter.
     */
    override fun showExpiredCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.VISIBLE
        mOpenedFrameLayout?.visibility = View.GONE
        mCloudDiskImgServiceStatus?.setImageResource(R.drawable.cloud_disk_expired)
        mCloudDiskTxtServiceStatusTitle?.setText(R.string.ipc_cloud_disk_service_expired)
        mCloudDiskTxtServiceStatusContent?.setText(R.string.ipc_cloud_disk_service_expired_hint)
        mClouddiskBtnBuy?.setOnClickListener(clickListener)
    }

    /**
     * The error code DEVICE_OVERRUN means the channel limit was hit and triggers a notice. In
     * every case the property list is fetched again, so the switches show the stored state rather
     * than the tapped one.
     */
    override fun setDiskStatus(success: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean) {
        if ("DEVICE_OVERRUN" == diskSubIdPropertyBean.errorLocalCode) {
            showOverLimitDialog()
        }
        mCloudDiskPresenter?.getCloudDiskProperty()
    }

    override fun showActivationCloudDiskProperty(usedDeviceCount: String, deviceCount: String, propertyList: List<DiskSubIdPropertyBean>) {
        if (mCloudDiskTxtLeftChanel != null) {
            // Reuses the usage format string for channel counts, e.g. "2/4".
            mCloudDiskTxtLeftChanel?.text = String.format(getString(R.string.ipc_cloud_disk_usage_data), "$usedDeviceCount/$deviceCount")
        }
        // The adapter's rows are replaced with the fresh property list.
        mClouddiskSubDeviceAdapter?.updateData(propertyList)
    }

    override fun showOverLimitDialog() {
        val dialog = CameraDialogUtil.getInstance().getConfirmDialog(this, getString(R.string.fail), getString(R.string.ipc_errmsg_cloud_disk_limit_ch), getString(R.string.thing_confirm), false, false, null)
        // The dialog helper can return null, in which case nothing is shown.
        dialog?.show()
    }

    /**
     * The page name reported to the base class is the TAG string.
     */
    override fun getPageName(): String = TAG

    /**
     * Shared by the unopened and expired states; it is attached only when one of those panels is
     * shown.
     */
    private val clickListener = View.OnClickListener {
        mCloudDiskPresenter?.gotoCloudStorage()
    }
}
