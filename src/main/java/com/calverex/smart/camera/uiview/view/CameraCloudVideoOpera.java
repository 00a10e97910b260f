package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The operation bar over a chosen stretch of cloud video: download it, or delete it / delete the
 * whole day. Only the buttons of the current operation are shown.
 */
public class CameraCloudVideoOpera extends LinearLayout {

    public CameraCloudVideoOpera(Context context) {
        this(context, null);
    }

    public CameraCloudVideoOpera(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addChild(R.id.ll_cloud_download, R.string.ipc_cloud_download);
        addChild(R.id.ll_cloud_delete_select, R.string.ipc_cloud_delete);
        addChild(R.id.ll_cloud_delete_today, R.string.ipc_cloud_delete_today);
        addChild(R.id.ll_cloud_delete, R.string.ipc_cloud_delete);
    }

    private void addChild(int id, int text) {
        TextView child = new TextView(getContext());
        child.setId(id);
        child.setText(text);
        child.setGravity(Gravity.CENTER);
        addView(child, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void showDownloadView() {
        show(R.id.ll_cloud_download);
    }

    public void showDeleteView() {
        show(R.id.ll_cloud_delete_select, R.id.ll_cloud_delete_today);
    }

    private void show(int... ids) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = false;
            for (int id : ids) {
                shown |= child.getId() == id;
            }
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
