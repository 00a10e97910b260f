package io.channel.plugin.android.feature.web_view

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * The files a page of the in-app browser asks for: the chooser intent for the page's accepted
 * types, and the chosen files handed back to the page.
 */
class WebViewAttachmentModule {
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    fun getIntentChooser(callback: ValueCallback<Array<Uri>>, acceptTypes: Array<String>?): Intent {
        // A page that asked before and got no answer is told that nothing was chosen.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        val types = acceptTypes.orEmpty().filter { it.isNotBlank() }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(types.singleOrNull() ?: "*/*")
        if (types.size > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        return Intent.createChooser(intent, null)
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val callback = filePathCallback ?: return
        filePathCallback = null
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
    }

    companion object {
        private const val REQUEST_CODE = 200 * 20
    }
}
