/*
 * Draws the main screen's bottom navigation bar, which fades and slides in or out as the caller
 * changes visible. It lays out one item per entry in tabs, in list order. The caller owns the
 * selection: it passes selectedTab and receives clicks through onTabSelected, so the highlight
 * moves only when the caller updates that value. Each item colors its icon and label by selection
 * state. The profile tab can also show a dot badge when showProfileBadge is set.
 */
package com.aldano.feature.main.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.*
import kotlinx.collections.immutable.PersistentList

@Composable
internal fun MainBottomBar(
  visible: Boolean,
  tabs: PersistentList<MainTab>,
  selectedTab: MainTab?,
  showProfileBadge: Boolean = false,
  modifier: Modifier = Modifier,
  onTabSelected: (MainTab) -> Unit,
) {
  // Both offsets use the content's full height, so the bar enters from exactly one bar height
  // below its resting place and exits back there.
  AnimatedVisibility(
    visible = visible,
    enter = fadeIn() + slideIn(
      initialOffset = { fullSize -> IntOffset(0, fullSize.height) },
    ),
    exit = fadeOut() + slideOut(
      targetOffset = { fullSize -> IntOffset(0, fullSize.height) },
    ),
  ) {
    Row(
      modifier = modifier
        .fillMaxWidth()
        .height(56.dp)
        .background(MainNavigationBarColor),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.Top,
    ) {
      for (tab in tabs) {
        MainBottomBarItem(
          selected = tab == selectedTab,
          showBadge = tab == MainTab.PROFILE && showProfileBadge,
          tab = tab,
          onClick = { onTabSelected(tab) },
        )
      }
    }
  }
}

@Composable
private fun RowScope.MainBottomBarItem(
  tab: MainTab,
  selected: Boolean,
  showBadge: Boolean = false,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  // Because this when is used as a value it must be exhaustive, so adding a MainTab entry will not
  // compile until it gets a test tag here.
  val tabTag = when (tab) {
    MainTab.HOME -> "main_tab_home"
    MainTab.RECIPE -> "main_tab_recipe"
    MainTab.STORE -> "main_tab_store"
    MainTab.PROFILE -> "main_tab_profile"
  }
  // weight(1f) splits the width left after the 8.dp gaps equally; on a 360dp screen with four
  // tabs, three gaps leave 336dp, so each item is 84dp wide.
  Box(
    modifier = modifier
      .weight(1f)
      .fillMaxHeight()
      .testTag(tabTag)
      .selectable(
        selected = selected,
        indication = null,
        interactionSource = remember { MutableInteractionSource() },
        onClick = onClick,
      ),
    contentAlignment = Alignment.Center,
  ) {
    Column(
      verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Box {
        Icon(
          modifier = Modifier.size(28.dp),
          painter = painterResource(id = tab.iconResId),
          contentDescription = stringResource(id = tab.contentDescription),
          tint = if (selected) SelectedText else UnselectedText,
        )
        // The dot is aligned to the top end of the icon's box and nudged 2dp right and 1dp up so
        // it sits on the icon's corner.
        if (showBadge) {
          Box(
            modifier = Modifier
              .size(8.dp)
              .offset(x = 2.dp, y = (-1).dp)
              .background(
                color = badgeColor(),
                shape = CircleShape,
              )
              .align(Alignment.TopEnd),
          )
        }
      }
      // The label reuses the content description string, so the visible text and the icon's
      // accessibility text always match.
      HejhomeText(
        text = stringResource(id = tab.contentDescription),
        style = HejhomeTheme.typography.tabLabel,
        color = if (selected) SelectedText else UnselectedText,
      )
    }
  }
}
