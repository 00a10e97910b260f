/*
 * The final page of a migration, showing success or failure. MigrationResultPresenter is built
 * from the launching intent after the views are bound. It decides the outcome and calls
 * showSuccess or showFailed. Retry and toolbar back clicks are routed back to the presenter, so
 * leaving or retrying follows its logic rather than simply closing the page.
 */
package com.calverex.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.MigrationResultPresenter;
import com.calverex.smart.migration.view.IMigrationResultView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class MigrationResultActivity extends BaseActivity implements IMigrationResultView {

    private ImageView icon;
    private TextView tvState;
    private TextView tvResult;
    private TextView tvRetry;
    /**
     * Created in onCreate after the views, and used by the back and retry listeners at click time.
     */
    private MigrationResultPresenter presenter;

    private void initData() {
        presenter.initData();
    }

    private void initPresenter() {
        presenter = new MigrationResultPresenter(this, this, getIntent());
    }

    private void initView() {
        icon = findViewById(R.id.iv_migration_result_icon);
        tvState = findViewById(R.id.tv_migration_result);
        tvResult = findViewById(R.id.tv_migration_result_tip);
        tvRetry = findViewById(R.id.tv_retry_button);
    }

    @Override
    public String getPageName() {
        return MigrationResultActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(this.getString(R.string.thing_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_result);
        initToolbar();
        initView();
        // Comes after initView because the presenter's showSuccess or showFailed calls write into
        // the bound views.
        initPresenter();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // The back arrow calls presenter.clickBack. The listener reads the presenter field only
        // when clicked, so it works even though initToolbar runs before initPresenter.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clickBack();
            }
        };
        // -1 marks a title bar without its own color
        if (-1 == this.mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), listener);
        } else {
            this.setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), listener);
        }
    }

    @Override
    public void showFailed(String failedReason) {
        icon.setImageResource(R.drawable.migration_failed_icon);
        tvState.setText(getResources().getText(R.string.thing_migration_state_failed));
        tvResult.setText(failedReason);
        // The retry button becomes visible only on this path. A fresh listener forwarding to
        // presenter.retry is attached on each call.
        tvRetry.setVisibility(View.VISIBLE);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.retry();
            }
        });
    }

    @Override
    public void showSuccess(String message) {
        // Success does not touch tvRetry; only showFailed changes its visibility.
        icon.setImageResource(R.drawable.migration_success_icon);
        tvState.setText(getResources().getText(R.string.thing_migration_state_success));
        tvResult.setText(message);
    }
}
