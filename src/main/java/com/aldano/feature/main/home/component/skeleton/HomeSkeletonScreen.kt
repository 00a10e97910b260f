/*
 * Draws a placeholder home screen while content loads: a hero block and an optional banner, two
 * rows of chips, then a grid or list that fills whatever height is left. Every block is a rounded
 * box whose opacity pulses. HomeSkeleton reads the pulsing value once from shimmerAlpha and passes
 * it to each block, so all blocks fade together. The layout branches on isTablet and isWideScreen:
 * tablets put the hero and banner in one row, phones stack them, and wide screens drop the banner.
 * Each block has a test tag so UI tests can find it.
 */
package com.aldano.feature.main.home.component.skeleton

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.theme.SkeletonColor
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.designsystem.util.isWideScreen
import com.aldano.feature.main.home.getMediumSpacing
import com.aldano.feature.main.home.component.tabletHeaderHeight
import com.aldano.feature.main.home.component.tabletHeaderSpacing
import kotlin.math.ceil
import kotlin.ranges.coerceAtLeast

/**
 * Used only by the phone layout; the tablet hero instead fills the tabletHeaderHeight() of its
 * row.
 */
private val heroHeight = 92.dp

/**
 * Draws count blocks, 44dp tall with 12dp gaps, tagged prefix_0 to prefix_(count-1). Every block
 * gets the same weight, so they split the row width evenly whatever that value is. A 24dp radius
 * on a 44dp height gives fully round ends.
 */
@Composable
private fun SkeletonChipRow(
    count: Int,
    weight: Float,
    alpha: Float,
    testTagPrefix: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A count of zero leaves the row empty, but it still takes a slot in the parent's spacing.
        repeat(count) { index ->
            ShowSkeletonBlock(
                modifier = Modifier
                    .weight(weight)
                    .height(44.dp)
                    .testTag("${testTagPrefix}_$index"),
                alpha = alpha,
                cornerRadius = 24,
            )
        }
    }
}

/**
 * 칩 그리드 스켈레톤.
 */
@Composable
private fun ChipGridSkeleton(
    alpha: Float,
    modifier: Modifier = Modifier,
    itemsPerRow: Int = 2,
) {
    // BoxWithConstraints exposes maxHeight, so the number of rows is derived from the space the
    // parent actually gives.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val gap = 12.dp
        // Example: a maxHeight of 400dp gives (400+12)/(120+12) ≈ 3.12, and ceil makes that 4
        // rows. Four rows need 4×120+3×12 = 516dp, so the grid is taller than its slot rather than
        // leaving a gap at the bottom.
        val minItemSize = 120.dp
        // 사용 가능한 높이를 채우는 데 필요한 행 수 (최소 1)
        val rowCount = ceil((maxHeight + gap) / (minItemSize + gap)).toInt().coerceAtLeast(1)

        // With unbounded = true the column may measure taller than maxHeight and is centred, so
        // any overflow is split between top and bottom; the clipToBounds box in HomeSkeleton cuts
        // it off.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true),
            verticalArrangement = Arrangement.spacedBy(gap),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Indexes run on across rows, so with 4 per row the first block of row 1 is index 4.
            // This keeps the grid test tags unique.
            repeat(rowCount) { rowIndex ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(gap),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    repeat(itemsPerRow) { colIndex ->
                        val index = rowIndex * itemsPerRow + colIndex
                        // Equal weights split each row evenly into itemsPerRow columns, less the
                        // gaps between them.
                        ShowSkeletonBlock(
                            modifier = Modifier
                                .weight(1f)
                                .height(minItemSize)
                                .testTag(HomeSkeletonTestTags.gridItemTestTag(index)),
                            alpha = alpha,
                            cornerRadius = 16,
                        )
                    }
                }
            }
        }
    }
}

/**
 * 세로 목록 스켈레톤.
 */
@Composable
private fun TileGridSkeleton(
    alpha: Float,
    modifier: Modifier = Modifier,
) {
    // Same fill-the-height approach as ChipGridSkeleton, but with one full-width block per line.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val gap = 12.dp
        // Example: a maxHeight of 300dp gives 312/108 ≈ 2.89, which becomes 3 items. They need
        // 3×96+2×12 = 312dp, so 6dp spills past each edge and is clipped.
        val itemHeight = 96.dp
        // 사용 가능한 높이를 채우는 데 필요한 항목 수 (최소 1)
        val visibleCount = ceil((maxHeight + gap) / (itemHeight + gap)).toInt().coerceAtLeast(1)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true),
            verticalArrangement = Arrangement.spacedBy(gap),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            repeat(visibleCount) { index ->
                ShowSkeletonBlock(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .testTag(HomeSkeletonTestTags.listItemTestTag(index)),
                    alpha = alpha,
                    cornerRadius = 16,
                )
            }
        }
    }
}

/**
 * chipGrid picks the grid over the list on phones only, because tablets always use the grid.
 */
@Composable
fun HomeSkeleton(
    chipGrid: Boolean,
    modifier: Modifier = Modifier,
) {
    // Read once and shared with every block; a separate call per block would start separate
    // transitions.
    val alpha = shimmerAlpha()
    val isTablet = isTablet()
    val isWideScreen = isWideScreen()

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 4.dp),
        verticalArrangement = Arrangement.spacedBy(getMediumSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isTablet) {
            // On tablets the hero and banner share one row whose height comes from
            // tabletHeaderHeight().
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(tabletHeaderHeight()),
                horizontalArrangement = Arrangement.spacedBy(tabletHeaderSpacing()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ShowSkeletonBlock(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .testTag("home_skeleton_hero"),
                    alpha = alpha,
                    cornerRadius = 12,
                )
                if (!isWideScreen) {
                    // matchHeightConstraintsFirst sets the width from the row height, so a 100dp
                    // row gives a banner about 343dp wide, and the weighted hero takes the
                    // remaining width.
                    ShowSkeletonBlock(
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(3.43f, matchHeightConstraintsFirst = true)
                            .testTag("home_skeleton_banner"),
                        alpha = alpha,
                        cornerRadius = 12,
                    )
                }
            }
        } else {
            ShowSkeletonBlock(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heroHeight)
                    .testTag("home_skeleton_hero"),
                alpha = alpha,
                cornerRadius = 12,
            )
            // On phones the banner height comes from the full width instead, so 343dp of width
            // gives about 100dp of height.
            if (!isWideScreen) {
                ShowSkeletonBlock(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(3.43f)
                        .testTag("home_skeleton_banner"),
                    alpha = alpha,
                    cornerRadius = 12,
                )
            }
        }

        // Every block in a row gets the same weight, so the chips split the row evenly; only the
        // count and the tag prefix really differ between the two rows.
        SkeletonChipRow(3, 1f / 3f, alpha, "home_skeleton_chip_row_primary", Modifier)
        SkeletonChipRow(4, 0.25f, alpha, "home_skeleton_chip_row_secondary", Modifier)

        // Tablets get 4 columns; phones get 2 columns, and only when chipGrid is true.
        val useGrid = isTablet || chipGrid
        // weight(1f) gives this box the height left over after the rows above it. clipToBounds
        // then hides the part of the grid or list that overflows on purpose.
        Box(
            modifier = Modifier
                .weight(1f)
                .clipToBounds(),
            contentAlignment = Alignment.Center,
        ) {
            if (useGrid) {
                val itemsPerRow = if (isTablet) 4 else 2
                ChipGridSkeleton(alpha = alpha, modifier = Modifier, itemsPerRow = itemsPerRow)
            } else {
                TileGridSkeleton(alpha = alpha, modifier = Modifier)
            }
        }
    }
}

/**
 * Clipping comes first so the background fill takes the rounded shape. The alpha then fades the
 * colour drawn after it.
 */
@Composable
private fun ShowSkeletonBlock(
    modifier: Modifier,
    alpha: Float,
    cornerRadius: Int,
    color: Color = SkeletonColor,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .alpha(alpha)
            .background(color),
    )
}

/**
 * Cycles from 0.3 to 0.7 over 1000ms and back again, so one full pulse takes 2s.
 * FastOutSlowInEasing applies in both directions.
 */
@Composable
private fun shimmerAlpha(): Float {
    val infiniteTransition = rememberInfiniteTransition(label = "shimmer")
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "shimmer_alpha",
    )
    // The delegated state is read here, so the caller recomposes with the new value on each
    // animation frame.
    return alpha
}
