package com.cyrifen.smart.miniappclient.api

import android.content.Context
import android.os.Bundle

/**
 *  Core SDK of Mini Program, integrating core functions such as opening and closing Mini Programs.
 */
interface IThingMiniAppClient {

  /**
   * Preload the resource packages and configurations of Mini Programs.
   *
   * @param appId  ID of Mini Program
   */
  fun preloadMiniApp(appId: String)

  /**
   * Open Mini Program through QR code.
   *
   * @param context  Android Context or ContextWrapper.
   * @param url QR code content
   * @param params Optional parameter, initial nativeProps to be passed to the Mini Program.
   */
  fun openMiniAppByQrcode(context: Context, url: String, params: Bundle? = null)

  /**
   * Open Mini Program through URL.
   *
   * @param context  Android Context or ContextWrapper.
   * @param url URL, if additional parameters are needed, append them to the URL.
   * @param params optional param, initial nativeProps to be passed to the Mini Program.
   */
  fun openMiniAppByUrl(context: Context, url: String, params: Bundle? = null)

  /**
   * Open Mini Program through AppId.
   *
   * @param context  Android Context or ContextWrapper.
   * @param appId  ID of Mini Program
   * @param appVersion optional parameter, version of the Mini Program to open
   * @param params Optional parameter, initial nativeProps to be passed to the Mini Program.
   */
  fun openMiniAppByAppId(
    context: Context,
    appId: String,
    appVersion: String? = null,
    params: Bundle? = null,
  )

  /**
   * Clear the offline resource of MiniApps.
   */
  fun clearCache()
}
