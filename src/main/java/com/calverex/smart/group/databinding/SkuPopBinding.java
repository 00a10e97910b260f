/*
 * Binds the sku_pop layout, whose ConstraintLayout root holds another ConstraintLayout, a close
 * ImageView, a RecyclerView and three TextViews. inflate builds the view tree and hands it to
 * bind, which looks up each child by ID and throws as soon as one is absent. As a result, a caller
 * holding a SkuPopBinding can use every field without null checks.
 */
package com.calverex.smart.group.databinding;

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

import com.calverex.smart.group.R;

public final class SkuPopBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rlSKU;

    /**
     * This is the same object as rootView: the root view cast directly, not looked up by ID.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvPopName;

    @NonNull
    public final TextView tvSKUConfirm;

    @NonNull
    public final TextView tvSKUResume;

    @NonNull
    public static SkuPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params, since attaching is done by addView;
     * attachToParent true therefore needs a non-null parent.
     */
    @NonNull
    public static SkuPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sku_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private SkuPopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivClose, @NonNull RecyclerView rlSKU, @NonNull ConstraintLayout root, @NonNull TextView tvPopName, @NonNull TextView tvSKUConfirm, @NonNull TextView tvSKUResume) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivClose = ivClose;
        this.rlSKU = rlSKU;
        this.root = root;
        this.tvPopName = tvPopName;
        this.tvSKUConfirm = tvSKUConfirm;
        this.tvSKUResume = tvSKUResume;
    }

    @NonNull
    public static SkuPopBinding bind(@NonNull View rootView) {
        // id always holds the ID of the most recent lookup, so a null result falls through to the
        // throw carrying that ID. For example, if tvSKUConfirm is absent, the message names its
        // resource and tvSKUResume is never searched.
        int id = R.id.clRoot;
        ConstraintLayout clRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clRoot != null) {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose != null) {
                id = R.id.rlSKU;
                RecyclerView rlSKU = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (rlSKU != null) {
                    // Taken from rootView itself, so it needs no null check and leaves id
                    // unchanged.
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    id = R.id.tvPopName;
                    TextView tvPopName = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvPopName != null) {
                        id = R.id.tvSKUConfirm;
                        TextView tvSKUConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvSKUConfirm != null) {
                            id = R.id.tvSKUResume;
                            TextView tvSKUResume = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvSKUResume != null) {
                                return new SkuPopBinding((ConstraintLayout) rootView, clRoot, ivClose, rlSKU, root, tvPopName, tvSKUConfirm, tvSKUResume);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
