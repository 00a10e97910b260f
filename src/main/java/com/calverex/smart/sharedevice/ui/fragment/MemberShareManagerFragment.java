package com.calverex.smart.sharedevice.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MemberShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.MemberSharedManagerPresenter;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

/**
 * Lists the users one device is shared with, with pull-to-refresh and swipe-to-delete. The device
 * id comes from the "SHARE_DEVICE_ID" argument.
 */
public class MemberShareManagerFragment extends BaseFragment implements IMemberShareManagerView {

    protected boolean isShow;
    protected MemberSharedManagerPresenter mPresenter;
    private View contentView;
    private SwipeToLoadLayout swipeLayoutContainer;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayout emptyRoot;
    private TextView tip;
    private MemberShareManagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.sharedevice_shared_manager_layout, container, false);
        initToolbar(contentView);
        initView();
        initData();
        return contentView;
    }

    private void initView() {
        recyclerView = contentView.findViewById(R.id.smrv);
        swipeLayoutContainer = contentView.findViewById(R.id.swipe_layout_container);
        RecyclerViewUtils.initRecycler(recyclerView);
        emptyRoot = contentView.findViewById(R.id.ll_shared_empty);
        tip = contentView.findViewById(R.id.tv_shared_manager_desc);
        TextView empty = contentView.findViewById(R.id.tv_shared_empty);
        empty.setText(getString(R.string.personal_device_no_share));
        adapter = new MemberShareManagerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, data) -> mPresenter.gotoShareDetailPage(data));
        swipeLayoutContainer.setLoadingMore(false);
        swipeLayoutContainer.setRefreshing(false);
        swipeLayoutContainer.setOnRefreshListener(() -> mPresenter.refreshData(1));
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mPresenter = new MemberSharedManagerPresenter(getContext(), this, bundle.getString("SHARE_DEVICE_ID"));
            refreshListUI(0);
            mPresenter.refreshData(1);
        }
    }

    private final SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };

    private final SwipeMenuItemClickListener menuItemClickListener = menuBridge -> {
        menuBridge.closeMenu();
        final int position = menuBridge.getAdapterPosition();
        if (menuBridge.getDirection() == -1) {
            SharedUserInfoExtBean user = adapter.getData().get(position);
            String name = user.getMemberName().isEmpty() ? user.getUsername() : user.getMemberName();
            FamilyDialogUtils.showConfirmAndCancelDialog(getContext(),
                    String.format(getString(R.string.thing_sharedevice_remove_share_tip), name), "",
                    (FamilyDialogUtils.ConfirmAndCancelListener) () -> mPresenter.onDeleteItem(position));
        }
    };

    private void refreshListUI(int listSize) {
        emptyRoot.setVisibility(listSize == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(listSize == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "MemberShareManagerFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    public void showTopTipView(boolean isShow) {
        tip.setText(isShow ? getString(R.string.thing_sharedevice_ble_wifi_tip) : "");
        tip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void removeItem(int index) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            adapter.removeItem(index);
            refreshListUI(mPresenter.getShareUserCount());
        });
    }

    @Override
    public void notifyItem(int index) {
        adapter.notifyItemChanged(index);
    }

    @Override
    public void reloadData() {
        mPresenter.refreshData(1);
    }

    @Override
    public void resetListView(List<SharedUserInfoExtBean> userInfoBeans) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            refreshListUI(userInfoBeans.size());
            adapter.setData(userInfoBeans);
        });
    }

    @Override
    public void showToastView(String erMsg) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (isShow) {
                ThingToast.show(getContext(), erMsg);
            }
        });
    }

    @Override
    public void stopRefresh() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (swipeLayoutContainer.isLoadingMore()) {
                swipeLayoutContainer.setLoadingMore(false);
            }
            if (swipeLayoutContainer.isRefreshing()) {
                swipeLayoutContainer.setRefreshing(false);
            }
        });
    }
}
