/*
 * Drives a device rating screen: it keeps an editable copy of the user's earlier rating (or a
 * fresh one) and updates it as the view reports star, label and recommend choices. After each
 * change it compares that copy with the earlier rating to decide whether the submit button is
 * enabled. Score label groups are fetched through the device evaluation manager until they arrive,
 * then cached and matched to the current score to show its description and labels. Submitting
 * sends the score, label ids and recommend value for the device's product, guarded by a flag
 * against repeat calls. Analytics events go through StatUtils at each user action and at teardown,
 * with the time the screen was open.
 */
package com.calverex.evaluation.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.evaluation.R;
import com.calverex.evaluation.utils.StatUtils;
import com.calverex.evaluation.view.IEvaluationDeviceView;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean;
import com.calverex.smart.device.evaluation.bean.LabelsBean;
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDevicePresenter extends BasePresenter {
    private Context context;
    private IEvaluationDeviceView iEvaluationDeviceView;
    private String deviceId;

    /**
     * Earlier rating passed in the intent; null when the user has not rated before. This class
     * only reads it, so it stays the baseline that diffEvaluation compares against.
     */
    private UserEvaluationBean lastUserEvaluationBean;
    private ArrayList<EvaluationLabelBean> evaluationLabelBeans;
    private IDeviceEvaluationManager deviceEvaluationManager;

    /**
     * Working rating edited by clickLike, selectStar and setSelectedLabels; it starts as a clone
     * of the earlier rating so edits leave the baseline untouched.
     */
    private UserEvaluationBean currentUserEvaluationBean;

    /**
     * Stays 1 until the first showEvaluation finishes; showEvaluation passes step == 1 to the view
     * so only that first display is flagged, and showLastEvaluation sets it to 2 up front when an
     * earlier rating exists.
     */
    private int step = 1;

    /**
     * Set while updateEvaluation is in flight so repeated commit calls return early; onFailure
     * clears it, while onSuccess closes the screen after a delay.
     */
    private boolean commiting = false;

    /**
     * Open time in whole seconds; onDestroy subtracts it from the close time to report how long
     * the screen stayed open.
     */
    private long openTime;

    public EvaluationDevicePresenter(Context context, IEvaluationDeviceView iEvaluationDeviceView, Intent intent) {
        this.context = context;
        this.iEvaluationDeviceView = iEvaluationDeviceView;
        deviceId = intent.getStringExtra("deviceId");
        lastUserEvaluationBean = (UserEvaluationBean) intent.getSerializableExtra("lastEvaluation");

        if (lastUserEvaluationBean != null) {
            try {
                currentUserEvaluationBean = lastUserEvaluationBean.clone();
            } catch (Exception e) {

            }

        } else {
            currentUserEvaluationBean = new UserEvaluationBean();
        }

        deviceEvaluationManager = DeviceBusinessDataManager.getInstance().getDeviceEvaluationManager();

        openTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Enables submit when the working rating differs from the earlier one. With no earlier rating
     * any score above 0 is enough; otherwise score is checked first, then recommend, then the
     * label sets, stopping at the first difference.
     */
    private void diffEvaluation() {
        if (lastUserEvaluationBean == null) {
            iEvaluationDeviceView.setCommitEnable(currentUserEvaluationBean.getScore() > 0);
            return;
        }

        if (currentUserEvaluationBean.getScore() != lastUserEvaluationBean.getScore()) {
            iEvaluationDeviceView.setCommitEnable(true);
            return;
        }

        if (currentUserEvaluationBean.getRecommend() != lastUserEvaluationBean.getRecommend()) {
            iEvaluationDeviceView.setCommitEnable(true);
            return;
        }

        iEvaluationDeviceView.setCommitEnable(isDiffEvaluation(currentUserEvaluationBean.getLabels(), lastUserEvaluationBean.getLabels()));
    }

    /**
     * Compares labels by id, ignoring order. Null lists count as empty, so null against an empty
     * list means no change. Unequal sizes mean a change; with equal sizes a change is reported
     * only if some current id is missing from the last list, e.g. current [a, b] against last [a,
     * c] is a change because b is not found.
     */
    private boolean isDiffEvaluation(List<LabelsBean> currentList, List<LabelsBean> lastList) {
        if (currentList==null&&lastList==null){
            return false;
        }
        if (currentList==null){
            currentList=new ArrayList<>();
        }
        if (lastList==null){
            lastList=new ArrayList<>();
        }

        if (lastList!=null){
            if (currentList.size()!=lastList.size()){
                return true;
            }

            for (LabelsBean labelId:currentList){
                boolean isDiff=true;
                for (LabelsBean lastlabelId:lastList){
                    if (TextUtils.equals(labelId.getId(),lastlabelId.getId())){
                        isDiff=false;
                        break;
                    }
                }

                if (isDiff){
                    return true;
                }

            }

            return false;
        }else {
            return true;
        }
    }


    /**
     * Finds the label group whose score equals the working score and shows its description and
     * labels; with no match nothing is shown. It needs evaluationLabelBeans loaded, which
     * getEvaluationLabels ensures before calling it.
     */
    private void showEvaluation() {
        for (EvaluationLabelBean evaluationLabelBean : evaluationLabelBeans) {
            if (evaluationLabelBean.getScore() == currentUserEvaluationBean.getScore()) {
                iEvaluationDeviceView.showLevelDesc(evaluationLabelBean.getScoreDesc());
                iEvaluationDeviceView.showLastEvaluation(currentUserEvaluationBean,evaluationLabelBean, step == 1);
                break;
            }
        }

        // Set after the first call so later score changes are not treated as the first display.
        step = 2;

    }

    /**
     * Type 1 toggles recommend between 2 and 0, type 2 between 1 and 0; picking one while the
     * other is set replaces it, e.g. recommend 1 then type 1 gives 2. Other types leave it
     * unchanged but still log, recheck submit and refresh.
     */
    public void clickLike(int type) {
        if (type == 1) {
            if (currentUserEvaluationBean.getRecommend() == 2) {
                currentUserEvaluationBean.setRecommend(0);
            } else {
                currentUserEvaluationBean.setRecommend(2);
            }
        } else if (type == 2) {
            if (currentUserEvaluationBean.getRecommend() == 1) {
                currentUserEvaluationBean.setRecommend(0);
            } else {
                currentUserEvaluationBean.setRecommend(1);
            }
        }
        StatUtils.pushRecommendedLog(currentUserEvaluationBean.getRecommend());
        diffEvaluation();
        iEvaluationDeviceView.refreshRecommendedView(currentUserEvaluationBean);
    }

    /**
     * Sends the working rating; the tap is logged even when nothing is sent. Returns without a
     * request while one is in flight or when the device is not in the cache.
     */
    @SuppressLint("HandlerCheck")
    public void commit() {
        StatUtils.pushCommitLog();
        if (commiting) {
            return;
        }
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);

        if (deviceBean == null) {
            return;
        }
        // The request takes label ids only; a null label list sends an empty list.
        List<String> labelIds = new ArrayList<>();
        if (currentUserEvaluationBean.getLabels() != null) {
            for (LabelsBean labelsBean : currentUserEvaluationBean.getLabels()) {
                labelIds.add(labelsBean.getId());
            }
        }
        ProgressUtils.showLoadingViewFullPage(context);
        // Set only once the request is about to go out, so the early returns above leave it false.
        commiting = true;
        deviceEvaluationManager.updateEvaluation(deviceBean.getProductId(), deviceId, currentUserEvaluationBean.getScore(),
                labelIds, currentUserEvaluationBean.getRecommend(), new Business.ResultListener() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                        ProgressUtils.hideLoadingViewFullPage();
                        commiting = false;
                        NetworkErrorHandler.showErrorTip(context, businessResponse.errorCode, businessResponse.errorMsg);
                        // On failure the error tip is shown and the screen closes at once.
                        iEvaluationDeviceView.finishWindow();
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                        ProgressUtils.hideLoadingViewFullPage();
                        ThingToast.showIcon(context, context.getString(R.string.thing_device_detail_evaluation_submit_success), ToastIcon.RIGHT);
                        // Posting on the main looper with a delay lets the success toast show for
                        // 2000 ms before the screen closes.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iEvaluationDeviceView.finishWindow();
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * Loads the score label groups on first use and caches them; on failure the cache stays null,
     * so the next call tries again. Both callbacks hide the full-page loader that
     * showLastEvaluation shows before calling here.
     */
    public void getEvaluationLabels() {
        if (evaluationLabelBeans == null) {

            deviceEvaluationManager.getEvaluationLabels(new Business.ResultListener<ArrayList<EvaluationLabelBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<EvaluationLabelBean> evaluationLabelBeans, String s) {
                    ProgressUtils.hideLoadingViewFullPage();
                    NetworkErrorHandler.showErrorTip(context, businessResponse.errorCode, businessResponse.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<EvaluationLabelBean> evaluationLabelBeans, String s) {
                    ProgressUtils.hideLoadingViewFullPage();
                    // Qualified with the outer class because the callback parameter shadows the
                    // field.
                    EvaluationDevicePresenter.this.evaluationLabelBeans = evaluationLabelBeans;
                    showEvaluation();
                }
            });
            return;
        }

        showEvaluation();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same seconds unit as openTime, so the difference is the stay in seconds, e.g. 100 to 145
        // gives 45.
        long closeTime = System.currentTimeMillis() / 1000;
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        if (openTime > 0 && closeTime > 0 && deviceBean != null) {
            StatUtils.pushViewEvaluationCommitLog(deviceBean.getProductId(), closeTime - openTime);
        }
        deviceEvaluationManager.onDestroy();
    }

    /**
     * Picking the current score again is logged but changes nothing. A new score clears the chosen
     * labels in both the view and the working rating, since label groups are matched by score,
     * then rechecks submit and shows that score's labels.
     */
    public void selectStar(int score) {
        StatUtils.pushScoreLog(score);
        if (score == currentUserEvaluationBean.getScore()) {
            return;
        }

        iEvaluationDeviceView.setLastLabels(null);

        currentUserEvaluationBean.setScore(score);
        currentUserEvaluationBean.setLabels(null);
        diffEvaluation();
        getEvaluationLabels();
    }

    public void setSelectedLabels(List<LabelsBean> labelIds) {
        currentUserEvaluationBean.setLabels(labelIds);
        diffEvaluation();
    }

    /**
     * Initial fill of the screen. With an earlier rating it marks step 2, shows the loader that
     * getEvaluationLabels later hides, and shows the earlier score, labels and recommend value;
     * the title and the working recommend value are shown in every case.
     */
    public void showLastEvaluation() {

        if (lastUserEvaluationBean != null) {
            step = 2;
            ProgressUtils.showLoadingViewFullPage(context);
            iEvaluationDeviceView.showLastEvaluation(currentUserEvaluationBean, null, false);
            getEvaluationLabels();
            iEvaluationDeviceView.showScore(lastUserEvaluationBean.getScore());
            iEvaluationDeviceView.setLastLabels(lastUserEvaluationBean.getLabels());
            iEvaluationDeviceView.refreshRecommendedView(lastUserEvaluationBean);
        }

        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        iEvaluationDeviceView.showTitle(deviceBean);

        iEvaluationDeviceView.refreshRecommendedView(currentUserEvaluationBean);

    }


}
