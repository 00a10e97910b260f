package com.calverex.smart.family.familymember.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.main.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The roles a member can be given: administrator, ordinary member and the home's custom roles;
 * the role chosen now is shown bold.
 */
public class FamilyRightAdapter extends RecyclerView.Adapter<FamilyRightAdapter.RoleHolder> {

    public interface OnItemClickListener {
        void onItemClick(FamilyRightAdapter adapter, MenuItem menuItem);
    }

    public static class MenuItem {
        /** 0: administrator, 1: ordinary member, 2: a custom role. */
        public final int type;
        public final String name;
        @Nullable
        public final CustomRole customRole;
        boolean selected;

        MenuItem(int type, String name, @Nullable CustomRole customRole, boolean selected) {
            this.type = type;
            this.name = name;
            this.customRole = customRole;
            this.selected = selected;
        }

        /** The roles to offer, with rightId (1 administrator, 0 member, -1 custom) marked. */
        public static List<MenuItem> get(Context context, int footIndex, int rightId, @Nullable Long customId, List<CustomRole> customRoleList) {
            List<MenuItem> items = new ArrayList<>();
            items.add(new MenuItem(0, context.getString(R.string.family_admin), null, rightId == 1));
            items.add(new MenuItem(1, context.getString(R.string.family_ordinary_member), null, rightId == 0));
            if (customRoleList != null) {
                for (CustomRole role : customRoleList) {
                    boolean selected = rightId == -1 && customId != null && customId.equals(role.getRoleId());
                    items.add(new MenuItem(2, role.getRoleName(), role, selected));
                }
            }
            return items;
        }
    }

    private final Context mContext;
    private final int mAdapterType;
    private final List<MenuItem> mItems;
    private final OnItemClickListener mListener;
    private boolean mShowCustom = true;

    public FamilyRightAdapter(Context context, int adapterType, List<MenuItem> items, OnItemClickListener listener) {
        mContext = context;
        mAdapterType = adapterType;
        mItems = items;
        mListener = listener;
    }

    /** Shows or hides the custom roles' options. */
    public void switchCustomOptions(boolean show) {
        mShowCustom = show;
        notifyDataSetChanged();
    }

    private List<MenuItem> shown() {
        List<MenuItem> shown = new ArrayList<>();
        for (MenuItem item : mItems) {
            if (item.type != 2 || mShowCustom || item.selected) {
                shown.add(item);
            }
        }
        return shown;
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @NonNull
    @Override
    public RoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RoleHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleHolder holder, int position) {
        final MenuItem item = shown().get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.name);
        row.setTypeface(item.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        row.setOnClickListener(v -> {
            for (MenuItem other : mItems) {
                other.selected = other == item;
            }
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onItemClick(FamilyRightAdapter.this, item);
            }
        });
    }

    static class RoleHolder extends RecyclerView.ViewHolder {
        RoleHolder(TextView itemView) {
            super(itemView);
        }
    }
}
