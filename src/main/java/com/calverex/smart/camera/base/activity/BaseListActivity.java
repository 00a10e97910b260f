/*
 * Base for camera settings list screens: onCreate applies the intent theme and sets the content
 * view, using the subclass's layout id or a default list layout. It then resolves the device id,
 * sets the toolbar title and binds a vertical RecyclerView to a settings adapter. Subclasses
 * supply the title and push rows through updateSettingList. delayToFinish schedules finishActivity
 * on a caller's Handler; onDestroy cancels it, pops the theme pushed in onCreate and detaches from
 * ActivityUtils.
 */
package com.calverex.smart.camera.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.adapter.CameraSettingCommonRecycleAdapter;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.ThingUriIntent;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {
    /**
     * Delay in ms before delayToFinish runs finishActivity.
     */
    private static final int DELAY_TIME = 150;
    protected boolean isFront;
    protected CameraSettingCommonRecycleAdapter mAdapter;
    protected RecyclerView rv;
    protected String mDevId;
    /**
     * The handler last given to delayToFinish, kept so onDestroy can remove the pending finish.
     */
    private Handler mFinishHandler;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishActivity();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is pushed and applied before super.onCreate. Any value other than 2 is pushed
        // as 1, and onDestroy pops only when a push happened here.
        int newTheme = getThemeFromIntent();
        if (newTheme >= 0) {
            CameraUIThemeUtils.getInstance().pushTheme(newTheme != 2 ? 1 : 2);
        }
        initTheme();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            mDevId = savedInstanceState.getString("devId");

        // A subclass returns -1 from getContentViewId to take the default layout; the layout used
        // must contain toolbar_top_view and rv_common_list.
        int contentViewId = getContentViewId();
        if ( contentViewId == -1 )
            contentViewId = R.layout.camera_activity_newui_base_list;

        ActivityUtils.attachActivity(this);
        // The content view is set before checkDevId, initTitleBar and initView, because the latter
        // two look up their views in it.
        setContentView(contentViewId);
        checkDevId();
        initTitleBar();
        initView();
    }

    /**
     * With neither a restored id nor an intent, this closes the camera screens and finishes; with
     * no id and no extra, it only calls finishCamera. An extra_camera_uuid replaces any restored
     * id, and the screen finishes when the home data has no device bean for it.
     */
    private void checkDevId(){
        Intent intent = getIntent();
        if (mDevId == null && intent == null) {
            ActivityUtils.finishCamera();
            finish();
            return;
        }
        if (mDevId == null && intent.getStringExtra("extra_camera_uuid") == null) {
            ActivityUtils.finishCamera();
            return;
        } else if (intent.getStringExtra("extra_camera_uuid") != null) {
            mDevId = intent.getStringExtra("extra_camera_uuid");
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                ActivityUtils.finishCamera();
                finish();
            }
        }
    }

    private int getThemeFromIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            return ThingUriIntent.getIntExtra(intent, "theme", -1);
        }
        return -1;
    }

    public int getContentViewId(){
        return -1;
    }

    /**
     * initToolbar comes first because setDisplayHomeAsUpEnabled does nothing while mToolBar is
     * null.
     */
    private void initTitleBar(){
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled(null);
    }

    public abstract String getActivityTitle();

    /**
     * mAdapter is created here during onCreate, so updateSettingList works only after onCreate has
     * run.
     */
    private void initView(){
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        rv = findViewById(R.id.rv_common_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(mAdapter);
    }

    public void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    @Override
    public void initSystemBarColor() {
        // Theme id 1 gets #161616 bars with isLight false; any other id gets white bars with
        // isLight true.
        boolean isLight = CameraUIThemeUtils.getCurrentThemeId() != 1;
        CommonUtil.initSystemBarColor(this, isLight ? Color.WHITE : Color.parseColor("#161616"), true, isLight);
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list){
        // Replaces all rows and redraws the whole list; no per-item change is reported.
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
        if (listener != null) {
            mToolBar.setNavigationOnClickListener(listener);
            return;
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void gotoActivity(Intent intent) {
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pops the theme only when onCreate pushed one, and removes a pending delayed finish so it
        // cannot run after destroy.
        if (getThemeFromIntent() >= 0) {
            CameraUIThemeUtils.getInstance().popTopTheme();
        }
        ActivityUtils.detachActivity(this);
        if(mFinishHandler != null){
            mFinishHandler.removeCallbacks(finishRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void initToolbar() {
        if (mToolBar == null)
            mToolBar = findViewById(R.id.toolbar_top_view);
    }

    @Override
    public void showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true);
    }

    @Override
    public void hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog();
    }

    @Override
    public void delayToFinish(Handler handler){
        //延时关闭界面
        this.mFinishHandler = handler;
        // Removing before posting means repeated calls restart the 150 ms wait instead of queueing
        // several finishes; the handler is kept so onDestroy can cancel.
        this.mFinishHandler.removeCallbacks(finishRunnable);
        this.mFinishHandler.postDelayed(finishRunnable,DELAY_TIME);

    }

    @Override
    public String getPageName() {
        // Returns the same fixed name for every subclass that does not override it.
        return "BaseListActivity";
    }

    /**
     * These listener callbacks do nothing in this class.
     */
    @Override
    public void onProgressChanged(String id, int progress){

    }

    @Override
    public void onThirdSupportClick(ThirdControlBean thirdControlBean) {

    }

    @Override
    public void onThirdSupportClick(String jsonSetting) {

    }
}
