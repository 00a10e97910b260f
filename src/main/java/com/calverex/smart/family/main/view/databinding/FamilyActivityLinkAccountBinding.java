/*
 * Binds the link-account layout: a LinearLayout root holding an action bar view, an
 * AppCompatEditText, a FrameLayout, a rights image and its LinearLayout row, four text views and a
 * plain View v. inflate inflates the layout and passes it to bind. bind checks ten children in a
 * fixed order, each lookup nested inside the previous success. It calls the private constructor
 * only when all ten are found, so every public field is non-null once an instance exists.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityLinkAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final AppCompatEditText et;
    @NonNull
    public final FrameLayout fl;
    @NonNull
    public final AppCompatImageView ivRights;
    @NonNull
    public final LinearLayout llRights;
    @NonNull
    public final AppCompatTextView tvAccount;
    @NonNull
    public final AppCompatTextView tvChooseCountry;
    @NonNull
    public final AppCompatTextView tvCountry;
    @NonNull
    public final AppCompatTextView tvRights;
    @NonNull
    public final View v;
    @NonNull
    public static FamilyActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FamilyActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is called with false because with true it would return parent itself, and bind
        // would then search the wrong view. The root is added to parent by hand only when
        // attachToParent asks for it.
        View view = inflater.inflate(R.layout.family_activity_link_account, parent, false);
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
     * Only bind calls this, after every lookup has succeeded. The arguments follow the field order
     * and are stored without further checks.
     */
    private FamilyActivityLinkAccountBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout, @NonNull AppCompatEditText et,
            @NonNull FrameLayout fl, @NonNull AppCompatImageView ivRights, @NonNull LinearLayout llRights, @NonNull AppCompatTextView tvAccount,
            @NonNull AppCompatTextView tvChooseCountry, @NonNull AppCompatTextView tvCountry, @NonNull AppCompatTextView tvRights,
            @NonNull View v) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.et = et;
        this.fl = fl;
        this.ivRights = ivRights;
        this.llRights = llRights;
        this.tvAccount = tvAccount;
        this.tvChooseCountry = tvChooseCountry;
        this.tvCountry = tvCountry;
        this.tvRights = tvRights;
        this.v = v;
    }

    @NonNull
    public static FamilyActivityLinkAccountBinding bind(@NonNull View view) {
        View divider;
        // id always holds the last looked-up view so a missing one can be reported
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        // The checks form a chain: a miss at any depth skips straight to the throw at the end,
        // with id left on the view that was not found. For example, if tv_country is absent, id
        // equals R.id.tv_country and the message reports that resource name.
        if (actionBarLayout != null) {
            id = R.id.et;
            // Each result is cast to its declared widget type. A view with the right id but
            // another class fails with ClassCastException instead of the missing-view message.
            AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                id = R.id.fl;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.iv_rights;
                    AppCompatImageView rightsImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (rightsImage != null) {
                        id = R.id.ll_rights;
                        LinearLayout rightsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (rightsLayout != null) {
                            id = R.id.tv_account;
                            AppCompatTextView accountText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (accountText != null) {
                                id = R.id.tv_choose_country;
                                AppCompatTextView chooseCountryText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (chooseCountryText != null) {
                                    id = R.id.tv_country;
                                    AppCompatTextView countryText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (countryText != null) {
                                        id = R.id.tv_rights;
                                        AppCompatTextView rightsText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        // The last two lookups share one condition. The lookup for
                                        // v sets id first, so a missing v reports R.id.v, while a
                                        // missing rights text still reports R.id.tv_rights.
                                        if (rightsText != null && (divider = ViewBindings.findChildViewById(view, (id = R.id.v))) != null) {
                                            return new FamilyActivityLinkAccountBinding((LinearLayout) view, actionBarLayout, editText, frameLayout, rightsImage, rightsLayout, accountText, chooseCountryText, countryText, rightsText, divider);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
