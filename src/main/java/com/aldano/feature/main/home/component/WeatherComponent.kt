/*
 * Renders the home screen's weather card and swaps between a detailed card and an empty-state card
 * with a 300 ms crossfade. WeatherComponent picks the detailed card only when both the bean and
 * its mark are present. WeatherDetailCard uses the mark to pick a background and an icon, then
 * shows the temperature and up to three dashboard readings through WeatherInfoRow.
 * NoWeatherComponent shows a fixed background with a title and a description. Both cards get the
 * same onClick and fill the crossfade's bounds, so the two states swap within the same bounds.
 */
package com.aldano.feature.main.home.component

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.iconTint
import com.aldano.core.designsystem.theme.textColor
import com.aldano.core.designsystem.ui.weather.markDrawableRes
import com.aldano.core.designsystem.ui.weather.markSecondaryDrawableRes
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.core.model.ui.WeatherMark

/**
 * 날씨 박스.
 * bean 또는 mark 가 없으면 날씨 없음 카드, 있으면 mark 에 따른 상세 카드를 크로스페이드로 보여준다.
 */
@Composable
fun WeatherComponent(
    bean: HWeatherBean?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val mark = bean?.mark
    // This is true only if both values are non-null. For example, a bean whose mark is null gives
    // false, so the empty card is shown.
    val showDetail = bean != null && mark != null
    Crossfade(
        targetState = showDetail,
        modifier = modifier,
        animationSpec = tween(300),
        label = "WeatherCrossfade"
    ) { isWeatherAvailable ->
        if (isWeatherAvailable && bean != null && mark != null) {
            // The lambda receives only the Boolean, so bean and mark are checked again here to
            // smart-cast them. While an old true state fades out, it is composed with the current
            // bean and mark. If the weather data has just gone, this branch fails and the outgoing
            // side also draws the empty card.
            WeatherDetailCard(weatherBean = bean, mark = mark, onClick = onClick, modifier = Modifier.fillMaxSize())
        } else {
            NoWeatherComponent(onClick = onClick, modifier = Modifier.fillMaxSize())
        }
    }
}

@Composable
private fun WeatherDetailCard(
    weatherBean: HWeatherBean,
    mark: WeatherMark,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping before the click modifier rounds the background image's corners as well. A tap
    // anywhere in the 12 dp rounded box calls onClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .combinedClickableWithoutEffect(onClick = { onClick() }),
        contentAlignment = Alignment.Center,
    ) {
        // markDrawableRes may return null. In that case no background image is drawn, and the text
        // sits directly on whatever is behind the box.
        markDrawableRes(mark)?.let { resId ->
            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // The Column is declared after the Image, so it draws on top of the background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
        ) {
            // 아이콘 + 온도
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // When there is no secondary drawable, the Row holds only the temperature.
                // spacedBy adds its 8 dp only between children, so no gap is left.
                markSecondaryDrawableRes(mark)?.let { resId ->
                    Image(
                        painter = painterResource(resId),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                }
                // The temperature string is shown exactly as given, and no unit is added here.
                HejhomeText(
                    weatherBean.temp,
                    color = textColor(),
                    style = HejhomeTheme.typography.headline
                )
            }
            Spacer(Modifier.height(8.dp))

            // 대기질 및 추가 정보 (PM2.5, 습도, 기압을 아이콘과 함께 가로로 배치)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // PM2.5
                weatherBean.dashBoard.firstOrNull { it.fieldName == "pm25" }?.let {
                    // Each reading takes the first dashboard entry with a matching fieldName, and
                    // a missing entry is skipped. The readings always appear in the order PM2.5,
                    // humidity, pressure, whatever the list order. Value and unit are joined with
                    // no space, so value 35 and unit % show as "35%".
                    WeatherInfoRow(icon = R.drawable.ic_weather_pm25, text = "${it.value}${it.unit}")
                }
                // 습도
                weatherBean.dashBoard.firstOrNull { it.fieldName == "humidity" }?.let {
                    WeatherInfoRow(icon = R.drawable.ic_weather_humidity, text = "${it.value}${it.unit}")
                }
                // 기압
                weatherBean.dashBoard.firstOrNull { it.fieldName == "pressure" }?.let {
                    WeatherInfoRow(icon = R.drawable.ic_weather_pressure, text = "${it.value}${it.unit}")
                }
            }
        }
    }
}

@Composable
private fun WeatherInfoRow(icon: Int, text: String) {
    // Each reading is a 16 dp icon tinted with iconTint, then bodySmall text, with a 4 dp gap.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = iconTint()
        )
        HejhomeText(
            text = text,
            color = textColor(),
            style = HejhomeTheme.typography.bodySmall
        )
    }
}

@Composable
private fun NoWeatherComponent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This uses the same width, 12 dp clip and click handling as the detail card, so the crossfade
    // swaps cards of matching shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .combinedClickableWithoutEffect(onClick = { onClick() }),
        contentAlignment = Alignment.Center,
    ) {
        // 날씨 없음 배경 이미지
        Image(
            painter = painterResource(R.drawable.bg_weather_empty),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        // Vertical padding here is 20 dp, while the detail card uses 16 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 20.dp),
        ) {
            HejhomeText(
                stringResource(R.string.weather_empty_title),
                color = textColor(),
                style = HejhomeTheme.typography.titleLarge
            )
            Spacer(Modifier.height(4.dp))
            // The description is colored with iconTint instead of textColor, which sets it apart
            // from the title.
            HejhomeText(
                stringResource(R.string.weather_empty_description),
                color = iconTint(),
                style = HejhomeTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
internal fun WeatherComponentPreview(bean: HWeatherBean?) {
    Surface {
        // The Surface supplies the background behind the card. Passing null for bean previews the
        // empty state.
        WeatherComponent(bean = bean, onClick = {})
    }
}
