/*
 * Builds an OkHttp certificate pinner that binds two fixed SHA-256 pin lists to three hosts, then
 * logs how many pins each list holds.
 */
package com.aldano.core.network.security

import okhttp3.CertificatePinner
import timber.log.Timber

/**
 * 서버 TLS 인증서 pin set.
 */
object HejhomeCertificatePinner {

    private val prodPins = listOf(
        "sha256/RLM4LvUv93VYmvvOkhoh2WAoc7iWNyz7fAZpqwYCFVI=",
        "sha256/G9LNNAql897egYsabashkzUCTEJkWBzgoEtk8X/678c=",
        "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=",
    )

    private val devPins = listOf(
        "sha256/nWN7PSep5XDQdge5zK24CnCRXHr3KvzhKEGxsdqCX9E=",
        "sha256/fk6IOKit1ild5647BH06ujSIq5XbCgqlbYl6ANhhi88=",
        "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=",
    )

    fun buildCertificatePinner(): CertificatePinner {
        val builder = CertificatePinner.Builder()
        // prod pin 은 운영·스테이징 호스트 양쪽에 add 한다.
        prodPins.forEach {
            // Each prod pin goes on both the production and staging hosts, so either host is
            // accepted only if its chain matches one prod pin.
            builder.add("m-api.example", it)
            builder.add("stg-m-api.example", it)
        }
        // dev 호스트는 dev pin 만 사용한다.
        devPins.forEach { builder.add("dev-m-api.example", it) }
        // The log runs only after build returns and prints list sizes, not pin values.
        return builder.build().also {
            Timber.i(
                "[CertPinner] 활성 — prod=%d pins / dev=%d pins",
                prodPins.size, devPins.size,
            )
        }
    }
}
