package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback
import com.zenlanex.smart.gzlminiapp.widget.dpc.bean.GZLWidgetDPCConfigBean
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetRemoveManager
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import java.util.concurrent.CopyOnWriteArrayList

class GZLWidgetDPCProvider : AbstractDPCProvider() {

    private val mAtopRequest: GZLAtopRequest by lazy { GZLAtopRequest() }
    private var adapter: GZLWidgetDPCAdapter? = null
    private var miniWidget: GodzillaMiniWidget? = null
    private var widgetConfigBean: GZLWidgetDPCConfigBean? = null

    override fun onCreate(
        context: Context?,
        iContainer: IContainer?,
        extParam: ExtParam
    ) {
        super.onCreate(context, iContainer, extParam)
        extParam.cloudConfig?.let {
            // The cloud config is turned into a JSON string and parsed back to map it onto the
            // bean; without a cloudConfig the bean stays null.
            widgetConfigBean = JSON.parseObject(it.toJSONString(), GZLWidgetDPCConfigBean::class.java)
        }

    }
    override fun getAdapter(): RecyclerView.Adapter<*> {
        // Each call makes a new adapter and keeps the latest one, because hideProvider and
        // onAllReady push data through this field.
        val _adapter = GZLWidgetDPCAdapter(provider = this)
        adapter = _adapter
        return _adapter
    }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        (adapter as? GZLWidgetDPCAdapter)?.apply {
            refreshView()
        }
    }


    /**
     * Filled by the IO task and read from the UI side; the synchronized block below also guards
     * the check-then-add step.
     */
    private var widgetUrls:MutableList<String> = CopyOnWriteArrayList()

    override fun reloadProvider() {
        if (!isShow){
            hideProvider()
        }
        if (widgetConfigBean == null || widgetConfigBean?.entryCodes.isNullOrEmpty()){
            hideProvider()
        }

        // Codes are fetched only while the list is empty; later reloads just recheck removal
        // state.
        if (widgetUrls.isEmpty()){
            ThreadPoolManager.executeIOByThing {
                val codes = widgetConfigBean?.entryCodes?.toTypedArray() ?: arrayOf()
                val configInfos = GZLCodeConfig.getConfigInfos(*codes)
                val list: List<String> = if (configInfos.isSuccess){
                    val result = mutableListOf<String>()
                    for (code in widgetConfigBean!!.entryCodes) {
                        val url = (configInfos.data as CodeConfigResult?)?.configMap?.get(code)?.miniprogramPath
                        if (!url.isNullOrEmpty()) {
                            val info = (configInfos.data as CodeConfigResult?)?.configMap?.get(code)
                            // On a pad only codes flagged isSupportPad are kept; on other devices
                            // every code with a path is kept.
                            if ((GZLPadUtil.isPad() && info?.isSupportPad == true) || !GZLPadUtil.isPad()) {//pad配置
                                val version = info?.miniprogramVersion
                                val newUrl = if (version.isNullOrEmpty()) url else {
                                    val symbol = if (url.contains("?")) "&" else "?"
                                    "$url${symbol}miniprogramVersion=${version}"
                                }
                                val s = if (newUrl.startsWith("godzilla://")) newUrl else "godzilla://${info?.miniprogramId}/$newUrl"
                                result.add(s)
                            }
                        }
                    }
                    result
                } else{
                    listOf()
                }
                // Emptiness is checked again under the lock, so two overlapping loads cannot both
                // append. The list is stored only if GZLMiniWidgetRemoveManager.getShow accepts
                // it.
                synchronized(widgetUrls) {
                    if (widgetUrls.isEmpty() && GZLMiniWidgetRemoveManager.getShow(list)){
                        widgetUrls.addAll(list)
                    }
                }
                // The refresh is requested even when nothing was stored.
                mIContainer?.refreshProvider(this)
            }
        }else{
            // Removal state can change after loading; clearing the URLs makes the next reload
            // fetch them again.
            if (!GZLMiniWidgetRemoveManager.getShow(widgetUrls)){
                widgetUrls.clear()
                hideProvider()
            }
            mIContainer?.refreshProvider(this)
        }


        miniWidget?.onRefresh()
    }


    /**
     * The widget is built once and cached in miniWidget; later calls return the cached instance
     * and ignore the new callback.
     */
    private fun createWidgetView(param: IGZLMiniWidgetCallback): GodzillaMiniWidget? {
        val _miniWidget = miniWidget
        if (null != _miniWidget) return _miniWidget
        val urls = widgetUrls
        // mapNotNull drops any URL for which the builder returns null.
        val deploys = urls.mapNotNull { u ->
            val cardStyle = widgetConfigBean?.cardStyle
            val url = if (cardStyle != null) {
                val symbol = if (u.contains("?")) "&" else "?"
                "$u${symbol}cardStyle=$cardStyle"
            } else u
            url
                .apply { GZLLog.i(TAG, "createWidgetView url: $this") }
                .let { GZLMiniWidgetDeployBuilder.newBuilderByUrl(it).build() }
                ?.apply {
                    setLifecycleCallback(object :AbsWidgetDPCLifecycleCB(){
                        // Visibility depends on this callback: the adapter gets widgetUrls here,
                        // so getItemCount goes from 0 to 1.
                        override fun onAllReady() {
                            super.onAllReady()
                            GZLLog.i(TAG, "showProvider -- onAllReady")
                            isShow = true
                            adapter?.setData(widgetUrls)
                        }
                    })
                }
        }

        return GodzillaMiniWidget.Builder(mContext)
            .setWidgetDisplayMode(2)
            .addWidget(deploys.toList())
            .setWidgetCallback(param)
            .build().apply {
                miniWidget = this
            }
    }

    /**
     * 清空adapter数据以隐藏widget
     */
    private fun hideProvider() {
        // With null data, getItemCount returns 0, so the row disappears.
        adapter?.setData(null)
    }

    /**
     * Set to true only in onAllReady.
     */
    private var isShow = false

    /**
     * Has at most one item, and that item's view is layoutMain, which holds the widget view.
     */
    class GZLWidgetDPCAdapter(private val provider: GZLWidgetDPCProvider, private var widgetUrls: List<String>? = null) : RecyclerView.Adapter<GZLWidgetDPCAdapter.AViewHolder>() {


        class AViewHolder(val iv: ViewGroup) : RecyclerView.ViewHolder(iv)

        private val layoutMain =
            LinearLayout(provider.mContext).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            // Returns the same layoutMain instance every time rather than inflating a new view.
            return AViewHolder(layoutMain)
        }

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {
        }

        override fun getItemCount(): Int {
            return if (widgetUrls.isNullOrEmpty()) 0 else 1
        }

        @SuppressLint("NotifyDataSetChanged")
        @UiThread
        fun refreshView() {
            // With no widget built yet, the whole view is created.
            val miniWidget = provider.miniWidget ?:let {
                createView()
                return
            }
            // A widget that is not yet all ready is passed through createView again; because
            // createWidgetView returns the cached widget, this re-attaches its view instead of
            // building a new one.
            if (miniWidget.isAllReady) {
                miniWidget.onRefresh()
            }else{
                createView()
            }
        }

        @Suppress("ALL")
        fun createView(){
            // Old children are removed first so that only the current widget view is shown.
            layoutMain.removeAllViews()
            val miniWidget = provider.createWidgetView(param = object : IGZLMiniWidgetCallback {
                override fun onRemove(mode: Int) {
                    // Records the removed mode against the current URLs, then empties the adapter.
                    GZLMiniWidgetRemoveManager.removeMode(mode,provider.widgetUrls)
                    provider.hideProvider()
                }
                override fun onResize() {
                    // A resize rebinds row 0 so the RecyclerView measures the new widget size.
                    this@GZLWidgetDPCAdapter.notifyItemChanged(0)
                }
            })
            miniWidget?.widgetView?.apply {
                if (-1 == layoutMain.indexOfChild(this)) {
                    layoutMain.addView(this)
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(widgetUrls: List<String>?){
            // Compares string forms, so equal contents skip the notify; null ("null") and an empty
            // list ("[]") still count as different.
            if (this.widgetUrls.toString() == widgetUrls.toString()) return
            this.widgetUrls = widgetUrls
            this.notifyDataSetChanged()

        }

    }



    companion object{
        const val COMPONENT_NAME = "miniDPCWidget"
        private const val TAG = "GZLWidgetDPCProvider"
    }

}
