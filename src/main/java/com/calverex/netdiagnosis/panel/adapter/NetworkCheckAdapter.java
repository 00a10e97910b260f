package com.calverex.netdiagnosis.panel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.netdiagnosis.databinding.PanelRecycleItemNetworkCheckBinding;
import com.calverex.netdiagnosis.panel.bean.NetworkCheckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device network check: a row being checked shows its turning icon, a checked row its
 * result icon, result text and tip.
 */
public class NetworkCheckAdapter extends RecyclerView.Adapter<NetworkCheckAdapter.ViewHolder> {
    private final Context mContext;
    private final List<NetworkCheckBean> mData = new ArrayList<>();
    private boolean mShowResult;

    public NetworkCheckAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<NetworkCheckBean> data, boolean showResult) {
        mData.clear();
        if (data != null) mData.addAll(data);
        mShowResult = showResult;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(PanelRecycleItemNetworkCheckBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NetworkCheckBean bean = mData.get(position);
        PanelRecycleItemNetworkCheckBinding b = holder.binding;
        b.tvCheckState.setText(bean.getCheckName());
        b.ivCheckState.setVisibility(bean.isShowLeft() ? View.VISIBLE : View.GONE);
        if (bean.getResBackId() != 0) {
            b.ivCheckingState.setVisibility(View.VISIBLE);
            b.ivCheckingState.setImageResource(bean.getResBackId());
        } else {
            b.ivCheckingState.setVisibility(View.GONE);
        }
        boolean done = bean.isFinishedCheck();
        b.ivFinishCheckIv.setVisibility(done ? View.VISIBLE : View.GONE);
        if (done && bean.getResId() != 0) b.ivFinishCheckIv.setImageResource(bean.getResId());
        String result = bean.getResultCheckName();
        b.tvPanelCheckNetResultTv.setVisibility(done && !TextUtils.isEmpty(result) ? View.VISIBLE : View.GONE);
        b.tvPanelCheckNetResultTv.setText(result);
        String tips = bean.getCheckTips();
        b.tvCheckTips.setVisibility(mShowResult && !TextUtils.isEmpty(tips) ? View.VISIBLE : View.GONE);
        b.tvCheckTips.setText(tips);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final PanelRecycleItemNetworkCheckBinding binding;

        ViewHolder(PanelRecycleItemNetworkCheckBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
