/*
 * Shows one app that a Matter device is shared with, through a fabric, and lets the user remove
 * that share. initData reads devId, fabricIndex, label and isCurrentApp from the intent, fills the
 * name and hides the remove button for the current app. It then asks the Matter plugin for a
 * multiple-fabric device instance, which is kept until onDestroy. Confirming removal goes through
 * RemoveFabricDialogListener with the fabric index, and removeFabric uses the held instance: it
 * shows a loading indicator, posts SharedRemoveEvent and finishes on success, or shows the error
 * message otherwise.
 */
package com.calverex.smart.sharedevice.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.framework.util.AppUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.message.SharedRemoveEvent
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ProgressUtil
import com.calverex.stencil.base.activity.BaseActivity

class MatterSharedDetailActivity : BaseActivity() {

    private lateinit var ivAppLogo: ImageView
    private lateinit var tvAppName: TextView
    private lateinit var tvRemoveShare: TextView
    private val TAG = "MatterShareDetailActivity"

    /**
     * Null when the Matter plugin service is unavailable; removeFabric checks this before doing
     * anything.
     */
    private var matterSdkInstance: IThingMatterMultipleFabricDevice? = null

    override fun getPageName(): String {
        return "MatterShareDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sharedevice_activity_matter_share_detail)
        initToolbar()
        initTitle()
        initView()
        initData()
    }


    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_sharedevice_share_detail)
    }

    private fun initView() {
        ivAppLogo = findViewById(R.id.iv_app_logo)
        tvAppName = findViewById(R.id.tv_app_name)
        tvRemoveShare = findViewById(R.id.tv_remove_share)
        ivAppLogo.setImageDrawable(getDrawable(R.drawable.icon_app_logo_default))
    }

    private fun initData() {
        // Requires a "devId" string extra; the cast throws when it is missing.
        val devId = intent.getStringExtra("devId") as String

        // Defaults to -1 when the extra is absent, and that value is still handed to the remove
        // listener.
        val fabricIndex = intent.getIntExtra("fabricIndex", -1)
        val appName = intent.getStringExtra("label")
        val isCurrentApp = intent.getBooleanExtra("isCurrentApp", false)
        // The current app's own share cannot be removed from here, so the button is hidden.
        if (isCurrentApp) {
            tvRemoveShare.visibility = View.GONE
            // 通过 app 的包名获取应用的名称
            val curAppName = if (appName.isNullOrEmpty()) AppUtils.getApplicationName(this, this.packageName) else "$appName"
            // For a label "Home" this produces "Home(" plus the current-app string plus ")", with
            // no space before the parenthesis.
            tvAppName.text = "$curAppName${"(" + getString(R.string.thing_matter_shared_current_app) + ")"}"
        } else {
            tvRemoveShare.visibility = View.VISIBLE
            // Apps without a label show the default app name.
            tvAppName.text = if (appName.isNullOrEmpty()) getString(R.string.thing_matter_shared_default_app_name) else
                "$appName"
        }

        // Obtained before the click listener is attached, so removeFabric always sees the result
        // of this lookup.
        matterSdkInstance = getMatterSdkInstance(devId)

        tvRemoveShare.setOnClickListener {
            // Uses the same fallback as the displayed name, but without the current-app suffix.
            val tip = String.format(
                getString(R.string.thing_sharedevice_remove_share_tip), if (appName.isNullOrEmpty()) getString(R.string.thing_matter_shared_default_app_name) else
                    "$appName"
            )
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                tip,
                "",
                RemoveFabricDialogListener(this, fabricIndex),
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the SDK instance and clears the reference so it is not used after destruction.
        matterSdkInstance?.let {
            matterSdkInstance?.onDestroy()
            matterSdkInstance = null
        }
    }

    @RequiresApi
    private fun getMatterSdkInstance(devId: String): IThingMatterMultipleFabricDevice? {
        // Returns null when PluginManager has no IThingMatterDevicePlugin service.
        val pluginService = PluginManager.service(IThingMatterDevicePlugin::class.java)
        pluginService?.let {
            return it.newMatterMultipleFabricDeviceInstance(devId)
        }
        return null
    }

    /**
     * 移除分享的 fabric
     */
    internal fun removeFabric(fabricIndex: Int) {
        // Logs and returns before any loading indicator is shown, so nothing is left spinning.
        if (matterSdkInstance == null) {
            L.e(TAG, "RemoveFabric skipped: Matter plugin service unavailable")
            return
        }
        // The indicator stays visible until one of the callbacks hides it.
        ProgressUtil.showLoading(this, R.string.thing_delete)
        matterSdkInstance?.removeFabric(fabricIndex, object : IThingDataCallback<Int> {
            override fun onSuccess(result: Int?) {
                L.w(TAG, "RemoveFabric success: result= ${result}")
                // Hiding is posted through runOnUiThread, so it runs on the main thread whichever
                // thread delivers the callback.
                this@MatterSharedDetailActivity.runOnUiThread {
                    ProgressUtil.hideLoading()
                }
                // Broadcasts the removal, carrying the removed fabric index, on the SDK event bus
                // before the activity closes.
                ThingSdk.getEventBus().post(SharedRemoveEvent(2, fabricIndex))
                finish()
            }

            override fun onError(errorCode: String, errorMessage: String) {
                this@MatterSharedDetailActivity.runOnUiThread {
                    ProgressUtil.hideLoading()
                    // On failure the activity stays open and shows the SDK's error message.
                    ThingToast.show(this@MatterSharedDetailActivity, errorMessage)
                }
                L.e(TAG, "RemoveFabric error: ErrorCode = $errorCode; ErrorMessage = $errorMessage")
            }
        })
    }


}
