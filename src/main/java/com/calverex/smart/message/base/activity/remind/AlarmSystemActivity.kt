/*
 * Shows the alarm system notification settings as a list with an on/off switch and a repeat
 * reminder entry, built by the repeat remind view model for the PUSH_ALARM_SYSTEM push type.
 * onCreate sets up the toolbar, fills the list from local data and wires its click handlers, then
 * starts server requests for the switch state and the non-repeat minute. Each emission from the
 * view model's live data rebuilds the whole list, using the minute currently held here. A time
 * emitted by the remind time view model is handed to the repeat remind view model rather than
 * applied to the list directly.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RepeatRemindViewModel
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.adapter.MenuList3Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.RecyclerViewUtils

class AlarmSystemActivity : BaseActivity() {
    /**
     * Last non-repeat remind minute received from the view model. It is 0 until
     * noRepeatRemindLiveData delivers a value, and it is used both to build the list and as the
     * dialog's initial value.
     */
    private var minute = 0

    private val viewModel: RepeatRemindViewModel by lazy {
        // Built with a custom factory, unlike the remind time view model, which uses the default
        // provider.
        ViewModelProvider(this, RepeatRemindViewModel.factory)
            .get(RepeatRemindViewModel::class.java)
    }

    private val remindTimeViewModel: RemindTimeViewModel by lazy {
        // Scoped to this activity; its timeLiveData is observed in initObserver.
        ViewModelProvider(this).get(RemindTimeViewModel::class.java)
    }

    private val mMenuList3Adapter: MenuList3Adapter by lazy {
        MenuList3Adapter(this)
    }

    private val pushType = PushType.PUSH_ALARM_SYSTEM

    /**
     * Returns false so the base class adds no system bar padding; initView applies the insets
     * itself instead.
     */
    override fun isSystemBarsPadding(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity){
            activity.startActivity(Intent(activity, AlarmSystemActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_system)
        initMyToolbar()
        // The list is shown from local data first, and initObserver then starts the server
        // requests whose results replace it.
        initView()
        initObserver()
    }

    override fun getPageName(): String {
        return AlarmSystemActivity::class.java.name
    }

    private fun initMyToolbar() {
        initToolbar()
        setTitle(getString(R.string.thing_system_notice))
        setDisplayHomeAsUpEnabled()
    }

    override fun onBackPressed() {
        backPressPage()
    }

    // Returns to the existing no-disturb settings page instead of simply finishing
    private fun backPressPage(){
        val intent = Intent(this, NodisturbSwitchActivity::class.java)
        // With CLEAR_TOP, if the no-disturb page is already in the back stack, the activities
        // above it, including this one, are cleared instead of a new copy being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityUtils.startActivity(this, intent, 1, true)
    }

    private fun initView(){
        val toolbarTopView = findViewById<View>(R.id.toolbar_top_view)
        val activityAlarmSystem = findViewById<View>(R.id.activity_alarm_system)
        // Keep the toolbar below the status bar and the content above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(toolbarTopView){
            v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbarTopView.setPadding(
                toolbarTopView.paddingLeft, systemBars.top,
                toolbarTopView.paddingRight, toolbarTopView.paddingBottom)
            activityAlarmSystem.setPadding(activityAlarmSystem.paddingLeft, activityAlarmSystem.paddingTop,
                activityAlarmSystem.paddingRight, systemBars.bottom)
            // Returning CONSUMED keeps the insets from reaching child views, so only these two
            // paddings react to the system bars.
            WindowInsetsCompat.CONSUMED
        }
        val data = viewModel.getRemindListByLocal(minute, pushType)
        val manager = LinearLayoutManager(this)
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = manager
        RecyclerViewUtils.initRecycler(rvList)
        rvList.addItemDecoration(MenuItem3Decoration(rvList,manager ,mMenuList3Adapter))
        rvList.adapter = mMenuList3Adapter
        // Only the item tagged TAG_REPEAT_REMIND reacts, opening the time dialog seeded with the
        // current minute.
        mMenuList3Adapter.setOnItem2ClickListener { item ->
            if (item.tag == "TAG_REPEAT_REMIND"){
                RemindTimeDialogFragment.newInstance(minute).show(supportFragmentManager,
                    RemindTimeDialogFragment::class.java.name)
            }
        }

        // Only the TAG_OPEN_REMIND switch is sent to the view model; toggles on other items do
        // nothing here.
        mMenuList3Adapter.setOnSwitchCheckedListener { item, isChecked ->
            if (item.tag == "TAG_OPEN_REMIND"){
                viewModel.updateRemindSwitch(pushType, isChecked)
            }
        }
        mMenuList3Adapter.setData(data)
    }

    private fun initObserver(){
        viewModel.getRemindSwitchByServer(pushType)
        viewModel.getNonRepeatRemindMinute(pushType)
        viewModel.errorTipLiveData.observe(this){
            NetworkErrorHandler.showErrorTip(this, it.first, it.second)
        }
        // Rebuilds with the stored minute, so a switch update keeps the chosen time.
        viewModel.remindUpdateLiveData.observe(this){
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType)) }
        viewModel.noRepeatRemindLiveData.observe(this){
            // minute must be set before the rebuild so that both the list and the next dialog use
            // the new value.
            minute = it
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }
        remindTimeViewModel.timeLiveData.observe(this){
            // The list is not refreshed here; it is rebuilt only when one of the observers above
            // fires.
            viewModel.setNonRepeatRemindMinute(pushType, it)
        }
    }
}
