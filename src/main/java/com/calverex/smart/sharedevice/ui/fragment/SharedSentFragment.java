package com.calverex.smart.sharedevice.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.ui.UserShareDetailActivity;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts the current home shares devices with, each with its account name.
 */
public class SharedSentFragment extends BaseFragment {

    protected SharedModel mModel;
    private final List<SharedUserInfoBean> mUsers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mEmptyView;

    public static SharedSentFragment newInstance() {
        return new SharedSentFragment();
    }

    @Override
    public String getPageName() {
        return "SharedSentFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sharedevice_fragment_shared_list, container, false);
        mEmptyView = view.findViewById(R.id.tv_shared_empty);
        RecyclerView list = view.findViewById(R.id.rv_shared_users);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sharedevice_recycle_item_dev_share_edit, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SharedUserInfoBean bean = mUsers.get(position);
                String name = bean.getRemarkName() == null || bean.getRemarkName().isEmpty() ? bean.getUserName() : bean.getRemarkName();
                ((TextView) holder.itemView.findViewById(R.id.user_name)).setText(name);
                ((TextView) holder.itemView.findViewById(R.id.tv_phone_number)).setText(bean.getUserName());
                holder.itemView.setOnClickListener(v -> openDetail(bean));
            }

            @Override
            public int getItemCount() {
                return mUsers.size();
            }
        };
        list.setAdapter(mAdapter);
        mModel = new SharedModel(getContext(), new SafeHandler(this, this::handleMessage));
        load();
        return view;
    }

    protected int shareType() {
        return UserShareDetailActivity.SHARE_TYPE_SEND;
    }

    /** A row opens the devices shared with (or from) that account. */
    private void openDetail(SharedUserInfoBean bean) {
        Intent intent = new Intent(getActivity(), UserShareDetailActivity.class);
        intent.putExtra(UserShareDetailActivity.INTENT_SHARE_RELATION_ID, bean.getMemeberId());
        intent.putExtra(UserShareDetailActivity.INTENT_SHARE_TYPE, shareType());
        ActivityUtils.startActivity(getActivity(), intent, 0, false);
    }

    protected void load() {
        mModel.getSentList();
    }

    @SuppressWarnings("unchecked")
    private boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        if (msg.what == SharedModel.WHAT_GET_SENT_LIST_SUCCESS || msg.what == SharedModel.WHAT_GET_RECEIVED_LIST_SUCCESS) {
            mUsers.clear();
            mUsers.addAll((List<SharedUserInfoBean>) result.getObj());
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (msg.what == SharedModel.WHAT_ERROR) {
            ToastUtil.showToast(getContext(), result.error);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mModel.onDestroy();
    }
}
