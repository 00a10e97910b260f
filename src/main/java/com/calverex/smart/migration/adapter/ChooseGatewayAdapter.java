package com.calverex.smart.migration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.bean.GatewayBean;

import java.util.ArrayList;
import java.util.List;

/** The gateways to move to; one of them is picked at a time. */
public class ChooseGatewayAdapter extends RecyclerView.Adapter<ChooseGatewayAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(GatewayBean gatewayBean);
    }

    private final Context context;
    private final List<GatewayBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public ChooseGatewayAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<GatewayBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.migration_item_gateway, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GatewayBean bean = data.get(position);
        holder.name.setText(bean.name);
        holder.selected.setVisibility(bean.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (GatewayBean b : data) {
                    b.selected = b == bean;
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView selected;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_gateway_name);
            selected = itemView.findViewById(R.id.iv_gateway_selected);
        }
    }
}
