/*
 * Holds the fixed composable lambdas that build the network help screen: a one-line title, a back
 * icon, and a scrolling list with an intro, three numbered steps with descriptions, three detail
 * lines under step three, and an outro. Each list entry is its own stored lambda. content adds
 * them to a LazyColumn in the order they should appear, so reordering its item calls reorders the
 * screen. preview renders NetworkHelpScreen with an empty trailing lambda.
 */
package com.aldano.feature.auth.enter.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.IconColor

/**
 * Each value is built once, when the object is first used, and reused on every composition because
 * none captures changing state. Only content takes a parameter, the padding it applies.
 */
object ComposableSingletonsNetworkHelpScreenKt {

    /**
     * The string comes from the design-system R class imported above, not from the feature's own
     * resources.
     */
    val title: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.network_help_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = HejhomeTheme.typography.title,
        )
    }

    /**
     * contentDescription is null, so the icon gives accessibility services no label of its own.
     */
    val navigationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            tint = IconColor,
        )
    }

    val introItem: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpDescription(R.string.network_help_intro)
    }

    val step1TitleItem: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpStepTitle(1, R.string.network_help_step1_title)
    }

    val step1DescriptionItem: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpDescription(R.string.network_help_step1_description)
    }

    val step2TitleItem: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpStepTitle(2, R.string.network_help_step2_title)
    }

    val step2DescriptionItem: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpDescription(R.string.network_help_step2_description)
    }

    val step3TitleItem: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpStepTitle(3, R.string.network_help_step3_title)
    }

    val step3DescriptionItem: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpDescription(R.string.network_help_step3_description)
    }

    /**
     * The 16.dp second argument sets the three step-three detail lines apart from the plain
     * descriptions, which pass none. NetworkHelpDescription decides what that value controls.
     */
    val step3Detail1Item: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpDescription(R.string.network_help_step3_detail1, 16.dp)
    }

    val step3Detail2Item: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpDescription(R.string.network_help_step3_detail2, 16.dp)
    }

    val step3Detail3Item: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpDescription(R.string.network_help_step3_detail3, 16.dp)
    }

    val outroItem: @Composable LazyItemScope.() -> Unit = {
        NetworkHelpDescription(R.string.network_help_outro)
    }

    /**
     * The caller's padding is applied as outer modifier padding. contentPadding then adds 24dp on
     * each side and 16dp on top inside the scrolling area. The bottom is 16dp plus the
     * navigation-bar inset, for example 16 + 48 = 64dp with a 48dp bar. spacedBy puts a 16dp gap
     * between items.
     */
    val content: @Composable (PaddingValues) -> Unit = { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
                // keeps the last item clear of the navigation bar
                bottom = 16.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Items have no keys, so each one is identified by its position. These eleven calls
            // set the display order.
            item(content = introItem)
            item(content = step1TitleItem)
            item(content = step1DescriptionItem)
            item(content = step2TitleItem)
            item(content = step2DescriptionItem)
            item(content = step3TitleItem)
            item(content = step3DescriptionItem)
            item(content = step3Detail1Item)
            item(content = step3Detail2Item)
            item(content = step3Detail3Item)
            item(content = outroItem)
        }
    }

    /**
     * The empty trailing lambda is passed as NetworkHelpScreen's last parameter, so that callback
     * does nothing in the preview.
     */
    val preview: @Composable () -> Unit = {
        NetworkHelpScreen {}
    }
}
