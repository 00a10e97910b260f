package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI event kinds found in the day's videos; a chosen kind is shown selected.
 */
public class CloudAITagListAdapter extends RecyclerView.Adapter<CloudAITagListAdapter.TagHolder> {

    public interface OnItemClickListener {
        void onClick(AIDetectEventBean aiTagBean);
    }

    private final Context mContext;
    private final OnItemClickListener mListener;
    private final List<AIDetectEventBean> mTags = new ArrayList<>();

    public CloudAITagListAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setAiTagBeanList(List<AIDetectEventBean> tags) {
        mTags.clear();
        if (tags != null) {
            mTags.addAll(tags);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        AIDetectEventBean tag = mTags.get(position);
        holder.text.setText(tag.getAiCodeDesc());
        holder.text.setSelected(tag.isSelected());
        holder.text.setOnClickListener(v -> mListener.onClick(tag));
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TagHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
