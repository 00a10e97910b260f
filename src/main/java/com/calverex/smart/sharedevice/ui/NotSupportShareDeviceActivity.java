/*
 * Lists the current relation's devices for which isWifiDevice is false, each with its icon, name,
 * home name and, when known, its room. initData reads the relation id, bean and cache from
 * DeviceShareDataHelper and builds one NotSupportShareBean per such device. It shrinks the content
 * container when there are fewer than five rows. The confirm button closes the screen, and the
 * help button opens NotSupportShareHelpActivity with the current relation id.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.NotSupportShareAdapter;
import com.calverex.smart.sharedevice.bean.NotSupportShareBean;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the non-Wi-Fi devices of the current relation that cannot be shared.
 *
 */
@Deprecated
public class NotSupportShareDeviceActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private NotSupportShareAdapter mAdapter;
    private TextView mConfirmView;
    private TextView mHelpView;
    /**
     * Content container; its height is reduced in initData for short lists.
     */
    private RelativeLayout layout_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_not_spport_share_device);
        // initAdapter uses the RecyclerView found in initView, and initData fills the adapter, so
        // this order is required.
        initView();
        initAdapter();
        initData();
    }

    /**
     * Converts dp to pixels by multiplying by the display density and rounding half up through
     * truncation; for example, 180 dp at density 1.5 gives 270 + 0.5 = 270.5, which becomes 270.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        layout_2=(RelativeLayout)findViewById(R.id.rl_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_not_support_share_dev_list);
        mConfirmView = (TextView) findViewById(R.id.tv_confirm);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHelpView = (TextView) findViewById(R.id.tv_help);
        mHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotSupportShareDeviceActivity.this, NotSupportShareHelpActivity.class);
                // Sends the long relation id under the key current_home_id, which
                // NotSupportShareHelpActivity reads with a default of -1.
                intent.putExtra("current_home_id", getCurrentRelationId());
                ActivityUtils.startActivity(NotSupportShareDeviceActivity.this, intent, 3, true);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new NotSupportShareAdapter(this, new ArrayList<NotSupportShareBean>());
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        // Sets every item offset to zero, so rows have no spacing from decorations.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    private void initData() {
        final long relationId = DeviceShareDataHelper.getCurrentRelationId();
        final RelationBean relationBean = DeviceShareDataHelper.getCurrentRelationBean();
        IThingRelationCacheByGid relationCache = DeviceShareDataHelper.getRelationCache();
        // If the cache or the relation bean is missing, the list stays empty and the container
        // keeps its layout height.
        if (relationCache != null && relationBean != null) {
            List<NotSupportShareBean> datas = new ArrayList<>();
            List<DeviceBean> deviceList = relationCache.getShareDeviceList(relationId);
            if (deviceList != null) {
                for (DeviceBean data : deviceList) {
                    // Only devices whose isWifiDevice is false are listed; all others are skipped.
                    if (!data.isWifiDevice()) {
                        NotSupportShareBean bean = new NotSupportShareBean();
                        bean.setIconUrl(data.getIconUrl());
                        bean.setName(data.getName());
                        bean.setBelongHomeName(relationBean.getName());
                        SubSpaceBean subSpace = relationCache.getSubSpaceByDevice(relationId, data.getDevId());
                        // With no sub-space found, the room name is left unset on the bean.
                        if (subSpace != null) {
                            bean.setBelongRoomName(subSpace.getSpaceName());
                        }
                        datas.add(bean);
                    }
                }
                // For fewer than five rows, height = (n + 2) × 60 dp; for example, 3 devices give
                // 300 dp and 0 devices give 120 dp. Five or more rows keep the layout height. The
                // cast requires the parent to supply FrameLayout params.
                if (datas.size() < 5){
                    FrameLayout.LayoutParams params=
                            (FrameLayout.LayoutParams)layout_2.getLayoutParams();
                    params.height=dip2px(this,(datas.size()+2)*60);
                    layout_2.setLayoutParams(params);
                }
                mAdapter.setData(datas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private long getCurrentRelationId() {
        return DeviceShareDataHelper.getCurrentRelationId();
    }
}
