/*
 * Shows the rooms, grouped by tag, in a drag-to-reorder list and saves the new order. On view
 * creation it builds the toolbar, registers back handling and wires the RecyclerView to the
 * drag-sort adapter and ItemDragHelper. It then creates the presenter and asks it for the room
 * list, which comes back through updateData. Each reorder the adapter reports through
 * onSortChanged is stored in sortTagList and sortList, and the Done action sends them to the
 * presenter. While the fragment exists, touch events from the hosting RoomWithTagManagerActivity
 * are forwarded to the drag helper.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomSortBinding
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity
import com.calverex.smart.family.roomwithtag.ViewDispatchTouchEvent
import com.calverex.smart.family.roomwithtag.adapter.RoomWithTagSortListener
import com.calverex.smart.family.roomwithtag.adapter.RoomsDragSortAdapter
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class RoomTagsSortFragment : BaseFragment(), IRoomsListManagementFragment {

    /**
     * Valid only between onCreateView and onDestroy; reading it outside that window throws because
     * of the !! on a null backing field.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentRoomSortBinding? = null

    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()
    private var mAdapter: RoomsDragSortAdapter? = null
    private var mPresenter: RoomListManagementPresenter? = null
    private lateinit var dragHelper: ItemDragHelper
    /**
     * Latest tag order and per-tag map from onSortChanged; both stay null until the user drags
     * something, and Done checks sortList to decide whether to save.
     */
    private var sortTagList: List<String>? = null
    private var sortList: Map<String, MutableList<String>>? = null

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun showErrorMsg(err: String) {
        ToastUtil.shortToast(context, err)
    }

    /**
     * Non-empty data goes to the adapter; an empty list swaps the list for the empty view instead.
     * Result code 5 is set on the activity whenever the shared view model flags a room deletion or
     * update.
     */
    override fun updateData(data: List<RoomGroupBean>) {
        if (data.isNotEmpty()) {
            mAdapter?.update(data)
        } else {
            binding.rlEmptyView.visibility = View.VISIBLE
            binding.mRvcList.visibility = View.GONE
        }
        if (roomManagerViewModel.isRoomDelete || roomManagerViewModel.isRoomUpdate) {
            activity?.setResult(5)
        }
    }

    override fun deleteRoomUpdate(id: Long) {
        mAdapter?.deleteRoomUpdate(id)
    }

    /**
     * The isResumed check keeps a late presenter callback from navigating while the fragment is
     * not in the foreground.
     */
    override fun closePage() {
        if (isResumed) {
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initBackPressed()
        setView()
        setData()
    }

    /**
     * Bound to viewLifecycleOwner, so the callback is removed with the view; back navigates up
     * without saving any recorded order.
     */
    private fun initBackPressed() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    /**
     * The presenter is created only once per fragment instance and reused if setData runs again.
     */
    private fun setData() {
        if (mPresenter == null) {
            mPresenter = RoomListManagementPresenter(this, this, roomManagerViewModel)
        }
        mPresenter?.getRoomlist()
    }

    private fun setView() {
        // Disables item animations on the list that the drag helper operates on.
        binding.mRvcList.itemAnimator = null
        binding.mRvcList.layoutManager = LinearLayoutManager(context)
        mAdapter = context?.let {
            RoomsDragSortAdapter(
                it, binding.mRvcList,
                object : RoomWithTagSortListener {
                    override fun onDeleteRoom(
                        roomTagsId: Long,
                        index: Int,
                        roomId: Long,
                        name: String,
                        roomDevNum: Int
                    ) {
                        showDeleteRoomDialog(roomId, name, roomDevNum)
                    }

                    override fun onSortChanged(
                        tags: List<String>,
                        sort: Map<String, MutableList<String>>
                    ) {
                        // Each call replaces the previously stored order with the adapter's full
                        // tag list and map.
                        this@RoomTagsSortFragment.sortList = sort
                        this@RoomTagsSortFragment.sortTagList = tags
                    }
                })
        }
        // The !! throws if the fragment has no activity; likewise, without a context mAdapter
        // stays null and the list gets no adapter.
        dragHelper = activity?.let { ItemDragHelper(it, binding.mRvcList) }!!
        mAdapter?.setDragHelper(dragHelper)
        binding.mRvcList.adapter = mAdapter

        (activity as RoomWithTagManagerActivity).setViewDispatchTouchEvent(object :
            ViewDispatchTouchEvent {
            override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
                return dragHelper.onTouch(ev!!)
            }
        })
    }

    private fun setupToolbar() {
        binding.toolbar.addRightAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.action_done),
                TextType.Bold,
                View.OnClickListener {
                    // A save happens only when a non-empty map was recorded; a null tag list is
                    // then sent as an empty list. With nothing dragged, Done just leaves the page.
                    if (!sortList.isNullOrEmpty()){
                        mPresenter?.updateSortRoomListWithTag(
                            sortTagList ?: mutableListOf(),
                            sortList ?: mutableMapOf()
                        )
                    }else{
                        findNavController().navigateUp()
                    }
                }
            )
        )
        // Cancel leaves without sending the recorded order.
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.action_cancel)
            ){
                findNavController().navigateUp()
            }
        )
        binding.toolbar.setTitle(getString(R.string.thing_adv_home_all_roomlist_manager_title))
    }

    /**
     * 房间删除弹窗
     */
    private fun showDeleteRoomDialog(roomId: Long, roomName: String, devNums: Int) {
        val absCustomRoomManagementService =
            getService(AbsCustomRoomManagementService::class)
        // A missing service counts as allowing removal of rooms that still have devices. Example:
        // service null, devNums 3 leads to a confirm dialog, with the presenter deleting on
        // confirm; devNums 0 deletes at once with no dialog.
        if (absCustomRoomManagementService?.canRemoveRoomWhenHasDevice() ?: true) {
            if (devNums > 0) {
                FamilyDialogUtils.showConfirmAndCancelDialog(context,
                    getString(R.string.confirm_delete) + "\"" + roomName + "\"?",
                    getString(R.string.thinf_homeadv_roomremove_devices_not_delete_tip),
                    getString(R.string.confirm_delete),
                    getString(R.string.action_cancel),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            mPresenter?.deleteRoom(roomId)
                        }

                        override fun onCancelClick() {
                        }
                    })
            } else {
                mPresenter?.deleteRoom(roomId)
            }
        } else {
            // Here removal with devices is disallowed: devNums above 0 only shows the failure
            // dialog and never deletes, while an empty room is deleted from the dialog's confirm
            // action.
            if (devNums > 0) {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    context, getString(R.string.thing_light_manage_area_delete_failure),
                    getString(R.string.thing_light_manage_area_delete_tips)
                )
            } else {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    context,
                    getString(R.string.thing_light_manage_area_delete_confirm),
                    ""
                ) { mPresenter?.deleteRoom(roomId) }
            }
        }
    }

    /**
     * Clears the presenter and the touch forwarding before releasing the binding; this runs in
     * onDestroy, so the binding outlives the view until then.
     */
    override fun onDestroy() {
        mPresenter = null
        (activity as RoomWithTagManagerActivity).setViewDispatchTouchEvent(null)
        _binding = null
        super.onDestroy()
    }

    /**
     * Fixed page name reported to BaseFragment.
     */
    override fun getPageName() = "RoomsSortFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // view itself.
        _binding = FragmentRoomSortBinding.inflate(inflater, container, false)
        return binding.root
    }
}
