/*
 * Shows the message center as a ViewPager of message categories under a tab strip, driven by a
 * MessageContainerModel shared with the host activity. onViewCreated sets up the toolbar and picks
 * a pager adapter, either from MessageCustomService or the default ViewPagerAdapter. It then
 * observes three LiveData streams: initBeans rebuilds the pages and picks the starting tab, beans
 * refreshes the red dots, and showAlarmRemindTip toggles the alarm tip. Event-bus handlers switch
 * the toolbar into edit mode on MessageInEdit and back out on MessageEditComplete. onEnter and
 * onLeave arm and disarm autoSelect, which lets the next beans update jump to a tab with a red
 * dot.
 */
package com.calverex.smart.message.base.activity.message

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.PagerAdapter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simpleEventBusB
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.ViewPagerAdapter
import com.calverex.smart.message.base.event.MessageEditComplete
import com.calverex.smart.message.base.event.MessageInEdit
import com.calverex.smart.message.base.event.RefreshMsgTab
import com.calverex.smart.message.base.lifecycle.model.MessageContainerModel
import com.calverex.smart.message.custom.IMessageViewPagerAdapter
import com.calverex.smart.message.custom.MessageCustomService
import com.calverex.smart.message.databinding.FragmentMessageTabBinding
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.tab.PagerTab
import com.calverex.stencil.base.fragment.BaseFragment
import androidx.lifecycle.ViewModelProvider

class MessageTabFragment : BaseFragment() {

    /**
     * Scoped to the activity, so fragments of the same activity get the same model instance; lazy,
     * so requireActivity is not called before the fragment is attached.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(requireActivity())[MessageContainerModel::class.java]
    }

    private val viewModel: MessageContainerModel by viewModelDelegate

    /**
     * Set by onEnter and consumed once by the beans observer, which selects the first tab with a
     * red dot and clears the flag, so later updates leave the selection alone.
     */
    private var autoSelect = false

    private lateinit var adapter: IMessageViewPagerAdapter

    private lateinit var binding: FragmentMessageTabBinding

    private lateinit var pagerTab: PagerTab

    override fun getPageName(): String {
        return "message_tab"
    }

    /**
     * Arms autoSelect before asking the model to refresh through onTabClick, so the resulting
     * beans update can select an unread tab.
     */
    fun onEnter() {
        autoSelect = true
        viewModel.onTabClick(requireContext())
    }

    /**
     * Besides disarming autoSelect, the posted MessageEditComplete also reaches onEventMainThread
     * below and ends any edit mode.
     */
    fun onLeave() {
        autoSelect = false
        ThingSdk.getEventBus().post(MessageEditComplete())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The onEvent and onEventMainThread handlers below use binding and pagerTab, which are
        // only assigned later in this method and in onViewCreated.
        viewLifecycleOwner.simpleEventBusB(this)
        binding = FragmentMessageTabBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(view)
        initView(view)

        // When the asTab argument is false or missing, the fragment is standalone and shows up
        // navigation.
        if (!isTab()) {
            setDisplayHomeAsUpEnabled()
        }

        setDisplayRightIconFirst(R.drawable.personal_message_setting) {
            UrlRouter.execute(UrlBuilder(context, "push_setting"))
            StatUtils.event("4cIwfe6deeVcNzNdqL1SV")
        }

        // The same iv_menu_first toolbar view is hidden by onEvent(MessageInEdit) and shown again
        // when editing completes.
        val ivTrigger = getToolBar().findViewById<ImageView>(R.id.iv_menu_first)

        ivTrigger.setColorFilter(
            ThingTheme.getColor(
                requireContext(),
                R.color.thing_theme_color_b2_n5
            )
        )

        val messageCustomService = serviceOf(MessageCustomService::class)

        // A custom adapter from MessageCustomService takes precedence, and either adapter is cast
        // to PagerAdapter here and in the initBeans observer.
        adapter = messageCustomService?.getCustomMessageViewPagerAdapter(childFragmentManager) ?: ViewPagerAdapter(childFragmentManager)

        binding.vpMessage.adapter = adapter as PagerAdapter

        pagerTab = setPagerTabShow(binding.vpMessage)

        pagerTab.setHasIndicator(false)

        pagerTab.setSelectTextColor(ContextCompat.getColor(requireContext(), R.color.primary_button_bg_color))

        pagerTab.setUnSelectTextColor(ContextCompat.getColor(requireContext(), R.color.person_msg_tab_layout_unselected_color))


        pagerTab.setOnItemTabClickListener { index ->
            viewModel.onTabClick(requireContext())
            // index is used directly into adapter.data, so the tab order matches the bean list set
            // by setData.
            StatUtils.event(adapter.data[index].eventName)
        }

        viewModel.initBeans.observe(viewLifecycleOwner) { beans ->
            adapter.setData(beans)
            (adapter as PagerAdapter).notifyDataSetChanged()
            pagerTab.updateIndicator()
            // With zero or one category the tab strip is hidden, and outside tab mode the title
            // falls back to the message center string.
            if (beans.isNullOrEmpty() || beans.size == 1) {
                pagerTab.visibility = View.GONE
                if (!isTab()) {
                    setTitle(getString(R.string.message_center))
                }
            } else {
                // Records the first tab with a red dot; for example, dots on beans 2 and 3 give 2,
                // and no dots fall back to 0.
                var firstShownIndex = -1
                beans.forEachIndexed { index, bean ->
                    try {
                        if (bean.isShowRedDot) {
                            if (firstShownIndex == -1) firstShownIndex = index
                            pagerTab.showTabDot(index)
                        } else {
                            pagerTab.hideTabDot(index)
                        }
                    } catch (ignored: Exception) {
                        //no-op
                    }
                }

                if (firstShownIndex == -1) firstShownIndex = 0

                // Tab requested by the activity's "category" extra, only used when the arguments carry none
                var trySelectIndex = if (arguments?.getString("category") == null) {
                    activity?.intent?.extras?.run {
                        getString("category")
                    }?.run {
                        try {
                            if (TextUtils.isEmpty(this)) null else toInt()
                        } catch (ignored: Exception) {
                            null
                        }?.run {
                            // Clamps the requested category into range; with 4 beans, "7" becomes
                            // 3 and "-2" becomes 0, while an empty or non-numeric value ends as
                            // -1.
                            if (this < 0) 0 else if (this >= beans.size) beans.size - 1 else this
                        } ?: -1
                    } ?: -1
                } else {
                    -1
                }

                // Without a usable category the first dotted tab is selected; for example, no
                // extra and a dot on bean 2 selects tab 2.
                if (trySelectIndex == -1) {
                    trySelectIndex = firstShownIndex
                }

                pagerTab.onPageSelected(trySelectIndex)
            }
        }

        // Runs on every beans update and sets each tab's dot, but only while autoSelect is armed
        // does the first dotted tab become selected.
        viewModel.beans.observe(viewLifecycleOwner) { beans ->
            beans.forEachIndexed { index, bean ->
                try {
                    if (bean.isShowRedDot) {
                        if (autoSelect) {
                            autoSelect = false
                            pagerTab.onPageSelected(index)
                        }
                        pagerTab.showTabDot(index)
                    } else {
                        pagerTab.hideTabDot(index)
                    }
                } catch (ignored: Exception) {
                    //no-op
                }
            }
        }

        viewModel.showAlarmRemindTip.observe(viewLifecycleOwner) { needShow ->
            binding.tvAlarmTip.visibility = if (needShow) View.VISIBLE else View.GONE
        }

        viewModel.initData(requireContext())
    }

    private fun initView(view: View) {
        val statusBarView = view.findViewById<View>(R.id.toolbar_top_view)

        // The top system-bar inset pads the status-bar spacer and the bottom inset pads the root
        // view; returning CONSUMED keeps the insets from being passed on to the children.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarView) { _, windowInsets: WindowInsetsCompat ->

            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            statusBarView.setPadding(
                statusBarView.paddingLeft, insets.top, statusBarView.paddingRight, statusBarView.paddingBottom
            )

            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun isTab(): Boolean {
        return arguments?.getBoolean("asTab") ?: false
    }

    /**
     * Enters edit mode: the title shows the selected count or the edit label when none is
     * selected, paging is locked, the settings icon and tabs are hidden, Done is shown and the
     * navigation icon is removed.
     */
    fun onEvent(msg: MessageInEdit) {
        setTitle(
            if (msg.selectedNum > 0) {
                // A selectedNum of 3 is filled into the localized selected-items format string.
                String.format(resources.getString(R.string.thing_message_item_selected), msg.selectedNum)
            } else {
                getString(R.string.edit)
            }
        )

        binding.vpMessage.setLocked(true)

        val ivTrigger = getToolBar().findViewById<ImageView>(R.id.iv_menu_first)

        ivTrigger.visibility = View.GONE

        setTabLayoutVisibility(View.GONE)

        setMenuItemDoneVisible(true)

        getToolBar().navigationIcon = null
    }

    /**
     * Reverses edit mode. In tab mode, or when there is more than one page, the title is cleared
     * because the tabs act as the header; a single page shows the message center title instead.
     */
    fun onEventMainThread(complete: MessageEditComplete) {
        binding.vpMessage.setLocked(false)

        val ivTrigger = getToolBar().findViewById<ImageView>(R.id.iv_menu_first)

        ivTrigger.visibility = View.VISIBLE

        setTabLayoutVisibility(View.VISIBLE)

        setMenuItemDoneVisible(false)

        if (isTab()) {
            setTitle("")
        } else if (binding.vpMessage.adapter!!.count > 1) {
            setTitle("")
            setDisplayHomeAsUpEnabled()
        } else {
            setTitle(getString(R.string.message_center))
            setDisplayHomeAsUpEnabled()
        }


    }

    fun onEventMainThread(refreshMsgTab: RefreshMsgTab) {
        // Does nothing until initBeans has a value; otherwise onTabClick runs at most once, and
        // only when the tab matching the event's type currently shows a red dot.
        viewModel.initBeans.value?.run {
            for (bean in this) {
                if (bean.fragmentTag == refreshMsgTab.type && bean.isShowRedDot) {
                    viewModel.onTabClick(requireContext())
                    break
                }
            }
        }
    }

    private fun setMenuItemDoneVisible(visible: Boolean) {
        val tvDone = getToolBar().findViewById<TextView>(R.id.tv_right_color)
        tvDone.setText(R.string.done)
        tvDone.setTextColor(
            ThingTheme.getColor(
                requireContext(),
                R.color.thing_theme_color_m1
            )
        )
        // Clicking Done posts MessageEditComplete, which comes back to onEventMainThread here to
        // leave edit mode.
        tvDone.setOnClickListener {
            ThingSdk.getEventBus().post(MessageEditComplete())
        }
        tvDone.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setTabLayoutVisibility(visibility: Int) {
        // Changes nothing when the visibility already matches; a request to show the tabs with one
        // page or fewer keeps them hidden, the same rule the initBeans observer applies.
        if (pagerTab.visibility != visibility) {
            val count = binding.vpMessage.adapter!!.count
            if (visibility == View.VISIBLE && count <= 1) {
                pagerTab.visibility = View.GONE
            } else {
                pagerTab.visibility = visibility
            }
        }
    }
}
