/*
 * Runs the screen that scans for sub-devices under one gateway, whose id arrives as an intent
 * extra. The scan starts once the views are bound: a ripple animation plays while the presenter
 * scans. The presenter then calls back through the Contract.View methods to place found devices,
 * report errors or restart the scan. Every stop pairs the animation stop with the presenter stop,
 * and it is triggered by the complete button, the toolbar back icon, the system back key and a
 * scan error. When a resource flag allows room selection and the presenter reports rooms, the
 * gateway's supported product list is also requested.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.presenter.DefaultBaseActivityImplWithPresenter
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.viewutil.RippleView
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil

class SubDeviceConfigSearchActivity : DefaultBaseActivityImplWithPresenter<SubDeviceConfigSearchPresenter>(),
    TimeoutPopupWindow.OnClickTimeoutListener, Contract.View {

    private var tvConfigSeeHelp: TextView? = null
    private var rlRectContainer: RelativeLayout? = null
    private var btnComplete: Button? = null
    private var tvConfigFreeTip: TextView? = null
    /**
     * A null gateway id means neither the scan nor the support request is sent, because both calls
     * go through let.
     */
    private var mGatewayId: String? = null
    private var mRippleView: RippleView? = null
    private var imgBackPress: ImageView? = null

    companion object {

        /**
         * Logs a panel entry event before launching, and passes gwId even when it is null, under
         * the key that getGatewayIdByIntent reads back.
         */
        fun actionStart(ctx: Context, gwId: String?) {
            ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("panel")
            val intent = Intent(ctx, SubDeviceConfigSearchActivity::class.java)
            intent.putExtra(GATEWAY_ID, gwId)
            ctx.startActivity(intent)
        }

        private const val GATEWAY_ID = "gateway_id"
    }

    // 房间信息，搜索设备支持列表
    private fun getRoomInfoAndPidSupport() {
        // With no presenter or zero rooms, getRoomCount gives 0 and the support list is not
        // requested.
        if (getRoomCount() > 0) {
            getDevicePidSupport()
        }
    }

    private fun startSearchConfig() {
        mRippleView?.startRippleAnimation()
        // 开始扫描子设备
        mGatewayId?.let {
            mPresenter?.startScanGWSubDevice(it)
        }
    }

    private fun stopSearchConfig() {
        mRippleView?.stopRippleAnimation()
        mPresenter?.stopScanGWSubDevice()
    }

    // 获取搜索设备支持列表
    private fun getDevicePidSupport() {
        mGatewayId?.let {
            mPresenter?.getDevicePidSupport(it)
        }
    }


    private fun getGatewayIdByIntent() {
        mGatewayId = intent.getStringExtra(GATEWAY_ID)
    }

    override fun getLayoutId(): Int {
        return R.layout.config_activity_sub_device_config_search
    }

    override fun initData() {
        getGatewayIdByIntent()
        // 子设备是否支持选择房间
        if (resources.getBoolean(R.bool.is_support_sub_devices_select_room)) {
            getRoomInfoAndPidSupport()
        }
    }

    override fun initEvent() {
        tvConfigSeeHelp?.setOnClickListener {
            SubDeviceConfigHelpListActivity.actionStart(this, mGatewayId)
        }

        btnComplete?.setOnClickListener {
            // Opens the search results only when the presenter holds a device list, but the scan
            // is stopped either way.
            mPresenter?.mDeviceList?.let { list ->
                // 搜索结果
                RouterOperator.goToSearchResult(this@SubDeviceConfigSearchActivity, list, mPresenter!!.isSubDevicesSupportRoom)
            }
            stopSearchConfig()
        }

        // Keeps the left toolbar icon. Tapping it stops the scan before finishing, so the
        // presenter is told to stop while the activity still exists.
        imgBackPress = setDisplayLeftFirstIcon {
            stopSearchConfig()
            finish()
        }

    }

    override fun initPresenter() {
        mPresenter = SubDeviceConfigSearchPresenter(this, this)
    }

    override fun initSystemBarColor() {
        val b1Color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(this, b1Color, true, !ThingTheme.isDarkColor(b1Color))
    }

    override fun initTitle() {
        initToolbar()
        setTitle(R.string.config_sub_device_search_config_title)
        getToolBar().setBackgroundColor(ThingTheme.b1)
        hideTitleBarLine()
    }

    override fun initView() {
        tvConfigSeeHelp = findViewById(R.id.tvConfigSeeHelp)
        btnComplete = findViewById(R.id.btnComplete)
        rlRectContainer = findViewById(R.id.rlRectContainer)
        tvConfigFreeTip = findViewById(R.id.tvConfigFreeTip)

        mRippleView = findViewById(R.id.mRippleView)
        // The scan starts as soon as the views are bound. It reaches the presenter only if
        // mPresenter and mGatewayId are already set, since both calls are null-safe.
        startSearchConfig()
    }

    private fun getRoomCount(): Int {
        // Falls back to 0 when there is no presenter.
        return mPresenter?.roomCount ?: 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stops the animation and the scan after the default back handling has run.
        stopSearchConfig()
    }

    override fun onClickTryAgain() {
        // 超时重新搜索
        startSearchConfig()
    }


    override fun showScanError() {
        // Stops scanning first, then offers the timeout popup, whose try-again click restarts the
        // scan through onClickTryAgain.
        stopSearchConfig()

        // Skips the popup when the activity is already finishing.
        if (!isFinishing) {
            TimeoutPopupWindow.show(this, getString(R.string.thing_activator_lightning_device_timeout_content), this)
        }
    }

    override fun showScanFailureMsg(errMsg: String) {
        // Confirming closes the screen, while the cancel handler has no body, so that choice
        // leaves the screen open.
        FamilyDialogUtils.showConfirmDialog(this, "", errMsg, getString(R.string.got_it), object : FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onConfirmClick() {
                finish()
            }

            override fun onCancelClick() {

            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int) {
        // Each result with a rect adds one item view at that position. For example, a rect with
        // left 40 and top 120 gives margins of 50, 120, 10 and 0. The icon and the name are set
        // only when non-empty, so the layout defaults stay otherwise. Showing a device also
        // reveals the complete button and hides the help link.
        rect?.let {
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val view = View.inflate(this, R.layout.config_item_free_device, null)
            val ivIcon: SimpleDraweeView = view.findViewById(R.id.config_scan_img)
            val tvName: TextView = view.findViewById(R.id.tv_config_scan_name)
            if (!TextUtils.isEmpty(configBean.deviceConfigIcon)) {
                ivIcon.setImageURI(configBean.deviceConfigIcon)
            }
            if (!TextUtils.isEmpty(configBean.deviceConfigName)) {
                tvName.text = configBean.deviceConfigName
            }
            lp.setMargins(it.left + 10, it.top, 10, 0)
            rlRectContainer?.addView(view, lp)
            btnComplete?.visibility = View.VISIBLE
            tvConfigSeeHelp?.visibility = View.GONE

        }
        // Updated on every call, even when rect is null, so the tip always shows the latest
        // totalSize, for example 3.
        tvConfigFreeTip?.text = String.format(getString(R.string.config_sub_device_search_config_success_tip), totalSize)
    }

    override fun startScanAgain() {
        // Restarts both the animation and the presenter scan when the presenter asks for it.
        startSearchConfig()
    }
}
