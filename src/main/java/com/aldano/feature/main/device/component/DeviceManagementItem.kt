/*
 * Wraps one home-feature device card for a management screen, adding a wiggle animation, a
 * whole-card tap that toggles selection, and a checkbox overlay. isHomeLayout chooses between the
 * grid-style item and the list-style item. In both, the wrapped item's own click and quick-toggle
 * callbacks are empty lambdas. The caller owns selection: isSelected only drives how the checkbox
 * looks, and onToggleSelection reports taps.
 */
package com.aldano.feature.main.device.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.checkboxBorderColor
import com.aldano.core.designsystem.theme.checkboxSelectedColor
import com.aldano.core.designsystem.theme.checkmarkColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.feature.main.common.animation.wiggle
import com.aldano.feature.main.home.component.DeviceItem as HomeDeviceItem
import com.aldano.feature.main.home.component.DeviceListItem as HomeDeviceListItem

@Composable
fun DeviceItem(
  device: HDeviceBean,
  isHomeLayout: Boolean,
  isSelected: Boolean,
  isManaging: Boolean,
  onToggleSelection: () -> Unit,
  isWiggling: Boolean = false,
  modifier: Modifier = Modifier,
) {
  // Used only by the checkbox below, where clip, background and border share it so the fill stays
  // inside the rounded outline.
  val itemShape = RoundedCornerShape(6.dp)
  // The wiggle key falls back to the name when the id is blank; for example, an id of only spaces
  // with the name Lamp gives the key Lamp.
  val itemKey = if (device.id.isNotBlank()) device.id else device.name
  // The item wiggles while isWiggling is set. The click is chained onto the caller's modifier, so the whole
  // card toggles selection whether or not isManaging is set.
  val interactiveModifier =
    modifier
      .wiggle(
        enabled = isWiggling,
        key = itemKey,
        reduceMotion = false,
      )
      .combinedClickableWithoutEffect(
        onClick = onToggleSelection,
      )

  // Children are stacked in declaration order, so the checkbox box declared after the card is
  // drawn on top of it.
  Box(
    modifier = interactiveModifier,
  ) {
    if (isHomeLayout) {
      // showOperableButton is always false here, while the list branch ties showOperable to
      // isManaging.
      HomeDeviceItem(
        device = device,
        onClickItem = { },
        onClickQuickToggle = { },
        showQuickToggle = !isManaging,
        showOperableButton = false,
      )
    } else {
      HomeDeviceListItem(
        device = device,
        onClickItem = { },
        onClickQuickToggle = { },
        pressScaleEnabled = false,
        showOperable = !isManaging,
      )
    }

    // Selection checkbox in the top-end corner
    Box(
      modifier =
        Modifier
          .align(Alignment.TopEnd)
          .padding(8.dp),
    ) {
      // Selected state uses the selected color for both fill and border, while unselected state is
      // transparent with the plain border color.
      Box(
        modifier =
          Modifier
            .size(22.dp)
            .clip(itemShape)
            .background(
              if (isSelected) checkboxSelectedColor() else Color.Transparent,
            )
            .border(
              width = 1.dp,
              color = if (isSelected) checkboxSelectedColor() else checkboxBorderColor(),
              shape = itemShape,
            ),
        contentAlignment = Alignment.Center,
      ) {
        // The checkmark is drawn only when the item is selected, so an unselected box is an empty
        // outline.
        if (isSelected) {
          Icon(
            painter = painterResource(R.drawable.k),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = checkmarkColor(),
          )
        }
      }
    }
  }
}
