/*
 * Shows and edits one family member's settings. The member passed in the launching intent is
 * wrapped together with the editor's role and the signed-in user, then shown through a
 * RecyclerView adapter. Edits go to a presenter, and its success and failure callbacks come back
 * into this activity as view methods. A snapshot of the member taken at start lets the back press
 * report through a result code whether anything changed. A view model holds the home's role list,
 * which the role picker, the linked-account screen and re-invitation sharing all use.
 */
package com.calverex.smart.family.familymember.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.share.ShareUtil;
import com.calverex.smart.family.base.utils.FamilyInputDialogUtils;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.familymember.adapter.FamilyMemberSettingAdapter;
import com.calverex.smart.family.familymember.presenter.FamilyMemberPresenter;
import com.calverex.smart.family.familymember.view.IFamilyMemberView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.sharemanager.ui.ShareToolHelper;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ThingCheckDestroy")
@ThingPageRoute(path = "family_member")
public class FamilyMemberActivity extends BaseRightSettingActivity implements IFamilyMemberView,
        FamilyMemberSettingAdapter.OnMemberHeaderClickListener, FamilyMemberSettingAdapter.OnMemberFooterClickListener, FamilyMemberSettingAdapter.OnSecurityDeviceClickListener, ShareItemClickListener {

    private static final String TAG = "FamilyMemberActivity";

    /**
     * Built in initializeAdapter from mMemberWrapper, so initData must run before initView
     * attaches it to the list.
     */
    private FamilyMemberSettingAdapter mAdapter;
    /**
     * Snapshot of the member as it arrived; ifDataChanged compares it with the live member on back
     * press, so it must not share state with the object that later callbacks mutate.
     */
    private MemberBean mOldMemberData;
    /**
     * Role of the user doing the editing, read from the "role" extra (0 when absent); it feeds the
     * wrapper, the role dialog, the linked-account screen and the device-panel check.
     */
    private int mEditorRole;

    private FamilyMemberPresenter mPresenter;

    /**
     * Set only when a device panel is opened, so onResume reloads the member's devices once on
     * return and not on every resume.
     */
    private boolean intoPanel = false;
    /**
     * Share channel picked in onShareItemClick; it is held until the re-invite request succeeds
     * and is then used to open that channel.
     */
    private ShareType mSelectShareType;

    /**
     * Created in initData, where the role list load is started asynchronously; role info can
     * therefore still be null when the user taps the role row.
     */
    private InviteMemberRoleViewModel inviteMemberRoleViewModel;

    private final IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
    public static final int RESULT_MEMBER_UPDATE = 10007;
    public static final int RESULT_FAMILY_PERMISSION_UPDATE = 10008; // 家庭权限更新
    /**
     * Live member plus editor role and user; its MemberBean is changed in place by name, role,
     * account and status updates, and that same object is what gets sent to the presenter.
     */
    private FamilyMemberSettingAdapter.MemberWrapper mMemberWrapper;
    /**
     * Last permission data from the presenter; stays null until showPermissionData delivers it,
     * and the switch handlers do nothing before then.
     */
    private FamilyPermissionBean familyPermissionBean;
    /**
     * Set whenever permission data is shown or toggled, which makes the back press return
     * RESULT_FAMILY_PERMISSION_UPDATE.
     */
    private Boolean isChagedFamilyPermission = false;

    public FamilyMemberActivity() {
        super(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initToolbar looks up the toolbar, and initData must
        // precede initView so the adapter exists when it is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_member);
        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_member);
        initData();
        initView();
    }

    /**
     * Flattens every list in the map into one list, skipping null or empty entries; for example
     * {"a":[d1,d2],"b":null} gives [d1,d2]. Order across keys follows HashMap iteration and is not
     * fixed.
     */
    private List<MemberDeviceBean> getMemberDevices(HashMap<String, List<MemberDeviceBean>> map) {
        List<MemberDeviceBean> list = new ArrayList<>();
        for (Map.Entry<String, List<MemberDeviceBean>> entry : map.entrySet()) {
            if (entry.getValue() == null || entry.getValue().size() == 0) {
                continue;
            }
            list.addAll(entry.getValue());
        }

        return list;
    }

    /**
     * 比较数据是否被改变
     * @return 是否被改变
     */
    private boolean ifDataChanged() {
        // Relies on MemberBean.equals; because the wrapper's bean is edited in place, any accepted
        // name, role, account or status change makes this true.
        boolean change = !mOldMemberData.equals(mMemberWrapper.getMemberData());
        L.d("FamilyMember", "Member data change or not: " + change);
        return change;
    }

    private void initData() {
        User user = userPlugin.getUserInstance().getUser();
        Intent intent = getIntent();
        // Without a serializable "member" extra the screen finishes and returns early, so no
        // presenter or view model is created.
        if (intent.getExtras() != null && intent.getExtras().getSerializable("member") != null) {
            Bundle bundle = intent.getExtras();
            MemberBean memberBean = (MemberBean) bundle.getSerializable("member");
            mEditorRole = bundle.getInt("role"); // 编辑者的权限
            mMemberWrapper = new FamilyMemberSettingAdapter.MemberWrapper(memberBean, mEditorRole, user);
            initOldData(memberBean);
        } else {
            finish();
            return;
        }
        initializeAdapter();

        // The presenter is bound to this member's id and receives this activity as both context
        // and view for its callbacks.
        mPresenter = new FamilyMemberPresenter(this, mMemberWrapper.getMemberData().getMemberId(), this);

        inviteMemberRoleViewModel = new ViewModelProvider(this).get(InviteMemberRoleViewModel.class);
        inviteMemberRoleViewModel.setHomeId(mMemberWrapper.getMemberData().getHomeId());
        inviteMemberRoleViewModel.loadFamilyRoleList(); // 加载角色列表
    }

    /**
     * Clones the bean so that later in-place edits leave the snapshot untouched; if cloning fails,
     * the listed fields are copied one by one into a fresh bean instead.
     */
    private void initOldData(MemberBean memberBean) {
        try {
            mOldMemberData = (MemberBean) memberBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            mOldMemberData = new MemberBean();
            mOldMemberData.setRole(memberBean.getRole());
            mOldMemberData.setAccount(memberBean.getAccount());
            mOldMemberData.setHeadUrl(memberBean.getHeadUrl());
            mOldMemberData.setMemberName(memberBean.getMemberName());
            mOldMemberData.setAdmin(memberBean.isAdmin());
            mOldMemberData.setUid(memberBean.getUid());
            mOldMemberData.setMemberId(memberBean.getMemberId());
            mOldMemberData.setMemberStatus(memberBean.getMemberStatus());
            mOldMemberData.setCustomRole(memberBean.getCustomRole());
        }

    }

    private void initView() {
        RecyclerView rcvList = (RecyclerView) findViewById(R.id.rv_member_setting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(mAdapter);
    }

    private void initializeAdapter() {
        mAdapter = new FamilyMemberSettingAdapter(this, mMemberWrapper);
        mAdapter.setOnMemberHeaderClickListener(this);
        mAdapter.setOnSecurityDeviceClickListener(this);
        mAdapter.setOnMemberFooterClickListener(this);
    }


    @Override
    public IFooterManager getFooterManager(Context context, String des, String content) {
        return null;
    }

    @Override
    public void getMemberDeviceListFail(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorMsg);
    }

    @Override
    public void getMemberDeviceListSuc(HashMap<String, List<MemberDeviceBean>> devicesMap) {
        // The adapter receives one combined device list regardless of how the presenter grouped
        // the devices.
        mAdapter.notifySecurityDeviceData(getMemberDevices(devicesMap));
    }

    @Override
    public void updateMemberNameSuc(String name) {
        // The local bean is updated only after the server accepts the new name, and the header row
        // is then refreshed with it.
        mMemberWrapper.getMemberData().setMemberName(name);

        mAdapter.notifyMemberNameSetChanged(name);
    }

    @Override
    public void updateMemberNameFail(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorMsg);
    }

    /**
     * The adapter already shows the new role from onRoleSelected before the request is sent, so
     * success needs no further UI work here.
     */
    @Override
    public void updateMemberRoleSuc(int selectRole) {

    }

    @Override
    public void updateMemberRoleFail(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorMsg);
    }

    @Override
    public void updateMemberAdminSuc() {

    }

    @Override
    public void updateMemberAdminStatusFail(String errorCode, String errorMsg) {

    }

    @Override
    public void inviteMemberSuc() {

    }

    @Override
    public void showPermissionData(FamilyPermissionBean data) {
        // Null data is ignored, so earlier permission data stays in place; any delivered data also
        // marks the permission as changed for the back-press result.
        if (data != null) {
            familyPermissionBean = data;
            mAdapter.notifyFamilyPermission(data);
            isChagedFamilyPermission = true;
        }

    }

    @Override
    public void showPermissionError(String errCode, String error) {
        NetworkErrorHandler.showErrorTip(this, errCode, error);
    }

    @Override
    public void isOpenPermissionSwitch(Boolean isOpen) {
        L.d(TAG, "isOpenPermissionSwitch-->" + isOpen);
        if (familyPermissionBean != null) {
            // Maps the switch state to permState 1 for on and 0 for off, then redraws the
            // permission row from the same stored bean.
            if (isOpen) {
                familyPermissionBean.setPermState(1);
            } else {
                familyPermissionBean.setPermState(0);
            }
            mAdapter.notifyFamilyPermission(familyPermissionBean);
            isChagedFamilyPermission = true;
        }
    }

    @Override
    public void updateMemberAvatarSuc(String remotePath) {

    }

    @Override
    public void updateMemberAvatarFail(String errorCode, String errorMsg) {

    }

    @Override
    public void removeFamilySuc() {
        // The caller receives RESULT_MEMBER_UPDATE so it can refresh its member list after the
        // removal.
        setResult(RESULT_MEMBER_UPDATE);
        ActivityUtils.back(this);
    }

    @Override
    public void leaveFamilyFail(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorMsg);
    }

    @Override
    public void onCancelInvitationSuc() {
        // A cancelled invitation removes the pending member, so the caller gets the same update
        // result as for a removal.
        setResult(RESULT_MEMBER_UPDATE);
        ActivityUtils.back(this);
    }

    @Override
    public void onCancelInvitationFail(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorMsg);
    }

    @Override
    public void updateData(List<MemberBean> memberBeans) {

    }

    @Override
    public void loadStart() {
        ProgressUtil.showLoading(this, "");
    }

    @Override
    public void loadFinish() {
        ProgressUtil.hideLoading();
    }

    @Override
    public String getPageName() {
        return FamilyMemberActivity.class.getSimpleName();
    }

    @Override
    public void initSystemBarColor() {
        // Status-bar icons are drawn dark only when the background colour is not dark, keeping
        // them readable on a light bar.
        int color = ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, color, true, !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_member);
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only resultCode 4 with data, as sent back by the linked-account screen; a
        // missing or empty account leaves the member untouched.
        if (resultCode == 4 && data != null) {
            String account = data.getStringExtra("account");
            boolean isAdmin = data.getBooleanExtra("isAdmin", false);
            int oldRole = mMemberWrapper.getMemberData().getRole();
            // Falls back to the current role when "memberRole" is absent. For example, with
            // oldRole 1 and no extra, role stays 1.
            int role = data.getIntExtra("memberRole", oldRole);
            String customRoleJson = data.getStringExtra("customRoleJson");
            if (!TextUtils.isEmpty(account)) {
                mMemberWrapper.getMemberData().setAdmin(isAdmin);
                mMemberWrapper.getMemberData().setRole(role);
                mMemberWrapper.getMemberData().setAccount(account);
                // 设置自定义角色
                if (!TextUtils.isEmpty(customRoleJson)) {
                    CustomRole customRole = JSON.parseObject(customRoleJson, CustomRole.class);
                    mMemberWrapper.getMemberData().setCustomRole(customRole);
                }
                mAdapter.notifyHeaderDataSetChanged(mMemberWrapper);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMemberNameClick() {
        // Only an admin wrapper or the member themselves may rename; for anyone else the tap is
        // ignored.
        if (!mMemberWrapper.isAdmin() && !mMemberWrapper.isOwn()) {
            return;
        }

        FamilyDialogUtils.showInputDialog(this,
                getString(R.string.family_menber_name_modify),
                "",
                "",
                mMemberWrapper.getMemberData().getMemberName(),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        // Empty input shows a hint and returns false without sending anything.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.shortToast(getApplicationContext(), R.string.family_menber_name_input);
                            return false;
                        }
                        MemberBean memberBean =  mMemberWrapper.getMemberData();
                        // The name is written into the wrapper's bean before the request so that
                        // the presenter sends the new value.
                        memberBean.setMemberName(text);
                        mPresenter.updateMemberName(memberBean);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    @Override
    public void onMemberRoleClick() {
        // Does nothing for a disabled wrapper or before the home role info has loaded, because the
        // dialog needs the role list.
        if (mMemberWrapper.isDisable() || inviteMemberRoleViewModel.getHomeRoleInfo() == null) return;

        MemberBean memberBean = mMemberWrapper.getMemberData();
        Long selectCustomRoleId = null;
        if (memberBean.getCustomRole() != null) {
            selectCustomRoleId = memberBean.getCustomRole().getRoleId();
        }
        // The current custom role id, or null, is passed so the dialog can mark the member's
        // existing selection.
        mPresenter.showRightSettingDialog(this, mEditorRole, memberBean.getRole(), selectCustomRoleId, inviteMemberRoleViewModel.getHomeRoleList());
    }


    @Override
    public void onMemberRemove() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.sure_delete_member),
                getString(R.string.delete_member_msg),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Removal is sent only after confirmation; success arrives in
                        // removeFamilySuc and failure in leaveFamilyFail.
                        mPresenter.removeMember(mMemberWrapper.getMemberData().getHomeId(), mMemberWrapper.getMemberData().getMemberId());
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void onLinkedAccountClick() {
        // Temporary users are sent to complete their account before any linking.
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.toCompleteUserInfo(this);
        } else {
            // Linking requires a saved member (id > 0), an admin wrapper and a member without an
            // account; the result comes back through onActivityResult.
            if (mMemberWrapper.getMemberData().getMemberId() > 0 && mMemberWrapper.isAdmin()) {
                MemberBean member = mMemberWrapper.getMemberData();
                if (TextUtils.isEmpty(member.getAccount())) {
                    Intent intent = new Intent(this, LinkedAccountActivity.class);
                    intent.putExtra("memberId", member.getMemberId());
                    // The flag is true only when the member is admin and their role is not 2.
                    intent.putExtra("isAdmin", member.isAdmin() && member.getRole() != 2);
                    intent.putExtra("memberName", member.getMemberName());
                    intent.putExtra("role", mEditorRole);
                    intent.putExtra("memberRole", member.getRole());
                    if (member.getCustomRole() != null) {
                        intent.putExtra("customRoleJson", JSON.toJSONString(member.getCustomRole()));
                    }
                    if (inviteMemberRoleViewModel.getHomeRoleList() != null) {
                        intent.putExtra("homeRoleListJson", JSON.toJSONString(inviteMemberRoleViewModel.getHomeRoleList()));
                    }
                    intent.putExtra("homeId", member.getHomeId());
                    ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
                }
            }
        }
    }

    @Override
    public void onDeviceClick(String devId) {
        // Panels open only when the editor role is at least 1 and the device is known locally; the
        // flag makes onResume refresh the device list afterwards.
        if (mEditorRole >= 1) {
            IThingDevicePlugin deviceInstance = PluginManager.service(IThingDevicePlugin.class);
            DeviceBean deviceBean = deviceInstance.getThingDeviceDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                intoPanel = true;
                ((AbsPanelCallerService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsPanelCallerService.class.getName()))
                        .goPanel(this, deviceBean);
            }
        }
    }

    @Override
    public void onInviteAgain() {
        // The view model is primed with the editor's and member's roles before the share dialog
        // reads them. Choosing a channel then leads through onShareItemClick, reInviteMember and
        // onReInviteMemberSuc.
        inviteMemberRoleViewModel.initEditorAndMemberRole(mEditorRole, mMemberWrapper.getMemberData().getRole(), mMemberWrapper.getMemberData().getCustomRole());
        // 展示分享
        ShareUtil.INSTANCE.showShareInviteMemberDialog(this, inviteMemberRoleViewModel, true, this);
    }

    @Override
    public void onReInviteMemberSuc(InvitationMessageBean bean) {
        // A member status of 4 is switched to 1 and the header is redrawn before the invitation
        // text is shared through the chosen channel.
        if (mMemberWrapper.getMemberData().getMemberStatus() == 4) {
            mMemberWrapper.getMemberData().setMemberStatus(1);
            mAdapter.notifyHeaderDataSetChanged(mMemberWrapper);
        }

        ShareToolHelper.INSTANCE.launchSharePlatform(this, mSelectShareType, bean.getInvitationMsgContent());
    }

    @Override
    public void onReInviteMemberFail(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorMsg);
    }

    @Override
    public void onRoleSelected(ThingCommonDialog thingCommonDialog, int role, @androidx.annotation.Nullable CustomRole selectCustomRole) {
        // The dialog is closed first, then the view model, the adapter and the server are updated
        // in that order with the chosen role.
        thingCommonDialog.dismiss();
        inviteMemberRoleViewModel.updateSelectRole(role, selectCustomRole);
        mAdapter.notifyRoleSetChanged(role, selectCustomRole);
        mPresenter.updateMemberRole(mMemberWrapper.getMemberData());
    }

    @Override
    public void onInvitationCancel() {
        mPresenter.cancelInviteMember(mMemberWrapper.getMemberData().getInvitationId());
    }

    @Override
    public void onPermissionSwitch(boolean isCheckedStatus) {
        // Ignored until permission data has arrived. Type 2 opens after a plain confirmation and
        // closes at once; type 3 opens through a password dialog and closes after a confirmation.
        // Other types do nothing.
        if (familyPermissionBean != null) {

            if (familyPermissionBean.getPermType() == 2) {
                if (isCheckedStatus) {// 打开开关

                    showPermissionOpenTip();

                } else {
                    mPresenter.closeFamilyPermission(mMemberWrapper.getMemberData().getHomeId());
                }
            } else if (familyPermissionBean.getPermType() == 3) {
                if (isCheckedStatus) { // 打开开关，需要输入密码
                    showPermissionOpenTipWithPwdDialog();
                } else { // 关闭开关，二次确认
                    FamilyDialogUtils.showConfirmAndCancelDialog(this,
                            getString(R.string.family_permision_closetip_title),
                            getString(R.string.family_permision_closetip_desc),
                            getString(R.string.thing_confirm),
                            getString(R.string.thing_cancel),
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object o) {
                                    mPresenter.closeFamilyPermission(mMemberWrapper.getMemberData().getHomeId());
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object o) {
                                    return true;
                                }
                            });
                }

            }
        }

    }

    @Override
    public void onSyncHomeCard() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.home_adv_sync_config_alert_title),
                getString(R.string.home_adv_sync_config_alert_message),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // The home id is sent as a string together with the current user's uid and
                        // the member's uid; nothing is sent if the user is missing.
                        User userInstance = userPlugin.getUserInstance().getUser();
                        if (userInstance != null && mMemberWrapper != null) {
                            mPresenter.syncDiyHomeCard(String.valueOf(mMemberWrapper.getMemberData().getHomeId()), userInstance.getUid(), mMemberWrapper.getMemberData().getUid());
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void syncHomeCardSucc() {
        ToastUtil.showToast(this, R.string.success);
    }

    @Override
    public void syncHomeCardError(String code, String error) {
        NetworkErrorHandler.showErrorTip(this, code, error);
    }

    @Override
    public void onShareItemClick(ShareType shareType) {
        // The channel is stored first because onReInviteMemberSuc reads it once the presenter
        // returns the invitation message.
        mSelectShareType = shareType;
        mPresenter.reInviteMember(mMemberWrapper.getMemberData().getInvitationId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that later resumes do not trigger repeat
        // requests.
        if (intoPanel) {
            intoPanel = false;
            if (mPresenter != null) {
                mPresenter.getMemberDevices();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // An unsaved member (id 0) always returns the update code. If the permission also changed,
        // the second setResult replaces the first, so the permission code is what the caller
        // receives.
        if (ifDataChanged() || mMemberWrapper.getMemberData().getMemberId() == 0) {
            setResult(RESULT_MEMBER_UPDATE);
        } if (isChagedFamilyPermission) {
            L.d(TAG, "onBackPressed-->ChagedFamilyPermission");
            setResult(RESULT_FAMILY_PERMISSION_UPDATE);
        }
        super.onBackPressed();
    }

    private void showPermissionOpenTip() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.family_permision_opentip_title),
                getString(R.string.family_permision_opentip_desc),
                getString(R.string.family_permision_confirm),
                getString(R.string.family_permision_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Permission type 2 opens without a password, so an empty string is passed
                        // in its place.
                        mPresenter.openFamilyPermission(mMemberWrapper.getMemberData().getHomeId(), "");
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    private void showPermissionOpenTipWithPwdDialog() {
        FamilyInputDialogUtils.showInputDialog(this,
                getString(R.string.family_permision_open_inputpwd_title),
                getString(R.string.family_permision_open_inputpwd_desc),
                getString(R.string.family_permision_open_inputpwd_hint),
                "",
                getString(R.string.family_permision_confirm),
                getString(R.string.family_permision_cancel),
                new FamilyDialogUtils.SaveListener() {

                    @Override
                    public boolean onConfirm(String text) {

                        // An empty password shows a toast and returns false without sending
                        // anything.
                        if (!TextUtils.isEmpty(text)) {
                            mPresenter.openFamilyPermission(mMemberWrapper.getMemberData().getHomeId(), text);
                        } else {
                            ToastUtil.showToast(FamilyMemberActivity.this, getString(R.string.family_permision_open_inputpwd_canot_empty));
                            return false;
                        }

                        return true;
                    }


                    @Override
                    public void onCancel() {

                    }
                });
    }
}
