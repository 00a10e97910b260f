/*
 * Shows a bottom-anchored dialog with an indexed option list, an optional search field that
 * filters matches into a second list, and an optional located-city entry at the top. The setters
 * must run before the view is created, because onViewCreated reads their fields through initData
 * and then initViews. Both adapters call back into this fragment as their model. Picks, cancels
 * and locate requests go out through the registered callback, and a located city comes back in
 * through locationChanged. Scroll events count down to clearing the side index bar, and touching
 * the bar restarts that count.
 */
package com.calverex.smart.index.select;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.index.select.adapter.IndexSelectListAdapter;
import com.calverex.smart.index.select.adapter.IndexSelectedListAdapter;
import com.calverex.smart.index.select.adapter.decoration.DividerItemDecoration;
import com.calverex.smart.index.select.adapter.decoration.SectionItemDecoration;
import com.calverex.smart.index.select.api.IThingIndexSelectModel;
import com.calverex.smart.index.select.api.IThingIndexSelectView;
import com.calverex.smart.index.select.api.IThingOptionCallback;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;
import com.calverex.smart.index.select.util.OptionCommonUtils;
import com.calverex.smart.index.select.util.ScreenUtil;
import com.calverex.smart.index.select.view.SideIndexBar;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexSelectDialogFragment extends DialogFragment implements TextWatcher, View.OnClickListener,
        SideIndexBar.OnIndexTouchedChangedListener, IThingIndexSelectView, IThingIndexSelectModel {
    private final String TAG = IndexSelectDialogFragment.class.getSimpleName();
    /**
     * Sets how many scroll events may pass before the index bar is cleared. mUpdateCount counts
     * down from this value.
     */
    private final int INDEX_UPDATE_COUNT = 5;
    private View mContentView;
    private RecyclerView mSelectedRecyclerView;
    private RecyclerView mRecyclerView;
    private ThingCommonSearchView mSearchView;
    private ThingCommonClearEditText commonClearEditText;
    private IndexSelectListAdapter mAdapter;
    private IndexSelectedListAdapter mSelectedAdapter;
    /**
     * addAllOption replaces this reference. initData then removes and inserts items in place, so
     * the caller's own list is changed too.
     */
    private List<IThingOptionEntity> mAllOption = new ArrayList<>();
    private final List<IThingOptionEntity> mSelectedOption = new ArrayList<>();
    /**
     * After initData this points at the same list as mAllOption. Each search edit replaces it with
     * a new list.
     */
    private List<IThingOptionEntity> mResults;
    private LinearLayoutManager mLayoutManager;
    private boolean enableAnim = false;
    private boolean enableSearch;
    private boolean openLocation;
    private String title;
    private int mAnimStyle = R.style.DefaultAreaPickerAnimation;
    private SideIndexBar mIndexBar;
    private TextView mOverlayTextView;
    private LocatedAreaOptionEntity mLocatedCity;
    /**
     * Set in initData according to whether a located city was supplied, and passed unchanged to
     * the main adapter.
     */
    private int locateState;
    /**
     * Filled by measure in every onStart and used to size the dialog window.
     */
    private int height;
    private int width;
    private int mUpdateCount = INDEX_UPDATE_COUNT;

    private IThingOptionCallback mIThingOptionCallback;

    /**
     * When no city was set, a placeholder entry is built instead. The entry sits at index 0 only
     * when openLocation is true.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            enableAnim = args.getBoolean("is_enable_anim");
        }
        LocatedAreaOptionEntity locatedCity = mLocatedCity;
        if (locatedCity == null) {
            locatedCity = new LocatedAreaOptionEntity(getString(R.string.thing_smart_positioning),
                    "",
                    getString(R.string.is_located_city),
                    "0");
            locateState = 123;
        } else {
            locateState = 132;
        }

        // Drops a located entry left at the head by an earlier run, so recreating the view never
        // stacks two of them at the top.
        if (mAllOption != null && mAllOption.size() > 0 && mAllOption.get(0) instanceof LocatedAreaOptionEntity) {
            mAllOption.remove(0);
        }
        if (openLocation) {
            if (mAllOption != null) {
                mAllOption.add(0, locatedCity);
            }
        }
        mResults = mAllOption;
    }

    /**
     * Wires the toolbar, the search-result list, the main list with its decorations, the side
     * index bar and the search view. It must run after initData, because the adapters and
     * decorations take mAllOption and locateState as they stand then.
     */
    private void initViews() {
        ImageView navLeft1 = mContentView.findViewById(R.id.iv_menu_left_1);
        navLeft1.setOnClickListener(this);
        navLeft1.setVisibility(View.VISIBLE);

        TextView titleView = mContentView.findViewById(R.id.toolbar_title);
        View topLine = mContentView.findViewById(R.id.v_title_down_line);
        topLine.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        mSelectedRecyclerView = mContentView.findViewById(R.id.is_selected_recyclerview);
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mSelectedAdapter = new IndexSelectedListAdapter(getActivity(), mSelectedOption);
        mSelectedRecyclerView.setAdapter(mSelectedAdapter);
        mSelectedAdapter.setThingIndexSelectModel(this);
        mSelectedRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()), 0);
        //初始化定位城市列表
        mRecyclerView = mContentView.findViewById(R.id.is_default_recyclerview);

        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Both decorations get the same list as the adapter, including any located entry. The
        // indexes 0 and 1 fix the order in which they are applied.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(getActivity(), mAllOption), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), mAllOption, openLocation), 1);
        mAdapter = new IndexSelectListAdapter(getActivity(), mAllOption, locateState);
        mAdapter.autoLocate(true);
        mAdapter.setThingIndexSelectModel(this);
        mAdapter.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);

        // Every scroll callback feeds the index-bar countdown. The location item is refreshed only
        // once scrolling comes to rest.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.refreshLocationItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                upDateIndexBar();
            }
        });

        mOverlayTextView = mContentView.findViewById(R.id.is_overlay);
        mIndexBar = mContentView.findViewById(R.id.is_side_index_bar);
        mIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(getActivity()));
        mIndexBar.setOverlayTextView(mOverlayTextView).setOnIndexChangedListener(this).setOpenLocation(openLocation);
        mSearchView = mContentView.findViewById(R.id.thing_common_sv);
        mSearchView.setSearchViewBackground(getActivity().getResources().getDrawable(R.drawable.is_search_bg));
        mSearchView.setCancelClickListener(this);
        mSearchView.setVisibility(enableSearch ? View.VISIBLE : View.GONE);
        mSearchView.addEditTextChangedListener(this);
        mSearchView.setEditTextFocusChangeListener((v, hasFocus) -> {
        });
        // The cancel action hides the search-result list.
        mSearchView.setCancelClickListener(v -> mSelectedRecyclerView.setVisibility(View.GONE));
        commonClearEditText = mSearchView.getCommonClearEditText();
        commonClearEditText.setEditHint(getString(R.string.is_search_hint_text));
        // In edge-to-edge mode the action bar's top and bottom padding is zeroed. The main list
        // keeps any non-zero side padding and otherwise takes the system-bar and cutout insets.
        // For example, left padding 0 with a left inset of 24 gives 24, and a bottom inset of 48
        // becomes the bottom padding. Both listeners consume the insets.
        if (Api35E2EUtil.forceEdge2Edge(requireActivity().getApplication())) {
            ViewCompat.setOnApplyWindowInsetsListener(mContentView.findViewById(R.id.action_bar_layout), (v, insets) -> {
                v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), 0);
                L.d(TAG, "action_bar_layout OnApplyWindowInsetsListener, top: 0, bottom: 0");
                return WindowInsetsCompat.CONSUMED;
            });
            ViewCompat.setOnApplyWindowInsetsListener(mRecyclerView, (v, insets) -> {
                Insets t = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(v.getPaddingLeft() > 0 ? v.getPaddingLeft() : t.left, 0,
                        v.getPaddingRight() > 0 ? v.getPaddingRight() : t.right, t.bottom);
                L.d(TAG, "is_default_recyclerview OnApplyWindowInsetsListener, b: " + t.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    private void measure() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics cover the full physical display, including the areas taken by system bars.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }


    /**
     * The animation flag travels in the arguments Bundle, which initData reads back later.
     */
    public static IndexSelectDialogFragment newInstance(boolean enableAnim) {
        IndexSelectDialogFragment dialogFragment = new IndexSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_enable_anim", enableAnim);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void reBackCount() {
        mUpdateCount = INDEX_UPDATE_COUNT;
    }

    /**
     * The countdown uses a post-decrement. Starting from 5, the first five calls only count down,
     * and the sixth sees 0, clears the bar and resets the count to 5.
     */
    private void upDateIndexBar() {
        if (mIndexBar == null) return;
        if (mUpdateCount-- == 0) {
            mIndexBar.clearIndex();
            reBackCount();
        }
    }

    @Override
    public void addAllOption(List<IThingOptionEntity> allOption) {
        this.mAllOption = allOption;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputStr = s.toString();
        if (TextUtils.isEmpty(inputStr)) {
            mResults = new ArrayList<>();
            mSelectedRecyclerView.setVisibility(View.GONE);
        } else {
            mSelectedRecyclerView.setVisibility(View.VISIBLE);
            mResults = OptionCommonUtils.getSelectedOption(mAllOption, inputStr);
            if (mResults.isEmpty()) {
                mResults = new ArrayList<>();
            }
        }
        mSelectedAdapter.updateData(mResults);
    }

    @Override
    public void dismissAndPick(int position, IThingOptionEntity iThingOptionEntity) {
        dismiss();
        if (mIThingOptionCallback != null) {
            mIThingOptionCallback.onPickCallback(position, iThingOptionEntity);
        }
    }

    @Override
    public ThingCommonSearchView getSearchView() {
        return mSearchView;
    }

    @Override
    public SideIndexBar getSideIndexBar() {
        return mIndexBar;
    }

    @Override
    public void locate() {
        if (mIThingOptionCallback != null) {
            mIThingOptionCallback.onLocateCallback();
        }
    }

    /**
     * Uses mAdapter, so it needs the view to have been created.
     */
    public void locationChanged(LocatedAreaOptionEntity city, int state) {
        mAdapter.updateLocateState(city, state);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_menu_left_1) {
            // The back button always dismisses and reports a cancel when a callback is set.
            if (mIThingOptionCallback != null) {
                mIThingOptionCallback.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.thing_common_sv) {
            mSelectedRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultPickerStyle);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.is_dialog_option_picker, container, false);
        return mContentView;
    }

    @Override
    public void onIndexChanged(String selectStr, int position) {
        mAdapter.scrollToSection(selectStr);
        reBackCount();

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        measure();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, height - ScreenUtil.getStatusBarHeight(getActivity()));
            if (enableAnim) {
                window.setWindowAnimations(mAnimStyle);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews();
    }

    @SuppressLint("ResourceType")
    @Override
    public void setAnimationStyle(@StyleRes int animationRes) {
        // Zero or negative resource ids are ignored, so the current style, by default
        // DefaultAreaPickerAnimation, stays in place.
        mAnimStyle = animationRes <= 0 ? mAnimStyle : animationRes;
    }

    @Override
    public void setEnableSearch(boolean enableSearch) {
        this.enableSearch = enableSearch;
    }

    @Override
    public void setLocatedCity(LocatedAreaOptionEntity city) {
        this.mLocatedCity = city;
    }

    @Override
    public void setOnPickListener(IThingOptionCallback onPickListener) {
        this.mIThingOptionCallback = onPickListener;
    }

    @Override
    public void setOpenLocation(boolean openLocation) {
        this.openLocation = openLocation;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
