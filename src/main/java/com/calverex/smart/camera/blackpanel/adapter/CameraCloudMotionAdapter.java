/*
 * Shows cloud event time ranges as snapshot tiles with a start time, capped at nine, plus a
 * trailing "more" tile when nine are held. updateData stores the cloud key and a capped copy of
 * the list. getItemCount and getItemViewType add the footer slot, and onCreateViewHolder inflates
 * a layout for each type. Each tile is resized for 90 or 270 degree flips using the shared whRatio
 * and flipType. Version 2 snapshots are loaded with the cloud key bytes. Taps on tiles and on the
 * footer go to the OnItemClickListener.
 */
package com.calverex.smart.camera.blackpanel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudMotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private static final int NORMAL_VIEW_ITEM = 10000;
    private static final int FOOTER_VIEW_ITEM = 10001;
    private static final String TAG = "CameraCloudMotionAdapter";
    private static final int MAX_SHOW_ITEM = 9; //云事件只显示9个，多余的点加载更多跳转至时间轴页面

    private List<TimeRangeBean> mMotionMessageList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    //摄像机消息、云事件大小默认16:12
    private float whRatio = (float) (4f / 3);
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    /**
     * setFlipType keeps this postprocessor in step with flipType; it is passed to every snapshot
     * load.
     */
    private CameraPostprocessor postprocessor = new CameraPostprocessor();
    /**
     * Cloud key from the last updateData call; its bytes are passed only for version 2 snapshots.
     */
    private String mCloudKey;
    private String mDevId;

    public CameraCloudMotionAdapter(Context context, String devId) {
        mContext = context;
        mMotionMessageList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        mDevId = devId;
    }

    /**
     * Changes the view only for ROTATE90 and ROTATE270; other modes keep the layout's own size.
     * With the default 4/3 the inverted ratio is 0.75, so the narrower branch runs. If dip2px(112)
     * is 336 px, the height is (int)(336/0.75) = 448 px.
     */
    private static void resize(float whRatio, CameraFlipMode flipType, View view) {
        if (flipType == CameraFlipMode.ROTATE90 || flipType == CameraFlipMode.ROTATE270) {
            //正常宽高比倒置
            whRatio = 1 / whRatio;
            if (whRatio > 1) {
                //横向长，竖向窄
                //增加默认宽度;
                int width = DensityUtil.dip2px(163);
                int height = (int) (width / whRatio);
                // Casts to RelativeLayout params, so the view must sit inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                L.d(TAG, "resize width=" + width + ", height=" + height + ", whRatio=" + whRatio);
            } else {
                //竖向长，横向窄
                //使用较小的默认宽度
                int width = DensityUtil.dip2px(112);
                int height = (int) (width / whRatio);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                L.d(TAG, "resize width=" + width + ", height=" + height + ", whRatio=" + whRatio);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds a slot for the footer once nine items are held. Since updateData caps the list at
        // nine, the count is 0 to 8, or 10.
        return mMotionMessageList.size() >= MAX_SHOW_ITEM ? mMotionMessageList.size() + 1 : mMotionMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        //大于max_show_item个，在最后一个位置新增跳转时间轴页面的view
        return position > MAX_SHOW_ITEM - 1 && position == getItemCount() - 1 ? FOOTER_VIEW_ITEM : NORMAL_VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Normal holders bind the bean at their position; the footer position never indexes the
        // list.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).update(mMotionMessageList.get(position), position);
        } else {
            if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).update();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Footer taps report a new empty bean together with the footer's own
                        // position, which is 9 when the list is full.
                        mOnItemClickListener.onClick(new TimeRangeBean(), getItemCount() - 1);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_ITEM) {
            return new FooterViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_more_item, parent, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_item, parent, false));
    }

    public void setFlipType(CameraFlipMode flipType) {
        this.flipType = flipType;
        postprocessor.setMirror(flipType);
    }

    /**
     * Tiles and footer call this listener without a null check, so it must be set before the user
     * can tap.
     */
    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * A null list keeps the current items but still replaces the key. Otherwise the first nine
     * entries are copied into the adapter's own list, so later additions to or removals from the
     * caller's list do not show. The RecyclerView is not notified here.
     */
    public void updateData(String cloudKey, List<TimeRangeBean> timeRangeBeans) {
        this.mCloudKey = cloudKey;
        if (timeRangeBeans != null) {
            mMotionMessageList.clear();
            List<TimeRangeBean> list = timeRangeBeans.size() >= MAX_SHOW_ITEM ? timeRangeBeans.subList(0, MAX_SHOW_ITEM) : timeRangeBeans;
            mMotionMessageList.addAll(list);
        }
    }

    public interface OnItemClickListener {
        void onClick(TimeRangeBean cameraMessageBean, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvStartTime;
        private TextView mTvStartTimeStage;
        private DecryptImageView mSnapshot;

        public ViewHolder(View view) {
            super(view);

            mTvStartTimeStage = (TextView) view.findViewById(R.id.tv_cloud_time_start_time_stage);
            mTvStartTime = (TextView) view.findViewById(R.id.tv_cloud_time_start_time);
            mSnapshot = (DecryptImageView) view.findViewById(R.id.iv_cloud_time_snapshot);
        }

        public void update(TimeRangeBean cameraMessageBean, int pos) {
            if (cameraMessageBean == null) {
                return;
            }
            // Start time is in seconds. It is cast to long before being multiplied by 1000, so a
            // value like 1,700,000,000 does not overflow int as milliseconds.
            int startTime = cameraMessageBean.getStartTime();

            // In 24-hour mode the AM/PM label is hidden; otherwise it shows the period for the
            // same start time.
            if (CameraTimeUtil.is24hoursModel()) {
                mTvStartTimeStage.setVisibility(View.GONE);
            } else {
                mTvStartTimeStage.setVisibility(View.VISIBLE);
                String time = CameraTimeUtil.timeAMPM((long) startTime * 1000, mTvStartTimeStage.getContext(), mDevId);
                mTvStartTimeStage.setText(time);
            }

            mTvStartTime.setText(CameraTimeUtil.timeHMFormat((long) startTime * 1000, mDevId));
            // Resizing runs on every bind, so a flipType changed after the holder was created
            // still applies.
            resize(whRatio, flipType, mSnapshot);

            byte[] bytes = null;
            // Only version 2 snapshots get key bytes. An empty key logs an error, and the snapshot
            // then loads with null bytes, as other versions do.
            if (cameraMessageBean.getV() == 2) {
                if (!TextUtils.isEmpty(mCloudKey)) {
                    bytes = mCloudKey.getBytes();
                } else {
                    L.e(TAG, "get encrypt Key err");
                }

                FlipUtils.showImageWithFlip(mSnapshot, cameraMessageBean.getSnapshotUrl(), bytes, flipType, postprocessor);
            } else {
                FlipUtils.showImageWithFlip(mSnapshot, cameraMessageBean.getSnapshotUrl(), bytes, flipType, postprocessor);
            }

            itemView.setTag(cameraMessageBean);
            itemView.setContentDescription("thing_ipc_cloud_list_shortcut");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(cameraMessageBean, pos);
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private View view;

        public FooterViewHolder(View view) {
            super(view);
            // Only the inner load_more view is resized, not the whole footer item.
            this.view = view.findViewById(R.id.load_more);
        }

        public void update() {
            resize(whRatio, flipType, view);
        }
    }

}
