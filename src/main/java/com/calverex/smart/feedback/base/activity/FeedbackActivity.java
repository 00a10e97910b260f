/*
 * Shows the user's earlier feedback threads and a button to start a new one. The presenter is
 * created in onCreate, but data is requested in onResume, so the list reloads every time the
 * screen comes back to the front, including after a new feedback is added. The presenter returns
 * rows through updateData. That method switches between an empty-state tip and the list divider,
 * then refreshes the adapter. Item taps and the add button are passed on to the presenter.
 */
package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackTalkAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.model.IFeedbackView;
import com.calverex.smart.feedback.base.presenter.FeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.InternalActivity;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity implements IFeedbackView {

    private static final String TAG = "FeedbackActivity";

    private FeedbackPresenter mFeedbackPresenter;
    private FeedbackTalkAdapter mFeedbackTalkAdapter;
    public ListView mListView;
    public View mTip;

    private void initAdapter() {
        mFeedbackTalkAdapter = new FeedbackTalkAdapter(this, new ArrayList<FeedbackTalkBean>());
        mListView.setAdapter(mFeedbackTalkAdapter);
    }

    private void initMenu() {
        setTitle(getString(R.string.feedback_title));
        setDisplayHomeAsUpEnabled();
        getToolBar().setNavigationContentDescription(R.string.auto_test_feedback_back);
    }

    private void initPresenter() {
        mFeedbackPresenter = new FeedbackPresenter(this, this);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.lv_feedback_list);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this list, so the position is a direct index into
                // the adapter's data.
                mFeedbackPresenter.onItemClick(position);
            }
        });
        mTip = findViewById(R.id.list_background_tip);
        findViewById(R.id.btn_add_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFeedbackPresenter.gotoChooseFeedbackType();
            }
        });
    }

    private void loadData() {
        mFeedbackPresenter.getFeedback();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        // The adapter exists before the first onResume, so updateData never finds it unset when
        // loading starts.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFeedbackPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, not just once, so the list picks up changes made on screens
        // opened from here.
        loadData();
    }

    @Override
    public void updateData(ArrayList<FeedbackTalkBean> data) {
        // An empty list shows the tip and hides line1, and a non-empty list does the reverse. data
        // must not be null, because size() is called on it directly.
        if(data.size() == 0){
            mTip.setVisibility(View.VISIBLE);
            InternalActivity.setViewGone(findViewById(R.id.line1));
        }else{
            InternalActivity.setViewVisible(findViewById(R.id.line1));
            mTip.setVisibility(View.GONE);
        }
        // The adapter is updated even when the list is empty, so rows from an earlier load are
        // cleared.
        mFeedbackTalkAdapter.setData(data);
        mFeedbackTalkAdapter.notifyDataSetChanged();
    }
}
