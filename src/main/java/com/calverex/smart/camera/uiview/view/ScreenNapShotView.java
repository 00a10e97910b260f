/*
 * Lets the user place a rectangular capture area over the view and reports it when the finger
 * lifts. onTouchEvent records the down point and uses checkMode to decide whether the touch
 * grabbed one of the four corners. Later move events then either resize the rectangle through
 * drag() or shift all of it through move(), both clamped to the view bounds, and then ask for a
 * redraw. onDraw renders the shared rect as a translucent fill, a red outline and corner brackets.
 * onSizeChanged must run before touches arrive, so that the bounds and the corner hit radius are
 * known.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * Screening area to take a screenshot
 */
public class ScreenNapShotView extends View {

    private static final String TAG = "ScreenNapShotView";

    // No operation
    private static final int NONE = 0;
    // Drag: top left
    private static final int DRAG_LEFT_TOP = 1;
    // Drag: bottom left
    private static final int DRAG_LEFT_BOTTOM = 2;
    // Drag: top right
    private static final int DRAG_RIGHT_TOP = 3;
    // Drag: bottom right
    private static final int DRAG_RIGHT_BOTTOM = 4;
    // Move
    private static final int MOVE_HV = 21;
    /**
     * MOVE_HV shifts the rectangle only horizontally, MOVE_VH on both axes and MOVE_V only
     * vertically, while MOVE_EDGE leaves it where it is; moveMode() chooses among them.
     */
    private static final int MOVE_VH = 23;
    private static final int MOVE_V = 22;
    private static final int MOVE_EDGE = 24;

    /**
     * Set on each ACTION_DOWN by checkMode; NONE means the touch missed every corner, so move
     * events shift the rectangle instead of resizing it.
     */
    private int mode = NONE;

    private Paint mStrokPaint;
    private int mStrokeWidth = 4;  //Line width
    /**
     * Filled paint used for the short corner bracket lines drawn over the outline.
     */
    private Paint mStorkPaint2;
    /**
     * An alpha of 30 out of 255 makes the inner fill a faint red tint over whatever lies behind
     * the view.
     */
    private Paint mPaint;

    /**
     * Selection in view pixel coordinates; touches change it and the callback reports it.
     */
    private Rect rect = new Rect(0, 0, 0, 0);
    /**
     * Reused each frame for the inset drawing bounds, so onDraw allocates nothing.
     */
    private Rect drawRect = new Rect(0, 0, 0, 0);
    private int mWidth;
    private int mHeight;

    /**
     * The down values hold the reference point for the next move offset, and the current values
     * hold the latest touch position truncated to whole pixels.
     */
    private float mDownX, mDownY, mCurrentX, mCurrentY;

    /**
     * Corner hit radius; it stays 0 until onSizeChanged runs, so before layout a corner is grabbed
     * only by touching it exactly.
     */
    private float near = 0.f;

    /**
     * Length in pixels of each arm of the corner brackets.
     */
    private int screenRate = 30;

    private int mleft, mTop, mRight, mBottom;

    public ScreenNapShotView(Context context) {
        super(context);
        initPaint();
    }

    public ScreenNapShotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ScreenNapShotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {

        mStrokPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokPaint.setStyle(Paint.Style.STROKE);
        mStrokPaint.setStrokeWidth(mStrokeWidth);
        mStrokPaint.setColor(Color.RED);

        mStorkPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStorkPaint2.setStyle(Paint.Style.FILL);//Fill
        mStorkPaint2.setStrokeWidth(mStrokeWidth);
        mStorkPaint2.setColor(Color.RED);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setARGB(30, 246, 6, 6);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by the stroke width so the outline stays inside rect; for rect (0,0,400,300) and
        // a width of 4 this gives (4,4,396,296).
        drawRect.set(rect.left + mStrokeWidth, rect.top + mStrokeWidth, rect.right - mStrokeWidth, rect.bottom - mStrokeWidth);
        canvas.drawRect(drawRect, mPaint);
        canvas.drawRect(drawRect, mStrokPaint);

        // Each corner gets a horizontal and a vertical 30 px arm shifted half a stroke outward;
        // with the bounds above, the top-left horizontal arm runs from (4,2) to (34,2) and lies
        // over the outer half of the outline.
        canvas.drawLine(drawRect.left, drawRect.top - mStrokeWidth / 2.0f,
                drawRect.left + screenRate, drawRect.top - mStrokeWidth / 2.0f, mStorkPaint2);
        canvas.drawLine(drawRect.left - mStrokeWidth / 2.0f, drawRect.top,
                drawRect.left - mStrokeWidth / 2.0f, drawRect.top + screenRate, mStorkPaint2);

        canvas.drawLine(drawRect.right - screenRate, drawRect.top - mStrokeWidth / 2.0f,
                drawRect.right, drawRect.top - mStrokeWidth / 2.0f, mStorkPaint2);
        canvas.drawLine(drawRect.right + mStrokeWidth / 2.0f, drawRect.top,
                drawRect.right + mStrokeWidth / 2.0f, drawRect.top + screenRate, mStorkPaint2);

        canvas.drawLine(drawRect.left, drawRect.bottom + mStrokeWidth / 2.0f,
                drawRect.left + screenRate, drawRect.bottom + mStrokeWidth / 2.0f, mStorkPaint2);
        canvas.drawLine(drawRect.left - mStrokeWidth / 2.0f, drawRect.bottom - screenRate,
                drawRect.left - mStrokeWidth / 2.0f, drawRect.bottom, mStorkPaint2);

        canvas.drawLine(drawRect.right - screenRate, drawRect.bottom + mStrokeWidth / 2.0f,
                drawRect.right, drawRect.bottom + mStrokeWidth / 2.0f, mStorkPaint2);
        canvas.drawLine(drawRect.right + mStrokeWidth / 2.0f, drawRect.bottom - screenRate,
                drawRect.right + mStrokeWidth / 2.0f, drawRect.bottom, mStorkPaint2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // These scale factors map the view size onto a 1920 by 1080 frame and are handed to
        // DensityUtil; a 960 by 540 view gives 2.0 on both axes.
        float scaleX = 1920.0f / mWidth;
        float scaleY = 1080.0f / mHeight;
        DensityUtil.setScaleX(scaleX);
        DensityUtil.setScaleY(scaleY);
        // One ninth of the shorter side, so a 1920 by 1080 view grabs a corner within 120 px.
        near = Math.min(w, h) / 9.0f;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before the switch because checkMode, move and drag all read these fields instead
        // of the event.
        mCurrentX = (int) event.getX();
        mCurrentY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mode = checkMode(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE) {
                    // A gesture that started away from every corner shifts the rectangle; one that
                    // started on a corner resizes it.
                    move();
                } else {
                    drag();
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mCallback != null) {
                    // Reports the rectangle as it stands when the finger lifts, whatever gesture
                    // came before.
                    mCallback.onActionUp(rect.left, rect.top, rect.right, rect.bottom);
                }
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    private void move() {

        int moveMode = moveMode();
        // Offset since the previous reference point, which is advanced after each handled move.
        float xOffset = mCurrentX - mDownX;
        float yOffset = mCurrentY - mDownY;

        // Each candidate edge is clamped to the view, and if clamping cuts one edge but not its
        // partner the size changes and distortionInMove rejects the step. With left 100 and right
        // 300 in a 1000 px view and an offset of 750, right clamps to 1000 and left is 850, giving
        // a width of 150 instead of 200, so the rectangle stays put.
        float left = roundLength(rect.left + xOffset, mWidth);
        float right = roundLength(rect.right + xOffset, mWidth);
        float top = roundLength(rect.top + yOffset, mHeight);
        float bottom = roundLength(rect.bottom + yOffset, mHeight);

        switch (moveMode) {
            // Horizontal movement
            case MOVE_HV:
                if (!distortionInMove(rect, left, rect.top, right, rect.bottom)) {
                    rect.set((int) left, rect.top, (int) right, rect.bottom);
                }
                // Advancing the reference point makes the next offset incremental, even when this
                // step was rejected.
                mDownX = mCurrentX;
                mDownY = mCurrentY;
                break;
            // Move vertically
            case MOVE_V:
                if (!distortionInMove(rect, rect.left, (int) top, rect.right, (int) bottom)) {
                    rect.set(rect.left, (int) top, rect.right, (int) bottom);
                }
                mDownX = mCurrentX;
                mDownY = mCurrentY;

                break;
            // Move horizontally and vertically
            case MOVE_VH:
                // Reaching a view border cancels motion on that axis only, so a diagonal drag can
                // still slide along the border.
                if (left == 0 || right == mWidth) {
                    left = rect.left;
                    right = rect.right;
                }

                if (top == 0 || bottom == mHeight) {
                    top = rect.top;
                    bottom = rect.bottom;
                }
                if (!distortionInMove(rect, left, (int) top, right, (int) bottom)) {
                    rect.set((int) left, (int) top, (int) right, (int) bottom);
                }
                mDownX = mCurrentX;
                mDownY = mCurrentY;
                break;
            // MOVE_EDGE changes nothing and leaves the reference point as it was, so the offset
            // keeps growing from the old point.
            default:
                break;
        }

    }

    /**
     * Determine if the dot is near a certain point
     */
    private boolean near(float x, float y, int px, int py) {
        float lenX = Math.abs((float) x - (float) px);
        float lenY = Math.abs((float) y - (float) py);
        // Square root of the summed squares, so the test is a circle of radius near around the
        // corner.
        double lenXY = Math.pow((lenX * lenX + lenY * lenY), 0.5);
        return lenXY <= near;
    }

    /**
     * Determine accurately whether you are in moving mode or stretching mode
     */
    private int checkMode(MotionEvent ev) {

        // Corners are tried in this order and the first hit wins, which matters when the rectangle
        // is small enough that several corners lie within the radius.
        if (near(mCurrentX, mCurrentY, rect.left, rect.top)) {
            return DRAG_LEFT_TOP;
        }
        if (near(mCurrentX, mCurrentY, rect.left, rect.bottom)) {
            return DRAG_LEFT_BOTTOM;
        }
        if (near(mCurrentX, mCurrentY, rect.right, rect.top)) {
            return DRAG_RIGHT_TOP;
        }
        if (near(mCurrentX, mCurrentY, rect.right, rect.bottom)) {
            return DRAG_RIGHT_BOTTOM;
        }
        return NONE;
    }

    /**
     * Get the type of move
     */
    private int moveMode() {

        // A rectangle that already extends past the view, as setRect can produce, is never
        // shifted.
        if (touchEdge()) {
            return MOVE_EDGE;
        } else {
            if (rect.contains((int) mCurrentX, (int) mCurrentY)) {

                // A rectangle as wide as the view can only move vertically, one as tall as the
                // view only horizontally, and one filling both cannot move; a touch outside the
                // rectangle also moves nothing.
                if (rect.right - rect.left == mWidth
                        && rect.bottom - rect.top == mHeight) {
                    return MOVE_EDGE;
                }

                if (rect.right - rect.left == mWidth
                        && rect.bottom - rect.top != mHeight) {
                    return MOVE_V;
                }

                if (rect.right - rect.left != mWidth
                        && rect.bottom - rect.top == mHeight) {
                    return MOVE_HV;
                }
                return MOVE_VH;
            }
            return MOVE_EDGE;

        }
    }

    /**
     * Dragging action
     */
    private void drag() {

        // Clamping first keeps the dragged corner inside the view.
        mCurrentX = roundLength(mCurrentX, mWidth);
        mCurrentY = roundLength(mCurrentY, mHeight);

        switch (mode) {
            //Drag top left corner
            case DRAG_LEFT_TOP:
                // An axis whose new edge would come within 300 px of the opposite edge, or cross
                // it, keeps its old value. With right at 800, a touch at x 600 is 200 px away, so
                // left is unchanged while the other axis may still follow.
                if (Math.abs(rect.right - mCurrentX) < 300 || mCurrentX > rect.right) {
                    mCurrentX = rect.left;
                }

                if (Math.abs(rect.bottom - mCurrentY) < 300 || mCurrentY > rect.bottom) {
                    mCurrentY = rect.top;
                }

                rect.set((int) mCurrentX, (int) mCurrentY, rect.right, rect.bottom);
                break;

            // Drag the bottom left corner
            case DRAG_LEFT_BOTTOM:
                if (Math.abs(rect.right - mCurrentX) < 300 || mCurrentX > rect.right) {
                    mCurrentX = rect.left;
                }
                // This corner moves the bottom edge, so the check is made against the top and
                // snaps back to the current bottom.
                if (Math.abs(rect.top - mCurrentY) < 300 || mCurrentY < rect.top) {
                    mCurrentY = rect.bottom;
                }
                rect.set((int) mCurrentX, rect.top, rect.right, (int) mCurrentY);

                break;
            // Drag the upper right corner
            case DRAG_RIGHT_TOP:
                if (Math.abs(rect.left - mCurrentX) < 300 || mCurrentX < rect.left) {
                    mCurrentX = rect.right;
                }

                if (Math.abs(rect.bottom - mCurrentY) < 300 || mCurrentY > rect.bottom) {
                    mCurrentY = rect.top;
                }

                rect.set(rect.left, (int) mCurrentY, (int) mCurrentX, rect.bottom);

                break;
            // Drag in the bottom right corner
            case DRAG_RIGHT_BOTTOM:
                if (Math.abs(rect.left - mCurrentX) < 300 || mCurrentX < rect.left) {
                    mCurrentX = rect.right;
                }

                if (Math.abs(rect.top - mCurrentY) < 300 || mCurrentY < rect.top) {
                    mCurrentY = rect.bottom;
                }

                rect.set(rect.left, rect.top, (int) mCurrentX, (int) mCurrentY);

                break;

            default:
                break;
        }
    }

    /**
     * Clamps value into the range 0 to boundary inclusive.
     */
    private float roundLength(float value, float boundary) {
        if (value < 0) {
            value = 0;
        } else if (value > boundary) {
            value = boundary;
        }
        return value;
    }

    /**
     * Determine whether a move operation exceeds the border
     */
    private boolean touchEdge() {
        // True when any edge lies outside the view.
        return rect.left < 0 || rect.right > mWidth || rect.top < 0 || rect.bottom > mHeight;
    }

    private boolean distortionInMove(Rect rect, float left, int top, float right, int bottom) {
        // True when the candidate width or height differs from the current one by more than 0.001,
        // which happens only when clamping cut one edge.
        return Math.abs(right - left - (rect.right - rect.left)) > 0.001 ||
                Math.abs(bottom - top - (rect.bottom - rect.top)) > 0.001;
    }

    private IScreenNapShotCallback mCallback;

    public void setCallback(IScreenNapShotCallback callback) {
        this.mCallback = callback;
    }

    public interface IScreenNapShotCallback {
        /**
         * Coordinates are in this view's pixels, taken from rect on ACTION_UP.
         */
        void onActionUp(int left, int top, int right, int bottom);
    }


    /**
     * Set display area coordinates
     */
    public void setRect(int left, int top, int right, int buttom) {
        // Values are taken as given, without clamping; invalidate must be called on the UI thread,
        // unlike the postInvalidate used in onTouchEvent.
        mleft = left;
        mTop = top;
        mRight = right;
        mBottom = buttom;
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = buttom;
        invalidate();
    }
}
