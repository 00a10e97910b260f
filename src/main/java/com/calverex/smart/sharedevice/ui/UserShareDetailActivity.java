/*
 * Shows one share relation: the other user's name and remark, and the list of devices shared with
 * or from that user. onCreate builds the views, reads the share type from the intent, creates a
 * ShareSentDevsPresenter with this activity as its view and asks it for data. The view methods
 * setSharedUserInfo and updateShareDevsList fill the header and store the list that the adapter
 * shows. Row clicks, remark clicks and the add button are passed to the presenter. The activity is
 * on the SDK event bus from onCreate to onDestroy, so an UpdateSharedDeviceListModel event reloads
 * the list.
 */
package com.calverex.smart.sharedevice.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareDevsDetailAdapter;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.calverex.smart.sharedevice.presenter.ShareSentDevsPresenter;
import com.calverex.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.UpdateSharedDeviceListEvent;
import com.calverex.stencil.event.type.UpdateSharedDeviceListModel;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class UserShareDetailActivity extends BaseActivity implements ISelectShareDevsDetailsView, View.OnClickListener, UpdateSharedDeviceListEvent {
    private static final String TAG = "UserShareDetailActivity";

    public static final String INTENT_SHARE_USERNAME = "intent_share_username";
    public static final String INTENT_SHARE_TYPE = "intent_share_type";
    public static final String INTENT_SHARE_RELATION_ID = "intent_share_relation_id";

    protected ShareSentDevsPresenter mPresenter;

    private ShareDevsDetailAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private TextView mSharedUserView;

    private TextView mRemarkView;
    //接收方
    public static final int SHARE_TYPE_RECEIVE = 101;
    //转递方
    public static final int SHARE_TYPE_SEND = 102;
    protected View mAddShareDevice;

    private TextView mDevShareDesView;
    private RelativeLayout mShareUserLayout;
    private TextView mShareTypeView;
    /**
     * Read from the intent in initView and -1 when the extra is missing; it is also passed to the
     * adapter, so initView must run before initAdapter.
     */
    private int shareType;
    /**
     * Null until the first updateShareDevsList; the same list object is handed to the adapter, so
     * row positions index into it directly.
     */
    private ArrayList<SharedDevicesInfoBean> shareDevsFacadeBeans;

    private void initAdapter() {
        // The adapter starts with an empty list; real rows arrive only through
        // updateShareDevsList.
        mAdapter = new ShareDevsDetailAdapter(this, new ArrayList<>(), shareType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A 1 px bottom offset under each row leaves a thin gap that works as a divider.
                outRect.set(0, 0, 0, 1);
            }
        });
        mAdapter.setOnItemClickListener(new ShareDevsDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips clicks before any data has arrived or after every device was removed;
                // otherwise the row position picks the matching bean.
                if (null != shareDevsFacadeBeans && !shareDevsFacadeBeans.isEmpty()) {
                    mPresenter.onDeviceItemClick(shareDevsFacadeBeans.get(position));
                }
            }
        });
    }

    private void initData() {
        mPresenter.getData();
    }

    private void initMenu() {
        setTitle(getString(R.string.user_share_detail));
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        mPresenter = new ShareSentDevsPresenter(this, this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public void initView() {
        mShareUserLayout = (RelativeLayout) findViewById(R.id.layout_user_shareform);
        mSharedUserView = (TextView) findViewById(R.id.user_info);
        mRemarkView = (TextView) findViewById(R.id.user_share_remark);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_shared_device_list);
        mAddShareDevice = findViewById(R.id.add_device_button);
        mAddShareDevice.setOnClickListener(this);
        mRemarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the remark as currently shown, so the presenter starts from the visible
                // text.
                mPresenter.rename(mRemarkView.getText().toString());
            }
        });
        mShareTypeView = (TextView) findViewById(R.id.user_share_oren_title);
        mDevShareDesView = (TextView) findViewById(R.id.user_shared_devices_title);
        Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.arrow_more);
        //noinspection ConstantConditions
        DrawableUtils.tintDrawable(mDrawable, ThingTheme.INSTANCE.B6().getN6());
        // Only the receive type changes the layout: it swaps both titles and hides the add button.
        // The send type or a missing extra (-1) keeps the default layout.
        shareType = getIntent().getIntExtra(INTENT_SHARE_TYPE, -1);
        if (shareType == SHARE_TYPE_RECEIVE) {
            mShareTypeView.setText(getString(R.string.user_share_oren_from));
            mDevShareDesView.setText(getString(R.string.thing_add_share_tab2));
            mAddShareDevice.setVisibility(View.GONE);
        }
        // The row with the other user's details is shown only when home management is supported.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            mShareUserLayout.setVisibility(View.VISIBLE);
            mSharedUserView.setVisibility(View.VISIBLE);
        } else {
            mSharedUserView.setVisibility(View.GONE);
            mShareUserLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mAddShareDevice.getId()) {
            mPresenter.gotoAddShareDeviceActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_user_share_detail);
        // Order matters: initView sets shareType and the views that initAdapter uses, and initData
        // needs the presenter from initPresenter.
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
        initData();
        // Registration here pairs with unregister in onDestroy, so events reach the activity only
        // while it exists.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(UpdateSharedDeviceListModel bean) {
        mPresenter.getData();
    }

    @Override
    public void onReceivedDevRemoved(SharedDevicesInfoBean sharedDevInfoBean) {
        if (null != sharedDevInfoBean) {
            // Removal matches by the bean's equals; if nothing matches, the list is unchanged but
            // the adapter is still refreshed.
            shareDevsFacadeBeans.remove(sharedDevInfoBean);
            mAdapter.setData(shareDevsFacadeBeans);
            mAdapter.notifyDataSetChanged();
            // Once the last device is gone, the section title is hidden as well.
            if (null != shareDevsFacadeBeans && shareDevsFacadeBeans.isEmpty()) {
                //分享来的设备被删除后，如果为空则隐藏title
                mDevShareDesView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setSharedUserInfo(String username, String relationName) {
        mSharedUserView.setText(username);
        mRemarkView.setText(relationName);
    }

    @Override
    public void updateShareDevsList(List<SharedDevicesInfoBean> list) {
        // The cast requires the presenter to pass an ArrayList; any other List type would throw a
        // ClassCastException here.
        shareDevsFacadeBeans = (ArrayList<SharedDevicesInfoBean>) list;
        mAdapter.setData(shareDevsFacadeBeans);
        mAdapter.notifyDataSetChanged();
    }
}
