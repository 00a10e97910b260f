/*
 * The chat plugin's com.dordavel.rx.schedulers.Schedulers is RxJava 1's rx.schedulers.Schedulers
 * (io.reactivex:rxjava 1.3.8) under another package.
 */
package com.dordavel.rx.schedulers

typealias Schedulers = rx.schedulers.Schedulers
