/*
 * Loading activity variant that applies pad attributes after the base onCreate and reports its
 * class name as its page name.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle

internal class GZLLoadingHDActivity : GZLLoadingActivity() {

    override fun getPageName() = GZLLoadingHDActivity::class.simpleName!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPadAttributes()
    }

}
