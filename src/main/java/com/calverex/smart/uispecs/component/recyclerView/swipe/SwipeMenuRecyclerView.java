package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A RecyclerView whose rows can be swiped sideways to show the menus a {@link SwipeMenuCreator}
 * gives them, and dragged to reorder when long-press drag is on.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private SwipeItemClickListener mSwipeItemClickListener;
    private OnItemMoveListener mOnItemMoveListener;
    private OnItemStateChangedListener mOnItemStateChangedListener;
    private boolean mLongPressDragEnabled;
    private ItemTouchHelper mItemTouchHelper;
    private Adapter mOriginAdapter;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        mSwipeItemClickListener = listener;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mOnItemMoveListener = listener;
        initItemTouchHelper();
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        mOnItemStateChangedListener = listener;
        initItemTouchHelper();
    }

    public void setLongPressDragEnabled(boolean enabled) {
        mLongPressDragEnabled = enabled;
        initItemTouchHelper();
    }

    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    private void initItemTouchHelper() {
        if (mItemTouchHelper != null) {
            return;
        }
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof androidx.recyclerview.widget.GridLayoutManager
                        || !(layoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager)) {
                    dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (((androidx.recyclerview.widget.LinearLayoutManager) layoutManager).getOrientation()
                        == RecyclerView.HORIZONTAL) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return mLongPressDragEnabled;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder,
                                  @NonNull ViewHolder target) {
                return mOnItemMoveListener != null && mOnItemMoveListener.onItemMove(viewHolder, target);
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
                if (mOnItemMoveListener != null) {
                    mOnItemMoveListener.onItemDismiss(viewHolder);
                }
            }

            @Override
            public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (mOnItemStateChangedListener != null && viewHolder != null) {
                    mOnItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (mOnItemStateChangedListener != null) {
                    mOnItemStateChangedListener.onSelectedChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(this);
    }

    public void startDrag(ViewHolder viewHolder) {
        initItemTouchHelper();
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mOriginAdapter = adapter;
        super.setAdapter(adapter == null ? null : new AdapterWrapper(adapter));
    }

    /**
     * The caller's adapter, not the wrapper that adds the menus.
     */
    @Nullable
    @Override
    public Adapter getAdapter() {
        return mOriginAdapter;
    }

    /**
     * Wraps each row of the caller's adapter in a {@link SwipeMenuLayout}; the caller's holders,
     * positions and view types pass through unchanged.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class AdapterWrapper extends Adapter<ViewHolder> {

        private final Adapter mAdapter;
        private final AdapterDataObserver mObserver;

        AdapterWrapper(Adapter adapter) {
            mAdapter = adapter;
            setHasStableIds(adapter.hasStableIds());
            mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            };
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            if (mSwipeItemClickListener != null) {
                holder.itemView.setOnClickListener(v ->
                        mSwipeItemClickListener.onItemClick(v, holder.getAdapterPosition()));
            }
            if (mSwipeMenuCreator == null) {
                return holder;
            }
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), holder.itemView);
            layout.setOnMenuItemClickListener((menuLayout, direction, position) -> {
                if (mSwipeMenuItemClickListener != null) {
                    mSwipeMenuItemClickListener.onItemClick(
                            new SwipeMenuBridge(menuLayout, direction, position, holder.getAdapterPosition()));
                }
            });
            setItemView(holder, layout);
            return holder;
        }

        private void setItemView(ViewHolder holder, View itemView) {
            try {
                Field field = ViewHolder.class.getDeclaredField("itemView");
                field.setAccessible(true);
                field.set(holder, itemView);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.itemView instanceof SwipeMenuLayout) {
                SwipeMenu leftMenu = new SwipeMenu(SwipeMenu.LEFT_DIRECTION);
                SwipeMenu rightMenu = new SwipeMenu(SwipeMenu.RIGHT_DIRECTION);
                mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, holder.getItemViewType());
                ((SwipeMenuLayout) holder.itemView).setMenus(leftMenu, rightMenu);
            }
            // Bound through the caller's adapter so that the holder's binding adapter is the
            // caller's and its binding-adapter position stays the row's position.
            mAdapter.bindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            mAdapter.onViewRecycled(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            mAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            mAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mAdapter.registerAdapterDataObserver(mObserver);
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
