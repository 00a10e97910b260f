package com.calverex.smart.jsbridge.uikit.timepicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

/**
 * The time picker a page opens: starts on the "hour" and "minute" of its arguments, in 24-hour
 * form when "is24Hour" says so, and hands the chosen time to the listener.
 */
public class TimePickerDialogFragment extends DialogFragment {

    private TimePickerDialog.OnTimeSetListener mOnTimeSetListener;

    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener listener) {
        mOnTimeSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new TimePickerDialog(getActivity(), mOnTimeSetListener, args.getInt("hour"),
                args.getInt("minute"), args.getBoolean("is24Hour"));
    }
}
