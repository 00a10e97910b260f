/*
 * Shows the authorization scopes a mini app has been granted and lets the user revoke them one at
 * a time. gotoMoreAuthInfoDetail puts the scope list and the mini app's ids into the Intent, and
 * onCreate looks the MiniApp up again by those ids. onCreate then builds the navigation bar,
 * header and list, and hands the list to the adapter. The view model's isInfoMode flag switches
 * between view mode and manage mode. Its observer updates the toggle label and the adapter. In
 * manage mode, tapping a row opens a confirm dialog that revokes the scope through
 * PermissionStateManager and removes the row. The page closes once no rows remain.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog
import com.zenlanex.smart.gzlminiapp.core.dialog.OnButtonClickListener
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar

/**
 * 获得信息授权详情页
 */
class GZLMoreAuthInfoDetailActivity : GZLBaseActivityZero() {

    /**
     * Holds the launcher and the keys it shares with onCreate; the string constants are i18n keys
     * passed to the local getString, not Android resource names.
     */
    companion object {

        /**
         * Extra key for the serialized scope list; onCreate reads it back with the same key.
         */
        private const val PARAMS_KEY_AUTHINFO_LIST = "list"

        private const val TAG = "GZLMoreAuthInfoDetailActivity"

        private const val MINI_PLATFORM_GAINDE_INFO_COMPLETE = "MINI_PLATFORM_GAINDE_INFO_COMPLETE"
        private const val MINI_PLATFORM_GAINDE_INFO_MANAGE = "MINI_PLATFORM_GAINDE_INFO_MANAGE"
        private const val MINI_PLATFORM_GAINDE_INFO_DELETE_DES = "MINI_PLATFORM_GAINDE_INFO_DELETE_DES"
        private const val MINI_PLATFORM_CANCEL = "MINI_PLATFORM_CANCEL"
        private const val MINI_PLATFORM_CONFIRM = "MINI_PLATFORM_CONFIRM"
        private const val MINI_PLATFORM_GAINDE_INFO_DESCRIBE = "MINI_PLATFORM_GAINDE_INFO_DESCRIBE"

        /**
         * Logs and starts nothing when miniApp is null. Only miniAppId and extraId travel in the
         * Intent, and the activity resolves the MiniApp from them.
         */
        fun gotoMoreAuthInfoDetail(
            context: Context,
            miniApp: MiniApp?,
            list: ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>
        ) {
            if (miniApp == null) {
                GZLLog.e(TAG, "miniApp is null, so can not goto MoreAuthInfo Activity")
                return
            }
            context.startActivity(Intent(context, GZLMoreAuthInfoDetailActivity::class.java).apply {
                putExtra(PARAMS_KEY_AUTHINFO_LIST, list)
                putExtra("miniAppId", miniApp.miniAppId)
                putExtra("extraId", miniApp.extraId)
            })
        }
    }

    /**
     * The view model is scoped to this activity through ViewModelProvider, but onCreate resets
     * isInfoMode to true on every creation, so a recreated page always opens in view mode.
     */
    private val mVM: GZLMoreAuthInfoDetailVM by lazy {
        ViewModelProvider(this).get(GZLMoreAuthInfoDetailVM::class.java)
    }

    /**
     * Created lazily on first use in initList, which runs after onCreate has assigned miniApp, so
     * the adapter captures the resolved MiniApp rather than an unset one.
     */
    private val mAdapter: GZLMoreAuthInfoDetailAdapter by lazy {
        GZLMoreAuthInfoDetailAdapter(miniApp, object : GZLMoreAuthInfoDetailAdapter.OnItemClickListner {
            override fun onItemClick(position: Int) {
                //查看信息
                val isInfoMode = mVM.isInfoMode.value
                // Comparing false with the nullable value means a null mode counts as view mode,
                // and the delete dialog appears only when the mode is explicitly false.
                if (false == isInfoMode) {
                    //编辑模式 则删除item
                    showDelDialog(position)
                }
            }
        })
    }


    override fun getPageName() = javaClass.name


    /**
     * The hardware back path also runs PageAnimUtil.navigatorBack, while the navigation bar's back
     * button only calls finish().
     */
    override fun onBackPressed() {
        super.onBackPressed()
        PageAnimUtil.navigatorBack(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_setting_authinfo_detail)

        // These ids must match the ones gotoMoreAuthInfoDetail put into the Intent, or getMiniApp
        // has nothing to match.
        val miniAppId = intent.getStringExtra("miniAppId")
        val extraId = intent.getStringExtra("extraId")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        initNavBar()

        initTitle()

        initList()

        updateAuthInfoItemState(
            intent.getSerializableExtra(PARAMS_KEY_AUTHINFO_LIST) as ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>
        )


        // Flips the mode; a null value becomes true, so an unset flag switches to view mode.
        findViewById<TextView>(R.id.miniapp_tv_authinfo_state)!!.setOnClickListener {
            val isInfoMode = mVM.isInfoMode
            isInfoMode.value = isInfoMode.value?.not() ?: true
        }

        // True shows the MANAGE label, offering the switch to manage mode, and false shows
        // COMPLETE. The adapter gets the same flag and rebinds every row.
        mVM.isInfoMode.observe(this) { isInfoMode ->
            findViewById<TextView>(R.id.miniapp_tv_authinfo_state)!!.apply {
                text = if (isInfoMode) {
                    getString(MINI_PLATFORM_GAINDE_INFO_MANAGE)
                } else {
                    getString(MINI_PLATFORM_GAINDE_INFO_COMPLETE)
                }
            }
            mAdapter.changeMode(isInfoMode)
        }

        // Set after the observer is registered, so the label and the adapter both receive this
        // starting value.
        mVM.isInfoMode.value = true

        val layout = findViewById<ConstraintLayout>(R.id.miniapp_container_authInfo)
        // Edge-to-edge layout applies only on non-pad devices, when StatusBarUtil.isDown35 is
        // false and the container exists. Otherwise the window keeps its default bars.
        if (!GZLPadUtil.isPad() && !StatusBarUtil.isDown35(this) && layout != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.run {
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
            }
            // Dark bar icons are requested when the app theme is light, and light icons when it is
            // dark.
            val isDarkModeArgb = MiniAppThemeUtil.isAppCurrentDark()
            WindowInsetsControllerCompat(
                window,
                window.decorView
            ).apply {
                isAppearanceLightStatusBars = !isDarkModeArgb
                isAppearanceLightNavigationBars = !isDarkModeArgb
            }
            // The bars are transparent, so the top and bottom padding are set to the system bar
            // insets to keep content out from under them. Left and right padding are kept as they
            // are, and the insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(layout) { view, windowInsets ->
                val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                GZLLog.d("E2E - > ${this.localClassName}","systemBarsInsets: $systemBarsInsets")
                view.setPadding(
                    view.paddingLeft,
                    systemBarsInsets.top,
                    view.paddingRight,
                    systemBarsInsets.bottom
                )
                windowInsets
            }
        }

    }


    /**
     * This overload takes a String key, so calls that pass a resource Int still reach Android's
     * getString. The key is looked up against the current miniApp.
     */
    private fun getString(i18nKey: String?): String {
        return GZLMiniAppUtil.getLangStringByKey(miniApp, i18nKey)
    }

    /**
     * Builds a vertical list with a divider. If the divider drawable cannot be loaded,
     * DividerItemDecoration keeps its default drawable.
     */
    private fun initList() {
        findViewById<RecyclerView>(R.id.miniapp_rv_authinfo_list)!!.apply {
            layoutManager = LinearLayoutManager(this@GZLMoreAuthInfoDetailActivity)
            DividerItemDecoration(this@GZLMoreAuthInfoDetailActivity, DividerItemDecoration.VERTICAL).apply {
                val mDivider = ContextCompat.getDrawable(this@GZLMoreAuthInfoDetailActivity, R.drawable.divider_miniapp_authinfo)
                mDivider?.let {
                    setDrawable(it)
                }
            }.also { addItemDecoration(it) }
            adapter = mAdapter
        }
    }

    private fun initNavBar() {
        findViewById<GZLNavigationBar>(R.id.gzlToolbar)!!.apply {
            showBackButton()
            setOnBackClickListener {
                finish()
            }
        }
    }

    /**
     * Leaves the layout's default name and icon in place when the mini app has no name or icon;
     * the description line is always set.
     */
    private fun initTitle() {
        val name = GZLMiniAppUtil.getLangMiniAppName(miniApp)
        if (name != null) {
            findViewById<TextView>(R.id.miniapp_tv_authinfo_name)!!.text = name
        }
        val miniAppLogo = miniApp?.miniAppIcon
        if (miniAppLogo != null) {
            findViewById<SimpleDraweeView>(R.id.miniapp_iv_authinfo_miniappicon)!!.setImageURI(miniAppLogo)
        }
        findViewById<TextView>(R.id.miniapp_tv_authinfo_title)!!.text = getString(MINI_PLATFORM_GAINDE_INFO_DESCRIBE)
    }

    /**
     * The "##" in the delete message is replaced with the scope's localized name. On confirm, the
     * scope is revoked for this miniAppId, the row is removed and the dialog is dismissed. For
     * example, with two rows, the first confirm leaves one and the page stays; confirming the last
     * row leaves itemCount 0 and the page finishes.
     */
    fun showDelDialog(position: Int) {
        val itemData = mAdapter.getItemData(position)
        val dialog = CommonDialog.newInstance(
            null,
            getString(MINI_PLATFORM_GAINDE_INFO_DELETE_DES).replace("##", getString(itemData.i18nCode)),
            getString(MINI_PLATFORM_CANCEL),
            getString(MINI_PLATFORM_CONFIRM)
        )
        dialog.setOnClickListener(object : OnButtonClickListener {
            override fun onOkClick() {
                PermissionStateManager.instance.removePermission(itemData.scope, miniApp?.miniAppId)
                mAdapter.remove(position)
                dialog.dismiss()
                if (mAdapter.itemCount == 0) {
                    finish()
                }
            }

            override fun onCancelClick() {
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 根据取到的数据更新视图 有数据则显示
     */
    private fun updateAuthInfoItemState(listBean: List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>?) {
        // A non-null list replaces the adapter's rows; a null list closes the page.
        if (listBean != null) {
            mAdapter.updateData(listBean)
        } else {
            finish()
        }
    }
}
