/*
 * Draws a handwritten signature by following the finger. Every stroke goes into one Path that
 * onDraw paints with a round-capped 5-pixel black line. The strokes stay until clear() resets the
 * path.
 */
package com.ralnera.englishthinking.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名控件：按手指轨迹画黑色线条，clear() 清空
 */
public class DrawSignView extends View {

    /**
     * Holds every stroke since the last clear, so redrawing paints the whole signature at once.
     */
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint();

    public DrawSignView(Context context) {
        this(context, null);
    }

    public DrawSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        // The width is in pixels, so the line looks thinner on denser screens.
        mPaint.setStrokeWidth(5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the accumulated path on each invalidate; an empty path draws nothing.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so multi-touch actions fall to the default branch and only the
        // first finger draws.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts a new stroke; earlier strokes stay in the same path.
                mPath.moveTo(x, y);
                // Returning true on DOWN is needed for the view to receive the MOVE events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                // Redraws after each point so the line follows the finger.
                invalidate();
                return true;
            // UP and all other actions go to View's handling, and the stroke simply ends.
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 清空签名
     */
    public void clear() {
        // Drops all strokes; the next touch starts a fresh signature.
        mPath.reset();
        invalidate();
    }
}
