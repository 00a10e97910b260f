/*
 * Sets up app theming at startup. init takes a custom theme JSON from secure preferences, or else
 * a bundled asset, and picks light or dark from the night-mode settings. It then hands the config
 * either to ThemeConfig or to the dynamic resource service. When dark mode is supported, it
 * registers lifecycle, configuration and theme callbacks. These carry a system dark/light switch
 * to the theme callbacks, ThemeConfig.setTheme and an app relaunch. The theme service is looked up
 * lazily once and shared by every path, and the size config loads afterwards on an IO thread.
 */
package com.calverex.smart.theme

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.bean.ThemeConfigBeanHolder
import com.calverex.smart.theme.dynamic.resource.api.AbsThemeDynamicResourceService
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.theme.util.SPManager
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object ThingThemeInitializer {
  private const val TAG = "ThingThemeInitializer"

  /**
   * Resolved on first access and cached by lazy, so a null result is also kept and never looked up
   * again.
   */
  private val themeServiceDelegate: AbsThemeService? by lazy {
    MicroContext.findServiceByInterface<AbsThemeService>(AbsThemeService::class.java.name)
  }

  fun getThemeService(): AbsThemeService? = themeServiceDelegate

  fun setDefaultThemeMode(mode: Int) {
    SPManager.putInt(MicroContext.getApplication(), "thing_theme_current_mode", mode)
  }

  /**
   * Passes the current system dark state to each registered callback. It then relaunches the app
   * after a delay of 100, even when there are no callbacks.
   */
  internal fun callUiModeChanged() {
    val callbacks = getThemeService()?.getThemeCallbacks()

    if (!callbacks.isNullOrEmpty()) {
      val isDark = NightModeUtil.isSystemNightYesMode()

      callbacks.forEach {
        it.onUiModeChanged(isDark)
      }
    }

    AppUtil.relaunchAppWithDelay(true, 100)
  }

  private fun loadTheme(
    configJson: String?,
    useDefaultTheme: Boolean,
    forceUseConfigJson: Boolean,
  ) {
    // 平板模式或强制使用配置 json 时，交由动态资源服务加载主题
    val service: AbsThemeDynamicResourceService? =
      MicroContext
        .findServiceByInterface(AbsThemeDynamicResourceService::class.java.name)
    // Since && binds tighter than ||, ThemeConfig is used when the device is neither a pad nor
    // forced, or when no service exists. For example, a phone with forceUseConfigJson true and a
    // service present goes to the service.
    if (!AppUtil.isPad() && !forceUseConfigJson || service == null) {
      ThemeConfig.loadTheme(configJson, useDefaultTheme, forceUseConfigJson)
      return
    }

    service.loadThemeConfig(configJson, useDefaultTheme, forceUseConfigJson)
  }

  private fun registerActivityLifecycleCallbacks() {
    MicroContext.getApplication()
      .registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
          // Only runs while the app follows the system. It notifies the global callbacks first,
          // then the callback keyed by this activity's class name.
          if (NightModeUtil.isAppFollowSystemMode()) {
            val callbacks = getThemeService()?.getThemeCallbacks()
            val isDark = NightModeUtil.isSystemNightYesMode()
            callbacks?.forEach { it.beforeViewUpdated(activity, isDark) }
            getThemeService()
              ?.getActivityThemeCallbacks()
              ?.get(activity.javaClass.name)
              ?.beforeViewUpdated(activity, isDark)
          }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
      })
  }

  private fun registerComponentCallbacks() {
    MicroContext.getApplication().registerComponentCallbacks(object : ComponentCallbacks {
      // Captured at registration and updated on each change, so configuration changes that leave
      // the night bits unchanged, such as rotation, are ignored.
      private var nightMode =
        MicroContext.getApplication().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

      override fun onConfigurationChanged(newConfig: Configuration) {
        // 仅在系统深浅色模式切换时通知
        val newNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (newNightMode != nightMode) {
          nightMode = newNightMode
          if (NightModeUtil.isAppFollowSystemMode()) {
            callUiModeChanged()
          }
        }
      }

      override fun onLowMemory() {}
    })
  }

  private fun registerThemeCallback() {
    getThemeService()?.registerThemeCallback(object : ThemeCallback {
      // Checks modes in order: app forced dark, then following the system, then a fixed light
      // fallback. Each branch returns after one setTheme call.
      override fun onUiModeChanged(isDark: Boolean) {
        // 同步应用的夜间模式到全局
        NightModeUtil.updateNightMode(isDark)

        if (NightModeUtil.isAppNightYesMode()) {
          // 跟随用户操作，禁止跟随系统
          ThemeConfig.setTheme(false)
          return
        }

        if (NightModeUtil.isAppFollowSystemMode()) {
          // 需要跟随系统，系统状态改变后需要重新设置主题色
          ThemeConfig.setTheme(!isDark)
          return
        }

        // 禁止跟随系统，那么系统状态变化时，不需要重新设置，默认采用浅色模式
        ThemeConfig.setTheme(true)
      }
    })
  }

  fun init(context: Context?) {
    if (context == null) {
      LogUtil.e(TAG, "ThingThemeInitializer#init -> params{context} is null.")
      return
    }

    NightModeUtil.initialGlobalConf()

    // fromApplication is true only for non-empty preference content; an empty string is turned
    // into null so later checks treat it as absent.
    var themeFileContent: String? = ThingSecurityPreferenceGlobalUtil.getString("home_theme_data")
    val fromApplication = !TextUtils.isEmpty(themeFileContent)
    if (fromApplication) {
      LogUtil.i(TAG, "自定义主题配置加载，即将生效...")
      LogUtil.w(TAG, "自定义主题配置: $themeFileContent")
    } else {
      themeFileContent = null
    }

    // The bundled asset is read only when there is no preference content and no config bean is
    // already held. A read failure is printed and leaves the content null.
    if (TextUtils.isEmpty(themeFileContent) && ThemeConfigBeanHolder.getThemeConfigBean() == null) {
      try {
        val inputStream: InputStream = context.assets.open("thingTheme/ui_theme_config.json")
        themeFileContent = inputStream.use { it.readBytes().toString(charset = Charset.forName("UTF-8")) }
      } catch (e: FileNotFoundException) {
        e.printStackTrace()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }

    val supportDarkMode = ThingTheme.isSupportDarkMode()

    // 模式取值：1 深色，2 浅色，3 跟随系统
    var appMode = 2 // 表明不支持暗黑模式，默认改变为浅色模式
    var currentIsLightMode = true // 默认浅色模式

    // 如果支持暗黑模式
    if (supportDarkMode) {
      if (NightModeUtil.isAppNightYesMode()) {
        // 跟随用户操作，禁止跟随系统
        currentIsLightMode = false
        appMode = 1
      } else if (NightModeUtil.isAppFollowSystemMode()) {
        // 需要跟随系统，系统状态改变后需要重新设置主题色
        currentIsLightMode = !NightModeUtil.isSystemNightYesMode()
        appMode = 3
      } else {
        // 禁止跟随系统，那么系统状态变化时，不需要重新设置，采用浅色模式
        currentIsLightMode = true
        appMode = 2
      }
    }

    // currentIsLightMode goes in as useDefaultTheme. fromApplication is the force flag, so
    // preference-sourced JSON routes to the dynamic service when one exists.
    loadTheme(themeFileContent, currentIsLightMode, fromApplication)

    // The chosen mode is stored only after the theme has been loaded.
    NightModeUtil.setAppNightMode(appMode)

    // The three listeners are registered only with dark-mode support. Each call to init adds
    // another set.
    if (supportDarkMode) {
      registerActivityLifecycleCallbacks()

      registerComponentCallbacks()

      registerThemeCallback()
    }

    ThemeConfig.setPad(AppUtil.isPad())

    // 加载 size config
    ThreadEnv.io().execute {
      val sizeConfig: String? = runCatching {
        context.assets.open("thingTheme/size_config.json").use {
          String(
            it.readBytes(),
            StandardCharsets.UTF_8
          )
        }
      }.getOrNull()

      ThemeConfig.loadSizeConfig(json = sizeConfig)
    }
  }

}
