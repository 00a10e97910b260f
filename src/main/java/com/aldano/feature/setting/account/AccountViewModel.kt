/*
 * Drives the account settings screen. On construction it collects the repository's user flow into
 * AccountState, adding a country name looked up in the device language. Separately, it refreshes
 * user info before reading the MFA flag. Toggling MFA updates state only on success; failures not
 * marked to be swallowed become a toast event. All work runs in viewModelScope and is cancelled
 * with the view model.
 */
package com.aldano.feature.setting.account

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.aldano.core.base.BaseViewModel
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.util.ErrorPresenter
import com.aldano.core.model.country.CountryLanguage
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.CountryCodeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val countryCodeRepository: CountryCodeRepository,
    private val errorPresenter: ErrorPresenter,
    @ApplicationContext private val context: Context,
) : BaseViewModel<AccountState, AccountEvent>() {

    override fun initialState(): AccountState = AccountState()

    init {
        // Both calls launch without waiting, so user updates and the MFA refresh run concurrently
        // and may set state in either order.
        observeUser()
        loadMfaState()
    }

    /**
     * Loads the MFA state from the repository.
     */
    private fun loadMfaState(): Job = viewModelScope.launch {
            // Load MFA info
            accountRepository.refreshUserInfo()

            // These are read only after refreshUserInfo returns, so they reflect the loaded info.
            val mfaSupported = accountRepository.isMfaSupported
            val mfaEnabled = accountRepository.isMfaEnabled

            Timber.d("MFA state - supported: $mfaSupported, enabled: $mfaEnabled")

            // Only the enabled flag reaches state; the supported flag is only logged.
            setState { copy(doubleAuthentication = mfaEnabled) }
        }

    private fun observeUser() {
        accountRepository.user
            .onEach { user ->
                val phoneCode = user?.phoneCode ?: ""
                // This runs inside onEach, so a slow country lookup delays applying this
                // emission's user fields.
                val countryName = resolveCountryName(phoneCode)
                setState {
                    // A null user clears every field to empty. Because countryCode reuses
                    // phoneCode, isKorea is true when phoneCode is "82".
                    copy(
                        mobile = user?.mobile ?: "",
                        email = user?.email ?: "",
                        phoneCode = phoneCode,
                        userAlias = user?.userAlias ?: "",
                        countryName = countryName,
                        countryCode = phoneCode,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun onMfaToggle(enabled: Boolean) {
        viewModelScope.launch {
            val result = accountRepository.setMfaEnabled(enabled)
            if (result.isSuccess) {
                // State follows the request result rather than the requested value, so a failed
                // call leaves doubleAuthentication unchanged.
                setState { copy(doubleAuthentication = enabled) }
            } else {
                val error = result.exceptionOrNull()!!
                val category = ErrorClassifier.classify(error)
                // Error categories marked to be swallowed end silently, with no event sent.
                if (!category.shouldSwallow()) {
                    sendEvent(
                        AccountEvent.ShowToast(
                            errorPresenter.getErrorMessage(
                                context,
                                error,
                                context.getString(R.string.b1)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Looks up the country name for [phoneCode] from [CountryCodeRepository] using the
     * device's locale language. Returns an empty string if no match is found or the lookup fails.
     */
    private suspend fun resolveCountryName(phoneCode: String): String {
        if (phoneCode.isEmpty()) return ""
        return try {
            val locale = Locale.getDefault().language
            // Only Korean and Japanese device languages get their own list; any other language,
            // e.g. "fr", falls back to English.
            val language = when (locale) {
                "ko" -> CountryLanguage.KO
                "ja" -> CountryLanguage.JA
                else -> CountryLanguage.EN
            }
            // A code with no matching country gives a null name, which orEmpty turns into "".
            countryCodeRepository.loadCountries(language)
                .firstOrNull { it.code == phoneCode }
                ?.name
                .orEmpty()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops when the view model is
            // cleared. Any other exception yields an empty name.
            throw e
        } catch (e: Exception) {
            ""
        }
    }
}
