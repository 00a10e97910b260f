/*
 * Shows a modal bottom sheet where the user ticks privacy and terms consent boxes, opens either
 * document, or agrees and continues. The sheet holds no checkbox state of its own: the caller
 * passes both flags in and gets toggled values back through callbacks. Each row toggles through a
 * click on the whole checkbox-and-label area, and has a separate view link. The view links and the
 * agree button all go through dismissSheetThen, so their caller actions run only after the sheet's
 * hide animation has finished.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.aldano.feature.auth.enter.codesending.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.OnPrimary
import com.aldano.core.designsystem.theme.Outline
import com.aldano.core.designsystem.theme.Primary
import com.aldano.core.designsystem.theme.TextDefault
import com.aldano.core.designsystem.theme.TextLink
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless. Taps only report the new value, so the caller must store it and pass it back in, or
 * the checkboxes never change on screen.
 */
@Composable
internal fun termsAgreementBottomSheet(
    privacyChecked: Boolean,
    termsChecked: Boolean,
    onPrivacyCheckedChange: (Boolean) -> Unit,
    onTermsCheckedChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onViewPrivacy: () -> Unit,
    onViewTerms: () -> Unit,
    onAgreeAndContinue: () -> Unit,
) {
    // With partial expansion skipped, the sheet opens fully and hide() takes it straight to
    // hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Click handlers are not suspend functions, so this composition-bound scope is what launches
    // the suspending hide() animation.
    val scope = rememberCoroutineScope()

    // A swipe down or outside tap calls onDismiss directly, without the hide-then-act path used by
    // the buttons.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = Color.White,
        dragHandle = null
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.terms_agreement_title),
                style = HejhomeTheme.typography.title,
                color = TextDefault
            )

            agreementCheckboxRow(
                checked = privacyChecked,
                onCheckedChange = onPrivacyCheckedChange,
                label = stringResource(R.string.terms_agreement_privacy),
                onView = {
                    dismissSheetThen(scope, sheetState, onViewPrivacy)
                }
            )

            agreementCheckboxRow(
                checked = termsChecked,
                onCheckedChange = onTermsCheckedChange,
                label = stringResource(R.string.terms_agreement_terms),
                onView = {
                    dismissSheetThen(scope, sheetState, onViewTerms)
                }
            )

            // The button is enabled only when both flags are true. For example, privacy true and
            // terms false leaves it disabled.
            StyledButton(
                text = R.string.terms_agreement_agree_and_continue,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                containerColor = Primary,
                contentColor = OnPrimary,
                cornerRadius = 16.dp,
                enabled = privacyChecked && termsChecked,
                onClick = {
                    dismissSheetThen(scope, sheetState, onAgreeAndContinue)
                }
            )
        }
    }
}

@Composable
private fun agreementCheckboxRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    onView: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f gives this inner row all the width left after the view link, so tapping
        // anywhere on the checkbox or label toggles it.
        Row(
            modifier = Modifier
                .weight(1f)
                .combinedClickableWithoutEffect { toggleChecked(onCheckedChange, checked) }
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null callback makes the checkbox display-only. Toggling comes solely from the
            // parent row's click, which avoids a second, duplicate toggle.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(
                    checkedColor = Primary,
                    uncheckedColor = Outline,
                    checkmarkColor = Color.White
                )
            )
            Text(
                text = label,
                style = HejhomeTheme.typography.body,
                color = TextDefault,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp)
            )
        }

        // The view link has its own click target beside the toggle area, and its padding enlarges
        // that target.
        Text(
            text = stringResource(R.string.terms_agreement_view),
            style = HejhomeTheme.typography.body,
            color = TextLink,
            modifier = Modifier
                .combinedClickableWithoutEffect { invokeViewAction(onView) }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            textDecoration = TextDecoration.Underline
        )
    }
}

private fun toggleChecked(
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean
) {
    // Sends the inverse of the value currently shown. If the caller ignores it, repeated taps keep
    // sending the same value.
    onCheckedChange(!checked)
}

private fun invokeViewAction(
    onView: () -> Unit
) {
    onView()
}

// Hides the sheet and runs the action once the sheet is no longer visible.
private fun dismissSheetThen(
    scope: CoroutineScope,
    sheetState: SheetState,
    action: () -> Unit
) {
    // The completion handler runs whether hide() finished, threw, or was cancelled, for example
    // when the scope ends as the composable leaves composition.
    scope.launch {
        sheetState.hide()
    }.invokeOnCompletion { throwable ->
        onHideComplete(sheetState, action, throwable)
    }
}

private fun onHideComplete(
    sheetState: SheetState,
    action: () -> Unit,
    throwable: Throwable?
) {
    // The throwable is ignored, and visibility alone decides. If hiding was interrupted and the
    // sheet is still visible, the action is skipped instead of running over a visible sheet.
    if (sheetState.isVisible.not()) {
        action()
    }
}
