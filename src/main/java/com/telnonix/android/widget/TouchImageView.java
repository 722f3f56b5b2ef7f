/*
 * Shows a picture fitted and centred in the view, lets a two-finger pinch zoom it around the
 * fingers, and lets a one-finger drag move it while zoomed. One Matrix holds every change.
 * fitImage resets it whenever the drawable or the view size changes. onScale and the drag
 * post-multiply it, and keepInView then shifts it so the picture either fills the view edge to
 * edge or stays centred. The scale field tracks zoom relative to the fitted size.
 */
package com.telnonix.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture, zooms it with two fingers (1x to 4x) and drags it while
 * zoomed, keeping it over the view.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted picture: 1 is as fitImage left it, and onScale keeps it between
     * 1 and MAX_SCALE.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is recomputed from the clamped scale so the matrix never passes the
                // limits: at scale 3.5 a factor of 1.5 would give 5.25, clamped to 4, so the
                // applied factor is 4 / 3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so the move case below can tell whether a pinch is
        // in progress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag only moves the picture when it is zoomed past 1x and no pinch is running.
                if (!scaleDetector.isInProgress() && scale > 1f) {
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInView();
                }
                // last is updated even when nothing moves, so a drag that follows a pinch starts
                // from the current finger position instead of jumping.
                last.set(event.getX(), event.getY());
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * The whole picture centred in the view, not zoomed.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout there is no size to fit to, and a drawable without an intrinsic size
        // reports zero or less; onSizeChanged fits the picture once a size exists.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // Fitting resets the zoom, so a new picture or a resize starts unzoomed.
        scale = 1f;
        setImageMatrix(imageMatrix);
    }

    /**
     * A picture smaller than the view stays centred; a larger one leaves no gap at its edges.
     */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // rect now holds the picture's current bounds in view coordinates.
        imageMatrix.mapRect(rect);
        imageMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(imageMatrix);
    }

    /**
     * Offset for one axis. A picture that fits is centred: start 10, end 60 and size 100 give (100
     * - 50) / 2 - 10 = 15. A larger one has a gap at its start closed (start 20 gives -20) or a
     * gap at its end closed (end 80 in 100 gives 20).
     */
    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
