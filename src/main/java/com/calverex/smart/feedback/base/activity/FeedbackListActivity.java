/*
 * Shows a list of feedback messages with a button that leads to writing new feedback. The list
 * gets transparent 10dp spacers at the top and bottom. Data is loaded once in onCreate. Results
 * from activities started by the presenter come back through onActivityResult and are passed to
 * the presenter with their request code, which can then push a new list through updateData. Each
 * update scrolls to the newest entry at the end.
 */
package com.calverex.smart.feedback.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.model.IFeedbackListView;
import com.calverex.smart.feedback.base.presenter.FeedbackListPresenter;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class FeedbackListActivity extends BaseActivity implements IFeedbackListView {

    public static final String TAG = FeedbackListActivity.class.getSimpleName();

    private FeedbackListPresenter mFeedbackListPresenter;
    public ListView mListView;
    private FeedbackAdapter mFeedbackAdapter;

    /**
     * Builds a full-width ImageView of the given pixel height that shows a transparent drawable.
     * It uses AbsListView.LayoutParams because it becomes a direct child of a ListView.
     */
    private ImageView heightView(int heightInPixel){
        ImageView view = new ImageView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixel));
        view.setImageResource(R.drawable.transpant_bg);
        return view;
    }

    private void initAdapter() {
        mFeedbackAdapter = new FeedbackAdapter(this, new ArrayList<FeedbackMsgBean>());
        mListView.setAdapter(mFeedbackAdapter);
    }

    private void initMenu() {
        setTitle(getString(R.string.feedback_title));
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        mFeedbackListPresenter = new FeedbackListPresenter(this, this);
    }

    private void initView() {
        mListView = findViewById(R.id.feedback_qa_list);
        findViewById(R.id.feedback_qa_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFeedbackListPresenter.gotoEditFeedback();
            }
        });
        addHeadFootView();
    }

    private void loadData() {
        mFeedbackListPresenter.loadData();
    }

    // transparent spacer views above and below the list
    public void addHeadFootView(){
        // Converts 10dp to pixels, so both spacers look the same size at every screen density.
        int px2dip = DensityUtil.dip2px(this, 10.0F);
        // The spacers are added as not selectable, so tapping them does nothing. initView runs
        // before initAdapter, so they are in place before setAdapter is called.
        mListView.addHeaderView(heightView(px2dip),null,false);
        mListView.addFooterView(heightView(px2dip),null,false);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and only RESULT_OK data reaches the presenter.
        if (Activity.RESULT_OK == resultCode) {
            mFeedbackListPresenter.dealWithResultData(data, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback_list);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
        // Loads only once here, unlike onResume-based screens. Later refreshes come from
        // onActivityResult.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFeedbackListPresenter.onDestroy();
    }

    @Override
    public void updateData(ArrayList<FeedbackMsgBean> data) {
        mFeedbackAdapter.setData(data);
        mFeedbackAdapter.notifyDataSetChanged();
        int resultCount = data.size();
        if (resultCount > 0) {
            // The header occupies position 0, so items sit at 1 through size. With 5 messages,
            // setSelection(5) jumps to the last message. An empty list skips this.
            mListView.setSelection(resultCount);
        }
    }
}
