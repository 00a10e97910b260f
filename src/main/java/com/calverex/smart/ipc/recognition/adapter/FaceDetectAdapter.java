package com.calverex.smart.ipc.recognition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;

import java.util.List;

/**
 * The grid of known people. Status 101: browsing (a tap opens the person); 102: editing, not all
 * selected; 103: editing, all selected (a tap selects or deselects).
 */
public class FaceDetectAdapter extends RecyclerView.Adapter<FaceDetectAdapter.Holder> {

    public interface OnClickListener {
        void onClick(View view, int total, boolean isSelect, int position);
    }

    private final Context mContext;
    private List<FaceDetectItem> mData;
    private final OnClickListener mListener;
    private int status = 101;

    public FaceDetectAdapter(Context context, List<FaceDetectItem> data, OnClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public List<FaceDetectItem> getData() { return mData; }

    public void setData(List<FaceDetectItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** The number of selected people. */
    public int getTotal() {
        int total = 0;
        for (FaceDetectItem item : mData) if (item.isSelect()) total++;
        return total;
    }

    public int selectAll() {
        for (FaceDetectItem item : mData) item.setSelect(true);
        status = 103;
        notifyDataSetChanged();
        return mData.size();
    }

    public void selectNone() {
        for (FaceDetectItem item : mData) item.setSelect(false);
        status = 102;
        notifyDataSetChanged();
    }

    /** Back to browsing, nothing selected. */
    public void cancel() {
        for (FaceDetectItem item : mData) item.setSelect(false);
        status = 101;
        notifyDataSetChanged();
    }

    public void updateName(int position, String name) {
        if (position >= mData.size()) return;
        mData.get(position).setName(name);
        notifyItemChanged(position);
    }

    public void removeData(int position) {
        if (position < mData.size()) mData.remove(position);
    }

    @Override
    public int getItemCount() { return mData.size(); }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FaceDetectItem item = mData.get(position);
        TextView name = (TextView) holder.itemView;
        name.setText(TextUtils.isEmpty(item.getName()) ? mContext.getString(R.string.ipc_ai_fr_list_person_unnamed) : item.getName());
        holder.itemView.setSelected(status != 101 && item.isSelect());
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (status == 101) {
                mListener.onClick(v, getTotal(), false, pos);
                return;
            }
            item.setSelect(!item.isSelect());
            notifyItemChanged(pos);
            mListener.onClick(v, getTotal(), true, pos);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) { super(itemView); }
    }
}
