/*
 * Shows a bottom dialog listing role choices in a RecyclerView and hands the user's choice to
 * hooks that subclasses override. showRightSettingDialog stores the starting role, builds the list
 * items and adapter, then creates, stores and shows the dialog. The item listener and both footer
 * callbacks read customDialog and currentSelectedRole only when they fire, so they always see the
 * newest dialog and choice. The default hooks do nothing and return false, and
 * cancelRightSettingDialog closes the stored dialog.
 */
package com.calverex.smart.family.familymember.activity;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.RoomAuthBean;
import com.calverex.smart.family.familymember.adapter.FamilyRightAdapter;
import com.calverex.smart.family.familymember.view.IRightSettingView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * 修改权限
 */
public abstract class BaseRightSettingActivity extends BaseActivity implements IRightSettingView {

    protected int[] footImages = new int[]{R.drawable.family_arrow, R.drawable.family_add_icon};

    /**
     * Null until showRightSettingDialog first runs, then the latest dialog built; a later call
     * replaces it without closing the earlier one.
     */
    private ThingCommonDialog customDialog;

    /**
     * Role id handed to every hook; seeded with rightId when the dialog opens and overwritten by
     * each recognised item click.
     */
    private int currentSelectedRole;

    /**
     * Set once by the subclass constructor and passed unchanged to each FamilyRightAdapter.
     */
    private int adapterType;

    protected List<String> selectedRuleIds = null;

    protected List<RoomAuthBean> selectedRooms = null;

    public BaseRightSettingActivity(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * Does nothing before the first dialog has been created.
     */
    public void cancelRightSettingDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * The listener reads the fields at click time, not when this manager is built, so it uses the
     * dialog and role current at that moment.
     */
    public IFooterManager getFooterManager(Context context, String cancelBtnText, String saveBtnText) {
        return new FooterConfirmAndCancelManager(context, cancelBtnText,
                saveBtnText, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object entity) {
                return onRightSettingCancel(customDialog, currentSelectedRole, entity);
            }

            @Override
            public boolean onConfirm(Object entity) {
                return onRightSettingConfirm(customDialog, currentSelectedRole, entity);
            }
        });
    }

    /**
     * Default no-op; runs after every click on an item of type 0, 1 or 2, with the new role and
     * that item's customRole, which may be null.
     */
    public void onRoleSelected(ThingCommonDialog dialog, int currentRole, @Nullable CustomRole customRole) {
    }

    /**
     * Default returns false; the save button also calls this, with a null extra.
     */
    public boolean onRightSettingConfirm(ThingCommonDialog dialog, int currentRole, Object extra) {
        return false;
    }

    public boolean onRightSettingCancel(ThingCommonDialog dialog, int currentRole, Object extra) {
        return false;
    }

    @Override
    public void showRightSettingDialog(Context context, int footIndex, int rightId,@Nullable Long customId, List<CustomRole> customRoleList) {
        // Seeding here means saving without touching any item reports the original rightId.
        currentSelectedRole = rightId;
        FamilyRightAdapter.OnItemClickListener onItemClickListener = new FamilyRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamilyRightAdapter adapter, FamilyRightAdapter.MenuItem menuItem) {
                // map the clicked menu item type to the selected role id
                switch (menuItem.type) {
                    case 0:
                        currentSelectedRole = 1;
                        // Each recognised branch collapses the custom options before calling the
                        // hook, so the hook sees the adapter already switched.
                        adapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, currentSelectedRole, menuItem.customRole);
                        break;
                    case 1:
                        currentSelectedRole = 0;
                        adapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, currentSelectedRole, menuItem.customRole);
                        break;
                    case 2:
                        currentSelectedRole = -1;
                        adapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, currentSelectedRole, menuItem.customRole);
                        break;
                    default:
                        break;
                }
            }
        };
        RecyclerView recyclerView = new RecyclerView(context);
        List<FamilyRightAdapter.MenuItem> items = FamilyRightAdapter.MenuItem.get(context, footIndex, rightId, customId, customRoleList);
        FamilyRightAdapter adapter = new FamilyRightAdapter(context, adapterType,
                items, onItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The max height is half the display height, so a 1920 px display caps the list at 960 px.
        ThingCommonDialog.Builder builder = new ThingCommonDialog.Builder(this)
                .setTitle(context.getString(R.string.family_role_setting))
                .setCustomView(recyclerView)
                .setCancelable(true)
                .setDismissOnTouchOutside(true)
                .setFromBottom(true)
                .setMaxHeight(Utils.getScreenDispalyHeight(context) / 2);
        IFooterManager fm = getFooterManager(context, context.getString(R.string.cancel), context.getString(R.string.save));
        // The save button is added only when getFooterManager returns non-null; the base version
        // never returns null, but an override may.
        if (fm != null) {
            // The lambda ignores its arguments and reads customDialog, which is assigned below
            // before the dialog is shown and can be clicked.
            IThingCommonDialog.OnClickListener onClickListener = (dialog, which) -> onRightSettingConfirm(customDialog, currentSelectedRole, null);
            builder.setPositiveButton(context.getString(R.string.save), onClickListener);
            builder.setPositiveButton(context.getString(R.string.save), onClickListener);
        }
        // Assigned before show so callbacks fired by the visible dialog find it in the field.
        customDialog = builder.create();
        customDialog.show();
    }
}
