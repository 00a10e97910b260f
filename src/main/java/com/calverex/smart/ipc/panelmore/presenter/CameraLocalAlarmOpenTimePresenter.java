/*
 * Presenter for a motion alarm time window. On construction it shows the all-day switch panel and
 * fills the view with a start/end pair parsed from the model's "start|end" string.
 * setMotionMonitorTimePiece checks both times before writing the string back. handleMessage shows
 * a failure toast on failed sets, finishes on a successful all-time set and reruns panelShow on
 * 1203.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraLocalAlarmOpenTimeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraAlarmOpenTimeModel;
import com.calverex.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;

import java.util.Arrays;
import java.util.Date;

public class CameraLocalAlarmOpenTimePresenter extends BasePanelMorePresenter {
    private ICameraAlarmOpenTimeModel mModel;
    private ILocalAlarmOpenTimeView mView;
    private Context mContext;

    public CameraLocalAlarmOpenTimePresenter(Context context, ILocalAlarmOpenTimeView view, String id) {
        super(context);
        mContext = context;
        mView = view;
        // The model must exist before panelShow and getMotionMonitorTimePieceValue, since both
        // read it.
        mModel = new CameraLocalAlarmOpenTimeModel(mContext, id, mHandler);
        panelShow();
        getMotionMonitorTimePieceValue();// 获取选择中部分时间
    }

    private void getMotionMonitorTimePieceValue() {
        if (mModel != null) {
            String defalutTimeValue = mModel.getMotionMonitorTimePieceValue();

            if (!TextUtils.isEmpty(defalutTimeValue)) {
                // Limit -1 keeps trailing empty parts: "08:00|" splits into ["08:00", ""], and the
                // end then becomes "00:00".
                String[] times = defalutTimeValue.split("\\|", -1);
                // 缺少结束时间时补齐为两段
                if (times.length < 2) {
                    times = Arrays.copyOf(times, 2);
                }
                if (TextUtils.isEmpty(times[0])) {
                    times[0] = "00:00";
                }
                if (TextUtils.isEmpty(times[1])) {
                    times[1] = "00:00";
                }
                mView.setMitionTimePiece(times);
            } else {// 获取不到假数据
                // A null or empty stored value shows 00:00 to 00:00.
                String[] defaultTimes = {"00:00", "00:00"};
                mView.setMitionTimePiece(defaultTimes);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraLocalAlarmOpenTimeModel.MSG_SET_TIME_PIECE_FAIL:
                CameraToastUtil.showToast(mContext, R.string.fail);
                break;
            case CameraLocalAlarmOpenTimeModel.MSG_SET_ALL_TIME_SUC:
                mView.finishActivity();
                break;
            case CameraLocalAlarmOpenTimeModel.MSG_SET_ALL_TIME_FAIL:
                CameraToastUtil.showToast(mContext, R.string.fail);
                break;
            // 1203 re-reads the all-day switch and redraws the panel.
            case 1203:
                panelShow();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 是否全天总开关打开状态
     */
    public boolean isMotionAlarmModelAll() {
        // False when there is no model.
        if (mModel != null) {
            return mModel.isMotionAllTimeOpen();
        }

        return false;
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    public void panelShow() {
        // The panel is drawn only when both dps are supported; otherwise the view is left
        // unchanged.
        if (mModel == null || !mModel.isSupportDp114() || !mModel.isSupportDp135()) {
            return;
        }
        /* 设置移动侦测全天总开关 */
        mView.showAllPanelView(mModel.isMotionAllTimeOpen());
    }

    /**
     * 设置是否总开关
     *
     * @param isAll 移动侦测总开关设置
     */
    public void setMotionAlarmModelAll(boolean isAll) {
        if (mModel != null) {
            mModel.setMotionAlarmModelAll(isAll);
        }
    }

    /**
     * 设置移动侦测时间片值
     */
    public void setMotionMonitorTimePiece(String startTime, String endTime) {
        if (mModel != null) {

            // Both times are parsed with the HH:mm pattern before comparing.
            Date startDate = CameraTimeUtil.parse(startTime, "HH:mm");
            Date endDate = CameraTimeUtil.parse(endTime, "HH:mm");
            boolean result = CameraTimeUtil.compareDate(startDate, endDate);

            // The value is saved only when compareDate returns false; when it returns true, an
            // error dialog is shown and nothing is written.
            if (!result) {
                mModel.setMotionMonitorTimePieceValue(startTime + "|" + endTime);
            } else {
                mView.showErrorDialog();
                return;
            }
        }
    }
}
