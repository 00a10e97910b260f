/*
 * Guide screen shown for network unavailability. The toolbar gets an up button and a right-side
 * text action that routes to "netdiagnosis_home", the key NetDiagnosisModuleApp maps to the
 * diagnosis home activity. That action's view also gets a content description. The body text is
 * one string resource split on "<&&>" and styled segment by segment.
 */
package com.calverex.smart.network.error.handler.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.network.error.handler.R;
import com.calverex.stencil.base.activity.BaseActivity;

public class NetworkUnavailableGuideActivity extends BaseActivity {

    private TextView mTvGuide;
    private TextView mTvDiagnose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_activity_unavailable);
        initToolbar();
        hideTitleBarLine();
        setTitle(R.string.network_disconnect_guide_page_title);
        initMenu();
        initView();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        mTvDiagnose = setDisplayRightBlackText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.execute(UrlRouter.makeBuilder(NetworkUnavailableGuideActivity.this,"netdiagnosis_home"));
            }
        });
        mTvDiagnose.setText(getString(R.string.network_diagnosis));
        // Every direct LinearLayoutCompat child of the toolbar has its first child labelled, and
        // this loop is how the right-side menu view gets the description.
        if (mToolBar != null) {
            for (int index = 0; index < mToolBar.getChildCount(); index++) {
                View view = mToolBar.getChildAt(index);
                if (view != null && view instanceof LinearLayoutCompat) {
                    View menuView = ((LinearLayoutCompat) view).getChildAt(0);
                    if (menuView != null) {
                        menuView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    private void initView() {
        mTvGuide = (TextView) findViewById(R.id.tv_network_unavailable_guide);

        loadGuideContent();
    }

    private void loadGuideContent() {
        String originalStr = getString(R.string.network_disconnect_guide_content_ios);
        String split = "<&&>";
        // String.split takes a regex, but "<&&>" contains no metacharacters, so it splits
        // literally. Trailing empty segments are dropped.
        String[] splitArray = originalStr.split(split);
        // 处理换行
        originalStr = originalStr.replace(split, "\n\n");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalStr);

        for (int i = 0; i < splitArray.length; i++) {
            String spannableSegment = splitArray[i];
            // Each segment is located by its first occurrence in the joined text. Example:
            // "A<&&>B<&&>C" becomes "A\n\nB\n\nC", giving A at 0–1, B at 3–4 and C at 6–7.
            int startIndex = originalStr.indexOf(spannableSegment);
            int endIndex = startIndex + spannableSegment.length();
            // 偶数段加粗并使用主色，奇数段使用次要颜色
            if ((i & 1) == 0) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.thing_theme_color_b1_n1)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.thing_theme_color_b1_n3)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        mTvGuide.setText(spannableStringBuilder);
    }

}
