/*
 * Wraps the upload-choice dialog layout so callers get typed references to its cancel text, its
 * copy, mail and btnWechat rows with their icons, and its choice label, without repeated lookups.
 * Both inflate overloads lead into bind. bind looks up each required child by ID in a fixed order
 * and builds the instance only when every lookup succeeds. The root is kept privately and exposed
 * through getRoot. The container field holds that same root object. Every field is final, so a
 * binding always refers to one view tree.
 */
package com.calverex.netdiagnosis.databinding;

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

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisDialogUploadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final LinearLayout btnCopy;

    @NonNull
    public final ImageView btnCopyImg;

    @NonNull
    public final LinearLayout btnMail;

    @NonNull
    public final ImageView btnMailImg;

    @NonNull
    public final LinearLayout btnWechat;

    @NonNull
    public final ImageView btnWechatImg;

    /**
     * container is assigned the same LinearLayout as rootView in bind, not a separate child found
     * by ID.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView logUploadChoose;

    /**
     * Inflates without a parent, so the root's XML layout params are not resolved against any
     * container and nothing is attached.
     */
    @NonNull
    public static NetDiagnosisDialogUploadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NetDiagnosisDialogUploadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root, which bind
        // needs, rather than the parent; attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.net_diagnosis_dialog_upload, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private NetDiagnosisDialogUploadBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout3, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout4, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout5, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.btnCancel = textView;
        this.btnCopy = linearLayout2;
        this.btnCopyImg = imageView;
        this.btnMail = linearLayout3;
        this.btnMailImg = imageView2;
        this.btnWechat = linearLayout4;
        this.btnWechatImg = imageView3;
        this.container = linearLayout5;
        this.logUploadChoose = textView2;
    }

    @NonNull
    public static NetDiagnosisDialogUploadBinding bind(@NonNull View view) {
        LinearLayout linearLayout;
        // id is reassigned before each lookup so that, after the first failure, it still names the
        // missing view for the exception message.
        int id = R.id.btnCancel;
        TextView findViewById = (TextView) ViewBindings.findChildViewById(view, id);
        if (findViewById != null) {
            id = R.id.btnCopy;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout2 != null) {
                id = R.id.btnCopyImg;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.btnMail;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout3 != null) {
                        id = R.id.btnMailImg;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = R.id.btnWechat;
                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout4 != null) {
                                id = R.id.btnWechatImg;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView3 != null) {
                                    // The root itself is cast rather than looked up because it
                                    // serves as both rootView and container; a root that is not a
                                    // LinearLayout throws ClassCastException here, before
                                    // logUploadChoose is checked.
                                    linearLayout = (LinearLayout) view;
                                    id = R.id.logUploadChoose;
                                    TextView findViewById2 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (findViewById2 != null) {
                                        return new NetDiagnosisDialogUploadBinding(linearLayout, findViewById, linearLayout2, imageView, linearLayout3, imageView2, linearLayout4, imageView3, linearLayout, findViewById2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if btnMail is absent,
        // btnCancel, btnCopy and btnCopyImg are found, id holds R.id.btnMail, no later lookups
        // run, and getResourceName puts that ID's full name in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
