/*
 * Shows ISearchBean items in a ListView as one text row each, using each item's getShowName value.
 * setDatas copies the given list into the adapter's own list and redraws the view. getView reuses
 * recycled rows through a holder kept in each row's tag.
 */
package com.calverex.smart.uispecs.component.searchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表的ListView Adapter
 */
public class SearchListViewAdapter extends BaseAdapter {
    private List<ISearchBean> datas = new ArrayList<>();
    private Context mContext;

    public SearchListViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ISearchBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so an item's id changes whenever setDatas replaces or
        // reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new SearchViewHolder();
            view = View.inflate(mContext, R.layout.uispesc_item_search_view, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SearchViewHolder) view.getTag();
        }
        ISearchBean data = datas.get(position);
        if (data != null) {
            holder.tv_name.setText(data.getShowName());
        } else {
            holder.tv_name.setText("");
        }
        return view;
    }

    public void setDatas(List<ISearchBean> datas) {
        // The argument must not be null, since addAll reads it after the old contents are already
        // cleared.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public static class SearchViewHolder {
        TextView tv_name;
    }
}
