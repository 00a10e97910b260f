/*
 * Lets an IDtoolsPopView's view be dragged inside its parent's bounds. registerDragAction attaches
 * a TouchListener to the view. The listener remembers where the finger went down and turns each
 * move's offset from that point into new edges, clamped to the parent. It hands those edges to
 * popView.setLayout rather than moving the view itself.
 */
package com.zenlanex.smart.gzlminiapp.ide.utils;

import android.view.MotionEvent;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.ide.view.IDtoolsPopView;

/**
 * 支持在父控件范围内上下左右拖拽
 */
public class DragViewUtil {

    public static void registerDragAction(IDtoolsPopView pView) {
        pView.getView().setOnTouchListener(new TouchListener(pView));
    }

    public static class TouchListener implements View.OnTouchListener {
        private final IDtoolsPopView popView;
        /**
         * Touch-down position in the view's own coordinates, as given by MotionEvent.getX/getY.
         */
        private float downX, downY;
        /**
         * isMove becomes true once a move actually shifts the view. It is reset on each
         * ACTION_DOWN and returned for every event, so a gesture without movement is not consumed.
         */
        private boolean isMove, canDrag;

        private TouchListener(IDtoolsPopView pView) {
            this.popView = pView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当按下时, 记录按下的点.
                    downX = event.getX();
                    downY = event.getY();
                    isMove = false;
                    canDrag = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (canDrag) {
                        // 父控件宽，高
                        float pWidth = ((View) v.getParent()).getWidth();
                        float pHeight = ((View) v.getParent()).getHeight();
                        // view的宽, 高.
                        float width = v.getWidth();
                        float height = v.getHeight();
                        // 计算坐标轴偏移.
                        float currDiffX = event.getX() - downX;
                        float currDiffY = event.getY() - downY;
                        if (currDiffX != 0 || currDiffY != 0) {
                            // 计算左右的坐标, 右 = 左 + 宽.
                            int left = (int) (v.getLeft() + currDiffX);
                            if (left < 0) {
                                left = 0;
                            }
                            int right = left + v.getWidth();
                            // Pushing past the right edge pins the view there, keeping its width.
                            // For example, with parent width 1080, view width 200 and left 950,
                            // right would be 1150, so right becomes 1080 and left becomes 880.
                            if (right > pWidth) {
                                right = (int) pWidth;
                                left = (int) (pWidth - width);
                            }

                            // 计算上下的坐标, 底 = 顶 + 高.
                            int top = (int) (v.getTop() + currDiffY);
                            if (top < 0) {
                                top = 0;
                            }
                            int bottom = top + v.getHeight();
                            // Same clamp vertically: the bottom edge is pinned to the parent
                            // height and top is moved back by the view's height.
                            if (bottom > pHeight) {
                                bottom = (int) pHeight;
                                top = (int) (pHeight - height);
                            }

                            popView.setLayout(left, top, right, bottom);
                            GZLLog.w("DragViewUtil", "l=" + left + ",r=" + right + ",t=" + top + ",b=" + bottom);
                            isMove = true;
                        }
                    }
                    break;
            }
            return isMove;
        }
    }
}
