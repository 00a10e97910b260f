package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI tags of the message center. Collapsed, the strip ends with an "all" item that expands
 * the list; expanded, every tag is shown. Selected tags are marked.
 */
public class AiTagsFlowLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnAiTagItemClickListener {
        void onAllItemClick();

        void onItemClick(View view, AITagBean aiTagBean);
    }

    private final Context mContext;
    private final List<AITagBean> mList;
    private final List<AITagBean> mSelected = new ArrayList<>();
    private boolean mExpand;
    private OnAiTagItemClickListener mListener;

    public AiTagsFlowLayoutAdapter(Context context, List<AITagBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnAiTagItemClickListener listener) {
        mListener = listener;
    }

    public void setExpand(boolean expand) {
        mExpand = expand;
    }

    public boolean getExpend() {
        return mExpand;
    }

    public void setSelectedList(List<AITagBean> selected) {
        mSelected.clear();
        if (selected != null) {
            mSelected.addAll(selected);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(mContext);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        if (position >= mList.size()) {
            text.setText(R.string.ipc_notifi_center_all);
            text.setSelected(false);
            text.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAllItemClick();
                }
            });
            return;
        }
        AITagBean bean = mList.get(position);
        text.setText(bean.getDesc());
        text.setSelected(mSelected.contains(bean));
        text.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mExpand ? mList.size() : mList.size() + 1;
    }
}
