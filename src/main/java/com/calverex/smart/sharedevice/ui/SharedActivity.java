/*
 * Shows one page of device-sharing records, choosing between a received-shares and a sent-shares
 * fragment from the 'receive share type' intent extra. initMenu must run before initPagerView,
 * because the title, the page choice and the tip handling all read typeIndex. The tab strip is
 * wired to the pager but hidden, as TABS_COUNT limits the pager to a single page. When home
 * management is supported, the tip text gains a clickable suffix that leaves the screen through
 * onBackPressed.
 */
package com.calverex.smart.sharedevice.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.ui.fragment.SharedReceivedFragment;
import com.calverex.smart.sharedevice.ui.fragment.SharedSentFragment;
import com.calverex.smart.uispecs.component.PagerSlidingTabStrip;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.stencil.base.activity.BaseActivity;

public class SharedActivity extends BaseActivity {
    private static final String TAG = "SharedActivity";
    /**
     * Drives both getCount and the offscreen limit; getItem and getPageTitle only handle position
     * 0.
     */
    public static final int TABS_COUNT = 1;

    ScrollViewPager mPager;
    PagerSlidingTabStrip mSlidingTab;
    TextView mTextView;

    View topView;


    /**
     * -1 means the extra was absent, which selects the sent view; any other value selects the
     * received view and hides the tip and top bar.
     */
    private int typeIndex = -1;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_shared);
        mSlidingTab = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab);
        mPager = (ScrollViewPager) findViewById(R.id.pager);
        mTextView = (TextView) findViewById(R.id.device_share_tips);
        topView = (View) findViewById(R.id.top_bar);
        initToolbar();
        initMenu();
        initPagerView();
    }

    private void initMenu() {
        typeIndex = getIntent().getIntExtra("receive share type", -1);

        setTitle(getString(R.string.shared_title));
        if (typeIndex != -1) {
            setTitle(getString(R.string.personal_device_receive_share_title));
        }
        setDisplayHomeAsUpEnabled();
    }


    private void initPagerView() {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mPager.setLocked(false);
        //设置viewpager保留界面不重新加载的页面数量
        mPager.setOffscreenPageLimit(TABS_COUNT);
        mPager.setAdapter(adapter);
        mSlidingTab.setViewPager(mPager);
        mSlidingTab.setSelectedColor(getResources().getColor(R.color.thing_theme_color_m1));
        mSlidingTab.setSelectedBold(true);
        mSlidingTab.setAllCaps(false);
        mSlidingTab.setVisibility(View.GONE);
        mPager.setCurrentItem(0);
        // The home-management branch below sets the tip's visibility again in both of its cases.
        if (typeIndex != -1) {
            mTextView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
        }
        if (FamilyConfigUtil.isSupportHomeManager()) {
            // The family settings label is appended to the existing tip text so that only the
            // appended part becomes a link.
            String func = mTextView.getText().toString() + ((String) getString(R.string.family_setting));
            SpannableString spanString = new SpannableString(func.trim() + " ");
            // Example: a 20-character tip and an 8-character label, with no whitespace at either
            // end to trim, give a 29-character string ending in a space, so the span runs from 20
            // to 28, covering the label but not the space.
            int start = mTextView.getText().toString().length();
            int end = spanString.length() - 1;
            spanString.setSpan(new SharedActivity.MyClickText(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod routes taps to the ClickableSpan; the transparent highlight hides
            // the tap highlight over the link.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setHighlightColor(Color.TRANSPARENT);
            mTextView.setText(spanString);
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    public Fragment getSharedSentFragment(){
        return SharedSentFragment.newInstance();
    }

    public Fragment getSharedReceiveFragment(){
        return SharedReceivedFragment.newInstance();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                // Chosen when the fragment is created, so it follows typeIndex as set by initMenu.
                case 0 : return typeIndex != -1 ?
                        getSharedReceiveFragment() :
                        getSharedSentFragment();
                default: return null;
            }
        }

        @Override
        public int getCount() {
            return TABS_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            switch (i) {
                case 0 :
                    String share_sent = getString(R.string.thing_add_share_tab1);
                    // Same rule as getItem: a received-share type picks the second tab label.
                    share_sent = typeIndex != -1 ? getString(R.string.thing_add_share_tab2) : share_sent;
                    return share_sent;
                default: return null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Link span for the family settings text: drawn in the m4 theme colour without underline, and
     * a click acts like the back button.
     */
    public class MyClickText extends ClickableSpan {
        private MyClickText() {
        }

        @Override
        public void onClick(View widget) {
            onBackPressed();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.thing_theme_color_m4));
            ds.setUnderlineText(false);
        }
    }
}
