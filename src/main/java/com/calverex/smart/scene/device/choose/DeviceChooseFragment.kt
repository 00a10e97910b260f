/*
 * Shows the devices of one room, chosen by position, and lets the user tap one to open the next
 * step for the current mode. When the whole-house service reports support, a row of category
 * filters also appears above the list. newInstance packs the options into arguments, and
 * onCreateView reads them back before inflating the binding. onViewCreated then connects both
 * adapters to flows from a view model shared with the host activity. Condition, action and lock
 * taps all open other screens through one result launcher, and an OK result is passed up as the
 * activity's result.
 */
package com.calverex.smart.scene.device.choose

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.DeviceChooseFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceChooseFragment : Hilt_DeviceChooseFragment() {
    lateinit var binding: DeviceChooseFragmentBinding

    /**
     * Scoped to the host activity rather than this fragment, so category choices and room device
     * lists are kept per room position in one shared model.
     */
    private val viewModel: DeviceChooseViewModel by activityViewModels()

    /**
     * onCreateView overwrites this from the arguments, so any value set on the instance before the
     * view is created is lost.
     */
    var roomPosition = 0

    private var isFromRn = false

    private var conditionGenre: Int = CONDITION_STYLE_TRIGGER

    /**
     * Not interpreted here; it is only handed unchanged to each screen or panel this fragment
     * launches.
     */
    private var bizType: Int = 128

    var operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL

    companion object {
        /**
         * These keys are shared by newInstance, which writes the bundle, and onCreateView, which
         * reads it back.
         */
        private const val EXTRA_ROOM_POSITION = "extra_room_position"

        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"

        private const val EXTRA_BIZ_TYPE = "extra_biz_type"

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        private const val TAG = "EditScene"

        /**
         * Options go into the arguments bundle rather than fields so that they are restored when
         * the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(
            roomPosition: Int,
            isFromRN: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
            bizType: Int = 128
        ): DeviceChooseFragment {
            val fragment = DeviceChooseFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_ROOM_POSITION, roomPosition)
            bundle.putBoolean(EXTRA_IS_FROM_RN, isFromRN)
            bundle.putInt(EXTRA_CONDITION_GENRE, conditionGenre)
            bundle.putInt(EXTRA_BIZ_TYPE, bizType)
            bundle.putSerializable(EXTRA_OPERATE_SCHEMA, operateSchema)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each read falls back to the same default that newInstance uses, so a fragment with no
        // arguments acts like newInstance(0).
        roomPosition = arguments?.getInt(EXTRA_ROOM_POSITION, 0) ?: 0
        isFromRn = arguments?.getBoolean(EXTRA_IS_FROM_RN, false) ?: false
        conditionGenre = arguments?.getInt(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER) ?: CONDITION_STYLE_TRIGGER
        bizType = arguments?.getInt(EXTRA_BIZ_TYPE, 128) ?: 128
        // A missing schema yields SCHEMA_NORMAL; any stored value is cast to the enum.
        operateSchema =
            (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
                ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DeviceChooseFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // It is registered here, before the fragment starts, and shared by every branch below.
        // Only RESULT_OK forwards the data and finishes the host activity; a cancelled child
        // screen leaves this list open for another choice.
        val activityForResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                requireActivity().setResult(Activity.RESULT_OK, result.data)
                requireActivity().finish()
            }
        }

        val service = MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
        // The category row is made visible only on this path, when the service exists and reports
        // support.
        if (service != null && service.isSupportWholeHouse) {
            // Picking a category asks the view model to refilter this room; the updated category
            // map comes back through the flow collected just below.
            val categoryChooseAdapter = CategoryChooseAdapter { categoryId ->
                viewModel.updateRoomDeviceCategoryChoose(roomPosition, categoryId)
            }
            with(binding.rvDeviceCategories) {
                visibility = View.VISIBLE
                adapter = categoryChooseAdapter
                addItemDecoration(HorizontalItemDecoration(binding.root.context))
            }
            lifecycleScope.launch {
                viewModel.roomDeviceCategoryListMap.collect(
                    RoomDeviceCategoryCollector(this@DeviceChooseFragment, categoryChooseAdapter)
                )
            }
        }

        // For example, a group with id "42" in room 2 produces the params {position=2,
        // groupId=42}. These params are logged in the condition and action branches only.
        val deviceChooseAdapter = DeviceChooseAdapter { id, deviceType, deviceChooseType ->
            val params = linkedMapOf<String, String>()
            params["position"] = roomPosition.toString()
            if (deviceType == DeviceType.COMMON_DEVICE) {
                params["thingId"] = id
            } else {
                params["groupId"] = id
            }
            when (deviceChooseType) {
                DeviceChooseType.DEVICE_CHOOSE_CONDITION -> {
                    AnalysisUtil.eventMap("thing_nzf1tpnqj95owkvdjhm1a4ejis09zf9a", params)
                    ConditionDatapointListActivity.launchConditionDatapointList(
                        requireContext(),
                        id,
                        activityForResultLauncher,
                        isFromRn,
                        conditionGenre,
                        bizType
                    )
                }

                DeviceChooseType.DEVICE_CHOOSE_ACTION -> {
                    AnalysisUtil.eventMap("thing_jhf601ypsa2uyzmwhvbzk7s30tkbq0yk", params)
                    // When an infrared UI is found, its panel opens directly, skipping the
                    // group-empty and ZigBee-online checks below.
                    val infraredUI = viewModel.getInfraredUi(id)
                    if (infraredUI != null) {
                        DeviceUtil.launchPanel(
                            requireActivity(),
                            id,
                            infraredUI,
                            null,
                            null,
                            bizType
                        )
                    } else {
                        // an empty group has nothing to control
                        if (deviceType == DeviceType.GROUP_DEVICE) {
                            // The group id is parsed as a Long for this lookup. A true result
                            // shows a notice and ends the tap without launching anything.
                            val list = viewModel.isGroupEmpty(id.toLong())
                            if (list) {
                                UIUtil.showTintDialog(
                                    requireContext(),
                                    getString(R.string.scene_group_none)
                                )
                                return@DeviceChooseAdapter
                            }
                        }
                        // check zigbee device is online
                        val device = DeviceUtil.getDevice(id)
                        // Only a ZigBee sub-device whose isOnline is explicitly false is blocked;
                        // an unknown device or a null online state falls through to the launch.
                        if (device != null && device.isZigBeeSubDev == true) {
                            if (DeviceUtil.getDevice(id)?.isOnline == false) {
                                UIUtil.showTintDialog(
                                    requireContext(),
                                    getString(R.string.scene_zigbee_offline)
                                )
                                return@DeviceChooseAdapter
                            }
                        }
                        // If no device service is registered, the call is skipped and the tap has
                        // no effect. The last argument comes from the host activity's intent and
                        // is null when that extra is absent.
                        MicroServiceUtil.getDeviceService()?.launchDeviceActionDetailActivity(
                            requireContext(),
                            id,
                            deviceType,
                            null,
                            null,
                            activityForResultLauncher,
                            isFromRn,
                            bizType,
                            requireActivity().intent.extras?.getString("extra_zigbee_dev_id")
                        )
                    }
                }

                // Lock selection logs no analytics and runs no checks before opening the member
                // screen.
                DeviceChooseType.DEVICE_CHOOSE_LOCK -> {
                    MicroServiceUtil.getConditionService()?.launchLockMemberActivity(
                        requireContext(),
                        id,
                        null,
                        activityForResultLauncher
                    )
                }

                else -> {}
            }
        }
        with(binding.rvDeviceChoose) {
            adapter = deviceChooseAdapter
            // Animates item inserts, removals and moves when the room or category list changes.
            itemAnimator = DefaultItemAnimator()
        }
        // Because collect either suspends or returns Unit, the run block executes only when the
        // view model returns no flow for this room position. In that case the empty-state text is
        // shown and the adapter is cleared.
        lifecycleScope.launch {
            viewModel.loadRoomDeviceListStateFlow(roomPosition)?.collect(
                RoomDeviceListCollector(this@DeviceChooseFragment, deviceChooseAdapter)
            ) ?: run {
                L.e(TAG, "loadRoomDeviceListStateFlow($roomPosition) return null.")
                binding.tvDeviceEmpty.visibility = View.VISIBLE
                deviceChooseAdapter.submitList(null)
            }
        }
    }
}
