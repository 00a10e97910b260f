package com.calverex.smart.familylist.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.familylist.ui.R;
import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The homes of the family-switch popup; a row's tag is its FamilyItem, handed to the click listener.
 */
public class HomeFamilyAdapter extends RecyclerView.Adapter<HomeFamilyAdapter.Holder> {

    private final Context context;
    private final View.OnClickListener listener;
    private final List<FamilyItem> items = new ArrayList<>();

    public HomeFamilyAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<FamilyItem> families) {
        items.clear();
        items.addAll(families);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.homepage_item_family_shift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FamilyItem item = items.get(position);
        holder.name.setText(item.getTitle());
        holder.state.setVisibility(item.getDealStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.checked.setVisibility(item.isCurrent() ? View.VISIBLE : View.GONE);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final View checked;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_family_name);
            state = view.findViewById(R.id.tv_family_state);
            checked = view.findViewById(R.id.iv_family_checked);
        }
    }
}
