/*
 * Suspends the caller until the activity's MainViewModel finishes its splash work.
 */
package com.aldano

/**
 * 스플래시 동안 MainViewModel 의 초기 작업이 끝나기를 기다린다.
 */
suspend fun runSplashWork(activity: MainActivity) {
    getMainViewModelFor(activity).awaitSplash()
}
