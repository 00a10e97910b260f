/*
 * Builds a vertical strip of mini-program widgets for the personal center from a JSON config
 * bundled in the app's assets. onCreate reads profile_miniapp_widget_config.json through getJson
 * and parses it into widgetObject; onCreateView then creates one view per entry code, or, when
 * there are no entry codes, one per listed widget URL, each through the mini widget service found
 * at construction. No view is produced only when there are no entry codes and the parsed object
 * reports itself empty.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.content.res.AssetManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetDeployCreatorBuilder
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

@ArcherCell(name = "personal_center_mini_widget", type = CellType.DEFAULT)
class PersonalMiniWidgetCell : DefaultArcherCell() {

    private var widgetObject: WidgetObject? = null

    /**
     * Resolved once in init; when null, every widget creation yields null.
     */
    private var service: AbsMiniWidgetService? = null


    init {
        service =
            MicroContext.findServiceByInterface<AbsMiniWidgetService>(AbsMiniWidgetService::class.java.name)
    }

    override fun getJustUpdateCellOnCreate(): Boolean {
        return false
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        context?.apply {
            // Skipped when context is null, leaving widgetObject null.
            widgetObject = JSON.parseObject(getJson(this), WidgetObject::class.java)
        }
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val entryCodes = widgetObject?.config?.entryCodes
        // A null widgetObject does not return here, because isEmpty == true is false; an empty
        // root with no children is inflated instead.
        if (entryCodes.isNullOrEmpty() && widgetObject?.isEmpty == true) {
            return null
        }
        val rootView = LayoutInflater.from(parent.context).inflate(
            R.layout.personal_center_mini_widgets,
            parent, false
        ) as LinearLayout
        //垂直布局
        rootView.orientation = LinearLayout.VERTICAL

        val maxCount = widgetObject?.maxCount
        if (widgetObject?.config?.entryCodes.isNullOrEmpty()) {
            widgetObject?.widgets?.forEach {
                createWidgetView(parent.context, it.url)?.let { view -> rootView.addView(view) }
            }
        } else {
            // Null entry codes and a null parent context skip that entry through return@forEach.
            widgetObject?.config?.entryCodes?.forEach {


                val createWidgetView =
                    WidgetCreatorBuilder.newInstance().addDeployCreatorBuilder(
                        WidgetDeployCreatorBuilder.newInstance().buildWithEntryCode(it ?: return@forEach)
                    ).build(parent.context ?: return@forEach)
                val createMiniWidgetView = service?.createMiniWidgetView(createWidgetView)
                // A missing result or a widgetSize of 0 counts as no view; any such entry hides
                // the whole root, even if other entries' views are added to it.
                val widgetView =
                    if (createMiniWidgetView == null || createMiniWidgetView.widgetSize == 0) {
                        null
                    } else {
                        createMiniWidgetView.widgetView
                    }
                if (widgetView == null) {
                    rootView.visibility = View.GONE
                } else {
                    rootView.addView(widgetView)
                }
            }
        }

        return rootView
    }


    override fun onBindView(view: View): IThingBaseData? {
        return super.onBindView(view)
    }

    /**
     * Lines are joined without separators; on an IOException, such as a missing asset, whatever
     * was read before the failure is returned, possibly an empty string.
     */
    private fun getJson(context: Context): String {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager: AssetManager = context.assets
            //通过管理器打开文件并读取
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open("profile_miniapp_widget_config.json")
                )
            )
            bf.use { reader ->
                while (true) {
                    val line: String = reader.readLine() ?: break
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    /**
     * On the URL path a null result is simply skipped; widgetSize is not checked and the root
     * stays visible.
     */
    private fun createWidgetView(context: Context?, url: String?): View? {
        if (context == null || url == null) {
            return null
        }
        val builder =
            WidgetCreatorBuilder.newInstance().addDeployCreatorBuilder(
                WidgetDeployCreatorBuilder.newInstance().build(url)
            ).build(context)
        val createMiniWidgetView = service?.createMiniWidgetView(builder)
        return if (createMiniWidgetView == null) {
            null
        } else {
            createMiniWidgetView.widgetView
        }
    }

}
