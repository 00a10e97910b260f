/*
 * A web page's request for the camera and microphone, as a WebChromeClient receives it: [granted]
 * holds what the client gave (empty when it denied, null before it answered).
 */
package com.aldano.testing

import android.net.Uri
import android.webkit.PermissionRequest

class MediaRequest(private val page: String) : PermissionRequest() {
  var granted: List<String>? = null
  override fun getOrigin(): Uri = Uri.parse(page)
  override fun getResources(): Array<String> = media.toTypedArray()
  override fun grant(resources: Array<String>) { granted = resources.toList() }
  override fun deny() { granted = emptyList() }

  companion object {
    val media = listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
  }
}
