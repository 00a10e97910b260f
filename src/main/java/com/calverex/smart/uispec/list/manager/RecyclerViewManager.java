package com.calverex.smart.uispec.list.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items in a RecyclerView, each row made by the first delegate that takes the
 * item. Items no delegate takes are not shown.
 */
public class RecyclerViewManager {

    private final List<BaseUIDelegate> delegates = new ArrayList<>();

    private final List<Object> items = new ArrayList<>();

    private final Adapter adapter = new Adapter();

    public void init(RecyclerView recyclerView, List<? extends BaseUIDelegate> delegateList,
                     RecyclerView.LayoutManager layoutManager) {
        delegates.clear();
        if (delegateList != null) {
            delegates.addAll(delegateList);
        }
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager
                : new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void updateDataNotify(List<?> data) {
        items.clear();
        if (data != null) {
            for (Object item : data) {
                if (delegateIndex(item) >= 0) {
                    items.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public List<Object> getData() {
        return items;
    }

    private int delegateIndex(Object item) {
        if (!(item instanceof IUIItemBean)) {
            return -1;
        }
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isUIItemBeanYouT((IUIItemBean) item)) {
                return i;
            }
        }
        return -1;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return delegateIndex(items.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseUIDelegate delegate = delegates.get(viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutResId(), parent, false);
            return (RecyclerView.ViewHolder) delegate.generateViewHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseUIDelegate delegate = delegates.get(getItemViewType(position));
            delegate.updateViewHolder(holder, items.get(position));
            IOperator operator = delegate.generateOperator();
            if (operator != null) {
                operator.operate(holder);
            }
            BaseUIDelegate.HolderViewListener listener = delegate.getHolderViewListener();
            if (listener != null) {
                listener.onHolderView(holder, items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
