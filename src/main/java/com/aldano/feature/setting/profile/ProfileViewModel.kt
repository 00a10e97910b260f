/*
 * Backs the profile settings screen by merging the cached user and the access-token timezone into
 * one ProfileUiState flow, and exposes actions to rename, refresh and upload a new avatar.
 * observeUser starts from init and runs for the life of viewModelScope, so each repository
 * emission rewrites the avatar, name and timezone fields. An avatar upload first copies the picked
 * content URI into a temp file on the IO dispatcher, then uploads it and deletes the file. Rename
 * and upload failures that ErrorClassifier marks as swallowable are not logged.
 */
package com.aldano.feature.setting.profile

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.repository.AccountRepository
import com.aldano.feature.setting.timezone.TimezonePickerViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    @param:ApplicationContext private val context: Context,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        observeUser()
    }

    private fun observeUser() {
        combine(
            accountRepository.user,
            accountRepository.observeAccessToken(),
        ) { user, tokenTimezone ->
            // Server TZ comes from the cached HUser. Treat an empty string as null.
            val serverTimezoneId = user?.timeZoneId?.takeIf { it.isNotEmpty() }

            // Use the token's timezone only while it resolves to the same zone
            // as the server value; otherwise fall back to the server value.
            val timezoneId = tokenTimezone
                ?.takeIf { serverTimezoneId != null && TimezonePickerViewModel.resolveAlias(it) == serverTimezoneId }
                ?: serverTimezoneId
            // timezoneId keeps the token's own string, not its resolved alias, so the display name
            // is looked up from that string; with no server id, both timezoneId and cityName stay
            // null whatever the token holds.
            val cityName = timezoneId?.let {
                TimezonePickerViewModel.getTimezoneDisplayName(context, it)
            }

            // update copies the current state, so showDialog keeps whatever value showStatus or
            // clearStatus last set when a new emission arrives.
            _uiState.update { current ->
                current.copy(
                    avatar = user?.takeIf { it.hasHeadPic() }?.getHeadPicOrDefault(),
                    userName = user?.nickName?.takeIf { it.isNotEmpty() },
                    timezoneId = timezoneId,
                    timezoneCityName = cityName,
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the launched Job; a failure is caught and never rethrown, and no UI state is changed
     * here.
     */
    fun changeNickname(nickname: String) = viewModelScope.launch {
        runCatching { accountRepository.updateName(nickname) }
            .onFailure { throwable ->
                if (!ErrorClassifier.classify(throwable).shouldSwallow()) {
                    Timber.e(throwable, "changeNickname failed")
                }
            }
    }

    /**
     * Refreshes the cached user from the server.
     */
    fun refreshUserFromServer() = viewModelScope.launch {
        accountRepository.refreshUser()
    }

    fun updateAvatar(uri: Uri) = viewModelScope.launch {
        // If the copy fails, the job ends here without any upload attempt.
        val file = withContext(Dispatchers.IO) { copyImageToCache(context, uri) } ?: return@launch
        runCatching { accountRepository.uploadAvatar(file) }
            .onFailure { throwable ->
                if (!ErrorClassifier.classify(throwable).shouldSwallow()) {
                    Timber.e(throwable, "updateAvatar failed")
                }
            }
        // Deletion runs whether the upload succeeded or failed, because runCatching keeps a thrown
        // failure from skipping this line.
        file.delete()
    }

    private fun copyImageToCache(context: Context, uri: Uri): File? {
        val contentResolver = context.contentResolver
        val mimeType = contentResolver.getType(uri)
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        // createTempFile makes the file on disk at once, so every failing path below must delete
        // it.
        val tempFile = File.createTempFile("profile_image_", ".${extension ?: ".tmp"}", context.cacheDir)
        return try {
            // A null stream means there is nothing to copy, so the empty temp file is removed and
            // null is returned.
            val input = contentResolver.openInputStream(uri) ?: run { tempFile.delete(); return null }
            input.use { inputStream ->
                tempFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            tempFile
        } catch (e: Exception) {
            // An exception during the copy discards the partial file and returns null instead of
            // propagating.
            e.printStackTrace()
            tempFile.delete()
            null
        }
    }

    /**
     * clearStatus and showStatus only flip showDialog and leave every field that observeUser sets
     * unchanged.
     */
    fun clearStatus() {
        _uiState.value = _uiState.value.copy(showDialog = false)
    }

    fun showStatus() {
        _uiState.value = _uiState.value.copy(showDialog = true)
    }
}
