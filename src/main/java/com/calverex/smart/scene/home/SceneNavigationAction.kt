/*
 * Defines the navigation targets that the scene screens can request, and carries them out. Each
 * subclass holds only the data for one destination. navigation(context, fragmentManager) switches
 * on the subclass and shows a toast, a dialog, an action sheet or a dialog fragment, or starts the
 * scene detail screen through the construct service. The Context and FragmentManager are supplied
 * only when navigating, so the actions can be created and emitted without them.
 */
package com.calverex.smart.scene.home

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.execute.ExecuteResultFragment
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet

/**
 * Navigation actions.
 */
sealed class SceneNavigationAction {

    /**
     * Opens the scene detail screen, but automations must first pass the extra checks in
     * navigation.
     */
    class NavigationToDetail(val normalScene: NormalScene) : SceneNavigationAction()

    class NavigationToWarning(val resId: Int) : SceneNavigationAction()

    /**
     * Shows the execution result for this scene id, unless the user has the custom role.
     */
    class NavigationToResult(val sceneId: String) : SceneNavigationAction()

    /**
     * The second action-sheet option runs operate with sceneId, and type only selects that
     * option's label.
     */
    class NavigationToOffline(
        val sceneId: String,
        val type: SceneType,
        val operate: (String) -> Unit
    ) : SceneNavigationAction()

    /**
     * The caller must pass a live Context and the FragmentManager that will host any dialog
     * fragment. Every subclass of the sealed class has its own branch, so the when needs no else.
     */
    fun navigation(context: Context, fragmentManager: FragmentManager) {
        when (this) {
            is NavigationToResult -> {
                // Custom-role users get only a success toast, and no result dialog is shown.
                if (RelationUtil.isCustomRole) {
                    ThingToast.showIcon(
                        context,
                        context.getString(R.string.success), ToastIcon.RIGHT
                    )
                } else {
                    ExecuteResultFragment
                        .newInstance(sceneId)
                        .show(fragmentManager, ExecuteResultFragment::class.java.name)
                }
            }

            is NavigationToDetail -> {
                // Only automations go through the restriction check and the geo-fencing
                // validation, while other scene types open the detail directly.
                if (normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    RelationUtil.adminWithRestrictionCheck(context) {
                        // The detail opens only when the geo-fencing validation returns true. If
                        // getConstructService returns null, the safe call does nothing.
                        if (normalScene.conditions.validateGeoFencing(context)) {
                            MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                                context,
                                normalScene.getId()
                            )
                        }
                    }
                } else {
                    MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                        context,
                        normalScene.getId()
                    )
                }
            }

            is NavigationToWarning -> {
                UIUtil.showTintDialog(context, context.getString(resId))
            }

            is NavigationToOffline -> {
                // The order of the options fixes the indices handled in onSelect, so 0 is the
                // offline device list and 1 is the operate callback. The second label is thing_exe
                // for manual scenes and thing_touch for any other type.
                val options: List<CharSequence> = listOf(
                    context.getString(R.string.thing_scene_view_offline_device),
                    context.getString(if (type == SceneType.SCENE_TYPE_MANUAL) R.string.thing_exe else R.string.thing_touch
                    )
                )
                ThingCommonActionSheet.Builder(context).setOptionsAllCaps(false).setOptions(options,
                    object : IThingCommonActionSheet.OnSelectListener {
                        override fun onSelect(
                            actionSheet: IThingCommonActionSheet,
                            index: Int,
                            option: CharSequence
                        ) {
                            // Any index other than 0 or 1 is ignored.
                            when (index) {
                                0 -> {
                                    SceneOfflineDeviceListDialogFragment
                                        .newInstance(sceneId)
                                        .show(
                                            fragmentManager,
                                            SceneOfflineDeviceListDialogFragment::class.java.name
                                        )
                                }

                                1 -> {
                                    operate.invoke(sceneId)
                                }

                                else -> {}
                            }
                        }
                    }).show()
            }
        }
    }
}
