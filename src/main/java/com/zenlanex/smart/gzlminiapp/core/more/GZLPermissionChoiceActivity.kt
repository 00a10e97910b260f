/*
 * Shows one permission scope of a mini app as a two-choice page, agree or not agree, and saves the
 * user's pick. The mini app id and scope name come from intent extras. onCreate fills the texts,
 * reads the stored state from PermissionStateManager and marks the matching check icon. Each row
 * tap goes through onClick to setVisibilityByState, which moves the check mark and writes -1 or 0
 * back to the manager.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar

class GZLPermissionChoiceActivity : GZLBaseActivityZero(), View.OnClickListener {

    /**
     * Empty when the extra is absent, in which case onCreate skips setMiniApp.
     */
    private val miniAppId: String by lazy {
        intent.getStringExtra(INTENT_KEY_MINIAPP_ID) ?: ""
    }

    /**
     * Scope name after normalisation by getFixedScopeName; onCreate dereferences it with !!, so it
     * must resolve to non-null there.
     */
    private val scopeName: String? by lazy {
        MiniAppScopeUtils.getFixedScopeName(intent.getStringExtra(INTENT_KEY_SCOPE_NAME))
    }

    /**
     * Check marks for the two rows; they are assigned in onCreate before the first
     * setVisibilityByState call, which needs them.
     */
    private lateinit var ivDenied: ImageView
    private lateinit var ivGranted: ImageView


    companion object {
        const val INTENT_KEY_MINIAPP_ID: String = "miniAppId"
        const val INTENT_KEY_SCOPE_NAME: String = "scopeName"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_permission_choice)

        if (!TextUtils.isEmpty(miniAppId)) {
            setMiniApp(GZLMiniAppManager.getInstance().getMiniApp(miniAppId))
        }
        // The title is the readable permission name for the scope, and the back button goes
        // through onBackPressed like the system back.
        findViewById<GZLNavigationBar>(R.id.gzlToolbar)!!.apply {
            setNavigationBarTitle(
                MiniAppScopeUtils.getPermissionName(scopeName!!, miniAppId),
                null
            )
            showBackButton()
            setOnBackClickListener {
                onBackPressed()
            }
        }

        ivDenied = findViewById<ImageView>(R.id.miniapp_iv_denied_check)!!
        ivGranted = findViewById<ImageView>(R.id.miniapp_iv_granted_check)!!
        findViewById<LinearLayout>(R.id.miniapp_ll_denied)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_granted)!!.text =
            GZLMiniAppUtil.getLangStringByKey(getMiniApp(), "MINI_PLATFORM_SCOPE_SELECT_AGREE")
        findViewById<TextView>(R.id.tv_permission_denied)!!.text =
            GZLMiniAppUtil.getLangStringByKey(getMiniApp(), "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE")
        findViewById<LinearLayout>(R.id.miniapp_ll_granted)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_desc)!!.setText(MiniAppScopeUtils.getPermissionDesc(scopeName!!, miniAppId))

        // 展示最新的状态。
        val state = PermissionStateManager.instance.getPermissionState(scopeName!!, miniAppId)
        // Any stored state other than 0 counts as denied, so -1 marks the denied row; passing
        // false keeps this first display from writing the state back.
        setVisibilityByState(state != 0, false)

        // Edge-to-edge drawing is set up only on non-pad devices and when StatusBarUtil.isDown35
        // returns false; otherwise the default window layout stays.
        if (!GZLPadUtil.isPad() && !StatusBarUtil.isDown35(this)) {
            getLayoutContainer()?.also {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.TRANSPARENT

                val isDark = MiniAppThemeUtil.isAppCurrentDark()

                WindowInsetsControllerCompat(window, window.decorView).let {
                    // With both bars transparent, a light theme gets dark icons and a dark theme
                    // gets light icons.
                    it.isAppearanceLightStatusBars = !isDark // false to white
                    it.isAppearanceLightNavigationBars = !isDark
                }
                getLayoutContainer()?.also {
                    ViewCompat.setOnApplyWindowInsetsListener(
                        it
                    ) { v, windowInsets ->
                        val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                        GZLLog.d("E2E - > $localClassName", "systemBarsInsets: $systemBarsInsets")
                        // The container is treated as a CardView. Its top and bottom content
                        // padding become the system bar insets, so content clears the status and
                        // navigation bars, and the side paddings are kept.
                        v as CardView
                        v.setContentPadding(
                            v.contentPaddingLeft,
                            systemBarsInsets.top,
                            v.contentPaddingRight,
                            systemBarsInsets.bottom
                        )
                        // The insets are returned unconsumed, so child views still receive them.
                        windowInsets
                    }
                }

            }
        }
    }

    override fun getPageName(): String {
        return GZLPermissionChoiceActivity::class.java.name
    }

    /**
     * Maps the choice to a stored value, -1 for denied and 0 for granted, and shows exactly one
     * check icon; INVISIBLE keeps the hidden icon's space so the rows do not shift. Only taps pass
     * andUpdateState as true.
     */
    private fun setVisibilityByState(isDenied: Boolean, andUpdateState: Boolean) {
        val state: Int
        if (isDenied) {
            state = -1
            ivDenied.visibility = View.VISIBLE
            ivGranted.visibility = View.INVISIBLE
        } else {
            state = 0
            ivDenied.visibility = View.INVISIBLE
            ivGranted.visibility = View.VISIBLE
        }
        if (andUpdateState) {
            val manager = PermissionStateManager.instance
            // Nothing is saved for a scope the manager does not accept as legal, but the check
            // icon has already moved.
            if (manager.isLegalScope(scopeName, miniAppId)) {
                manager.savePermissionState(scopeName!!, state, miniAppId)
            }
        }
    }

    /**
     * Null views and other ids are ignored; a row tap saves again even when that row is already
     * selected.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.miniapp_ll_granted) {
            setVisibilityByState(false, true)
        } else if (v != null && v.id == R.id.miniapp_ll_denied) {
            setVisibilityByState(true, true)
        }
    }

}
