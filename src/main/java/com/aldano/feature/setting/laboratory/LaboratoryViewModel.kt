/*
 * Tracks the request for the Firebase Cloud Messaging token and also offers a deliberate crash.
 * requestFcmToken sets Loading and asks FirebaseMessaging for the token. The completion listener
 * then replaces that state with Loaded or Error. Observers read it through the read-only
 * fcmTokenState.
 */
package com.aldano.feature.setting.laboratory

import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class LaboratoryViewModel @Inject constructor() : ViewModel() {

    /**
     * The state starts as Idle. Each new request returns it to Loading until the listener reports
     * a result.
     */
    sealed interface FcmTokenState {
        data object Idle : FcmTokenState
        data object Loading : FcmTokenState
        data class Loaded(val token: String) : FcmTokenState
        data class Error(val message: String) : FcmTokenState
    }

    private val mutableFcmTokenState = MutableStateFlow<FcmTokenState>(FcmTokenState.Idle)
    val fcmTokenState: StateFlow<FcmTokenState> = mutableFcmTokenState.asStateFlow()

    private fun onFcmTokenTask(task: Task<String>) {
        mutableFcmTokenState.value = if (task.isSuccessful) {
            // A successful task with a null result becomes Loaded with an empty token, not Error.
            FcmTokenState.Loaded(task.result ?: "")
        } else {
            FcmTokenState.Error(task.exception?.message ?: "Unknown error")
        }
    }

    fun requestFcmToken() {
        mutableFcmTokenState.value = FcmTokenState.Loading
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onFcmTokenTask)
    }

    fun triggerCrash() {
        // Nothing here catches this exception, so it propagates to whoever calls triggerCrash.
        throw RuntimeException("Sentry test crash")
    }
}
