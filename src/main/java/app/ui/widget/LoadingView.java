/*
 * Draws a square spinner of twelve spokes and animates it by redrawing itself: each onDraw paints
 * four consecutive spokes gray, advances frameIndex and schedules the next frame after
 * frameDelayMs. onMeasure stores the square side in size, which onDraw reads to place the spokes,
 * and setAnimationSpeed scales the frame delay.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.progress.SpeedAdjustable;

public class LoadingView extends View implements SpeedAdjustable {
    public final String tag = LoadingView.class.getSimpleName();
    public float strokeWidth = 0;
    public int size = 0;
    public Paint linePaint;
    public Context context;
    public int frameIndex = 0;
    /**
     * At 83 ms per frame the twelve-frame cycle takes about one second.
     */
    public int frameDelayMs = 83;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    public void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int viewWidth = size >> 1;
        int viewHeight = size >> 1;
        // For size 100 the center is 50 and lineLength is 42, so each spoke runs from y 71 to y 84
        // before rotation.
        int lineLength = (size >> 1) - 8;
        if (frameIndex >= 12) {
            frameIndex = 0;
        }
        // Twelve spokes around the center; the four starting at frameIndex (wrapping around) are gray.
        for (int i = 0; i < 12; i++) {
            if (i < frameIndex + 4 && i >= frameIndex) {
                linePaint.setColor(Color.GRAY);
            } else if (frameIndex > 8) {
                if (i < frameIndex + 4 - 12) {
                    linePaint.setColor(Color.GRAY);
                } else {
                    linePaint.setColor(Color.BLACK);
                }
            } else {
                linePaint.setColor(Color.BLACK);
            }
            canvas.drawLine(viewHeight, (float) (viewWidth + (lineLength * 0.5)), viewHeight, (lineLength * 2), linePaint);
            // Twelve 30 degree turns about the center add up to 360, leaving the canvas at its
            // starting rotation.
            canvas.rotate(30, viewHeight, viewWidth);
        }
        frameIndex++;
        // Each draw schedules the next, so the animation keeps running while the view keeps being
        // drawn.
        postInvalidateDelayed(frameDelayMs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int quitSize = 0;
        // Neither dimension AT_MOST takes the larger spec size, one AT_MOST takes the other
        // dimension's size, and both AT_MOST fall back to 50 dp; either way the view is square.
        if (widthSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.AT_MOST) {
            quitSize = widthSpecSize < heightSpecSize ? heightSpecSize : widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.AT_MOST) {
            quitSize = heightSpecSize;
        } else if (widthSpecMode != MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            quitSize = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            quitSize = DimensionUtils.dpToPx(context, 50);
        }

        size = quitSize;
        setMeasuredDimension(size,size);
        strokeWidth = 8;
    }

    @Override
    public void setAnimationSpeed(float speed) {
        // Speed 2 gives 83 / 2 = 41 ms after truncation, about twice as fast.
        frameDelayMs = (int) ((83f)/speed);
    }
}
