package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The alarm messages of the message center, one card each: the time and title, the message's
 * media (when it has a picture, audio or video). A card tap marks it for deleting in selection
 * mode and otherwise shows the message's details, unless the device turns that off.
 */
public class CameraMoreMotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onCheckVideoClick(CameraMessageBean bean);

        void onClick(CameraMessageBean bean);

        void onMediaClick(CameraMessageBean bean);
    }

    private final Context mContext;
    private final String mDevId;
    private final OnItemClickListener mListener;
    private final boolean mDisableClickSeeMore;
    private final List<CameraMessageBean> mList = new ArrayList<>();
    private final List<AITagBean> mAiTagAllList = new ArrayList<>();
    private final List<AITagBean> mSelectTagList = new ArrayList<>();
    private boolean mSelectToDelete;
    private boolean mShowOsd;
    private float mWhRatio;
    private int mScreenWidth;
    private int mScreenHeight;
    private CameraFlipMode mFlipType;

    public CameraMoreMotionAdapter(Context context, String devId, OnItemClickListener listener, boolean disableClickSeeMore) {
        mContext = context;
        mDevId = devId;
        mListener = listener;
        mDisableClickSeeMore = disableClickSeeMore;
    }

    public void setScreenSize(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public void setShowOsd(boolean showOsd) {
        mShowOsd = showOsd;
    }

    public void setWhRatio(float whRatio) {
        mWhRatio = whRatio;
    }

    public void setFlipType(CameraFlipMode flipType) {
        mFlipType = flipType;
    }

    public void setSelectToDelete(boolean selectToDelete) {
        mSelectToDelete = selectToDelete;
    }

    public void setAiTagAllList(List<AITagBean> list) {
        mAiTagAllList.clear();
        mAiTagAllList.addAll(list);
    }

    public void setSelectTagList(List<AITagBean> list) {
        mSelectTagList.clear();
        if (list != null) {
            mSelectTagList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void updateData(List<CameraMessageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void deleteItemById(String id) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).getId(), id)) {
                mList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(new TextView(mContext));
        card.addView(new TextView(mContext));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CameraMessageBean bean = mList.get(position);
        LinearLayout card = (LinearLayout) holder.itemView;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        TextView title = (TextView) card.getChildAt(0);
        title.setText(format.format(new Date(bean.getTime() * 1000L)) + " " + bean.getMsgTitle());
        card.setOnClickListener(v -> {
            if (mSelectToDelete) {
                mListener.onClick(bean);
            } else if (!mDisableClickSeeMore) {
                mListener.onCheckVideoClick(bean);
            }
        });

        TextView media = (TextView) card.getChildAt(1);
        int mediaType = TypeParseUtil.INSTANCE.makeMediaType(bean);
        boolean hasMedia = !TextUtils.isEmpty(bean.getAttachPics())
                || (bean.getAttachVideos() != null && bean.getAttachVideos().length > 0)
                || (bean.getAttachAudios() != null && bean.getAttachAudios().length > 0);
        media.setVisibility(hasMedia && mediaType != TypeParseUtil.TYPE_NA ? View.VISIBLE : View.GONE);
        media.setText(bean.getMsgContent());
        media.setOnClickListener(v -> mListener.onMediaClick(bean));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
