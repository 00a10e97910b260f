/*
 * A page that lists gateways in a vertical RecyclerView for the user to choose from, with a save
 * action in the toolbar. ChooseGateWayPresenter, built from the launching intent, holds the logic.
 * Item clicks and the save button are forwarded to it, and it sends the list back through
 * showRecyclerView. onCreate attaches the adapter before asking for data, so a list the presenter
 * delivers lands in an adapter that already exists.
 */
package com.calverex.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.adapter.ChooseGatewayAdapter;
import com.calverex.smart.migration.bean.GatewayBean;
import com.calverex.smart.migration.presenter.ChooseGateWayPresenter;
import com.calverex.smart.migration.view.IChooseGatewayView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public class ChooseGatewayActivity extends BaseActivity implements IChooseGatewayView {

    private ChooseGateWayPresenter chooseGateWayPresenter;
    private RecyclerView mRecyclerView;
    private ChooseGatewayAdapter chooseGatewayAdapter;
    /**
     * The content container. It is made visible only when a non-empty list arrives.
     */
    private LinearLayout llContent;

    private void initAdapter() {
        chooseGatewayAdapter = new ChooseGatewayAdapter(this);
        LinearLayoutManager gridLayoutManager =
                new LinearLayoutManager(this, RecyclerView.VERTICAL,
                        false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Clicks pass the tapped bean to the presenter. This activity keeps no selection state of
        // its own.
        chooseGatewayAdapter.setOnItemClickListener(new ChooseGatewayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GatewayBean gatewayBean) {
                chooseGateWayPresenter.onItemClick(gatewayBean);
            }
        });
        mRecyclerView.setAdapter(chooseGatewayAdapter);
    }

    private void initData() {
        chooseGateWayPresenter.initData();
    }

    private void initPresenter() {
        chooseGateWayPresenter = new ChooseGateWayPresenter(this, this, getIntent());
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        mRecyclerView = findViewById(R.id.recycler_gateway);
    }

    @Override
    public String getPageName() {
        return ChooseGatewayActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(this.getString(R.string.thing_migration_choose_gateway_title));

        // The listener reads chooseGateWayPresenter only when clicked. That is why it works
        // although initToolbar runs before initPresenter in onCreate.
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseGateWayPresenter.save();
            }
        }).setText(this.getString(R.string.thing_migration_choose_gateway_save));
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_choose_gateway);
        initToolbar();
        initPresenter();
        initView();
        initAdapter();
        // Runs last so that the adapter is already set when the presenter calls showRecyclerView.
        initData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release whatever it holds when the page closes.
        chooseGateWayPresenter.onDestroy();
    }

    @Override
    public void showRecyclerView(List<GatewayBean> data) {
        // A null or empty list changes nothing, leaving llContent at its layout visibility and the
        // adapter untouched. A list of two gateways shows the container and replaces the adapter
        // data.
        if (data != null && data.size() > 0) {
            llContent.setVisibility(View.VISIBLE);
            chooseGatewayAdapter.setData(data);
        }
    }

}
