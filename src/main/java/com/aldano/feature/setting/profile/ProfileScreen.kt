/*
 * Renders a profile settings screen with rows for the avatar, the nickname and the timezone, and
 * routes each edit to ProfileViewModel. ProfileRoute collects uiState, asks the view model to
 * refresh the user every time the screen resumes, and passes state and callbacks to the stateless
 * ProfileContent. A picked image goes to updateAvatar. Tapping the nickname row calls showStatus,
 * and a text-field dialog is drawn while uiState.showDialog is true. That dialog checks the length
 * before calling changeNickname and closes through clearStatus. Timezone selection is handed to
 * the caller through onNavigateTimezonePicker.
 */
package com.aldano.feature.setting.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.DialogType
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.setting.component.SettingItem
import com.aldano.feature.setting.component.SettingItemType
import com.aldano.feature.setting.component.SettingSpacer
import com.aldano.feature.setting.setting.settingDivider
import timber.log.Timber

@Composable
fun ProfileRoute(
  onBack: () -> Unit,
  onNavigateTimezonePicker: () -> Unit,
  viewModel: ProfileViewModel = hiltViewModel()
) {
  // Collection is lifecycle-aware, so state updates are not gathered while the screen is below the
  // started state.
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()

  // 화면 표시될 때마다 서버에서 최신 사용자 정보 가져오기
  LocalLifecycleOwner.current.let { lifecycleOwner ->
    LaunchedEffect(lifecycleOwner) {
      // repeatOnLifecycle runs this block each time the lifecycle reaches RESUMED and cancels it
      // when the lifecycle drops below. A return from the photo picker or the timezone picker
      // therefore triggers another refresh.
      lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.refreshUserFromServer()
      }
    }
  }

  // Registers a photo picker activity launcher in single-select mode.
  val pickMedia = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
    // Callback is invoked after the user selects a media item or closes the
    // photo picker.
    if (uri != null) {
      Timber.d("result: $uri")

      // Only a non-null uri reaches the view model. Closing the picker without a choice only logs.
      viewModel.updateAvatar(uri)
    } else {
      Timber.e("No media selected")
    }
  }

  ProfileContent(
    uiState = uiState,
    onBack = onBack,
    onOpenGallery = {
      // Launch the photo picker and let the user choose only images.
      pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    },
    onShowDialog = { viewModel.showStatus() }, // 다이얼로그 표시
    onNavigateTimezonePicker = onNavigateTimezonePicker
  )

  if (uiState.showDialog) {
    // The text is seeded from userName when the dialog enters composition, or from an empty string
    // if userName is null. Because it lives inside this if, it is discarded when showDialog turns
    // false, and the next opening reseeds it.
    var currentText by remember { mutableStateOf(uiState.userName ?: "") }
    // 텍스트 길이 검증
    val textError = if (currentText.length > 50) {
      stringResource(R.string.m2)
    } else {
      null
    }

    // Confirm, dismiss and dismiss-request all end in clearStatus. Only confirm and keyboard-done
    // also call changeNickname.
    AppDialog(
      onConfirm = {
        if (textError == null) {
          viewModel.changeNickname(currentText)
          viewModel.clearStatus()
        }
      },
      onDismiss = { viewModel.clearStatus() },
      title = stringResource(R.string.X),
      onDismissRequest = { viewModel.clearStatus() },
      type = DialogType.TextField(
        hintRes = R.string.R0,
        text = currentText,
        onValueChange = { currentText = it },
        onKeyboardDoneAction = {
          viewModel.changeNickname(currentText)
          viewModel.clearStatus()
        },
        maxLength = Int.MAX_VALUE,
        errorMessage = textError
      )
    )
  }
}

@Composable
fun ProfileContent(
  uiState: ProfileUiState,
  onBack: () -> Unit,
  onOpenGallery: () -> Unit,
  onShowDialog: () -> Unit,
  onNavigateTimezonePicker: () -> Unit,
) {
  // This call sits in the composable body, so it is reached on every composition of
  // ProfileContent.
  trackScreenViewEvent(AnalyticsScreenName.profileDetailScreen)

  val isTablet = isTablet()

  // On tablets the sections get 12dp rounded clipping. The same modifier is reused for the header
  // and for both setting groups so they share one shape.
  val modifier = if (isTablet) {
    Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(12.dp))
  } else {
    Modifier.fillMaxWidth()
  }
  // Root Column
  Column(
    modifier = Modifier.fillMaxSize().background(backgroundColor()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Header
    Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      TitleTopAppBar(
        title = stringResource(id = com.aldano.core.designsystem.R.string.y3),
        onLeftClick = onBack
      )
    }
    SettingSpacer()
    // Scrollable content
    Column(
      modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // Tapping the avatar row opens the image-only photo picker set up in ProfileRoute.
        SettingItem(
          type = SettingItemType.Image(
            name = stringResource(id = com.aldano.core.designsystem.R.string.D3),
            image = uiState.avatar
          ),
          onClick = onOpenGallery
        )
        settingDivider()
        SettingItem(
          type = SettingItemType.Text(
            name = stringResource(id = com.aldano.core.designsystem.R.string.l2),
            text = uiState.userName ?: stringResource(id = com.aldano.core.designsystem.R.string.Q0)
          ),
          onClick = onShowDialog
        )
      }
      SettingSpacer()
      Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        SettingItem(
          type = SettingItemType.Text(
            name = stringResource(id = com.aldano.core.designsystem.R.string.R4),
            text = uiState.timezoneCityName
              ?: stringResource(id = com.aldano.core.designsystem.R.string.V4)
          ),
          onClick = onNavigateTimezonePicker
        )
      }
    }
  }
}
