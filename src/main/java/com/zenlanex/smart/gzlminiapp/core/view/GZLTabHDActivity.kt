/*
 * Tab activity variant that applies pad attributes after the base onCreate and names its page by
 * its class.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle

class GZLTabHDActivity : GZLTabActivity() {

    override fun getPageName() = GZLTabHDActivity::class.simpleName!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPadAttributes()
    }
}
