/*
 * Shows one guide step from a GuideListItemBean passed in the fragment arguments: its title, its
 * description and its media in gifPlayView. An empty title or description hides that text view,
 * and a missing media URL hides the cvGif card. An .mp4 URL is held in videoUrl and loaded on the
 * next onResume as setSource's second argument, and tapping the view opens
 * ConfigPlayVideoActivity. Any other URL is passed straight away as setSource's first argument.
 * The player follows the fragment's pause, resume and destroy callbacks.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentAssistGuideStepBinding
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity
import com.calverex.stencil.base.fragment.BaseFragment

class AssistGuideStepFragment:BaseFragment() {

    private lateinit var binding: ActivatorFragmentAssistGuideStepBinding
    private lateinit var guideItemBean: GuideListItemBean
    /**
     * Holds an .mp4 URL from onViewCreated until the next onResume loads it. Null or empty means
     * nothing is pending, so onResume resumes playback instead.
     */
    private var videoUrl: String? = ""

    override fun getPageName(): String = AssistGuideStepFragment::class.java.simpleName

    companion object {
        private const val GUIDE_ITEM_BEAN: String = "guideItemBean"

        /**
         * @param guideItemBean step info
         */
        @JvmStatic
        fun newInstance(guideItemBean: GuideListItemBean): AssistGuideStepFragment {
            val fragment = AssistGuideStepFragment()
            val bundle = Bundle()
            // The bean travels as a Serializable in the arguments, which the fragment framework
            // restores when it recreates the fragment.
            bundle.putSerializable(GUIDE_ITEM_BEAN, guideItemBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentAssistGuideStepBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.gifPlayView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.gifPlayView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Example: for a step whose URL is a.mp4, the first onResume calls setSource("", "a.mp4")
        // and clears videoUrl. A later onResume after onPause then takes the resume() branch.
        if (!videoUrl.isNullOrEmpty()) {
            binding.gifPlayView.setSource("", videoUrl)
            videoUrl = ""
        } else {
            binding.gifPlayView.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This assumes the fragment was built by newInstance. Without that argument the cast of
        // null to the non-null type throws.
        guideItemBean = arguments?.getSerializable(GUIDE_ITEM_BEAN) as GuideListItemBean

        // set step title
        if (!TextUtils.isEmpty(guideItemBean.guideStepTitle))
            binding.tvStepTitle.text = guideItemBean.guideStepTitle
        else binding.tvStepTitle.visibility = View.GONE

        // set step content
        if (!TextUtils.isEmpty(guideItemBean.guideStepDesc))
            binding.tvStepContent.text = guideItemBean.guideStepDesc
        else binding.tvStepContent.visibility = View.GONE

        // set step video
        if (!TextUtils.isEmpty(guideItemBean.guideStepIconVideoUrl)) {
            // endsWith is case-sensitive, so a URL ending in ".MP4" takes the first-argument path
            // and gets no tap handler.
            if (guideItemBean.guideStepIconVideoUrl.endsWith(".mp4")) {
                videoUrl = guideItemBean.guideStepIconVideoUrl
            } else {
                binding.gifPlayView.setSource(guideItemBean.guideStepIconVideoUrl, "")
            }
            if (guideItemBean.guideStepIconVideoUrl.endsWith(".mp4")) {
                // Only .mp4 steps get a tap action; it opens the video in ConfigPlayVideoActivity
                // and passes gifPlayView along.
                binding.gifPlayView.setOnClickListener {
                    ConfigPlayVideoActivity.actionStart(activity, guideItemBean.guideStepIconVideoUrl, binding.gifPlayView)
                }
            }
        } else binding.cvGif .visibility = View.GONE


    }



}
