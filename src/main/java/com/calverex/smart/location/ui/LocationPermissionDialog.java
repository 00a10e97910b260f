/*
 * A bottom-anchored dialog that explains location permission, with a subject, an optional logo, a
 * description, a title and two buttons. Text and logo passed to setters are kept in fields and
 * applied when onCreate builds the views. That means setLocationDesc, setLocationSubject and
 * setLocationSubjectLogo must be called before the first show. setLocationTitle writes straight to
 * the view, so it works only after onCreate has run. A button click dismisses the dialog and then
 * calls the matching listener, and show stretches the window to the display width when the context
 * is an Activity.
 */
package com.calverex.smart.location.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.uispecs.component.util.DisplayUtil;
import com.calverex.smart.widget.ThingButton;

/**
 * The Location authority explain dialog
 */
public class LocationPermissionDialog extends Dialog implements View.OnClickListener {
    private Context mCxt;
    private TextView mLocationDescTv;
    private TextView mLocationSubjectTv;
    private TextView mLocationTitleTv;
    private ThingButton mLocationPositiveBtn;
    private ThingButton mLocationNegativeBtn;
    private Drawable drawableLeft;
    private String locationDesc;
    private String subjectStr;
    private DialogInterface.OnClickListener mNegativeListener;
    private DialogInterface.OnClickListener mPositiveListener;

    public LocationPermissionDialog(@NonNull Context context) {
        super(context);
        mCxt = context;
    }

    public LocationPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mCxt = context;
    }

    public LocationPermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mCxt = context;
    }

    private void initView(Context context) {
        setContentView(R.layout.thing_layout_precies_location_require);
        mLocationSubjectTv = findViewById(R.id.tv_location_subject);
        // An empty or null subject keeps the layout's default text.
        if (!TextUtils.isEmpty(subjectStr)) {
            mLocationSubjectTv.setText(subjectStr);
        }
        if (drawableLeft != null) {
            // setCompoundDrawables uses the drawable's own bounds, so the logo is given an
            // explicit 24dp square here, or it would draw at zero size.
            drawableLeft.setBounds(0, 0, DisplayUtil.dp2px(mCxt, 24.0F), DisplayUtil.dp2px(mCxt, 24.0F));
            mLocationSubjectTv.setCompoundDrawables(drawableLeft, null, null, null);
        }
        mLocationTitleTv = findViewById(R.id.tv_location_title);
        mLocationDescTv = findViewById(R.id.tv_location_desc);
        if (!TextUtils.isEmpty(locationDesc)) {
            mLocationDescTv.setText(locationDesc);
        }
        mLocationNegativeBtn = findViewById(R.id.btn_location_negative);
        mLocationNegativeBtn.setOnClickListener(this);
        mLocationPositiveBtn = findViewById(R.id.btn_location_positive);
        mLocationPositiveBtn.setOnClickListener(this);
    }

    /**
     * Only an Activity context is resized. Other contexts keep the default window width.
     */
    private void setHorizontalFullscreen(Context context) {
        if (context instanceof Activity) {
            Window window = getWindow();
            // Get the current device display
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            // Get the current dialog layout parameter settings
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            Point point = new Point();
            display.getSize(point);
            // Set the width of the dialog to the width of the device
            layout.width = point.x;
            // Dim the content behind the dialog
            layout.flags = 2;
            // Set dialog background dimness
            layout.dimAmount = (float) 0.5;
            window.setAttributes(layout);
            // Set the dialog background be transparent
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Clears the decor padding so the content really spans the full display width set
            // above.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means a click always closes the dialog, even when no listener is set
        // for that button.
        dismiss();
        if (v.getId() == R.id.btn_location_negative) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (v.getId() == R.id.btn_location_positive) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setGravity(Gravity.BOTTOM);
        initView(mCxt);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setLocationDesc(String description) {
        locationDesc = description;
    }

    public void setLocationSubject(String subject) {
        subjectStr = subject;
    }

    public void setLocationSubjectLogo(Drawable drawable) {
        drawableLeft = drawable;
    }

    public void setLocationTitle(String title) {
        // mLocationTitleTv stays null until onCreate runs, which happens on the first show.
        // Calling this earlier throws NullPointerException.
        mLocationTitleTv.setText(title);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which on the first show builds the views through onCreate. The
        // width and dim settings are reapplied on every show.
        setHorizontalFullscreen(mCxt);
    }
}
