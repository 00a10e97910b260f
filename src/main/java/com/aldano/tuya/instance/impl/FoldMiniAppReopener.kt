/*
 * Watches configuration changes and, when the display cache key changes while mini app activities
 * are alive, arms a reopen. The armed activity that is in front is polled until it has window
 * focus, and then its MiniApp is relaunched. The relaunch counts as confirmed only when a new
 * panel activity outside the armed set is created. A failed relaunch, or one not confirmed within
 * 3 s, falls back to finishing every live mini app activity and calling the stored open lambda
 * again once the host class resumes. All state is plain fields driven by lifecycle callbacks and
 * main-looper posts, so register must be called before openers can be captured.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.aldano.core.base.util.PanelReopenState
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import timber.log.Timber
import java.util.Collections
import java.util.WeakHashMap

/**
 * 폴드 화면 변경 시 열린 미니앱(GZL 액티비티)을 재시작하거나,
 * 재시작할 수 없으면 닫았다가 다시 열어 현재 표시영역에 맞게 다시 그리게 한다.
 */
object FoldMiniAppReopener {

    /**
     * Pairs the class name of the screen that opened the mini app with the lambda that opens it,
     * so a reopen can wait for that same host class to resume.
     */
    private class Opener(val hostClass: String, val open: (Activity) -> Unit)

    /**
     * Holds the opener from the latest rememberAndOpen only until the next activity creation
     * decides whether to keep it; openedAtMillis timestamps it for the 15 s limit in
     * takePendingOpener.
     */
    private var pendingOpener: Opener? = null
    private var openedAtMillis = 0L
    // 미니앱을 닫은 뒤 다시 열 때 쓸 열기 진입점
    private var displayOpener: Opener? = null

    /**
     * Set while activities finish for close+reopen, and cleared when the host resumes and reopens
     * or when expireTask fires after 5 s.
     */
    private var reopenPending: Opener? = null
    /**
     * Set to the last resumed activity and cleared when that activity pauses, so delayed checks
     * can tell whether the same screen is still in front.
     */
    private var currentActivity: Activity? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as a single instance so replaceDelayedTask can remove and repost it, which shortens or
     * extends the panel-reopening window.
     */
    private val clearPanelRunnable = Runnable { PanelReopenState.setReopening(false) }
    private val expireTask = Runnable {
        if (reopenPending != null) {
            Timber.w("Mini app reopen expired")
            reopenPending = null
            clearPanelRunnable.run()
        }
    }

    // 살아있는 모든 GZL 액티비티 추적
    private val liveActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
    /**
     * Compared on each configuration change so that only a real switch of display key arms a
     * reopen.
     */
    private var displayKey = ""

    /**
     * Holds the key from before the change that armed the current reopen; returning to it while
     * still armed cancels the reopen.
     */
    private var previousDisplayKey = ""
    private var reopening = false             // 미니앱 재시작 진행 중
    private val pendingActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
    private var generation = 0                // 여러 화면 변경 연속 시 stale 콜백 무시
    private var relaunchConfirmed = false     // 실제 재시작 확인 여부(타임아웃 안전망용)

    // 현재 열린 미니앱을 relaunch() 로 재시작한다. 실패하면 false.
    private fun relaunchMiniApp(host: Activity): Boolean = try {
        // Anything other than a GZLBaseActivityZero has no mini app to relaunch, so the caller
        // falls back to close+reopen.
        if (!GZLBaseActivityZero::class.java.isInstance(host)) {
            false
        } else {
            // getMiniApp is looked up with isAccessible set, so it can be called even if it is not
            // public; any reflection error lands in the catch and gives false.
            val miniApp = GZLBaseActivityZero::class.java
                .getDeclaredMethod("getMiniApp")
                .apply { isAccessible = true }
                .invoke(host) as? MiniApp
            if (miniApp != null) {
                miniApp.relaunch()
                true
            } else {
                false
            }
        }
    } catch (t: Throwable) {
        Timber.w(t, "mini app relaunch failed")
        false
    }

    private fun scheduleRelaunchCheck(host: Activity, attempt: Int = 0) {
        // Captures the generation now so a later display change makes this check stale. The first
        // check waits 300 ms and retries wait 200 ms, so attempts 0..15 wait about 300 + 15×200 =
        // 3300 ms for focus before giving up.
        val g = generation
        mainHandler.postDelayed({ onRelaunchCheck(g, host, attempt) }, if (attempt == 0) 300L else 200L)
    }

    private fun onRelaunchCheck(gen: Int, host: Activity, attempt: Int) {
        // Returns when a newer arm has happened, the reopen was cancelled, or another screen is in
        // front, or when this one is going away.
        if (gen != generation || !reopening || currentActivity !== host ||
            host.isFinishing || host.isDestroyed) return
        if (!host.hasWindowFocus()) {
            // 포커스를 얻을 때까지 재시도
            if (attempt < 15) scheduleRelaunchCheck(host, attempt + 1)
            return
        }
        // Flags are cleared before relaunching so that another resume of this activity schedules
        // nothing, and confirmation starts false for the timeout.
        reopening = false
        relaunchConfirmed = false
        Timber.i("Relaunch mini app for display change")
        if (!relaunchMiniApp(host)) {
            reopenForDisplayChange()  // relaunch 실패 → close+reopen
            return
        }
        // 타임아웃 안전망: 이 시간 안에 새 액티비티 생성으로 재시작이 확인되지 않으면
        // close+reopen 으로 폴백한다.
        mainHandler.postDelayed({ onRelaunchTimeout(gen) }, 3000)
    }

    private fun onRelaunchTimeout(gen: Int) {
        // Does nothing if a newer arm replaced this one or if onActivityCreated already confirmed
        // the relaunch.
        if (gen != generation || relaunchConfirmed) return
        Timber.w("Mini app relaunch timed out, close then reopen")
        reopenForDisplayChange()
    }

    private fun aliveActivities(): List<Activity> =
        liveActivities.filter { !it.isFinishing && !it.isDestroyed }

    /**
     * Finishes every live mini app activity and leaves reopenPending for onActivityResumed; with
     * no live activity or no stored opener, it only disarms.
     */
    private fun reopenForDisplayChange() {
        reopening = false
        pendingActivities.clear()
        val alive = aliveActivities()
        val opener = displayOpener
        if (alive.isNotEmpty() && opener != null) {
            Timber.i("Reopen mini app panel for display change: %d screens", alive.size)
            PanelReopenState.setReopening(true)
            // 정상 경로에서 clear 되지 않을 때를 대비해 안전창(10s)을 건다.
            replaceDelayedTask(clearPanelRunnable, 10_000)
            reopenPending = opener
            // Drops the opener if the host has not resumed and reopened within 5 s; expireTask
            // also lowers the panel flag at that point.
            replaceDelayedTask(expireTask, 5_000)
            alive.forEach { it.finish() }
        }
    }

    private fun takePendingOpener(): Opener? {
        val opener = pendingOpener ?: return null
        pendingOpener = null  // consume unconditionally — stale entries must not linger
        // Returns the opener only within 15 s of opening: opened at t=1000 and checked at t=17000
        // gives 16000 ms, so the result is null.
        return if (SystemClock.elapsedRealtime() - openedAtMillis <= 15_000) opener else null
    }

    fun rememberAndOpen(host: Activity, open: (Activity) -> Unit) {
        // The opener is recorded before open runs, so the mini app activity created by the call
        // can adopt it as displayOpener.
        pendingOpener = Opener(host.javaClass.name, open)
        openedAtMillis = SystemClock.elapsedRealtime()
        open(host)
    }

    private fun replaceDelayedTask(task: Runnable, delayMs: Long) {
        mainHandler.run {
            // Removing first keeps at most one queued copy of the task, so the newest delay wins.
            removeCallbacks(task)
            postDelayed(task, delayMs)
        }
    }

    /** 화면 변경 감지 후 미니앱 재시작 무장: 현재 열린 모든 화면을 대상으로 건다. */
    private fun armReopen() {
        val alive = aliveActivities()
        // A display change with no live mini app activity arms nothing.
        if (alive.isEmpty()) return
        pendingActivities.clear()
        pendingActivities.addAll(alive)
        reopening = true
        // Bumping the generation makes checks and timeouts from an earlier arm return early.
        generation++
        // 현재 화면이 미니앱이면 즉시 재시작, 아니면 사용자가 미니앱에 돌아오면 resume 에서 재시작
        currentActivity?.takeIf { pendingActivities.contains(it) }?.let(::scheduleRelaunchCheck)
    }


    fun register(application: Application) {
        // Takes the baseline key at registration so the first configuration change compares
        // against the starting display.
        displayKey = FoldPanelWindow.getCacheKey(application)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (!FoldPanelWindow.isGzlActivityClass(activity)) {
                    // A fresh opener must only survive the immediate PanelCaller fork
                    pendingOpener?.let {
                        // Creating any activity other than this loading activity or the host class
                        // drops the pending opener, so a later mini app cannot adopt it.
                        if (activity.javaClass.name != "com.calverex.smart.panelcaller.PanelCallerLoadingActivity" &&
                            activity.javaClass.name != it.hostClass
                        ) {
                            pendingOpener = null
                        }
                    }
                    return
                }
                // Only a mini app activity consumes the pending opener; an expired or missing one
                // leaves the previous displayOpener in place.
                takePendingOpener()?.let { displayOpener = it }
                liveActivities.add(activity)
                // relaunch 재시작 판정: 무장된 화면이 아닌 새 패널 액티비티가 생기면
                // 미니앱이 실제로 재시작됐다는 뜻이다.
                if (pendingActivities.isNotEmpty() && activity !in pendingActivities &&
                    with(FoldPanelWindow) { activity.isGzlPanelActivity() }
                ) {
                    // Clearing the armed set means later creations are not counted as confirmation
                    // again.
                    relaunchConfirmed = true
                    pendingActivities.clear()
                }
            }
            override fun onActivityDestroyed(activity: Activity) {
                liveActivities.remove(activity)
                pendingActivities.remove(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // The identity check stops a late pause of an older activity from clearing a newer
                // resumed one.
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                if (FoldPanelWindow.isGzlActivityClass(activity)) {
                    if (reopening && activity in pendingActivities) scheduleRelaunchCheck(activity)
                    // 미니앱으로 돌아왔으면 안전창을 500ms 로 단축한다.
                    if (PanelReopenState.reopenFlow.value) replaceDelayedTask(clearPanelRunnable, 500)
                    return
                }
                // 살아있는 미니앱이 없으면 열기 컨텍스트 폐기
                if (aliveActivities().isEmpty()) displayOpener = null
                // 열기를 호출한 호스트 화면에서만 재오픈한다.
                val opener = reopenPending ?: return
                // Other screens leave the pending reopen waiting until the host class resumes or
                // expireTask fires.
                if (activity.javaClass.name != opener.hostClass) return
                // 잠시 기다린 뒤 재확인. 만료/취소됐거나 화면이 바뀌었으면 no-op.
                activity.window?.decorView?.postDelayed({
                    // The identity check on reopenPending detects expiry or a newer reopen during
                    // the 700 ms delay.
                    if (reopenPending !== opener || currentActivity !== activity ||
                        activity.isFinishing || activity.isDestroyed
                    ) return@postDelayed
                    // Clearing the pending opener and its expiry before opening stops expireTask
                    // from lowering the panel flag during the new open.
                    reopenPending = null
                    mainHandler.removeCallbacks(expireTask)
                    try {
                        // Going through rememberAndOpen stores a fresh pending opener, so the
                        // reopened mini app becomes displayOpener again.
                        rememberAndOpen(activity, opener.open)
                    } catch (t: Throwable) {
                        Timber.w(t, "mini app reopen failed")
                        // 재오픈 실패 시 패널 재오픈 상태를 즉시 내린다
                        clearPanelRunnable.run()
                    }
                }, 700)
            }
        })

        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // 새 orientation 기준 디스플레이 캐시 키를 계산한다
                val current = FoldPanelWindow.getCacheKey(application, newConfig.orientation)
                if (current == displayKey) return
                val previous = displayKey
                displayKey = current

                // 재시작 무장 중 이전 디스플레이로 복귀 → 무장 해제
                if (reopening && current == previousDisplayKey) {
                    reopening = false
                    pendingActivities.clear()
                    return
                }
                // 무장 전이면 변경 전 디스플레이 키를 기억한다
                if (!reopening) previousDisplayKey = previous

                // Re-arming while already armed keeps the first previousDisplayKey, so only a
                // return to the display before the first change cancels.
                armReopen()
            }

            @Deprecated("Deprecated in Java")
            override fun onLowMemory() {}
        })
    }

}
