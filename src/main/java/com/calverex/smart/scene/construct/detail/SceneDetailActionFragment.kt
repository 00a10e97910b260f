/*
 * Shows and edits the action list of a scene held in a view model obtained through the activity's
 * store, so state is read from and written back to that model rather than kept here. onViewCreated
 * resolves the operate scheme from the arguments, builds the view model and adapter, wires the
 * list, then collects sceneDetail while resumed to switch between empty and list views, the header
 * title, the update tip and the add button. Taps open the edit screen for that index, swipe-delete
 * calls removeAction and drag-reorder swaps the scene's list in place before calling sortActions.
 * Adding goes either straight to device action creation or to ActionDialogFragment, chosen by
 * gotoDeviceChoose, which only the collector sets.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.extensions.isLocalAction
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.calverex.smart.scene.core.generateDeviceIds
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections

@AndroidEntryPoint
class SceneDetailActionFragment : Fragment() {

    /**
     * Set in onCreateView; the other lateinit fields are set in onViewCreated, so touching any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: SceneDetailActionFragmentBinding
    internal lateinit var actionAdapter: SceneActionAdapter
    internal lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * Passed to createViewModel, launchCreateAction and ActionDialogFragment, so all of them see
     * the same scheme.
     */
    internal lateinit var operateSceneScheme: OperateSceneSchemeEnum
    /*
        When true, adding an action opens the device action creation directly instead of the action dialog.
     */
    internal var gotoDeviceChoose = false

    companion object {
        /**
         * Bundle key under which newInstance stores the scheme and onViewCreated reads it back.
         */
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        /**
         * Putting the scheme in arguments rather than a field lets it survive the system
         * recreating the fragment.
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): SceneDetailActionFragment {
            return SceneDetailActionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneDetailActionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no stored value this falls back to SCHEMA_NORMAL before the cast.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

        // Passes the activity's ViewModelStore, factory and creation extras rather than the
        // fragment's own.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )

        actionAdapter = SceneActionAdapter(object : OnSceneDetailClickListener {
            override fun onActionClick(index: Int) {
                // The index is looked up in the scene's full action list, not in the adapter's
                // filtered list.
                if (index != -1) {
                    val action = (viewModel.sceneDetail.value as? NormalScene)?.actions?.get(index)
                    action?.let {
                        SceneUtil.launchEditAction(
                            it,
                            requireActivity(),
                            index,
                            zigbeeDevId = viewModel.localParam?.devId
                        )
                    }
                }
            }

            // Left empty because this list holds only actions.
            override fun onConditionClick(index: Int) {
            }
        })

        initActionList()

        binding.ivActionAdd.setOnClickListener {
            showActionDialogFragment()
        }
        binding.tvEmptyAction.setOnClickListener {
            showActionDialogFragment()
        }

        // Tied to the view lifecycle, so collection pauses when the view is not resumed and is
        // cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.sceneDetail.collect {
                // A null scene, for example before loading finishes, leaves the views as inflated.
                if (it == null) return@collect

                // A bound panel, a local parameter or the no-gateway scheme each switch the title
                // and set gotoDeviceChoose to true; nothing in this class sets it back to false.
                if (it.isAlreadyBoundPanel() || viewModel.localParam != null ||
                    operateSceneScheme == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY
                ) {
                    binding.tvActionTitle.text =
                        MicroContext.getApplication().getString(R.string.thing_execute_action)
                    gotoDeviceChoose = true
                }

                val actions = it.actions
                val empty = actions.isNullOrEmpty()
                binding.tvEmptyAction.isVisible = empty
                binding.rvSceneDetailAction.isVisible = !empty
                binding.viewDivider.isVisible = !empty

                // Example: 5 actions of which 4 are supported gives 4 < 5, so the tip shows; with
                // null actions the right side is 0 and the tip stays hidden.
                val filterSupportActions = viewModel.filterSupportActions(actions)
                binding.tvUpdateTips.isVisible = (filterSupportActions.size < (actions?.size?:0))

                // While the tip shows, adding is disabled and no new list is submitted, so the
                // adapter keeps whatever it last displayed.
                if (binding.tvUpdateTips.isVisible){
                    binding.ivActionAdd.alpha = 0.4f
                    binding.ivActionAdd.isClickable = false
                }else{
                    binding.ivActionAdd.alpha = 1f
                    binding.ivActionAdd.isClickable = true
                    actionAdapter.submitList(filterSupportActions)
                }

                // Only reports analytics; it does not affect the UI.
                if (actions != null) {
                    stateDevice(actions,it)
                }
            }
        }
    }

    private fun initActionList() {
        binding.rvSceneDetailAction.let {
            // Long-press drag triggers the OnItemMoveListener below.
            it.isLongPressDragEnabled = true

            it.setSwipeMenuItemClickListener { menuBridge: SwipeMenuBridge ->
                menuBridge.closeMenu()
                // Only direction -1 deletes; swipe menus opened from any other direction do
                // nothing here.
                val direction = menuBridge.direction
                val menuPosition = menuBridge.adapterPosition
                if (menuPosition == -1) return@setSwipeMenuItemClickListener
                if (direction == -1) {
                    val action =
                        (viewModel.sceneDetail.value as? NormalScene)?.actions?.get(menuPosition)

                    if (action != null) {
                        // A missing entityId is looked up as an empty string; a match that is an
                        // offline ZigBee sub-device with a local action is not removed, and a
                        // toast is shown instead.
                        DeviceUtil.getDevice(action.entityId ?: "")?.also { deviceBean ->
                            if (deviceBean.isZigBeeSubDev && !deviceBean.isOnline && action.isLocalAction()) {
                                UIUtil.showToast(
                                    requireContext(),
                                    getString(R.string.scene_zigbee_offline)
                                )
                                return@setSwipeMenuItemClickListener
                            }
                        }

                        // Removal goes through the view model, and the list then updates from the
                        // next sceneDetail emission.
                        viewModel.removeAction(menuPosition)
                    }
                }
            }

            // Every row gets a single red delete item, its width taken from a dimension resource,
            // at full row height.
            it.setSwipeMenuCreator { _: SwipeMenu?, menu: SwipeMenu, _: Int ->
                val width = it.resources.getDimensionPixelSize(R.dimen.delete_menu_width)
                val deleteItem = SwipeMenuItem(requireContext())
                    .setBackgroundColorResource(R.color.color_FF0000)
                    .setText(R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                menu.addMenuItem(deleteItem)
            }

            it.setOnItemMoveListener(object : OnItemMoveListener {
                override fun onItemMove(
                    srcHolder: RecyclerView.ViewHolder,
                    targetHolder: RecyclerView.ViewHolder
                ): Boolean {
                    // bindingAdapterPosition is -1 when the holder is no longer bound to the
                    // adapter.
                    val src = srcHolder.bindingAdapterPosition
                    val target = targetHolder.bindingAdapterPosition
                    L.d("EditScene", "src: $src, target: $target")
                    (viewModel.sceneDetail.value as? NormalScene)?.actions
                        ?.let { actions ->
                            if (src > -1 && target > -1) {
                                // Swaps inside the scene's own action list, so the model's list
                                // changes before sortActions receives that same list.
                                Collections.swap(actions, src, target)
                            }
                            actionAdapter.notifyItemMoved(src, target)
                            viewModel.sortActions(actions)
                        }

                    // Returning true tells the list the move was accepted, so dragging continues.
                    return true
                }

                override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {

                }
            })
            // With no item animator, moves and list updates are shown without animation.
            it.itemAnimator = null
            it.adapter = actionAdapter
        }
    }

    private fun showActionDialogFragment() {
        if (gotoDeviceChoose) {
            // The "dpIssue" path opens device action creation directly, passing the local device
            // id and the scheme.
            SceneUtil.launchCreateAction("dpIssue", requireActivity(), zigbeeDevId = viewModel.localParam?.devId, operateSchema = operateSceneScheme)
        } else {
            // A scene with a null or empty id is treated as new, which selects a different
            // analytics event than an existing scene.
            if ((viewModel.sceneDetail.value as? NormalScene)?.id.isNullOrEmpty()) {
                AnalysisUtil.eventMap("thing_smyq8y01co1rqgppcsx1agc5z08o8gzn")
            } else {
                AnalysisUtil.eventMap("thing_ouq09os1mpj06pkt0o3nzoprbkxecj1b")
            }

            ActionDialogFragment.newInstance(operateSceneScheme).show(childFragmentManager, ActionDialogFragment::class.java.name)
        }
    }

    private fun stateDevice(
        it: List<SceneAction>,
        normalScene: NormalScene
    ){

        try{
            // generateDeviceIds yields a pair whose first and second values are sent as thingId
            // and thingName.
            var statusDevices = it.generateDeviceIds()
            val eventData = mapOf<String, String>(
                "thingId" to statusDevices.first,
                "thingName" to statusDevices.second
            )
            if (normalScene.id.isNullOrEmpty()) {
                AnalysisUtil.eventMap("thing_rburf5hwcyl2cnvekisdd1gy4tcvv0nf",eventData)
            }else{
                AnalysisUtil.eventMap("thing_5abadapgogox0m0epc98ohnu8kxl07g9",eventData)
            }

        }catch(e:Exception){
            // Any exception from building or sending the event is only printed, so the collector
            // in onViewCreated keeps running.
            e.printStackTrace()
        }
    }
}
