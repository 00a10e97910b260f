/*
 * Feeds a ViewPager2 exactly totalSize reset-step pages, each built by
 * DeviceResetStepFragment.getFragment from a Bundle holding its position, the link mode and, when
 * present, the guide info bean.
 */
package com.calverex.smart.activator.device.guide.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepFragment
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepModeFragment

class DeviceResetStepModeAdapter(
    fragment: Fragment,
    private val linkModel: Int,
    private val totalSize: Int,
    private val model: ThingPidGuideInfoBean? = null
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Each page gets a new Bundle; the guide info key is written only when model is non-null,
        // so the page must handle its absence.
        val bundle = Bundle().apply {
            putInt("index", position)
            putInt("config_mode", linkModel)
            model?.let {
                putSerializable(DeviceResetStepModeFragment.GUIDE_INFO_BEAN, model)
            }
        }
        return DeviceResetStepFragment.getFragment(bundle)
    }

    override fun getItemCount(): Int = totalSize
}
