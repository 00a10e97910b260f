/*
 * Bottom sheet that lists the playback event types it is given, lets the user pick some, and
 * reports the picks through FilterSheetListener. The caller builds it with a context and a screen
 * size, then supplies the list with setFilterData and a listener with setListener. Both must be
 * set before the base class calls convertView, because initAdapter reads supportEventBeans only at
 * that point. Confirm reports the adapter's selection, and cancel reports false with no list.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.adapter.PlayBackEventAdapter;
import com.calverex.smart.ipc.panel.api.base.bottomsheet.BaseBottomDialogFragment;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.List;

/**
 * 回放事件筛选
 */
public class PlayBackEventFilterBottomSheet extends BaseBottomDialogFragment implements RXClickUtils.IRxCallback {

    /**
     * The adapter is built with this context, while the layout manager uses the fragment's own
     * getContext().
     */
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private TextView btn_cancel, btn_confirm;
    private RecyclerView recycler_type;
    private PlayBackEventAdapter eventAdapter;
    private FilterSheetListener listener;
    private List<PlayBackSupportEventBean> supportEventBeans;


    /**
     * Called once per button press: true with the adapter's selected events on confirm, or false
     * with null on cancel.
     */
    public interface FilterSheetListener {
        void onResult(boolean isConfirm, List<PlayBackSupportEventBean> playBackSupportEventBeans);
    }

    public PlayBackEventFilterBottomSheet(@NonNull Context context, int width, int height) {
        this.context = context;
        this.screenWidth = width;
        this.screenHeight = height;
    }

    @Override
    public int getWidth() {
        return screenWidth;
    }

    @Override
    public int getHeight() {
        // The sheet takes half of the height given to the constructor, e.g. 1920 gives 960, while
        // getScreenHeight still returns the full 1920.
        return screenHeight / 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.playback_bottom_sheet_layout;
    }

    @Override
    public boolean isOutCancel() {
        return false;
    }

    @Override
    public void convertView(View view, BaseBottomDialogFragment baseBottomDialogFragment) {
        recycler_type = view.findViewById(R.id.recycler_type);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        RXClickUtils.clickView(btn_cancel, this);
        RXClickUtils.clickView(btn_confirm, this);
        initAdapter();
    }

    private void initAdapter() {
        eventAdapter = new PlayBackEventAdapter(context);
        recycler_type.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_type.setAdapter(eventAdapter);
        // Gives the adapter the list stored by setFilterData, and a list set after this call never
        // reaches the adapter.
        eventAdapter.update(supportEventBeans);
    }

    public void setFilterData(List<PlayBackSupportEventBean> supportEventBeanList) {
        this.supportEventBeans = supportEventBeanList;
    }

    @Override
    public void rxOnClick(View v) {
        // On confirm the listener runs before dismiss. If the adapter was never built the listener
        // is skipped, but the sheet still closes.
        if (v.getId() == R.id.btn_confirm) {
            if (eventAdapter != null) {
                List<PlayBackSupportEventBean> selectedEvents = eventAdapter.getSelectedEvents();
                if (listener != null) {
                    listener.onResult(true, selectedEvents);
                }
            }
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel closes the sheet first and then tells the listener, passing null instead of a
            // list.
            dismiss();
            if (listener != null) {
                listener.onResult(false, null);
            }
        }

    }

    public void setListener(FilterSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public String getFragmentTag() {
        // Fixed tag returned to the base class, so every instance uses the same tag.
        return "eventFilter";
    }


    @Override
    public int getScreenHeight() {
        return this.screenHeight;
    }
}
