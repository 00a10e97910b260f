/*
 * Lets the user pick sub-devices of a gateway to share: the gateway id arrives as an intent extra,
 * the presenter loads the candidates and pushes them back through updateDevices, and the toolbar's
 * add button hands off to the presenter's gotoShare. Tapping a row toggles its selected flag in
 * the bean, and a running counter drives the add label. initToolbar must run before initView,
 * because the row listener's label update writes to the confirm view that initToolbar creates.
 */
package com.calverex.smart.sharedevice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareSubDeviceAdapter;
import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;
import com.calverex.smart.sharedevice.presenter.ShareSubDevicePresenter;
import com.calverex.smart.sharedevice.view.IShareSubDeviceView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.BaseActivityUtils;

import java.util.List;

public class ShareSubDeviceActivity extends BaseActivity implements IShareSubDeviceView {

    public static final String GATEWAY_ID = "gateway_id";

    private ShareSubDevicePresenter mPresenter;
    private ShareSubDeviceAdapter mAdapter;
    private TextView confirm;

    /**
     * Number of rows currently toggled on, kept in step with the bean flags by the row click
     * listener; 0 shows the plain add label.
     */
    private int selectedItemCount = 0;


    /**
     * Does nothing when activity is null; otherwise starts this screen with gwId stored under
     * GATEWAY_ID.
     */
    public static void actionStart(Activity activity, String gwId) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ShareSubDeviceActivity.class);
        intent.putExtra(GATEWAY_ID, gwId);
        BaseActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_share_sub_device);
        initToolbar();
        initView();
        // Runs after initView so mAdapter exists before the presenter can deliver devices to
        // updateDevices.
        initPresenter();
    }


    private void initPresenter() {
        mPresenter = new ShareSubDevicePresenter(this, this);

        Intent intent = getIntent();
        // Without an intent no fetch is requested and the list stays empty.
        if (intent != null) {
            String gwId = intent.getStringExtra(GATEWAY_ID);
            mPresenter.getSubDeviceToShare(gwId);
        }
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_recycler_device);
        mAdapter = new ShareSubDeviceAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ShareSubDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(ShareSubDeviceBean deviceBean) {
                // The flag is flipped first, so the branch below reads the new state: selecting
                // increments the count, deselecting decrements it.
                deviceBean.setSelected(!deviceBean.isSelected());
                mAdapter.notifyDataSetChanged();

                if (deviceBean.isSelected()) {
                    selectedItemCount++;
                } else {
                    selectedItemCount--;
                }

                updateConfirmView();
            }
        });
    }

    private void updateConfirmView(){
        if (selectedItemCount > 0){
            // Example: with three rows selected the label becomes the add string followed by (3).
            confirm.setText(String.format("%s(%d)", getResources().getString(R.string.add), selectedItemCount));
        } else {
            confirm.setText(getResources().getString(R.string.add));
        }
    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_select_sub_device));

        // Kept in a field so updateConfirmView can rewrite the label as the selection changes.
        confirm = setDisplayRightRedSave(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.gotoShare();
                    }
                });
        confirm.setText(getResources().getString(R.string.add));

        TextView cancel = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cancel.setText(getResources().getString(R.string.cancel));
        cancel.setTextColor(getResources().getColor(R.color.thing_theme_color_b2_n1));
        // Removes the default drawable so the left action shows only the cancel text.
        cancel.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void updateDevices(List<ShareSubDeviceBean> deviceBeans){
        mAdapter.setData(deviceBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
