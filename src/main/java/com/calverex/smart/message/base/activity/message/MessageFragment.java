/*
 * Shows one tab of messages. It reads a type code, title and source id from its arguments, loads
 * pages through a MessageModel ViewModel, and renders them in a RecyclerView with a sticky header,
 * inside a pull-to-refresh layout. The LiveData observers registered in initModel drive the
 * screen: list results switch the empty view, network states show or hide loaders, the edit flag
 * shows the edit bar, and delete or read results leave edit mode and then update the adapter after
 * a delay. The first load runs once, from onStart or setUserVisibleHint, whichever first sees the
 * fragment both visible and initialized. EventBus events, registered from attach to detach, link
 * sibling fragments: an alarm fragment reports its source when its view is destroyed, and the
 * alarm-group fragment removes that source's item or marks it read.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.event.DeleteEndModel;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.message.base.event.RefreshEndModel;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.widget.MessageStickyHeadView;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.message.weiget.recycler.BottomItemDecoration;
import com.calverex.smart.message.weiget.recycler.LoadMoreListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.video.bean.MediaType;

import java.lang.ref.WeakReference;

/**
 * Subclasses can swap the model, the adapter and the content layout through the public
 * createModel, createAdapter and contentLayoutResId hooks; the rest of the class relies on only
 * those three.
 */
public class MessageFragment extends Fragment {
    private static final String TAG = "MessageFragment";
    public static final String TYPE_MSG_TITLE = "type_msg_title";
    public static final String TYPE_MSG_SRC_ID = "type_msg_src_id";
    public static final String TYPE_MSG = "type_msg";

    /**
     * Type codes stored in mType. TYPE_ALARM posts end events from onDestroyView, TYPE_ALARM_GROUP
     * consumes them and is the only type that shows the read button, and TYPE_FAMILY and
     * TYPE_NOTIFY refresh the tab red dot after every list load.
     */
    public static final int TYPE_NOTIFY = 3;
    public static final int TYPE_FAMILY = 2;
    public static final int TYPE_ALARM = 4;
    public static final int TYPE_ALARM_GROUP = 1;

    private TextView mTvHasRead;
    private View mViewEdit;
    private LoadMoreListener mLoadMoreListener;
    private RecyclerView mRvMessage;

    private MessageListAdapter mAdapter;
    private MessageModel mModel;
    public MessageStickyHeadView mHeaderView;
    private TextView mDeleteView;
    protected ConstraintLayout messsageContainer;
    protected SwipeToLoadLayout mSwipeRefreshLayout;
    private TextView mTvMessageNone;
    public CharSequence mTitle;
    /**
     * Stays 0 until onAttach reads the TYPE_MSG argument; Bundle.getInt also returns 0 when the
     * key is absent.
     */
    public int mType = 0;
    /**
     * Last selected-item count reported by the adapter; the read button uses it to choose between
     * read-all and read-checked.
     */
    private int mMsgItemCountSelected;
    public String mMsgSrcId;

    // 是否刷新过
    public boolean isRefresh = false;
    // 是否已经无数据了
    public boolean isNoData = false;

    public boolean mHaveLoadData = false; //是否已经第一次加载数据了
    public boolean isInit = false; // 是否已经初始化UI

    /**
     * Created with the constructing thread's looper and shared with the adapter; the delayed
     * post-action adapter updates run on it, and onDetach clears it and drops it.
     */
    public Handler mHandler = new Handler();

    /**
     * 创建fragment
     *
     * @param type  消息类型
     * @param title 消息标题
     */
    public static MessageFragment newInstance(int type, CharSequence title) {
        // The arguments bundle is what onAttach reads back, so values survive fragment recreation;
        // this overload leaves mMsgSrcId null.
        Bundle args = new Bundle();
        args.putInt(MessageFragment.TYPE_MSG, type);
        args.putCharSequence(MessageFragment.TYPE_MSG_TITLE, title);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(args);
        return messageFragment;
    }

    /**
     * 创建fragment
     *
     * @param type  消息类型
     * @param title 消息标题
     * @param srcId 消息来源id
     */
    public static MessageFragment newInstance(int type, CharSequence title, String srcId) {
        Bundle args = new Bundle();
        args.putInt(MessageFragment.TYPE_MSG, type);
        args.putCharSequence(MessageFragment.TYPE_MSG_TITLE, title);
        // The source id is passed into every refresh, load-more and delete call and is copied into
        // the end events in onDestroyView.
        args.putString(TYPE_MSG_SRC_ID, srcId);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(args);
        return messageFragment;
    }


    /**
     * ViewModelProvider(this) scopes the model to this fragment, so it outlives view recreation;
     * initModel calls this once per created view.
     */
    public MessageModel createModel() {
        return new ViewModelProvider(this).get(MessageModel.class);
    }

    /**
     * The adapter receives the fragment's handler, the same one the delete and read observers post
     * on.
     */
    public MessageListAdapter createAdapter(Handler handler) {
        return new MessageListAdapter(handler);
    }

    /**
     * Inflated by initView and placed inside the swipe layout as its scroll target.
     */
    public int contentLayoutResId() {
        return R.layout.personal_fragment_message_content;
    }

    /**
     * 注册eventBus,并获取arguments中的传递参数
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects the arguments set by newInstance; the title and source id fall back to null when
        // missing.
        Bundle bundle = getArguments();
        mType = bundle.getInt(TYPE_MSG);
        mTitle = bundle.getCharSequence(TYPE_MSG_TITLE, null);
        mMsgSrcId = bundle.getString(TYPE_MSG_SRC_ID, null);
        // Makes the onEvent methods live subscribers until onDetach unregisters them.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_fragment_message, container, false);
        // Order matters: initView must run before initSwipeRefreshLayout and initAdapter, which
        // use the views it finds, and isInit is set last so setUserVisibleHint only loads once
        // views and adapter exist.
        initModel();
        initView(view);
        initSwipeRefreshLayout();
        initAdapter();
        isInit = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only alarm fragments report back to the group. An empty result wins over a refresh,
        // because of the return, so the group deletes the source instead of marking it read.
        if (mType == TYPE_ALARM) {
            if (isNoData) {
                DeleteEndModel model = new DeleteEndModel();
                model.srcId = mMsgSrcId;
                ThingSdk.getEventBus().post(model);
                return;
            }

            if (isRefresh) {
                RefreshEndModel model = new RefreshEndModel();
                model.srcId = mMsgSrcId;
                ThingSdk.getEventBus().post(model);
            }
        }
    }

    /**
     * 注销eventbus
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ThingSdk.getEventBus().unregister(this);
        // Drops pending delayed runnables (the 350 ms adapter updates and the follow-up refresh)
        // before the handler is released.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Reached through disableEdit's broadcast, so every registered MessageFragment, this one
     * included, leaves edit mode with its own adapter data.
     */
    public void onEvent(MessageEditComplete event) {
        mModel.changeEdit(false, mAdapter.getData());
    }

    /**
     * 报警分组中移除对应来源的消息
     */
    public void onEvent(DeleteEndModel model) {
        // Only the alarm-group list acts. It removes the entry for the reported source, switches
        // to the empty view if none are left, and refreshes the tab badge.
        if (this.mType == TYPE_ALARM_GROUP) {
            mAdapter.deleteItem(model.srcId);
            if (mAdapter.getData().size() == 0) {
                showNoDataView();
            }
            tryHideRedDot();
        }
    }

    /**
     * 报警分组中将对应来源的消息标记为已读
     */
    public void onEvent(RefreshEndModel model) {
        // Marks the reported source's entry read in the group list and refreshes the badge; the
        // list stays otherwise unchanged.
        if (this.mType == TYPE_ALARM_GROUP) {
            mAdapter.hasReadItem(model.srcId);
            tryHideRedDot();
        }
    }

    private void disableEdit() {
        // Posting instead of calling changeEdit directly ends edit mode in all subscribed message
        // fragments at once.
        ThingSdk.getEventBus().post(new MessageEditComplete());
        tryHideRedDot();
    }

    /**
     * Button state changes only when the selection crosses between zero and non-zero. For example,
     * 0 to 2 enables delete and relabels read; 2 to 3 changes nothing; 3 to 0 disables delete and
     * restores the read-all label. The count is then stored and broadcast as MessageInEdit.
     */
    private void enableMessageEdit(int size) {
        int currentSelected = mMsgItemCountSelected;
        if (currentSelected <= 0 && size > 0) {
            mDeleteView.setEnabled(true);
            mTvHasRead.setText(getResources().getString(R.string.thing_message_had_read));
        } else if (currentSelected > 0 && size <= 0) {
            mDeleteView.setEnabled(false);
            mTvHasRead.setText(getResources().getString(R.string.thing_message_had_read_all));
        }
        mMsgItemCountSelected = size;
        ThingSdk.getEventBus().post(new MessageInEdit(size));
    }

    private void hideLoading() {
        ProgressUtils.hideLoadingViewInPage();
    }

    public void initData() {
        // Results arrive asynchronously through the mBeanResult observers set up in initModel.
        mModel.refresh(mType, mMsgSrcId);
    }

    public void initView(View rootView) {
        // Inflated with no parent and added to the swipe layout, which is then told to use it as
        // the view the pull gesture moves.
        messsageContainer = (ConstraintLayout) View.inflate(getContext(), contentLayoutResId(), null);
        mHeaderView = messsageContainer.findViewById(R.id.fl_sticky_head);
        mRvMessage = messsageContainer.findViewById(R.id.rv_message);
        mTvMessageNone = messsageContainer.findViewById(R.id.iv_message_none);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_layout_container);
        mSwipeRefreshLayout.addView(messsageContainer);
        mSwipeRefreshLayout.setTargetView(messsageContainer);
        mSwipeRefreshLayout.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        // The layout's built-in footer is hidden because LoadMoreListener handles paging.
        if (rootView.findViewById(R.id.swipe_load_more_footer) != null) {
            rootView.findViewById(R.id.swipe_load_more_footer).setVisibility(View.GONE);
        }
        mDeleteView = rootView.findViewById(R.id.delete);
        mTvHasRead = rootView.findViewById(R.id.read);
        mViewEdit = rootView.findViewById(R.id.view_edit);
        // Only the alarm-group list offers marking messages read.
        mTvHasRead.setVisibility(mType == TYPE_ALARM_GROUP ? View.VISIBLE : View.GONE);
        // Delete hands the model the adapter's full original list plus type and source; the
        // outcome comes back through mIsDeleteMutableResult.
        mDeleteView.setOnClickListener(v -> mModel.delete(getActivity(), mAdapter.getOriginalList(), mType, mMsgSrcId));
        mTvHasRead.setOnClickListener(v -> {
            // With nothing selected the button shows the read-all label (see enableMessageEdit),
            // so a tap marks everything of this type read.
            if (mMsgItemCountSelected <= 0) {
                // 标记所有已读
                mModel.readAll(mType);
            } else {
                mModel.readChecked(getActivity(), mAdapter.getCheckedData(), mType);
            }
        });

        // The shadow background for the edit bar is built only while a context exists; the bar is
        // switched to a software layer before the drawable is set.
        if (null != getContext()){
            ShadowDrawable bd = new ShadowDrawable.Builder()
                    .setBgColor(ThingTheme.INSTANCE.getColor(getContext(), R.color.thing_theme_color_b6))
                    .setShapeRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.thing_dp_0))
                    .setShadowColor(ContextCompat.getColor(getContext(),R.color.personal_card_shadows))
                    .setShadowRadius( getContext().getResources().getDimensionPixelOffset(R.dimen.thing_dp_4))
                    .setMarginLeft(0)
                    .setMarginRight(0)
                    .setMarginBottom(0)
                    .setOffsetX(getContext().getResources().getDimensionPixelOffset(R.dimen.thing_dp_0))
                    .setOffsetY(getContext().getResources().getDimensionPixelOffset(R.dimen.thing_dp_2_minus))
                    .builder();
            mViewEdit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            ViewCompat.setBackground(mViewEdit, bd);
        }
    }

    private void initAdapter() {
        mAdapter = createAdapter(mHandler);
        // Item, media and go-next taps are all forwarded to the model together with the hosting
        // activity.
        mAdapter.setOnClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position,
                                    MessageStatusBean bean) {
                mModel.onItemClick(getActivity(), bean);
            }

            @Override
            public void onMediaClick(View view, MediaType type, int position, String mediaUrl,
                                     MessageStatusBean bean) {
                mModel.media(getActivity(), mediaUrl, type, bean);
            }

            @Override
            public void onGoNextClick(View view, int position, MessageStatusBean bean) {
               mModel.router(getActivity(), bean);
            }

        });
        mAdapter.setOnItemSelectedListener(new MessageListAdapter.onItemSelectedListener() {
            @Override
            public void onSelected(int selectedCount) {
                // Every selection change passes through enableMessageEdit, which keeps the button
                // state and mMsgItemCountSelected in step.
                enableMessageEdit(selectedCount);
            }
        });
        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMessage.addItemDecoration(new BottomItemDecoration(getContext()));
        mRvMessage.setAdapter(mAdapter);
        mRvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll state change turns off the adapter's isAnim flag.
                mAdapter.isAnim = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mLoadMoreListener = new LoadMoreListener(new WeakReference<>(getActivity())) {
            @Override
            public void loadMore() {
                // The page offset is the number of items already held. For example, with 20 in the
                // original list this calls loadMore(type, srcId, 20).
                mModel.loadMore(mType, mMsgSrcId, mAdapter.getOriginalList().size());
            }
        };
        mRvMessage.addOnScrollListener(mLoadMoreListener);
        mAdapter.setOnBindViewListener(new MessageListAdapter.OnBindViewListener() {
            @Override
            public void onBindViewHolder(MessageStatusBean message,
                                         boolean isEdit) {
                // Each bound item is pushed to the sticky header together with the current edit
                // flag, so the header follows what is on screen.
                mHeaderView.setHeadMessage(message, isEdit);
            }
        });
        mHeaderView.setHeadTitle(mTitle);
        mHeaderView.setOnEditClickListener(new MessageStickyHeadView.onEditClickListener() {
            @Override
            public void onClick(MessageStatusBean data) {
                // In edit mode the header acts as select-all: it toggles its own checked flag and
                // applies that state to every item. Outside edit mode a tap enters edit mode.
                if (data.isEdit()) {
                    data.setChecked(!data.isChecked());
                    mAdapter.selectAll(data.isChecked());
                } else {
                    mModel.changeEdit(true, mAdapter.getData());
                }
            }
        });
    }

    private void initModel() {
        mModel = createModel();
        mModel.mBeanResult.t.observe(getViewLifecycleOwner(),
                datas -> {
                    // A null or empty page shows the empty view, but setData still runs so the
                    // adapter drops stale items.
                    if (datas == null || datas.size() <= 0) {
                        showNoDataView();
                    } else {
                        mTvMessageNone.setVisibility(View.GONE);
                        mRvMessage.setVisibility(View.VISIBLE);
                    }

                    mAdapter.setData(datas, mTitle);
                    mAdapter.notifyDataSetChanged();
                    // Marks that a result arrived, which onDestroyView reports, and re-enables
                    // paging that an exhausted load-more may have switched off.
                    isRefresh = true;
                    mLoadMoreListener.setEnable(true);
                    if (mType == TYPE_FAMILY || mType == TYPE_NOTIFY) {
                        tryHideRedDot();
                    }
                });

        mModel.mBeanResult.networkState.observe(getViewLifecycleOwner(),
                networkState -> {
                    if (null == networkState) {
                        return;
                    }
                    switch (networkState.status) {
                        // On failure the in-page loader and the refresh spinner stop, an error tip
                        // is shown, and the empty view appears only if the adapter holds nothing.
                        // RUNNING is ignored here.
                        case FAILED:
                            hideLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (getContext() != null)
                                NetworkErrorHandler.showErrorTip(getContext(), networkState.code, networkState.msg);
                            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                                showNoDataView();
                            }
                            break;
                        case SUCCESS:
                            hideLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            break;
                    }
                });

        mModel.mLoadMoreResult.t.observe(getViewLifecycleOwner(),
                datas -> {
                    if (datas != null && datas.size() > 0) {
                        // 之前就是编辑模式,则加载更多后,也进入编辑模式
                        boolean isCheck = mViewEdit != null && (mViewEdit.getVisibility() == View.VISIBLE);
                        if (isCheck) {
                            for (MessageStatusBean bean : datas) {
                                bean.setEdit(true);
                            }
                        }
                        mAdapter.addData(datas, isCheck);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page means the end was reached: show the end toast and stop
                        // paging until the next full refresh re-enables it.
                        if (this.getActivity() != null)
                            ToastUtil.shortToast(getActivity(), getString(R.string.thing_home_tip_refresh_over));
                        mLoadMoreListener.setEnable(false);
                    }
                });

        mModel.mLoadMoreResult.networkState.observe(getViewLifecycleOwner(),
                networkState -> {
                    if (null == networkState) {
                        return;
                    }
                    switch (networkState.status) {
                        case RUNNING:
                            // Sets the listener's loading flag for the request and clears it on
                            // both failure and success.
                            mLoadMoreListener.setLoading(true);
                            break;

                        case FAILED:
                            if (getContext() != null) {
                                ToastUtil.shortToast(getContext(), networkState.msg);
                            }
                            mLoadMoreListener.setLoading(false);
                            break;

                        case SUCCESS:
                            mLoadMoreListener.setLoading(false);
                            break;
                    }
                });
        mModel.mIsEdit.observe(getViewLifecycleOwner(), b -> {
            // Entering edit mode resets the adapter's selection count and shows the edit bar.
            // Pull-to-refresh is disabled for as long as editing lasts.
            if (b) {
                mAdapter.clearItemCountSelected();
                mViewEdit.setVisibility(View.VISIBLE);
            } else {
                mViewEdit.setVisibility(View.GONE);
            }
            mSwipeRefreshLayout.setRefreshEnabled(!b);
            mAdapter.notifyByAnim();
            // Resets the sticky header to the first item in non-edit form after either transition.
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                mHeaderView.setHeadMessage(mAdapter.getData().get(0), false);
            }
        });
        mModel.mIsDeleteMutableResult.t
                .observe(getViewLifecycleOwner(), res -> {
                    // Only an explicit true counts as success; null or false leaves the screen
                    // unchanged.
                    if (res == null || !res) {
                        return;
                    }
                    disableEdit();
                    // Edit mode ends first, then after 350 ms the checked items are removed with
                    // animation. If that empties the list, a second 350 ms delay (700 ms in total)
                    // triggers a refresh that reloads it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.deleteCheckedAndAnim(mType);
                            if (mAdapter.getOriginalList().size() == 0) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mModel.refresh(mType, mMsgSrcId);
                                    }
                                }, 350);
                            }
                        }
                    }, 350);
                });
        // Full-page loader handling shared by the delete, read-checked and read-all requests;
        // failures also toast the message.
        Observer<NetworkState> observer = networkState -> {
            if (null == networkState) {
                return;
            }
            switch (networkState.status) {
                case RUNNING:
                    Context context = getContext();
                    if (context != null) {
                        ProgressUtils.showLoadingViewFullPage(context);
                    }
                    break;
                case FAILED:
                    if (getContext() != null)
                        ToastUtil.shortToast(getContext(), networkState.msg);
                    ProgressUtils.hideLoadingViewFullPage();
                    break;
                case SUCCESS:
                    ProgressUtils.hideLoadingViewFullPage();
                    break;
            }
        };
        mModel.mIsDeleteMutableResult.networkState.observe(getViewLifecycleOwner(), observer);
        // The model can also toggle the full-page loader directly.
        mModel.mIsShowProgress.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                ProgressUtils.showLoadingViewFullPage(getContext());
            } else {
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
        mModel.mHasReadCheckedResult.networkState.observe(getViewLifecycleOwner(), observer);
        mModel.mHasReadAllResult.networkState.observe(getViewLifecycleOwner(), observer);
        mModel.mHasReadCheckedResult.t
                .observe(getViewLifecycleOwner(), res -> {
                    if (res == null || !res) {
                        return;
                    }
                    // Same sequence as delete: leave edit mode, then after 350 ms mark the checked
                    // items read in the adapter.
                    disableEdit();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.hasReadChecked();
                        }
                    }, 350);
                });
        mModel.mHasReadAllResult.t
                .observe(getViewLifecycleOwner(), res -> {
                    if (res == null || !res) {
                        return;
                    }
                    // After leaving edit mode, every item in the adapter is marked read 350 ms
                    // later.
                    disableEdit();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.hasReadAll();
                        }
                    }, 350);
                });
    }

    private void initSwipeRefreshLayout() {
        // The spinner stays up for 1000 ms after a refresh completes; pulling triggers the same
        // refresh as the first load.
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // 加载更多由 LoadMoreListener 处理，不使用SwipeToLoadLayout自带的loadmore
        mSwipeRefreshLayout.setLoadMoreEnabled(false);
        mSwipeRefreshLayout.setLoadingMore(false);
    }

    private void showLoading() {
        // In-page loader for the first load, hidden by hideLoading once mBeanResult reports
        // failure or success.
        Context context = getContext();
        if (context != null)
            ProgressUtils.showLoadViewInPage(context);
    }

    /**
     * Swaps the list for the empty message; the list observer swaps them back when data arrives.
     */
    public void showNoDataView() {
        mTvMessageNone.setVisibility(View.VISIBLE);
        mRvMessage.setVisibility(View.GONE);
    }

    /**
     * Broadcasts the fragment type so the tab badge can be recomputed.
     */
    private void tryHideRedDot() {
        // 有变动和刷新后需要,重新刷新下小红点
        ThingSdk.getEventBus().post(new RefreshMsgTab(mType));
    }

    @Override
    public void onStart() {
        super.onStart();
        // getUserVisibleHint defaults to true, so a fragment that never receives a hint loads on
        // its first start. mHaveLoadData stops later starts from reloading.
        if (!mHaveLoadData && getUserVisibleHint()) {
            showLoading();
            initData();
            mHaveLoadData = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a fragment made visible after its views exist, for example when a pager sets the
        // hint later. A hint set before initialization is left to onStart, because the hint is
        // then already true.
        if (!mHaveLoadData && isInit && isVisibleToUser) {
            showLoading();
            initData();
            mHaveLoadData = true;
        }
    }
}
