/*
 * Boots the ChannelIO plugin with a key picked from the signed-in user's phone code, then shows
 * the messenger. openMessenger runs in viewModelScope and takes bootMutex. It then gets a key from
 * resolvePluginKey. It reboots through bootAwait only when the SDK is not booted or was booted
 * with a different key. bootedPluginKey is the shared state and is written only under the mutex,
 * so repeated opens with the same key skip booting.
 */
package com.aldano

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.repository.AccountRepository
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.open.callback.BootCallback
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus
import com.dordavel.channel.plugin.android.open.model.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * 채널톡 boot 관리. phoneCode(국가번호)로 채널 플러그인 키 결정:
 *  - 일본(phoneCode == "81", JP 키가 비어 있지 않을 때) → JP 채널 키
 *  - 그 외                                              → 국내 채널 키
 */
@HiltViewModel
class ChannelTalkViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : ViewModel() {
    /**
     * Serializes key resolution and boot so that two quick opens cannot start overlapping boots.
     */
    private val bootMutex = Mutex()

    // 현재 부팅된 플러그인 키.
    private var bootedPluginKey: String? = null

    companion object

    /**
     * Wraps ChannelIO.boot's callback as a suspend call that returns the boot status. The isActive
     * check skips resuming a cancelled caller. There is no timeout, so it waits until onComplete
     * fires.
     */
    private suspend fun bootAwait(pluginKey: String): BootStatus = suspendCancellableCoroutine { cont ->
        ChannelIO.boot(
            BootConfig.create(pluginKey),
            object : BootCallback {
                override fun onComplete(
                    status: BootStatus,
                    user: User?,
                ) {
                    if (cont.isActive) {
                        cont.resume(status)
                    }
                }
            },
        )
    }

    fun openMessenger(activity: Activity) {
        viewModelScope.launch {
            bootMutex.withLock {
                val key = resolvePluginKey()
                // 이미 부팅돼 있고 채널 키도 동일하면 재부팅 없이 그대로 연다.
                if (!ChannelIO.isBooted() || bootedPluginKey != key) {
                    // Cleared before booting so that a failed boot leaves no stale key, and the
                    // next open retries.
                    bootedPluginKey = null
                    val status = bootAwait(key)
                    Timber.i("ChannelTalk boot 결과: %s", status)
                    if (status == BootStatus.SUCCESS) {
                        bootedPluginKey = key
                        // 기본 플로팅 버튼은 숨긴다.
                        ChannelIO.hideChannelButton()
                    }
                }
            }
            // Runs after the lock is released, even when boot did not succeed.
            ChannelIO.showMessenger(activity)
        }
    }

    // 유저의 phoneCode를 최대 3초 기다려 읽고, 그 값으로 플러그인 키를 고른다.
    private suspend fun resolvePluginKey(): String {
        val jpPluginKey = "YOUR_CHANNEL_TALK_JP_PLUGIN_KEY"
        // Null if no non-null user arrives within 3000 ms, and a null code selects the domestic
        // key.
        val phoneCode = withTimeoutOrNull(3000L) {
            accountRepository.user.filterNotNull().first().phoneCode
        }
        // For example, phoneCode "82" or null gives false.
        val useJapan = phoneCode == "81" && !jpPluginKey.isBlank()
        Timber.i(
            "ChannelTalk boot: phoneCode=%s, jpKeyBlank=%s \u2192 %s 채널",
            phoneCode,
            jpPluginKey.isBlank(),
            if (useJapan) "일본" else "국내",
        )
        return if (useJapan) jpPluginKey else "YOUR_CHANNEL_TALK_PLUGIN_KEY"
    }
}
