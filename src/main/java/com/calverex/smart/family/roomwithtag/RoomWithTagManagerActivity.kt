/*
 * Hosts the room and tag management screens in a navigation graph and shares one activity-scoped
 * RoomManagerViewModel with them. onCreate sets the layout and then builds the graph, loading the
 * family from the launch extras into the view model before the graph is set. Touches can be routed
 * first through a registered ViewDispatchTouchEvent. A RESULT_ROOM_SETTING result reloads the room
 * list.
 */
package com.calverex.smart.family.roomwithtag

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

@ThingPageRoute(path = "room_manage")
class RoomWithTagManagerActivity: BaseActivity() {
    private val roomManagerViewModel: RoomManagerViewModel by viewModels()

    private var touchEvent:ViewDispatchTouchEvent?=null

    override fun initSystemBarColor() {
        val statusBarColor = ContextCompat.getColor(this, R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(
            this, statusBarColor, true,
            !ThingTheme.isDarkColor(statusBarColor)
        )
    }

    override fun getPageName(): String {
        return "RoomTagManagerActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_roomtag_manage)
        initNavigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        touchEvent=null
    }

    private fun initNavigation() {
        val navController = findNavController(R.id.nav_host_roomtag_manager_fragment)
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.family_roomtag_manager_navigation)
        // The start destination is fixed in code on the inflated graph. The family bean is stored
        // before setGraph, so it is in place when the start destination is created. A missing key
        // stores null.
        graph.setStartDestination(R.id.fragment_roomlist_managent)
        intent.extras?.let {
            val familyBean = it.getSerializable("familybean")
            roomManagerViewModel.setFamilyBean(familyBean as FamilyBean?)
        }
        navController.setGraph(graph, intent.extras)
    }

    fun setViewDispatchTouchEvent(viewDispatchTouchEvent:ViewDispatchTouchEvent?){
        this.touchEvent=viewDispatchTouchEvent
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Elvis binds tighter than ||, so a true result from the registered delegate skips the
        // activity's own dispatch. With no delegate, or a false result, the event goes through
        // super as usual.
        return touchEvent?.dispatchTouchEvent(ev) ?: false || super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result code is checked, so any launched screen returning this code triggers the
        // reload.
        if (resultCode == RESULT_ROOM_SETTING) {
            // reload the rooms after returning from room settings
            roomManagerViewModel.getRoomList()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object{
        const val RESULT_ROOM_SETTING=5
    }
}
