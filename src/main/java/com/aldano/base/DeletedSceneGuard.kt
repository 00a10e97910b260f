package com.aldano.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.aldano.core.designsystem.R
import com.aldano.core.repository.PanelRepository
import com.aldano.core.repository.cache.DeletedSceneRegistry
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import timber.log.Timber

/**
 * Blocks edit entry of a *known-deleted* scene.
 *
 * The guarded screen is finished right after creation and a toast is shown instead.
 *
 * Scope is deliberately narrow:
 * - intercepts ONLY `com.calverex.smart.scene.construct.detail.SceneDetailActivity`
 * - when its intent carries a scene id (`extra_scene_id`) that is present in
 *   [DeletedSceneRegistry]
 * Flows without a scene id and live-scene edits pass through untouched.
 *
 * SceneDetailActivity 의 클래스명 또는 scene id extra 키가 바뀌면 이 가드는 no-op 이 된다.
 */
internal class DeletedSceneGuard(private val applicationContext: Context) {

    private var registry: DeletedSceneRegistry? = null
    /**
     * Stores identity hash codes, not references, so blocked activities are not kept alive. Each
     * entry is removed on destroy.
     */
    private val blockedActivityHashes = mutableSetOf<Int>()

    // 차단된 activity 가 destroy 된 뒤 씬 편집 캐시를 비운다.
    private fun clearSceneEditSingleton() {
        runCatching {
            deletedSceneGuardEntryPoint().panelRepository().dismissPanel()
            Timber.w("DeletedSceneGuard: cleared scene edit singleton after blocked activity destroyed")
        }.onFailure { e -> Timber.w(e, "DeletedSceneGuard: failed to clear scene edit singleton") }
    }

    fun install(application: Application) {
        // If the registry cannot be resolved, registry stays null and no scene is ever blocked.
        // The callbacks are still registered.
        registry = runCatching { deletedSceneGuardEntryPoint().deletedSceneRegistry() }
            .onFailure { e -> Timber.w(e, "DeletedSceneGuard: registry unavailable, guard disabled") }
            .getOrNull()
        application.registerActivityLifecycleCallbacks(activityCallback)
    }

    private val activityCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity.javaClass.name == SCENE_DETAIL_ACTIVITY) checkBlockedScene(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // remove() is true only for activities this guard blocked, so the cache is cleared
            // once per blocked activity and never after a normal edit.
            if (blockedActivityHashes.remove(System.identityHashCode(activity))) {
                clearSceneEditSingleton()
            }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    // finish + toast 는 main looper 에 post 하고, 실패는 runCatching 으로 격리한다.
    private fun checkBlockedScene(activity: Activity) {
        // A missing or blank scene id lets the screen through.
        val sceneId = activity.intent?.getStringExtra(EXTRA_SCENE_ID)?.takeIf { it.isNotBlank() } ?: return
        // `!= true` treats a null registry the same as a scene that is not deleted.
        if (registry?.isSceneDeleted(sceneId) != true) return

        Timber.w("DeletedSceneGuard: deleted scene edit blocked sceneId=$sceneId")
        // Recorded before the finish is posted, so onActivityDestroyed always finds it.
        blockedActivityHashes += System.identityHashCode(activity)
        // The application context is used because the toast must outlive the activity being
        // finished.
        val appContext = activity.applicationContext
        // Posting makes finish run after the current onActivityCreated dispatch has returned.
        Handler(Looper.getMainLooper()).post {
            runCatching {
                // Skips finish if the activity already ended before this block ran. The toast is
                // still shown.
                if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
                Toast.makeText(appContext, appContext.getString(R.string.M3), Toast.LENGTH_SHORT).show()
            }.onFailure { e -> Timber.w(e, "DeletedSceneGuard finish/toast failed") }
        }
    }

    companion object {
        private const val SCENE_DETAIL_ACTIVITY =
            "com.calverex.smart.scene.construct.detail.SceneDetailActivity"
        private const val EXTRA_SCENE_ID = "extra_scene_id"
    }

    private fun deletedSceneGuardEntryPoint(): DeletedSceneGuardEntryPoint =
        EntryPoints.get(applicationContext, DeletedSceneGuardEntryPoint::class.java)

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DeletedSceneGuardEntryPoint {
        fun deletedSceneRegistry(): DeletedSceneRegistry
        fun panelRepository(): PanelRepository
    }
}
