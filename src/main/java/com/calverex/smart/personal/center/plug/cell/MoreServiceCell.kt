/*
 * Shows a "more service" entry in the personal center tab and decides whether it is visible from a
 * curated-intelligence request for the current home. onCreate registers the cell for tab changes
 * and starts that request. The response stores a visibility flag in preferences and asks
 * containerControl to refresh the cell, and show() reads that flag back. onCreateView attaches an
 * exposure reporter to the hosting RecyclerView, and the reporter's callback finds this cell's row
 * by a view tag set in onBindViewHolder. mTabSelected decides whether onResume restarts the
 * reporter, and onDestroy undoes the registration, the pending handler work and the reporter.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.intelligence.api.bean.IntelResult
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.widget.exposure.api.AbsItemViewReporterService
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi

@ArcherCell(
    name = "personal_center_more_service",
    type = CellType.DEFAULT,
)
class MoreServiceCell : PersonalTabCell(
    name = "personal_center_more_service",
), View.OnClickListener, ITabChangeListener {

    companion object {
        const val EXTRA_SERVICE_TYPE = "extra_service_type"
        const val ACTIVITY_MORE_SERVICE = "more_service"

        const val THING_EVENT_MORE_SERVICE = "thing_e0bkg0m6e4vz97zkxnojtcxvg8m79ynz"
        /**
         * Sent as the "position" value of the exposure event, and the same text is the menu name
         * tracked in onClick.
         */
        const val THING_EVENT_MORE_SERVICE_POSITION = "goodServices"
    }

    /**
     * Stays null until onCreateView gets a RecyclerView parent, and every use is null-safe, so
     * exposure reporting is simply off without one.
     */
    private var itemViewReporterApi: ItemViewReporterApi? = null
    private var linkBean: LinkBean? = null

    private val personalCenter: IPersonalCenterCore = PersonalCore.newPersonalCenterCore()

    /**
     * Starts true so that an onResume before any tab callback still resumes the reporter;
     * onTabEnter and onTabLeave keep it current afterwards.
     */
    private var mTabSelected: Boolean = true

    /**
     * The qualified super call forwards to the default implementation that ITabChangeListener
     * provides.
     */
    override fun onTabEnter(fragment: Fragment) {
        super<ITabChangeListener>.onTabEnter(fragment)
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val data = TabCellBean()
        data.text = viewHolder.itemView.context.getString(R.string.more_service_recommand_service)
        data.iconResId = R.drawable.personal_icon_moreserve
        viewHolder.update(data)
        viewHolder.itemView.setOnClickListener(this)
        // The tag marks this row as belonging to this cell, so the exposure callback can pick it
        // out among all children of the shared RecyclerView.
        viewHolder.itemView.setTag(R.id.thing_archer_view_holder_more_service_id, this)
    }

    override fun onTabEnter() {
        mTabSelected = true
        itemViewReporterApi?.onResume()
    }

    private fun initReporterApi(recyclerView: RecyclerView) {
        // Any earlier reporter is released before a new one is made, so a repeated onCreateView
        // does not leave an old reporter attached to a RecyclerView.
        itemViewReporterApi?.release()
        itemViewReporterApi = (MicroContext.findServiceByInterface<AbsItemViewReporterService?>(
            AbsItemViewReporterService::class.java.name
        ))?.getItemReporter(recyclerView)?.apply {
            // Only the second collection is examined, and each of its views tagged with a
            // MoreServiceCell sends both stat events, once per view.
            setOnExposeCallback { curViewHolders, removeViewHolders ->
                removeViewHolders?.forEach { view ->
                    val host = view.getTag(R.id.thing_archer_view_holder_more_service_id)
                    if (host is MoreServiceCell) {
                        L.d("BaseArcherCell", "onExpose: personal_center_more_service")
                        // Exposure event of the entry
                        StatUtils.event("thing_t8vr14fhliiy35difxjod6gfwa9hv4rc")

                        // Exposure event with the entry position
                        val hashMap = HashMap<String, String>()
                        hashMap["position"] = THING_EVENT_MORE_SERVICE_POSITION
                        StatUtils.event(
                            THING_EVENT_MORE_SERVICE,
                            hashMap,
                        )
                    }
                }
            }
        }
        // The reporter resumes 1000 ms later on the main looper; onDestroy clears this pending
        // runnable through removeCallbacksAndMessages(null).
        handler.postDelayed({
            itemViewReporterApi?.onResume()
        }, 1000)
    }

    private val handler = Handler(Looper.getMainLooper())

    private fun requestData() {
        // With no family service or no current home id the method returns early, and an id of 0
        // also ends it; in those cases no flag is written and show() keeps the stored value.
        val homeId: Long = serviceOf<AbsFamilyService>()?.currentHomeId ?: return
        if (homeId == 0L) return
        personalCenter.requestCuratedIntelligenceBusiness(
            homeId,
            object : Business.ResultListener<IntelResult> {
                override fun onFailure(
                    errorResponse: BusinessResponse?,
                    bizResult: IntelResult?,
                    returnType: String?
                ) {
                    // On failure the "open" flag is set false and the entry is hidden, but no
                    // updateCell is requested here.
                    setThirdServiceFlag(false)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: IntelResult?,
                    returnType: String?
                ) {
                    // A null bizResult writes nothing and triggers no refresh.
                    bizResult?.let { result ->
                        val jsonObject = result.userCenterList
                        // A null or empty userCenterList hides the entry; for example, a list with
                        // one entry stores true and show() then returns true.
                        if (jsonObject == null || jsonObject.isEmpty()) {
                            PreferencesUtil.set(
                                "common_personal_more_service_is_visiable",
                                false
                            )
                        }else{
                            PreferencesUtil.set(
                                "common_personal_more_service_is_visiable",
                                true
                            )
                        }
                        // The refresh is requested only after the flag is stored, so the cell
                        // reads the new value when it is refreshed.
                        containerControl.updateCell(this@MoreServiceCell)
                    }
                }
            }
        )
    }

    /**
     * isOpen only affects its own key, and the visibility flag is forced to false whatever isOpen
     * is.
     */
    private fun setThirdServiceFlag(isOpen: Boolean) {
        PreferencesUtil.set("common_personal_more_service_is_open", isOpen)
        PreferencesUtil.set(
            "common_personal_more_service_is_visiable",
            false
        )
    }

    /**
     * A configured customLink takes precedence; otherwise the click routes to "settingMoreService"
     * with EXTRA_SERVICE_TYPE set to 2.
     */
    override fun onClick(v: View) {
        // Menu selection event
        trackMenuEvent("goodServices", "4VzodLLDpFRLVXFuMflAJ")
        // Click event of the entry
        StatUtils.event("thing_ijr93pol97n9hqs212qp57lxgklwh71g")
        val link = customLink
        if (link != null) {
            UrlRouter.execute(v.context, link)
            return
        }
        val bundle = Bundle().apply {
            putInt(EXTRA_SERVICE_TYPE, 2)
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                v.context,
                "settingMoreService",
                bundle
            )
        )
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        (MicroContext.findServiceByInterface<IPlugPersonalCenterService>(
            IPlugPersonalCenterService::class.java.name
        ))?.registerTabChangeListener(this)
        requestData()
    }

    /**
     * Only a RecyclerView parent gets a reporter, because the reporter is built for that specific
     * list.
     */
    override fun onCreateView(parent: ViewGroup): View? {
        if (parent is RecyclerView) {
            initReporterApi(parent)
        }
        return super.onCreateView(parent)
    }

    /**
     * Unregistering and clearing the handler come first, so no tab callback or delayed onResume
     * reaches the reporter after it is reset and released; the field itself keeps its reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        (MicroContext.findServiceByInterface<IPlugPersonalCenterService>(
            IPlugPersonalCenterService::class.java.name
        ))?.unregisterTabChangeListener(this)
        handler.removeCallbacksAndMessages(null)
        personalCenter.onDestroy()

        itemViewReporterApi?.reset()
        itemViewReporterApi?.release()
    }

    override fun onResume() {
        super.onResume()
        // The reporter is resumed only while this tab is the selected one, so exposures are not
        // counted for a hidden tab.
        if (mTabSelected) {
            itemViewReporterApi?.onResume()
        }
    }

    override fun onTabLeave() {
        mTabSelected = false
    }

    override suspend fun show(): Boolean {
        // The flag is persisted, so before the first response arrives the result can come from an
        // earlier request.
        return PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")
    }
}
