package com.aldano.core.base.webview

import android.webkit.WebViewClient

/**
 * 에러 화면 진입이 필요한 네트워크 계열 에러 코드인지 판단한다.
 * ([android.webkit.WebViewClient.onReceivedError] 의 errorCode)
 */
fun isNetworkError(errorCode: Int): Boolean =
    errorCode == WebViewClient.ERROR_CONNECT                // -6  연결 실패
        || errorCode == WebViewClient.ERROR_HOST_LOOKUP        // -2  DNS 해석 실패
        || errorCode == WebViewClient.ERROR_TIMEOUT            // -8  타임아웃
        || errorCode == WebViewClient.ERROR_UNKNOWN            // -1  일반 에러
        || errorCode == WebViewClient.ERROR_IO                 // -7  읽기/쓰기 실패
        || errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE // -11 SSL/TLS 핸드셰이크 실패
