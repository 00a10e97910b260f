/*
 * Connects the do-not-disturb timer settings screen to its model. Save and edit requests go to an
 * INoDisturbModel, which is built over the inherited mHandler. The model's WHAT_* result codes
 * that arrive in handleMessage are turned into view calls. The presenter also opens the device
 * picker and the repeat-period screen for a result, and onActivityResult hands their returned
 * values back to the view. The context must be an Activity, because both navigation methods cast
 * it.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Set;

public class NoDisturbSettingPresenter extends BasePresenter {

    public static final String EXTRA_SELECTED_DEVICE = "extra_choose_day_mode";
    public static final String EXTRA_ITEM_VALUE = "extra_choose_day_mode";
    public static final String EXTRA_TYPE_EFFECTIVE_PERIOD = "extra_type_effective_period";

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to know
     * which screen answered.
     */
    public static final int CHOOSE_DAY_OK = 1001;
    public static final int SELECTED_DEVICE_OK = 1002;


    private final Context context;
    private final INoDisturbSettingView mView;
    private final INoDisturbModel model;


    public NoDisturbSettingPresenter(Context context, INoDisturbSettingView mView) {
        this.context = context;
        this.mView = mView;
        // The model receives the handler inherited from BasePresenter; the outcome codes it
        // reports are the ones matched in handleMessage.
        this.model = new NodisturbModel(context, mHandler);
    }

    /**
     * 编辑已有的免打扰定时
     */
    public void editNodisturbAlarm(long alarmId, String initial_start, String initial_end, String initial_loops, String initial_devices) {
        model.editNodisturbAlarm(alarmId, initial_start, initial_end, initial_loops, initial_devices);
    }

    public void gotoSelectDevice(String[] selectedDevice) {
        Intent intent = new Intent(context, NodisturbDeviceActivity.class);
        intent.putExtra(EXTRA_SELECTED_DEVICE, selectedDevice);
        // Throws ClassCastException unless the presenter was built with an Activity context; the
        // current device ids travel as a String array.
        ActivityUtils.startActivityForResult((Activity) context, intent, SELECTED_DEVICE_OK, 0, false);
    }

    public void gotoSetRepeatPeriod(String selectedDay) {
        Intent intent = new Intent(context, NoDisturbTimerOptionActivity.class);
        intent.putExtra(EXTRA_ITEM_VALUE, selectedDay);
        ActivityUtils.startActivityForResult((Activity) context, intent, CHOOSE_DAY_OK, 0, false);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // 模型回调的成功/失败消息
        switch (msg.what) {
            // Success only tells the view the save worked; the loading indicator is hidden here
            // only on the failure branches.
            case NodisturbModel.WHAT_ADD_NODISTURB_ALARM_OK:
                mView.saveAlarmSuccess();
                break;
            case NodisturbModel.WHAT_ADD_NODISTURB_ALARM_FAIL:
                mView.showLoading(false);
                // Failure messages must carry a Result in msg.obj; its errorCode and error text
                // are handed to NetworkErrorHandler to show the tip.
                Result result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error);
                break;
            case NodisturbModel.WHAT_UPDATE_NODISTURB_OK:
                mView.saveAlarmSuccess();
                break;
            case NodisturbModel.WHAT_UPDATE_NODISTURB_FAIL:
                mView.showLoading(false);
                Result error = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(context, error.errorCode, error.error);
                break;
        }
        // Every message, handled here or not, is also passed to the base class, and its return
        // value is what this method returns.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's own teardown runs first, then the model is released.
        model.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens change nothing; when RESULT_OK arrives, data is used without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_DAY_OK:
                    // The chosen day is read under the literal key "extra_choose_day", not through
                    // the EXTRA_ constants above.
                    String value = data.getStringExtra("extra_choose_day");
                    mView.setRepeateTime(value);
                    break;
                case SELECTED_DEVICE_OK:
                    // Unchecked cast: the picker must return its selection as a serialized Set of
                    // strings under "extra_selected_device".
                    Set<String> selectedDevice = (Set<String>) data.getSerializableExtra("extra_selected_device");
                    mView.setSelectedDevice(selectedDevice);
                    break;
            }
        }
    }

    /**
     * @param startTime       开始的小时和分钟
     * @param endTime         结束的小时和分钟
     */
    public void saveNodisturbAlarm(String startTime, String endTime, String effectivePeriod, String selectedDevice) {
        // Start and end are passed as hour-and-minute strings, and the period and devices as plain
        // strings, straight to the model.
        model.noDisturbAddAlarm(startTime, endTime, effectivePeriod, selectedDevice);
    }

}
