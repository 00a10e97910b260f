package com.calverex.smart.paneltab.api

import androidx.fragment.app.Fragment

/**
 * The real container a panel tab shows (a device's panel or a mini program), told when the tab is
 * entered and left.
 */
interface IContainerFragment {
    fun getContainerFrag(): Fragment

    fun onEnter()

    fun onLeave()
}
