package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MemberShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.GroupShareEditPresenter;
import com.calverex.smart.sharedevice.view.IGroupShareEditView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The users a group is shared with (group id in "intent_groupid"): the add button shares the group
 * with another account, a tap on a user asks to stop sharing with them.
 */
public class GroupShareEditActivity extends BaseActivity implements IGroupShareEditView {
    private static final String TAG = "GroupShareEditActivity";

    private GroupShareEditPresenter mPresenter;
    private MemberShareManagerAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_group_share_edit);
        initToolbar();
        setTitle(getString(R.string.shared_title));
        setDisplayHomeAsUpEnabled();
        mEmptyView = findViewById(R.id.tv_shared_empty);
        RecyclerView list = findViewById(R.id.rv_group_shared);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new MemberShareManagerAdapter(this);
        list.setAdapter(mAdapter);
        mPresenter = new GroupShareEditPresenter(this, this);
        mAdapter.setOnItemClickListener((v, data) -> mPresenter.onDeleteItem(data));
        findViewById(R.id.tv_group_share_add).setOnClickListener(v -> mPresenter.addShare());
        mPresenter.getData();
    }

    @Override
    public void updateShareList(List<SharedUserInfoExtBean> userInfoBeans) {
        // The rows show the member name, which a group's users carry as their name.
        for (int i = 0; userInfoBeans != null && i < userInfoBeans.size(); i++) {
            SharedUserInfoExtBean bean = userInfoBeans.get(i);
            bean.setMemberName(bean.getName() == null ? "" : bean.getName());
        }
        mAdapter.setData(userInfoBeans);
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
