/*
 * Edits a shared member's name on a screen with a title bar, one text row and a save action. The
 * route reads the name and saving state from the view model, sends each edit back through setName,
 * and closes the screen when the view model emits a save event. The screen enables saving only for
 * a non-blank name while no save is running. Before saving, the route checks a length limit and
 * shows a dialog instead of saving when the name is too long. The row keeps its own cursor state
 * and syncs it with the name passed in.
 */
package com.aldano.feature.main.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.inputTextColor
import com.aldano.core.designsystem.theme.labelTextColor
import com.aldano.core.designsystem.theme.rowBackgroundColor
import com.aldano.core.designsystem.theme.screenBackgroundColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun SharedMemberNameEditScreen(
    name: String,
    isLoading: Boolean,
    onNameChange: (String) -> Unit,
    onSave: () -> Unit,
    onNavigateUp: () -> Unit,
) {
    trackScreenViewEvent(AnalyticsScreenName.sharedDeviceNameScreen)
    val focusManager = LocalFocusManager.current
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(screenBackgroundColor())
                .combinedClickableWithoutEffect(onClick = { focusManager.clearFocus() }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleTopAppBar(
                title = stringResource(R.string.shared_member_name_edit_title),
                onLeftClick = onNavigateUp,
                rightText = stringResource(R.string.save),
                rightEnabled = name.trim().isNotEmpty() && !isLoading,
                onRightClick = onSave,
            )
            NameEditRow(
                name = name,
                onNameChange = onNameChange,
                onSubmit = {
                    focusManager.clearFocus()
                    if (name.trim().isNotEmpty()) onSave()
                },
            )
        }
        // The indicator is drawn after the Column inside the Box, so it sits on top of the whole
        // screen while loading.
        if (isLoading) {
            LoadingIndicator()
        }
    }
}

@Composable
private fun NameEditRow(
    name: String,
    onNameChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // The row keeps a local TextFieldValue so that the cursor and selection survive recomposition.
    // The cursor starts at the end, so "Kim" begins with TextRange(3).
    var fieldValue by remember {
        mutableStateOf(TextFieldValue(name, TextRange(name.length)))
    }
    // This resyncs the field when the name changes from outside. Comparing the text first means
    // that echoes of the user's own edits do not reset the cursor to the end.
    LaunchedEffect(name) {
        if (name != fieldValue.text) {
            fieldValue = TextFieldValue(name, TextRange(name.length))
        }
    }
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once when the row enters composition, so the field takes focus when
    // the screen opens.
    LaunchedEffect(Unit) {
        // A failed focus request is ignored
        runCatching { focusRequester.requestFocus() }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(rowBackgroundColor())
            .heightIn(min = 56.dp)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HejhomeText(
            text = stringResource(R.string.shared_member_name_label),
            color = labelTextColor(),
            style = HejhomeTheme.typography.bodyLarge,
        )
        BasicTextField(
            value = fieldValue,
            onValueChange = { newValue ->
                fieldValue = newValue
                if (newValue.text != name) onNameChange(newValue.text)
            },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            textStyle = HejhomeTheme.typography.bodyMedium.copy(color = inputTextColor()),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        )
    }
}

@Composable
internal fun SharedMemberNameEditRoute(
    onNavigateUp: () -> Unit,
    onMessage: (String) -> Unit,
    viewModel: SharedMemberNameEditViewModel = hiltViewModel(),
) {
    // Both values come from view-model flows and are collected only while the lifecycle is at
    // least started.
    val name by viewModel.name.collectAsStateWithLifecycle()
    val isSaving by viewModel.saving.collectAsStateWithLifecycle()
    // This flag uses remember, so it does not survive a configuration change.
    var showMaxLengthDialog by remember { mutableStateOf(false) }

    // This collector lives as long as the route stays composed, and every save event navigates up
    // once.
    LaunchedEffect(Unit) {
        viewModel.saveEvents.collectLatest {
            onNavigateUp()
        }
    }
    if (showMaxLengthDialog) {
        // Dismissing the dialog and confirming it both only close it; neither one saves.
        AppDialog(
            message = stringResource(R.string.shared_member_name_max_length_message),
            onDismissRequest = { showMaxLengthDialog = false },
            onConfirm = { showMaxLengthDialog = false },
        )
    }
    SharedMemberNameEditScreen(
        name = name,
        isLoading = isSaving,
        onNameChange = viewModel::setName,
        onSave = {
            if (name.trim().length > 50) showMaxLengthDialog = true
            else viewModel.save()
        },
        onNavigateUp = onNavigateUp,
    )
}
