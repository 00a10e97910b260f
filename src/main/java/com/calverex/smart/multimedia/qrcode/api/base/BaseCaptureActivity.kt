/*
 * Provides a base camera-scan screen that shows a full-screen layout and handles camera permission
 * and picking an image from the album. Subclasses fill the preview and viewfinder frames through
 * addPreviewView and addFinderView, and they supply image decoding, flashlight control, scan type
 * and restart. onCreate sets the layout, draws under the system bars, binds views, notifies
 * ScanQRCodeManager and then asks for camera permission. A grant leads to resumePreview, while a
 * denial shows a bottom panel that leads to app settings. Decoded text goes through dealDecodeMsg
 * to resultListener, and setScanOptions must come after onCreate because it uses views bound
 * there.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.AlbumContact
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.view.ActionItemContainer
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.stencil.base.activity.BaseActivity

abstract class BaseCaptureActivity : BaseActivity() {

    private val TAG = "BaseCaptureActivity"

    private var mBackView: ThingImageView? = null

    private var scanTipView: ThingTextView? = null

    private var inactivityTimer: InactivityTimer? = null

    private var beepManager: BeepManager? = null

    private var requestTime: Long = 0
    /**
     * Set from the package manager in checkFlashPermission each time the preview resumes with
     * camera permission; it is open so subclasses may override it.
     */
    open var isFeatureCameraFlash = false

    private lateinit var previewLayout: FrameLayout
    private lateinit var viewfinderLayout: FrameLayout
    private lateinit var actionContainer: ActionItemContainer

    /**
     * The setter changes the tip view only if it is already bound; before initView the value is
     * stored but never applied to the view later.
     */
    open var tipViewVisibility: Boolean = true
        set(value) {
            scanTipView?.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    var resultListener: ScanResultListener? = null
    var options: ScanQRCodeOptions? = null
    /**
     * These hold the bottom paddings from the layout, so the inset listener adds insets to the
     * original value and not to padding it has already grown.
     */
    private var originalPermissionBottomPadding = 0
    private var originalActionContainerPadding = 0

    /**
     * Registered as a property initializer so the launcher exists before the activity starts. The
     * tip panel is hidden first, then a grant resumes the preview and a denial shows the settings
     * panel.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        dismissPermissionTipShow()
        if (isGranted) {
            resumePreview()
        } else {
            showPermissionDialog()
        }
    }

    /**
     * A cancelled pick or a non-OK result gives a null Uri, which is ignored; otherwise the
     * subclass decodes the picked image.
     */
    private val choosePicLauncher = registerForActivityResult(
        AlbumContact()
    ) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        decodePic(uri)
    }

    private fun checkFlashPermission() {
        val hasFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        isFeatureCameraFlash = hasFlash
    }

    private fun denyWithoutAsk(): Boolean {
        val timeInterval = System.currentTimeMillis() - requestTime
        val isDenyWithoutAsk = timeInterval < 700
        L.d(TAG, "deny permission interval:$timeInterval result:$isDenyWithoutAsk")
        return isDenyWithoutAsk
    }

    private fun dismissPermissionTipShow() {
        findViewById<LinearLayout>(R.id.ll_permission_request).visibility = View.GONE
    }

    private fun initView() {
        mBackView = findViewById(R.id.iv_back)
        mBackView?.setOnClickListener {
            finish()
        }

        previewLayout = findViewById(R.id.preview_layout)
        viewfinderLayout = findViewById(R.id.viewfinder_layout)

        scanTipView = findViewById(R.id.tv_tip)

        actionContainer = findViewById(R.id.action_container)
    }

    private fun openAlbum() {
        choosePicLauncher.launch("image/*")
    }

    /**
     * Makes the window transparent and draws it under the status and navigation bars, and on
     * Android P and later also into display cutouts.
     */
    private fun setupEdgeToEdge() {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }


        val permissionBottomLayout = findViewById<RelativeLayout>(R.id.rl_permission_bottom)
        // Looked up locally because initView, which sets the field of the same name, runs after
        // this method in onCreate.
        val actionContainer = findViewById<View>(R.id.action_container)
        val rootView = window.decorView

        originalPermissionBottomPadding = permissionBottomLayout.paddingBottom
        originalActionContainerPadding = actionContainer.paddingBottom

        // Example: with an original action padding of 16 px and a 48 px navigation bar, every
        // dispatch sets 64 px instead of adding 48 again. Returning CONSUMED keeps the insets from
        // reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val safeAreaInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars()   // 状态栏（顶部 inset）
                        or WindowInsetsCompat.Type.navigationBars()   // 导航栏（底部/侧边 inset）
            )
            findViewById<View>(R.id.viewfinder_container_ll).apply {
                setPadding(0, safeAreaInsets.top, 0, 0)
            }


            actionContainer.apply {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    originalActionContainerPadding + safeAreaInsets.bottom
                )
            }

            permissionBottomLayout.apply {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    originalPermissionBottomPadding + safeAreaInsets.bottom
                )
            }

            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Swaps the tip panel for a bottom panel. Its close button ends the activity, and its other
     * button first opens this app's details page in system settings and then ends the activity.
     */
    private fun showPermissionDialog() {
        dismissPermissionTipShow()
        findViewById<RelativeLayout>(R.id.rl_permission_bottom).visibility =
            View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_close).setOnClickListener {
            finish()
        }
        findViewById<ThingCommonButton>(R.id.btn_next).setOnClickListener {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Adds a view supplied by the subclass so it fills the viewfinder frame, and skips a null
     * view; initView must have run first.
     */
    fun addFinderView(finder: View?) {
        finder?.let {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            viewfinderLayout.addView(it, layoutParams)
        }
    }

    /**
     * Fills the preview frame with the subclass's camera view, and does nothing when given null.
     */
    fun addPreviewView(preview: View?) {
        if (preview != null) {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            previewLayout.addView(preview, layoutParams)
        }
    }

    fun checkPermission(permission: String): Boolean {
        val result = ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED
        return result
    }

    fun choosePic() {
        openAlbum()
    }

    /**
     * Plays the beep and vibration first, then passes the raw text, which may be null, to the
     * listener together with this activity.
     */
    fun dealDecodeMsg(rawResultText: String?) {
        beepManager?.playBeepSoundAndVibrate()
        L.i(
            TAG,
            "dealDecodeMsg: $rawResultText, resultListener: $resultListener"
        )
        resultListener?.dealDecodeMsg(this, rawResultText)
    }

    abstract fun decodePic(uri: Uri)

    override fun finish() {
        L.i(TAG, "finish:$this")
        super.finish()
    }

    abstract fun getFlashLightState(): Boolean
    val scanOptions: ScanQRCodeOptions?
        get() = options

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        // do nothing
    }

    override fun needLogin(): Boolean {
        return false
    }

    /**
     * setContentView must come before setupEdgeToEdge and initView, because both look up views
     * from this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_base_capture)
        setupEdgeToEdge()
        initView()
        ScanQRCodeManager.onCreate(this)
        beepManager = BeepManager(this)
        requestCameraPermission()
        L.i(
            TAG,
            "onCreate:$this savedInstanceState:$savedInstanceState"
        )
    }

    /**
     * Clearing the listener means a late dealDecodeMsg no longer reaches it.
     */
    override fun onDestroy() {
        L.i(TAG, "onDestroy:$this")
        inactivityTimer?.shutdown()
        resultListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Permission is checked again on every resume, so the preview steps run only once camera
        // access is held, for example after returning from settings.
        resumePreview()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        L.i(
            TAG,
            "onSaveInstanceState:$outState"
        )
        super.onSaveInstanceState(outState)
        ScanQRCodeManager.onSaveInstanceState(this)
    }

    /**
     * requestTime records when the system dialog was launched. If permission is already held, only
     * the tip panel is hidden.
     */
    fun requestCameraPermission() {
        if (!checkPermission(Manifest.permission.CAMERA)) {
            requestTime = System.currentTimeMillis()
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            dismissPermissionTipShow()
        }
    }

    abstract fun restartScan()

    /**
     * Does its work only with camera permission and is called on every resume and after a grant;
     * subclasses may override it to start their preview.
     */
    open fun resumePreview() {
        if (checkPermission(Manifest.permission.CAMERA)) {
            beepManager?.updatePrefs()
            inactivityTimer?.onResume()
            checkFlashPermission()
        }
    }

    /**
     * 设置扫描参数
     */
    internal fun setScanOptions(options: ScanQRCodeOptions?) {
        // The options are stored even when null, and a null argument skips the rest. This method
        // uses actionContainer, so calling it before onCreate fails on the uninitialized field.
        this.options = options
        options ?: return

        // Actions are bound only when the list is non-null, and null or empty tips leave the
        // layout's own text in place.
        if (options.actionItems != null) {
            options.actionItems?.let { actionContainer.bindActions(options.displayActionTitle, it) }
        }

        if (options.tips?.isEmpty() == false) {
            scanTipView?.text = options.tips
        }

        // The scan type is forwarded to the subclass whenever options are present.
        setScanType(options.supportType)
    }

    abstract fun setScanType(type: ScanType)
    abstract fun switchFlashLight()
}
