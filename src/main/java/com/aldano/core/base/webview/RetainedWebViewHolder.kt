package com.aldano.core.base.webview

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember

/**
 * - [WebView] 하나를 보관하고, destroy 생명주기를 관리.
 *
 * [rememberRetainedWebViewHolder]로 생성한 홀더를 사용해
 * 같은 WebView 인스턴스를 유지·제거할 수 있습니다.
 */
@Stable
class RetainedWebViewHolder {
    var webView: WebView? = null

    fun destroyWebView() {
        webView?.let { wv ->
            (wv.parent as? ViewGroup)?.removeView(wv)
            // Detached from its parent before destroy; clearing the field afterwards makes a
            // repeated call do nothing.
            wv.destroy()
        }
        webView = null
    }
}

/**
 * [RetainedWebViewHolder] 를 기억하고,
 * Composable 이 dispose 될 때 [RetainedWebViewHolder.destroyWebView] 를 호출합니다.
 */
@Composable
fun rememberRetainedWebViewHolder(): RetainedWebViewHolder {
    val holder = remember { RetainedWebViewHolder() }
    // Keyed on the remembered holder, so destroy runs only when this leaves composition.
    DisposableEffect(holder) {
        onDispose {
            holder.destroyWebView()
        }
    }
    return holder
}
