package com.zenlanex.smart.gzlminiapp.open.api

import androidx.fragment.app.Fragment

/**
 * A mini app page embedded in a native screen.
 */
interface IMiniAppMixFragment {
    fun getFragment(): Fragment
}
