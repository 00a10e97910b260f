/*
 * Turns a list of HomeDPCData into a vertical stack of mini widgets shown as one home-page card.
 * reloadProvider reads the list cached under MINIAPP_HOME_WIDGET_CARD_DATA on a pool thread, falls
 * back to a remote request when that yields null, and asks the container to refresh this provider.
 * bindData, given the adapter made by getAdapter, has EmptyAdapter rebuild one widget per entry
 * through createWidgetView. When a widget reports all ready, its callback passes the list to the
 * adapter, whose single item exists only while that list is non-empty; miniWidgetList keeps the
 * live widgets so they can be refreshed or destroyed together.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService

import java.util.concurrent.atomic.AtomicInteger

class MiniAppDPCProvider : AbstractDPCProvider() {


    companion object {
        const val COMPONENT_NAME = "miniContent"
        const val TAG = "MiniAppDPCProvider"
        const val MINIAPP_HOME_WIDGET_CARD_DATA = "MINIAPP_HOME_WIDGET_CARD_DATA"
    }

    /**
     * Holds the adapter from the latest getAdapter call; the ready callback casts it, so
     * getAdapter must run before any widget becomes ready.
     */
    private var adapter: EmptyAdapter? = null

    /**
     * Written from pool threads in reloadProvider and read by bindData and by widget callbacks.
     */
    private var homeDPCDataList: List<HomeDPCData>? = null

    /**
     * Widgets built by the current createView pass; cleared and destroyed at the start of each
     * rebuild.
     */
    private val miniWidgetList = ArrayList<GodzillaMiniWidget>()

    private val atomicInteger = AtomicInteger()

    /**
     * Returns null when the entry has no iconUrl or the deploy builder yields nothing; otherwise
     * the widget is also recorded in miniWidgetList.
     */
    private fun createWidgetView(homeDPCData: HomeDPCData): GodzillaMiniWidget? {


        val iCMPService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsUiBizCmpService::class.java.name) as AbsUiBizCmpService?
        val context: Application = MicroContext.getApplication()
        // The non-null assertion throws if no AbsUiBizCmpService is registered.
        val miniAppDPCFeatureBean = iCMPService!!.getFeatureBean(
            context,
            COMPONENT_NAME,
            MiniAppDPCFeatureBean::class.java
        )

        val url = homeDPCData.iconUrl
        if (url == null) {
            return null
        }

        // Appends contentStyle with the right separator, e.g. "a?x=1" with style 3 becomes
        // "a?x=1&contentStyle=3" and "a" becomes "a?contentStyle=3"; without a feature bean the
        // URL is used unchanged.
        val newURL = miniAppDPCFeatureBean?.let { "$url${if (url.contains("?")) "&" else "?"}contentStyle=${it.contentStyle}" } ?: url
        val miniWidgetDeployBuilder = GZLMiniWidgetDeployBuilder.newBuilderByUrl(newURL)


        // A non-zero style ratio from the feature bean overrides the builder's; pads get a smaller ratio
        val ratio = miniWidgetDeployBuilder
            .widgetStyle
            .ratio.let { miniAppDPCFeatureBean?.miniWidgetStyle?.takeIf { 0f != it } ?: it }
            .let { if (GZLPadUtil.isPad()) it * 0.6f else it }

        // The style is looked up by the float's text, so a ratio of 1.0 on a pad becomes 0.6 and
        // is looked up as "0.6".
        miniWidgetDeployBuilder
            .setWidgetStyle(GodzillaMiniWidgetStyle.getStyleByName(ratio.toString()))

        val miniWidgetDeploy = miniWidgetDeployBuilder.build()
            ?: return null
        // Each widget that becomes ready pushes the current list to the adapter again, so its item
        // count turns to 1 once the list is non-empty.
        miniWidgetDeploy.setLifecycleCallback(object : DefaultLifecycleCallback() {
            override fun onAllReady() {
                super.onAllReady()
                this@MiniAppDPCProvider.homeDPCDataList?.let {
                    (adapter as EmptyAdapter).setData(it)
                }
            }
        })



        val miniWidget = GodzillaMiniWidget.Builder(mContext)
            .addWidget(miniWidgetDeploy)
            .setWidgetDisplayMode(2).build()

        miniWidgetList.add(miniWidget)

        return miniWidget

    }





    /**
     * Does nothing until a list has been loaded; otherwise every widget is rebuilt from that list.
     */
    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        GZLLog.i(TAG, "bindData size=${homeDPCDataList?.size}")
        homeDPCDataList?.let {
            (adapter as EmptyAdapter).createView(it)
        }
    }

    /**
     * Each call makes a fresh adapter and replaces the stored one, so later ready callbacks notify
     * only the newest.
     */
    override fun getAdapter(): RecyclerView.Adapter<*> {
        GZLLog.i(TAG, "getAdapter")
        EmptyAdapter(this).let {
            this.adapter = it
            return it
        }
    }

    override fun reloadProvider() {


        GZLLog.i(TAG, "reloadProvider--start")
        atomicInteger.set(0)

        val provider = this
        ThreadPoolManager.execute {
            val dataString = GZLMMKVManager.getString(MINIAPP_HOME_WIDGET_CARD_DATA)
            homeDPCDataList = JSON.parseArray(
                dataString,
                HomeDPCData::class.java
            )

            // 本地没有拿到数据，同步申请远程数据
            if (homeDPCDataList == null) {
                // An empty or null remote result is not cached, so the next reload requests again;
                // the container is refreshed either way.
                homeDPCDataList = DPSAtopRequest.requestDPC()
                if (!ListUtils.isEmpty(homeDPCDataList)) {
                    GZLMMKVManager.set(
                        MINIAPP_HOME_WIDGET_CARD_DATA,
                        JSON.toJSONString(homeDPCDataList)
                    )
                }
                this.mIContainer?.refreshProvider(provider)
            } else {
                this.mIContainer?.refreshProvider(provider)
                // The cached list is shown first, then this background request runs. Only when a
                // list is returned and its JSON text differs from the raw cached string is it stored
                // and the container refreshed; otherwise the existing widgets are only told to refresh.
                ThreadPoolManager.execute {
                    val newDpcDataApi = DPSAtopRequest.requestDPC()
                    val newDpcDataListString = JSON.toJSONString(newDpcDataApi)

                    if (newDpcDataApi != null && dataString != newDpcDataListString) {
                        GZLMMKVManager.set(MINIAPP_HOME_WIDGET_CARD_DATA, newDpcDataListString ?: "")
                        homeDPCDataList = newDpcDataApi
                        GZLLog.i(TAG, "data update by api")
                        this.mIContainer?.refreshProvider(provider)
                    } else {
                        // 刷新状态
                        ThreadPoolManager.runOnMainThread {
                            miniWidgetList.forEach {
                                it.onRefresh()
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Serves at most one item whose view is layoutMain; widgets are added to that layout directly,
     * so binding has nothing to do.
     */
    class EmptyAdapter(val provider: MiniAppDPCProvider) :
        RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {

        class AViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView)


        /**
         * The same layout is returned for every created holder, which fits only because the item
         * count never exceeds one.
         */
        private val layoutMain = LinearLayout(provider.mContext).apply {
            this.orientation = RecyclerView.VERTICAL
        }

        private var filterList: List<HomeDPCData>? = null

        override fun onBindViewHolder(holder: AViewHolder, position: Int) = Unit

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {

            GZLLog.i(TAG, "onCreateViewHolder - ${hashCode()}")
            return AViewHolder(
                layoutMain
            )
        }

        @SuppressLint("NotifyDataSetChanged")
        fun createView(data: List<HomeDPCData>) {
            // Old widgets are destroyed before new ones are built so the list and the layout stay
            // in step; entries that yield no widget are skipped.
            layoutMain.removeAllViews()
            provider.miniWidgetList.forEach {
                it.onDestroy()
            }
            provider.miniWidgetList.clear()

            data.forEach {
                val miniAppDPCWidget = provider.createWidgetView(it)
                if (miniAppDPCWidget != null) {
                    layoutMain.addView(miniAppDPCWidget.widgetView)
                }
            }

        }

        override fun getItemCount(): Int {
            // With a null or empty list nothing is shown; otherwise the single stacked layout is
            // the only item.
            return if (filterList.isNullOrEmpty()) 0 else 1
        }

        /**
         * Called from a widget's ready callback; stores the list that decides the item count and
         * redraws the whole adapter.
         */
        fun setData(data: List<HomeDPCData>) {
            filterList = data
            GZLLog.i(TAG, "updateData  -  notifyDataSetChanged")
            this.notifyDataSetChanged()
        }
    }
}
