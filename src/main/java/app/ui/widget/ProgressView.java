/*
 * Renders a ring spinner whose size comes from onMeasure and whose rotation comes from a
 * ValueAnimator. onMeasure picks a square side and stores it in progress; onDraw uses that side
 * and strokeInset to draw the track circle in color and a white arc starting at startAngle.
 * startAnimating stops any current animator, then starts an endless linear run from 0 to 1 over
 * durationMs whose updates turn the fraction into an angle and invalidate the view.
 * setAnimationSpeed changes only durationMs, so it takes effect on the next startAnimating.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import app.progress.AnimatedIndicator;
import app.progress.SpeedAdjustable;

/**
 * Draws a circular track with a white 100 degree arc on top of it.
 * {@link ProgressView#startAnimating()} keeps rotating the arc until
 * {@link ProgressView#stopAnimating()} is called.
 */
public class ProgressView extends View implements SpeedAdjustable, AnimatedIndicator {
    public final String tag = ProgressView.class.getSimpleName();
    public Context context;
    /**
     * Set by onMeasure to the view's side length in pixels; onDraw uses it as the drawing bounds.
     */
    public float progress = 0;
    /**
     * Half the 8 px stroke width, so the stroke, which is centered on its path, stays inside the
     * view.
     */
    public float strokeInset = 0;
    public float startAngle = 0;
    public Paint arcPaint;
    public Paint trackPaint;
    /**
     * Default track color: black at alpha 100 out of 255.
     */
    public int color = Color.argb(100, 0, 0, 0);
    public long durationMs = 1000;
    public ValueAnimator animator;


    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    public final void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(color);
        arcPaint.setStrokeWidth(8);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8);
        trackPaint.setColor(color);
    }


    /**
     * Replaces the animator field on each call; the animator repeats forever, restarting from
     * start each cycle, and is returned so callers can hold it.
     */
    public final ValueAnimator startAnimation(float start, float end, long durationMillis) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(Animation.RESTART);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // A fraction of 0.25 puts the arc start at 90 degrees.
                startAngle = 360 * value;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        if (!animator.isRunning()) {
            animator.start();
        }

        return animator;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setColor(color);
        // For a 100 px side: center (50, 50), radius 46 and arc bounds 4 to 96, so the arc lies on
        // the circle.
        canvas.drawCircle(progress / 2, progress / 2, (progress / 2) - strokeInset, trackPaint);
        // The arc is painted white on every draw, whatever color setColor last applied.
        arcPaint.setColor(Color.WHITE);
        canvas.drawArc(new RectF(strokeInset, strokeInset, progress - strokeInset, progress - strokeInset), startAngle, 100, false, arcPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int quitSize = 0;
        if (widthSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.AT_MOST) {
            quitSize = widthSpecSize < heightSpecSize ? heightSpecSize : widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.AT_MOST) {
            quitSize = heightSpecSize;
        } else if (widthSpecMode != MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            quitSize = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            quitSize = DimensionUtils.dpToPx(context, 50);
        }

        setMeasuredDimension(quitSize, quitSize);
        // Both measured dimensions equal quitSize, so progress ends up as that side length.
        this.progress = getMeasuredWidth() > getHeight() ? getMeasuredHeight() : getMeasuredWidth();
        strokeInset = 4;
    }

    @Override
    public void startAnimating() {
        // Halting first keeps a single animator updating startAngle.
        stopAnimating();
        startAnimation(0, 1, durationMs);
    }

    @Override
    public void stopAnimating() {
        // Null until the first startAnimation call.
        if (animator != null) {
            clearAnimation();
            animator.setRepeatCount(1);
            animator.cancel();
            animator.end();
        }
    }

    @Override
    public void setAnimationSpeed(float speed) {
        // Speed 2 gives 500 ms per turn; speed 0.5 gives 2000 ms.
        durationMs = (long) (1000f / speed);
    }

    public void setColor(int color) {
        this.color = color;
        arcPaint.setColor(color);
        trackPaint.setColor(color);
    }
}
