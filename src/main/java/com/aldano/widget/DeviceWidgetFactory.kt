/*
 * Supplies the rows of a collection widget from one home's switchable devices and groups.
 * onDataSetChanged picks the home from the current home id when it is positive and otherwise from
 * the selected id, converts it with toItems and stores the result in items. getCount, getViewAt
 * and getItemId then read that list. getViewAt also applies the toggle and check sets from
 * WidgetPreferences to each row and attaches a fill-in intent with the device key, switch data
 * point and shown value.
 */
package com.aldano.widget

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.aldano.widget.di.WidgetEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class DeviceWidgetFactory(
    private val context: Context
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Replaced as a whole by onDataSetChanged and emptied by onDestroy; getViewAt and getItemId
     * check positions against it.
     */
    private var items: List<WidgetDeviceItem> = emptyList()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // 리로드 스킵 플래그가 설정된 경우 스킵
        if (WidgetPreferences.consumeDeviceSkipReload(context)) return
        // 로컬 토글 초기화
        WidgetPreferences.clearToggledDevices(context)
        try {
            val entryPoint = EntryPoints.get(
                context.applicationContext,
                WidgetEntryPoint::class.java
            )
            val homeRepository = entryPoint.homeRepository()

            // 대상 홈이 나타날 때까지 최대 5초 대기
            items = runBlocking(Dispatchers.IO) {
                withTimeout(5_000L) {
                    combine(
                        homeRepository.observeHomes(),
                        homeRepository.getCurrentHomeId(),
                        homeRepository.observeSelectedHomeId()
                    ) { homes, currentHomeId, selectedHomeId ->
                        val targetId = if (currentHomeId > 0) currentHomeId else selectedHomeId
                        // A null home list or an unknown id gives null, which filterNotNull drops,
                        // so first() keeps waiting for a later emission from any of the three
                        // flows.
                        homes?.firstOrNull { it.id == targetId }
                    }.filterNotNull().first().toItems()
                }
            }

            // 아이콘 미리 로드
            items.forEach { item ->
                if (item.iconUrl.isNotEmpty()) {
                    WidgetIconLoader.loadIcon(item.iconUrl)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Widget: Failed to load devices")
            items = emptyList()
        }
    }

    override fun onDestroy() {
        items = emptyList()
    }

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews {
        // An out-of-range position gets an empty row instead of an exception.
        if (position < 0 || position >= items.size) {
            return RemoteViews(context.packageName, R.layout.widget_device_item)
        }

        val item = items[position]
        // 로컬에서 토글된 기기는 스위치 값을 반전해서 표시
        val toggledIds = WidgetPreferences.getToggledDeviceIds(context)
        // For example, an item with switchValue true whose key is in the toggled set is shown as
        // off.
        val isOn = if (item.key in toggledIds) !item.switchValue else item.switchValue
        // An offline item always shows the off switch icon, even when its value is on.
        val iconIsOn = item.isOnline && isOn
        val isChecked = item.key in WidgetPreferences.getCheckedDeviceIds(context)
        val baseRow = RemoteViews(context.packageName, R.layout.widget_device_item)

        val iconBitmap = if (item.iconUrl.isNotEmpty()) WidgetIconLoader.loadIcon(item.iconUrl) else null
        if (iconBitmap != null) {
            baseRow.setImageViewBitmap(R.id.device_icon, iconBitmap)
            baseRow.setViewVisibility(R.id.device_icon, View.VISIBLE)
            baseRow.setViewVisibility(R.id.device_initial, View.GONE)
        } else {
            baseRow.setViewVisibility(R.id.device_icon, View.GONE)
            baseRow.setViewVisibility(R.id.device_initial, View.VISIBLE)
            // An empty name gives an empty initial.
            baseRow.setTextViewText(R.id.device_initial, item.name.take(1))
        }

        // 오프라인 배지
        baseRow.setViewVisibility(R.id.offline_badge, if (!item.isOnline) View.VISIBLE else View.GONE)

        // 스위치 버튼 아이콘
        baseRow.setImageViewResource(
            R.id.switch_icon,
            if (iconIsOn) R.drawable.ic_widget_switch_on else R.drawable.ic_widget_switch_off
        )

        // For example, "LivingRoomLamp" is shown as "Living...", while a six-letter name is shown
        // unchanged.
        val displayName = if (item.name.length > 6) item.name.take(6) + "..." else item.name
        baseRow.setTextViewText(R.id.device_name, displayName)

        // 오프라인 오버레이
        baseRow.setViewVisibility(R.id.offline_overlay, if (!item.isOnline) View.VISIBLE else View.GONE)

        // 체크 상태 표시
        baseRow.setViewVisibility(R.id.check_indicator, if (isChecked) View.VISIBLE else View.GONE)

        // 클릭 처리: fillInIntent에 고유 데이터 세팅
        val fillInIntent = Intent().apply {
            putExtra("deviceId", item.key)
            putExtra("dpId", item.switchDpId)
            // Sends the shown state after the toggle inversion, not the raw switchValue.
            putExtra("value", isOn)
            putExtra("isOffline", !item.isOnline)
            item.groupId?.let { putExtra("groupId", it) }
        }
        baseRow.setOnClickFillInIntent(R.id.device_container, fillInIntent)
        // The same intent is set on the overlay, so a tap on an offline row still sends it, with
        // isOffline true.
        baseRow.setOnClickFillInIntent(R.id.offline_overlay, fillInIntent)

        return baseRow
    }

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_device_loading)
    }

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long {
        return if (position >= 0 && position < items.size) {
            // Deriving the id from the key lets a row keep its id when the list order changes,
            // which hasStableIds relies on.
            items[position].key.hashCode().toLong()
        } else {
            position.toLong()
        }
    }

    override fun hasStableIds(): Boolean = true

    companion object
}
