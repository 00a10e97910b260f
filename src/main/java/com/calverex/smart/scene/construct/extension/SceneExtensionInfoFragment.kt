/*
 * Shows a dialog fragment, laid out as a bottom sheet, for editing a scene's extension settings: a
 * show-on-home switch, bound rooms, icon and background color, and an execution mode label, plus
 * confirm, delete and save-as actions. All state lives in a NormalSceneDetailViewModel built from
 * the activity's store. onCreateView starts the extension load and a collector on
 * extConditionParams that redraws the cells on each emission, reading sceneDetail's current value
 * alongside. Choices from the room picker and the icon-style dialog go back through
 * viewModel.updateExtInfo, and confirm calls saveExtension before dismissing. Save-as asks for a
 * name, runs validateSaveScene's checks on conditions and actions, then calls saveAsScene, while
 * deletion is handed to the activity when it implements CloseDialogCallback.
 */
package com.calverex.smart.scene.construct.extension

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.interf.DevRoomCheckCallback
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.extensions.hasConditionConflict
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConstructExtensionInfoActivityBinding
import com.calverex.smart.scene.construct.databinding.SceneLayoutIconStyleBinding
import com.calverex.smart.scene.construct.databinding.SceneNameCreateDialogViewBinding
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
import com.calverex.smart.scene.construct.detail.createViewModel
import com.calverex.smart.scene.construct.extension.iconstyledialog.IconStyleUtil
import com.calverex.smart.scene.construct.extension.iconstyledialog.SceneSceneDialogChooseReturnListener
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.LinkageType
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import dagger.hilt.android.AndroidEntryPoint
import java.security.SecureRandom
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SceneExtensionInfoFragment : Hilt_SceneExtensionInfoFragment(), View.OnClickListener {
    internal lateinit var binding: ConstructExtensionInfoActivityBinding
    /**
     * Its root is not placed in the layout directly; onCreateView hands it to cellRecoverStyle as
     * the function button, and the collector updates its icon and color background.
     */
    private lateinit var iconStyleBinding: SceneLayoutIconStyleBinding
    internal lateinit var operateSceneScheme: OperateSceneSchemeEnum
    /**
     * Both jobs are kept so onDestroyView can cancel them. extConditionUpdateJob runs in the
     * fragment's own lifecycleScope, which outlives the view, so without that cancel a recreated
     * view would gain a second collector while the first still held the old binding.
     */
    private var sceneDetailUpdateJob: Job? = null
    private var extConditionUpdateJob: Job? = null

    /**
     * Looked up once, on first access, from the micro-service manager. When it is null,
     * whole-house support reads as false and the room picker click does nothing.
     */
    private val mWholeHouseService: AbsWholeHouseService? by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)
    }

    /**
     * Assigned in onCreateView before anything reads it, and reassigned each time the view is
     * created.
     */
    internal lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * Resolved lazily on first use and then cached. If the activity does not implement
     * CloseDialogCallback, or is null at that first access, it stays null, and the auto-close
     * callback and both delete buttons then do nothing.
     */
    private val callBack: CloseDialogCallback? by lazy {
        if (activity != null && activity is CloseDialogCallback) {
            activity as CloseDialogCallback
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before the dialog is built, for the no-title style and the
        // DialogActivity theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogActivity)
    }

    /**
     * Only landscape tablets get a width override, taken from the first entry of the pad popup
     * size spec; other devices keep the window's current width. Called from onStart, when the
     * dialog window exists.
     */
    private fun fitPad() {
        dialog?.window?.run {
            val attr = attributes
            // 平板 && 横屏
            if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(this@SceneExtensionInfoFragment.context)) {
                attr.width = PadWrapperUtil.getPadPopupSizeSpec(requireContext()).get(0)
            }
            // The attributes object has to be assigned back for the window to apply the changed
            // width.
            attributes = attr
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument falls back to SCHEMA_NORMAL. The scheme decides which view model
        // createViewModel builds and later gates the save-as button.
        operateSceneScheme = (arguments?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // Given the activity's store, factory and extras rather than the fragment's, so the model
        // is scoped to the activity and not to this dialog.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        binding =
            ConstructExtensionInfoActivityBinding.inflate(inflater, container, false)
        iconStyleBinding = SceneLayoutIconStyleBinding.inflate(inflater, container, false)
        // 添加 recover style 的按钮
        binding.cellRecoverStyle.setInfoFunctionButton(iconStyleBinding.root)
        // Runs before the visibility of cellShowHome and cellBindRoom is set below, so the
        // visibility test inside initListener sees the layout's own value.
        initListener()
        // Loading starts first. The collector only begins once the fragment is resumed, and it
        // renders each value the flow delivers from then on.
        loadExtConditionData()
        initExtConditionFlowCollect()

        // Exactly one of the two cells is shown: whole-house homes get the room binding cell and
        // others get the show-on-home switch. The collector later narrows cellShowHome further to
        // manual scenes.
        val isSupportWholeHouse = mWholeHouseService?.isSupportWholeHouse() ?: false
        // 可见性跟随能力
        binding.cellShowHome.visibility = if (isSupportWholeHouse) View.GONE else View.VISIBLE
        binding.cellBindRoom.visibility = if (!isSupportWholeHouse) View.GONE else View.VISIBLE
        L.d("SceneExtensionInfoFragment", "is wholehouse：${isSupportWholeHouse}")
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Window sizing and sheet setup are done in onStart because the dialog and its window
        // exist by then.
        fitPad()
        dialog?.run {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.window?.setWindowAnimations(R.style.ThingCommonDialogBottomAnimation)
            // 走底下样式
            if (dialog is BottomSheetDialog) {
                // Stretching the design_bottom_sheet container to MATCH_PARENT lets the expanded
                // sheet fill the screen.
                findViewById<View>(R.id.design_bottom_sheet)
                    .layoutParams.height =
                    ViewGroup.LayoutParams.MATCH_PARENT;

                (dialog as BottomSheetDialog).behavior.run {
                    addBottomSheetCallback(object :
                        BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            L.d(TAG, "newState: $newState")
                            // With peekHeight 0 the sheet has no partial resting state, so
                            // collapsed or hidden means it is off screen, and the fragment is
                            // dismissed to match. dismissAllowingStateLoss avoids the exception a
                            // plain dismiss throws once state is saved.
                            when (newState) {
                                BottomSheetBehavior.STATE_HIDDEN,
                                BottomSheetBehavior.STATE_COLLAPSED -> {
                                    dismissAllowingStateLoss()
                                }
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            L.d(TAG, "offset: $slideOffset")
                        }
                    })
                    // The sheet opens fully expanded. The zero peek height makes a downward drag
                    // end in collapsed rather than in a visible partial sheet.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = 0
                }
            }
        }
    }

    private fun initListener() {
        binding.tvConfirm.setOnClickListener(this)
        // cellRecoverStyle and cellBindRoom go through ViewUtil.preventRepeatedClick with this
        // fragment as listener, because each opens a dialog; the plain buttons use
        // setOnClickListener.
        ViewUtil.preventRepeatedClick(binding.cellRecoverStyle, this)
        binding.tvDelete.setOnClickListener(this)
        binding.tvAnotherDelete.setOnClickListener(this)
        binding.tvSaveAs.setOnClickListener(this)
        ViewUtil.preventRepeatedClick(binding.cellBindRoom, this)
        if (binding.cellShowHome.visibility == View.VISIBLE) {
            // The switch writes straight into the current extConditionParams value by mutating
            // showTop, rather than through updateExtInfo.
            binding.cellShowHome.onInfoSwitchCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, change ->
                viewModel.extConditionParams.value.showTop = change
            }
        }
    }

    /**
     * 监听edit 场景扩展数据重置，构建场景详情，图标背景
     */
    private fun initExtConditionFlowCollect() {
        // Re-renders the cells on each emission of extConditionParams. sceneDetail is only read
        // for its current value, so a change to sceneDetail alone does not redraw anything until
        // extConditionParams emits again.
        extConditionUpdateJob = lifecycleScope.launchWhenResumed {
            viewModel.extConditionParams.collect { extConditionParams ->
                if (binding.cellShowHome.visibility == View.VISIBLE) {
                    // A null showTop renders the switch as on.
                    binding.cellShowHome.infoSwitchChecked =
                        extConditionParams.showTop ?: true
                }
                if (binding.cellBindRoom.visibility != View.GONE) {
                    // The check is != GONE, so an INVISIBLE cell still gets its label.
                    setRoomNameTip(extConditionParams.bindRoomIds)
                }
                // The icon is tinted white and drawn over the color background set below.
                iconStyleBinding.ivStyleIcon.setImageURI(extConditionParams.sceneIcon)
                iconStyleBinding.ivStyleIcon.setColorFilter(Color.WHITE)
                extConditionParams.displayColor?.run {
                    try {
                        // displayColor is stored without a leading '#', so "FF8800" becomes
                        // "#FF8800". An unparsable value makes parseColor throw
                        // IllegalArgumentException, which is caught and leaves the previous tint
                        // in place.
                        val color = Color.parseColor("#$this")
                        iconStyleBinding.ivStyleColorBg.setColorFilter(color)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                // Nothing in this block runs while sceneDetail is null, so the execution mode,
                // style, home, delete and save-as views keep their earlier state.
                viewModel.sceneDetail.value?.run {
                    // 设置执行方式
                    binding.cellExecuteMode.infoText = (
                        if (isAlreadyBoundPanel() || viewModel.localParam != null) {
                            // In the bound-panel or local-parameter branch, a NOT_ALL_DEVICES
                            // panel type is checked before linkageType and shows the local manual
                            // label.
                            if (this.panelType == PanelType.NOT_ALL_DEVICES.ordinal) {
                                getString(R.string.scene_local_manual)
                            } else if (this.linkageType == LinkageType.CLOUD.value) {
                                getString(R.string.scene_cloud)
                            } else if (this.linkageType == LinkageType.LOCAL.value) {
                                getString(R.string.scene_local_smart)
                            } else if (this.linkageType == LinkageType.LAN.value) {
                                getString(R.string.scene_lan_linkage)
                            } else {
                                ""
                            }
                        } else {
                            // Both branches map linkageType CLOUD, LOCAL and LAN to the same
                            // labels; any other value leaves the cell text empty.
                            if (this.linkageType == LinkageType.CLOUD.value) {
                                getString(R.string.scene_cloud)
                            } else if (this.linkageType == LinkageType.LOCAL.value) {
                                getString(R.string.scene_local_smart)
                            } else if (this.linkageType == LinkageType.LAN.value) {
                                getString(R.string.scene_lan_linkage)
                            } else {
                                ""
                            }
                        }
                    )
                    // The icon style can only be changed for manual scenes. cellShowHome is also
                    // recomputed here, overriding the visibility chosen in onCreateView.
                    binding.cellRecoverStyle.isVisible =
                        this.sceneType() == SceneType.SCENE_TYPE_MANUAL
                    //设置"是否显示在首页"开关选项是否可见
                    val isSupportWholeHouse =
                        mWholeHouseService?.isSupportWholeHouse()
                            ?: false
                    binding.cellShowHome.isVisible =
                        !isSupportWholeHouse && this.sceneType() == SceneType.SCENE_TYPE_MANUAL
                    // 场景id
                    val sceneId = this.id

                    // 删除按钮
                    binding.tvDelete.isVisible = !sceneId.isNullOrEmpty()

                    // Save-as is enabled by a boolean resource, which reads as false when the
                    // fragment has no context.
                    val isSupportSaveAs =
                        context?.resources?.getBoolean(R.bool.is_scene_support_save_as) ?: false

                    // Save-as needs the resource flag, an existing scene id and the SCHEMA_NORMAL
                    // scheme. For example, an unsaved scene with an empty id shows neither save-as
                    // nor delete.
                    val isShowSaveAsView = isSupportSaveAs && !sceneId.isNullOrEmpty()
                            && operateSceneScheme == OperateSceneSchemeEnum.SCHEMA_NORMAL

                    // 是否显示另存为按钮
                    binding.groupSaveAs.isGone = !isShowSaveAsView
                    // 如果另存为按钮已经显示，删除按钮隐藏
                    binding.tvDelete.isGone =
                        isShowSaveAsView || sceneId.isNullOrEmpty()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here ties both jobs to the lifetime of the view rather than the fragment.
        sceneDetailUpdateJob?.apply {
            if (this.isActive && !this.isCancelled) {
                cancel()
            }
        }
        extConditionUpdateJob?.apply {
            if (this.isActive && !this.isCancelled) {
                cancel()
            }
        }
    }

    /**
     * 加载扩展信息
     */
    private fun loadExtConditionData() {
        // The returned job is kept only so onDestroyView can cancel it.
        sceneDetailUpdateJob = viewModel.loadExtInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                // Saves first, then notifies the activity with callBack(true, null) only when the
                // REQUEST_IS_NEED_AUTO_CLOSE argument is true, and dismisses in every case.
                viewModel.saveExtension()
                if (arguments?.getBoolean(
                        REQUEST_IS_NEED_AUTO_CLOSE,
                        false
                    ) == true
                ) {
                    callBack?.callBack(true, null)
                }
                dismissAllowingStateLoss()
            }

            R.id.tv_delete, R.id.tv_another_delete -> {
                // Both delete buttons defer to the activity's delete dialog and leave this dialog
                // open.
                callBack?.showDeleteDialog()
            }

            R.id.cell_recover_style -> {
                showIconStyleDialog()
            }

            R.id.cell_bind_room -> {
                // The current bindRoomIds are passed in as the preselection. The selected list
                // goes to updateExtInfo, the only place this fragment changes bound rooms.
                mWholeHouseService?.showChooseRoomDialog(
                    requireActivity(),
                    viewModel.extConditionParams.value.bindRoomIds,
                    object : DevRoomCheckCallback {
                        override fun onCompleteSelected(roomId: MutableList<Long>) {
                            viewModel.updateExtInfo(
                                bindRoomIds = roomId
                            )
                            L.d("SceneExtensionInfoFragment", "onCompleteSelected：$roomId")
                        }
                    })
            }

            R.id.tv_save_as -> {
                showInputNameDialog()
            }
        }
    }

    private fun saveAsScene(sceneName: String) {
        viewModel.saveAsScene(sceneName)
    }

    /**
     * Builds the room cell label from the id count: three ids give the plural tip formatted with
     * 3, one id gives that room's name from RelationUtil, and an empty list clears the label. It
     * writes to binding, so the view must exist when it is called.
     */
    internal  fun setRoomNameTip(bindRoomIds: List<Long>) {
        val text = if (bindRoomIds.size > 1) {
            context?.getString(R.string.scene_bind_rooms_tip, bindRoomIds.size) ?: ""
        } else if (bindRoomIds.size == 1) {
            RelationUtil.queryRoomNameByRoomId(bindRoomIds[0])
        } else {
            ""
        }
        L.d("SceneExtensionInfoFragment", "wholeHouse rooms: $text")
        binding.cellBindRoom.infoText = text
    }

    private fun showIconStyleDialog() {
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed; the
        // activity is rechecked before the dialog is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            // generateIconStyle runs before the use case is invoked. A failed result, or a result
            // with neither colors nor icons, ends in the "background is empty" toast, while a
            // successful result with null data shows nothing.
            viewModel.generateIconStyle()
            val result = viewModel.loadIconStyleUseCase(Unit)
            if (result.succeeded) {
                val sceneStyle = result.data
                sceneStyle?.also {
                    // Pages are added in order, palette first and icons second, and a page is
                    // added only when its list is non-empty.
                    val contentList =
                        mutableListOf<SceneContentViewPagerBean>()
                    val customContent =
                        SceneContentViewPagerBean()
                    customContent.contentType =
                        SceneDialogContentTypeEnum.TYPE_PALETTE
                    customContent.setTitle(getString(R.string.scene_color))
                    val contentTypePaletteBean =
                        SceneContentTypePaletteBean()
                    val coverColorList = it.coverColors
                    if (!coverColorList.isNullOrEmpty()) {
                        // Palette colors arrive without '#' and gain it here, matching the form
                        // the dialog hands back.
                        contentTypePaletteBean.setColors(
                            coverColorList.mapIndexed { index, s -> "#$s" }
                                .toTypedArray()
                        )
                        customContent.contentTypeViewBean =
                            contentTypePaletteBean

                        // Preselects the saved color, else a random palette entry.
                        // SecureRandom.nextInt(size) gives an index from 0 to size - 1, so with 5
                        // colors it picks one of indexes 0 to 4.
                        if (!viewModel.extConditionParams.value.displayColor.isNullOrEmpty()) {
                            contentTypePaletteBean.setCurrentObject(
                                "#" + viewModel.extConditionParams.value.displayColor
                            )
                        } else {
                            contentTypePaletteBean.setCurrentObject(
                                "#" + coverColorList[SecureRandom().nextInt(
                                    coverColorList.size
                                )]
                            )
                        }

                        contentList.add(customContent)
                    }

                    val palletContentBean =
                        SceneContentViewPagerBean()
                    palletContentBean.contentType =
                        SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON
                    palletContentBean.setTitle(getString(R.string.scene_icon))

                    val contentTypeChooseImageBean =
                        SceneContentTypeChooseImageBeanScene()
                    val coverIconList = it.coverIconList
                    if (!coverIconList.isNullOrEmpty()) {
                        contentTypeChooseImageBean.setImageUris(coverIconList.toTypedArray())
                        palletContentBean.contentTypeViewBean =
                            contentTypeChooseImageBean
                        var hasCurrentObject = false
                        // Icon preselection goes in this order: the saved sceneIcon, then an entry
                        // equal to "label.png" if one exists, then a random index below the list
                        // size.
                        if (!viewModel.extConditionParams.value.sceneIcon.isNullOrEmpty()) {
                            contentTypeChooseImageBean.setCurrentObject(
                                viewModel.extConditionParams.value.sceneIcon
                            )
                        } else {
                            for (s in coverIconList) {
                                if ("label.png" == s) {
                                    contentTypeChooseImageBean.setCurrentObject(s)
                                    hasCurrentObject = true
                                }
                            }
                            if (!hasCurrentObject) {
                                contentTypeChooseImageBean.setCurrentObject(
                                    coverIconList[SecureRandom().nextInt(
                                        coverIconList.size
                                    )]
                                )
                            }
                        }
                        contentList.add(palletContentBean)
                    }
                    if (contentList.isNotEmpty()) {
                        // The fetch above suspends, so by now the activity may be gone or
                        // finishing; the dialog is shown only if neither is true.
                        if (activity != null && !requireActivity().isFinishing) {
                            IconStyleUtil.showDialog(
                                requireActivity(),
                                contentList,
                                object : SceneSceneDialogChooseReturnListener {
                                    override fun onChange(map: Map<Int, String>) {
                                        // Only a result holding two entries is applied. Key 0 is
                                        // the color, stored with its '#' removed, and key 1 is the
                                        // icon.
                                        if (map.size == 2) {
                                            viewModel.updateExtInfo(
                                                displayColor = map[0]?.replace("#", ""),
                                                sceneIcon = map[1]
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    } else {
                        UIUtil.showToast(requireContext(), "background is empty")
                    }
                }
            } else {
                UIUtil.showToast(requireContext(), "background is empty")
            }
        }
    }

    private fun showInputNameDialog() {
        val customView = SceneNameCreateDialogViewBinding.inflate(LayoutInflater.from(context))
        customView.run {
            etSceneName.run {
                // MaxLengthTextWatcher gives length feedback while typing, and the LengthFilter
                // below hard-caps the text at 61 characters.
                addEditTextChangedListener(
                    SceneCustomInputNameDialogUtil.MaxLengthTextWatcher(
                        this.context, this, null
                    )
                )
                // Pressing Done clears focus, which fires this listener and hides the keyboard
                // without closing the dialog.
                setEditTextFocusChangeListener { view, hasFocus ->
                    if (!hasFocus) {
                        hideKeyboard(view.windowToken)
                    }
                }
                editText?.run {
                    filters =
                        arrayOf(InputFilter.LengthFilter(61))
                    inputType = InputType.TYPE_CLASS_TEXT
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    setOnEditorActionListener { v, actionId, event ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            v.clearFocus()
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
        // Returns before requireContext, which would throw once the fragment is detached.
        context ?: return
        // setDismissOnAction(false) keeps the dialog open after a button press, so each button
        // dismisses it explicitly. The confirm button does so only after both the name and scene
        // checks pass.
        ThingCommonDialog.Builder(requireContext())
            .setTitle(getString(R.string.scene_create_name_title))
            .setDismissOnTouchOutside(false)
            .setCustomView(customView.root)
            .setDismissOnAction(false)
            .setOnShowListener {
                // 弹窗显示时聚焦输入框并弹出键盘
                customView.etSceneName.editText?.let { editText ->
                    editText.requestFocus()
                    // Focus and the keyboard are requested once the dialog is visible.
                    // SHOW_IMPLICIT lets the input method decline.
                    val inputMethodManager =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            .setPositiveButton(
                getString(R.string.thing_confirm),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        context?.run {
                            // The name check runs first. validateSaveScene shows its own toast on
                            // failure, and after either failure the dialog stays open for another
                            // try.
                            if (SceneCustomInputNameDialogUtil.passVerifyInfoOnCreated(
                                    this, customView.etSceneName, null
                                )
                            ) {
                                val sceneName = customView.etSceneName.editTextContent
                                if (validateSaveScene()) {
                                    saveAsScene(sceneName)
                                    dialog.dismiss()
                                }
                            }
                        }
                    }
                }
            )
            .setNegativeButton(
                getString(R.string.thing_cancel),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        dialog.dismiss()
                    }
                }
            )
            .show()
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. A null
     * sceneDetail gives empty lists, so it fails at the conditions check. Without a context the
     * toast is skipped, but the result is still false.
     */
    private fun validateSaveScene(): Boolean {
        val conditionsBean = viewModel.sceneDetail.value?.conditions ?: emptyList()
        val actionBean = viewModel.sceneDetail.value?.actions ?: emptyList()
        if (conditionsBean.isEmpty()) {
            context?.run {
                UIUtil.showToast(this, getString(R.string.conditions_not_empty))
            }
            return false
        }
        if (actionBean.isEmpty()) {
            context?.run {
                UIUtil.showToast(this, getString(R.string.actions_not_empty))
            }
            return false
        }

        // 条件需全部满足时，存在条件冲突
        if (viewModel.sceneDetail.value?.matchType == ConditionMatch.MATCH_TYPE_AND.type) {
            if (viewModel.sceneDetail.value?.let(::hasConditionConflict) == true) {
                context?.run {
                    UIUtil.showToast(
                        this,
                        getString(R.string.thing_scene_not_support_and_multi_condition)
                    )
                }
                return false
            }
        }

        // 单条动作，仅有延时
        if (actionBean.size == 1 && actionBean.first().actionExecutor == "delay") {
            // This runs before the last-action test, which a lone delay would also fail, so a
            // single delay gets its own message.
            context?.run {
                UIUtil.showToast(
                    this,
                    getString(R.string.scene_action_delay_only)
                )
            }
            return false
        }

        // 最后一条动作是延时
        if (actionBean.lastOrNull()?.actionExecutor == "delay") {
            context?.run {
                UIUtil.showToast(
                    this,
                    getString(R.string.scene_action_delay_lastone)
                )
            }
            return false
        }

        // 有相邻两条延时
        if (hasSame(actionBean)) {
            // For example, switch, delay, delay, switch is caught here; delay, switch, delay
            // passes this test but has already failed as ending in a delay.
            context?.run {
                UIUtil.showToast(
                    this,
                    getString(R.string.scene_action_delay_neighbour)
                )
            }
            return false
        }

        return true
    }

    /**
     * 是否存在相邻两条同类型的动作
     */
    fun hasSame(actions: List<SceneAction>, type: String = "delay"): Boolean {
        // Compares each action with the one before it, starting at index 1, and returns on the
        // first adjacent pair of the given type. So [switch, delay, delay] returns true at index 2
        // and [delay, switch, delay] returns false. Empty and single-element lists return false.
        actions.forEachIndexed { index, action ->
            if (index >= 1 && action.actionExecutor == type) {
                if (actions[index - 1].actionExecutor == type) {
                    return true
                }
            }
        }
        return false
    }

    private fun hideKeyboard(windowToken: IBinder?) {
        // With no window token there is nothing to hide. HIDE_NOT_ALWAYS leaves a keyboard that
        // was shown with SHOW_FORCED.
        windowToken ?: return
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A fragment still registered under the same tag but not added is removed before showing.
        // An IllegalStateException from super.show, such as after the manager has saved its state,
        // is printed instead of crashing.
        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null && !fragment.isAdded) {
            manager.beginTransaction().remove(fragment).commit()
        }
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * REQUEST_IS_NEED_AUTO_CLOSE is read in onClick; all of these argument keys are written by
         * newInstance.
         */
        const val REQUEST_IS_EDIT_DELETE = "REQUEST_IS_EDIT_DELETE"
        const val REQUEST_IS_NEED_AUTO_CLOSE = "REQUEST_IS_NEED_AUTO_CLOSE"
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"
        private const val TAG = "EditScene_ExtensionInfo"

        /**
         * Packs name, the two flags and the scheme into arguments. onCreateView reads the scheme
         * back and falls back to SCHEMA_NORMAL only if the argument is missing.
         */
        @JvmStatic
        fun newInstance(
            needAutoClose: Boolean = false,
            needEditDelete: Boolean = false,
            name: String? = null,
            operateSceneSchemeEnum: OperateSceneSchemeEnum
        ) = SceneExtensionInfoFragment().apply {
            arguments = Bundle().apply {
                putString("name", name)
                putBoolean(REQUEST_IS_NEED_AUTO_CLOSE, needAutoClose)
                putBoolean(REQUEST_IS_EDIT_DELETE, needEditDelete)
                putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
            }
        }
    }
}
