/*
 * Shows the row used when an auto-scan finds no devices, with a timeout icon, a help link and a
 * retry button. initView wires both clicks. The help link asks CommonServiceManager for the help
 * config and opens the search-failure page it returns. Retry is handed to whichever listener was
 * registered through setOnRetryListener.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.network.error.api.NetworkErrorHandler

class AutoScanSearchFailureItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsAutoScanItemView(context, attrs, defStyleAttr) {
    /**
     * Holds at most one listener; a later setOnRetryListener call replaces it, and with none set a
     * retry tap does nothing.
     */
    private var mOnClickRetryListener: OnClickRetryListener? = null
    /**
     * Icon font loaded per instance from the assets and used to draw the timeout glyph in
     * initView.
     */
    private val typeface: Typeface

    interface OnClickRetryListener {
        fun onClickRetryListener()
    }

    init {
        Typeface.createFromAsset(context.assets, "iconfont.ttf").also { typeface = it }
    }

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_failure_item
    }

    override fun getType(): AbsAutoScanItemView.AutoScanScanItemType {
        return AbsAutoScanItemView.AutoScanScanItemType.SEARCH_DEVICE_FAILURE_ITEM
    }

    override fun initView() {
        val tvHelpContent = mRootView.findViewById(R.id.tvHelpContent) as TextView
        val btnRetry = mRootView.findViewById(R.id.btnRetry) as TextView
        val ivSearchTimeoutIcon = mRootView.findViewById(R.id.ivSearchTimeoutIcon) as TextView
        ivSearchTimeoutIcon.setTypeface(this.typeface)
        ivSearchTimeoutIcon.setText("\uf157")
        tvHelpContent.setOnClickListener {
            CommonServiceManager.getHelpUrl(object : ICommonConfigCallback {
                override fun onSuccess(configBean: CommonConfigBean) {
                    // TextUtils.isEmpty is true for null as well as for an empty string, so either
                    // case skips navigation and only writes a log line.
                    if (!TextUtils.isEmpty(configBean.search_failure_url)) {
                        UrlUtil.gotoHelpUrl(context, configBean.search_failure_url, "")
                    } else {
                        loge("getHelpUrl configBean is null !!")
                    }
                }

                override fun onError(code: String, error: String) {
                    // If the config request fails, an error tip is shown and no page is opened.
                    NetworkErrorHandler.showErrorTip(context, code, error)
                }
            })
        }
        btnRetry.setOnClickListener {
            if (mOnClickRetryListener != null) {
                mOnClickRetryListener!!.onClickRetryListener()
            }
        }
    }

    fun setOnRetryListener(listener: OnClickRetryListener) {
        mOnClickRetryListener = listener
    }
}
