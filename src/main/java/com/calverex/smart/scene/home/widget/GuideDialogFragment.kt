/*
 * Full-screen guide dialog that pages through banners from the activity-scoped SceneHomeViewModel
 * in a ViewPager2. onCreateView builds the binding and a page callback, onViewCreated attaches the
 * adapter and callback and starts collecting banners, and dismiss detaches the callback. One
 * action button shows a close icon on the last page and a next icon elsewhere, and it either
 * dismisses or advances one page.
 */
package com.calverex.smart.scene.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.GuideDialogFragmentBinding
import com.calverex.smart.scene.home.tab.SceneHomeViewModel
import com.calverex.smart.scene.model.ext.GuideBanner
import dagger.hilt.android.AndroidEntryPoint

@Deprecated("unused")
@AndroidEntryPoint
class GuideDialogFragment : Hilt_GuideDialogFragment() {
    private lateinit var binding: GuideDialogFragmentBinding
    private lateinit var viewpagerChangeCallback: ViewPager2.OnPageChangeCallback
    private val viewModel: SceneHomeViewModel by activityViewModels()

    /**
     * Holds the latest banners seen by the collector; the page callback and the click handler both
     * compare positions against its lastIndex.
     */
    private var bannerList = listOf<GuideBanner>()

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun dismiss() {
        // Relies on onCreateView having set both lateinit fields before any dismiss.
        binding.vpContent.unregisterOnPageChangeCallback(viewpagerChangeCallback)
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuideDialogFragmentBinding.inflate(inflater, container, false)
        viewpagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!bannerList.isEmpty() && position == bannerList.lastIndex) {
                    binding.ivActionButton.setImageResource(R.drawable.scene_ui_guide_close_icon)
                } else {
                    binding.ivActionButton.setImageResource(R.drawable.scene_ui_guide_next_icon)
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = GuideAdapter()
        binding.vpContent.setAdapter(adapter)
        binding.vpContent.registerOnPageChangeCallback(viewpagerChangeCallback)
        // Collection runs only while the fragment is at least started and is suspended otherwise.
        lifecycleScope.launchWhenStarted {
            viewModel.guideBannerList.collect {
                bannerList = it?.bannerLeadList ?: emptyList()
                // An empty or null result is not submitted, so the adapter keeps the pages it
                // already has.
                if (bannerList.isNotEmpty()) {
                    adapter.submitList(bannerList)
                }
            }
        }
        binding.ivActionButton.setOnClickListener {
            // With an empty list lastIndex is -1, so a click takes the advance branch.
            if (binding.vpContent.currentItem == bannerList.lastIndex) {
                dismiss()
            } else {
                binding.vpContent.currentItem = binding.vpContent.currentItem + 1
            }
        }
    }
}
