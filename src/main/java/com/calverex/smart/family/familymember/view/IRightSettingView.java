package com.calverex.smart.family.familymember.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;

import java.util.List;

public interface IRightSettingView {

    void showRightSettingDialog(Context context, int footIndex, int rightId, @Nullable Long customId, List<CustomRole> customRoleList);

    IFooterManager getFooterManager(Context context, String cancelBtnText, String saveBtnText);
}
