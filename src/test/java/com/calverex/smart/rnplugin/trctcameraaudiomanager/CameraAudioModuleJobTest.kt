package com.calverex.smart.rnplugin.trctcameraaudiomanager

import android.Manifest
import android.app.Activity
import com.aldano.AppStart
import com.aldano.feature.auth.ComposeDriver.until
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.rnplugin.ShadowArguments
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord

/**
 * RN camera panel: the panel hosts' "TYRCTCameraAudioManager" records a voice as the
 * panel asks (8 kHz, 8 bit, mono), reports its progress to JS, and tells the recorded file's length.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class CameraAudioModuleJobTest {

  @Test
  fun panelRecordsAVoiceAndTellsItsLength() {
    val activity = AppStart.launch("", seconds = 3)
    shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
    ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
      override fun readInShortArray(a: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
        a.fill(8000, offset, offset + size)
        return size
      }
    })
    val events = mutableListOf<String>()
    val emitter = object : RCTDeviceEventEmitter {
      override fun emit(eventName: String, data: Any?) { events.add(eventName) }
    }
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
      override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(emitter)
    }
    val info = ThingBundleInfo().apply { name = "cam0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val module = ThingReactNativeHost(activity.application, false, null, info).packages.filter { it !is BaseReactPackage }
      .flatMap { it.createNativeModules(context) }.single { it.name == "TYRCTCameraAudioManager" } as TRCTCameraAudioManager
    val answers = mutableListOf<Any?>()
    val failed = Callback { args -> throw AssertionError(args.toList()) }

    module.startRecording(8000f, 8, 1, Callback { answers.add("recording") }, failed)
    Thread.sleep(600)
    module.stopRecording(Callback { args -> answers.add(args[0]) }, failed)
    AppStart.run(seconds = 1)
    module.getAudioFileInformation(answers[1] as String,
      Callback { args -> answers.add((args[0] as ReadableMap).getInt("audioFileInformationDurationMillis") in 400..1500) }, failed)
    assertEquals(listOf("recording", answers[1], true), answers)
    assertTrue(events.contains("recordingProgressUpdate"))
  }

  @Test
  fun aVoiceWhoseFinishedDownloadWasCancelledIsDownloadedAgain() {
    val activity = AppStart.launch("", seconds = 3)
    val events = mutableListOf<String>()
    val emitter = object : RCTDeviceEventEmitter {
      override fun emit(eventName: String, data: Any?) { events.add(eventName) }
    }
    val context = object : BridgeReactContext(activity.application) {
      override fun getCurrentActivity(): Activity = activity
      override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(emitter)
    }
    val info = ThingBundleInfo().apply { name = "cam0001ui"; jsBundleFilePath = "/panel/main.jsbundle" }
    val module = ThingReactNativeHost(activity.application, false, null, info).packages.filter { it !is BaseReactPackage }
      .flatMap { it.createNativeModules(context) }.single { it.name == "TYRCTCameraAudioManager" } as TRCTCameraAudioManager
    val url = File(activity.filesDir, "voice.pcm").apply { writeBytes(ByteArray(4096)) }.toURI().toString()
    val any = Callback { }

    module.startPlaying(url, "", any, any)
    assertTrue(until(5.0) { events.count { it == "downloadResult" } == 1 })
    // The panel cancels the download it no longer waits for, after it has finished.
    module.cancelDownload(url)
    module.startPlaying(url, "", any, any)
    assertTrue(until(5.0) { events.count { it == "downloadResult" } == 2 })
  }
}
