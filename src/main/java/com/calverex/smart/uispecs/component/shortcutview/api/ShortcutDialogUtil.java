package com.calverex.smart.uispecs.component.shortcutview.api;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * The bottom tab dialog of the shortcut controls. A slider page reports its position: onChoose
 * while it moves, onConfirm with the position when confirmed.
 */
public final class ShortcutDialogUtil {
    private ShortcutDialogUtil() {
    }

    public static Dialog showBottomTabDialog(Context context, List<ContentViewPagerBean> pages,
                                             final FamilyDialogUtils.SingleChooseConfirmAndCancelListener listener) {
        if (pages == null || pages.isEmpty()) return null;
        ContentViewPagerBean page = pages.get(0);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final int[] position = new int[1];
        if (page.getContentType() == ContentTypeEnum.TYPE_SEEKBAR
                && page.getContentTypeViewBean() instanceof ContentTypeSeekBarBean) {
            final ContentTypeSeekBarBean bean = (ContentTypeSeekBarBean) page.getContentTypeViewBean();
            final TextView value = new TextView(context);
            value.setGravity(Gravity.CENTER);
            SeekBar seekBar = new SeekBar(context);
            seekBar.setMin(bean.getMin());
            seekBar.setMax(bean.getMax());
            seekBar.setProgress(bean.getCurrent());
            position[0] = bean.getCurrent();
            value.setText(label(bean, bean.getCurrent()));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                    position[0] = progress;
                    value.setText(label(bean, progress));
                    if (listener != null) listener.onChoose(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar s) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar s) {
                }
            });
            content.addView(value);
            content.addView(seekBar);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(page.getTitle())
                .setView(content);
        if (page.isShowFooter()) {
            builder.setPositiveButton(R.string.uispecs_dialog_confirm, (d, w) -> {
                if (listener != null) listener.onConfirm(position[0]);
            });
            builder.setNegativeButton(R.string.uispecs_dialog_cancel, (d, w) -> {
                if (listener != null) listener.onCancel(null);
            });
        }
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    private static String label(ContentTypeSeekBarBean bean, int position) {
        List<Object> options = bean.getOptionList();
        Object v = options != null && position >= 0 && position < options.size() ? options.get(position) : position;
        return v + (bean.getUnit() == null ? "" : bean.getUnit());
    }
}
