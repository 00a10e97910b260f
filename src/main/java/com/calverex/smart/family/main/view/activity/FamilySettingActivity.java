/*
 * Shows and edits one family's settings on a single scrolling list: name, location, rooms,
 * permissions, members, ownership transfer, invitations, and leaving or deleting the family.
 * onCreate sets up the layout, then initData takes the FamilyBean from the launch intent, or a
 * default from the presenter. It keeps a cloned snapshot and asks the presenters for city info,
 * room count and members. Presenter and child-screen results come back through the view callbacks
 * and onActivityResult. These write into the shared mFamilyBean and push it to the adapter with
 * updateHead. updateData works out isAdmin and mCurMemberBen, which gate most click handlers, and
 * onBackPressed compares the bean with the snapshot to decide what result to return.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.share.ShareUtil;
import com.calverex.smart.family.base.utils.MemberEventUtils;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.event.CompleteFamilyEventModel;
import com.calverex.smart.family.familymember.activity.BaseRightSettingActivity;
import com.calverex.smart.family.main.presenter.FamilySettingPresenter;
import com.calverex.smart.family.main.presenter.MapPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyMemberAdapter;
import com.calverex.smart.family.main.view.adapter.FamilySettingAdapter;
import com.calverex.smart.family.main.view.api.view.IFamilySettingView;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own presenter view, map view, adapter header, footer and member click listener, and
 * share-dialog listener, so every callback below runs on this activity's state; the constructor
 * passes 3 to the base settings activity.
 */
public class FamilySettingActivity extends BaseRightSettingActivity implements IFamilySettingView, IMapView, FamilySettingAdapter.OnHeadFootClickListener, FamilySettingAdapter.OnItemClickListener, ShareItemClickListener {

    /**
     * When the activity is launched with this action and nothing changed, a back press posts
     * CompleteFamilyEventModel instead of returning a result.
     */
    public static final String COMPLETE_ACTION = "family_complete_action";
    public static final String TAG = "FamilySettingActivity";
    /**
     * Working copy that edits and presenter callbacks change in place; mOldFamily is the clone
     * taken in initData, and onBackPressed compares the two with equals.
     */
    private FamilyBean mFamilyBean;
    private FamilyBean mOldFamily;
    private FamilySettingAdapter mSettingAdapter;
    private RecyclerView mRcv_family_setting;
    /**
     * Stays false until updateData runs, so taps on name, permission, rooms and location do
     * nothing before the member list has loaded.
     */
    private boolean isAdmin = false;
    /**
     * mCountry through lng hold the last location picked in onActivityResult (result 10001);
     * saveAddressSuc copies address, lat and lng into the bean.
     */
    private String mCountry = "";
    private String mProvince = "";
    private String mCity = "";
    private String address = "";
    private double lat = 0;
    private double lng = 0;
    private FamilySettingPresenter mPresenter;
    private boolean mFromComplete = false;
    private boolean mFromNewCreateFamily = false;
    //由启动 action 决定返回时是否通知列表刷新
    private boolean mShouldRefresh = true;
    /**
     * Last family name the server accepted; updateFamilyFail writes it back into the bean after an
     * optimistic rename.
     */
    private String mFamilyName = "";
    private MapPresenter mapPresenter;
    /**
     * Both are filled by updateData: mCurMemberBen is the entry for the signed-in user, or the
     * only member when the list has one entry.
     */
    private List<MemberBean> members;
    private MemberBean mCurMemberBen;
    /**
     * Kept as a field so the confirm callback in showTransferConfirm can dismiss the picker it was
     * opened from.
     */
    private ThingCommonDialog transferDialog;
    private InviteMemberRoleViewModel inviteMemberRoleViewModel;

    /**
     * Used in updateData, onTransferClick and updateMemberSuc to read the signed-in user's uid for
     * matching against member uids.
     */
    private IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);

    public FamilySettingActivity() {
        super(3);
    }

    private void initView() {
        mRcv_family_setting = (RecyclerView) findViewById(R.id.rcv_family_setting);
    }

    /**
     * Order matters here: the presenter must exist before the default-family fallback, mFamilyBean
     * must be non-null before the adapter is built, and the snapshot is cloned only after any
     * fallback, so it matches what is shown.
     */
    private void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_setting);
        final Intent startParam = getIntent();
        // Both flags come from the same action string, so at most one of mFromComplete and
        // mShouldRefresh is true.
        mFromComplete = COMPLETE_ACTION.equals(startParam.getAction());
        mShouldRefresh = "update_family_list".equals(startParam.getAction());
        mFamilyBean = (FamilyBean) startParam.getSerializableExtra("familyBean");
        mPresenter = new FamilySettingPresenter(this, this);
        mFromNewCreateFamily = startParam.getBooleanExtra("isFromNewCreateFamily", false);
        // With no "familyBean" extra, the presenter supplies a default bean right away, and
        // getDefaultFamilySuc may replace it later.
        if (mFamilyBean == null) {
            mFamilyBean = mPresenter.getDefaultFamilyBean();
        }
        mFamilyName = mFamilyBean.getFamilyName();
        mSettingAdapter = new FamilySettingAdapter(this,mFamilyBean);
        mapPresenter = new MapPresenter(this, this);
        mRcv_family_setting.setLayoutManager(new LinearLayoutManager(this));
        mRcv_family_setting.setAdapter(mSettingAdapter);
        mSettingAdapter.setOnHeadFootClickListener(this);
        mSettingAdapter.setOnItemClick(this);
        // The snapshot is the baseline for onBackPressed; later changes to mFamilyBean do not
        // touch it.
        try {
            mOldFamily = (FamilyBean) mFamilyBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The city lookup runs only when an address already exists, and it takes longitude first,
        // then latitude.
        if (!TextUtils.isEmpty(mFamilyBean.getAddress())) {
            mPresenter.getFamilyCityInfo(mFamilyBean.getLon(), mFamilyBean.getLat());
        }
        mPresenter.getRoomCount();
        mPresenter.getMembers(mFamilyBean.getHomeId());
        mPresenter.initShareComponent();
        // The view model is scoped to this activity and carries the home id and selected invite
        // role between onAddMemberClick, onRoleSelected and onShareItemClick.
        inviteMemberRoleViewModel = new ViewModelProvider(this).get(InviteMemberRoleViewModel.class);
        inviteMemberRoleViewModel.setHomeId(mFamilyBean.getHomeId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1003) {
            if (data != null) {
                String name = data.getStringExtra("updateName");
                mFamilyBean.setFamilyName(name);
                mSettingAdapter.updateHead(mFamilyBean);
            }
        } else if (resultCode == 10005) {

            if (null != data) {
                // The room list comes back as a raw serializable List; when it is absent, the
                // whole home is fetched again instead.
                List roomSize = (List) data.getSerializableExtra("roomSize");
                if (roomSize != null) {
                    mFamilyBean.setRooms(roomSize);
                    mSettingAdapter.updateHead(mFamilyBean);
                } else {
                    mPresenter.getHomeData(mFamilyBean.getHomeId(), mFamilyBean);
                }
            }
        } else if (resultCode == 10007) {
            mPresenter.getMembers(mFamilyBean.getHomeId());
        } else if (resultCode == 10001) {
            if (data != null) {
                lat = data.getDoubleExtra("lat", 0);
                lng = data.getDoubleExtra("lng", 0);
                mCountry = data.getStringExtra("country");
                mProvince = data.getStringExtra("province");
                mCity = data.getStringExtra("city");
                address = data.getStringExtra("address");
                L.i("FamilySettingActivity2", "location selected:" + address);
                // An empty picked address is stored as "" and the bean is left as it was, yet
                // saveAddress below is still called with that empty address.
                if (TextUtils.isEmpty(address)) {
                    address = "";
                } else {
                    mFamilyBean.setAddress(address);
                    mFamilyBean.setLat(lat);
                    mFamilyBean.setLon(lng);
                    mPresenter.getFamilyCityInfo(lng, lat);
                }
                // On success saveAddressSuc writes address, lat and lng into the bean again and
                // refreshes the header.
                mapPresenter.saveAddress(mFamilyBean, address, lat, lng);
            }
        } else if (resultCode == 10010) {
            if (null != data) {
                boolean hasChangedTransferOwner = data.getBooleanExtra("hasChangedTransferOwner", false);
                boolean hasChangedFamilyPermission = data.getBooleanExtra("hasChangedFamilyPermission", false);
                boolean hasChangedRole = data.getBooleanExtra("hasChangedRole", false);
                // An ownership transfer or a role change both change member rows, so members are
                // reloaded; a permission change affects the home itself, so home data is reloaded.
                // Both can happen for one result.
                if (hasChangedTransferOwner || hasChangedRole) {
                    mPresenter.getMembers(mFamilyBean.getHomeId());
                }

                if (hasChangedFamilyPermission) {
                    mPresenter.getHomeData(mFamilyBean.getHomeId(), mFamilyBean);
                }
            }
        } else if (resultCode == 10008) {
            mPresenter.getHomeData(mFamilyBean.getHomeId(), mFamilyBean);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancel only closes this confirm and leaves the transfer picker open; confirm dismisses the
     * picker and asks the presenter to transfer ownership to the chosen member.
     */
    private void showTransferConfirm(MemberBean memberBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                String.format(getString(R.string.family_transfer_family_owner_to_confirm_tips), memberBean.getMemberName()),
                null,
                getString(R.string.thing_confirm),
                getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        transferDialog.dismiss();
                        mPresenter.transferOwner(mFamilyBean.getHomeId(), memberBean);
                        // The stat event uses null for any missing home or current member id, so
                        // it can still be logged before members load.
                        StatUtil.setFamilyStatEvent("6f3307b1614db9d2ce7f610b5af60d7d",
                                mFamilyBean == null ? null : mFamilyBean.getHomeId(),
                                mCurMemberBen == null ? null : mCurMemberBen.getMemberId());

                    }
                }
        );
    }

    @Override
    public void getDefaultFamilySuc(FamilyBean familyBean) {
        mFamilyBean = familyBean;
        mFamilyName = familyBean.getFamilyName();
        mSettingAdapter.updateHead(mFamilyBean);
    }

    @Override
    public void updateFamilySuc() {
        // Called after a successful rename, so the new name becomes the rollback value for any
        // later failed update.
        mFamilyName = mFamilyBean.getFamilyName();
        mSettingAdapter.updateHead(mFamilyBean);
    }

    @Override
    public void updateFamilyFail(String error) {

        //恢复修改成原来的名字,提示错误信息
        mFamilyBean.setFamilyName(mFamilyName);
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void updateFamilyCityInfo(LocationCityBean locationCityBean) {

        // Builds the display city: when city and area are equal only one is shown, otherwise both
        // are joined by a space, so city "A" with area "B" gives "A B"; a null result clears the
        // field.
        if (locationCityBean != null) {
            if (TextUtils.equals(locationCityBean.getCity(), locationCityBean.getArea())) {
                mFamilyBean.setLocationCity(locationCityBean.getCity());
            } else {
                mFamilyBean.setLocationCity(locationCityBean.getCity() + " " + locationCityBean.getArea());
            }
        } else {
            mFamilyBean.setLocationCity("");
        }

        L.i(TAG, "updateFamilyCityInfo:" + mFamilyBean.toString());
        mSettingAdapter.updateHead(mFamilyBean);
    }

    @Override
    public void removeFamilySuc() {
        // 2002 is the same result onBackPressed uses to ask the caller to refresh its family list.
        setResult(2002);
        ActivityUtils.back(this);
    }

    @Override
    public void removeFamilyFail(String error, String errorCode) {

        L.e(TAG, "removeFamilyFail error=" + error);
        // Shows the server's error text in a simple tip dialog.
        FamilyDialogUtils.simpleTipDialog(this, error, null);
    }

    @Override
    public void leaveFamilyFail(String error, String errorCode) {
        FamilyDialogUtils.simpleTipDialog(this, error, null);
    }

    @Override
    public void saveAddressSuc() {
        // Applies the location fields captured in onActivityResult, because only the saved values
        // should reach the header.
        mFamilyBean.setAddress(address);
        mFamilyBean.setLat(lat);
        mFamilyBean.setLon(lng);
        mSettingAdapter.updateHead(mFamilyBean);
    }

    @Override
    public void saveAddressFail(String error, String errorCode) {

    }

    @Override
    public void loadStart() {

    }

    @Override
    public void loadFinish() {

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void updateData(List<MemberBean> memberList) {
        this.members = memberList;
        if (memberList.size() == 1) {
            isAdmin = true;
            mCurMemberBen = memberList.get(0);
        } else {
            User user = userPlugin.getUserInstance().getUser();
            String currentUserUid = user != null ? user.getUid() : null;
            for (int i = 0; i < memberList.size(); i++) {
                MemberBean memberBen = memberList.get(i);
                if (TextUtils.equals(currentUserUid, memberBen.getUid())) {
                    isAdmin = memberBen.isAdmin();
                    mCurMemberBen = memberBen;
                } else {
                    // The status check runs only for other members, so the signed-in user is
                    // matched whatever their status.
                    if (memberBen.getMemberStatus() == 1) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(memberBen.getAccount())) {
                    }
                }
            }
        }
        // Owner means being the only member or holding role 2; with 3 members and a current role
        // of 2 this passes true, and with role 1 it passes false.
        mSettingAdapter.setOwner(memberList.size() == 1 || (memberList.size() > 1 && mCurMemberBen != null && mCurMemberBen.getRole() == 2));


        mSettingAdapter.notifyDataSetChanged(memberList, isAdmin);
    }

    @Override
    public IFooterManager getFooterManager(Context context, String scene, String type) {
        return null;
    }

    @Override
    public void onAddShareClick() {
        mPresenter.gotoDeviceShare(mFamilyBean.getHomeId());
    }

    @Override
    public void onFamilyNameClick() {
        // Renaming is open only to admins; a non-admin tap does nothing.
        if (isAdmin) {
            FamilyDialogUtils.showInputDialog(
                    this,
                    getString(R.string.family_name),
                    "",
                    getString(R.string.input_family_name),
                    mFamilyBean.getFamilyName(),
                    new FamilyDialogUtils.SaveListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public boolean onConfirm(String newName) {

                            // An empty name shows a toast and returns false; a non-empty name
                            // returns true once the update has been sent.
                            if (TextUtils.isEmpty(newName)) {
                                ToastUtil.shortToast(getApplicationContext(), R.string.family_name_not_empty);
                                return false;
                            }
                            // The name is set on the bean before the server replies;
                            // updateFamilyFail restores mFamilyName if the update fails.
                            mFamilyBean.setFamilyName(newName);
                            mPresenter.updateFamily(mFamilyBean);
                            return true;
                        }
                    }
            );

        }
    }

    @Override
    public void onPermissionClick() {
        // The permission screen opens only for admins; its result returns as resultCode 10008 or
        // 10010 and reloads the home data.
        if (isAdmin && mFamilyBean != null) {
            mPresenter.setPermission(mFamilyBean);
        }
    }

    @Override
    public void onRoomManageClick() {
        if (isAdmin) {
            mPresenter.gotoRoomManage(mFamilyBean);
        }
    }

    @Override
    public void onLocationClick() {

        // Only admins can change the location; the picked place comes back through
        // onActivityResult as resultCode 10001.
        if (isAdmin && mFamilyBean != null) {
            mapPresenter.updateLocation(mFamilyBean);
        }
    }

    @Override
    public void onLeaveFamilyClick() {

        if (members != null && mFamilyBean != null && !mFamilyBean.isFamilyManagerPower() && mCurMemberBen.getRole() == 2) {
            AbsFamilyBusinessService businessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (businessService != null) {
                businessService.showNoManagerPermissionTip(this);
            }

            return;
        }

        if (members != null) {
            if (members.size() == 1) {
                showOnlyOneAdminMember();
            } else if (members.size() > 1) {
                if (mCurMemberBen != null) {

                    if (!mCurMemberBen.isAdmin()) {
                        FamilyDialogUtils.showDeleteConfirmDialog(
                                this,
                                getString(R.string.sure_leave_home),
                                getString(R.string.leave_not_operate),
                                new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        //离开家庭 有多个成员的情况
                                        mPresenter.leaveFamily(mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                        StatUtil.setFamilyStatEvent("169621c7b598485c8527d59ae0e6f323",
                                                mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                    }
                                }
                        );
                    } else {
                        if (mCurMemberBen.getRole() == 2) {
                            FamilyDialogUtils.showConfirmDialog(
                                    this,
                                    getString(R.string.family_owner_delete_illegal_tip),
                                    getString(R.string.family_owner_delete_illegal_desc),
                                    getString(R.string.family_permission_iknow),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onCancelClick() {

                                        }

                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    }
                            );
                        } else {
                            FamilyDialogUtils.showDeleteConfirmDialog(
                                    this,
                                    getString(R.string.sure_leave_home),
                                    getString(R.string.leave_not_operate),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onCancelClick() {
                                            //do nothing
                                        }

                                        @Override
                                        public void onConfirmClick() {
                                            //离开家庭 有多个成员的情况
                                            mPresenter.leaveFamily(mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                            StatUtil.setFamilyStatEvent("169621c7b598485c8527d59ae0e6f323",
                                                    mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when the user is the only member: confirming deletes the whole family through
     * removeFamily instead of leaving, and success returns through removeFamilySuc.
     */
    private void showOnlyOneAdminMember() {

        //只有一个成员的情况
        FamilyDialogUtils.showDeleteConfirmDialog(
                this,
                getString(R.string.sure_delete_home),
                getString(R.string.leave_for_owner),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        mPresenter.removeFamily(mFamilyBean.getHomeId());
                        StatUtil.setFamilyStatEvent("169621c7b598485c8527d59ae0e6f323",
                                mFamilyBean.getHomeId(), mCurMemberBen == null ? null : mCurMemberBen.getMemberId());
                    }
                }
        );
    }

    @Override
    public void updateRoomCount(int roomCount) {
    }

    @Override
    public void onBackPressed() {
        //如果需要通知列表刷新，否则不用刷新
        if (!mFamilyBean.equals(mOldFamily) || mShouldRefresh) {
            setResult(2002);
        } else {
            //如果是从完善家庭列表
            if (mFromComplete) {
                ThingSdk.getEventBus().post(new CompleteFamilyEventModel());
            }
        }

        //如果是从首页新创建家庭过来的
        if (mFromNewCreateFamily) {
            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (familyService != null) {
                familyService.shiftCurrentFamily(mFamilyBean.getHomeId(), mFamilyBean.getFamilyName());
            }
            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(MemberBean memberBean) {
        mPresenter.showFamilyMember(memberBean,mFamilyBean,isAdmin, mCurMemberBen.getRole());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_setting_full);
        initToolbar();
        hideTitleBarLine();
        initView();
        initData();
    }

    @Override
    public void initSystemBarColor() {
        int barColor = ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, barColor, true, !ThingTheme.INSTANCE.isDarkColor(barColor));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_setting);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MemberEventUtils.sendFamilySettingBackEvent();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
    }

    @Override
    public void onTransferClick() {
        if (mFamilyBean == null || mFamilyBean.isFamilyManagerPower()) {
            if (members != null) {
                List<MemberBean> mNotTransferMemberList = new ArrayList<>();

                User user = userPlugin.getUserInstance().getUser();
                String currentUserUid = user != null ? user.getUid() : null;
                for (MemberBean memberBen : members) {
                    if (TextUtils.equals(currentUserUid, memberBen.getUid())) {
                        continue;
                    }
                    if (memberBen.getMemberStatus() == 1) {
                        continue;
                    }
                    if (TextUtils.isEmpty(memberBen.getAccount())) {

                    } else {
                        mNotTransferMemberList.add(memberBen);
                    }
                }

                RecyclerView recyclerView = new RecyclerView(this);
                FamilyMemberAdapter memberAdapter = new FamilyMemberAdapter(this, mNotTransferMemberList);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(memberAdapter);
                // The bottom sheet holds the candidate list and is limited to half the screen's
                // display height, so long lists scroll inside it.
                transferDialog = new ThingCommonDialog.Builder(this)
                        .setTitle(getString(R.string.family_transfer_family_owner_to))
                        .setCustomView(recyclerView)
                        .setFromBottom(true)
                        .setCancelable(true)
                        .setDismissOnTouchOutside(true)
                        .setMaxHeight(Utils.getScreenDispalyHeight(this) / 2)
                        .create();
                transferDialog.show();

                // Tapping a candidate opens showTransferConfirm on top of this picker; the picker
                // stays until that confirm is accepted.
                memberAdapter.setOnItemClick(new FamilyMemberAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(MemberBean memberBean, int position) {
                        showTransferConfirm(memberBean);
                    }
                });
                StatUtil.setFamilyStatEvent("5b4d42aad6c52fb01da95477eb5eefe1",
                        mFamilyBean == null ? null : mFamilyBean.getHomeId(),
                        mCurMemberBen == null ? null : mCurMemberBen.getMemberId());
            }
        } else {
            AbsFamilyBusinessService businessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (businessService != null) {
                businessService.showNoManagerPermissionTip(this);
            }
        }
    }

    @Override
    public void onAddMemberClick() {
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.toCompleteUserInfo(this);
            return;
        }
        inviteMemberRoleViewModel.initEditorAndMemberRole(mCurMemberBen.getRole(), null, null);
        ShareUtil.INSTANCE.showShareInviteMemberDialog(this, inviteMemberRoleViewModel, false, this);
        StatUtil.setStatEvent("thing_03ibzmg7mbbzrgwiyjelnndggpk0w6p7");
    }

    @Override
    public void inviteMemberSuc() {
        //更新家庭成员
        mPresenter.getMembers(mCurMemberBen.getHomeId());
    }

    @Override
    public void inviteCodeLimitError(String errorMsg) {
        // Shows the limit message with only a "got it" button; the cancel text is null, and the
        // listeners return false for cancel and true for confirm.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                errorMsg,
                null,
                getResources().getString(R.string.got_it),
                null,
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(@Nullable Object data) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(@Nullable Object data) {
                        return true;
                    }
                }
        );
    }

    @Override
    public void onShareItemClick(ShareType type) {
        if (type == ShareType.TYPE_APP) { //添加成员
            int role = mCurMemberBen == null ? 1 : mCurMemberBen.getRole();
            if (members.size() == 1) {
                role = 2;
            }
            mPresenter.addMember(mFamilyBean, role, inviteMemberRoleViewModel.getSelectRole(), inviteMemberRoleViewModel.getCustomRole());
        } else {
            mPresenter.getShareInviteMessage(type, mFamilyBean.getHomeId(), inviteMemberRoleViewModel.getSelectRole(), inviteMemberRoleViewModel.getCustomRoleId());
        }

        // Turns the share type into the stat label; any type not listed becomes an empty string.
        String type_string = type == ShareType.TYPE_APP ? "appAccount" :
                type == ShareType.TYPE_WX ? "wechat" :
                        type == ShareType.TYPE_SMS ? "msg" :
                                type == ShareType.TYPE_EMAIL ? "email" :
                                        type == ShareType.TYPE_COPY ? "copy" :
                                                type == ShareType.TYPE_MORE ? "more" : "";

        HashMap<String,String> map = new HashMap<>();
        map.put("homeId", String.valueOf(mFamilyBean.getHomeId()));
        map.put("position", type_string);
        StatUtil.setStatEvent("thing_uqjgwnncs7v9e1olcwe819bve583y1yc", map);
    }

    @Override
    public void onRoleSelected(ThingCommonDialog dialog, int selectRole, @Nullable CustomRole customRole) {
        // Closes the role dialog when one is given, then stores the chosen role, and any custom
        // role, for the next invite.
        if(dialog != null) {
            dialog.dismiss();
        }
        inviteMemberRoleViewModel.updateSelectRole(selectRole, customRole);
    }

    /**
     * 成员角色更新成功后刷新成员列表
     */
    @Override
    public void updateMemberSuc(MemberBean memberBean) {
        User user = userPlugin.getUserInstance().getUser();
        String currentUserUid = user != null ? user.getUid() : null;
        if (members != null) {
            for (MemberBean member : members) {
                if (member.getMemberId() == memberBean.getMemberId()) {
                    member.setAdmin(true);
                    member.setRole(memberBean.getRole());
                } else {
                    //原来的家主降为管理员
                    if (member.getRole() == 2) {
                        member.setRole(1);
                        member.setAdmin(true);
                    }
                }
                if (TextUtils.equals(currentUserUid, member.getUid())) {
                    continue;
                }
                if (member.getMemberStatus() == 1) {
                    continue;
                }
                if (TextUtils.isEmpty(member.getAccount())) {

                } else {

                }
            }
            mSettingAdapter.setOwner(members.size() == 1 || (members.size() > 1 && mCurMemberBen != null && mCurMemberBen.getRole() == 2));
            mSettingAdapter.notifyDataSetChanged(members, isAdmin);
        }


    }
}
