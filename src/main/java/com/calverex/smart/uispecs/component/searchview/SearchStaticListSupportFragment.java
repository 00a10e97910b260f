/*
 * Hosts a ListView of search results and an empty-message TextView, and reports the tapped item to
 * a listener. setDatas stores the full item list. updateFilterData(String) matches a keyword
 * against each stored item's filter names and passes the matches to the adapter, while the other
 * overloads take an already filtered list. showContentView switches between the list and the
 * message by result count. The adapter and views exist only after onCreateView, so updates made
 * earlier skip both the adapter and the view switch.
 */
package com.calverex.smart.uispecs.component.searchview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.uispecs.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 包含ListView的搜索Fragment
 */
public class SearchStaticListSupportFragment extends Fragment {

    private SearchListViewAdapter mAdapter;
    /**
     * Full unfiltered list, filled by setDatas; only the keyword overload of updateFilterData
     * reads it.
     */
    private List<ISearchBean> allDatas = new ArrayList<>();
    private ListView mListView;
    private TextView mTvEmpty;
    private OnItemSelectListener mListener;

    /**
     * 这里需要且必须是静态数据
     */
    public void updateFilterData(String keyword){
        List<ISearchBean> filterData = new ArrayList<>();

        // An empty or null keyword leaves filterData empty, so the list hides and the plain
        // no-result text shows.
        if(!TextUtils.isEmpty(keyword)){
            for (ISearchBean bean : allDatas) {

                if(bean.getFilterName()!=null){
                    String[] filter = bean.getFilterName();
                    for (String str: filter) {
                        // The match ignores case and finds substrings, so keyword "lam" matches
                        // the filter name "Desk LAMP". The break adds a bean at most once even
                        // when several of its names match.
                        if (str.toUpperCase().contains(keyword.toUpperCase())) {
                            filterData.add(bean);
                            break;
                        }
                    }
                }

            }
        }

        if(mAdapter != null){
            mAdapter.setDatas(filterData);
        }
        showContentView(filterData.size(),keyword);

    }

    @Deprecated
    public void updateFilterData(List<ISearchBean> filterData){
        if(mAdapter != null){
            mAdapter.setDatas(filterData);
        }
        showContentView(filterData.size(),"");
    }

    public void updateFilterData(List<ISearchBean> filterData, String keyword){
        if(mAdapter != null) {
            mAdapter.setDatas(filterData);
        }
        showContentView(filterData.size(),keyword);
    }

    private void showContentView(int length, String keyword) {
        if(mTvEmpty!=null && mListView!=null){
            if(length == 0){
                mListView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                // With a keyword, the message adds it in double quotes after the no-result text;
                // without one, only the no-result text shows.
                if (TextUtils.isEmpty(keyword)) mTvEmpty.setText(getString(R.string.no_search_result));
                else mTvEmpty.setText(getString(R.string.no_search_result) + " \"" + keyword + "\"");
            }else{
                mListView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uispecs_fragment_search_static_list,container,false);

        mListView = (ListView) view.findViewById(R.id.lv_search_static_list);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_config_fragment_search_no_device_tv);

        mAdapter = new SearchListViewAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        // 阻止父布局拦截列表的触摸事件
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the ListView's own scrolling and click
                // handling, and the request is repeated on every touch event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(mListener != null){
                    // Position i indexes the adapter's current filtered list, not allDatas.
                    mListener.onItemSelect(mAdapter.getItem(i));
                }
            }
        });

        return view;
    }

    public void setDatas(List<ISearchBean> datas){
        // A null list is ignored and the previous data is kept; new data shows only at the next
        // keyword update.
        if(datas != null){
            allDatas.clear();
            allDatas.addAll(datas);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        mListener = listener;
    }

    public interface OnItemSelectListener{
        void onItemSelect(ISearchBean data);
    }
}
