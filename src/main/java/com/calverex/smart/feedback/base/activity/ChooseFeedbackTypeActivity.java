/*
 * Lists the feedback types for the user to pick from. onCreate binds the list, creates the
 * presenter and asks it for the types, then attaches an adapter that starts empty. The presenter
 * hands back results through updateData, which replaces the adapter's content. Item taps are
 * passed by position to the presenter's onClick, so the presenter decides what each choice does.
 */
package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackTypeAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.feedback.base.model.IChooseFeedbackTypeView;
import com.calverex.smart.feedback.base.presenter.ChooseFeedbackTypePresenter;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class ChooseFeedbackTypeActivity extends BaseActivity implements IChooseFeedbackTypeView {

    private static final String TAG = "ChooseFeedbackTypeActivity";

    private ChooseFeedbackTypePresenter mChooseFeedbackTypePresenter;
    private FeedbackTypeAdapter mFeedbackTypeAdapter;
    public ListView mListView;

    private void initAdapter() {
        mFeedbackTypeAdapter = new FeedbackTypeAdapter(this, new ArrayList<FeedbackTypeViewBean>());
        mListView.setAdapter(mFeedbackTypeAdapter);
    }

    private void initMenu() {
        setTitle(getString(R.string.feedback_type));
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        mChooseFeedbackTypePresenter = new ChooseFeedbackTypePresenter(this, this);
        mChooseFeedbackTypePresenter.getFeedbackType();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.lv_feedback_type);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so the position matches the index into the
                // adapter's data.
                mChooseFeedbackTypePresenter.onClick(position);
            }
        });
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_choose_feedback_type);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This assumes onCreate reached initPresenter, because the field is used without a null
        // check.
        mChooseFeedbackTypePresenter.onDestroy();
    }

    @Override
    public void updateData(ArrayList<FeedbackTypeViewBean> data) {
        // setData swaps in the new list, and notifyDataSetChanged makes the ListView redraw its
        // rows from it.
        mFeedbackTypeAdapter.setData(data);
        mFeedbackTypeAdapter.notifyDataSetChanged();
    }

}
