/*
 * Shows the row for a Bluetooth scan that found nothing, with a retry button and a help link.
 * Setup binds the error icon and forwards retry clicks to a listener the owner registers with
 * setOnRetryListener, then marks the help phrase inside the subtitle as clickable. Tapping that
 * phrase requests the common config through CommonServiceManager and opens its search failure URL,
 * or shows the network error tip when the request fails.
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
import com.calverex.smart.activator.ui.kit.utils.setRichTextClick
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.network.error.api.NetworkErrorHandler

class AutoScanBleSearchFailureItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attributeSet, defAttr) {

    /**
     * Nullable, so retry clicks before setOnRetryListener is called do nothing; a later call
     * replaces any earlier listener.
     */
    private var mOnClickRetryListener: OnClickRetryListener? = null
    private val typeface =
        Typeface.createFromAsset(context.assets, "iconfont.ttf")

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_ble_failure_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.BLUE_MULT_SEARCH_DEVICE_FAILURE_ITEM
    }

    override fun initView() {
        val btnRetry = mRootView.findViewById<TextView>(R.id.btnRetry)
        mRootView.findViewById<TextView>(R.id.ivBleSearchErrorIcon).let {
            it.typeface = typeface
            it.text = "\uf157"
        }
        // The lambda reads the field at click time, so a listener set after construction still
        // receives clicks.
        btnRetry.setOnClickListener {
            mOnClickRetryListener?.onClickRetryListener()
        }

        //拼接文本
        applyHelpText()
    }

    /**
     * Only makes the help phrase clickable when both strings are non-empty and the phrase occurs
     * within the full text; otherwise tvSubtitle is not touched here.
     */
    private fun applyHelpText() {
        val tvHelpOption = mRootView.findViewById<TextView>(R.id.tvSubtitle)
        val noResultContent =
            context.getString(R.string.thing_act_ble_t_no_result_content)
        val searchFailureContent =
            context.getString(R.string.thing_act_ble_t_no_result_content_help);

        if (!TextUtils.isEmpty(noResultContent) && !TextUtils.isEmpty(searchFailureContent)) {
            if (noResultContent.contains(searchFailureContent)
                && noResultContent.indexOf(searchFailureContent) != -1
            ) {
                tvHelpOption.setRichTextClick(noResultContent, searchFailureContent) {
                    getHelpUrl()
                }
            }
        }
    }

    /**
     * Runs a new config request on every tap of the phrase; on success it opens search_failure_url
     * with an empty third argument when the URL is non-empty, and only logs when it is empty.
     */
    private fun getHelpUrl() {
        CommonServiceManager.getHelpUrl(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean) {
                if (!TextUtils.isEmpty(configBean.search_failure_url)) {
                    UrlUtil.gotoHelpUrl(context, configBean.search_failure_url, "")
                } else {
                    loge("getHelpUrl configBean is null !!")
                }
            }

            // The request's error code and message go to NetworkErrorHandler, which shows them to
            // the user.
            override fun onError(code: String, error: String) {
                NetworkErrorHandler.showErrorTip(context, code, error)
            }
        })
    }

    fun setOnRetryListener(listener: OnClickRetryListener) {
        mOnClickRetryListener = listener
    }


    interface OnClickRetryListener {
        fun onClickRetryListener()
    }


}
