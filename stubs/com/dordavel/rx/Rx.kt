/*
 * The chat plugin's com.dordavel.rx names are RxJava 1 (io.reactivex:rxjava 1.3.8, package rx)
 * under another package: each name here hands on to that library's class.
 */
package com.dordavel.rx

typealias Observable<T> = rx.Observable<T>
typealias Subscription = rx.Subscription
