package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.MemberBean;

import java.util.List;

/**
 * A list of members to pick one from, by name and account.
 */
public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MemberHolder> {

    public interface OnItemClickListener {
        void onItemClick(MemberBean memberBean, int position);
    }

    private final Context mContext;
    private final List<MemberBean> mMembers;
    private OnItemClickListener mListener;

    public FamilyMemberAdapter(Context context, List<MemberBean> members) {
        mContext = context;
        mMembers = members;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mMembers == null ? 0 : mMembers.size();
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MemberHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        final MemberBean member = mMembers.get(position);
        ((TextView) holder.itemView).setText(member.getMemberName() + "  " + (member.getAccount() == null ? "" : member.getAccount()));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(member, holder.getBindingAdapterPosition());
            }
        });
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        MemberHolder(TextView itemView) {
            super(itemView);
        }
    }
}
