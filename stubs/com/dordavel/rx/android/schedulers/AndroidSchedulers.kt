/*
 * RxAndroid 1's AndroidSchedulers (io.reactivex:rxandroid:1.2.1, tools/aars.txt) under the package
 * the chat plug-in names.
 */
package com.dordavel.rx.android.schedulers

import rx.Scheduler

object AndroidSchedulers {
    @JvmStatic
    fun mainThread(): Scheduler = rx.android.schedulers.AndroidSchedulers.mainThread()
}
