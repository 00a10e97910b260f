package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.panelimpl.cloud.CameraCloudModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI detection set-up of a camera's cloud videos: the event kinds the cloud tags its videos
 * with ("extra_camera_uuid" names the camera).
 */
public class CameraCloudAIDetectConfigActivity extends BaseCameraActivity {
    private CameraCloudModel mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        setContentView(list);
        final List<String> kinds = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, kinds);
        list.setAdapter(adapter);
        mModel = new CameraCloudModel(this, getIntent().getStringExtra("extra_camera_uuid"), new SafeHandler(msg -> {
            if (msg.what == 2212 && mModel.getAIDetectConfigBean() != null) {
                for (AIDetectEventBean bean : mModel.getAIDetectConfigBean().getHasEventAIItemList()) {
                    kinds.add(bean.getAiCodeDesc());
                }
                adapter.notifyDataSetChanged();
            }
            return true;
        }));
        mModel.queryAITagList();
    }

    @Override
    public String getPageName() {
        return "CameraCloudAIDetectConfigActivity";
    }
}
