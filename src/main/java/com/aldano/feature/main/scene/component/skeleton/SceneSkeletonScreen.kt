/*
 * Draws a placeholder grid of pulsing rounded boxes that fills the available space.
 * SceneSkeletonScreen chooses the column count, spacing and cell shape from the scene type and
 * isTablet(). SkeletonGrid then measures its constraints, works out how many rows cover the height
 * and lays them out, giving each cell a weighted, tagged modifier. One shared animated alpha
 * drives every cell.
 */
package com.aldano.feature.main.scene.component.skeleton

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.theme.skeletonColor
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.model.ui.HSceneType
import kotlin.math.ceil

@Composable
fun SceneSkeletonScreen(
    sceneTypeIndex: Int,
    modifier: Modifier = Modifier,
) {
    // The alpha is read once here and passed to every cell, so all the boxes pulse in step.
    val shimmerAlpha = rememberShimmerAlpha()
    val isTablet = isTablet()

    Box(
        modifier = modifier
            .fillMaxSize()
            .testTag(SceneSkeletonTestTags.ROOT)
            .padding(vertical = 12.dp)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the manual type gets square cells; every other index, including unknown ones, uses
        // the automation layout.
        if (sceneTypeIndex == HSceneType.SCENE_TYPE_MANUAL.index) {
            // Two columns on phones and four when isTablet() is true; each cell's height equals
            // its width, so the cells are square.
            SkeletonGrid(
                columns = if (isTablet) 4 else 2,
                spacing = 8.dp,
                itemHeightFor = ::manualItemWidth,
                testTagPrefix = SceneSkeletonTestTags.MANUAL_ITEM_PREFIX,
            ) { itemModifier ->
                SceneSkeletonItem(
                    alpha = shimmerAlpha,
                    modifier = itemModifier.aspectRatio(1f),
                )
            }
        } else {
            // The 120.dp returned by itemHeightFor must match the height modifier below, or the
            // computed row count will differ from the rows actually drawn.
            SkeletonGrid(
                columns = if (isTablet) 3 else 1,
                spacing = 16.dp,
                itemHeightFor = ::automationItemWidth,
                testTagPrefix = SceneSkeletonTestTags.AUTOMATION_ITEM_PREFIX,
            ) { itemModifier ->
                SceneSkeletonItem(
                    alpha = shimmerAlpha,
                    modifier = itemModifier.height(120.dp),
                )
            }
        }
    }
}

/**
 * Returns the cell height used for row counting; for square manual cells it equals the width.
 */
internal fun manualItemWidth(itemWidth: Dp): Dp = itemWidth

/**
 * Ignores the width and returns the fixed automation cell height.
 */
internal fun automationItemWidth(itemWidth: Dp): Dp = 120.dp

@Composable
private fun BoxScope.SkeletonGrid(
    columns: Int,
    spacing: Dp,
    itemHeightFor: (Dp) -> Dp,
    testTagPrefix: String,
    itemContent: @Composable (Modifier) -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The gaps between columns are subtracted before the split, which matches the spacedBy
        // arrangement and the weight(1f) on each cell.
        val itemWidth = (maxWidth - (spacing * (columns - 1))) / columns
        // Example for a 360dp by 600dp phone manual grid: itemWidth is (360 - 8) / 2 = 176dp, so
        // the height is 176dp and the row count is ceil(608 / 184) = 4, with the last row cut off.
        val itemHeight = itemHeightFor(itemWidth)
        // Include bottom spacing so the last row can be partially visible.
        val rowCount = ceil(((maxHeight + spacing) / (itemHeight + spacing))).toInt().coerceAtLeast(1)

        // The unbounded height lets the rows extend past the box, and the root's clipToBounds
        // hides the overflow.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(align = Alignment.Top, unbounded = true),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start,
        ) {
            repeat(rowCount) { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.Top,
                ) {
                    repeat(columns) { column ->
                        val itemIndex = row * columns + column
                        itemContent(
                            Modifier
                                .weight(1f)
                                .testTag("$testTagPrefix$itemIndex"),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SkeletonItem(alpha: Float, modifier: Modifier = Modifier) {
    // Clipping comes before the background so the fill stays inside the rounded corners.
    Box(
        modifier = modifier.clip(RoundedCornerShape(16.dp))
            .alpha(alpha)
            .background(skeletonColor()),
    )
}

@Composable
private fun SceneSkeletonItem(alpha: Float, modifier: Modifier = Modifier) {
    SkeletonItem(alpha = alpha, modifier = modifier)
}

@Composable
private fun rememberShimmerAlpha(): Float {
    // The alpha runs linearly from 0.3 to 0.7 over one second, then back again, repeating forever.
    val transition = rememberInfiniteTransition(label = "scene_shimmer")
    return transition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "scene_shimmer_alpha",
    ).value
}
