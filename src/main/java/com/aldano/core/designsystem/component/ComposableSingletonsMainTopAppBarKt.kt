/*
 * Holds seven stored composable lambdas, each taking no parameters and created once with the
 * object. Four lambdas draw a single Icon at a fixed size. Two lambdas draw MainTopAppBar, in its
 * Home and Scene types. One lambda draws a three-item HejhomeMenuPopup. Every callback in the bar
 * and popup lambdas is an empty block, so user actions on them change nothing.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.TopBarIconTint
import com.aldano.core.model.tuya.PanelType

object ComposableSingletonsMainTopAppBarKt {
  /**
   * Color.Unspecified as the tint keeps the drawable's own colors instead of recoloring it.
   */
  val `lambda-1`: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_top_bar_title_icon), contentDescription = stringResource(id =
        R.string.cd_top_bar_title_icon), modifier = Modifier.size(24.dp), tint = Color.Unspecified)
  }

  /**
   * The padding is applied after the size, so the 8.dp on each side leaves a 16.dp drawn icon
   * inside a 32.dp box.
   */
  val `lambda-2`: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_top_bar_action), contentDescription = stringResource(id =
        R.string.cd_top_bar_action), modifier = Modifier.size(32.dp).padding(8.dp), tint = TopBarIconTint)
  }

  /**
   * A null contentDescription keeps this icon out of accessibility announcements.
   */
  val `lambda-3`: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_top_bar_decorative), contentDescription = null, modifier =
        Modifier.size(24.dp))
  }

  /**
   * Uses the same drawable as lambda-2, but at a plain 24.dp with no padding, the default tint and
   * no description.
   */
  val `lambda-4`: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_top_bar_action), contentDescription = null, modifier =
        Modifier.size(24.dp))
  }

  /**
   * The title comes from the platform's untitled string. The PanelType passed to the air-quality
   * callback is ignored.
   */
  val `lambda-5`: @Composable () -> Unit = {
    MainTopAppBar(type = MainTopAppBarType.Home, title = stringResource(id =
        android.R.string.untitled), onDeviceAddType = {
    }, isAirQualityEnabled = true, onDeviceAirQualityClick = { it: PanelType ->
    })
  }

  /**
   * Items are listed in top, middle, bottom order, each pairing a drawable with its label string.
   */
  val `lambda-6`: @Composable () -> Unit = {
    HejhomeMenuPopup(menuItems = listOf<HejhomeMenuPopupItem>(HejhomeMenuPopupItem(icon =
        R.drawable.ic_menu_popup_top, label = stringResource(id = R.string.menu_popup_top_label), onClick = {
    }),
        HejhomeMenuPopupItem(icon = R.drawable.ic_menu_popup_middle, label = stringResource(id = R.string.menu_popup_middle_label), onClick
        = {
    }), HejhomeMenuPopupItem(icon = R.drawable.ic_menu_popup_bottom, label = stringResource(id = R.string.menu_popup_bottom_label),
        onClick = {
    })), onDismiss = {
    })
  }

  /**
   * Passes the same arguments as lambda-5 except the Scene type, so any difference between the two
   * comes only from how MainTopAppBar handles each type.
   */
  val `lambda-7`: @Composable () -> Unit = {
    MainTopAppBar(type = MainTopAppBarType.Scene, title = stringResource(id =
        android.R.string.untitled), onDeviceAddType = {
    }, isAirQualityEnabled = true, onDeviceAirQualityClick = { it: PanelType ->
    })
  }
}
