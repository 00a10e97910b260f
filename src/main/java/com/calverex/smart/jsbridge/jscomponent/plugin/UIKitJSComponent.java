/*
 * Backs the plugin.ui bridge calls that let a web page show native UI: a centered choice dialog, a
 * bottom choice sheet, a loading spinner, a short toast, and date and time pickers. Each call
 * first checks that the hybrid context exists. It then posts the UI work with runOnUiThread,
 * because JavascriptInterface methods run on a background thread rather than the main thread. The
 * dialog and picker calls answer later through the CompletionHandler, once the user acts. spin and
 * toast instead return a ResponseData straight away, before the posted work has run. Failures are
 * reported as ErrorResponseData carrying a container-invalid or args-invalid code.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ItemsArgs;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.jscomponent.util.InvalidUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.uikit.datepicker.DatePickerDialogFragment;
import com.calverex.smart.jsbridge.uikit.timepicker.TimePickerDialogFragment;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UIKitJSComponent extends JSComponent {
    /**
     * Fragment tags used to find a picker still showing from an earlier call, so it can be
     * dismissed before the new one is shown.
     */
    public static final String TIME_FRAGMENT_TAG = "TimePickerAndroid";
    public static final String DATE_FRAGMENT_TAG = "DatePickerAndroid";

    public UIKitJSComponent(HybridContext hybridContext) {
        super(hybridContext);
    }

    /**
     * Parses the argument's string form as ItemsArgs and shows a centered dialog listing its
     * actions. The chosen index, or -1 on cancel, is sent back as data with success true.
     */
    @JavascriptInterface
    public void alert(final Object data, final CompletionHandler<Object> handle) {
        // Created before the task is posted and shared by both listener callbacks, which fill it
        // in and send it.
        final ResponseData response = new ResponseData();
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Parsing happens inside the posted task. A malformed payload, or null data
                    // failing on toString, is caught here and answered with an args-invalid error.
                    try {
                        ItemsArgs actionSheetsArgs = JSON.parseObject(data.toString(), ItemsArgs.class);
                        // A blank or null cancel label falls back to the thing_cancel string
                        // resource.
                        FamilyDialogUtils.centerChooseDialog(mContext.getCurrentActivity(), actionSheetsArgs.title, actionSheetsArgs.message, actionSheetsArgs.actions,
                                TextUtils.isEmpty(actionSheetsArgs.cancel) ? mContext.getResources().getString(R.string.thing_cancel) : actionSheetsArgs.cancel, new FamilyDialogUtils.SingleChooseListener() {
                                    @Override
                                    public void onChoose(int position) {
                                        response.setSuccess(true);
                                        response.setData(position);
                                        handle.complete(JSON.toJSON(response));
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        response.setSuccess(true);
                                        // Cancel is reported as a success with data -1. The page
                                        // tells cancel from a real choice by the index, not by the
                                        // success flag.
                                        response.setData(-1);
                                        handle.complete(JSON.toJSON(response));
                                    }
                                });
                    } catch (Exception e) {
                        InvalidUtil.invalidate(new ErrorResponseData(), ErrorResponseData.RESPONSE_ARGS_INVALID, handle);
                    }
                }
            });
        } else {
            // With no hybrid context nothing can be shown, so the page gets a container-invalid
            // error at once.
            ErrorResponseData errorData = new ErrorResponseData();
            InvalidUtil.invalidate(errorData, ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handle);
        }
    }


    @Override
    public String getName() {
        return "plugin.ui";
    }


    /**
     * Same flow and the same position or -1 results as alert, but the actions appear in a bottom
     * sheet.
     */
    @JavascriptInterface
    public void sheet(final Object data, final CompletionHandler<Object> handle) {
        final ResponseData response = new ResponseData();
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ItemsArgs actionSheetsArgs = JSON.parseObject(data.toString(), ItemsArgs.class);
                        FamilyDialogUtils.showBottomChooseDialog(mContext.getCurrentActivity(), actionSheetsArgs.title, actionSheetsArgs.message, actionSheetsArgs.actions,
                                TextUtils.isEmpty(actionSheetsArgs.cancel) ? mContext.getResources().getString(R.string.thing_cancel) : actionSheetsArgs.cancel, new FamilyDialogUtils.SingleChooseListener() {
                                    @Override
                                    public void onChoose(int position) {
                                        response.setSuccess(true);
                                        response.setData(position);
                                        handle.complete(JSON.toJSON(response));
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        response.setSuccess(true);
                                        response.setData(-1);
                                        handle.complete(JSON.toJSON(response));
                                    }
                                });
                    } catch (Exception e) {
                        InvalidUtil.invalidate(new ErrorResponseData(), ErrorResponseData.RESPONSE_ARGS_INVALID, handle);
                    }
                }
            });
        } else {
            ErrorResponseData errorData = new ErrorResponseData();
            InvalidUtil.invalidate(errorData, ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handle);
        }
    }

    /**
     * Returns success as soon as the show or hide task is queued, not after the spinner has
     * actually changed.
     */
    @JavascriptInterface
    public ResponseData spin(final Object isShow) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The argument must be a Boolean. true shows the loading view with an empty
                    // message, and false hides it.
                    if ((Boolean) isShow) {
                        ProgressUtil.showLoading(mContext, "");
                    } else {
                        ProgressUtil.hideLoading();
                    }
                }
            });
        } else {
            ErrorResponseData errorData = new ErrorResponseData();
            errorData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorData;
        }
        return responseData;
    }

    @JavascriptInterface
    public Object toast(final Object args) {
        // The argument is cast to String before any check, so only string arguments reach the
        // emptiness test.
        final String txt = (String) args;
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        // A toast is queued only when the text is non-empty and a context exists; otherwise an
        // error is returned at once.
        if (!TextUtils.isEmpty(txt) && mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.shortToast(mContext, txt);
                }
            });
        } else {
            ErrorResponseData errorData = new ErrorResponseData();
            // Both failures share this branch, so the context is tested again to choose the code.
            // A null context wins even when the text is also empty.
            errorData.setErrorCode(mContext == null ? ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID : ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorData;
        }
        return responseData;
    }

    @JavascriptInterface
    public void datePicker(final Object args, final CompletionHandler<Object> handle) {
        // Needs a current activity as well as the context, because the picker is a fragment shown
        // through that activity's FragmentManager.
        if (mContext != null && mContext.getCurrentActivity() != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = mContext.getCurrentActivity().getFragmentManager();
                    // Looks up any date picker still attached under the same tag and dismisses it,
                    // so the new one is not shown on top of it.
                    DialogFragment oldFragment = (DialogFragment) fragmentManager.findFragmentByTag(DATE_FRAGMENT_TAG);
                    if (oldFragment != null) {
                        oldFragment.dismiss();
                    }

                    DatePickerDialogFragment fragment = new DatePickerDialogFragment();
                    // No initial date is put in the arguments, unlike timePicker, which passes the
                    // current hour and minute.
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    fragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            ResponseData responseData = new ResponseData();
                            responseData.setSuccess(true);
                            Map<String, Object> data = new HashMap<>();
                            // Calendar.set here replaces only year, month and day, so time keeps
                            // the current time of day. A pick made at 14:30 yields the chosen day
                            // at 14:30 in the device time zone.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month, day);
                            data.put("time", calendar.getTimeInMillis());
                            data.put("year", year);
                            // Calendar months are zero-based, so the picker's month 0 is sent as
                            // 1. The time value was built from the zero-based month, as Calendar
                            // expects.
                            data.put("month", month + 1);
                            data.put("day", day);
                            responseData.setData(data);
                            handle.complete(JSON.toJSON(responseData));
                        }
                    });
                    fragment.show(fragmentManager, DATE_FRAGMENT_TAG);
                }
            });
        } else {
            ErrorResponseData errorData = new ErrorResponseData();
            InvalidUtil.invalidate(errorData, ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handle);
        }

    }

    @JavascriptInterface
    public void timePicker(final Object args, final CompletionHandler<Object> handle) {
        // Kept outside the posted task so the time-set listener can fill it in and send it.
        final ResponseData result = new ResponseData();

        if (mContext != null && mContext.getCurrentActivity() != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = mContext.getCurrentActivity().getFragmentManager();
                    DialogFragment oldFragment = (DialogFragment) fragmentManager.findFragmentByTag(TIME_FRAGMENT_TAG);
                    // The current time gives the picker's initial hour and minute, and is24Hour
                    // true requests the 24-hour layout.
                    Calendar calendar = Calendar.getInstance();

                    if (oldFragment != null) {
                        oldFragment.dismiss();
                    }

                    TimePickerDialogFragment fragment = new TimePickerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("hour", calendar.get(Calendar.HOUR_OF_DAY));
                    bundle.putInt("minute", calendar.get(Calendar.MINUTE));
                    bundle.putBoolean("is24Hour", true);
                    fragment.setArguments(bundle);
                    fragment.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int newhour, int newminu) {
                            // Starts from now and replaces only the hour and minute, so the date,
                            // seconds and milliseconds stay current. Picking 08:15 returns today
                            // at 08:15 with the present seconds.
                            Calendar newCalendar = Calendar.getInstance();
                            newCalendar.set(Calendar.HOUR_OF_DAY, newhour);
                            newCalendar.set(Calendar.MINUTE, newminu);
                            result.setSuccess(true);
                            // Unlike datePicker, which sends a map of fields, the data is one
                            // epoch millisecond value.
                            result.setData(newCalendar.getTimeInMillis());
                            handle.complete(JSON.toJSON(result));
                        }
                    });
                    fragment.show(fragmentManager, TIME_FRAGMENT_TAG);
                }
            });

        } else {
            ErrorResponseData errorData = new ErrorResponseData();
            InvalidUtil.invalidate(errorData, ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handle);
        }

    }

}
