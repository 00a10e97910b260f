/*
 * Binds the personal_item_nodisturb_switch layout, whose LinearLayout root holds frames, images,
 * title layouts, text views and SwitchButtons in two groups of similar fields, the second marked
 * by Switch in its names. inflate builds the view tree and hands it to bind, which resolves
 * sixteen children in a fixed order and passes them, with the root, to the private constructor. If
 * any child cannot be found, binding stops with an exception, so a binding that is returned has
 * every field set.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class PersonalItemNodisturbSwitchBinding implements ViewBinding {
    /**
     * This is the inflated root and is what getRoot returns. bind never looks it up by id; it only
     * casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flDetails;

    @NonNull
    public final FrameLayout flSwitch;

    @NonNull
    public final ImageView ivMenuListItemImage;

    @NonNull
    public final ImageView ivRedDot;

    @NonNull
    public final ImageView ivSwitchMenuListItemImage;

    @NonNull
    public final ImageView ivSwitchRedDot;

    @NonNull
    public final LinearLayout llSwitchTitle;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RelativeLayout menuListLayout;

    @NonNull
    public final TextView menuListSubTitle;

    @NonNull
    public final TextView menuListTitle;

    @NonNull
    public final RelativeLayout menuSwitchListLayout;

    @NonNull
    public final TextView menuSwitchListSubTitle;

    @NonNull
    public final TextView menuSwitchListTitle;

    @NonNull
    public final SwitchButton sbSubtitle;

    @NonNull
    public final SwitchButton sbSwitchSubtitle;

    @NonNull
    public static PersonalItemNodisturbSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout parameters declared on the XML root are not
        // applied and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalItemNodisturbSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the new root and not the parent.
        // Attaching by hand afterwards keeps the value passed to bind the same in both cases. A
        // null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.personal_item_nodisturb_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The constructor is private, so bind is the only way to build a binding, and every reference
     * reaching it has already passed a null check.
     */
    private PersonalItemNodisturbSwitchBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flDetails, @NonNull FrameLayout flSwitch,
            @NonNull ImageView ivMenuListItemImage, @NonNull ImageView ivRedDot,
            @NonNull ImageView ivSwitchMenuListItemImage, @NonNull ImageView ivSwitchRedDot,
            @NonNull LinearLayout llSwitchTitle, @NonNull LinearLayout llTitle,
            @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
            @NonNull TextView menuListTitle, @NonNull RelativeLayout menuSwitchListLayout,
            @NonNull TextView menuSwitchListSubTitle, @NonNull TextView menuSwitchListTitle,
            @NonNull SwitchButton sbSubtitle, @NonNull SwitchButton sbSwitchSubtitle) {
        this.rootView = rootView;
        this.flDetails = flDetails;
        this.flSwitch = flSwitch;
        this.ivMenuListItemImage = ivMenuListItemImage;
        this.ivRedDot = ivRedDot;
        this.ivSwitchMenuListItemImage = ivSwitchMenuListItemImage;
        this.ivSwitchRedDot = ivSwitchRedDot;
        this.llSwitchTitle = llSwitchTitle;
        this.llTitle = llTitle;
        this.menuListLayout = menuListLayout;
        this.menuListSubTitle = menuListSubTitle;
        this.menuListTitle = menuListTitle;
        this.menuSwitchListLayout = menuSwitchListLayout;
        this.menuSwitchListSubTitle = menuSwitchListSubTitle;
        this.menuSwitchListTitle = menuSwitchListTitle;
        this.sbSubtitle = sbSubtitle;
        this.sbSwitchSubtitle = sbSwitchSubtitle;
    }

    @NonNull
    public static PersonalItemNodisturbSwitchBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // The block is left by a break as soon as any lookup returns null. id then still holds
        // that lookup's id; for example, a layout lacking iv_red_dot is reported as iv_red_dot,
        // and the twelve later ids are never searched.
        missingId: {
            id = R.id.fl_details;
            // findChildViewById is generic, so its result is cast to the declared type. A view
            // with this id but another class throws ClassCastException instead of breaking out of
            // the block.
            FrameLayout flDetails = ViewBindings.findChildViewById(rootView, id);
            if (flDetails == null) {
                break missingId;
            }

            id = R.id.fl_switch;
            FrameLayout flSwitch = ViewBindings.findChildViewById(rootView, id);
            if (flSwitch == null) {
                break missingId;
            }

            id = R.id.iv_menu_list_item_image;
            ImageView ivMenuListItemImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuListItemImage == null) {
                break missingId;
            }

            id = R.id.iv_red_dot;
            ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }

            id = R.id.iv_switch_menu_list_item_image;
            ImageView ivSwitchMenuListItemImage = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchMenuListItemImage == null) {
                break missingId;
            }

            id = R.id.iv_switch_red_dot;
            ImageView ivSwitchRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchRedDot == null) {
                break missingId;
            }

            id = R.id.ll_switch_title;
            LinearLayout llSwitchTitle = ViewBindings.findChildViewById(rootView, id);
            if (llSwitchTitle == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.menu_list_layout;
            RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuListLayout == null) {
                break missingId;
            }

            id = R.id.menu_list_sub_title;
            TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuListSubTitle == null) {
                break missingId;
            }

            id = R.id.menu_list_title;
            TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuListTitle == null) {
                break missingId;
            }

            id = R.id.menu_switch_list_layout;
            RelativeLayout menuSwitchListLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuSwitchListLayout == null) {
                break missingId;
            }

            id = R.id.menu_switch_list_sub_title;
            TextView menuSwitchListSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuSwitchListSubTitle == null) {
                break missingId;
            }

            id = R.id.menu_switch_list_title;
            TextView menuSwitchListTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuSwitchListTitle == null) {
                break missingId;
            }

            id = R.id.sb_subtitle;
            SwitchButton sbSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sbSubtitle == null) {
                break missingId;
            }

            id = R.id.sb_switch_subtitle;
            SwitchButton sbSwitchSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sbSwitchSubtitle == null) {
                break missingId;
            }

            // This line is reached only when all sixteen lookups succeeded. The cast to
            // LinearLayout throws ClassCastException for any other root type.
            return new PersonalItemNodisturbSwitchBinding((LinearLayout) rootView, flDetails,
                    flSwitch, ivMenuListItemImage, ivRedDot, ivSwitchMenuListItemImage,
                    ivSwitchRedDot, llSwitchTitle, llTitle, menuListLayout, menuListSubTitle,
                    menuListTitle, menuSwitchListLayout, menuSwitchListSubTitle,
                    menuSwitchListTitle, sbSubtitle, sbSwitchSubtitle);
        }
        // getResourceName turns the id that failed into its full resource name, in the
        // package:type/entry form, which completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
