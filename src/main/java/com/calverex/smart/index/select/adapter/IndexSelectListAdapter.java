/*
 * Backs an indexed option list in a RecyclerView, showing the row at position 0 either as a
 * location row or as a plain option row, with the location row's text driven by a numeric locate
 * state. A plain row's click, and a location row's click once located, pass the row's position and
 * entity to the select model's dismissAndPick. A location row's click while not located, and its
 * re-position button, ask the model to locate again. Results come back through updateLocateState,
 * which swaps in the new first entity. The redraw of row 0 waits until that row is on screen.
 * setLayoutManager must be called before updateLocateState or refreshLocationItem, which
 * dereference the layout manager without a null check.
 */
package com.calverex.smart.index.select.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.R;
import com.calverex.smart.index.select.api.IThingIndexSelectModel;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;

import java.util.List;

public class IndexSelectListAdapter extends RecyclerView.Adapter<IndexSelectListAdapter.BaseViewHolder> {


    private static final int VIEW_TYPE_LOCATION = 10;
    private List<IThingOptionEntity> mData;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private IThingIndexSelectModel mThingIndexSelectModel;
    /**
     * One-shot request to start locating on the first bind of the location row while its state is
     * 123; cleared once locate has been called.
     */
    private boolean autoLocate;

    private int locateState;
    /**
     * Set when the locate state has changed but row 0 has not yet been redrawn;
     * refreshLocationItem clears it.
     */
    private boolean stateChanged;

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(final View itemView) {
            super(itemView);
        }

    }

    public static class LocationViewHolder extends BaseViewHolder {

        TextView current;
        ViewGroup llLocation;
        TextView rePosition;

        public LocationViewHolder(final View itemView) {
            super(itemView);
            current = (TextView) itemView.findViewById(R.id.is_list_item_location);
            llLocation = (ViewGroup) itemView.findViewById(R.id.ll_location);
            rePosition = (TextView) itemView.findViewById(R.id.is_list_item_re_location);
        }
    }


    public static class DefaultViewHolder extends BaseViewHolder {
        TextView name;
        TextView subName;
        RelativeLayout rlDefaultOption;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.is_list_item_name);
            subName = (TextView) itemView.findViewById(R.id.is_list_item_sub_name);
            rlDefaultOption = (RelativeLayout) itemView.findViewById(R.id.rl_default_option);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        if (baseViewHolder instanceof DefaultViewHolder) {
            // The position is read from the holder rather than taken from the parameter, and the
            // click listeners below capture this value and entity as they were when bound.
            final int pos = baseViewHolder.getAdapterPosition();
            final IThingOptionEntity data = mData.get(pos);
            if (data == null) {
                return;
            }
            final DefaultViewHolder viewHolder = (DefaultViewHolder) baseViewHolder;
            viewHolder.name.setText(data.getOptionName());
            viewHolder.rlDefaultOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mThingIndexSelectModel != null) {
                        mThingIndexSelectModel.dismissAndPick(pos, data);
                    }
                }
            });
        }
        if (baseViewHolder instanceof LocationViewHolder) {
            final int pos = baseViewHolder.getAdapterPosition();
            final IThingOptionEntity data = mData.get(pos);
            if (data != null) {
                // locate states: 123 = locating, 132 = located, 321 = not located
                switch (locateState) {
                    case 321:
                        ((LocationViewHolder) baseViewHolder).current.setText(R.string.thing_smart_nopositioning);
                        break;
                    case 123:
                        ((LocationViewHolder) baseViewHolder).current.setText(R.string.thing_smart_positioning);
                        break;
                    case 132:
                        ((LocationViewHolder) baseViewHolder).current.setText(data.getOptionName());
                        break;
                    default:
                        break;

                }

                final LocationViewHolder viewHolder = (LocationViewHolder) baseViewHolder;
                viewHolder.llLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (locateState == 132) {
                            if (mThingIndexSelectModel != null) {
                                mThingIndexSelectModel.dismissAndPick(pos, data);
                            }
                        } else if (locateState == 321) {
                            // Switching to the locating state and rebinding row 0 first shows the
                            // locating text before the model's locate call runs.
                            locateState = 123;
                            notifyItemChanged(0);
                            if (mThingIndexSelectModel != null) {
                                mThingIndexSelectModel.locate();
                            }
                        }
                    }
                });

                // The flag is only cleared when a model is set, so with no model the auto-locate
                // is retried on each later bind of this row.
                if (autoLocate && locateState == 123) {
                    if (mThingIndexSelectModel != null) {
                        mThingIndexSelectModel.locate();
                        autoLocate = false;
                    }
                }
                viewHolder.rePosition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mThingIndexSelectModel != null) {
                            mThingIndexSelectModel.locate();
                        }
                    }
                });

            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Any view type other than VIEW_TYPE_LOCATION, including the 0 returned by the superclass,
        // gets the default row layout.
        switch (viewType) {
            case VIEW_TYPE_LOCATION:
                return new LocationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.is_list_item_location_layout, viewGroup, false));
            default:
                return new DefaultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.is_list_item_default_layout, viewGroup, false));

        }
    }

    public IndexSelectListAdapter(Context context, List<IThingOptionEntity> datas, int locateState) {
        this.mData = datas;
        this.mContext = context;
        this.locateState = locateState;
    }

    public void autoLocate(boolean autoLocation) {
        this.autoLocate = autoLocation;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    @SuppressLint("all")
    public int getItemViewType(int position) {

        // Because && binds tighter than ||, this is true for row 0 when its section starts with 定,
        // or for any row whose pinyin starts with "-".
        if (position == 0 && TextUtils.equals("定", mData.get(position).getSection().substring(0, 1))
                || TextUtils.equals("-", mData.get(position).getPinYin().substring(0, 1))) {
            return VIEW_TYPE_LOCATION;
        }

        return super.getItemViewType(position);
    }

    /**
     * The redraw only happens while row 0 is the first visible item; otherwise stateChanged stays
     * set and the redraw is left to a later call or to scrollToSection.
     */
    public void refreshLocationItem() {
        if (stateChanged && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            stateChanged = false;
            notifyItemChanged(0);
        }
    }

    @SuppressLint("all")
    public void scrollToSection(String section) {

        if (mData == null || mData.isEmpty() || TextUtils.isEmpty(section)) {
            return;
        }
        // Linear scan comparing only first characters: a section "B" matches the first entity
        // whose section starts with B, which is scrolled to the top with offset 0.
        for (int i = 0, count = mData.size(); i < count; i++) {
            if (!TextUtils.equals(section.substring(0, 1), mData.get(i).getSection().substring(0, 1))) {
                continue;
            }
            if (mLayoutManager != null) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                // Jumping to the 定 section schedules a check 1000 ms later that redraws row 0 if
                // its state changed meanwhile; the Handler uses the calling thread's looper and
                // this path does not clear stateChanged.
                if (TextUtils.equals(section.substring(0, 1), "定")) {
                    final Handler mainHandler = new Handler();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (stateChanged) {
                                notifyItemChanged(0);
                            }
                        }
                    }, 1000);
                }
                return;
            }
        }

    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public void setThingIndexSelectModel(IThingIndexSelectModel thingIndexSelectModel) {
        this.mThingIndexSelectModel = thingIndexSelectModel;
    }

    public void updateData(List<IThingOptionEntity> datas) {
        // The list reference is taken as is and the whole list is rebound; a divider decoration
        // built with the old list keeps its own reference.
        this.mData = datas;
        notifyDataSetChanged();
    }

    public void updateLocateState(LocatedAreaOptionEntity entity, int type) {
        // Expects a non-empty, modifiable list, because the first entity is replaced in place.
        mData.remove(0);
        mData.add(0, entity);
        // The flag accumulates, so a change that has not yet been drawn stays pending even if a
        // later update repeats the same state.
        stateChanged = stateChanged || locateState != type;
        locateState = type;

        refreshLocationItem();

    }
}
