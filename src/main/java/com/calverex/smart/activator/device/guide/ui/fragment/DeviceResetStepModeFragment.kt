/*
 * Shows the device-reset instructions as a dialog or an embedded page, one step per ViewPager2
 * page. Swiping is disabled, so only the Next and Back buttons move between pages. On the last
 * page, Next either closes the parent dialog or calls the parent fragment's view model with the
 * link mode, SSID and password. Two view models are shared: one scoped to the activity and one to
 * the parent fragment. onViewCreated reads the arguments before building the adapter, and each
 * page change calls setPageStatus, which updates the confirmation checkbox, the Next button and
 * the assist-guide entry.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetStepModeBinding
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity
import com.calverex.smart.activator.device.guide.ui.activity.CheckBoxDetailActivity
import com.calverex.smart.activator.device.guide.ui.adapter.DeviceResetStepModeAdapter
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.DeviceResetViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.openWebPage
import com.calverex.smart.activator.ui.kit.utils.setRichTextClick
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils

class DeviceResetStepModeFragment : DialogFragment() {

    private lateinit var binding: ActivatorFragmentDeviceResetStepModeBinding

    private val activityViewModel: ActivatorResetViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment through requireParentFragment, which throws if this fragment
     * is not hosted as a child fragment.
     */
    private val parentViewModel: DeviceResetViewModel by viewModels({ requireParentFragment() })
    /**
     * Holds the checkbox state for each page index. SparseBooleanArray.get returns false for keys
     * never stored, so a page that was never confirmed starts unchecked.
     */
    private val cbCheckCache = SparseBooleanArray()

    /**
     * Only setPageStatus changes this value, so it holds the last page handled there;
     * goToAssistGuidePage and the checkbox listener both read it.
     */
    private var currentPage = 0
    /**
     * Stays 1 until initAdapter sets the real page count; goNext uses it to detect the last page.
     */
    private var totalSize = 1

    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                logi("onPageSelected : $position")
                setPageStatus(position)
            }
        }

    companion object {
        val GUIDE_INFO_BEAN = "guide_info_bean"

        /**
         * Returns a new instance on every access; nothing is cached.
         */
        val fragment: DeviceResetStepModeFragment
            get() = DeviceResetStepModeFragment()
    }

    fun getPageName(): String {
        return DeviceResetStepModeFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentDeviceResetStepModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * The dialog's window is set up in onStart because a DialogFragment has created and shown its
     * dialog by then.
     */
    @RequiresApi
    override fun onStart() {
        super.onStart()
        initWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData may overwrite activityViewModel.linkmode from the arguments, so it must run
        // before initAdapter, which builds the adapter and reads the step list for that link mode.
        initData()
        initAdapter()
        initListener()
    }

    private fun goBack() {
        // Moves one page back with animation. setPageStatus hides tvBack on page 0 when pages come
        // from dataProvider.
        binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1, true)
    }

    private fun goNext() {
        //点击下一步按钮的埋点
        ThingActivatorEventPointsUploadKit.getInstance().clickDeviceGuidePageNextStep(
            ActivatorContext.targetActivatorCategory,
            binding.viewpager.currentItem,
            totalSize,
            "mult",
            activityViewModel.linkmode
        )

        // Treats the current page as the last one when its index reaches totalSize - 1. For
        // example, with 4 pages the last is index 3. With a page count of 0, the first tap already
        // counts as the last page.
        if (binding.viewpager.currentItem >= totalSize - 1) {
            // This flag is set only by initData when the arguments mark the BLE-not-found entry.
            if (parentViewModel.isFormBleNotFindPage == true) {
                if (parentFragment != null) {
                    (parentFragment as DialogFragment).dismiss()
                }
            } else {
                parentViewModel.goNext(
                    activityViewModel.linkmode,
                    activityViewModel.ssid,
                    activityViewModel.pass
                )
            }
        } else {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1, true)
        }
    }

    private fun goToAssistGuidePage() {

        // Indexes the link mode's step list with currentPage, so the list must have an entry at
        // that index.
        val singleLead =
            parentViewModel.dataProvider.getStepData(activityViewModel.linkmode)[currentPage]
        // Type 1 opens the native assist-guide screen with the category's step and confirm labels,
        // type 2 opens the guide's H5 URL, and any other type is only logged.
        when (singleLead.guideType) {
            1 -> {
                AssistGuideActivity.openPage(
                    requireActivity(),
                    singleLead.guideTitle,
                    ActivatorContext.targetActivatorCategory?.display?.guidePreStep,
                    ActivatorContext.targetActivatorCategory?.display?.guideNextStep,
                    ActivatorContext.targetActivatorCategory?.display?.guideConfirm,
                    singleLead.guideList
                )

            }
            2 -> {
                openWebPage(requireContext(), singleLead.guideH5Url)
            }
            else -> {
                loge("goToAssistGuidePage singleLead.guideType = ${singleLead.guideType} error")
            }
        }
    }

    private fun initAdapter() {
        binding.viewpager.run {
            // Without swipes, every page change goes through goNext or goBack, so a step can't be
            // skipped past an unchecked confirmation.
            isUserInputEnabled = false
            if (parentViewModel.guideInfoBean?.guideInfo.isNullOrEmpty().not()) {
                parentViewModel.guideInfoBean?.let {
                    // When guideInfoBean has entries, the page count is their number, and the bean
                    // is passed to the adapter.
                    totalSize = it.guideInfo.size
                    adapter =
                        DeviceResetStepModeAdapter(this@DeviceResetStepModeFragment,
                            activityViewModel.linkmode,
                            totalSize,
                            it)
                }
            } else {
                // Without guideInfoBean or its guide entries, the page count is the step list for
                // the current link mode.
                totalSize = parentViewModel.dataProvider.getStepData(activityViewModel.linkmode).size
                adapter =
                    DeviceResetStepModeAdapter(this@DeviceResetStepModeFragment,
                        activityViewModel.linkmode,
                        totalSize)
            }
            // Registered after the adapter is set. onDestroy removes it.
            registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    private fun initData() {
        // Reads the arguments only when they flag the BLE-not-found entry. If "linkmode" is
        // missing, getInt returns 0 and linkmode becomes 0.
        if (arguments?.getBoolean("is_form_ble_not_find_page") == true) {
            parentViewModel.isFormBleNotFindPage = true
            arguments?.getInt("linkmode")?.let { activityViewModel.linkmode = it }
            // initWindow runs later, in onStart, and makes rlTop visible again when the fragment
            // is shown as a dialog, so this hiding only holds when the fragment is embedded.
            binding.rlTop.visibility = View.GONE
        }
    }

    private fun initListener() {
        binding.run {
            tvNext.setOnClickListener {
                goNext()
            }

            tvBack.setOnClickListener {
                goBack()
            }

            llCb.setOnClickListener {
                // Tapping anywhere on the row toggles the checkbox, and the change listener below
                // reacts to it.
                checkbox.setChecked(!checkbox.isChecked, true)
            }

            checkbox.setOnCheckedChangeListener { _, isChecked ->
                if (llCb.visibility == View.VISIBLE) {
                    tvNext.isEnabled = isChecked
                    cbCheckCache.put(
                        currentPage,
                        isChecked
                    )
                }
            }

            rlTop.findViewById<ImageView>(R.id.img_close).setOnClickListener {
                dismiss()
            }

            tvSwitchStep.setOnClickListener {
                goToAssistGuidePage()
            }
        }

        // Bound to viewLifecycleOwner, so the dispatcher drops it when the view is destroyed. A
        // dialog is dismissed, and an embedded page finishes the whole activity.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (showsDialog) {
                    dismiss()
                } else {
                    requireActivity().finish()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    @RequiresApi
    private fun initWindow() {
        // The bottom-sheet styling and the top bar apply only when the fragment is shown as a
        // dialog.
        if (showsDialog) {
            binding.run {
                rlRoot.setPadding(0, 0, 0, 0)
                rlRoot.setBackgroundResource(R.drawable.activator_shape_b3_c2)
                rlTop.visibility = View.VISIBLE
            }

            dialog?.window?.let { window ->
                window.setBackgroundDrawableResource(R.color.transparent)
                window.setWindowAnimations(R.style.dialogBottomAnimation)
                val layoutParams = window.attributes
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The height fills the screen minus the status bar. For example, a 2400 px screen
                // with an 80 px status bar gives 2320 px, anchored to the bottom.
                layoutParams?.height =
                    ThingScreenUtils.getScreenHeight() - ThingBarUtils.getStatusBarHeight()
                layoutParams?.gravity = Gravity.BOTTOM
                // The edited attributes are assigned back so the window applies them.
                window.attributes = layoutParams
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun setPageStatus(position: Int) {
        // Runs only for pages from dataProvider and for a position inside that list. With
        // guideInfoBean entries set, currentPage stays 0 and the checkbox and switch-step entry are
        // never updated.
        if (parentViewModel.guideInfoBean?.guideInfo.isNullOrEmpty() &&  parentViewModel.dataProvider.getStepData(
            activityViewModel.linkmode).size > position) {
            // Stored so the checkbox listener and goToAssistGuidePage act on this page.
            currentPage = position

            val singleLead =
                parentViewModel.dataProvider.getStepData(activityViewModel.linkmode)[position]
            val activatorDisplay = ActivatorContext.targetActivatorCategory?.display
            val defaultCbTitle =
                parentViewModel.dataProvider.getBtnText(activityViewModel.linkmode)

            // Hidden by default; it is shown again below only for steps with isGuideFlag.
            binding.tvSwitchStep.visibility = View.GONE

            singleLead?.let {
                when {
                    // Checked first, so the last page in EZ/AP mode never asks for confirmation,
                    // even when its step has isRadioFlag.
                    position == totalSize - 1 && parentViewModel.checkEzOrApStatus(
                        activityViewModel.linkmode
                    ) -> { // EZ/AP 模式的最后一步，隐藏勾选框并允许下一步
                        binding.llCb.visibility = View.GONE
                        binding.tvNext.isEnabled = true
                    }
                    singleLead.isRadioFlag -> {
                        binding.llCb.visibility = View.VISIBLE
                        // Next is enabled only if this page's checkbox was checked before; on a
                        // first visit the cache returns false.
                        binding.tvNext.isEnabled = cbCheckCache.get(position)

                        // The tip becomes rich text with a clickable detail link only when the
                        // step asks for an explanation and the category's radioViewDetail is
                        // non-empty. Otherwise it is plain text.
                        if (singleLead.isRadioExplainFlag && activatorDisplay?.radioViewDetail?.isNotEmpty() == true) {
                            binding.tvCbTip.setRichTextClick(
                                singleLead.addBtText,
                                activatorDisplay.radioViewDetail
                            ) {
                                CheckBoxDetailActivity.openPage(
                                    requireActivity(),
                                    singleLead.radioExplainTitle,
                                    singleLead.radioExplainDesc,
                                    singleLead.radioExplainIconVideoUrl
                                )
                            }
                        } else {
                            binding.tvCbTip.text = singleLead.addBtText
                        }
                    }
                    else -> {
                        binding.llCb.visibility = View.GONE
                        binding.tvNext.isEnabled = true
                    }
                }

                if (singleLead.isGuideFlag) {
                    binding.tvSwitchStep?.run {
                        visibility = View.VISIBLE

                    }
                    binding.tvSwitchStep?.text = singleLead.guideEntranceText
                }
            } ?: run {
                // An empty default button text means no confirmation is needed. Otherwise Next
                // stays disabled until the checkbox is ticked.
                if (defaultCbTitle.isEmpty()) {
                    binding.llCb.visibility = View.GONE
                    binding.tvNext.isEnabled = true
                } else {
                    binding.tvCbTip.text = defaultCbTitle
                    binding.tvNext.isEnabled = false
                    binding.llCb.visibility = View.VISIBLE
                }
            }

            // Restores the checkbox to this page's cached state, which is false if the page was
            // never confirmed.
            binding.checkbox.isChecked = this.cbCheckCache.get(position)
            // The first page has no previous step, so Back and its divider are hidden there.
            if (position == 0) {
                binding.tvBack.visibility = View.GONE
                binding.viewMiddle.visibility = View.GONE
            } else {
                binding.tvBack.visibility = View.VISIBLE
                binding.viewMiddle.visibility = View.VISIBLE
            }
        }
    }
}
