package com.aldano.core.network.interceptor

import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

// 모든 요청에 공통 헤더를 붙이는 인터셉터
@Singleton
class HeaderInterceptor @Inject constructor(
    @ApplicationContext private val context: Context
) : Interceptor {

    /**
     * Read once when the singleton is built, so a locale change while the process runs does not
     * reach this header.
     */
    private val language: String = Locale.getDefault().language

    // 앱 버전 (PackageManager 조회 – 처음 사용할 때 한 번만)
    private val appVersion: String by lazy { loadAppVersion() }

    // User-Agent
    private val userAgent: String by lazy { buildUserAgent() }

    // OS 버전
    private val osVersion: String = "Android ${Build.VERSION.RELEASE}"

    // intercept: OkHttp Interceptor 인터페이스의 메서드
    // 역할: 실제 HTTP 요청을 보내기 직전에 헤더를 추가하고, 다른 Interceptor와 실제 서버에 요청을 전달
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request() // 원본 요청
        // header() replaces any value the caller already set under the same name, so these seven
        // values always win.
        val request: Request = original.newBuilder()
            .header(CONTENT_TYPE, "application/json")
            .header(ACCEPT, "application/json")
            .header(ACCEPT_LANGUAGE, language)
            .header(USER_AGENT, userAgent)
            .header(X_APP_VERSION, appVersion)
            .header(X_APP_PLATFORM, "android")
            .header(X_OS_VERSION, osVersion)
            .build()

        return chain.proceed(request) // 다음 인터셉터 또는 실제 네트워크 요청으로 전달
    }

    /**
     * versionName이 없으면 빈 문자열.
     * 조회 자체가 실패하는 경우만 "unknown"으로 보호한다.
     */
    private fun loadAppVersion(): String {
        // A missing versionName gives an empty string; only a lookup that throws, of any Throwable
        // type, gives "unknown".
        return try {
            context.packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName
                .orEmpty()
        } catch (e: Throwable) {
            "unknown"
        }
    }

    /**
     * Reading appVersion here forces the lazy package lookup first. The result looks like
     * "ExampleApp/<version> (Android <release>; <model>)".
     */
    private fun buildUserAgent(): String {
        return "ExampleApp/$appVersion (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    companion object {
        private const val CONTENT_TYPE = "Content-Type"
        private const val ACCEPT = "Accept"
        private const val ACCEPT_LANGUAGE = "Accept-Language"
        private const val USER_AGENT = "User-Agent"
        private const val X_APP_VERSION = "X-App-Version"
        private const val X_APP_PLATFORM = "X-App-Platform"
        private const val X_OS_VERSION = "X-OS-Version"
    }
}
