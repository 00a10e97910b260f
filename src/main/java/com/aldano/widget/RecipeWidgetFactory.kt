/*
 * Feeds a collection widget with the manual scenes of the current home that have the widget flag
 * set. onDataSetChanged does a blocking load into the scenes and homeId fields and preloads icons.
 * getCount, getViewAt and getItemId then read those fields, so they only reflect the last load.
 * Each row gets a rounded colour swatch drawn on the fly, an optional tinted icon, a shortened
 * description, a completed mark from WidgetPreferences, and a fill-in intent carrying homeId and
 * sceneId.
 */
package com.aldano.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import com.aldano.widget.di.WidgetEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class RecipeWidgetFactory(
    private val context: Context,
) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Replaced only as a whole, in onDataSetChanged or onDestroy; row positions index straight
     * into it.
     */
    private var scenes: List<HScene> = emptyList()
    /**
     * Stays 0 until a load succeeds, and is sent with every row click.
     */
    private var homeId: Long = 0L
    /**
     * Set true only after a full load and false after a failure, so a failed load is retried on
     * the next refresh even while the cache is still valid.
     */
    private var dataLoaded: Boolean = false

    /**
     * Draws a fresh 300x144 ARGB_8888 bitmap holding one filled rectangle with 24px rounded
     * corners in the parsed colour.
     */
    private fun createSwatchBitmap(colorHex: String): Bitmap {
        val width = 300
        val height = 144
        val bitmap =
            Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888,
            )
        val canvas =
            Canvas(
                bitmap,
            )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Hex 색상 파싱
        val colorInt =
            try {
                // Adds a leading # so both "FF0000" and "#FF0000" parse; any input parseColor
                // rejects throws and falls back to grey.
                val hexCode = if (colorHex.startsWith("#")) colorHex else "#$colorHex"
                Color.parseColor(hexCode)
            } catch (e: Exception) {
                Color.GRAY
            }

        paint.color = colorInt
        val rect =
            RectF(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
            )
        val radius = 24f
        val path = Path()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, paint)

        return bitmap
    }

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // Skip loading while cached data is still valid and already loaded
        if (WidgetPreferences.consumeRecipeSkipReload(context) && dataLoaded) {
            return
        }

        // Load scenes synchronously
        try {
            val entryPoint =
                EntryPoints.get(
                    context.applicationContext,
                    WidgetEntryPoint::class.java,
                )
            val homeRepository = entryPoint.homeRepository()

            // Blocks the calling thread on IO, for at most 5 seconds, until some emission finds a
            // home whose id equals the current id. filterNotNull skips emissions with no match, and
            // first() stops collecting after the first match; a timeout throws into the catch below.
            // The scenes flow's value is not used.
            val home =
                runBlocking(
                    Dispatchers.IO,
                ) {
                    withTimeout(5_000L) {
                        combine(
                            homeRepository.observeHomes(),
                            homeRepository.getCurrentHomeId(),
                            homeRepository.observeScenes(),
                        ) { homes, currentHomeId, _ ->
                            homes?.firstOrNull { it.id == currentHomeId }
                        }.filterNotNull().first()
                    }
                }
            val allScenes = home.scenes.filter { it.type == HSceneType.SCENE_TYPE_MANUAL }

            // Keeps only manual scenes added to home (isAddedToHome), in the order of home.scenes.
            scenes = allScenes.filter { it.isAddedToHome }
            homeId = home.id

            // Pre-load icons
            scenes.forEach { scene ->
                val url = scene.coverIcon
                // Calls loadIcon once for each non-empty URL before any row is rendered; the
                // returned bitmap is discarded here.
                if (url.isNotEmpty()) {
                    WidgetIconLoader.loadIcon(url)
                }
            }

            dataLoaded = true
        } catch (e: Exception) {
            Timber.e(
                e,
                "Widget: Failed to load scenes",
            )
            // On any failure the list empties, so getCount returns 0, while homeId keeps its
            // previous value.
            scenes = emptyList()
            dataLoaded = false
        }
    }

    override fun onDestroy() {
        scenes = emptyList()
    }

    override fun getCount(): Int = scenes.size

    override fun getViewAt(position: Int): RemoteViews {
        // An out-of-range position gets an unbound layout d instead of throwing.
        if (position < 0 || position >= scenes.size) {
            return RemoteViews(
                context.packageName,
                R.layout.d,
            )
        }

        val scene = scenes[position]
        // Completion is read from stored ids on every call, so a row's mark follows the
        // preferences at render time.
        val completedSceneIds = WidgetPreferences.getCheckedRecipeIds(context)
        val isChecked = completedSceneIds.contains(scene.id)

        // Factory returns the actual View for the item
        val views =
            RemoteViews(
                context.packageName,
                R.layout.d,
            )

        // 1. Set Background Swatch (Color)
        val swatchBitmap = createSwatchBitmap(scene.displayColor)
        views.setImageViewBitmap(
            R.id.k,
            swatchBitmap,
        )

        // 2. Photo
        val icon = if (scene.coverIcon.isNotEmpty()) WidgetIconLoader.loadIcon(scene.coverIcon) else null
        if (icon != null) {
            views.setImageViewBitmap(
                R.id.o,
                icon,
            )
            views.setViewVisibility(
                R.id.o,
                View.VISIBLE,
            )
            // Tints the loaded icon white through setColorFilter.
            views.setInt(
                R.id.o,
                "setColorFilter",
                Color.WHITE,
            )
        } else {
            // Hidden when the URL is empty or the loader returned null.
            views.setViewVisibility(
                R.id.o,
                View.GONE,
            )
        }

        // 3. Overlays (Description - truncated if > 10 characters)
        val displayName = if (scene.name.length > 10) scene.name.take(10) + "..." else scene.name
        // A 16-character description such as "Good morning all" becomes "Good morni...", 10
        // characters plus the ellipsis.
        views.setTextViewText(R.id.q, displayName)

        // 4. Completed Checkmark
        views.setViewVisibility(
            R.id.l,
            if (isChecked) View.VISIBLE else View.GONE,
        )

        // 5. Fill-in Intent
        val fillInIntent =
            Intent().apply {
                putExtra(
                    "homeId",
                    homeId,
                )
                putExtra(
                    "sceneId",
                    scene.id,
                )
            }
        // The platform merges these extras into the click template set for the collection.
        views.setOnClickFillInIntent(
            R.id.p,
            fillInIntent,
        )

        return views
    }

    override fun getLoadingView(): RemoteViews =
        RemoteViews(
            context.packageName,
            R.layout.e,
        )

    /**
     * Every row, including the out-of-range fallback, uses layout d, so one type suffices.
     */
    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are the scene id's hashCode, so two scenes whose ids hash alike would share an id.
     * Out-of-range positions fall back to the position itself.
     */
    override fun getItemId(position: Int): Long {
        if (position < 0 || position >= scenes.size) return position.toLong()
        // Return a stable ID based on the scene id hash
        return scenes[position].id.hashCode().toLong()
    }

    override fun hasStableIds(): Boolean = true
}
