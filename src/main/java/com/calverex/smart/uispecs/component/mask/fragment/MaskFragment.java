/*
 * Shows a full-screen dialog that plays queued guide masks one at a time in the order they were
 * added. Each mask's layout is inflated into the root container. Views in it tagged
 * CLICK_VIEW_TAG, and the root itself, advance the queue: the front entry's listener and the
 * shared callback are told, the entry is removed, and then the next layout is shown or the dialog
 * dismisses when none remain. Masks must be added before the dialog is first shown, because
 * onCreate starts the sequence.
 */
package com.calverex.smart.uispecs.component.mask.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.mask.bean.MaskBean;
import com.calverex.smart.uispecs.component.mask.listener.DismissListener;
import com.calverex.smart.uispecs.component.mask.listener.MaskDismissCallback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MaskFragment extends AlertDialog implements View.OnClickListener {

    private MaskDismissCallback callback;

    /**
     * Insertion order sets display order; re-adding an equal key replaces its listener but keeps
     * its place in the queue.
     */
    private LinkedHashMap<MaskBean, DismissListener> maskBeans = new LinkedHashMap<>();

    /**
     * Taken from the mask on screen; when false, taps on the bare root view do nothing.
     */
    private boolean cancelable = true;

    private ViewGroup rootView;

    public static final String CLICK_VIEW_TAG = "click_and_dismiss_view";

    public MaskFragment(@NonNull Context context) {
        super(context, R.style.UiSpec_Dialog_FullScreen);
    }

    private void findClickView(@NonNull View view) {

        // Matching by tag lets any view in a mask layout, at any depth, dismiss it; the recursion
        // visits every descendant.
        if (null != view.getTag() && TextUtils.equals((String) view.getTag(), CLICK_VIEW_TAG)) {
            view.setOnClickListener(this);
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = ((ViewGroup) view);
            for (int i = 0; i < group.getChildCount(); i++) {
                findClickView(group.getChildAt(i));
            }
        }

    }

    private void initView() {
        rootView = (ViewGroup) findViewById(R.id.root_view);
        rootView.setOnClickListener(this);

        loopNext();

    }

    private void loopNext() {

        // An empty queue closes the dialog at once, for example when it is shown with no masks
        // added.
        if (maskBeans.size() <= 0){
            dismiss();
            return;
        }

        rootView.removeAllViews();

        Iterator<Map.Entry<MaskBean, DismissListener>> iterator = maskBeans.entrySet().iterator();
        if (iterator.hasNext()) {
            MaskBean next = iterator.next().getKey();
            // Inflating with no parent drops the layout_ attributes on the mask layout's root view
            // when it is added.
            View inflate = LayoutInflater.from(getContext()).inflate(next.getLayoutId(), null);
            if (null != inflate) {
                rootView.addView(inflate);
                findClickView(inflate);
            }
            this.cancelable=next.isCancelable();
        } else {
            dismiss();
        }

    }

    private void onMaskClick(boolean fromRootView) {

        // A blocked root tap still reaches loopNext from onClick, which re-inflates the same front
        // mask.
        if (fromRootView && !cancelable) {
            return;
        }


        Iterator<Map.Entry<MaskBean, DismissListener>> iterator = maskBeans.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<MaskBean, DismissListener> next = iterator.next();
            if (null != next.getValue()) {
                next.getValue().onMaskDismiss();
            }

            if (null != callback) {
                callback.onMaskDismiss(next.getKey().getLayoutId());
            }

            // Removing the front entry is what makes the next loopNext show the following mask.
            maskBeans.remove(next.getKey());
        } else {

            dismiss();
        }

    }

    public MaskFragment addMask(MaskBean maskBean, DismissListener dismissListener) {

        maskBeans.put(maskBean, dismissListener);

        return this;
    }


    public void addMaskDismissCallback(MaskDismissCallback maskDismissCallback) {
        this.callback = maskDismissCallback;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.root_view) {
            onMaskClick(true);
            loopNext();
        } else if (null != view.getTag() && TextUtils.equals((String) view.getTag(), CLICK_VIEW_TAG)) {
            onMaskClick(false);
            loopNext();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uispec_guide_mask_fragment);

        initView();
        // Together with the key listener consuming every key, these stop back presses and outside
        // touches from closing the dialog, so only clicks on the masks end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
    }


}
