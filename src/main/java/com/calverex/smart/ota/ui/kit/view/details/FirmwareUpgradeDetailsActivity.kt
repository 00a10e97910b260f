package com.calverex.smart.ota.ui.kit.view.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.calverex.smart.ota.ui.kit.presenter.OtaUpgradePresenter
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.StatUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

/**
 * The firmware page of one device (extra "devId"): its modules with their running and new
 * versions, the upgrade button with the running upgrade's progress, and the device's
 * auto-upgrade switch.
 */
class FirmwareUpgradeDetailsActivity : BaseActivity(), OtaUpgradeContract.IFirmwareUpgradeView {

    private lateinit var mPresenter: OtaUpgradePresenter
    private lateinit var mTvFirmwareInfo: TextView
    private lateinit var mTvStatus: TextView
    private lateinit var mTvTopNotification: TextView
    private lateinit var mTvUpgrade: TextView
    private lateinit var mTvSwitchDesc: TextView
    private lateinit var mAutoUpgradeTab: View
    private lateinit var mAutoUpgradeSwitch: CompoundButton

    private var mFirmwares: List<UpgradeInfoBean> = emptyList()
    private var mSwitchFromPresenter = false

    override fun getPageName() = "FirmwareUpgradeDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ota_activity_firmware_upgrade_details)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_device_upgrade_title)

        mTvFirmwareInfo = findViewById(R.id.ota_tv_firmware_info)
        mTvStatus = findViewById(R.id.ota_tv_upgrade_status)
        mTvTopNotification = findViewById(R.id.ota_tv_top_notification)
        mTvUpgrade = findViewById(R.id.ota_btn_upgrade)
        mTvSwitchDesc = findViewById(R.id.ota_tv_auto_upgrade_desc)
        mAutoUpgradeTab = findViewById(R.id.ota_rl_auto_upgrade)
        mAutoUpgradeSwitch = findViewById(R.id.ota_switch_auto_upgrade)

        mPresenter = OtaUpgradePresenter(this, intent.getStringExtra("devId").orEmpty(), this)
        mTvUpgrade.setOnClickListener { mPresenter.startUpgrade() }
        mAutoUpgradeSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!mSwitchFromPresenter) mPresenter.modifyAutoUpgradeSwitchStatus(isChecked)
        }
        mPresenter.requestFirmwareInfo()
        mPresenter.fetchAutoUpgradeSwitchStatus()
    }

    override fun onUpgradeStatusChanged(status: Int, type: Int, firmwares: List<UpgradeInfoBean>) {
        mFirmwares = firmwares
        mTvFirmwareInfo.text = if (OtaDataWrapper.hasNewVersion(firmwares)) {
            OtaDataWrapper.getFirmwaresUpgradeSpanStringBuilder(this, firmwares.size, firmwares)
        } else {
            OtaDataWrapper.getLatestVersionTips(firmwares)
        }
        when (status) {
            0 -> {
                mTvStatus.setText(R.string.ota_firmware_latest)
                mTvUpgrade.visibility = View.GONE
            }

            1 -> {
                mTvStatus.text = ""
                mTvUpgrade.visibility = View.VISIBLE
                mTvUpgrade.setText(R.string.ota_btn_upgrade)
                mTvUpgrade.isEnabled = mPresenter.isCanUpgrade()
            }

            2, 5, 11, 102 -> {
                mTvUpgrade.visibility = View.VISIBLE
                mTvUpgrade.setText(R.string.ota_btn_upgrading)
                mTvUpgrade.isEnabled = false
            }

            13, 100 -> {
                mTvUpgrade.visibility = View.VISIBLE
                mTvUpgrade.setText(R.string.ota_btn_pending)
                mTvUpgrade.isEnabled = false
            }
        }
    }

    override fun displayUpgrading(progress: Int, remainTime: Int) {
        mTvStatus.text = getString(R.string.ota_upgrade_progress, progress)
    }

    override fun onAutoUpgradeStatusChanged(open: Boolean) {
        mAutoUpgradeTab.visibility = View.VISIBLE
        mSwitchFromPresenter = true
        mAutoUpgradeSwitch.isChecked = open
        mSwitchFromPresenter = false
    }

    override fun hideAutoUpgradeSwitchTab() {
        mAutoUpgradeTab.visibility = View.GONE
    }

    override fun updateUpgradeInfo() {
        mPresenter.requestFirmwareInfo()
    }

    override fun disableUpgradeClick() {
        mTvUpgrade.isEnabled = false
    }

    override fun displaySwitchDescText(text: String) {
        mTvSwitchDesc.text = text
    }

    override fun displayTopNotification(text: String, closeable: Boolean) {
        mTvTopNotification.text = text
        mTvTopNotification.visibility = View.VISIBLE
    }

    override fun updateConfirmButtonText(text: String) {
        mTvUpgrade.text = text
    }

    override fun showUpgradeSuccess() {
        mTvStatus.setText(R.string.ota_upgrade_success)
        mTvUpgrade.visibility = View.GONE
    }

    override fun showOTATimeOutView(type: Int) {
        mTvUpgrade.isEnabled = true
    }

    override fun exitPage() {
        finish()
    }

    override fun onBackPressed() {
        mPresenter.handleBackPressed()
    }

    override fun onStop() {
        mPresenter.checkShowNotification()
        super.onStop()
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun gotoFirmwareUpgradeActivity(context: Context, bundle: Bundle?) {
            StatUtil.setStatEvent("thing_firmware_upgrade_details", null)
            val intent = Intent(context, FirmwareUpgradeDetailsActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
            if (context is Activity) {
                ActivityUtils.startActivity(context, intent, 0, false)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
