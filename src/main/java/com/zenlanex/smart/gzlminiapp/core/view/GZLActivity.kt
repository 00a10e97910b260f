package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.View
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil

/**
 * Container of one mini app page: shows the page's fragment for the pageId and pagePath of its
 * intent. pageType "half" pages are shown by [GZLHalfPageActivity].
 */
open class GZLActivity : GZLBaseActivity() {
    var pageId: String? = null
        private set

    private var fragment: GZLInnerFragment? = null

    override fun getPageName(): String = "GZLActivity"

    override fun getCurrentFragment(): GZLInnerFragment? = fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) {
            return
        }
        setContentView(wrapHalfPageView(layoutInflater.inflate(R.layout.activity_gzl_page, null)))
        layoutContainer = findViewById(R.id.miniapp_page_container)
        pageId = intent.getStringExtra("pageId")
        val existing = supportFragmentManager.findFragmentById(R.id.miniapp_fragment_container)
        fragment = existing as? GZLInnerFragment ?: GZLInnerFragment().apply {
            arguments = intent.extras
        }.also {
            supportFragmentManager.beginTransaction()
                .replace(R.id.miniapp_fragment_container, it)
                .commitNow()
        }
        setHalPageAttributes()
        MiniAppStackUtil.instance(miniAppId, extraId).push(pageId, intent.getStringExtra("pagePath"), this)
        if ("closeOthers" == intent.getStringExtra("closeOthers")) {
            // Cleared so that a later read of the same intent does not finish the others again.
            intent.putExtra("closeOthers", "")
            MiniAppStackUtil.instance(miniAppId, extraId).finishOtherActivityByEvent(hashCode())
        }
    }

    /**
     * The view set as content: the page layout itself; a half page wraps it below a placeholder.
     */
    open fun wrapHalfPageView(contentView: View): View = contentView

    /**
     * Window attributes of a half page; a full page keeps the default window.
     */
    open fun setHalPageAttributes() {
    }

    override fun onDestroy() {
        super.onDestroy()
        MiniAppStackUtil.instance(miniAppId, extraId).pop(this)
    }
}
