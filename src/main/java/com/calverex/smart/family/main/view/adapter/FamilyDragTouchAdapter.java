package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the home list, followed by two footer rows (create a home, join a home). In edit mode
 * the home rows can be dragged by a long press.
 */
public class FamilyDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FAMILY = 0;
    public static final int TYPE_FOOTER = 1;
    private static final int FOOTER_COUNT = 2;

    private final Context mContext;
    private final SwipeMenuRecyclerView mRecyclerView;
    private List<FamilyBean> mData = new ArrayList<>();
    private boolean mEdit;
    private OnFooterItemClickListener mOnFooterItemClickListener;

    public interface OnFooterItemClickListener {
        void onAddFamily();

        void onJoinFamily();
    }

    public FamilyDragTouchAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public void setOnFooterItemClickListener(OnFooterItemClickListener listener) {
        mOnFooterItemClickListener = listener;
    }

    public void notifyDataSetChanged(List<FamilyBean> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void isEdit(boolean edit) {
        mEdit = edit;
        mRecyclerView.setLongPressDragEnabled(edit);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? TYPE_FAMILY : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The footer rows are left out while reordering.
        return mData.size() + (mEdit ? 0 : FOOTER_COUNT);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FAMILY) {
            return new FamilyHolder(inflater.inflate(R.layout.family_item_family_manage, parent, false));
        }
        return new FooterHolder(inflater.inflate(R.layout.family_item_family_manage_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FamilyHolder) {
            FamilyBean bean = mData.get(position);
            FamilyHolder familyHolder = (FamilyHolder) holder;
            familyHolder.name.setText(bean.getFamilyName());
            // Status 1: invited, not yet joined.
            familyHolder.status.setText(bean.getFamilyStatus() == 1 ? mContext.getString(R.string.family_manage_waiting_join) : "");
            return;
        }
        final boolean add = position == mData.size();
        TextView footer = ((FooterHolder) holder).text;
        footer.setText(add ? R.string.family_manage_add_family : R.string.family_manage_join_family);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFooterItemClickListener == null) {
                    return;
                }
                if (add) {
                    mOnFooterItemClickListener.onAddFamily();
                } else {
                    mOnFooterItemClickListener.onJoinFamily();
                }
            }
        });
    }

    static class FamilyHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        FamilyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_family_name);
            status = itemView.findViewById(R.id.tv_family_status);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final TextView text;

        FooterHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_family_footer);
        }
    }
}
