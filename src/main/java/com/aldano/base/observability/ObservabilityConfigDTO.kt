/*
 * Turns the server's `sentry` settings into an ObservabilityConfig by laying them over a baseline.
 * applyOverrides picks each Sentry rate in android, then default, then baseline order. Camera
 * diagnostics stay raw JSON until applyCameraDiagnostics parses the default and android layers and
 * folds them onto the baseline CameraDiag. Nothing here is mutated; each call builds a new config
 * from the DTO and the baseline passed in.
 */
package com.aldano.base.observability

import com.aldano.core.base.diag.CameraDiagLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/** 서버 설정의 `sentry` 항목 수신 형태. [applyOverrides] 가 [ObservabilityConfig] 기본값 위에 서버 값을 덮어쓴다. */
@Serializable
data class ObservabilityConfigDTO(
  val sentry: PlatformRates? = null,
) {
  /**
   * Every field is optional, so a payload missing `android` or `default` still decodes and those
   * lookups just yield null.
   */
  @Serializable
  data class PlatformRates(
    /** 공통 rates. 같은 키에 [android] 값이 있으면 그쪽이 우선한다. */
    @SerialName("default")
    val defaultRates: SentryRates? = null,
    val android: SentryRates? = null,
    // 원시 JSON 으로 보관하고 default → android 계층 순으로 읽는다.
    val cameraDiagnostics: kotlinx.serialization.json.JsonElement? = null,
  )

  /** Sentry 샘플링 비율. 값이 없으면 기본값을 쓴다. */
  @Serializable
  data class SentryRates(
    val sampleRate: Double? = null,
    val tracesSampleRate: Double? = null,
    val replayOnErrorSampleRate: Double? = null,
    val sessionSampleRate: Double? = null,
    val nonFatalSampleRate: Double? = null,
    val backgroundAnrRate: Double? = null,
  )

  /** `sentry.cameraDiagnostics` 의 한 계층(default 또는 android)에서 읽은 값. */
  data class CameraRates(
    val level: String? = null,
    val installRate: Double? = null,
    val rawLines: Double? = null,
    val dailyLimit: Double? = null,
  )

  /** JsonPrimitive 일 때만 숫자로 읽고, 그 외에는 null. */
  private fun JsonElement?.readDouble(): Double? {
    /**
     * Objects, arrays and other non-primitives give null rather than failing the whole layer.
     */
    val primitive = this as? JsonPrimitive ?: return null
    /**
     * doubleOrNull parses the primitive's content, so a quoted "0.5" also reads as 0.5 while "abc"
     * gives null.
     */
    return primitive.doubleOrNull
  }

  /** 카메라 진단 계층 하나를 [CameraRates] 로 읽는다. 객체가 아니면 null. */
  private fun parseCameraRates(layer: JsonElement?): CameraRates? {
    // A layer that is absent or not an object is dropped, so it changes nothing in the fold.
    val obj = layer as? JsonObject ?: return null
    // level is kept only when it is a JSON string; a numeric level such as 2 becomes null, which
    // leaves the base level in place.
    return CameraRates(
      level = (obj["level"] as? JsonPrimitive)?.takeIf { it.isString }?.content,
      installRate = obj["installRate"].readDouble(),
      rawLines = obj["rawLines"].readDouble(),
      dailyLimit = obj["dailyLimit"].readDouble(),
    )
  }

  /** android → default → [base] 순으로 비율을 고른다. */
  private fun resolveRate(
    selector: (SentryRates) -> Double?,
    base: Double,
  ): Double = ObservabilityConfig.rateOrFallback(
    sentry?.android?.let(selector),
    ObservabilityConfig.rateOrFallback(sentry?.defaultRates?.let(selector), base),
  )

  /** 정수이고 ±1e9 안에 드는 값만 Int 로 바꾼다. NaN·소수·범위 밖은 null. */
  private fun Double?.toSafeInt(): Int? =
    this?.takeIf { !it.isNaN() && it % 1.0 == 0.0 && -1e9 <= it && it <= 1e9 }?.toInt()

  /** 계층 값을 [base] 위에 적용한다. level `off` 는 null 로, 알 수 없는 level 은 기존 값으로 둔다. rawLines 0 은 그대로 유지한다. */
  private fun CameraRates.applyTo(base: ObservabilityConfig.CameraDiag): ObservabilityConfig.CameraDiag {
    // Examples: missing level keeps base.level, " OFF " gives null, and an unrecognised value
    // falls back to base.level.
    val resolvedLevel = when {
      level == null -> base.level
      level.trim().lowercase() == "off" -> null
      else -> CameraDiagLevel.fromValue(level) ?: base.level
    }
    // Example: 300.0 becomes 300, while 2.5, NaN or 1e10 become null and fall back to
    // base.rawLines.
    val safeRawLines = rawLines.toSafeInt()
    // An explicit rawLines of 0 skips intOrFallback, so it is kept whatever rawLinesRange allows.
    return ObservabilityConfig.CameraDiag(
      level = resolvedLevel,
      installRate = ObservabilityConfig.rateOrFallback(installRate, base.installRate),
      rawLines = if (safeRawLines == 0) 0
      else ObservabilityConfig.intOrFallback(safeRawLines, ObservabilityConfig.CameraDiag.rawLinesRange, base.rawLines),
      dailyLimit = ObservabilityConfig.intOrFallback(
        dailyLimit.toSafeInt(),
        ObservabilityConfig.CameraDiag.dailyLimitRange,
        base.dailyLimit,
      ),
    )
  }

  /** 서버 값을 [baseline] 위에 덮어쓴 설정을 만든다. */
  fun applyOverrides(baseline: ObservabilityConfig): ObservabilityConfig =
    ObservabilityConfig(
      sampleRate = resolveRate({ it.sampleRate }, baseline.sampleRate),
      tracesSampleRate = resolveRate({ it.tracesSampleRate }, baseline.tracesSampleRate),
      replayOnErrorSampleRate = resolveRate({ it.replayOnErrorSampleRate }, baseline.replayOnErrorSampleRate),
      sessionSampleRate = resolveRate({ it.sessionSampleRate }, baseline.sessionSampleRate),
      nonFatalSampleRate = resolveRate({ it.nonFatalSampleRate }, baseline.nonFatalSampleRate),
      backgroundAnrRate = resolveRate({ it.backgroundAnrRate }, baseline.backgroundAnrRate),
      camera = applyCameraDiagnostics(baseline.camera),
    )

  /** default 계층, 이어서 android 계층을 차례로 [cam] 에 적용한다. */
  private fun applyCameraDiagnostics(cam: ObservabilityConfig.CameraDiag): ObservabilityConfig.CameraDiag {
    // If cameraDiagnostics is missing or not an object, the baseline is returned unchanged.
    val layers = sentry?.cameraDiagnostics as? JsonObject ?: return cam
    // android is applied after default, so it wins on shared keys; a key android leaves out keeps
    // the value default set.
    return listOfNotNull(parseCameraRates(layers["default"]), parseCameraRates(layers["android"]))
      .fold(cam) { acc, rates -> rates.applyTo(acc) }
  }
}
