/*
 * Shows a swipeable list of share contacts for one device and lets the user either share the
 * device with a tapped contact or delete a contact from its right-side swipe menu. onCreate builds
 * the views before initData reads the device id and cached device, and creates the presenter last.
 * The presenter then reports back through queryDevUserListSuccess, sharedDeviceSuccess,
 * sharedDeviceFailed and deleteSharedContractSuccess. If the device is an offline tripartite
 * Matter device, sharing first goes through the Matter service's warning dialog. After any
 * successful delete, finish returns a result code so the caller can tell that the contact list
 * changed.
 */
package com.calverex.smart.sharedevice.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.presenter.MoreContactPresenter;
import com.calverex.smart.sharedevice.view.IMoreContractInfoView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class MoreContactTransparentActivity extends BaseActivity implements IMoreContractInfoView {

    private static final String TAG = "MoreContactTransparentActivity";
    /**
     * Stays null when the device plugin is missing or its cache has no entry for mDevId; in that
     * case tapping a contact does nothing.
     */
    private DeviceBean mDeviceBean;
    /**
     * May be null when no implementation is registered; an offline tripartite Matter device then
     * cannot be shared from this screen, because the warning path does nothing.
     */
    private AbsMatterDeviceShareService mMatterService;
    MoreContactPresenter mMoreContactPresenter;
    private ShareByPersonAdapter mSharePersonAdapter;

    private String mDevId;
    /**
     * Set once any delete succeeds and never reset; finish reads it to decide whether to set a
     * result.
     */
    private boolean isDeletedSharedContract;
    //Swipe menu

    private final SwipeMenuCreator swipeMenuCreator = ((leftMenu, rightMenu, viewType) -> {
        // Each row gets a single right-side delete item, as wide as the thing_mg_72 dimension and
        // as tall as the row.
        int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_72);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        rightMenu.addMenuItem(deleteItem);
    });

    private final SwipeMenuItemClickListener menuItemClickListener = ((menuBridge) -> {
        // Close first.
        menuBridge.closeMenu();
        // Position and bean are read before the dialog opens, so the confirm callback deletes the
        // contact that was swiped even if the list changes while the dialog is showing.
        int position = menuBridge.getAdapterPosition();
        final ShareDevicesContactListResultBean.ContactBean bean = mSharePersonAdapter.getData().get(position);
        // Direction of the user operation side: -1 is the right-side menu.
        int direction = menuBridge.getDirection();
        // Only the right-side menu is handled; the creator adds nothing to the left menu.
        if (direction == -1) {
            FamilyDialogUtils.showConfirmAndCancelDialog(MoreContactTransparentActivity.this, "", getString(R.string.delete_share_contacts),
                    getString(R.string.thing_delete), getString(R.string.cancel),
                    true, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object o) {
                    return true;
                }

                @Override
                public boolean onConfirm(Object o) {
                    // When the delete succeeds, the presenter calls deleteSharedContractSuccess,
                    // which reloads the list rather than removing the row at this position.
                    mMoreContactPresenter.deleteSharedContract(bean.uid, position);
                    return true;
                }
            });
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_recycle_choose_contact_person);
        initToolbar();
        initTitle();
        initView();
        initData();
        // Must run after initView, because the first page's callback writes into
        // mSharePersonAdapter.
        initPresenter();
    }

    public void initData() {
        mMatterService = (AbsMatterDeviceShareService) MicroContext.getServiceManager().findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        // Null when the launching intent has no SHARE_DEVICE_ID extra; mDeviceBean then depends on
        // what the cache returns for null.
        mDevId = getIntent().getStringExtra("SHARE_DEVICE_ID");
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (null != thingDevicePlugin) {
            mDeviceBean = thingDevicePlugin.getDevListCacheManager().getDev(mDevId);
        }
    }

    private void initPresenter() {
        mMoreContactPresenter = new MoreContactPresenter(this, this);
        // Requests page 1; the same call is reused after each delete.
        mMoreContactPresenter.refreshMoreContact(1);
    }

    public void initView() {
        SwipeMenuRecyclerView smrv = findViewById(R.id.smrv);

        RecyclerViewUtils.initRecycler(smrv);

        SwipeToLoadLayout swipeLayout = findViewById(R.id.swipe_layout_container);

        mSharePersonAdapter = new ShareByPersonAdapter();

        smrv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        smrv.setSwipeMenuItemClickListener(menuItemClickListener);
        smrv.setSwipeMenuCreator(swipeMenuCreator);
        smrv.setAdapter(mSharePersonAdapter);
        swipeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        // Load-more and pull-to-refresh are both turned off, so the list changes only through
        // presenter calls.
        swipeLayout.setLoadingMore(false);
        swipeLayout.setRefreshing(false);
        // Despite its name, the first argument is the contact bean, and it is passed straight to
        // addDevsToMemberDialog.
        mSharePersonAdapter.setOnItemClickListener((uid, position) -> {

            if (null != mDeviceBean) {
                // Only an offline tripartite Matter device needs the warning. Cancelling it, or
                // having no Matter service, leaves the device unshared.
                if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()){
                    if (mMatterService != null){
                        mMatterService.showTripartiteMatterWarnDialog(this, new ITripartiteMatterWarnCallback() {
                            @Override
                            public void onContinue() {
                                addDevsToMemberDialog(uid);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else {
                    addDevsToMemberDialog(uid);
                }
            }
        });
    }

    /**
     * The message has two lines: the user-name label with the contact's name, then the account
     * label with the username. Confirming asks the presenter to share the device, and a success
     * ends in sharedDeviceSuccess closing the screen.
     */
    final void  addDevsToMemberDialog(ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean){
        FamilyDialogUtils.showConfirmAndCancelDialog(MoreContactTransparentActivity.this, "", getString(R.string.thing_device_share_user_name) + "：" + sharedUserInfoBean.getName() + "\n"
                + getString(R.string.account) + "：" + sharedUserInfoBean.getUsername(), getString(R.string.thing_device_share_confirm)
                , getString(R.string.cancel), true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                L.d(TAG, "addDevsToMember");
                mMoreContactPresenter.addDevsToMember(sharedUserInfoBean);
                return true;
            }
        });
    }


    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(R.string.thing_share_more_contacts_title));
    }

    @Override
    public void queryDevUserListSuccess(List<ShareDevicesContactListResultBean.ContactBean> list) {
        mSharePersonAdapter.addData(list);
    }

    @Override
    public void sharedDeviceFailed(String code, String error) {
        // The error code and message are ignored; the user always sees the same generic failure
        // toast.
        ToastUtil.showToast(MoreContactTransparentActivity.this, getString(R.string.thing_share_fail));
    }

    @Override
    public void  sharedDeviceSuccess(){
        showToast(getString(R.string.thing_share_succeed));
        // Goes through the overridden finish, so an earlier delete still sets the result code.
        finish();
    }

    @Override
    public void onDestroy() {
        // Null check needed because the presenter is created last in onCreate, so an earlier step
        // may have failed before it existed.
        if (null != mMoreContactPresenter) {
            mMoreContactPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void deleteSharedContractSuccess(int position) {
        // The position argument is unused; the whole first page is requested again.
        isDeletedSharedContract = true;
        mMoreContactPresenter.refreshMoreContact(1);
    }

    @Override
    public void finish() {
        if (isDeletedSharedContract) {
            // Passes 102 + 1, i.e. result code 103, only when at least one contact was deleted;
            // otherwise the default result is left unchanged.
            setResult(102 + 1);
        }
        super.finish();
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
