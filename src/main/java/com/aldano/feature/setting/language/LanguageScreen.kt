/*
 * Shows a language picker with three fixed locales and, once the user confirms in a dialog, stores
 * the chosen tag and restarts the app. LanguageScreen holds the state: the saved tag, read once
 * from shared preferences, the tag currently marked, and a pending tag with a dialog flag. Tapping
 * a row in LanguageScreenContent calls onTagPicked, which opens the dialog. Confirming runs
 * applyLanguage, which writes the tag, relaunches the launch activity and ends the process.
 * Dismissing drops the pending tag. LanguageOption draws a single row with a radio marker.
 */
package com.aldano.feature.setting.language

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.util.normalizeLanguage
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.ColorAldanoBg
import com.aldano.core.designsystem.theme.ColorAldanoNavyBlue
import com.aldano.core.designsystem.theme.ColorAldanoNavySky
import com.aldano.core.designsystem.theme.ColorAldanoWhite
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.setting.component.SettingSpacer

/**
 * List order is the on-screen order, and each localeTag is compared with selectedTag to decide
 * which row is marked.
 */
private val languages = listOf(
    LanguageItem("한국어", "ko"),
    LanguageItem("English", "en"),
    LanguageItem("日本語", "ja"),
)

/**
 * Renders the content with "ko" marked and callbacks that do nothing, so it has no state and
 * writes nothing.
 */
internal val composableLambda: @Composable () -> Unit = {
    LanguageScreenContent(selectedTag = "ko", onBack = {}, onSelectLanguage = {})
}

@Composable
fun LanguageScreen(
    onBack: () -> Unit,
) {
    trackScreenViewEvent(AnalyticsScreenName.languageScreen)
    val context = LocalContext.current

    // 현재 언어: SharedPreferences에 저장된 값을 정규화해 사용
    val savedTag = remember {
        normalizeLanguage(
            context.getSharedPreferences("hejhome_app_language", Context.MODE_PRIVATE)
                .getString("locale", null)
        )
    }
    // Starts from the saved tag, so the marker shows the stored language until a new choice is
    // applied.
    var selectedTag by remember { mutableStateOf(savedTag) }

    var showDialog by remember { mutableStateOf(false) }
    // 선택한 언어 태그 (아직 적용 전)
    var pendingTag by remember { mutableStateOf<String?>(null) }

    fun onTagPicked(tag: String) {
        // Picking the language that is already marked does nothing, so no dialog opens.
        if (tag == selectedTag) return
        pendingTag = tag
        showDialog = true
    }

    // Closes the dialog first. If no tag is pending, nothing else happens.
    fun applyLanguage() {
        showDialog = false
        pendingTag?.let { tag ->
            selectedTag = tag
            // commit()으로 동기 저장한 뒤 태스크를 비우고 앱을 다시 시작하며 프로세스를 종료
            context.getSharedPreferences("hejhome_app_language", Context.MODE_PRIVATE)
                .edit().putString("locale", tag).commit()
            // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task and
            // removes the activities already in it.
            val launchIntent = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
                ?.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
            context.startActivity(launchIntent)
            // The process ends here, which is why the write above has to be synchronous; an
            // asynchronous write might not reach storage before the exit.
            kotlin.system.exitProcess(0)
        }
    }

    LanguageScreenContent(
        selectedTag = selectedTag,
        onBack = onBack,
        onSelectLanguage = ::onTagPicked,
    )

    // The dialog needs both flags: a tag must be pending and showDialog must be true.
    if (showDialog && pendingTag != null) {
        // onDismissRequest is a no-op and outside taps are disabled. Only the dismiss button's
        // callback closes the dialog and clears pendingTag.
        AppDialog(
            modifier = Modifier,
            message = stringResource(R.string.x1),
            title = stringResource(R.string.y1),
            onConfirm = ::applyLanguage,
            onDismissRequest = {},
            dismissTextRes = R.string.z1,
            confirmTextRes = R.string.S,
            onDismiss = { showDialog = false; pendingTag = null },
            dismissOnClickOutside = false,
        )
    }
}

@Composable
private fun LanguageScreenContent(
    selectedTag: String,
    onBack: () -> Unit,
    onSelectLanguage: (String) -> Unit,
) {
    // On tablets, both blocks below are clipped to 12dp rounded corners; on other devices they are
    // drawn unclipped at full width.
    val tablet = isTablet()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorAldanoBg),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = if (tablet) Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)) else Modifier.fillMaxWidth(),
        ) {
            TitleTopAppBar(
                title = stringResource(R.string.w1),
                onLeftClick = onBack,
            )
        }
        SettingSpacer()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .then(if (tablet) Modifier.clip(RoundedCornerShape(12.dp)) else Modifier)
                .background(ColorAldanoWhite),
        ) {
            // A divider goes between rows only. With three items, indices 0 and 1 get one, and
            // index 2, the lastIndex, does not.
            languages.forEachIndexed { index, language ->
                LanguageOption(
                    displayName = language.displayName,
                    selected = selectedTag == language.localeTag,
                    onClick = { onSelectLanguage(language.localeTag) },
                )
                if (index < languages.lastIndex) {
                    Divider(color = Color(0xFFEFE8E1))
                }
            }
        }
    }
}

@Composable
private fun LanguageOption(
    displayName: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The whole row takes the click and passes the row's tag up through onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(ColorAldanoWhite)
            .combinedClickableWithoutEffect(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f makes the label fill the free width, which pushes the radio button to the
        // row's end.
        HejhomeText(
            text = displayName,
            style = HejhomeTheme.typography.body,
            color = ColorAldanoNavyBlue,
            modifier = Modifier.weight(1f),
        )
        // A null onClick leaves the radio button non-interactive, so taps are handled only by the
        // row.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = ColorAldanoNavySky,
            ),
        )
    }
}
