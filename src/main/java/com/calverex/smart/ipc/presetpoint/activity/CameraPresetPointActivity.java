/*
 * Lists a camera's preset points and opens a live preview for the one the user taps. onCreate sets
 * the theme, inflates the layout and builds the toolbar and list. Only then does it create the
 * presenter, which fetches the points and hands them back through updatePresetPoint into the
 * adapter. A tap starts the HD or the standard preview activity, depending on whether
 * LargeScreenUtil.showAsPad reports a pad layout. Either one gets the device id and the point name
 * as extras. The presenter is released in onDestroy.
 */
package com.calverex.smart.ipc.presetpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.presetpoint.adapter.CameraPresetPointAdapter;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;
import com.calverex.smart.ipc.presetpoint.present.CameraPresetPointPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;

import java.util.List;

/**
 * @ClassName CameraPresetPointActivity
 **/
@ThingPageRoute(path = "camera_preset_point")
public class CameraPresetPointActivity extends BaseCameraActivity implements CameraPresetPointContract.ICameraPresetPointView {

    /**
     * Header image, sized in requestVideoLayout to a band that spans the full screen width.
     */
    private ImageView presetPointIv;
    private RecyclerView presetPointRv;
    private CameraPresetPointAdapter presetPointAdapter;
    private CameraPresetPointPresenter presetPointPresenter;

    /**
     * Must run after initView, because the fetched points arrive in updatePresetPoint, which
     * writes into presetPointAdapter.
     */
    private void initPresenter() {
        presetPointPresenter = new CameraPresetPointPresenter(this, this, mDevId);
        presetPointPresenter.getPresetPoints();
    }

    private void initView() {
        presetPointIv = (ImageView) findViewById(R.id.iv_preset_point);
        presetPointRv = (RecyclerView) findViewById(R.id.rv_preset_point_list);
        presetPointAdapter = new CameraPresetPointAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        presetPointRv.setLayoutManager(linearLayoutManager);
        presetPointRv.setAdapter(presetPointAdapter);
        // Both preview activities get the same two extras; "point" is the name the preview reads
        // back to turn the camera and build its title.
        presetPointAdapter.setmOnItemClickListener(new CameraPresetPointAdapter.OnItemClickListener() {
            @Override
            public void onClick(String point, int position) {
                if (LargeScreenUtil.showAsPad(null)) {
                    startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivityHD.class)
                            .putExtra("extra_camera_uuid",mDevId)
                            .putExtra("point", point));
                } else {
                    startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivity.class)
                            .putExtra("extra_camera_uuid",mDevId)
                            .putExtra("point", point));
                }
            }
        });

        requestVideoLayout();
    }

    private void requestVideoLayout() {
        int screenWidth = WidgetUtils.getScreenWidth(this);
        // Integer division truncates, so a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        int screenHeight = screenWidth * 9 / 16;
        if (LargeScreenUtil.showAsPad(null)) {
            // In a pad layout the band is half as tall, so 1080 px gives 1080 * 9 / 32 = 303 px.
            screenHeight = screenWidth * 9 / 32;
        }
        // The cast requires the image's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) presetPointIv.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        layoutParams.topMargin = 0;
        presetPointIv.setLayoutParams(layoutParams);
        presetPointIv.requestLayout();
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_preset_point);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The back icon and title colour come from theme attributes, so they follow whichever
        // theme is active.
        TypedValue backImage = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(backImage.resourceId, null);
        setTitle(getPageName());
        int titleColor = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color).data;
        setToolBarColor(titleColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate, so it is already in place while the base
        // activity's creation and the layout inflation run.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_preset_point_activity);
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initPresenter ran, for example when
        // onCreate failed earlier.
        if (presetPointPresenter != null) {
            presetPointPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void updatePresetPoint(List<String> pointList) {
        presetPointAdapter.updateData(pointList);
    }
}
