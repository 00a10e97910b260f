package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home settings list: name, rooms, location and permissions of the home, its members, adding
 * a member, sharing devices, handing the home over, and leaving or removing the home.
 */
public class FamilySettingAdapter extends RecyclerView.Adapter<FamilySettingAdapter.RowHolder> {

    public interface OnHeadFootClickListener {
        void onFamilyNameClick();

        void onRoomManageClick();

        void onLocationClick();

        void onPermissionClick();

        void onAddMemberClick();

        void onAddShareClick();

        void onTransferClick();

        void onLeaveFamilyClick();
    }

    public interface OnItemClickListener {
        void onItemClick(MemberBean memberBean);
    }

    private static final int ROW_NAME = 0;
    private static final int ROW_ROOMS = 1;
    private static final int ROW_LOCATION = 2;
    private static final int ROW_PERMISSION = 3;
    private static final int ROW_MEMBER = 4;
    private static final int ROW_ADD_MEMBER = 5;
    private static final int ROW_SHARE = 6;
    private static final int ROW_TRANSFER = 7;
    private static final int ROW_LEAVE = 8;

    private final Context mContext;
    private FamilyBean mFamilyBean;
    private List<MemberBean> mMembers = new ArrayList<>();
    private boolean mAdmin;
    private boolean mOwner;
    private final List<Integer> mRows = new ArrayList<>();
    private OnHeadFootClickListener mHeadFootListener;
    private OnItemClickListener mItemClickListener;

    public FamilySettingAdapter(Context context, FamilyBean familyBean) {
        mContext = context;
        mFamilyBean = familyBean;
        buildRows();
    }

    public void setOnHeadFootClickListener(OnHeadFootClickListener listener) {
        mHeadFootListener = listener;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void updateHead(FamilyBean familyBean) {
        mFamilyBean = familyBean;
        notifyDataSetChanged();
    }

    public void setOwner(boolean owner) {
        mOwner = owner;
    }

    public void notifyDataSetChanged(List<MemberBean> members, boolean isAdmin) {
        mMembers = members == null ? new ArrayList<MemberBean>() : members;
        mAdmin = isAdmin;
        buildRows();
        notifyDataSetChanged();
    }

    /** Members' rows sit between the home's rows and the actions; only admins add members. */
    private void buildRows() {
        mRows.clear();
        mRows.add(ROW_NAME);
        mRows.add(ROW_ROOMS);
        mRows.add(ROW_LOCATION);
        if (mAdmin) {
            mRows.add(ROW_PERMISSION);
        }
        for (int i = 0; i < mMembers.size(); i++) {
            mRows.add(ROW_MEMBER);
        }
        if (mAdmin) {
            mRows.add(ROW_ADD_MEMBER);
        }
        mRows.add(ROW_SHARE);
        if (mOwner && mMembers.size() > 1) {
            mRows.add(ROW_TRANSFER);
        }
        mRows.add(ROW_LEAVE);
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final int row = mRows.get(position);
        TextView view = (TextView) holder.itemView;
        switch (row) {
            case ROW_NAME:
                view.setText(mContext.getString(R.string.family_name) + "  " + nonNull(mFamilyBean.getFamilyName()));
                break;
            case ROW_ROOMS:
                view.setText(mContext.getString(R.string.room_manage) + "  "
                        + (mFamilyBean.getRooms() == null ? 0 : mFamilyBean.getRooms().size()));
                break;
            case ROW_LOCATION:
                view.setText(mContext.getString(R.string.family_location) + "  "
                        + nonNull(TextUtils.isEmpty(mFamilyBean.getLocationCity()) ? mFamilyBean.getAddress() : mFamilyBean.getLocationCity()));
                break;
            case ROW_PERMISSION:
                view.setText(R.string.family_permission_setting);
                break;
            case ROW_MEMBER:
                final MemberBean member = mMembers.get(position - mRows.indexOf(ROW_MEMBER));
                view.setText(nonNull(member.getMemberName()) + "  " + mContext.getString(
                        FamilyRightUtils.getMemberTypeNameRes(mContext, member.getRole(), member.getCustomRole())));
                break;
            case ROW_ADD_MEMBER:
                view.setText(R.string.add_member);
                break;
            case ROW_SHARE:
                view.setText(R.string.family_share_device);
                break;
            case ROW_TRANSFER:
                view.setText(R.string.family_transfer_family_owner_to);
                break;
            default:
                view.setText(mOwner && mMembers.size() <= 1 ? R.string.family_remove_home : R.string.family_leave_home);
                break;
        }
        view.setOnClickListener(v -> onRowClick(row, holder.getBindingAdapterPosition()));
    }

    private void onRowClick(int row, int position) {
        if (row == ROW_MEMBER) {
            if (mItemClickListener != null && position >= 0) {
                mItemClickListener.onItemClick(mMembers.get(position - mRows.indexOf(ROW_MEMBER)));
            }
            return;
        }
        if (mHeadFootListener == null) {
            return;
        }
        switch (row) {
            case ROW_NAME:
                mHeadFootListener.onFamilyNameClick();
                break;
            case ROW_ROOMS:
                mHeadFootListener.onRoomManageClick();
                break;
            case ROW_LOCATION:
                mHeadFootListener.onLocationClick();
                break;
            case ROW_PERMISSION:
                mHeadFootListener.onPermissionClick();
                break;
            case ROW_ADD_MEMBER:
                mHeadFootListener.onAddMemberClick();
                break;
            case ROW_SHARE:
                mHeadFootListener.onAddShareClick();
                break;
            case ROW_TRANSFER:
                mHeadFootListener.onTransferClick();
                break;
            default:
                mHeadFootListener.onLeaveFamilyClick();
                break;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(TextView itemView) {
            super(itemView);
        }
    }
}
