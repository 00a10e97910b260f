/*
 * Drives the motion-detection settings list for one device. The constructor builds a
 * MotionMonitorModel around the inherited mHandler and shows its list. The public onChecked,
 * onSwitched and onClick calls pass user actions to the model or to one of its functions. Messages
 * reaching handleMessage are handled by msg.what: the list is redrawn, a toast is shown, or a
 * settings page is opened with the device id. Every message first hides the loading indicator and
 * is then passed on to the base class.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPIRAlarmIntervalActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordingTimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;
import com.calverex.smart.ipc.panelmore.model.IMotionMonitorModel;
import com.calverex.smart.ipc.panelmore.model.MotionMonitorModel;
import com.calverex.smart.ipc.panelmore.utils.PanelMoreUtils;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorPresenter extends BasePanelMorePresenter {
    private IMotionMonitorModel mModel;

    private IBaseListView mView;

    private Context mContext;

    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.mContext = context;
        this.mView = view;
        // The model gets mHandler, the same handler onClick hands to each function. setmModel then
        // passes this model to the base presenter.
        mModel = new MotionMonitorModel(context, mHandler, devId);
        setmModel(mModel);
        // The list is drawn from the model's current data before initBirdIdentity is called, so
        // the first render does not wait on it.
        mView.updateSettingList(mModel.getListShowData());
        mModel.initBirdIdentity();
    }

    private void gotoScreenNapShotActivity() {
        // Devices that support polygon detection areas get the multi-area editor, and all others
        // get the single-area snapshot page. Both receive only the device id.
        if (mModel.isSupportDetectionPolygonArea()) {
            mView.gotoActivity(CameraMultiScreenNapShotActivity.Companion.getScreenNapShotActivityIntent(mModel.getDevId(), mContext));
        } else {
            mView.gotoActivity(CameraScreenNapShotActivity.getScreenNapShotActivityIntent(mModel.getDevId(), mContext));
        }
    }

    private void gotoSmartFrame() {
        // Opens the page registered under the route key camera_smart_frame through the URL router,
        // passing the device id.
        UrlRouterUtils.gotoActivityWithDevId(mContext, mModel.getDevId(), "camera_smart_frame");
    }

    private void handleMsgMotionScreenSetting(Message msg) {
        // The snapshot editor opens only when motion screen is supported, switched on, and
        // getScreenNapShot returns false. In every other case the list is simply redrawn.
        if (mModel.isSupportMotionScreen() && mModel.isMotionScreenOpen() && !mModel.getScreenNapShot()) {
            gotoScreenNapShotActivity();
        } else {
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    private void switchPackageDetection(Object object) {
        // A null or non-Boolean msg.obj is ignored, since instanceof is false for null, so the
        // model is never called with a missing value.
        if (!(object instanceof Boolean)) return;
        mModel.switchPackageDetection((Boolean) object);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hiding the loading indicator first means any message, even one with an unhandled code,
        // ends the spinner started by onChecked, onSwitched or onClick.
        mView.hideLoading();
        switch (msg.what) {
            case 1218:
                mView.gotoActivity(CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1679:
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1680:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1681:
                // Open the alarm settings page with the supported detection switches
                mView.hideLoading();
                // Each switch is added only when the device supports it, with state 1 for on and 0
                // for off. If neither is supported, the page receives the JSON text [] for an
                // empty array.
                List<Object> alarmSettingList = new ArrayList<>();
                if (mModel.isSupportMotionMonitor()) {
                    alarmSettingList.add(PanelMoreUtils.alarmParam(
                            "134",
                            mContext.getResources().getString(R.string.ipc_motion_detected_switch_settings),
                            mContext.getResources().getString(R.string.open),
                            mContext.getResources().getString(R.string.close),
                            mModel.isMotionMonitorOpen() ? 1 : 0));
                }
                if (mModel.isSupportSoundCheck()) {
                    alarmSettingList.add(PanelMoreUtils.alarmParam(
                            "139",
                            mContext.getResources().getString(R.string.ipc_sound_detected_switch_settings),
                            mContext.getResources().getString(R.string.open),
                            mContext.getResources().getString(R.string.close),
                            mModel.isSoundOpen() ? 1 : 0));
                }
                // The list reaches the alarm page as a JSON string, together with the device id
                // and the type key movement.
                String listString = JSON.toJSONString(alarmSettingList);
                PanelMoreUtils.startAlarmActivity(mContext, mModel.getDevId(),
                        listString, "movement");
                break;
            case 1682:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mModel.getDevId(), "camera_motion_sensitivity");
                break;
            case 1685:
                mView.gotoActivity(CameraMotionAlarmInterValActivity.getCameraMotionAlarmInterValActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1684:
                mView.gotoActivity(CameraLocalAlarmOpenTimeActivity.gotoCameraLocalAlarmOpenTimeActivity(mModel.getDevId(), mContext));
                break;
            case 1683:
                gotoScreenNapShotActivity();
                break;
            case 1677:
                handleMsgMotionScreenSetting(msg);
                break;
            case 1688:
                mView.gotoActivity(CameraPIRAlarmIntervalActivity.Companion.getActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1687:
                mView.gotoActivity(CameraRecordingTimeActivity.Companion.getActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1689:
                mView.gotoActivity(CameraOutOffBoundsActivity.getCameraOutOffBoundsActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1678:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1690:
                mView.updateSettingList(mModel.getListShowData());
                CameraToastUtil.shortToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1691:
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
            case 1692:
                gotoSmartFrame();
                break;
            case 1693:
                switchPackageDetection(msg.obj);
                break;
        }
        // Returning the base result lets the base presenter see every message as well, whether or
        // not a case here matched it.
        return super.handleMessage(msg);
    }

    public void onChecked(String item, boolean isChecked) {
        mView.showLoading();
        // Checkbox changes go through the model, which receives the item id, the CHECK type and
        // the new state.
        mModel.onOperate(item, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    public void onClick(String item) {
        // Click items are looked up as functions. An id with no function does nothing, and because
        // showLoading is skipped too, no spinner is left waiting.
        ICameraFunc func = mModel.getFuncById(item);
        if (func != null) {
            mView.showLoading();
            // Unlike checks and switches, clicks go straight to the function with the CLICK type,
            // a fixed false value and mHandler.
            func.onOperate(item, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is read again from the model on every resume, not only at construction.
        if (null != mModel) {
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    public void onSwitched(String item, boolean isSwitched) {
        mView.showLoading();
        // Switch toggles take the same route as onChecked, but with the SWITCH type.
        mModel.onOperate(item, ICameraFunc.OPERATE_TYPE.SWITCH, isSwitched);
    }
}
