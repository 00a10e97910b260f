/*
 * Shows a full-width pick dialog anchored to the bottom of the screen, where the user chooses one
 * entry from an AlertPickBean's display values on a NumberPicker wheel. showAlertPickDialog builds
 * and shows the dialog, puts in the panel layout, sets up the confirm and cancel buttons, and then
 * fills the wheel through initData. Confirm maps the wheel's current index back to the bean's key
 * list, so display values and keys must line up by position. The caller gets results only through
 * AlertPickCallBack.
 */
package com.calverex.smart.panel_webview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverex.smart.panel_webview.R;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.stencil.bean.AlertPickBean;

public class AlertPickDialog {
    private static final String TAG = "ChooseDialog";

    /**
     * Fills the wheel from the bean: the list is copied into an array for display, the maximum is
     * the last index (three values give a maximum of 2), and the starting value is the bean's
     * selected index, so that index must fall inside the list.
     */
    private static void initData(NumberPicker numberPicker, final AlertPickBean alertPickBean) {
        String[] temp = new String[alertPickBean.getRangeValues().size()];
        String[] rangeValues = alertPickBean.getRangeValues().toArray(temp);
        numberPicker.setDisplayedValues(rangeValues);
        numberPicker.setMaxValue(rangeValues.length - 1);
        numberPicker.setValue(alertPickBean.getSelected());
        numberPicker.setWrapSelectorWheel(alertPickBean.isLoop());
    }


    public static void showAlertPickDialog(Activity activity, final AlertPickBean alertPickBean, final AlertPickCallBack alertPickCallBack) {
        final AlertDialog builder = new AlertDialog.Builder(activity, R.style.dialog_alert).create();
        builder.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window gets the content view, and views are looked up
        // only after that, so findViewById returns the panel layout's widgets.
        builder.show();
        Window dialogWindow = builder.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setContentView(R.layout.panel_dialog_action_item);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialog_style);
            WindowManager.LayoutParams dl = dialogWindow.getAttributes();
            dl.width = WindowManager.LayoutParams.MATCH_PARENT;
            dl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(dl);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        }
        final NumberPicker numberPicker = builder.findViewById(R.id.np_choose);
        final TextView sureTv = builder.findViewById(R.id.tv_sure);
        final TextView cancelTv = builder.findViewById(R.id.tv_cancel);
        final TextView titleTv = builder.findViewById(R.id.tv_title);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPickCallBack.confirm(alertPickBean.getRangeKeys().get(numberPicker.getValue()));
                builder.cancel();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPickCallBack.cancel();
                builder.cancel();
            }
        });
        sureTv.setText(alertPickBean.getConfirmText());
        cancelTv.setText(alertPickBean.getCancelText());
        titleTv.setText(alertPickBean.getTitle());
        initData(numberPicker, alertPickBean);
    }

    public interface AlertPickCallBack {
        void confirm(String value);

        void cancel();
    }
}
