/*
 * Shows a paged walkthrough of caller-supplied guide steps with back, next and close buttons, and
 * returns RESULT_OK only when the user presses next on the last step. openPage packs the title,
 * button labels and step list into the intent. onCreate reads them in initData before initAdapter
 * builds the pager, because both the adapter and setCheckbox need guideList. Swiping is turned
 * off, so pages change only through the buttons. Each page change goes through
 * onPageChangeCallback into setCheckbox, which is registered in initAdapter and removed in
 * onDestroy.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityAssistGuideBinding
import com.calverex.smart.activator.device.guide.ui.adapter.AssistGuideStepAdapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils
import androidx.viewpager2.widget.ViewPager2
import java.io.Serializable

/**
 * Assist Operation Interface
 */
class AssistGuideActivity : BaseActivity() {
    private lateinit var binding: ActivatorActivityAssistGuideBinding

    private var firstTitleText: String? = null
    private var preBtnText: String? = null
    private var nextBtnText: String? = null
    private var confirmBtnText: String? = null
    private lateinit var guideList: List<GuideListItemBean>

    companion object {

        fun openPage(activity: Activity, firstTitle: String?,
                              preBtnText: String?, nextBtnText: String?,
                              confirmBtnText: String?, guideList: List<GuideListItemBean>, requestCode: Int = -1) {
            val intent = Intent(activity, AssistGuideActivity::class.java)
            intent.putExtra("first_title_tag", firstTitle)
            intent.putExtra("pre_btn_text", preBtnText)
            intent.putExtra("next_btn_text", nextBtnText)
            intent.putExtra("confirm_btn_text", confirmBtnText)
            val bundle = Bundle()
            // The list must be a Serializable implementation, otherwise this cast throws
            // ClassCastException before the page opens.
            bundle.putSerializable("guide_list", guideList as Serializable)
            intent.putExtras(bundle)
            BaseActivityUtils.startActivityForResult(activity, intent, requestCode, 3, false)
        }
    }

    override fun initSystemBarColor() {
        // Base system bar setup is skipped only when running on API level VANILLA_ICE_CREAM.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.initSystemBarColor()
        }
    }

    override fun getPageName(): String {
        return this::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityAssistGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        reSize()
        // initData must run before initAdapter, since the adapter and setCheckbox read the
        // lateinit guideList.
        initData()
        initAdapter()
        initListener()
    }

    private fun initAdapter() {
        val viewPager = binding.viewpager
        // Disabling swipes leaves tvNext and tvBack as the only ways to move between pages.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = AssistGuideStepAdapter(this, guideList)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private fun initData() {
        val bundle = intent.extras
        // If the extras or the "guide_list" entry are missing, the null result cannot be cast to a
        // non-null List and this line throws.
        guideList = bundle?.getSerializable("guide_list") as List<GuideListItemBean>
        firstTitleText = intent.getStringExtra("first_title_tag")
        preBtnText = intent.getStringExtra("pre_btn_text")
        // A missing or empty label falls back to a string resource; the same applies to the next
        // and confirm labels below.
        if (preBtnText.isNullOrEmpty()) {
            preBtnText = getString(R.string.config_reset_go_back)
        }

        nextBtnText = intent.getStringExtra("next_btn_text")
        if (nextBtnText.isNullOrEmpty()) {
            nextBtnText = getString(R.string.config_reset_go_next)
        }
        confirmBtnText = intent.getStringExtra("confirm_btn_text")
        if (confirmBtnText.isNullOrEmpty()) {
            confirmBtnText = getString(R.string.done)
        }
        binding.tvTitle.text = firstTitleText
        // Sets the first page's button state directly, since the page callback is registered only
        // later in initAdapter.
        setCheckbox(0)
    }

    private fun initListener() {
        binding.tvNext.setOnClickListener {
            val pos = binding.viewpager.currentItem
            // With 3 steps, a tap on page 2 gives 2 >= 2 and finishes; with an empty list, size -
            // 1 is -1, so any tap finishes.
            if (pos >= guideList.size - 1) {
                setResult(RESULT_OK)
                BaseActivityUtils.back(this, 3)
            } else {
                binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1, true)
            }
        }

        binding.tvBack.setOnClickListener {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1, true)
        }

        // Closing leaves the result unset, so the caller gets the default RESULT_CANCELED.
        binding.ivClose.setOnClickListener {
            BaseActivityUtils.back(this, 3)
        }
    }

    /**
     * Clears decor padding and makes the window fill the screen anchored to the bottom.
     */
    private fun reSize() {
        val layoutParams = window.decorView
        layoutParams.setPadding(0, 0, 0, 0);

        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    private fun setCheckbox(position: Int) {
        // The back button and its divider are hidden only on the first page.
        if (position == 0) {
            binding.tvBack.visibility = View.GONE
            binding.viewMiddle.visibility = View.GONE
        } else {
            binding.tvBack.visibility = View.VISIBLE
            binding.viewMiddle.visibility = View.VISIBLE
        }

        // On the last page only the next label changes, and the back label keeps text set on
        // earlier pages. With one step, page 0 hides back and shows the confirm label.
        if (position >= guideList.size - 1) {
            binding.tvNext.text = confirmBtnText
        } else {
            binding.tvBack.text = preBtnText
            binding.tvNext.text = nextBtnText
        }
    }

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setCheckbox(position)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

}
