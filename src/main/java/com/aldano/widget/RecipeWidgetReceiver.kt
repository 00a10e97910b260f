/*
 * Drives a home-screen widget that lists recipes (scenes) and runs one when an item is tapped.
 * updateWidget builds the RemoteViews for one widget. It binds the list to RecipeWidgetService,
 * picks the empty-view text from the stored login flag, and attaches a launch intent and a
 * per-widget broadcast template. onUpdate and the auth-changed broadcast both call it. A tapped
 * item sends ACTION_EXECUTE_RECIPE back here, where handleExecute checks login and the tap
 * throttle, runs the scene on an IO coroutine, and toggles a checked state in WidgetPreferences
 * around a short delay.
 */
package com.aldano.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import android.widget.Toast
import com.aldano.core.base.Utils
import com.aldano.core.base.analytics.markWidgetUser
import com.aldano.widget.di.WidgetEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

open class RecipeWidgetReceiver : AppWidgetProvider() {

    companion object {
        /** Throttle block length passed to [WidgetTapThrottle]. */
        private const val THROTTLE_MAX_BLOCK_MS = 11_800L
        /**
         * How long, in milliseconds, an executed recipe stays marked as checked before the mark is
         * removed and the list is refreshed again.
         */
        private const val CHECK_DURATION_MS = 1800L

        /**
         * Combines the ids of this provider with those of a second provider given by class-name
         * string, so each refresh reaches both kinds of widget.
         */
        fun getAllWidgetIds(context: Context, mgr: AppWidgetManager): IntArray {
            val recipeIds = mgr.getAppWidgetIds(ComponentName(context, RecipeWidgetReceiver::class.java))
            val deviceIds = mgr.getAppWidgetIds(ComponentName(context.packageName, "com.calverex.smart.scene.widget.SceneAppWidget"))
            return recipeIds + deviceIds
        }

        /**
         * Rebuilds the whole RemoteViews for one widget and pushes it, replacing the widget's
         * previous views rather than merging with them.
         */
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val views = RemoteViews(context.packageName, R.layout.widget_recipe)

            // Set adapter
            val intent = Intent(context, RecipeWidgetService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Setting the data to the intent's own URI, which carries the widget id extra, makes
            // intents for different widgets unequal under Intent.filterEquals, so widgets do not
            // share one service binding.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.recipe_list, intent)
            views.setEmptyView(R.id.recipe_list, R.id.empty_view)

            // Empty view message depends on the login state
            val messageRes = when {
                // The flag comes from WidgetPreferences, so the text reflects the last value
                // written by onUpdate or by the auth broadcast.
                !WidgetPreferences.isLoggedIn(context) ->
                    com.aldano.core.designsystem.R.string.widget_login_required
                else ->
                    com.aldano.core.designsystem.R.string.widget_empty_recipes
            }
            views.setTextViewText(R.id.empty_view, context.getString(messageRes))

            // Tapping the widget opens the app
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // getLaunchIntentForPackage returns null when the package has no launcher activity;
            // then neither the open_app view nor the empty view gets a click action.
            if (launchIntent != null) {
                val launchPendingIntent = PendingIntent.getActivity(
                    context, 0, launchIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                views.setOnClickPendingIntent(R.id.open_app, launchPendingIntent)
                // Empty view also opens app when tapped
                views.setOnClickPendingIntent(R.id.empty_view, launchPendingIntent)
            }

            // Set pending intent template for recipe execution
            val executeIntent = Intent(context, RecipeWidgetReceiver::class.java).apply {
                action = "com.aldano.widget.ACTION_EXECUTE_RECIPE"
            }
            // Using appWidgetId as the request code keeps one PendingIntent per widget, so
            // FLAG_UPDATE_CURRENT does not overwrite another widget's template. FLAG_MUTABLE lets
            // each list item's fill-in intent add the homeId and sceneId extras that handleExecute
            // reads.
            val executePendingIntent = PendingIntent.getBroadcast(
                context, appWidgetId, executeIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setPendingIntentTemplate(R.id.recipe_list, executePendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Check login state on every update
        try {
            val ep = EntryPoints.get(context.applicationContext, WidgetEntryPoint::class.java)
            WidgetPreferences.setLoggedIn(context, ep.authRepository().isLogin)
        } catch (e: Exception) {
            Timber.e(e, "Widget: Failed to check login state")
        }
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class routes the standard widget broadcasts to onUpdate and the related
        // callbacks; the custom actions are matched afterwards.
        super.onReceive(context, intent)
        when (intent.action) {
            "com.aldano.widget.ACTION_EXECUTE_RECIPE" -> {
                handleExecute(context, intent)
            }
            "com.aldano.widget.ACTION_HOME_CHANGED" -> {
                // Clears the skip-reload flag that handleExecute sets, then only notifies the list
                // data; the other views are not rebuilt.
                WidgetPreferences.setRecipeSkipReload(context, false)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val ids = getAllWidgetIds(context, appWidgetManager)
                for (id in ids) {
                    appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.recipe_list)
                }
            }
            "com.aldano.widget.ACTION_AUTH_CHANGED" -> {
                // A missing extra reads as false, so the widgets fall back to the login-required
                // message.
                val isLoggedIn = intent.getBooleanExtra("is_logged_in", false)
                WidgetPreferences.setLoggedIn(context, isLoggedIn)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val ids = getAllWidgetIds(context, appWidgetManager)
                for (id in ids) {
                    updateWidget(context, appWidgetManager, id)
                    appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.recipe_list)
                }
            }
        }
    }

    private fun handleExecute(context: Context, intent: Intent) {
        // -1 marks a missing homeId; a missing sceneId or this value drops the tap without
        // feedback.
        val homeId = intent.getLongExtra("homeId", -1)
        val sceneId = intent.getStringExtra("sceneId") ?: return
        if (homeId == -1L) return

        val ep = try {
            EntryPoints.get(context.applicationContext, WidgetEntryPoint::class.java)
        } catch (e: Exception) {
            Timber.e(e, "Widget: Failed to get entry point")
            return
        }

        if (!ep.authRepository().isLogin) {
            Timber.w("Widget: Not logged in, skipping recipe execution")
            return
        }

        // Skip if the throttle does not allow another tap for this scene
        if (!WidgetTapThrottle.tryTap(sceneId, THROTTLE_MAX_BLOCK_MS)) return
        // Feedback happens only after the login and throttle checks pass, and before the scene
        // runs.
        Utils.tapFeedback(context)
        // goAsync keeps the broadcast alive past onReceive. finish() runs in the finally below,
        // after the checked state is removed again, so the process is not reclaimed during the
        // delay.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val homeRepo = ep.homeRepository()
                homeRepo.executeScene(homeId, sceneId)
                ep.analyticsHelper().markWidgetUser()

                // Show the checked state for CHECK_DURATION_MS
                WidgetPreferences.addCheckedRecipe(context, sceneId)
                WidgetPreferences.setRecipeSkipReload(context, true)
                val mgr = AppWidgetManager.getInstance(context)
                // The ids are read once and reused after the delay, so a widget added during those
                // 1800 ms is not notified of the removal.
                val ids = getAllWidgetIds(context, mgr)
                for (id in ids) { mgr.notifyAppWidgetViewDataChanged(id, R.id.recipe_list) }

                delay(CHECK_DURATION_MS)

                WidgetPreferences.removeCheckedRecipe(context, sceneId)
                // The flag is set again because ACTION_HOME_CHANGED can clear it during the delay.
                WidgetPreferences.setRecipeSkipReload(context, true)
                for (id in ids) { mgr.notifyAppWidgetViewDataChanged(id, R.id.recipe_list) }
            } catch (e: Exception) {
                Timber.e(e, "Widget recipe execution failed for scene: $sceneId")
                // Toast needs a thread with a Looper, so it is shown on the main dispatcher.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, context.getString(com.aldano.core.designsystem.R.string.widget_recipe_execution_failed), Toast.LENGTH_SHORT).show()
                }
            } finally {
                // The tap is recorded after success and after failure alike; on success this
                // happens only once the checked mark has been removed.
                WidgetTapThrottle.markTap(sceneId)
                pendingResult.finish()
            }
        }
    }
}
