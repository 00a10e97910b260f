/*
 * Edits a device's list of standby (backup) Wi-Fi networks in a swipeable list. Items are removed
 * by swiping, and the finish button saves the list. A StandbyNetPresenter built from the launching
 * intent owns the data. It loads the standby list and the current network, then pushes them back
 * through refreshRecyclerView and setCurrentNet. Removal, adding and saving are all delegated to
 * the presenter by adapter position or by callback.
 */
package com.calverex.smart.device.net.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.adapter.StandbyNetAdapter;
import com.calverex.smart.device.net.ui.presenter.StandbyNetPresenter;
import com.calverex.smart.device.net.ui.view.IStandbyNetView;
import com.calverex.smart.device.net.ui.wifiutil.Wifi;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class StandbyNetActivity extends BaseActivity implements IStandbyNetView {
    private SwipeMenuRecyclerView swipeMenuRecyclerView;
    private StandbyNetAdapter standbyNetAdapter;
    private StandbyNetPresenter presenter;
    private SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // view types 0 and 2 get no delete menu
        if (viewType == 0 || viewType == 2) {
            return;
        }
        // The delete button is a fixed dimension wide and fills the row's height.
        int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);
        SwipeMenuItem deleteItem = new SwipeMenuItem(StandbyNetActivity.this)
                .setBackground(R.drawable.net_pool_standby_net_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };

    /**
     * The menu is closed before the event is acted on, so the row does not stay open after
     * removal.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = bridge -> {
        bridge.closeMenu();
        int direction = bridge.getDirection();
        int adapterPosition = bridge.getAdapterPosition();
        // -1: menu opened from the right side
        if (direction == -1) {
            // The adapter position is passed straight to the presenter for removal, with no
            // confirmation step here.
            showRemoveDialog(adapterPosition);
        }
    };

    @Override
    public String getPageName() {
        return StandbyNetActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_net_pool_device_net_standby));
        // The red right-hand toolbar action, labelled "finish", commits the edited backup list
        // through the presenter.
        setDisplayRightRedSave(v -> {
            if (presenter != null) {
                presenter.saveBackupList();
            }
        }).setText(getString(R.string.thing_net_pool_finish));
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initPresenter, so the adapter exists before any presenter callback
        // reaches refreshRecyclerView or setCurrentNet.
        setContentView(R.layout.net_pool_activity_standby_net);
        initToolbar();
        initView();
        initPresenter();
        initData();
        Wifi.INSTANCE.init(getApplication());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null) presenter.getDeviceNetInfo();
    }

    private void initData() {
        if (presenter != null) {
            // Loads the stored standby list first, then the device's current network.
            presenter.getStandbyNetData();
            presenter.getCurrentNetData();
        }
    }

    private void initPresenter() {
        presenter = new StandbyNetPresenter(this, this, getIntent());
    }

    private void initView() {
        swipeMenuRecyclerView = findViewById(R.id.net_list);
        standbyNetAdapter = new StandbyNetAdapter();
        standbyNetAdapter.setOnClickAddListener(() -> {
            if (presenter != null) presenter.addNet();
        });
        // Drag-to-reorder is turned off, so rows can only be swiped for the delete menu.
        swipeMenuRecyclerView.setLongPressDragEnabled(false);
        swipeMenuRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        RecyclerViewUtils.initRecycler(swipeMenuRecyclerView);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipeMenuRecyclerView.setAdapter(standbyNetAdapter);
    }

    private void showRemoveDialog(int position) {
        // Removal goes straight to the presenter by adapter position.
        if (presenter != null) presenter.removeBackupWifi(position);
    }

    @Override
    public void refreshRecyclerView(List<BackupWifiBean> list) {
        standbyNetAdapter.setData(list);
    }

    @Override
    public void showOfflineDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.thing_net_pool_offine_tip),
                getString(R.string.thing_net_pool_back),
                "",
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirming the offline notice closes the page; cancelling only dismisses
                        // the dialog.
                        finish();
                        return true;
                    }
                });
    }

    @Override
    public void setCurrentNet(BackupWifiBean bean) {
        // The adapter is given the current network separately from the list.
        standbyNetAdapter.setCurrentNet(bean);
    }
}
