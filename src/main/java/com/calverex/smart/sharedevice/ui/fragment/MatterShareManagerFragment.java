/*
 * Lists the fabrics a Matter device has been shared to and lets the user remove them. onCreateView
 * inflates the layout, wires the swipe-menu RecyclerView and pull-to-refresh container, then reads
 * SHARE_DEVICE_ID from the arguments to build a MatterSharedManagerPresenter and start
 * readFabrics. The presenter answers through the IMatterShareManagerView methods, and each of them
 * posts its work to the UI thread to reset the list, drop a removed row, show a toast or stop the
 * refresh spinner. Tapping a row opens a detail page through the presenter. Swiping reveals a
 * delete item that asks for confirmation and then has the presenter remove that fabric, unless it
 * is the current one.
 */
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
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MatterShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.MatterSharedManagerPresenter;
import com.calverex.smart.sharedevice.view.IMatterShareManagerView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class MatterShareManagerFragment extends BaseFragment implements IMatterShareManagerView {

    /**
     * True between onResume and onPause; showToastView only shows errors while this is set.
     */
    protected boolean isShow;
    /**
     * Stays null when the fragment has no arguments and is cleared in onDestroy; removeItem checks
     * for null before using it.
     */
    protected MatterSharedManagerPresenter mPresenter;
    private View contentView;
    private SwipeToLoadLayout swipeLayoutContainer;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayout emptyRoot;
    private MatterShareManagerAdapter adapter;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.sharedevice_shared_manager_layout, container, false);
        initToolbar(contentView);
        initView();
        initData();
        return contentView;
    }

    private void initAdapter() {
        adapter = new MatterShareManagerAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(onItemClickListener);
        swipeLayoutContainer.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        // Both spinners start off; a pull runs onRefreshListener, and resetListView or stopRefresh
        // turn the spinner off again.
        swipeLayoutContainer.setLoadingMore(false);
        swipeLayoutContainer.setRefreshing(false);
        swipeLayoutContainer.setOnRefreshListener(onRefreshListener);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            String deviceId = bundle.getString("SHARE_DEVICE_ID");
            mPresenter = new MatterSharedManagerPresenter(getContext(), this, deviceId);
            // Shows the empty view until the first resetListView reports the real fabric count.
            refreshListUI(0);
            mPresenter.readFabrics();
        }
    }

    private void initView() {
        recyclerView = contentView.findViewById(R.id.smrv);
        swipeLayoutContainer = contentView.findViewById(R.id.swipe_layout_container);
        RecyclerViewUtils.initRecycler(recyclerView);
        emptyRoot = contentView.findViewById(R.id.ll_shared_empty);
        TextView empty = contentView.findViewById(R.id.tv_shared_empty);
        TextView tip = contentView.findViewById(R.id.tv_shared_manager_desc);
        tip.setText(getString(R.string.thing_matter_shared_receiver_list_tip));
        empty.setText(getString(R.string.personal_device_no_share));
        initAdapter();
    }

    /**
     * Each pull reads the fabrics again from the device through the presenter.
     */
    private final OnRefreshListener onRefreshListener = () -> mPresenter.readFabrics();

    private final MatterShareManagerAdapter.OnItemClickListener onItemClickListener = (v, obj) -> {
        mPresenter.gotoMatterShareDetailPage(obj);
    };

    private final SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // The delete button width comes from a dimension resource, so it scales with screen
        // density.
        int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the right menu gets an item, which is why the click listener handles only direction
        // -1.
        rightMenu.addMenuItem(deleteItem);
    };

    private final SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes first, so the row slides back whichever branch follows.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            final int position = menuBridge.getAdapterPosition();
            // -1: item of the right-side menu
            if (direction == -1) {
                final List<OperationalFabricInfo> fabricInfoList = adapter.getData();
                // The fabric is taken at click time. At confirm its row is found again by fabric
                // index, because a refresh may have changed the adapter's list meanwhile.
                OperationalFabricInfo operationalFabricInfo = fabricInfoList.get(position);
                // The fabric marked current cannot be removed; the user gets a toast instead of a
                // dialog.
                if (!operationalFabricInfo.isCurrent) {
                    String appName = operationalFabricInfo.label;
                    // A null or empty label falls back to a default app name, which fills the
                    // placeholder in the confirm message.
                    if (appName == null || appName.isEmpty()) {
                        appName = getString(R.string.thing_matter_shared_default_app_name);
                    }
                    FamilyDialogUtils.ConfirmAndCancelListener listener = new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // The first row whose fabricIndex equals the clicked one is removed by
                            // its position now; for example, if fabric index 5 now sits at i = 1,
                            // removeFabric(1) is called. If no row matches, confirming does
                            // nothing.
                            for (int i = 0; i < fabricInfoList.size(); i++) {
                                if (fabricInfoList.get(i).fabricIndex.equals(operationalFabricInfo.fabricIndex)) {
                                    mPresenter.removeFabric(i);
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            // donothing
                        }
                    };
                    // The dialog's second text is left empty, so only the formatted removal prompt
                    // is shown.
                    FamilyDialogUtils.showConfirmAndCancelDialog(getContext(),
                            String.format(getString(R.string.thing_sharedevice_remove_share_tip), appName), "", listener);
                } else {
                    ThingToast.show(getContext(), getResources().getString(R.string.thing_matter_share_cannot_remove));
                }
            }
        }
    };

    /**
     * A size of 0 shows the empty view and hides the list; any other size does the reverse.
     */
    private void refreshListUI(int listSize) {
        if (listSize == 0) {
            emptyRoot.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyRoot.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "MatterShareManagerFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only when arguments were supplied; setting it to null makes later
        // removeItem callbacks skip the presenter.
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
    public void removeItem(final int index) {
        // Callbacks can arrive after the fragment is detached; with no activity there is no UI
        // thread to post to, so the call is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            ProgressUtil.hideLoading();
            // The empty-state check uses the presenter's fabric count rather than the adapter's
            // list.
            adapter.removeItem(index);
            if (mPresenter != null) {
                refreshListUI(mPresenter.getFabricSize());
            }
        });
    }

    @Override
    public void resetListView(final List<OperationalFabricInfo> infoList) {
        // infoList must not be null, because its size is logged before anything else runs.
        L.d("MatterShareManagerFragment", "FabricList size = " + infoList.size());
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // 刷新布局
            refreshListUI(infoList.size());
            adapter.setData(infoList);

            // Whichever gesture started the load, both indicators are cleared once the new list is
            // in place.
            if (swipeLayoutContainer.isLoadingMore()) {
                swipeLayoutContainer.setLoadingMore(false);
            }
            if (swipeLayoutContainer.isRefreshing()) {
                swipeLayoutContainer.setRefreshing(false);
            }
        });
    }

    @Override
    public void showToastView(final String erMsg) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // The loading indicator is hidden even when the toast is not shown because the page is
            // paused.
            ProgressUtil.hideLoading();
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
