/*
 * Connects the Scene tab to a Compose navigation graph. navigateToScene opens the type-safe
 * TabRoute.Scene destination, and addSceneGraph registers that destination to render SceneRoute
 * with the shared MainTabViewModel.
 */
package com.aldano.feature.main.scene.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.feature.main.main.navigation.TabRoute
import com.aldano.feature.main.scene.SceneRoute

/**
 * navOptions may be null, in which case the call is passed to NavController with no custom
 * options.
 */
fun NavController.navigateToScene(navOptions: NavOptions?) {
    this.navigate(TabRoute.Scene, navOptions)
}

fun NavGraphBuilder.addSceneGraph(
    viewModel: MainTabViewModel,
    navController: NavController,
    onNavigateWebview: (url: String, screenName: String) -> Unit,
) {
    composable<TabRoute.Scene> {
        // Screen callbacks become navigation here: web links gain an analytics key built from
        // "scene", and recipe management opens with the scene type's index as its route argument.
        SceneRoute(
            model = viewModel,
            onNavigateWebview = { url ->
                onNavigateWebview.invoke(url, AnalyticsScreenName.toWebViewKey("scene"))
            },
            onOpenRecipeManagement = { sceneType ->
                navController.navigate(TabRoute.RecipeManagement(sceneType.index))
            },
        )
    }
}
