package com.calverex.smart.family.familymember.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.main.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one member's page: name, account, role, the member's devices, the home's permission
 * switch, and the actions the viewer may take (remove the member, or invite again and cancel the
 * invitation while it waits).
 */
public class FamilyMemberSettingAdapter extends RecyclerView.Adapter<FamilyMemberSettingAdapter.RowHolder> {

    public interface OnMemberHeaderClickListener {
        void onMemberNameClick();

        void onMemberRoleClick();

        void onLinkedAccountClick();
    }

    public interface OnMemberFooterClickListener {
        void onMemberRemove();

        void onInviteAgain();

        void onInvitationCancel();

        void onSyncHomeCard();
    }

    public interface OnSecurityDeviceClickListener {
        void onDeviceClick(String devId);

        void onPermissionSwitch(boolean isCheckedStatus);
    }

    /**
     * The member shown and who looks at it: the viewer's role (2 owner, 1 administrator, 0 member)
     * and account.
     */
    public static class MemberWrapper {
        private final MemberBean memberData;
        private final int editorRole;
        @Nullable
        private final User user;

        public MemberWrapper(MemberBean memberData, int editorRole, @Nullable User user) {
            this.memberData = memberData;
            this.editorRole = editorRole;
            this.user = user;
        }

        public MemberBean getMemberData() {
            return memberData;
        }

        public int getEditorRole() {
            return editorRole;
        }

        /** The viewer manages the home's members. */
        public boolean isAdmin() {
            return editorRole >= 1;
        }

        /** The member is the viewer. */
        public boolean isOwn() {
            return user != null && TextUtils.equals(user.getUid(), memberData.getUid());
        }

        /** The viewer cannot change the member's role: the owner changes any other member's, an administrator an ordinary member's. */
        public boolean isDisable() {
            if (isOwn()) {
                return true;
            }
            if (editorRole == 2) {
                return memberData.getRole() == 2;
            }
            return editorRole != 1 || memberData.getRole() > 0;
        }

        boolean isWaiting() {
            return memberData.getMemberStatus() == 1 || memberData.getMemberStatus() == 4;
        }
    }

    private static final int ROW_NAME = 0;
    private static final int ROW_ACCOUNT = 1;
    private static final int ROW_ROLE = 2;
    private static final int ROW_DEVICE_TITLE = 3;
    private static final int ROW_DEVICE = 4;
    private static final int ROW_PERMISSION = 5;
    private static final int ROW_REMOVE = 6;
    private static final int ROW_INVITE_AGAIN = 7;
    private static final int ROW_CANCEL_INVITATION = 8;

    private static class Row {
        final int type;
        final MemberDeviceBean device;

        Row(int type, MemberDeviceBean device) {
            this.type = type;
            this.device = device;
        }
    }

    private final Context mContext;
    private MemberWrapper mWrapper;
    private final List<MemberDeviceBean> mDevices = new ArrayList<>();
    private FamilyPermissionBean mPermission;
    private final List<Row> mRows = new ArrayList<>();

    private OnMemberHeaderClickListener mHeaderListener;
    private OnMemberFooterClickListener mFooterListener;
    private OnSecurityDeviceClickListener mDeviceListener;

    public FamilyMemberSettingAdapter(Context context, MemberWrapper wrapper) {
        mContext = context;
        mWrapper = wrapper;
        build();
    }

    public void setOnMemberHeaderClickListener(OnMemberHeaderClickListener listener) {
        mHeaderListener = listener;
    }

    public void setOnMemberFooterClickListener(OnMemberFooterClickListener listener) {
        mFooterListener = listener;
    }

    public void setOnSecurityDeviceClickListener(OnSecurityDeviceClickListener listener) {
        mDeviceListener = listener;
    }

    public void notifySecurityDeviceData(List<MemberDeviceBean> devices) {
        mDevices.clear();
        if (devices != null) {
            mDevices.addAll(devices);
        }
        refresh();
    }

    public void notifyMemberNameSetChanged(String name) {
        mWrapper.getMemberData().setMemberName(name);
        refresh();
    }

    public void notifyFamilyPermission(FamilyPermissionBean permission) {
        mPermission = permission;
        refresh();
    }

    public void notifyHeaderDataSetChanged(MemberWrapper wrapper) {
        mWrapper = wrapper;
        refresh();
    }

    /** The member's new role, written into the member so that it is what gets saved. */
    public void notifyRoleSetChanged(int role, @Nullable CustomRole customRole) {
        MemberBean member = mWrapper.getMemberData();
        member.setRole(role);
        member.setCustomRole(role == -1 ? customRole : null);
        member.setAdmin(role >= 1);
        refresh();
    }

    private void refresh() {
        build();
        notifyDataSetChanged();
    }

    private void build() {
        mRows.clear();
        MemberBean member = mWrapper.getMemberData();
        mRows.add(new Row(ROW_NAME, null));
        mRows.add(new Row(ROW_ACCOUNT, null));
        mRows.add(new Row(ROW_ROLE, null));
        if (!mDevices.isEmpty()) {
            mRows.add(new Row(ROW_DEVICE_TITLE, null));
            for (MemberDeviceBean device : mDevices) {
                mRows.add(new Row(ROW_DEVICE, device));
            }
        }
        if (mPermission != null && mWrapper.isAdmin()) {
            mRows.add(new Row(ROW_PERMISSION, null));
        }
        if (!mWrapper.isAdmin() || mWrapper.isOwn()) {
            return;
        }
        if (mWrapper.isWaiting()) {
            mRows.add(new Row(ROW_INVITE_AGAIN, null));
            mRows.add(new Row(ROW_CANCEL_INVITATION, null));
        } else if (member.getRole() != 2 && (mWrapper.getEditorRole() == 2 || member.getRole() <= 0)) {
            mRows.add(new Row(ROW_REMOVE, null));
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).type;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(mContext);
        label.setTextSize(16);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View value;
        if (viewType == ROW_PERMISSION) {
            value = new Switch(mContext);
        } else {
            TextView text = new TextView(mContext);
            text.setTextSize(14);
            value = text;
        }
        row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row, label, value);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final Row row = mRows.get(position);
        MemberBean member = mWrapper.getMemberData();
        holder.itemView.setOnClickListener(null);
        holder.label.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_b2_n1));
        switch (row.type) {
            case ROW_NAME:
                holder.label.setText(R.string.family_member_name);
                holder.text().setText(member.getMemberName());
                holder.itemView.setOnClickListener(v -> {
                    if (mHeaderListener != null) mHeaderListener.onMemberNameClick();
                });
                break;
            case ROW_ACCOUNT:
                holder.label.setText(R.string.family_member_account);
                if (TextUtils.isEmpty(member.getAccount())) {
                    holder.text().setText(R.string.family_member_link_account);
                    holder.itemView.setOnClickListener(v -> {
                        if (mHeaderListener != null) mHeaderListener.onLinkedAccountClick();
                    });
                } else {
                    holder.text().setText(member.getAccount());
                }
                break;
            case ROW_ROLE:
                holder.label.setText(R.string.family_role_setting);
                if (member.getRole() == -1 && member.getCustomRole() != null) {
                    holder.text().setText(member.getCustomRole().getRoleName());
                } else {
                    holder.text().setText(FamilyRightUtils.getMemberTypeNameRes(mContext, member.getRole(), member.getCustomRole()));
                }
                holder.itemView.setOnClickListener(v -> {
                    if (mHeaderListener != null) mHeaderListener.onMemberRoleClick();
                });
                break;
            case ROW_DEVICE_TITLE:
                holder.label.setText(R.string.family_member_devices);
                holder.text().setText(mWrapper.isWaiting() ? mContext.getString(R.string.family_member_waiting) : "");
                break;
            case ROW_DEVICE:
                holder.label.setText(row.device.getName());
                holder.text().setText("");
                holder.itemView.setOnClickListener(v -> {
                    if (mDeviceListener != null) mDeviceListener.onDeviceClick(row.device.getDevId());
                });
                break;
            case ROW_PERMISSION:
                holder.label.setText(R.string.family_permission_setting);
                Switch toggle = (Switch) holder.value;
                toggle.setOnCheckedChangeListener(null);
                toggle.setChecked(mPermission.getPermState() == 1);
                toggle.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
                    if (mDeviceListener != null) mDeviceListener.onPermissionSwitch(checked);
                });
                break;
            case ROW_REMOVE:
                holder.label.setText(R.string.family_member_remove);
                holder.label.setTextColor(mContext.getResources().getColor(R.color.family_themed_primary_color));
                holder.text().setText("");
                holder.itemView.setOnClickListener(v -> {
                    if (mFooterListener != null) mFooterListener.onMemberRemove();
                });
                break;
            case ROW_INVITE_AGAIN:
                holder.label.setText(R.string.family_member_invite_again);
                holder.text().setText(R.string.family_member_waiting);
                holder.itemView.setOnClickListener(v -> {
                    if (mFooterListener != null) mFooterListener.onInviteAgain();
                });
                break;
            case ROW_CANCEL_INVITATION:
                holder.label.setText(R.string.family_member_cancel_invitation);
                holder.text().setText("");
                holder.itemView.setOnClickListener(v -> {
                    if (mFooterListener != null) mFooterListener.onInvitationCancel();
                });
                break;
            default:
                break;
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final View value;

        RowHolder(View itemView, TextView label, View value) {
            super(itemView);
            this.label = label;
            this.value = value;
        }

        TextView text() {
            return (TextView) value;
        }
    }
}
