/*
 * Shows the list of devices whose firmware can be upgraded and acts as the view side of a
 * presenter contract. onCreate inflates the layout, wires the RecyclerView and adapter, then asks
 * the presenter for the list. The presenter calls back into the list, empty, failure,
 * latest-version and exit methods, and item clicks, upgrade taps, back presses and activity
 * results are forwarded to it. mFailureView records whether the retry view is attached, and
 * mIsForeground, kept by onResume and onPause, decides whether a dialog may be shown.
 */
package com.calverex.smart.ota.ui.kit.view.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.drawable.builder.DrawableBuilder
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.calverex.smart.ota.ui.kit.presenter.DevsListUpgradePresenter
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.ota.ui.kit.util.StatUtil
import com.calverex.smart.ota.ui.kit.widget.CustomLinearLayoutManager
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.Api35E2EUtil

class DeviceOtaListActivity : BaseActivity(), UpgradeDevListContract.IDevListView {

    /**
     * Set only by showFailureView after the retry view is added and cleared by removeFailureView,
     * so non-null means attached; hasFailureView reports exactly this.
     */
    private var mFailureView: View? = null

    /**
     * While false, remindShowLatestVersion skips its dialog and notifies the presenter directly.
     */
    private var mIsForeground: Boolean = false

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRootContainer: LinearLayout
    private var mVEmpty: View? = null
    private var mStatusViewStub: ViewStub? = null
    private var mRlPendingTip: RelativeLayout? = null

    /**
     * Built on first access in initView; the constructor takes dealUpgradeOperation as a function
     * reference that receives an UpgradeDevUIBean.
     */
    private val mUpgradeListAdapter: DevUpgradeListAdapter by lazy {
        DevUpgradeListAdapter(::dealUpgradeOperation)
    }

    private val mSpaceItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every row, the first included, gets this top gap; toInt truncates any fractional
            // part of the theme dimension.
            outRect.top = ThingTheme.getDimen(
                this@DeviceOtaListActivity,
                R.dimen.thing_mg_16
            ).toInt()
        }
    }

    private val mPresenter: DevsListUpgradePresenter by lazy {
        // The !! throws on first access if the launching intent has no "relationId" string extra;
        // that first access is normally initData at the end of onCreate.
        DevsListUpgradePresenter(this, intent.getStringExtra("relationId")!!, this)
    }

    private fun adapterAndroid15() {
        // No listener is installed unless Api35E2EUtil.forceEdge2Edge reports that the app is
        // forced edge-to-edge.
        if(!Api35E2EUtil.forceEdge2Edge(application)) return
        ViewCompat.setOnApplyWindowInsetsListener(mRootContainer) { v, insets ->
            val statusBarHeight = insets?.getInsets(WindowInsetsCompat.Type.systemBars())
            // The system-bar bottom inset becomes the root's bottom padding and the top inset
            // becomes main_content's top padding; a null insets object gives 0 for both.
            v?.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, statusBarHeight?.bottom ?: 0)
            findViewById<ViewGroup>(R.id.main_content)?.apply {
                setPadding(paddingLeft, statusBarHeight?.top ?: 0, paddingRight, paddingBottom)
            }
            // Returning CONSUMED stops the insets from reaching child views, so only these two
            // paddings apply them.
            WindowInsetsCompat.CONSUMED
        }
    }


    private fun dealUpgradeOperation(upgradedDeviceBean: UpgradeDevUIBean) {
        // A row that cannot be upgraded never reaches the presenter; its warningRemind is toasted
        // only when non-empty.
        if (!upgradedDeviceBean.canUpgrade) {
            if (!TextUtils.isEmpty(upgradedDeviceBean.warningRemind)) {
                ThingToast.show(this, upgradedDeviceBean.warningRemind)
            }
            return
        }
        mPresenter.startUpgrade(upgradedDeviceBean.devId)
    }

    private fun initData() {
        mPresenter.getUpgradeDevList()
    }

    private fun initView() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_device_upgrade_title)

        // These casts throw if the ids resolve to other view types; the stub, tip bar and spacer
        // stay nullable and are null-checked wherever they are used.
        mRecyclerView = findViewById<View>(R.id.ota_device_list) as RecyclerView
        mRootContainer = findViewById<View>(R.id.ota_device_list_container) as LinearLayout
        mStatusViewStub = findViewById(R.id.ota_view_stub)
        mRlPendingTip = findViewById(R.id.rl_pending_tip)
        mVEmpty = findViewById(R.id.v_empty)

        mRecyclerView.addItemDecoration(mSpaceItemDecoration)
        val linearLayoutManager = CustomLinearLayoutManager(this)
        mRecyclerView.layoutManager = linearLayoutManager

        mRecyclerView.adapter = mUpgradeListAdapter
        // Row taps go to handleDevItemClick, separately from the upgrade callback given to the
        // adapter's constructor.
        mUpgradeListAdapter.setOnItemClick {
            mPresenter.handleDevItemClick(it)
        }
    }

    /**
     * keepScreenOn on a shown view keeps the display awake while the window is visible; the
     * toolbar title serves as that view, and nothing happens if the toolbar or title is absent.
     */
    private fun keepScreenON() {
        (mToolBar?.findViewById<View>(R.id.toolbar_title) as TextView?)?.keepScreenOn = true
    }

    private fun loadEmptyView(): View? {
        val stub = mStatusViewStub
        if (stub == null) {
            return null
        }

        // ViewStub.inflate throws once the stub has been inflated and removed from its parent, so
        // a later call lands in the catch and returns null.
        try {
            return stub.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * The retry view is built once and cached in mFailureView by showFailureView. Later calls
     * return the same instance until removeFailureView clears it.
     */
    private fun loadFailureView(): View? {
        val failureView = mFailureView
        if (failureView != null) {
            return failureView
        }

        // With a null parent the layout's root params are dropped, which is why showFailureView
        // sets LinearLayout params before adding the view.
        val view = View.inflate(this, R.layout.ota_include_retry_layout, null)
        val tvReload = view.findViewById<TextView>(R.id.ota_btn_reload)
        // The reload button's background is built in code: a rectangle with the theme corner
        // radius and a stroke of width 1 in the b1_n7 theme colour.
        tvReload.background = DrawableBuilder().shape(GradientDrawable.RECTANGLE)
            .cornerRadius(tvReload.resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_c1_1))
            .strokeColor(
                ThingTheme.getColor(
                    this,
                    R.color.thing_theme_color_b1_n7
                )
            )
            .strokeWidth(1)
            .build()
        // Reload issues the same list request that initData makes.
        tvReload.setOnClickListener { mPresenter.getUpgradeDevList() }
        return view
    }

    /**
     * super.onBackPressed is not called, so back never closes the page by itself; leaving is up to
     * the presenter, which can call exitPage.
     */
    override fun onBackPressed() {
        mPresenter.handleBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * 未完成状态，显示提示 UI:
     * 1.显示 tips 布局
     * 2.显示 v_empty view
     */
    private fun showPendingTip(updateList: List<UpgradeDevUIBean>) {
        if (OtaDataWrapper.hasPending(updateList)) {
            mRlPendingTip?.visibility = View.VISIBLE
            mVEmpty?.visibility = View.VISIBLE
        } else {
            mRlPendingTip?.visibility = View.GONE
            mVEmpty?.visibility = View.GONE
        }
    }

    /**
     * 第一次加载设备列表
     */
    override fun displayDevList(list: List<UpgradeDevUIBean>) {
        // Tip visibility changes on the calling thread, while submitList goes through
        // runOnUiThread, which runs it at once on the main thread and posts it otherwise.
        showPendingTip(list)
        runOnUiThread {
            mUpgradeListAdapter.submitList(list)
        }
    }

    /**
     * 更新设备列表
     */
    override fun reloadDevList(
        status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>
    ) {
        // The status is only logged; the UI is driven by updateList alone.
        L.i(
            TAG, "reloadDevList, devId: ${status.devId}, " +
                    "otaStatus: ${status.status}, " +
                    "type: ${status.firmwareType}"
        )
        showPendingTip(updateList)
        runOnUiThread {
            mUpgradeListAdapter.submitList(updateList)
        }
    }

    override fun remindShowLatestVersion(statusBean: DevOtaStatusUIBean) {
        // In the background the presenter is notified at once with no dialog; in the foreground
        // only after the user confirms the dialog.
        if (!mIsForeground) {
            mPresenter.handleLatestVersionDev(statusBean)
            return
        }

        OtaDialogUtils.showTipDialog(
            this,
            getString(R.string.thing_device_upgrade_list_already_latest),
            getString(R.string.thing_confirm)
        ) {
            mPresenter.handleLatestVersionDev(statusBean)
        }
    }

    override fun removeFailureView() {
        val failureView = mFailureView
        // Only a failure view that is currently a child of the root is removed. mFailureView is
        // cleared afterwards.
        if (failureView == null || mRootContainer.indexOfChild(failureView) == -1) {
            L.w(TAG, "Failure view is null or never shown.")
            return
        }

        mRootContainer.removeView(mFailureView)
        mFailureView = null
        // Restores the list that showFailureView hid.
        mRecyclerView.visibility = View.VISIBLE
    }

    override fun showEmptyView() {
        // The list is hidden only when the stub inflated; if inflation fails it stays visible and
        // only a warning is logged.
        if (loadEmptyView() == null) {
            L.w(TAG, "load view stub empty view failed")
        } else {
            mRecyclerView.visibility = View.GONE
        }

    }

    override fun showFailureView() {
        // A non-null field means the retry view is already attached, so a repeated call returns
        // without adding a second one.
        if (mFailureView != null) {
            L.w(TAG, "already has a failure view shown.")
            return
        }

        var failureView: View? = mFailureView
        if (failureView == null) {
            failureView = loadFailureView()
        }

        if (failureView == null || mRootContainer.indexOfChild(failureView) != -1) {
            L.w(TAG, "load retry view failed")
        }
        // WRAP_CONTENT with CENTER gravity and a thing_mg_60 top margin centres the retry view
        // inside the root LinearLayout, spaced below the preceding child.
        val params: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        params.topMargin = resources.getDimensionPixelSize(R.dimen.thing_mg_60)
        params.gravity = Gravity.CENTER
        failureView?.layoutParams = params

        mRootContainer.addView(failureView)

        // Caching only after addView keeps the field in step with the view actually being
        // attached, which removeFailureView and hasFailureView rely on.
        mFailureView = failureView
        mRecyclerView.visibility = View.GONE
    }

    override fun hasFailureView(): Boolean {
        return mFailureView != null
    }

    override fun exitPage() {
        this@DeviceOtaListActivity.finishActivity()
    }

    override fun getPageName() = "DeviceOtaListActivity"

    override fun isSystemBarsPadding(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ota_activity_device_ota_list)
        initToolbar()
        keepScreenON()
        hideTitleBarLine()

        // Order matters: initView binds mRootContainer before adapterAndroid15 sets its insets
        // listener, and initData runs last so presenter callbacks find the list and adapter ready.
        initView()
        adapterAndroid15()
        initData()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        mIsForeground = false
        super.onPause()
    }

    override fun onResume() {
        mIsForeground = true
        super.onResume()
    }

    companion object {
        const val TAG = "firmware_ota_DeviceOtaListActivity"

        @JvmStatic
        fun gotoDeviceUpgradeListActivity(context: Context, bundle: Bundle?) {
            // A statistics event is recorded on every launch, before the intent is built.
            StatUtil.setStatEvent("thing_3it8wx7ufta65sqghi6mvp5epae59mvv", null)
            val intent = Intent(context, DeviceOtaListActivity::class.java)
            // The extras must carry the "relationId" string, because the presenter is created from
            // it.
            bundle?.let {
                intent.putExtras(it)
            }
            // An Activity context starts through ActivityUtils; any other Context needs
            // FLAG_ACTIVITY_NEW_TASK because it has no task to launch into.
            if (context is Activity) {
                ActivityUtils.startActivity(context, intent, 0, false)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
