/*
 * Connects the cloud screen's horizontal AI-tag strip and its AI-detect-config icon to the
 * presenter and the shared view-click listener. The constructor looks up the three views from the
 * activity and then runs init, which installs the layout manager, the adapter and both click
 * handlers. Tag taps go to the presenter's aiTagItemClick, and the config icon sends
 * ACTION_AI_DETECT_CONFIG to the listener. The update methods use the adapter that init creates,
 * so they work only after construction.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CloudAITagListAdapter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

/**
 * @Description 云存储/云相册 AI标签有关的辅助类
 */
public class CloudAITagsAssist {

    private ICameraCloudPresenter mICameraCloudPresenter;
    /**
     * Created in init, so it exists once the constructor returns. Both update methods call it
     * directly.
     */
    private CloudAITagListAdapter cloudAITagListAdapter;
    private RecyclerView rvAITags;
    private ImageView ivAIDetectConfig;

    /**
     * Container for the whole tag strip. Its visibility is reset on every call to updateAITagData.
     */
    private RelativeLayout ll_cloud_ai_tag_list;


    /**
     * Hides the container first, so a null bean or a non-AI device leaves the strip gone. In that
     * case the adapter keeps whatever list it had before; for example, a null bean gives GONE and
     * no adapter call.
     */
    public void updateAITagData(AIDetectConfigBean aiDetectConfigBean) {
        ll_cloud_ai_tag_list.setVisibility(View.GONE);
        if(aiDetectConfigBean != null && aiDetectConfigBean.isAiDevice()) {
            ll_cloud_ai_tag_list.setVisibility(View.VISIBLE);
            cloudAITagListAdapter.setAiTagBeanList(aiDetectConfigBean.getHasEventAIItemList());
        }
    }

    /**
     * Refreshes the adapter without giving it a new list, for items that were changed in place.
     */
    public void updateAITagData() {
        cloudAITagListAdapter.notifyDataSetChanged();
    }


    public CloudAITagsAssist(CameraCloudActivity cameraCloudActivity, ICameraCloudPresenter mICameraCloudPresenter, @NonNull CloudViewVisibilityAssist.ViewClickListener viewClickListener) {
        // Must be assigned before init, because init builds the layout manager and the adapter
        // from this activity straight away.
        mCameraCloudActivity = cameraCloudActivity;
        this.viewClickListener = viewClickListener;
        this.mICameraCloudPresenter = mICameraCloudPresenter;
        rvAITags = (RecyclerView) cameraCloudActivity.findViewById(R.id.rv_cloud_ai_tag_list);
        ivAIDetectConfig = (ImageView) cameraCloudActivity.findViewById(R.id.iv_ai_detect_config);
        ll_cloud_ai_tag_list = (RelativeLayout) cameraCloudActivity.findViewById(R.id.ll_cloud_ai_tag_list);
        init();
    }

    private void init() {
        // Horizontal and not reversed, so tags run left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCameraCloudActivity, RecyclerView.HORIZONTAL, false);
        rvAITags.setLayoutManager(layoutManager);
        cloudAITagListAdapter = new CloudAITagListAdapter(mCameraCloudActivity, new CloudAITagListAdapter.OnItemClickListener() {
            @Override
            public void onClick(AIDetectEventBean aiTagBean) {
                // The tapped bean is passed to the presenter unchanged.
                mICameraCloudPresenter.aiTagItemClick(aiTagBean);
            }
        });
        rvAITags.setAdapter(cloudAITagListAdapter);
        ivAIDetectConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon only reports the action; the listener decides what opening the config
                // means.
                viewClickListener.onViewClick(CloudViewVisibilityAssist.ViewClickAction.ACTION_AI_DETECT_CONFIG);
            }
        });    }



    private CameraCloudActivity mCameraCloudActivity;
    private CloudViewVisibilityAssist.ViewClickListener viewClickListener;
}
