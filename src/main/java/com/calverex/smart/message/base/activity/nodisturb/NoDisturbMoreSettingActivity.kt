/*
 * Shows a list of extra no-disturb switches. The activity binds a presenter to itself as the view
 * and builds the list, then asks the presenter to refresh. The presenter pushes rows back through
 * updateList, and each switch toggle goes to the presenter's onSwitchChecked. The presenter is
 * released in onDestroy before the base teardown.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.controller.NoDisturbMoreSettingController
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration
import com.calverex.stencil.adapter.MenuList2Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

/**
 *@Description 免打扰扩展设置
 */
class NoDisturbMoreSettingActivity : BaseActivity(),
    NoDisturbMoreSettingController.NoDisturbMoreSettingView {
    private lateinit var mPresenter: NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter
    private lateinit var mAdapter: MenuList2Adapter
    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_no_disturb_more_setting)
        // The presenter must be built before initView and initData use this lateinit field;
        // reading it earlier throws.
        mPresenter = NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter(this, this)
        initToolbar()
        initMenu()
        initView()
        initData()
    }

    private fun destroyPresenter() {
        mPresenter.onDestroy()
    }

    override fun onDestroy() {
        destroyPresenter()
        super.onDestroy()
    }

    private fun initData() {
        mPresenter.refresh()
    }

    private fun initView() {
        val rv_message_switch = findViewById<RecyclerView>(R.id.rv_message_switch)
        val manager = LinearLayoutManager(this)
        rv_message_switch.layoutManager = manager
        mAdapter = MenuList2Adapter(this).apply {
            // The decoration is added once per onCreate, using the same layout manager that is set
            // on the list.
            rv_message_switch.addItemDecoration(MenuItemDecoration(rv_message_switch, manager,this))
        }
        rv_message_switch.adapter = mAdapter
        // Passes the toggled row and its new state to the presenter.
        mAdapter.setOnSwitchCheckedListener { item, isChecked -> mPresenter.onSwitchChecked(item, isChecked) }
    }

    private fun initMenu() {
        setTitle(getString(R.string.thing_message_more_push_setting_title))
        setDisplayHomeAsUpEnabled()
    }

    override fun updateList(nodisturbSwitchList: List<MenuBean>) {
        mAdapter.setData(nodisturbSwitchList)
        // Redraws every row after the whole list is replaced.
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "NoDisturbMoreSettingActivity"
    }
}
