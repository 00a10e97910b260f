/*
 * Draws one glyph from an icon font by hosting a classic TextView inside Compose. IconFontText
 * looks up the glyph string and typeface through IconFontAssets and converts the size to pixels.
 * The AndroidView factory builds the view once, and update reapplies the current values on each
 * recomposition. toViewTextAlignment maps the Compose alignment to a View constant.
 */
package com.aldano.core.designsystem.component

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun IconFontText(
    iconName: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = 24.sp,
    textAlign: TextAlign = TextAlign.Center,
    contentDescription: String? = null,
) {
    val context = LocalContext.current

    // ✅ 아이콘 이름이 바뀔 때만 글리프를 다시 조회
    val glyph = remember(iconName) {
        // A null glyph becomes an empty string after remember, so the view shows no text.
        IconFontAssets.getIconGlyph(context, iconName)
    } ?: ""

    // This has no key, so the typeface is fetched once while this call stays in the composition.
    val typeface = remember {
        IconFontAssets.getTypeface(context)
    }

    // Pixels are needed because setTextSize receives COMPLEX_UNIT_PX. For example, 24.sp at
    // density 2 and font scale 1 gives 48 px.
    val fontSizePx = with(LocalDensity.current) { fontSize.toPx() }

    AndroidView(
        factory = { ctx ->
            TextView(ctx).apply {
                // This drops the extra font padding so the view height follows the glyph's own
                // metrics.
                includeFontPadding = false
                setTypeface(typeface)
                this.contentDescription = contentDescription
                if (contentDescription == null) {
                    // Without a description, the glyph is hidden from accessibility services.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx)
                textAlignment = textAlign.toViewTextAlignment()
                // ✅ Unspecified 일 때만 XML 색상 유지
                if (color != Color.Unspecified) {
                    setTextColor(color.toArgb())
                }

                text = glyph // ✅ 초기 텍스트 설정
            }
        },
        modifier = modifier,
        update = { view ->
            view.typeface = typeface
            view.text = glyph
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx)
            view.textAlignment = textAlign.toViewTextAlignment()
            // contentDescription 변경 시에도 갱신
            view.contentDescription = contentDescription
            // 중요: null 인 경우에만 접근성 노출을 제거하고, non-null 이면 복구
            if (contentDescription == null) {
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                // AUTO undoes a NO set earlier by the factory or a previous update once a
                // description arrives.
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }

            if (color != Color.Unspecified)
                view.setTextColor(color.toArgb())
        }
    )
}

/**
 * Start and Left map to TEXT_START, and End and Right map to TEXT_END. These constants follow text
 * direction, so Left and Right are not fixed physical sides. Justify and anything else center the
 * text.
 */
private fun TextAlign.toViewTextAlignment(): Int {
    return when {
        // 가운데 정렬
        this == TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER

        // 시작 정렬 (Left, Start)
        this == TextAlign.Start -> View.TEXT_ALIGNMENT_TEXT_START
        this == TextAlign.Left -> View.TEXT_ALIGNMENT_TEXT_START

        // 끝 정렬 (Right, End)
        this == TextAlign.End -> View.TEXT_ALIGNMENT_TEXT_END
        this == TextAlign.Right -> View.TEXT_ALIGNMENT_TEXT_END

        // 기타 모든 경우 (Justify 등)는 가운데 정렬로 처리
        else -> View.TEXT_ALIGNMENT_CENTER
    }
}
