package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.ControlBoardPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell panel's control board: one grid of the live functions (talk, record, snapshot,
 * playback, album).
 */
public class ControlBoardLayout extends RelativeLayout implements IControlBoardView {
    private static final int COLUMNS = 4;

    private ControlBoardPresenter mPresenter;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private final FuncAdapter mAdapter = new FuncAdapter();

    public ControlBoardLayout(Context context) {
        this(context, null);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel_doorbell, this, true);
        mRecyclerView = findViewById(R.id.rv_controller);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        mRecyclerView.setAdapter(mAdapter);
    }

    /** The presenter needs the panel's screen for loading and playback; the functions show at once. */
    public void initControlBoardPresenter(Context context, IDoorBellCameraView cameraView, String devId) {
        mPresenter = new ControlBoardPresenter(context, this, cameraView, devId);
        updateUIStatus();
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
            UrlRouterUtils.gotoOldCameraMotionActivity(mContext, devId, 2);
        } else {
            UrlRouterUtils.gotoCameraMotionActivity(mContext, devId, CameraUIThemeUtils.getCurrentThemeId());
        }
    }

    @Override
    public void gotoPhotosActivity(String devId) {
        UrlRouterUtils.gotoLocalVideoPhoto(mContext, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    @Override
    public void updateUIStatus() {
        mAdapter.setData(mPresenter.getDataPreviewList());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    private class FuncAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ControlFuncBean> mList = new ArrayList<>();

        void setData(List<ControlFuncBean> list) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView button = new TextView(parent.getContext());
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(button) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ControlFuncBean bean = mList.get(position);
            TextView button = (TextView) holder.itemView;
            button.setText(bean.getNameResId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, bean.getIconResId(), 0, 0);
            button.setContentDescription(bean.getContentDescription());
            button.setEnabled(bean.getStatus() != ControlFuncBean.STATUS.UN_ENABLE);
            button.setSelected(bean.getStatus() == ControlFuncBean.STATUS.SELECT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.onFuncClick(bean.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
