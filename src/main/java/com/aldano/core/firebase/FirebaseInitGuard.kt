package com.aldano.core.firebase

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import java.io.BufferedReader
import java.io.FileReader
import timber.log.Timber

/**
 * main process 에서만 Firebase 를 초기화한다.
 *
 * 비-main process 에서의 Firebase 초기화는 FID(설치 식별자) 오염 원인이 되므로,
 * 그 경우엔 초기화하지 않고 에러 로그만 남긴다.
 *
 * 프로세스 이름은 `/proc/self/cmdline` 을 먼저 보고, 못 구하면 `Application.getProcessName()` 을
 * 쓴다(예외는 모두 삼킨다). 끝까지 못 구하면 Firebase init 을 스킵하지 않고 그대로 초기화한다.
 */
internal fun initFirebase(context: Context) {
    // Returns as soon as any FirebaseApp exists, so repeated calls from several providers
    // initialize at most once.
    if (FirebaseApp.getApps(context).isNotEmpty()) return
    if (!isMainProcess(context)) {
        // 비-main process 에서는 초기화하지 않고, 원인을 찾을 수 있도록 에러 로그를 남긴다.
        Timber.e(
            "Firebase init rejected in non-main process (%s) — " +
                "FID 오염 벡터. 이 프로세스에서 Firebase 를 쓰는 코드를 제거하거나 " +
                "dagger.Lazy 로 지연할 것.",
            currentProcessName(),
        )
        return
    }
    FirebaseApp.initializeApp(context)
}

private fun isMainProcess(context: Context): Boolean {
    val processName = currentProcessName() ?: return true // 판별 불가 시엔 main 으로 간주해 init
    return processName == context.packageName
}

private fun currentProcessName(): String? {
    // getProcessName needs API 28; runCatching turns any throw, including a missing method, into
    // null.
    readCmdlineProcessName()?.let { return it }
    return runCatching { Application.getProcessName() }.getOrNull()
}

/** `/proc/self/cmdline` 은 NUL 로 구분된 문자열 — 첫 NUL 까지가 프로세스 이름이다. 절대 throw 하지 않음. */
private fun readCmdlineProcessName(): String? = runCatching {
    // readLine splits only on newlines, so it returns the whole NUL-joined argument list. An empty
    // file yields null.
    BufferedReader(FileReader("/proc/self/cmdline")).use { reader ->
        reader.readLine()?.substringBefore('\u0000')?.trim()?.takeIf { it.isNotEmpty() }
    }
}.getOrNull()
