package com.calverex.smart.activator.home.entrance.devicelist.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of the first-use pairing guide, one fragment each, in order.
 */
class ConfigSectionPagerAdapter(fm: FragmentManager, private val fragments: Array<out Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
