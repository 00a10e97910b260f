/*
 * Shows a full-page device reset guide with a title, step text, an animated image, a next button,
 * an optional confirmation checkbox row and a secondary entry link. Content comes from the first
 * guide entry held by the parent fragment's DeviceResetViewModel. When there is no entry, it comes
 * from that view model's dataProvider, keyed by the linkmode held in the activity-scoped
 * ActivatorResetViewModel. initWidget fills the views, then initBottomGuideButton and
 * initCheckBoxAndConfirmButton decide the visibility and enabled state of the switch entry,
 * checkbox row and next button, and initListener wires the clicks. Pressing next logs an event and
 * hands linkmode, ssid and pass to the parent view model's goNext.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetFullModeBinding
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity
import com.calverex.smart.activator.device.guide.ui.activity.CheckBoxDetailActivity
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity
import com.calverex.smart.activator.device.guide.ui.view.viewutil.SimpleDraweeViewUtil
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.DeviceResetViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.activator.ui.kit.utils.openWebPage
import com.calverex.smart.activator.ui.kit.utils.setRichTextClick
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.stencil.base.fragment.BaseFragment

class DeviceResetFullModeFragment : BaseFragment() {
    companion object {
        /**
         * Each access builds a new fragment instance; nothing is cached.
         */
        val fragment: DeviceResetFullModeFragment
            get() = DeviceResetFullModeFragment()
    }

    override fun getPageName(): String = DeviceResetFullModeFragment::class.java.simpleName

    private val activityViewModel: ActivatorResetViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so this fragment must be added as a child fragment;
     * requireParentFragment throws otherwise. The same instance is shared with the parent and its
     * other children.
     */
    private val parentViewModel: DeviceResetViewModel by viewModels({ requireParentFragment() })

    /**
     * Assigned in onCreateView; every method below reads it, so they must run only after the view
     * exists.
     */
    private lateinit var binding: ActivatorFragmentDeviceResetFullModeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentDeviceResetFullModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidget()
    }

    private fun initWidget() {
        //设备数据
        val guideInfoBean = parentViewModel.guideInfoBean
        // Resolves to the first guide entry, or null when the bean is null or its list is null or
        // empty.
        val deviceGuideConfig = guideInfoBean?.let {
            it.guideInfo?.let { list ->
                if (list.isNotEmpty()) {
                    guideInfoBean.guideInfo[0]
                } else {
                    null
                }
            }
        }
        var step = ""
        var gifUrl = ""
        // These view states are applied before initBottomGuideButton and
        // initCheckBoxAndConfirmButton run, and both of those set the same views again, so the
        // later calls decide the final state.
        deviceGuideConfig?.let {
            binding.tvTitle.text = it.title
            step = it.content.orEmpty()
            gifUrl = it.url.orEmpty()
            binding.tvSwitchStep.isVisible = false
            binding.llCb.isVisible = false
            binding.btnNext.isEnabled = true
        }

        val linkmode = activityViewModel.linkmode
        val dataProvider = parentViewModel.dataProvider

        // The data-provider fallback applies when there is no guide entry, whether the bean is null
        // or its guide list is null or empty.
        if (deviceGuideConfig == null) {
            step = dataProvider.getFullDesc(linkmode)
            gifUrl = dataProvider.getFullIconUrl(linkmode)
        }

        // Video availability is always taken from the data provider, even when a guide entry
        // supplied the step and image.
        if (dataProvider.getVideoUrl(linkmode).isBlank()) {
            binding.layoutImgVideo?.isVisible = false
        }

        //底部按钮
        initBottomGuideButton()
        initCheckBoxAndConfirmButton()

        // Configure the top title text
        if (deviceGuideConfig == null) {
            // The ifEmpty branch covers an empty guideTopTitle, and the elvis branch covers a null
            // anywhere in the chain. Both fall back to the same string resource.
            binding.tvTitle.text =
                ActivatorContext.targetActivatorCategory?.display?.guideTopTitle?.ifEmpty {
                    requireContext().getString(R.string.activator_reset_first)
                } ?: run {
                    requireContext().getString(R.string.activator_reset_first)
                }
        }
        initListener()
        // Image width is the card width minus the p8 padding on both sides. For example, a 1080px
        // screen with p8 of 24px gives 1080 - 48 = 1032px passed to startPlay.
        val cardWidth = if (ActivatorLargeScreenWrapper.showAsNormalPad(requireContext())) {
            ActivatorLargeScreenWrapper.getMaxWidthForPopup(requireContext())
        } else {
            requireContext().getScreenWidth()
        }
        val screenPadding = resources.getDimension(R.dimen.thing_theme_dimen_p8).toInt() * 2
        val width = cardWidth - screenPadding
        SimpleDraweeViewUtil.startPlay(binding.cvGif, binding.gifPlayView, gifUrl, width)
        binding.tvStep.text = step
        binding.btnNext.isSingleLine = false
        binding.btnNext.maxLines = 1
        // Auto-sizes the button text between the t6 and t4 dimensions in 2px steps while it is
        // held to one line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.btnNext,
            resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t6),
            resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t4),
            2,
            TypedValue.COMPLEX_UNIT_PX
        )

        //超过一行就设置字体大小和行数
        if (binding.btnNext.ellipsize != null) {
            // The branch tests only whether an ellipsize mode is configured on the button, not
            // measured text. When one is set, the button allows two lines at the fixed t4 size.
            binding.btnNext.maxLines = 2
            binding.btnNext.textSize =
                resources.getDimension(R.dimen.thing_theme_dimen_t4)
        }
        // Visibility comes from ResetDataRepo's provider rather than the parent view model's
        // dataProvider.
        binding.tvElectronicManual?.isVisible = ResetDataRepo.dataProvider().isShowFullPageElectronicManual()
    }

    private fun initListener() {
        binding.layoutImgVideo.setOnClickListener {
            // The video URL is read again at click time from the current linkmode.
            ConfigPlayVideoActivity.actionStart(
                activity,
                parentViewModel.dataProvider.getVideoUrl(activityViewModel.linkmode),
                binding.gifPlayView
            )
        }
        binding.btnNext.setOnClickListener {
            // The click event is recorded with the current category and linkmode before goNext is
            // called.
            ThingActivatorEventPointsUploadKit.getInstance().clickDeviceGuidePageNextStep(
                ActivatorContext.targetActivatorCategory,
                1,
                1,
                "single",
                activityViewModel.linkmode
            );
            parentViewModel.goNext(
                activityViewModel.linkmode,
                activityViewModel.ssid,
                activityViewModel.pass
            )
        }

        binding.llCb.setOnClickListener {
            // Tapping anywhere on the row flips the checkbox, which then fires the listener below.
            binding.checkbox.setChecked(!binding.checkbox.isChecked, true)
        }

        // The checkbox drives the next button only while the row is shown. When the row is hidden,
        // the enabled state set elsewhere is left alone.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (binding.llCb.isVisible) {
                binding.btnNext.isEnabled = isChecked
            }
        }

        binding.tvElectronicManual?.setOnClickListener {
            activity?.let {
                UrlUtil.gotoWebUrl(
                    it, ResetDataRepo.dataProvider().getElectronicManualUrl(),
                    getString(R.string.activator_device_electronic_manual)
                )
            }
        }
    }

    private fun initCheckBoxAndConfirmButton() {
        // Without a target category, nothing here runs, and the button keeps whatever state
        // initWidget or the layout gave it.
        val targetActivatorCategory = ActivatorContext.targetActivatorCategory ?: return

        val singleLead = parentViewModel.dataProvider.getSingleLead(activityViewModel.linkmode)
        val currentBtnText = parentViewModel.dataProvider.getBtnText(activityViewModel.linkmode)
        // In EZ/AP status the checkbox requirement is skipped entirely. The button is enabled and
        // labelled with the provider text, or the default next title when that text is empty. The
        // early return means singleLead is ignored.
        if (parentViewModel.checkEzOrApStatus(activityViewModel.linkmode)) {
            binding.tvCbTip.text = currentBtnText
            binding.llCb.isVisible = false
            binding.btnNext.isEnabled = true
            binding.btnNext.text = if (TextUtils.isEmpty(currentBtnText)) {
                requireContext().getString(R.string.thing_activator_linkmode_prepare_simple_next_button_title)
            } else {
                currentBtnText
            }
            return
        }

        // A radio flag shows the checkbox row and disables next until the box is ticked via the
        // listener in initListener.
        singleLead?.let {
            if (it.isRadioFlag) {
                binding.llCb.isVisible = true
                binding.btnNext.isEnabled = false
                // Only when both the explain flag is set and radioViewDetail is non-empty does
                // part of the tip become clickable, opening the detail page with the explain
                // title, description and video URL.
                if (it.isRadioExplainFlag && targetActivatorCategory.display.radioViewDetail?.isNotEmpty() == true) {
                    binding.tvCbTip.setRichTextClick(
                        it.addBtText,
                        targetActivatorCategory.display.radioViewDetail
                    ) {
                        CheckBoxDetailActivity.openPage(
                            requireActivity(), it.radioExplainTitle,
                            it.radioExplainDesc, it.radioExplainIconVideoUrl
                        )
                    }
                } else {
                    binding.tvCbTip.text = it.addBtText
                }
            } else {
                // Without the radio flag, the provider text replaces the button label only when
                // non-empty, and next is enabled.
                if (currentBtnText.isNotEmpty()) {
                    binding.btnNext.text = currentBtnText
                }
                binding.btnNext.isEnabled = true
                binding.llCb.isVisible = false
            }
        } ?: run {
            // With no singleLead, a non-empty button text is reused as the checkbox tip and must
            // be ticked before next is enabled. For example, "Confirmed" shows the row and
            // disables next, while "" hides the row.
            if (currentBtnText.isEmpty()) {
                binding.llCb.isVisible = false
                binding.btnNext.isEnabled = true
            } else {
                binding.tvCbTip.text = currentBtnText
                binding.llCb.isVisible = true
                binding.btnNext.isEnabled = false
            }
        }
    }

    /**
     * Picks one secondary entry by priority: assist guide (1), then step list (3), then H5 guide
     * URL (4), then old help URL (2), else the entry is hidden. For example, with no guide flag,
     * empty steps, null h5 and a non-empty helpUrl, the type is 2.
     */
    private fun initBottomGuideButton() {
        val singleLead = parentViewModel.dataProvider.getSingleLead(activityViewModel.linkmode)
        val stepData = parentViewModel.dataProvider.getStepData(activityViewModel.linkmode)
        val stepsEmptyData = stepData.isEmpty()
        val h5 = singleLead?.guideH5Url
        val helpUrl =
            parentViewModel.dataProvider.getOldH5Url(activityViewModel.linkmode)

        var currentType = 0
        binding.tvSwitchStep.isVisible = true

        // Configure the text of the entry that switches to the guide, step or help page
        var otherTitle = singleLead?.guideEntranceText
        if (singleLead?.isGuideFlag == true) {
            currentType = 1
        } else if (!stepsEmptyData) {
            otherTitle =
                otherTitle.orEmpty().ifEmpty {
                    requireContext().getString(R.string.thing_activator_linkmode_prepare_simple_step_button_title)
                }
            currentType = 3
        } else if (!(h5.isNullOrEmpty() && helpUrl.isEmpty())) {
            if (!h5.isNullOrEmpty()) {
                currentType = 4
            } else if (helpUrl.isNotEmpty()) {
                currentType = 2
            }
            val targetBean =
                ActivatorContext.targetActivatorCategory?.display?.singleStepHelpTip
            // The label is the category's singleStepHelpTip, or the help-text resource when that
            // is null or empty.
            otherTitle = if (targetBean.isNullOrEmpty()) {
                requireContext().getString(R.string.activator_reset_device_help_url_text)
            } else {
                targetBean
            }
        } else {
            binding.tvSwitchStep.isVisible = false
        }
        binding.tvSwitchStep.text = otherTitle

        binding.tvSwitchStep.setOnClickListener {
            // The type and URLs are captured at setup, not re-read on click. The non-null
            // assertions hold because type 1 is set only when singleLead is non-null, and type 4
            // only when h5 is non-empty.
            when (currentType) {
                1 -> {
                    goToAssistGuidePage(singleLead!!)
                }

                2 -> {
                    gotoOldH5Page(helpUrl)
                }

                3 -> {
                    gotoStepAction()
                }

                4 -> {
                    openWebPage(requireContext(), h5!!)
                }

                else -> {
                    // Reached only when the type stays 0, which also hides the entry.
                    loge("initBottomGuideButton currentType = $currentType errror")
                }
            }
        }
    }

    /**
     * go to assistant page
     */
    private fun goToAssistGuidePage(singleLead: SingleLeadBean) {
        // Type 1 opens the native step-by-step guide, labelled with the category's previous, next
        // and confirm texts. Type 2 opens guideH5Url in a web page. Any other type is only logged.
        when (singleLead.guideType) {
            1 -> {
                val guideList = singleLead.guideList
                AssistGuideActivity.openPage(
                    requireActivity(), singleLead.guideTitle,
                    ActivatorContext.targetActivatorCategory?.display?.guidePreStep,
                    ActivatorContext.targetActivatorCategory?.display?.guideNextStep,
                    ActivatorContext.targetActivatorCategory?.display?.guideConfirm,
                    guideList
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

    /**
     * go to step page
     */
    private fun gotoStepAction() {
        // postValue hands the value to the main thread asynchronously, and the observer on the
        // parent view model reacts to it. Posts made before delivery collapse into one.
        parentViewModel.stepModelLiveData.postValue(true)
    }

    /**
     * go to old H5 page
     */
    private fun gotoOldH5Page(url: String) {
        // Skips navigation when the fragment is no longer attached to an activity.
        if (activity != null) {
            UrlUtil.gotoHelpUrl(activity, url, "")
        }
    }
}
