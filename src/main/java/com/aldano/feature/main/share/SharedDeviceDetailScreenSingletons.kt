package com.aldano.feature.main.share

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.SectionTitleColor

/** The different singleton lambda instances. */
internal object SharedDeviceDetailScreenSingletons {
    // Content of a lazy list `item {}`: a spacer followed by a padded section title.
    val lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(16.dp))
        HejhomeText(
            stringResource(R.string.shared_device_detail_section_title),
            style = HejhomeTheme.typography.sectionTitle,
            color = SectionTitleColor,
            modifier =
                Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )
    }
}
