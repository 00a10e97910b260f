/*
 * Shows one device's location-access modes as a list of checkbox rows and stores the user's choice
 * in preferences. onCreate creates the presenter and builds a RecyclerView with a single checkbox
 * delegate. onResume reads the device id, records the starting mode and asks the presenter to
 * refresh, which calls back into updateView. covertMenuBeans then turns menu beans into rows and
 * checks the row whose switchMode equals the presenter's current mode. Picking a row stores a
 * per-device flag and refreshes again. Leaving the screen returns a result that tells the caller
 * whether the mode differs from the one recorded at resume.
 */
package com.calverex.smart.location.ui

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.location.plug.CheckBoxTextBean
import com.calverex.smart.location.plug.CheckBoxTextUIDelegate
import com.calverex.smart.location.plug.OnCheckBoxChangedListener
import com.calverex.smart.location.presenter.LocationAccessPresenter
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

class LocationAccessSettingsActivity : BaseActivity(), ILocationAccessView {

    private val TAG = "LocationAccessSettingsActivity"
    private val mMenuBeans = ArrayList<MenuBean>()
    private val mDataList = ArrayList<IUIItemBean>()
    private var mDelegateList: List<BaseUIDelegate<*,*>> = ArrayList()
    private var mRecyclerViewManager: RecyclerViewManager? = null
    private var mRecyclerView: RecyclerView? = null
    private var mDevId:String ?=""
    private var mPresenter: LocationAccessPresenter? = null
    private var mInitialSelectMode: Int = 0


    override fun getPageName(): String {
        return TAG
    }

    /**
     * Both lists are cleared before refilling, so repeated presenter callbacks replace rows rather
     * than append them. Beans that are null, or whose tag is null or empty, are skipped. If no row
     * is produced, the RecyclerView manager is not called at all.
     */
    private fun covertMenuBeans(menuBeans: ArrayList<MenuBean>?) {
        this.mMenuBeans.clear()
        this.mDataList.clear()
        if (menuBeans != null && !menuBeans.isEmpty()) {
            this.mMenuBeans.addAll(menuBeans)
            menuBeans.forEach lit@{
                val tag = it?.getTag() ?: return@lit
                if (tag.isNotEmpty() != true) {
                    return@lit
                }
                val checkBoxBean = CheckBoxTextBean()
                checkBoxBean.setText(it.title)
                val itemMode = it.switchMode
                checkBoxBean.setMode(itemMode)
                // A row is marked selected or unselected only when the presenter mode is 0 or 1;
                // any other value leaves setSelect uncalled. Example: the presenter returns 1, so
                // the row with switchMode 1 gets true and a row with switchMode 0 gets false. The
                // `!!` relies on initPresenter having run in onCreate.
                when (mPresenter!!.getSelectedMode(mDevId)) {
                    1 -> {
                        checkBoxBean.setSelect(itemMode == 1)
                    }
                    0 -> {
                        checkBoxBean.setSelect(itemMode == 0)
                    }
                }
                mDataList.add(checkBoxBean)
            }
        }
        if (mDataList.size > 0) {
            updateDataNotify(mDataList)
        }
    }

    /**
     * Each call replaces mDelegateList with a fresh list holding one new delegate.
     */
    private fun generateDelegate(): List<BaseUIDelegate<*,*>> {
        initDelegate()
        return mDelegateList
    }

    private fun initData() {
        // This runs on every resume, so the id and the baseline mode are re-read each time the
        // screen returns.
        mDevId = intent.getStringExtra("dev_id")
        if (mDevId == null ) mDevId="HLM-TEST-DEVID-1234567890"
        // This is the baseline onBackPressed compares against; with no presenter it is 0.
        mInitialSelectMode = mPresenter?.getSelectedMode(mDevId) ?: 0
        mPresenter?.updateListView()
    }

    private fun initDelegate() {
        mDelegateList = ArrayList()

        val checkBoxTextUIDelegate = CheckBoxTextUIDelegate(this)
        checkBoxTextUIDelegate.setCheckBoxChangedListener(object : OnCheckBoxChangedListener {
            override fun onSelectChanged(selectedBean: CheckBoxTextBean) {
                // Clicking the row that is already active writes nothing and skips the refresh.
                val selectedMode = mPresenter!!.getSelectedMode(mDevId)
                if (selectedMode == selectedBean.getMode()) {
                    return
                }
                L.d(TAG, "select mode: ${selectedBean.getMode()}, old mode: $selectedMode")
                runOnUiThread {
                    // The key is scoped by device id, so each device keeps its own flag: "true"
                    // for mode 1, "false" for any other mode.
                    val dimensionKey = "location-dimensionKey-$mDevId"
                    if (selectedBean.getMode() == 1) {
                        PreferencesUtil.set(dimensionKey, "true")
                    } else {
                        PreferencesUtil.set(dimensionKey, "false")
                    }
                    // The refresh makes the presenter call updateView again, which rebuilds the
                    // rows so the checked state follows the new mode.
                    mPresenter!!.updateListView()
                }
            }
        })
        (mDelegateList as ArrayList<BaseUIDelegate<*,*>>).add(checkBoxTextUIDelegate)
    }

    private fun initPresenter() {
        if (mPresenter == null) {
            mPresenter = LocationAccessPresenter(this, this)
        }
    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(getString(R.string.thing_device_detail_location_auth_manage))
    }

    private fun initView() {
        mRecyclerView = (findViewById<RecyclerView>(R.id.recycler_location_access_settings))
        mRecyclerViewManager = RecyclerViewManager()
        mRecyclerViewManager?.init(
            this.mRecyclerView,
            this.generateDelegate(),
            LinearLayoutManager(this)
        )
    }

    private fun updateDataNotify(data: List<IUIItemBean>){
        mRecyclerViewManager!!.updateDataNotify(data)
    }

    override fun onBackPressed() {
        val newSelectMode = mPresenter?.getSelectedMode(mDevId)
        // Example: resume recorded 0 and the user picked 1, so RESULT_OK is set with the action
        // intent. A missing presenter also counts as changed.
        if (newSelectMode == null || mInitialSelectMode != newSelectMode) {
            setResult(RESULT_OK, Intent("LOCATION_ACCESS_SETTINGS_CHANGED"))
        } else {
            setResult(RESULT_CANCELED)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thing_activity_location_access_settings)

        initToolbar()
        // 隐藏底部横线
        hideTitleBarLine()
        // The presenter must exist before initView and before onResume, because the delegate
        // listener and covertMenuBeans dereference it with `!!`. initView must also run before
        // initData so that mRecyclerViewManager is set when updateDataNotify is called.
        initPresenter()
        initTitle()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?:return
        mPresenter?.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * This is the presenter's callback after updateListView.
     */
    override fun updateView(list: ArrayList<MenuBean>?) {
        covertMenuBeans(list)
    }
}
