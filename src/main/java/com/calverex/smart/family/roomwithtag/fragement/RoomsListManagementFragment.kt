/*
 * Shows a home's room groups and lets the user add rooms, add, rename or remove tags, and open
 * sorting. onViewCreated builds the toolbar and back handling, then the list adapter, then the
 * RoomListManagementPresenter, which loads the list and answers through the
 * IRoomsListManagementFragment methods such as updateData, showErrorMsg and the loading methods.
 * Dialog listeners in sibling files reach back through the internal mPresenter. The
 * activity-scoped RoomManagerViewModel carries the home id, family bean, admin flags and
 * room-update flag. Adding rooms or tags and sorting first pass checkFamilyPermission.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomlistManagentBinding
import com.calverex.smart.family.main.view.databinding.RoomAddWithTagInfoDialogViewBinding
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter
import com.calverex.smart.family.roomwithtag.adapter.RoomManagementItemClickListener
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.iview.TagManagerHubItem
import com.calverex.smart.family.roomwithtag.iview.TagManagerOptionsHub
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.family.utils.isAdminPermissionRestricted
import com.calverex.smart.family.utils.safelyNavigate
import com.calverex.smart.family.utils.showNoAdminMemberTipDialog
import com.calverex.smart.family.utils.showNoManagerPermissionTip
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomsListManagementFragment : BaseFragment(), IRoomsListManagementFragment {
    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: FragmentRoomlistManagentBinding? = null
    private val binding get() = _binding!!

    /**
     * Internal so the dialog listeners can call it. It is created in setData and nulled in
     * onDestroyView, so calls through it after that are skipped.
     */
    internal var mPresenter: RoomListManagementPresenter? = null

    /**
     * Stays null if the fragment had no context when setView ran, and updateData then drops the
     * list.
     */
    private var mAdapter: RoomListManagementAdapter? = null
    private val roomManagerViewModel: RoomManagerViewModel by activityViewModels()

    /**
     * Returns true when the user may edit, otherwise shows a tip and returns false. With a family
     * bean, the only test is its manager-power flag. Without one, the user must be home admin and
     * admin permission must not be restricted, tested in that order, so a non-admin sees the
     * no-admin dialog and not the permission tip.
     */
    private fun checkFamilyPermission(): Boolean {
        if (roomManagerViewModel.familyBean != null) {
            val familyBean = roomManagerViewModel.familyBean
            if (familyBean != null && !familyBean.isFamilyManagerPower) {
                activity?.let { showNoManagerPermissionTip(it) }
                return false
            }
        } else {
            if (!roomManagerViewModel.isHomeAdmin) {
                activity?.let {
                    showNoAdminMemberTipDialog(it)
                }
                return false
            }
            if (isAdminPermissionRestricted()) {
                activity?.let {
                    showNoManagerPermissionTip(it)
                }
                return false
            }
        }
        return true
    }

    /**
     * Tied to viewLifecycleOwner, so the callback goes away with the view. System back then takes
     * the same path as the toolbar arrow.
     */
    private fun initBackPressed() {
        val callback = object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun setData() {
        mPresenter =
            RoomListManagementPresenter(this, this, roomManagerViewModel)

        // Bundle.getLong gives 0 for a missing key, so only a positive id replaces the view
        // model's home id. For example, with no homeId argument the existing value stays.
        arguments?.getLong("homeId")?.let {
            if (it > 0) {
                roomManagerViewModel.homeId = it
                L.d("TAG", "roomManagerViewModel:homeId$it")
            }
        }
        mPresenter?.getRoomlist()
    }

    private fun setView() {
        binding.mRvcList.itemAnimator = null
        binding.mRvcList.layoutManager = LinearLayoutManager(context)
        mAdapter = context?.let {
            RoomListManagementAdapter(
                it,
                object : RoomManagementItemClickListener {
                    override fun onAddRoom() {
                        if (checkFamilyPermission()) {
                            showAddRoomDialog()
                        }
                    }

                    override fun onAddRoomTag() {
                        if (checkFamilyPermission()) {
                            showAddRoomTagDialog()
                        }
                    }

                    override fun onRoomClick(roomId: Long) {
                        // 跳转房间编辑页
                        mPresenter?.goToRoomSetting(context, roomId)
                    }

                    // Opens a pop-up anchored on the tapped tag with three actions for that tag:
                    // add a room with this tag preselected, rename, and remove. Remove is drawn in
                    // a different theme colour.
                    override fun onRoomTagEdit(
                        tagId: Long,
                        tagName: String,
                        view: View,
                    ) {
                        val hubItems = mutableListOf<TagManagerHubItem>()
                        hubItems.add(
                            TagManagerHubItem(
                                getString(R.string.home_adv_add_room),
                                ContextCompat.getColor(
                                    view.context
                                        ?: MicroContext.getApplication(),
                                    com.calverex.smart.uispecs.R.color.thing_theme_color_b4_n2,
                                ),
                                com.calverex.smart.homepage.getAppDimen(
                                    R.dimen.thing_theme_dimen_t6,
                                ),
                                { showAddRoomDialog(tagId) },
                            ),
                        )

                        hubItems.add(
                            TagManagerHubItem(
                                getString(R.string.thing_update_name),
                                ContextCompat.getColor(
                                    view.context
                                        ?: MicroContext.getApplication(),
                                    com.calverex.smart.uispecs.R.color.thing_theme_color_b4_n2,
                                ),
                                com.calverex.smart.homepage.getAppDimen(
                                    R.dimen.thing_theme_dimen_t6,
                                ),
                                { showUpdateRoomTagNameDialog(tagId, tagName) },
                            ),
                        )

                        hubItems.add(
                            TagManagerHubItem(
                                getString(R.string.homadv_roomtag_remove),
                                ContextCompat.getColor(
                                    view.context
                                        ?: MicroContext.getApplication(),
                                    com.calverex.smart.uispecs.R.color.thing_theme_color_m2,
                                ),
                                com.calverex.smart.homepage.getAppDimen(
                                    R.dimen.thing_theme_dimen_t6,
                                ),
                                { showRemoveRoomTagDialog(tagId, tagName) },
                            ),
                        )
                        TagManagerOptionsHub.showHub(requireContext(), view, hubItems)
                    }
                },
            )
        }
        binding.mRvcList.adapter = mAdapter
    }

    /**
     * Both the back arrow and system back go through closePage. The sort icon navigates only after
     * the permission check and finds the nav controller from the clicked view.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.BACK.resId,
                ) {
                    closePage()
                },
            )
            setTitle(getString(R.string.room_manage))
            addRightAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    R.drawable.icon_sort_rooms_with_tags,
                ) {
                    if (checkFamilyPermission()) {
                        safelyNavigate(
                            Navigation.findNavController(it),
                            R.id.action_roomlist_managent_to_sort,
                        )
                    }
                },
            )
        }
        initBackPressed()
    }

    /**
     * Opens the add-room dialog, and a given tagId preselects the matching tag. The picker is
     * shown unless the presenter has no tags or exactly one tag with a non-positive id. For
     * example, a list holding only a group with id 0 hides the picker, so the room is added
     * without a group. Preselection keeps every tag whose id equals tagId, and an id with no match
     * selects nothing.
     */
    internal fun showAddRoomDialog(
        tagId: Long? = null,
    ) {
        val addRoomRootView =
            RoomAddWithTagInfoDialogViewBinding.inflate(LayoutInflater.from(context))

        val roomTagList = mPresenter?.roomTagList
        if (!roomTagList.isNullOrEmpty() && !(roomTagList.size == 1 && roomTagList[0].roomGroupId <= 0)) {
            addRoomRootView.tvRoomTagBind.visibility = View.VISIBLE
            addRoomRootView.roomRv.visibility = View.VISIBLE
            addRoomRootView.roomRv.setSingleSelect(true)
            if (tagId == null) {
                addRoomRootView.roomRv.setTags(
                    roomTagList,
                    RoomTagBindCallback(),
                )
            } else {
                val selectList = mutableListOf<RoomGroupBean>()
                for (item in roomTagList) {
                    if (item.roomGroupId == tagId) {
                        selectList.add(item)
                    }
                }
                addRoomRootView.roomRv.setTags(
                    roomTagList,
                    selectList,
                    RoomTagBindCallback(),
                )
            }
            addRoomRootView.roomRv.setOnItemChecked(
                RoomTagItemCheckedListener(),
            )
        } else {
            addRoomRootView.tvRoomTagBind.visibility = View.GONE
            addRoomRootView.roomRv.visibility = View.GONE
        }
        requestFocus(context, addRoomRootView.roomNameEt)
        context?.let {
            // Neither an outside touch nor a button press dismisses the dialog on its own; each
            // button listener decides. The same binding goes to the confirm listener so it can
            // read the name and the selected tag.
            ThingCommonDialog.Builder(it)
                .setTitle(
                    getString(R.string.home_adv_add_room),
                )
                .setDismissOnTouchOutside(false)
                .setCustomView(addRoomRootView.root)
                .setDismissOnAction(false)
                .setPositiveButton(
                    getString(R.string.done),
                    RoomAddDialogClickListener(
                        addRoomRootView,
                        this,
                        it,
                    ),
                )
                .setNegativeButton(
                    getString(R.string.action_cancel),
                    RoomAddDialogCancelListener(),
                )
                .show()
        }
    }

    /**
     * Follows the same pattern as showAddRoomDialog, but without a tag picker.
     */
    private fun showAddRoomTagDialog() {
        val addRoomTagRootView =
            RoomTagAddInfoDialogViewBinding.inflate(LayoutInflater.from(context))
        requestFocus(context, addRoomTagRootView.roomNameEt)
        context?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(
                    getString(R.string.room_create_room_tag),
                )
                .setDismissOnTouchOutside(false)
                .setCustomView(addRoomTagRootView.root)
                .setDismissOnAction(false)
                .setPositiveButton(
                    getString(R.string.save),
                    RoomTagAddClickListener(
                        addRoomTagRootView,
                        this,
                    ),
                )
                .setNegativeButton(
                    getString(R.string.action_cancel),
                    RoomTagAddCancelListener(),
                )
                .show()
        }
    }

    /**
     * Asks before dissolving the tag and quotes its name in the title. For example, the name
     * Kitchen gives the confirm text followed by "Kitchen"?. Only confirm reaches the presenter;
     * cancel does nothing.
     */
    internal fun showRemoveRoomTagDialog(
        id: Long,
        name: String,
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            getString(R.string.confirm_dissolve) + "\"" + name + "\"?",
            getString(R.string.thinf_homeadv_roomtag_remove_room_not_delete_tip),
            getString(R.string.confirm_dissolve),
            getString(R.string.action_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    mPresenter?.removeRoomTag(id)
                }

                override fun onCancelClick() {

                }
            },
        )
    }

    /**
     * Does nothing unless the user is home admin. The input starts filled with the current name.
     * An empty entry shows a toast, returns false and sends nothing; any other entry goes to the
     * presenter and true is returned.
     */
    internal fun showUpdateRoomTagNameDialog(
        id: Long,
        name: String,
    ) {
        if (roomManagerViewModel.isHomeAdmin) {
            FamilyDialogUtils.showInputDialog(
                activity,
                getString(R.string.homadv_roomtag_name_title),
                "",
                getString(R.string.home_adv_add_roomtag_input),
                name,
                object : FamilyDialogUtils.SaveListener {
                    override fun onConfirm(s: String): Boolean {
                        if (TextUtils.isEmpty(s)) {
                            ToastUtil.shortToast(context, R.string.home_adv_add_roomtag_name_not_empty)
                            return false
                        }
                        mPresenter?.updateRoomTagName(id, s)
                        return true
                    }

                    override fun onCancel() {
                        // Do nothing
                    }
                },
            )
        }
    }

    /**
     * Acts only while resumed, so back events that arrive while paused are ignored. It pops the
     * nav back stack first and falls back to ActivityUtils.back when nothing was popped.
     */
    override fun closePage() {
        if (isResumed && !findNavController().popBackStack()) {
            ActivityUtils.back(activity, 1)
        }
    }

    override fun deleteRoomUpdate(id: Long) {
    }

    override fun getPageName(): String = "RoomsListManagementFragment"

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRoomlistManagentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Destroying and dropping the presenter here, together with the binding, ties both to the view
     * lifecycle. Listeners of a dialog that is still open then find mPresenter null and send
     * nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.onDestroy()
        mPresenter = null
        _binding = null
    }

    /**
     * The adapter is set before setData starts loading, so updateData has an adapter to fill.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setView()
        setData()
    }

    /**
     * Focuses the field at once, but the keyboard request is posted on the field 200 ms later.
     * This gives the dialog that callers show right after this call time to appear.
     */
    fun requestFocus(
        context: Context?,
        mEtContent: EditText?,
    ) {
        mEtContent?.apply {
            requestFocus()
            postDelayed(
                {
                    val imm = context
                        ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(mEtContent, 0)
                },
                200,
            )
        }
    }

    /**
     * Errors are toasted only while resumed, so results that arrive in the background are dropped.
     */
    override fun showErrorMsg(err: String) {
        if (isResumed) {
            ToastUtil.shortToast(context, err)
        }
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingViewFullPage(requireActivity())
    }

    /**
     * The list always goes to the adapter. When the view model marks rooms as updated, the result
     * becomes 5. In the family-bean case it becomes 10005 with an empty Intent, because the later
     * setResult call replaces the earlier one.
     */
    override fun updateData(data: List<RoomGroupBean>) {
        mAdapter?.setData(data)
        // 房间有更新时，设置一个resultCode
        if (roomManagerViewModel.isRoomUpdate) {
            activity?.setResult(5)
            if (roomManagerViewModel.familyBean != null) {
                activity?.setResult(10005, Intent())
            }
        }
    }
}
