/*
 * Shows the state of the AI face-recognition value-added service for one device, with a subscribe
 * or renew button. onCreate sets up the toolbar and views, then builds a
 * FaceServiceStatuePresenter with the inherited mDevId. Every onResume asks the presenter for the
 * state, and updateServiceState renders the bean it returns by toggling rows and texts. The buy
 * button delegates to the presenter, which is released in onDestroy.
 */
package com.calverex.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.calverex.smart.ipc.recognition.presenter.FaceServiceStatuePresenter;
import com.calverex.smart.ipc.recognition.view.IFaceAddedServiceStatueView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

public class FaceRecognitionAddedServiceStatueActivity extends BaseCameraActivity implements IFaceAddedServiceStatueView {

    private FaceServiceStatuePresenter serviceStatuePresenter;
    private RelativeLayout serviceNameRl;
    private RelativeLayout serviceStatueRl;
    private RelativeLayout serviceValidRl;
    private TextView serviceNameTxt;
    private TextView serviceStatueTxt;
    private TextView serviceValidTxt;
    private TextView serviceBuyBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_added_service_statue);
        initToolbar();
        initView();
        initPresent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is queried again each time the screen returns to the foreground. The presenter
        // already exists because onCreate runs before onResume.
        if (serviceStatuePresenter != null) {
            serviceStatuePresenter.getServiceState();
        }
    }

    private void initPresent() {
        serviceStatuePresenter = new FaceServiceStatuePresenter(this, this, mDevId);
    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_ai_fr_service_status);
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);

    }

    private void initView() {
        serviceNameRl = findViewById(R.id.service_name_rl);
        serviceNameTxt = findViewById(R.id.service_name);
        serviceStatueRl = findViewById(R.id.service_statue_rl);
        serviceStatueTxt = findViewById(R.id.service_statue);
        serviceValidRl = findViewById(R.id.service_valid_rl);
        serviceValidTxt = findViewById(R.id.service_valid);
        serviceBuyBtn = findViewById(R.id.service_buy);
        // The listener reads serviceStatuePresenter, which initPresent assigns after initView.
        // That is fine because a click can only arrive after onCreate has finished.
        serviceBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceStatuePresenter.gotoBuyAIService();
            }
        });
    }

    @Override
    public void updateServiceState(FaceServiceStatueBean serviceStatueBean) {
        if (serviceStatueBean != null) {
            String serviceStatus = serviceStatueBean.getServedStatus();
            if ("running".equals(serviceStatus)) {
                serviceBuyBtn.setText(R.string.ipc_ai_fr_renewal);
                serviceNameRl.setVisibility(View.VISIBLE);
                serviceNameTxt.setText(serviceStatueBean.getCommodityName());
                serviceValidRl.setVisibility(View.VISIBLE);
                serviceValidTxt.setText(CameraTimeUtil.parseDateToString(serviceStatueBean.getGmtServedEnd(), "yyyy-MM-dd"));
                // The threshold is 259,200,000 ms, which is three days. An end date two days ahead
                // gives about 172,800,000 ms, so the text is "expiring"; an end date already past
                // gives a negative value, which also counts as expiring. The L suffix keeps the
                // product in long arithmetic.
                long gmt = serviceStatueBean.getGmtServedEnd() - System.currentTimeMillis();
                if (gmt < 3 * 24 * 60 * 60 * 1000L) {//3天
                    serviceStatueTxt.setText(R.string.ipc_ai_fr_service_expiring);
                } else {
                    serviceStatueTxt.setText(R.string.ipc_ai_fr_service_activated);
                }

            } else if ("expire".equals(serviceStatus)) {
                serviceStatueTxt.setText(R.string.ipc_ai_fr_service_expried);
                serviceBuyBtn.setText(R.string.ipc_ai_fr_renewal);
                serviceNameRl.setVisibility(View.VISIBLE);
                serviceNameTxt.setText(serviceStatueBean.getCommodityName());
                serviceValidRl.setVisibility(View.VISIBLE);
                serviceValidTxt.setText(CameraTimeUtil.parseDateToString(serviceStatueBean.getGmtServedEnd(), "yyyy-MM-dd"));
            } else {
                serviceStatueTxt.setText(R.string.ipc_ai_fr_service_inactive);
                serviceBuyBtn.setText(R.string.ipc_ai_fr_subscribe_now);
                serviceNameRl.setVisibility(View.GONE);
                serviceValidRl.setVisibility(View.GONE);
            }

        } else {
            // A null bean is treated the same as an unknown status: inactive, subscribe, and the
            // detail rows hidden.
            serviceStatueTxt.setText(R.string.ipc_ai_fr_service_inactive);
            serviceBuyBtn.setText(R.string.ipc_ai_fr_subscribe_now);
            serviceNameRl.setVisibility(View.GONE);
            serviceValidRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (serviceStatuePresenter != null) {
            serviceStatuePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
