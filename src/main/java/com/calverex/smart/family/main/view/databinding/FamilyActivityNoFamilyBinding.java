/*
 * Binds the layout shown when there is no family: a LinearLayout root with a create image, a
 * LottieAnimationView and three text views. inflate delegates to bind, which resolves each child
 * by id in order and throws if one is missing. The root is stored twice, as rootView and as
 * llNoFamilyBg, so both fields always refer to the same object.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.family.main.view.R;

public final class FamilyActivityNoFamilyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivFamilyCreate;
    @NonNull
    public final LottieAnimationView ivFamilyRemove;
    @NonNull
    public final LinearLayout llNoFamilyBg;
    @NonNull
    public final TextView tvFamilyCreateRetry;
    @NonNull
    public final TextView tvFamilyCreateTips;
    @NonNull
    public final TextView tvFamilyRemoveTips;
    @NonNull
    public static FamilyActivityNoFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FamilyActivityNoFamilyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so that inflate returns the new root, not parent. The
        // root is attached by hand afterwards only when requested, which needs a non-null parent.
        View view = inflater.inflate(R.layout.family_activity_no_family, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * bind passes the same LinearLayout as the first and fourth arguments, so a change made
     * through either field shows through the other.
     */
    private FamilyActivityNoFamilyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFamilyCreate,
            @NonNull LottieAnimationView ivFamilyRemove, @NonNull LinearLayout llNoFamilyBg, @NonNull TextView tvFamilyCreateRetry,
            @NonNull TextView tvFamilyCreateTips, @NonNull TextView tvFamilyRemoveTips) {
        this.rootView = rootView;
        this.ivFamilyCreate = ivFamilyCreate;
        this.ivFamilyRemove = ivFamilyRemove;
        this.llNoFamilyBg = llNoFamilyBg;
        this.tvFamilyCreateRetry = tvFamilyCreateRetry;
        this.tvFamilyCreateTips = tvFamilyCreateTips;
        this.tvFamilyRemoveTips = tvFamilyRemoveTips;
    }

    @NonNull
    public static FamilyActivityNoFamilyBinding bind(@NonNull View view) {
        // id always holds the last looked-up view so a missing one can be reported
        int id = R.id.iv_family_create;
        // The lookups are nested, so a later id is searched only once every earlier one was found.
        // On the first miss, control falls through to the throw with id naming that view.
        ImageView createImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (createImage != null) {
            id = R.id.iv_family_remove;
            LottieAnimationView removeAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (removeAnimation != null) {
                // the root view doubles as llNoFamilyBg
                LinearLayout linearLayout = (LinearLayout) view;
                id = R.id.tv_family_create_retry;
                TextView createRetryText = (TextView) ViewBindings.findChildViewById(view, id);
                if (createRetryText != null) {
                    id = R.id.tv_family_create_tips;
                    TextView createTipsText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (createTipsText != null) {
                        id = R.id.tv_family_remove_tips;
                        TextView removeTipsText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (removeTipsText != null) {
                            return new FamilyActivityNoFamilyBinding(linearLayout, createImage, removeAnimation, linearLayout, createRetryText,
                                    createTipsText, removeTipsText);
                        }
                    }
                }
            }
        }
        // For example, if tv_family_create_tips is missing, id was last set to
        // R.id.tv_family_create_tips, and that resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
