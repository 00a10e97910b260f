package com.calverex.smart.camera.blackpanel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.camera.blackpanel.adapter.CameraCloudMotionAdapter;
import com.calverex.smart.camera.blackpanel.adapter.CameraCloudPlatformPointAdapter;
import com.calverex.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.calverex.smart.camera.blackpanel.presenter.CameraCloudPlatformPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.uiview.view.PullRefreshRecyclerView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The part under the black panel's video: the pan-tilt pad with zoom and the collection points, the
 * cruise and motion-tracking switches, and the cloud storage's motion events (or its purchase
 * button when the camera has no service).
 */
public class CameraCloudPlatformFragment extends Fragment implements ICameraCloudPlatformView {
    private static final String EXTRA_DEV_ID = "extra_camera_uuid";

    private CameraCloudPlatformPresenter mPresenter;
    private final List<CollectionPointBean> mPoints = new ArrayList<>();
    private CameraCloudPlatformPointAdapter mPointAdapter;
    private CameraCloudMotionAdapter mMotionAdapter;
    private NewUIPTZControlView mPtzView;
    private SwitchButton mCruiseSwitch;
    private SwitchButton mMovingTrackSwitch;
    private TextView mCruiseModeText;
    private TextView mCruiseTimeText;
    private TextView mCloudTip;
    private View mStorageContent;
    private View mStorageEmpty;
    private View mStorageNull;
    private View mPurchaseButton;

    public static CameraCloudPlatformFragment getInstance(String devId) {
        CameraCloudPlatformFragment fragment = new CameraCloudPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEV_ID, devId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String devId = requireArguments().getString(EXTRA_DEV_ID);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        View control = inflater.inflate(R.layout.camera_fragment_cloud_platform_control, root, false);
        View cruise = inflater.inflate(R.layout.camera_fragment_cloud_platform_cruise, root, false);
        View storage = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage, root, false);
        RecyclerView points = new RecyclerView(requireContext());
        points.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mPointAdapter = new CameraCloudPlatformPointAdapter(getContext(), mPoints);
        points.setAdapter(mPointAdapter);
        root.addView(control);
        root.addView(points);
        root.addView(cruise);
        root.addView(storage);

        mPtzView = control.findViewById(R.id.ptz_control);
        mCruiseSwitch = cruise.findViewById(R.id.cruise_switch);
        mMovingTrackSwitch = cruise.findViewById(R.id.moving_track_switch);
        mCruiseModeText = cruise.findViewById(R.id.cruise_model_set);
        mCruiseTimeText = cruise.findViewById(R.id.cruise_time_set);
        PullRefreshRecyclerView motions = storage.findViewById(R.id.camera_cloud_more_motion);
        mCloudTip = storage.findViewById(R.id.tv_camera_cloud_tip);
        mStorageContent = storage.findViewById(R.id.camera_cloud_storage_content);
        mStorageEmpty = storage.findViewById(R.id.camera_cloud_storage_empty);
        mStorageNull = storage.findViewById(R.id.camera_cloud_storage_null);
        mPurchaseButton = storage.findViewById(R.id.btn_purchase);
        motions.setLayoutManager(new LinearLayoutManager(getContext()));
        mMotionAdapter = new CameraCloudMotionAdapter(getContext(), devId);
        motions.setAdapter(mMotionAdapter);

        // The presenter tells the cruise switches at once, so the views come first.
        mPresenter = new CameraCloudPlatformPresenter(getContext(), devId, this);
        initControl(control);
        mPointAdapter.setOnItemClickListener(new CameraCloudPlatformPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollectionPointBean bean) {
                mPresenter.clickPoint(bean);
            }
        });
        mCruiseSwitch.setOnCheckedChangeListener((button, checked) -> mPresenter.switchCameraCruise(checked));
        mMovingTrackSwitch.setOnCheckedChangeListener((button, checked) -> mPresenter.switchMovingTrack(checked));
        cruise.findViewById(R.id.cruise_rl).setVisibility(mPresenter.isSupportCruise() ? View.VISIBLE : View.GONE);
        cruise.findViewById(R.id.moving_track_rl).setVisibility(mPresenter.isSupportMovingTrack() ? View.VISIBLE : View.GONE);
        mPurchaseButton.setOnClickListener(v -> mPresenter.gotoHybridCloudActivity());
        control.setVisibility(mPresenter.isPTZ() ? View.VISIBLE : View.GONE);
        points.setVisibility(mPresenter.isShowCollection() ? View.VISIBLE : View.GONE);
        return root;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initControl(View control) {
        mPtzView.setOnPTZTouchLisenter(new NewUIPTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onDown() {
                mPresenter.setPointDirection(PTZDirection.DOWN);
            }

            @Override
            public void onLeft() {
                mPresenter.setPointDirection(PTZDirection.LEFT);
            }

            @Override
            public void onRight() {
                mPresenter.setPointDirection(PTZDirection.RIGHT);
            }

            @Override
            public void onTouchEventUp() {
                mPresenter.stopPTZ();
            }

            @Override
            public void onUp() {
                mPresenter.setPointDirection(PTZDirection.UP);
            }
        });
        View enlarge = control.findViewById(R.id.cloud_platform_control_enlarge);
        View shrink = control.findViewById(R.id.cloud_platform_control_shrink);
        if (mPresenter.isSupportFocus()) {
            // Zooms while pressed.
            enlarge.setOnTouchListener((v, event) -> focusTouch(event, CameraFocus.ENLARGE));
            shrink.setOnTouchListener((v, event) -> focusTouch(event, CameraFocus.SHRINK));
        } else {
            enlarge.setVisibility(View.GONE);
            shrink.setVisibility(View.GONE);
        }
        control.findViewById(R.id.cloud_platform_add).setOnClickListener(
                v -> mPresenter.addPoint(getString(R.string.ipc_settings_preset_item, String.valueOf(mPoints.size() + 1))));
    }

    private boolean focusTouch(MotionEvent event, CameraFocus focus) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPresenter.setFocus(focus);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPresenter.stopFocus();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
    }

    @Override
    public void notifyPointList(List<CollectionPointBean> points) {
        mPoints.clear();
        if (points != null) {
            mPoints.addAll(points);
        }
        mPointAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResultToast(CameraCloudPlatformError error) {
        if (error == null || error.getError() == null) {
            CameraToastUtil.shortToast(getContext(), getString(R.string.fail));
        } else {
            CameraToastUtil.shortToast(getContext(), getString(R.string.fail) + "(" + error.getError() + ")");
        }
    }

    @Override
    public void updateCruiseState(String state) {
        mCruiseSwitch.setCheckedNoEvent(mPresenter.isCruiseOpen());
    }

    @Override
    public void btnClickable(boolean clickable) {
        mPtzView.setEnabled(clickable);
        mPtzView.setAlpha(clickable ? 1f : 0.5f);
        mCruiseSwitch.setEnabled(clickable);
        mMovingTrackSwitch.setEnabled(clickable);
    }

    @Override
    public void btnPurchaseClickable(boolean clickable) {
        mPurchaseButton.setEnabled(clickable);
    }

    @Override
    public void setMovingTrack(boolean open) {
        mMovingTrackSwitch.setCheckedNoEvent(open);
    }

    @Override
    public void setCameraCruise(boolean open) {
        mCruiseSwitch.setCheckedNoEvent(open);
    }

    @Override
    public void setCruiseMode(MemoryCruiseMode mode) {
        mCruiseModeText.setText(mode.getDpValue());
    }

    @Override
    public void setCruiseCustomTime(MemoryTimeCruiseMode mode, String time) {
        mCruiseTimeText.setText(mode == MemoryTimeCruiseMode.SCHEDULE ? time : mode.getDpValue());
    }

    @Override
    public void setFailed() {
        CameraToastUtil.shortToast(getContext(), getString(R.string.fail));
    }

    @Override
    public void disMissCloudTip() {
        mCloudTip.setVisibility(View.GONE);
    }

    /**
     * The cloud service's state: 10003 in force with events, 10002 in force with none; 10004
     * expired with events, 10005 and 10007 expired with none (their tip goes after a while); 10001
     * no service (the purchase button); 10006 not read.
     */
    @Override
    public void updateCloudMotionLayout(int motionState) {
        boolean hasEvents = motionState == 10003 || motionState == 10004;
        boolean expired = motionState == 10004 || motionState == 10005 || motionState == 10007;
        mStorageContent.setVisibility(hasEvents ? View.VISIBLE : View.GONE);
        mStorageEmpty.setVisibility(motionState == 10001 ? View.VISIBLE : View.GONE);
        mStorageNull.setVisibility(!hasEvents && motionState != 10001 ? View.VISIBLE : View.GONE);
        mCloudTip.setVisibility(expired ? View.VISIBLE : View.GONE);
        if (expired) {
            mPresenter.dismissDelayedExpiredCloudTip();
        }
    }

    @Override
    public void updateMotionRecycleView(String cloudServiceKey, List<TimeRangeBean> timeRanges) {
        mMotionAdapter.updateData(cloudServiceKey, timeRanges);
    }

    @Override
    public void updatePrivateModeView(boolean privateMode) {
        mPtzView.setVisibility(privateMode ? View.INVISIBLE : View.VISIBLE);
    }
}
