/*
 * Draws a white, round-capped, anti-aliased cross made of two diagonal strokes that span the
 * view's bounds, shrunk by a margin on every side. The constructor builds the paint once.
 * onSizeChanged rebuilds the inset rectangle each time the view gets a new size. onDraw strokes
 * both diagonals from that rectangle, so it depends on a size change having happened first.
 */
package com.telnonix.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.telnonix.android.utils.ScreenUtils;

public class ImageUpdloadProgressView extends View {
    /**
     * Kept so that initPaint and onSizeChanged can pass a Context to the ScreenUtils helpers after
     * construction.
     */
    private Context mContext;

    private float mprogressSize;

    /**
     * Paint Object use to draw shape
     */
    private Paint mPaint;
    /**
     * Bounds or rectangle for whole view
     */
    private RectF viewBounds = new RectF();

    /**
     * Shrunk copy of viewBounds whose opposite corners the two strokes of the cross join.
     */
    private RectF crossBounds = new RectF();

    public ImageUpdloadProgressView(Context context) {
        this(context, null);
    }

    public ImageUpdloadProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageUpdloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // init paint
        initPaint();
    }



    public void setProgressSize(float progressWidth) {
        this.mprogressSize = progressWidth;
    }



    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(mContext, 4));

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Setting the Bounds
        viewBounds.set(0,0, width, height);
        crossBounds.set(viewBounds);
        // Example: a 100 by 100 view with inset d gives a cross rectangle from (d, d) to (100 - d,
        // 100 - d).
        crossBounds.inset(ScreenUtils.dp2px(mContext,10),ScreenUtils.dp2px(mContext,10));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = crossBounds.left + crossBounds.width();
        // right equals crossBounds.right, so this stroke runs top-left to bottom-right and the
        // next one runs bottom-left to top-right.
        canvas.drawLine(crossBounds.left, crossBounds.top, right, crossBounds.bottom, mPaint);
        canvas.drawLine(crossBounds.left, crossBounds.bottom, right, crossBounds.top, mPaint);
    }
}
