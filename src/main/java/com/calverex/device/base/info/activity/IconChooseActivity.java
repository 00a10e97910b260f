/*
 * Shows a grid of icons for a device to choose from, with the presenter supplying the data and
 * handling each choice. onCreate builds the grid, then creates the presenter from the launching
 * intent and asks it for the icon list. The presenter delivers that list through
 * updateIconListView, and each tapped item goes back to the presenter's onItemClick.
 */
package com.calverex.device.base.info.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.R;
import com.calverex.device.base.info.adapter.IconChooseAdapter;
import com.calverex.device.base.info.bean.ChooseIconGridData;
import com.calverex.device.base.info.presenter.IconChoosePresenter;
import com.calverex.device.base.info.view.IIconChooseView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class IconChooseActivity extends BaseActivity implements IIconChooseView {
    public static final String DEVICE_ID_INTENT = "device_id_intent";
    public static final String DATA_INTENT = "data_intent";
    private IconChooseAdapter adapter;
    @SuppressLint("ThingCheckDestroy")
    private IconChoosePresenter presenter;

    private RecyclerView recyclerView;
    private String selectedUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_choose_icon);

        initToolbar();
        initView();
        initPresenter();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_icon);
        adapter = new IconChooseAdapter(this);
        // The lambda reads presenter only when an item is tapped, so it works even though
        // presenter is created after initView.
        adapter.setListener(item -> presenter.onItemClick(item));
        // Five columns per row; the span lookup lets the adapter give an item more than one
        // column, so a span of 5 fills a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        // The whole launching intent goes to the presenter and is not unpacked here.
        presenter = new IconChoosePresenter(this, this, getIntent());
    }

    private void initData() {
        presenter.getIconList();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.thing_device_select_icon);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void updateIconListView(ArrayList<ChooseIconGridData> iconList) {
        // Replaces the adapter's data with the list the presenter delivers.
        adapter.setData(iconList);
    }

    @Override
    public String getPageName() {
        return IconChooseActivity.class.getName();
    }
}
