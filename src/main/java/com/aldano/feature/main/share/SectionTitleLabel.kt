package com.aldano.feature.main.share

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.SectionTitleColor

/** A section title of the shared device list, with a gap above it. */
@Composable
internal fun SectionTitleLabel(title: String) {
    Column {
        Spacer(modifier = Modifier.size(16.dp))
        HejhomeText(
            title,
            style = HejhomeTheme.typography.sectionTitle,
            color = SectionTitleColor,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )
    }
}
