/*
 * Runs the camera's AP-mode panel, where the user turns the device's own access point on or off.
 * The activity builds the views, then hands all decisions to CameraAPPresenter, which answers
 * through the ICameraAPView callbacks (show…) that switch layouts, texts, status images and
 * dialogs. onCreate first asks the presenter for the current AP state and then registers a Wi-Fi
 * broadcast receiver. The action button sends the SSID and password fields to the presenter.
 * setFinishResult and showWifiLoading both gate their effect on the presenter's checkAPWifi, so
 * the presenter must exist before they can run.
 */
package com.calverex.smart.ipc.ap.activity

import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.event.CameraEventSender
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.ap.presenter.CameraAPPresenter
import com.calverex.smart.ipc.ap.utils.WifiBroadcastReceiver
import com.calverex.smart.ipc.ap.view.ICameraAPView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * Panel for switching the camera into and out of AP mode.
 */
@ThingPageRoute(path ="camera_ap_panel")
class CameraAPActivity : BaseCameraActivity(), ICameraAPView {

    private val TAG = "CameraAPActivity"
    private var mPanelLayout: RelativeLayout? = null
    private var mLayoutUnApModel: LinearLayout? = null
    private var mTxtSSID: TextView? = null
    private var mETPassword: EditText? = null
    private var mImgPasswordShow: ImageView? = null
    private var mTxtAction: TextView? = null
    private var mTxtApOnline: TextView? = null
    private var mTxtApOnlineHint: TextView? = null
    private var mImgAPStatus: ImageView? = null
    /**
     * Tracks whether the password is shown in plain text; it starts false, so the field starts
     * masked.
     */
    private var isShow: Boolean? = false

    private var mPresenter: CameraAPPresenter? = null
    /**
     * Built and registered in registerWifiReceiver, and unregistered in onDestroy.
     */
    private var wifiReceiver: WifiBroadcastReceiver? = null


    override fun getPageName(): String = TAG

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ipc_settings_ap_mode)
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(null)
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ap)
        initToolbar()
        initView()
        initPresenter()
        // The order matters: the layout must be set before initView can find views, and the
        // presenter must exist before checkAPModel, or the safe call silently does nothing.
        checkAPModel()
        // Registered last, so Wi-Fi callbacks reaching setFinishResult or showWifiLoading find a
        // presenter; there, a null presenter makes the `!!` throw.
        registerWifiReceiver()
    }

    override fun onDestroy() {
        // Unregistered before the presenter is torn down, so no late broadcast reaches a destroyed
        // presenter.
        unregisterReceiver(wifiReceiver)
        mPresenter?.onDestroy()

        super.onDestroy()
    }

    private fun checkAPModel() {
        mPresenter?.checkAPModel()
    }

    private fun initPresenter() {
        mPresenter = CameraAPPresenter(this, mDevId, this)
    }

    private  fun initView() {
        mPanelLayout = findViewById<View>(R.id.rl_ap_panel) as RelativeLayout?
        mImgAPStatus = findViewById<View>(R.id.img_ap_mode_status) as ImageView?
        mLayoutUnApModel = findViewById<View>(R.id.ll_start_ap_model) as LinearLayout?
        mTxtAction = findViewById<View>(R.id.camera_ap_action) as TextView?
        mTxtApOnline = findViewById<View>(R.id.camera_txt_ap_online) as TextView?
        mTxtApOnlineHint = findViewById<View>(R.id.camera_txt_ap_online_hint) as TextView?
        mTxtAction?.setOnClickListener {
            // The SSID and password views are looked up later in initView, but this lambda reads
            // them only at click time, when they are already set.
            val ssid: String = mTxtSSID?.text.toString()
            val password: String = mETPassword?.text.toString()
            mPresenter?.apmodelAction(ssid, password)
        }

        mTxtSSID = findViewById<View>(R.id.txt_ssid) as TextView?
        mImgPasswordShow = findViewById<View>(R.id.camera_img_show_password) as ImageView?
        mETPassword = findViewById<View>(R.id.camera_ap_password_et) as EditText?
        mImgPasswordShow?.setOnClickListener {
            // This toggles the state: masked becomes plain via HideReturnsTransformationMethod,
            // and plain goes back to dots via PasswordTransformationMethod.
            if (isShow!!) {
                isShow = false
                mETPassword?.transformationMethod=(PasswordTransformationMethod.getInstance())
            } else {
                isShow = true
                mETPassword?.transformationMethod= (HideReturnsTransformationMethod.getInstance())
            }
            // The eye icon's selected state mirrors isShow, so a selector drawable can show the
            // current mode.
            mImgPasswordShow?.isSelected = isShow!!
        }
    }


    fun registerWifiReceiver() {
        wifiReceiver = WifiBroadcastReceiver(this)
        val filter = IntentFilter()
        // These are the platform actions behind WifiManager.WIFI_STATE_CHANGED_ACTION (adapter on
        // or off) and NETWORK_STATE_CHANGED_ACTION (connection changes).
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        registerReceiver(wifiReceiver, filter)
    }


    public override fun setFinishResult(info: String?) {
        // The activity closes only when the presenter's checkAPWifi accepts the reported Wi-Fi
        // info.
        if (mPresenter?.checkAPWifi(info)!!) {
            finish()
        }
    }

    override fun showAPSyncTimeDialog(ssid: String, pwd: String) {
        val confirmDialog: IDialog? = CameraDialogUtil.getInstance().getConfirmDialog(this,
            getString(R.string.ipc_settings_ap_sync_hint),
            getString(R.string.ipc_settings_ap_sync_body),
            getString(R.string.thing_confirm),
            true,
            false
        ) { _, click ->
            if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                // AP mode is enabled only on the confirm button, with mode value 1 and the SSID
                // and password that were passed in. Any other click just closes the dialog path.
                mPresenter?.enableAPModel(1, ssid, pwd)
            }
            true
        }
        confirmDialog?.show()
    }

    override fun showDeviceAPModel() {
        // The device is already in AP mode, so the credentials form is hidden and the button
        // offers to stop the AP.
        mPanelLayout?.setVisibility(View.VISIBLE)
        mLayoutUnApModel?.setVisibility(View.GONE)
        mTxtApOnline?.setVisibility(View.VISIBLE)
        mTxtApOnline?.setText(R.string.ipc_settings_ap_started)
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_stop))
    }

    override fun showDeviceUnAPModel(ssid: String?) {
        mPanelLayout?.setVisibility(View.VISIBLE)
        // The SSID field is filled from the presenter, and the form is shown so the user can start
        // AP mode with these credentials.
        mTxtSSID?.setText(ssid)
        mLayoutUnApModel?.setVisibility(View.VISIBLE)
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_start))
    }

    override fun showStartDeviceAPModelFail() {
        // The start label is restored so the user can try again from the same button.
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_offline)
        mLayoutUnApModel?.setVisibility(View.VISIBLE)
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_start))
        val confirmAndCancelDialog: IDialog? = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
            getString(R.string.ipc_settings_ap_start_failed),
            getString(R.string.ipc_settings_ap_start_failed_msg),
            getString(R.string.retry),
            getString(R.string.cancel),
            false,
            false,
            null)
        confirmAndCancelDialog?.show()
    }

    override fun showStartDeviceAPModelSuccess() {
        mLayoutUnApModel?.setVisibility(View.GONE)
        mTxtApOnline?.setVisibility(View.VISIBLE)
        mTxtApOnline?.setText(R.string.ipc_settings_ap_start_succ)
        mTxtApOnlineHint?.setVisibility(View.VISIBLE)
        // The hint template is filled with the SSID the presenter reports for the new access
        // point.
        mTxtApOnlineHint?.setText(java.lang.String.format(resources.getString(R.string.ipc_settings_ap_start_succ_hint), mPresenter?.getSSid()))
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_online)
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_switch_wifi))
        // Other listeners are notified of the successful AP connection. The identity hash tags
        // which activity instance sent the event.
        CameraEventSender.sendSuccessEvent(
            mDevId,
            CameraNotifyModel.ACTION.IPC_AP_WIFI_CONNECT_SUCCESS,
            CameraNotifyModel.SUB_ACTION.NONE,
            System.identityHashCode(this)
        )
    }

    override fun showStopDeviceAPModelFail() {
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_offline)
        // The form stays hidden and the stop label is kept, because the device is still in AP
        // mode.
        mLayoutUnApModel?.setVisibility(View.GONE)
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_stop))
        val confirmAndCancelDialog: IDialog? = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
            getString(R.string.ipc_settings_ap_stop_failed),
            getString(R.string.ipc_settings_ap_stop_failed_msg),
            getString(R.string.retry),
            getString(R.string.cancel),
            false,
            false,
            null)
        confirmAndCancelDialog?.show()
    }

    override fun showStopDeviceAPModelSuccess() {
        mLayoutUnApModel?.setVisibility(View.GONE)
        mTxtApOnline?.setVisibility(View.VISIBLE)
        mTxtApOnline?.setText(R.string.ipc_settings_ap_stop_succ)
        mTxtApOnlineHint?.setVisibility(View.VISIBLE)
        mTxtApOnlineHint?.setText(R.string.ipc_settings_ap_stop_succ_hint)
        // After a successful stop, the button turns into a way back, and the status image shows
        // the closed AP.
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_stop_succ_back))
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_online_close)
    }

    override fun showUnDeviceStatus() {
        // The device cannot be reached, so the panel is hidden and the dialog's only outcome, on
        // any click, is to close the activity.
        mPanelLayout?.setVisibility(View.GONE)
        val confirmDialog: IDialog? = CameraDialogUtil.getInstance().getConfirmDialog(this,
            getString(R.string.ipc_settings_ap_offline_title),
            getString(R.string.ipc_settings_ap_offline_body),
            getString(R.string.action_back),
            false,
            false
        ) { _, _ ->
            this@CameraAPActivity.finish()
            true
        }
        confirmDialog?.show()
    }

    override fun showWifiLoading(info: String?) {
        // The loading indicator appears only for Wi-Fi info that checkAPWifi accepts. Other
        // broadcasts leave the screen unchanged.
        if (mPresenter?.checkAPWifi(info)!!) {
            showLoading()
        }
    }
}
