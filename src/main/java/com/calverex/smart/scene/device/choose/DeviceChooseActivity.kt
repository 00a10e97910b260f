/*
 * Lets the user pick devices for a scene condition or action, with one pager tab per room. Callers
 * start it through launchDeviceChoose, which packs the options into intent extras. onCreate reads
 * them back, asks DeviceChooseViewModel to load the matching device list, and collects
 * roomDeviceListMap to build one DeviceChooseFragment per room. A static reference to the live
 * instance lets other code close it with RESULT_OK through finishForResult, and onDestroy clears
 * that reference.
 */
package com.calverex.smart.scene.device.choose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.constant.isSingleRoomDevList
import com.calverex.smart.scene.device.databinding.DeviceChooseActivityBinding
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.adapter.SectionPagerAdapter
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceChooseActivity : Hilt_DeviceChooseActivity() {

    companion object {

        /**
         * Public, unlike the other extra keys, so code outside this class can use the same key.
         */
        const val EXTRA_ZIGBEE_DEV_ID = "extra_zigbee_dev_id"
        private const val EXTRA_CONDITION_TYPE = "extra_condition_type"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"
        private const val EXTRA_BIZ_TYPE = "extra_biz_type"
        private const val EXTRA_ROOM_ID = "extra_room_id"
        private const val TAG = "DeviceChooseActivity"

        /**
         * Holds the most recently created instance. onCreate sets it and onDestroy clears it,
         * which lets finishForResult reach the screen without a reference of its own.
         */
        @SuppressLint("StaticFieldLeak")
        var activity: DeviceChooseActivity? = null

        /**
         * Does nothing when no instance is held or it is already finishing or destroyed. Otherwise
         * it closes the screen with RESULT_OK and no data intent.
         */
        fun finishForResult() {
            activity?.let {
                if (!it.isFinishing && !it.isDestroyed) {
                    it.setResult(Activity.RESULT_OK)
                    it.finish()
                }
            }
        }

        /**
         * Forwards with bizType 128. Through the next overload, roomId becomes null.
         */
        @Deprecated("not recommend to use", ReplaceWith("launchDeviceChoose(context, conditionType, resultLauncher, zigbeeDevId, operateSchema, isFromRN, conditionGenre, bizType, roomId)"))
        fun launchDeviceChoose(
            context: Context,
            conditionType: Int,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            zigbeeDevId: String? = null,
            operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
            isFromRN: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        ) {
            launchDeviceChoose(context, conditionType, resultLauncher, zigbeeDevId, operateSchema, isFromRN, conditionGenre, 128)
        }

        /**
         * Forwards with roomId null, so the room extra is not written and onCreate reads -1.
         */
        @Deprecated("not recommend to use", ReplaceWith("launchDeviceChoose(context, conditionType, resultLauncher, zigbeeDevId, operateSchema, isFromRN, conditionGenre, bizType, roomId)"))
        fun launchDeviceChoose(
            context: Context,
            conditionType: Int,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            zigbeeDevId: String? = null,
            operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
            isFromRN: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            bizType: Int? = 128,
        ) {
            launchDeviceChoose(context, conditionType, resultLauncher, zigbeeDevId, operateSchema, isFromRN, conditionGenre, bizType, null)
        }

        /**
         * The room extra is only put when roomId is non-null. With a resultLauncher the caller
         * receives the result through it; without one the plain startActivity call returns no
         * result to the caller.
         */
        fun launchDeviceChoose(
            context: Context,
            conditionType: Int,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            zigbeeDevId: String? = null,
            operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
            isFromRN: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            bizType: Int? = 128,
            roomId: Long? = null,
        ) {
            val intent = Intent(context, DeviceChooseActivity::class.java)
            intent.putExtra(EXTRA_CONDITION_TYPE, conditionType)
            intent.putExtra(EXTRA_OPERATE_SCHEMA, operateSchema)
            intent.putExtra(EXTRA_ZIGBEE_DEV_ID, zigbeeDevId)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRN)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            intent.putExtra(EXTRA_BIZ_TYPE, bizType)
            roomId?.let {
                intent.putExtra(EXTRA_ROOM_ID, it)
            }
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

    }

    private val viewModel: DeviceChooseViewModel by viewModels()
    lateinit var binding: DeviceChooseActivityBinding
    /**
     * These three fields start at the same defaults as the launcher parameters. onCreate
     * overwrites them from the extras, and each fragment receives their values.
     */
    var isFromRn: Boolean = false
    var conditionGenre = CONDITION_STYLE_TRIGGER
    var bizType = 128

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceChooseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activity = this
        // The fallback 128 matches the launchDeviceChoose default, so a missing extra behaves like
        // the default launch.
        bizType = intent.getIntExtra(EXTRA_BIZ_TYPE, 128)
        isFromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)
        conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
        // -1 means no room was requested. Every later room check tests roomId >= 0.
        val roomId = intent.getLongExtra(EXTRA_ROOM_ID, -1L)
        binding.ivBackArrow.setOnClickListener { finish() }
        // A conditionType of 0 selects the action list below. Any other value loads a condition
        // list.
        val conditionType = intent.getIntExtra(EXTRA_CONDITION_TYPE, 0)
        // launchDeviceChoose always writes this extra. If it is absent, this non-null cast throws.
        val operateSchema = intent.extras?.getSerializable(EXTRA_OPERATE_SCHEMA) as OperateSceneSchemeEnum
        // A schema without a gateway loads the group list whatever conditionType is. Only the
        // other schemas look at conditionType.
        if (operateSchema == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY) {
            viewModel.loadGroupDeviceList()
        } else {
            when {
                conditionType != 0 -> {
                    viewModel.loadConditionDeviceList(conditionType, conditionGenre, bizType)
                }
                else -> {
                    viewModel.loadActionDeviceList(intent.extras?.getString(EXTRA_ZIGBEE_DEV_ID), bizType)
                }
            }
        }
        // The loading view is hidden when a successful or error result arrives.
        ProgressUtils.showLoadViewInPage(this)
        viewModel.loadDeviceCategories()

        // The collection runs in lifecycleScope, so it stops when the activity is destroyed. Every
        // successful emission builds a new adapter.
        lifecycleScope.launch {
            viewModel.roomDeviceListMap.collect { result ->
                if (result.succeeded) {
                    ProgressUtils.hideLoadingViewInPage()
                    var mapData = result.data!!
                    var filterPos = 0
                    var isFiltered = false
                    // Single-room lists only show the room that was asked for
                    if (isSingleRoomDevList(bizType) && roomId >= 0) {
                        // The requested room's index is recorded from the unfiltered key order
                        // before filtering. For example, with keys [A, B, C] and B matching,
                        // filterPos is 1, mapData shrinks to {B}, and the single fragment is
                        // created with position 1. If no key matches, isFiltered stays false and
                        // mapData becomes empty, so the empty text shows.
                        mapData.keys.forEachIndexed { index, roomData ->
                            if (roomData.roomId == roomId) {
                                filterPos = index
                                isFiltered = true
                            }
                        }
                        mapData = mapData.filter { (it.key.roomId == roomId) }
                    }
                    if (mapData.isNotEmpty()) {
                        binding.tvDeviceEmpty.visibility = View.GONE
                        // Stays -1 when the requested room is not among the keys, and then no tab
                        // is preselected.
                        var tabSelectPos = -1
                        var roomName: String? = null
                        val roomDataArr = mapData.keys.mapIndexed { index, roomData ->
                            if (roomId >= 0 && roomData.roomId == roomId) {
                                roomName = roomData.roomName
                                L.i(TAG, "roomId: $roomId found, to select pos: $index, roomName: $roomName")
                                tabSelectPos = index
                            }
                            roomData.roomName
                        }.toTypedArray()
                        // There is one fragment per remaining room, built in map order. Without
                        // filtering, a fragment's position is its tab index. With filtering, the
                        // lone fragment keeps the room's index from the full map.
                        val roomDeviceListArr = List(mapData.values.size) { index ->
                            val classifyPos = if (isFiltered) filterPos else index
                            DeviceChooseFragment.newInstance(classifyPos, isFromRn, conditionGenre, operateSchema, bizType)
                        }.toTypedArray()
                        val sectionPagerAdapter =
                            SectionPagerAdapter(supportFragmentManager, roomDataArr, roomDeviceListArr, null, null)
                        binding.vpChooseDevice.adapter = sectionPagerAdapter
                        // With a single filtered room the tab strip is removed and replaced at the
                        // top of realContent by a toolbar titled with the room name. An empty
                        // title is used if no name was found.
                        if (isFiltered) {
                            binding.apply {
                                realContent.removeView(binding.tabsTitleBar)
                                val titleBar = ThingCommonToolbar(realContent.getContext()).apply {
                                    addBackAction { onBackPressed() }
                                    setTitle(roomName ?: "")
                                    hideTitleBarLine()
                                    removeAllRightActions()
                                }
                                realContent.addView(titleBar, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                            }
                        } else {
                            // Pager locking follows whole-house support. It falls back to false
                            // when no such service is registered.
                            val wholeHouseService = MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
                            binding.vpChooseDevice.setLocked(wholeHouseService?.isSupportWholeHouse ?: false)
                            binding.tabChooseDevice.setViewPager(binding.vpChooseDevice)
                            // Smoothly scrolls to the requested room's tab, but only when a room
                            // was asked for and found.
                            if (roomId >= 0) {
                                if (tabSelectPos >= 0) {
                                    binding.vpChooseDevice.setCurrentItem(tabSelectPos, true)
                                    L.i(TAG, "pos: $tabSelectPos, selected.")
                                }
                            }
                        }
                    } else {
                        binding.tvDeviceEmpty.visibility = View.VISIBLE
                    }
                } else if (result is Result.Error) {
                    ProgressUtils.hideLoadingViewInPage()
                    binding.tvDeviceEmpty.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroy() {
        // The identity check keeps an older instance being torn down from clearing the reference
        // to a newer one.
        if (activity === this) {
            activity = null
        }
        super.onDestroy()
    }

}
