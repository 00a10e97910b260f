package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentQrcodeCameraLayoutBinding
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQrCodeRefreshFragment
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.QrCodeUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils
import org.json.JSONObject

/**
 * Camera QR pairing: shows a QR code holding the Wi-Fi and the token for the camera to read; once
 * the camera has read it the user goes on to the search result page, which waits for the camera.
 * Without a token the page shows its refresh part (CameraQrCodeRefreshFragment) until a new token
 * arrives.
 */
class DeviceCameraConfigActivity : BaseActivity() {

    private lateinit var binding: ActivatorFragmentQrcodeCameraLayoutBinding
    private val viewModel: CameraQrCodeViewModel by viewModels()
    private var token: String? = null

    override fun getPageName(): String = DeviceCameraConfigActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorFragmentQrcodeCameraLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val ssid = intent.getStringExtra(SSID)
        val pwd = intent.getStringExtra(PASSWORD)
        token = intent.getStringExtra(TOKEN)
        showQrCode(ssid, pwd)
        binding.btnConfirm.setOnClickListener {
            // Without a Wi-Fi the camera joins by cable or 4G: the no-Wi-Fi QR mode.
            val mode = if (TextUtils.isEmpty(ssid)) ConfigModeEnum.QC_NO_WIFI.type else ConfigModeEnum.QC.type
            RouterOperator.goToSearchResult(this, mode, ssid, pwd, token)
            finish()
        }
        viewModel.tokenLiveData.observe(this) {
            token = it
            supportFragmentManager.findFragmentByTag(REFRESH_TAG)?.let { page ->
                supportFragmentManager.beginTransaction().remove(page).commit()
            }
            showQrCode(ssid, pwd)
        }
        if (TextUtils.isEmpty(token) && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, CameraQrCodeRefreshFragment(), REFRESH_TAG).commit()
        }
    }

    private fun showQrCode(ssid: String?, pwd: String?) {
        val content = JSONObject().apply {
            put("s", ssid.orEmpty())
            put("p", pwd.orEmpty())
            put("t", token.orEmpty())
        }.toString()
        binding.ivQrcode.setImageBitmap(QrCodeUtils.createQRCode(content, QR_SIZE))
    }

    companion object {
        private const val SSID = "config_ssid"
        private const val PASSWORD = "config_pass"
        private const val TOKEN = "config_token"
        private const val QR_SIZE = 600
        private const val REFRESH_TAG = "camera_qr_refresh"

        @JvmStatic
        fun actionStart(
            context: Context?,
            ssid: String?,
            pwd: String?,
            token: String?,
            requestCode: Int,
            isResult: Boolean,
        ) {
            if (context == null) return
            val intent = Intent(context, DeviceCameraConfigActivity::class.java).apply {
                putExtra(SSID, ssid)
                putExtra(PASSWORD, pwd)
                putExtra(TOKEN, token)
            }
            BaseActivityUtils.startActivity(context as? Activity, intent, requestCode, isResult)
        }
    }
}
