/*
 * Exposes the scene_detail_activity layout as fifteen typed child fields under a
 * SceneDetailRootLayout root: a button, cells, a name edit box, two fragment containers, a Flow
 * helper, a scroll view, a toolbar and text views. inflate turns the layout into views and calls
 * bind. bind walks the fifteen ids in a fixed order; each lookup either yields the view or breaks
 * out of the labelled block with id still set to the failing id. The root is cast and the binding
 * built only after all lookups succeed, so a partly found tree never produces a binding.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.scene.construct.widget.SceneDetailRootLayout;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneDetailActivityBinding implements ViewBinding {
    /**
     * The root is typed as SceneDetailRootLayout rather than a framework layout, and getRoot
     * returns it with that type.
     */
    @NonNull
    private final SceneDetailRootLayout rootView;

    @NonNull
    public final ThingCommonButton btnSave;

    @NonNull
    public final ThingCommonCell cellEffectScope;

    @NonNull
    public final ThingCommonCell cellMoreSetting;

    @NonNull
    public final ThingCommonClearEditText etSceneName;

    /**
     * The two FragmentContainerView fields are containers only; the binding finds them but places
     * no fragments in them.
     */
    @NonNull
    public final FragmentContainerView fcvDetailAction;

    @NonNull
    public final FragmentContainerView fcvDetailCondition;

    /**
     * Flow is a ConstraintLayout helper that is itself a View, which is why it can be found by id
     * like the other children.
     */
    @NonNull
    public final Flow flowTip;

    @NonNull
    public final FrameLayout flytSceneName;

    @NonNull
    public final NestedScrollView nsvSceneDetail;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvEffectiveTime;

    @NonNull
    public final TextView tvLocalTip;

    @NonNull
    public final TextView tvNameAlert;

    @NonNull
    public final TextView tvSceneName;

    /**
     * Despite the name, this field is a TextView, and the lookup in bind requires the view under
     * that id to be one.
     */
    @NonNull
    public final TextView viewEffectiveTipSpace;

    private SceneDetailActivityBinding(@NonNull SceneDetailRootLayout rootView, @NonNull ThingCommonButton btnSave,
            @NonNull ThingCommonCell cellEffectScope, @NonNull ThingCommonCell cellMoreSetting,
            @NonNull ThingCommonClearEditText etSceneName, @NonNull FragmentContainerView fcvDetailAction,
            @NonNull FragmentContainerView fcvDetailCondition, @NonNull Flow flowTip,
            @NonNull FrameLayout flytSceneName, @NonNull NestedScrollView nsvSceneDetail,
            @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvEffectiveTime, @NonNull TextView tvLocalTip,
            @NonNull TextView tvNameAlert, @NonNull TextView tvSceneName, @NonNull TextView viewEffectiveTipSpace) {
        // The constructor only stores the references it is given; bind has already checked every
        // argument for null.
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.cellEffectScope = cellEffectScope;
        this.cellMoreSetting = cellMoreSetting;
        this.etSceneName = etSceneName;
        this.fcvDetailAction = fcvDetailAction;
        this.fcvDetailCondition = fcvDetailCondition;
        this.flowTip = flowTip;
        this.flytSceneName = flytSceneName;
        this.nsvSceneDetail = nsvSceneDetail;
        this.toolbar = toolbar;
        this.tvEffectiveTime = tvEffectiveTime;
        this.tvLocalTip = tvLocalTip;
        this.tvNameAlert = tvNameAlert;
        this.tvSceneName = tvSceneName;
        this.viewEffectiveTipSpace = viewEffectiveTipSpace;
    }

    @Override
    @NonNull
    public SceneDetailRootLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root is returned detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches. Attaching is done with addView after inflation, and that
        // step needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.scene_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailActivityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookups run in this declared order. With, say, et_scene_name and tv_local_tip both
            // missing, id is R.id.et_scene_name when the break fires, and that is the name in the
            // message.
            id = R.id.btn_save;
            ThingCommonButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cell_effect_scope;
            ThingCommonCell cellEffectScope = ViewBindings.findChildViewById(rootView, id);
            if (cellEffectScope == null) {
                break missingId;
            }

            id = R.id.cell_more_setting;
            ThingCommonCell cellMoreSetting = ViewBindings.findChildViewById(rootView, id);
            if (cellMoreSetting == null) {
                break missingId;
            }

            id = R.id.et_scene_name;
            ThingCommonClearEditText etSceneName = ViewBindings.findChildViewById(rootView, id);
            if (etSceneName == null) {
                break missingId;
            }

            id = R.id.fcv_detail_action;
            FragmentContainerView fcvDetailAction = ViewBindings.findChildViewById(rootView, id);
            if (fcvDetailAction == null) {
                break missingId;
            }

            id = R.id.fcv_detail_condition;
            FragmentContainerView fcvDetailCondition = ViewBindings.findChildViewById(rootView, id);
            if (fcvDetailCondition == null) {
                break missingId;
            }

            id = R.id.flow_tip;
            // A view with this id of a type other than Flow makes this assignment throw
            // ClassCastException rather than reaching the missing-view branch.
            Flow flowTip = ViewBindings.findChildViewById(rootView, id);
            if (flowTip == null) {
                break missingId;
            }

            id = R.id.flyt_scene_name;
            FrameLayout flytSceneName = ViewBindings.findChildViewById(rootView, id);
            if (flytSceneName == null) {
                break missingId;
            }

            id = R.id.nsv_scene_detail;
            NestedScrollView nsvSceneDetail = ViewBindings.findChildViewById(rootView, id);
            if (nsvSceneDetail == null) {
                break missingId;
            }

            // R.id.toolbar is the same resource id used by the effective-period layout in this
            // package, so which view is found depends only on the tree passed to bind.
            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_effective_time;
            TextView tvEffectiveTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEffectiveTime == null) {
                break missingId;
            }

            id = R.id.tv_local_tip;
            TextView tvLocalTip = ViewBindings.findChildViewById(rootView, id);
            if (tvLocalTip == null) {
                break missingId;
            }

            id = R.id.tv_name_alert;
            TextView tvNameAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvNameAlert == null) {
                break missingId;
            }

            id = R.id.tv_scene_name;
            TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
            if (tvSceneName == null) {
                break missingId;
            }

            id = R.id.view_effective_tip_space;
            TextView viewEffectiveTipSpace = ViewBindings.findChildViewById(rootView, id);
            if (viewEffectiveTipSpace == null) {
                break missingId;
            }

            // The cast to SceneDetailRootLayout comes last, so a root of another type passes all
            // fifteen lookups and then throws ClassCastException.
            return new SceneDetailActivityBinding((SceneDetailRootLayout) rootView, btnSave, cellEffectScope,
                    cellMoreSetting, etSceneName, fcvDetailAction, fcvDetailCondition, flowTip, flytSceneName,
                    nsvSceneDetail, toolbar, tvEffectiveTime, tvLocalTip, tvNameAlert, tvSceneName,
                    viewEffectiveTipSpace);
        }
        // getResourceName yields the full package:id/entry form of the failing id, so the message
        // names the exact view. The exception thrown is a NullPointerException, not an Android
        // resource exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
