package com.obrefen.common.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.security.pattern.LockPatternUtil;

/**
 * A 3x3 lock pattern: the cells touched in one stroke, in order, go to the listener when the finger
 * lifts. The hit test and the hash are app.security.pattern.LockPatternUtil's.
 */
public class LockPatternView extends View {

    public static class Cell {
        public final int row, column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getIndex() {
            return row * 3 + column;
        }
    }

    public interface OnPatternListener {
        void onPatternComplete(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
    }

    private float centerX(int column) {
        return getWidth() / 3f * (column + 0.5f);
    }

    private float centerY(int row) {
        return getHeight() / 3f * (row + 0.5f);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 9f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) pattern.clear();
        for (int i = 0; i < 9; i++) {
            boolean used = false;
            for (Cell c : pattern) used |= c.getIndex() == i;
            if (!used && LockPatternUtil.isInCircle(event.getX(), event.getY(), radius() * 1.5f, centerX(i % 3), centerY(i / 3), 0)) {
                pattern.add(new Cell(i / 3, i % 3));
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) listener.onPatternComplete(new ArrayList<>(pattern));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 9; i++) canvas.drawCircle(centerX(i % 3), centerY(i / 3), radius(), paint);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pattern.size(); i++) {
            Cell c = pattern.get(i);
            canvas.drawCircle(centerX(c.column), centerY(c.row), radius() / 2, paint);
            if (i > 0) {
                Cell p = pattern.get(i - 1);
                canvas.drawLine(centerX(p.column), centerY(p.row), centerX(c.column), centerY(c.row), paint);
            }
        }
    }
}
