/*
 * Waits for a one-time code through the SMS User Consent API while this effect is in composition.
 * A receiver registered in DisposableEffect handles SMS_RETRIEVED broadcasts and opens the consent
 * screen through consentLauncher. The launcher's callback pulls a codeLength-digit code from the
 * message and hands it to the latest onCodeReceived. Both timeouts and consent results restart
 * listening.
 */
package com.aldano.feature.auth.component

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import timber.log.Timber

@Composable
internal fun SmsUserConsentEffect(
    codeLength: Int,
    onCodeReceived: (String) -> Unit,
) {
    val context = LocalContext.current
    // rememberUpdatedState lets the long-lived launcher callback call the newest lambda without
    // registering anything again.
    val currentOnCodeReceived = rememberUpdatedState(onCodeReceived)
    val codePattern = remember(codeLength) {
        // The lookarounds reject digits next to the match, so with codeLength 6 the text "code
        // 123456" yields 123456 but "1234567" yields nothing.
        Regex("(?<!\\d)\\d{$codeLength}(?!\\d)")
    }
    val startListening = remember(context) {
        {
            startSmsRetriever(context)
        }
    }
    // 동의 결과와 관계없이 수신을 다시 시작하고, 승인되면 본문에서 코드를 추출한다.
    val consentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        startListening()
        // Listening has already restarted above, so returning here on a denial or cancel still
        // leaves the next SMS observable.
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
        val message = result.data
            ?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            ?: return@rememberLauncherForActivityResult
        // Only the first matching digit run is reported, and a message with none is dropped
        // without a callback.
        codePattern.find(message)?.value?.let { code ->
            currentOnCodeReceived.value(code)
        }
    }

    DisposableEffect(context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val extras = intent.extras
                val status = extras?.let {
                    IntentCompat.getParcelableExtra(
                        intent,
                        SmsRetriever.EXTRA_STATUS,
                        Status::class.java,
                    )
                }
                // A missing extras bundle or status leaves statusCode null, which matches no
                // branch, so the broadcast is ignored.
                when (status?.statusCode) {
                    // 타임아웃이면 수신을 다시 시작한다.
                    CommonStatusCodes.TIMEOUT -> startListening()
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent = IntentCompat.getParcelableExtra(
                            intent,
                            SmsRetriever.EXTRA_CONSENT_INTENT,
                            Intent::class.java,
                        ) ?: return
                        val consentComponent = consentIntent.resolveActivity(receiverContext.packageManager)
                        // The consent intent is launched only when it resolves to an activity in
                        // the com.google.android.gms package, and otherwise it is dropped.
                        if (consentComponent?.packageName != "com.google.android.gms") return
                        runCatching {
                            consentLauncher.launch(consentIntent)
                        }.onFailure { error ->
                            Timber.w(error, "SMS user consent launch failed")
                        }
                    }
                }
            }
        }
        // It is registered with SmsRetriever.SEND_PERMISSION so only senders holding that
        // permission can deliver, and it is exported because the broadcast comes from another
        // app's process.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED,
        )
        // Listening starts only after registration, so the first result cannot arrive before the
        // receiver exists.
        startListening()
        onDispose {
            runCatching {
                context.unregisterReceiver(receiver)
            }
        }
    }
}

private fun startSmsRetriever(context: Context) {
    SmsRetriever.getClient(context).startSmsUserConsent(null)
        .addOnFailureListener { error ->
            Timber.w(error, "SMS user consent start failed")
        }
}
