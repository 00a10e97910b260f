/*
 * Shows the loading screen while a mini app starts. onCreate reads launch extras from the intent,
 * picks an entry animation and lays the screen out edge to edge with system-bar padding. It then
 * subscribes to ThingLiveBus events for icon updates, check errors and close requests. A check
 * error shows an exception panel with a retry button, and either close event finishes the screen.
 * Each onResume either finishes the screen, when GZLLoadingUtil no longer reports it as shown, or
 * fills in the logo and its animation. Back presses are ignored for holdTime milliseconds after
 * creation while no error panel is up.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.IStepInfo
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.calverex.android.eventbus.ThingLiveBus
import java.util.Locale

/**
 * @Description 首屏
 */
open class GZLLoadingActivity : GZLBaseActivityZero() {

    /**
     * Intent key read in onCreate. The flag is honoured whether the caller put it as a boolean or
     * as the text "true".
     */
    private val MINIAPP_HIDE_LOAD_ICON = "miniapp_hide_load_icon"
    private var miniAppId: String? = null
    private var devType: Int?=null
    private var channelId: String? = null
    private var extraId: String? = null
    private var productId:String?=null
    private var timestamp:Long? = null
    /**
     * Set only from a LoadingPageShowErrorEvent that carries a non-empty id. When set, the back
     * press removes this id instead of miniAppId.
     */
    private var checkFailMiniAppId: String? = null
    /**
     * Length in milliseconds of the window after onCreate during which a back press is swallowed.
     * It is filled from GZLMiniAppReleaseRule with 3500 passed as the default.
     */
    private var holdTime: Long? = null
    private var experienceCode: String? = null
    /**
     * Wall-clock milliseconds of onCreate. Together with endTime, which is stamped on each back
     * press, it measures how long the user waited before trying to leave.
     */
    private var startTime: Long? = null
    private var endTime: Long? = null

    //是否隐藏加载icon
    private var miniapp_hide_load_icon = false
    override fun getPageName(): String {
        return "com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity"
    }

    /**
     * Example: holdTime 3500, startTime 1000 and a back press at 3000 with the exception panel
     * GONE gives 2000 < 3500. Only the close-time event is tracked and the screen stays open.
     */
    override fun onBackPressed() {
        endTime = System.currentTimeMillis()
        val miniApp = GZLMiniAppManager.getInstance()?.getMiniApp(miniAppId, extraId)
        // The hold check applies only when both timestamps are positive and holdTime is known.
        // Otherwise the press always falls through to a normal close.
        if (startTime!=null && startTime!!>0 && endTime!=null && endTime!!>0 && holdTime!=null) {
            val expView =
                findViewById<View>(R.id.miniapp_layout_exception)
            // Only a GONE panel holds the screen. When an error is shown the user can leave at
            // once, and a missing panel view also lets the close proceed.
            if (expView != null && expView.visibility == View.GONE && (endTime!! - startTime!!) < holdTime!!) {
                TrackUtil.eventClickCloseTime(miniApp, endTime!! - startTime!!)
                return
            }
        }
        super.onBackPressed()
        GZLLog.i("TrackUtil:","onBackPressed---111---")
        // The id reported by a failed check takes priority over the intent's id when removing the
        // mini app from the manager.
        if (checkFailMiniAppId != null && checkFailMiniAppId!!.isNotEmpty()) {
            GZLMiniAppManager.getInstance()?.removeMiniApp(checkFailMiniAppId, extraId)
        } else {
            GZLMiniAppManager.getInstance()?.removeMiniApp(miniAppId, extraId)
        }
        // The MQTT client is torn down only when neither id is known.
        if ((miniAppId == null || miniAppId!!.isEmpty()) && (checkFailMiniAppId == null || checkFailMiniAppId!!.isEmpty())) {
            MqttClientService.getInstance()?.destroy()
        }
        // animationType defaults to 0 when the mini app or its extraBundle is null.
        PageAnimUtil.closeMiniApp(
            this,
            devType,
            miniApp?.getOpenMiniAppByNTMAni(),
            miniApp?.extraBundle?.getInt("animationType", 0)?:0
        )

        // Close tracking and setLoadingClosed(true) happen only when the user leaves during normal
        // loading, not from the error panel.
        val exceptionView = findViewById<View>(R.id.miniapp_layout_exception)
        if (exceptionView == null || exceptionView.visibility != View.VISIBLE) {
            GZLEntranceCheckInstant.entranceCheckInstant?.setLoadingClosed(true)
            GZLLog.i("TrackUtil:","onBackPressed---222---")
            TrackUtil.eventCloseLoadingPage(miniApp)
            TrackUtil.eventEndCloseLoadingPageCostTime(miniApp)
        }
        GZLLoadingUtil.instance?.hideLoadingActivity()
    }

    /**
     * The isFinishing check stops repeated close events from calling finish twice.
     * hideLoadingActivity still runs on every call.
     */
    private fun finishMyActivity() {
        if (!isFinishing) {
            finish()
        }
        GZLLoadingUtil.instance?.hideLoadingActivity()
        GZLLog.i("GZLLoading","finishMyActivity")
    }

    /**
     * Registered with observeForever, so it is not bound to this activity's lifecycle and must be
     * removed in onDestroy. It finishes the screen for any MiniAppCloseEvent, whatever model it
     * carries.
     */
    private val closeObserve =
        Observer<MiniAppCloseModel> { miniAppCloseModel ->
            GZLLog.i("GZLLoading","finishMyActivity-closeObserve")
            finishMyActivity()
        }

    /**
     * Extras are read inside try so a bad extra leaves the remaining fields null instead of
     * aborting creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // devType is 1 when the extra is absent.
            devType = intent?.getIntExtra("devType", 1)
            miniAppId = intent?.getStringExtra("miniAppId")
            channelId = intent?.getStringExtra("aiPtChannel")
            extraId = intent?.getStringExtra("extraId")
            productId = intent?.getStringExtra("productId")
            timestamp = intent?.getLongExtra("timestamp",0)
            experienceCode = intent?.getStringExtra("miniapp_pre_token")

            intent?.takeIf { it.extras?.containsKey(MINIAPP_HIDE_LOAD_ICON) == true }
                ?.run { if (getBooleanExtra(MINIAPP_HIDE_LOAD_ICON, false) || "true" == getStringExtra(MINIAPP_HIDE_LOAD_ICON)) miniapp_hide_load_icon = true }
        }catch (e:Exception){
            e.printStackTrace()
        }
        val miniApp = GZLMiniAppManager.getInstance()?.getMiniApp(miniAppId, extraId)
        // If a pre-loading screen was already shown, the entry transition is suppressed. Otherwise
        // the mini app's transition is used, falling back to the "miniAppTransition" extra when
        // the app is unknown.
        if (intent.getBooleanExtra("has_pre_loading_showed",false)){
            GZLLog.i("launch step", "one-loading GZLLoadingActivity.onCreate anim == no Anim")
            PageAnimUtil.noAnim(this)
        }else {
            GZLLog.i("launch step", "one-loading GZLLoadingActivity.onCreate anim == right in")
            PageAnimUtil.openMiniApp(
                this,
                devType,
                miniApp?.getOpenMiniAppByNTMAni() ?: intent.getStringExtra(
                    "miniAppTransition"
                )
            )
        }
        // animationType 1 adds the gradient opening here. The same value later makes loadingAnim
        // fade and scale the logo in.
        if (1==intent.getIntExtra("animationType", 0)) {
            PageAnimUtil.openMiniAppByGradient(this)
        }
        // Safe insets and the action bar are handled before super.onCreate and setContentView.
        GZLConstantEnv.getInstance().initSafeInsets(this)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(com.zenlanex.smart.gzlminiapp.R.layout.activity_gzl_loading)
        // The insets listener below casts this view to CardView, so the layout's container must be
        // a CardView.
        layoutContainer = findViewById(R.id.mini_app_loading_container)
        //非平板且非 3.5 以下时启用沉浸式
        if (!GZLPadUtil.isPad() && !StatusBarUtil.isDown35(this) && layoutContainer != null) {
            // 调用setDecorFitsSystemWindows使能沉浸式状态栏和导航栏，并将二者颜色设为透明
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            // Bar icons are the inverse of the theme: a dark theme gets light icons.
            val isAppCurrentDark = MiniAppThemeUtil.isAppCurrentDark()
            // 根据状态栏配置状态栏图标，图标颜色相反
            WindowInsetsControllerCompat(window, window.decorView).let {
                it.isAppearanceLightStatusBars = !isAppCurrentDark
                it.isAppearanceLightNavigationBars = !isAppCurrentDark
            }
            // 设置状态栏本身高度的padding
            layoutContainer?.let {
                // On every inset dispatch, the top and bottom content padding are replaced with
                // the system-bar heights while left and right padding are kept. The insets are
                // returned unconsumed so child views still receive them.
                ViewCompat.setOnApplyWindowInsetsListener(it) { view, insets ->
                    // 按系统栏高度设置上下内边距
                    val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    GZLLog.d("E2E - > ${this.localClassName}", "systemBarsInsets: ${systemBarsInsets}")

                    (view as CardView).apply {
                        setContentPadding(contentPaddingLeft,
                            systemBarsInsets.top,
                            contentPaddingRight,
                            systemBarsInsets.bottom
                        )
                    }
                    insets
                }
            }
        }

        // 只在IDE调试时显示
        if (GZLDebugUtil.isIDEDebug(miniAppId ?: "")) {
            val tvStep = findViewById<TextView>(R.id.tv_ide_step)!!
            tvStep.visibility = View.VISIBLE
            // Each step message replaces the text of the debug view. The listener is cleared with
            // null in onDestroy.
            GZLEntranceCheckInstant.addOnStepListener(object : IStepInfo{
                @SuppressLint("SetTextI18n")
                override fun onStepChanged(info: String?) {
                    val tvStep = findViewById<TextView>(R.id.tv_ide_step)!!
                    tvStep.text = info
                }
            })
        } else {
            val tvStep = findViewById<TextView>(R.id.tv_ide_step)!!
            tvStep.visibility = View.GONE
        }

        // holdTime and startTime are set here, so the back-press hold window is measured from
        // creation rather than from onResume.
        holdTime = GZLMiniAppReleaseRule.getHoldTime(3500L)
        startTime = System.currentTimeMillis()
        TrackUtil.eventStartCloseLoadingPageCostTime()
        // Only when the caller supplied no launchIcon does the screen follow
        // UpdateMiniAppInfoEvent and swap in the updated icon.
        if (TextUtils.isEmpty(intent.getStringExtra("launchIcon"))) {
            ThingLiveBus.of<UpdateMiniAppInfoEvent?>(UpdateMiniAppInfoEvent::class.java)
                .updateMiniAppInfo().observe(this) { miniAppInfo ->
                    if (miniAppInfo != null) {
                        val sdView = findViewById<SimpleDraweeView>(R.id.image_mini_logo)
                        sdView?.setImageURI(Uri.parse(miniAppInfo.icon))
                    }
                }
        }

        // Records the failing mini app id and shows the exception panel with the check result's
        // error detail. Its retry button calls GZLLoadingUtil.retry and then hides the panel
        // again.
        ThingLiveBus.of<LoadingPageShowErrorEvent?>(LoadingPageShowErrorEvent::class.java)
            .onEvent().observe(this) { loadingPageShowErrorModel ->
                if (loadingPageShowErrorModel.miniAppId != null && loadingPageShowErrorModel.miniAppId!!.isNotEmpty()) {
                    checkFailMiniAppId = loadingPageShowErrorModel.miniAppId
                }
                // showExceptionUi changes views, so the call is routed through runOnUiThread.
                runOnUiThread {
                    showExceptionUi(
                        true,
                        null,
                        loadingPageShowErrorModel.checkResult
                            ?.getErrorDetail(this@GZLLoadingActivity),
                        getString(com.zenlanex.smart.gzlminiapp.R.string.gzl_miniapp_retry)
                    ) {
                        GZLLoadingUtil.instance?.retry(this@GZLLoadingActivity)
                        hideExceptionUi()
                    }
                }
            }
        //关闭小程序应用，即关闭当前的loading页
        ThingLiveBus.of<MiniAppCloseEvent?>(MiniAppCloseEvent::class.java).onEvent().observeForever(closeObserve)
        // A lifecycle-bound close request that runs the same finish path as closeObserve.
        ThingLiveBus.of<LoadingPageCloseEvent>(LoadingPageCloseEvent::class.java).onEvent()
            .observe(this) { loadingPageCloseModel ->
                GZLLog.i("GZLLoading","finishMyActivity-LoadingPageCloseEvent")
                finishMyActivity()
            }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark is turned off on Android 10 and later so the colours applied by setTheme
            // are shown unchanged.
            window.decorView.isForceDarkAllowed = false
        }
        val capsuleView = findViewById<GZLCapsuleView>(R.id.gzl_capsule_view)!!
        // The capsule close button goes through onBackPressed, so it obeys the same hold window.
        capsuleView.setOnCloseClickListener {
            onBackPressed()
        }
        capsuleView.setOnCloseLongClickListener {
            val finder = GZLMiniAppManager.getInstance()?.getMiniApp(miniAppId, extraId)
            GZLMiniAppUtil.showMiniAppBasicInfoDialog(this@GZLLoadingActivity, finder, "")
            true
        }
        // The more dialog opens only while the exception panel is visible and the click passes
        // GZLMiniAppUtil.isClickValid(). It also needs the mini app looked up at the start of
        // onCreate, which is not re-fetched here.
        capsuleView.setOnMoreClickListener(View.OnClickListener { v: View? ->

            val exceptionView = findViewById<View>(R.id.miniapp_layout_exception)
            if (exceptionView == null || exceptionView.visibility != View.VISIBLE) {
                return@OnClickListener
            }
            if (!GZLMiniAppUtil.isClickValid()) {
                return@OnClickListener
            }
            if (miniApp == null) {
                return@OnClickListener
            }
            val dialog = GZLMoreDialog(this@GZLLoadingActivity, miniApp, null)
            dialog.show()
        })
        setTheme(MiniAppThemeUtil.isAppCurrentDark())
        GZLLog.i("GZLLoading","GZLLoadingActivity-onCreate")
    }

    /**
     * Applies the dark or light variant to the loading animation, the status bar and the capsule.
     * A dark theme switches the status bar to light text.
     */
    private fun setTheme(darkModel: Boolean) {
        //Loading样式
        val temp = darkModel
        val lottieView = findViewById<LottieAnimationView>(R.id.gzl_loading_anim_view)
        GZLMiniAppUtil.setLottieAnimation(lottieView, temp)
        //状态栏样式
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.wrapper_theme_color_b1))
        if (darkModel) {
            StatusBarUtil.setLightTextMode(this, false)
        } else {
            StatusBarUtil.setDarkTextMode(this, false)
        }
        //胶囊
        var view: GZLCapsuleView = findViewById(R.id.gzl_capsule_view)!!
        view.setCapsuleStyle(darkModel)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. If GZLLoadingUtil reports that the loading screen is no longer
        // shown, the activity finishes instead of refreshing the logo.
        if (!GZLLoadingUtil.instance.hasShowLoadingActivity) {
            GZLLog.i("GZLLoading","finishMyActivity-resume")
            finishMyActivity()
            return
        }
        GZLLog.i("GZLLoading","GZLLoadingActivity-onResume")
        // Because startMiniApp is called from onResume, the logo and animation are re-applied each
        // time the screen comes back to the foreground.
        startMiniApp()
    }

    /**
     * Removes the forever observer, hides and destroys the loading helper and detaches the step
     * listener before the activity is torn down.
     */
    override fun onDestroy() {
        ThingLiveBus.of<MiniAppCloseEvent?>(MiniAppCloseEvent::class.java).onEvent().removeObserver(closeObserve)
        GZLLoadingUtil.instance?.hideLoadingActivity()
        GZLLoadingUtil.instance?.destroy()
        GZLEntranceCheckInstant.addOnStepListener(null)
        super.onDestroy()
    }

    private fun startMiniApp() {
        // For devType 3 the panel animation replaces the icon, and loadingAnim is not called, so
        // the icon view stays hidden.
        if (devType == 3){
            findViewById<SimpleDraweeView>(R.id.image_mini_logo)!!.visibility = View.GONE
            val panelLogo = findViewById<LottieAnimationView>(R.id.image_panel_mini_logo)!!
            panelLogo.visibility = View.VISIBLE
        }else {
            findViewById<LottieAnimationView>(R.id.image_panel_mini_logo)!!.visibility = View.GONE
            var minApp: MiniAppInfo?
            minApp = if (!TextUtils.isEmpty(experienceCode)) {
                val token: String = experienceCode!!.lowercase(Locale.getDefault())
                val type: Int =
                    if (token.startsWith("version_")) 1 else 2
                MiniAppPreviewUtil.getMiniAppInfo(miniAppId, channelId, type)
            } else {
                GZLMiniAppUtil.getLocalMiniAppInfoWhenExist(miniAppId, channelId)
            }
            // The hide flag only skips setting the icon URI. loadingAnim still makes the logo view
            // visible.
            if (minApp != null) {
                if (!miniapp_hide_load_icon) {
                    val sdView = findViewById<SimpleDraweeView>(R.id.image_mini_logo)
                    sdView?.setImageURI(Uri.parse(minApp.icon))
                }
            }
            loadingAnim()
        }
    }

    /**
     * With animationType 1 the logo starts transparent at scale 0 and grows to full size over 500
     * ms. A launchIcon extra replaces any icon set earlier. Without animationType 1, the logo view
     * is only made visible.
     */
    private fun loadingAnim() {
        if (1==intent.getIntExtra("animationType", 0)) {
            val sdImage =
                findViewById<SimpleDraweeView>(R.id.image_mini_logo)!!
            sdImage.alpha = 0f
            sdImage.visibility = View.VISIBLE
            sdImage.scaleX = 0f
            sdImage.scaleY = 0f
            sdImage.animate()
                .setDuration(500)
                .alpha(1f)
                .scaleX(1.0f)
                .scaleY(1f)
            val launchIcon = intent.getStringExtra("launchIcon")
            if (launchIcon != null) {
                sdImage.setImageURI(launchIcon)
            }
        } else {
            val sdImage =
                findViewById<SimpleDraweeView>(R.id.image_mini_logo)!!
            sdImage.visibility = View.VISIBLE
        }
    }


    /**
     * isError picks the error or empty icon, and a null title or content is shown as an empty
     * string. An empty buttonText hides the button, in which case the listener is not attached.
     */
    private fun showExceptionUi(
        isError: Boolean,
        title: String?,
        content: String?,
        buttonText: String?,
        listener: View.OnClickListener?
    ) {
        val exceptionView = findViewById<View>(R.id.miniapp_layout_exception)
        exceptionView?.visibility = View.VISIBLE

        val iconView =
            findViewById<View>(R.id.miniapp_layout_exception)
                ?.findViewById<ImageView>(R.id.miniapp_exception_icon)
        if (isError) {
            iconView?.setImageResource(R.drawable.gzl_exception)
        } else {
            iconView?.setImageResource(R.drawable.gzl_empty)
        }

        val titleView =
            findViewById<View>(R.id.miniapp_layout_exception)
                ?.findViewById<TextView>(R.id.miniapp_exception_title)
        titleView?.text = title ?: ""

        val contentView =
            findViewById<View>(R.id.miniapp_layout_exception)
                ?.findViewById<TextView>(R.id.miniapp_exception_content)
        contentView?.text = content ?: ""

        val buttonView =
            findViewById<View>(R.id.miniapp_layout_exception)
                ?.findViewById<TextView>(R.id.miniapp_exception_button)
        if (TextUtils.isEmpty(buttonText)) {
            buttonView?.visibility = View.GONE
        } else {
            buttonView?.visibility = View.VISIBLE
            buttonView?.text = buttonText
            buttonView?.setOnClickListener(listener)
        }
    }

    /**
     * Does nothing when the layout has no exception panel.
     */
    fun hideExceptionUi() {
        val view = findViewById<View>(R.id.miniapp_layout_exception) ?: return
        view.visibility = View.GONE
    }

    companion object{
        /**
         * Pads shown as normal pads get the HD activity. FLAG_ACTIVITY_NEW_TASK allows launching
         * from a non-activity context. With FLAG_ACTIVITY_SINGLE_TOP an instance already on top is
         * reused without onCreate, so its extras are not re-read.
         */
        fun startActivity(context: Context, bundle: Bundle){
            val intent: Intent = if (GZLPadUtil.showAsNormalPad()) {
                Intent(context, GZLLoadingHDActivity::class.java)
            } else {
                Intent(context, GZLLoadingActivity::class.java)
            }
            intent.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
