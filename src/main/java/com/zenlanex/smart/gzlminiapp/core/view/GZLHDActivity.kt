package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle

/**
 * Page container shown as a card on a pad.
 */
class GZLHDActivity : GZLActivity() {

    override fun getPageName() = GZLHDActivity::class.simpleName!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPadAttributes()
    }
}
