/*
 * Renders one step of a device reset guide, picked by the INDEX argument. The step comes from a
 * ThingPidGuideInfoBean passed in the arguments when it carries guideInfo. Otherwise it comes from
 * ResetDataRepo's provider, keyed by the config_mode argument. A step video is not played at once:
 * setStepBean stores its URL, and the next onResume hands it to gifPlayView and sets playVideo.
 * From then on, pause, resume and destroy are forwarded to the player.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideConfigBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetStepBinding
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.stencil.base.fragment.BaseFragment

class DeviceResetStepFragment: BaseFragment() {

    /**
     * Pending video URL set by setStepBean and consumed once by onResume.
     */
    private var mVideoUrl: String? = null
    /**
     * True once gifPlayView has been given a video source; gates every later pause, resume and
     * destroy call to the player.
     */
    private var playVideo = false
    private lateinit var binding: ActivatorFragmentDeviceResetStepBinding

    override fun getPageName(): String = DeviceResetStepFragment::class.java.simpleName
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = ActivatorFragmentDeviceResetStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initView() {
        // Missing arguments fall back to the first step.
        val index = arguments?.getInt(INDEX) ?: 0
        // as? yields null when the key is absent or holds another type, which sends the page to
        // the provider branch.
        val pidGuideInfoBean: ThingPidGuideInfoBean? = arguments?.getSerializable(DeviceResetStepModeFragment.GUIDE_INFO_BEAN) as? ThingPidGuideInfoBean

        if (pidGuideInfoBean == null || pidGuideInfoBean.guideInfo == null) {
            val configMode = arguments?.getInt("config_mode") ?: 0
            val activatorData = ResetDataRepo.dataProvider()
            binding.tvTitle.text = ActivatorContext.targetActivatorCategory?.display?.guideTopTitle ?: getString(R.string.activator_reset_first)
            val mUrl = activatorData.getVideoUrl(configMode)
            binding.layoutImgVideo.apply {
                // The video entry is hidden when this config mode has an empty video URL.
                visibility =
                    if (mUrl.isEmpty()) View.GONE
                    else View.VISIBLE
                setOnClickListener {
                    ConfigPlayVideoActivity.actionStart(activity, mUrl, binding.tvContent)
                }
            }
            val stepData = activatorData.getStepData(configMode)
            // An index at or past the step count renders no step content instead of throwing; e.g.
            // index 3 with 3 steps is skipped.
            if (stepData.isNotEmpty() && index < stepData.size) {
                setStepBean(stepData, index)
            }
        } else if (index < pidGuideInfoBean.guideInfo.size) {
            setGuideInfoBean(pidGuideInfoBean, index)
        }
        // Runs for both branches, even when no step was rendered.
        setContent(index)
    }

    private fun setContent(index: Int) {
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance() //设置滚动
        binding.tvContent.isVerticalScrollBarEnabled = true
        // The electronic manual link appears only on the first step, and only when the provider
        // enables it.
        binding.tvStepElectronicManual?.visibility = if (ResetDataRepo.dataProvider().isShowStepPageElectronicManual() && index == 0) View.VISIBLE else View.GONE
        binding.tvStepElectronicManual?.setOnClickListener {
                activity?.apply { UrlUtil.gotoWebUrl(this, ResetDataRepo.dataProvider().getElectronicManualUrl(), getString(R.string.activator_device_electronic_manual)) }
        }
    }

    private fun setGuideInfoBean(pidGuideInfoBean: ThingPidGuideInfoBean, index: Int) {
        // Each guideInfo entry must be a ThingPidGuideConfigBean, or this cast throws.
        val bean: ThingPidGuideConfigBean = pidGuideInfoBean.guideInfo[index] as ThingPidGuideConfigBean
        binding.tvTitle.text = bean.title
        binding.tvContent.text = bean.content
        // bean.url goes in the first source slot; onResume leaves that slot empty and passes a
        // video URL in the second.
        binding.gifPlayView.setSource(bean.url, "")
        binding.layoutImgVideo.visibility = View.GONE

        setStepIndicator(pidGuideInfoBean.guideInfo.size, index)
    }

    private fun setStepBean(stepData: List<LinkModeStepBean>, index: Int) {
        val bean = stepData[index]
        binding.tvContent.text = bean.title
        // A step with a video defers playback to onResume, and tapping the player opens
        // ConfigPlayVideoActivity; its icon is not shown.
        if (!bean.videoUrl.isNullOrBlank()) {
            mVideoUrl = bean.videoUrl
            binding.gifPlayView.setOnClickListener {
                ConfigPlayVideoActivity.actionStart(activity, bean.videoUrl, binding.tvContent)
            }
            setStepIndicator(stepData.size, index)
            return
        }

        // Only steps without a video show their icon through startGifView.
        if (!bean.iconUrl.isNullOrBlank()) {
            binding.gifPlayView.startGifView(bean.iconUrl!!)
        }

        setStepIndicator(stepData.size, index)
    }

    private fun setStepIndicator(total: Int, selectIndex: Int) {
        // Count is set before selection; e.g. total 4 and selectIndex 2 marks the third of four
        // positions.
        binding.indicatorStep.count = total
        binding.indicatorStep.setSelected(selectIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a player that received a video source is torn down.
        if (playVideo) {
            binding.gifPlayView.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (playVideo) {
            binding.gifPlayView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // With no pending URL, only an already started video is resumed.
        if (mVideoUrl.isNullOrEmpty()) {
            if (playVideo) {
                binding.gifPlayView.resume()
            }
            return
        }
        playVideo = true
        binding.gifPlayView.setSource("", mVideoUrl)
        // Cleared so later resumes take the branch above instead of reloading the source.
        mVideoUrl = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }

    companion object {
        const val INDEX = "index"
        /**
         * A null bundle shows step 0 from config mode 0 of the provider data, since every argument
         * lookup falls back to 0.
         */
        fun getFragment(bundle: Bundle? = null): DeviceResetStepFragment =
            DeviceResetStepFragment().apply {
                arguments = bundle
            }
    }
}
