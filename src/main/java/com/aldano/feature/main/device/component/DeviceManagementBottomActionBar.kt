/*
 * Draws a full-width bottom row of four action items, each a centered icon above a one-line label,
 * and each forwarding a tap to one of the caller's callbacks. BottomActionBar passes one shared
 * enabled flag to every item, so the whole row is either active or inert together.
 * BottomActionItem uses that flag twice: to pick the tint and to decide whether a click handler is
 * attached at all. The third item swaps its icon and label on isHidden but keeps the single
 * onHideOrShow callback, so the caller decides which way the toggle goes.
 */
package com.aldano.feature.main.device.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.actionBarBackgroundColor
import com.aldano.core.designsystem.theme.actionDisabledColor
import com.aldano.core.designsystem.theme.actionEnabledColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

@Composable
fun BottomActionItem(
  enabled: Boolean,
  iconRes: Int,
  textRes: Int,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // One tint colors both the icon and the label, so a disabled item greys out as a whole.
  val tint = if (enabled) actionEnabledColor() else actionDisabledColor()
  Column(
    modifier =
      modifier
        .then(
          if (enabled) {
            Modifier.combinedClickableWithoutEffect(
              onClick = onClick,
            )
          } else {
            // Disabled items chain the empty Modifier, so no click handler exists rather than one
            // that ignores taps.
            Modifier
          },
        )
        .padding(vertical = 6.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The icon has no content description; the label below is the only text the item carries.
    Icon(
      painter = painterResource(iconRes),
      contentDescription = null,
      modifier = Modifier.size(24.dp),
      tint = tint,
    )
    // maxLines = 1 stops a long label from wrapping onto a second line.
    HejhomeText(
      text = stringResource(textRes),
      color = tint,
      style = HejhomeTheme.typography.actionLabelStyle,
      maxLines = 1,
    )
  }
}

@Composable
fun BottomActionBar(
  enabled: Boolean,
  isHidden: Boolean,
  onMoveTop: () -> Unit,
  onChangeRoom: () -> Unit,
  onHideOrShow: () -> Unit,
  onDelete: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Row(
    modifier =
      modifier
        .fillMaxWidth()
        .background(actionBarBackgroundColor())
        .padding(horizontal = 12.dp, vertical = 10.dp),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Every item takes weight 1f, so the four split the padded row width equally and SpaceEvenly
    // has no leftover space to spread.
    BottomActionItem(
      enabled = enabled,
      iconRes = R.drawable.Q,
      textRes = R.string.z0,
      onClick = onMoveTop,
      modifier = Modifier.weight(1f),
    )
    BottomActionItem(
      enabled = enabled,
      iconRes = R.drawable.i,
      textRes = R.string.w0,
      onClick = onChangeRoom,
      modifier = Modifier.weight(1f),
    )
    // isHidden true picks drawable a with string A0, and false picks drawable b with string y0;
    // the callback is the same in both cases.
    BottomActionItem(
      enabled = enabled,
      iconRes = if (isHidden) R.drawable.a else R.drawable.b,
      textRes = if (isHidden) R.string.A0 else R.string.y0,
      onClick = onHideOrShow,
      modifier = Modifier.weight(1f),
    )
    BottomActionItem(
      enabled = enabled,
      iconRes = R.drawable.R,
      textRes = R.string.x0,
      onClick = onDelete,
      modifier = Modifier.weight(1f),
    )
  }
}
