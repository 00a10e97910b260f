/*
 * Binds the recommend_bottom_sheet_layout tree. inflate creates the root and optionally attaches
 * it, then bind finds the drag icon, the list and the hint below it and stores them, with the
 * root, in final fields. The root is held twice, as rootView and as clRecommendTemplate, so both
 * names refer to the same ConstraintLayout.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

public final class RecommendBottomSheetLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRecommendTemplate;

    @NonNull
    public final ImageView ivDragIcon;

    @NonNull
    public final RecyclerView rvRecommendList;

    @NonNull
    public final TextView tvDragHint;

    private RecommendBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRecommendTemplate, @NonNull ImageView ivDragIcon,
            @NonNull RecyclerView rvRecommendList, @NonNull TextView tvDragHint) {
        this.rootView = rootView;
        this.clRecommendTemplate = clRecommendTemplate;
        this.ivDragIcon = ivDragIcon;
        this.rvRecommendList = rvRecommendList;
        this.tvDragHint = tvDragHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached until a
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommend_bottom_sheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendBottomSheetLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            ConstraintLayout clRecommendTemplate = (ConstraintLayout) rootView;

            // Lookups run in the order icon, list, hint. For example, if both rv_recommend_list
            // and tv_drag_hint are absent, id still holds R.id.rv_recommend_list at the break, and
            // that name is the one reported.
            id = R.id.iv_drag_icon;
            ImageView ivDragIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDragIcon == null) {
                break missingId;
            }

            id = R.id.rv_recommend_list;
            RecyclerView rvRecommendList = ViewBindings.findChildViewById(rootView, id);
            if (rvRecommendList == null) {
                break missingId;
            }

            id = R.id.tv_drag_hint;
            TextView tvDragHint = ViewBindings.findChildViewById(rootView, id);
            if (tvDragHint == null) {
                break missingId;
            }

            return new RecommendBottomSheetLayoutBinding((ConstraintLayout) rootView, clRecommendTemplate,
                    ivDragIcon, rvRecommendList, tvDragHint);
        }
        // getResourceName returns a full name of the form package:id/entry, which is appended to
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
