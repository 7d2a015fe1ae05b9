/*
 * Draws a filled circle centered in the area inside the padding, with a diameter equal to the
 * smaller side of that area. The color comes from the first DotView attribute when inflated and
 * can be changed later with setShapeColor.
 */
package com.quavivio.app.all.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrefen.gpsapp.R;

public class DotView extends View {
	public int shapeColor = 0x000000;

	public Paint paint;

	public DotView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupAttributes(attrs);
		initPaint();
	}

	private void setupAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
				attrs, R.styleable.DotView, 0, 0);
		try {
			// Index 0 is the first attribute of the DotView styleable. Without it the color is
			// opaque black, which replaces the field's initial value.
			shapeColor = typedArray.getColor(0, 0xff000000);
		} finally {
			// Recycling in finally releases the array even if reading fails.
			typedArray.recycle();
		}
	}

	public final void initPaint() {
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(shapeColor);
	}

	public int getShapeColor() {
		return shapeColor;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The color is applied again on each draw, so a color set after construction takes effect.
		paint.setColor(shapeColor);
		int cw = getMeasuredWidth();
		int ch = getMeasuredHeight();
		int pl = getPaddingLeft();
		int pr = getPaddingRight();
		int pt = getPaddingTop();
		int pb = getPaddingBottom();

		int usableWidth = cw - (pl + pr);
		float cx = usableWidth / 2.0f ;
		int usableHeight = ch - (pt + pb);
		float cy = usableHeight / 2.0f ;
		// The radius is half the smaller usable side: 100 by 60 with no padding gives center 50,
		// 30 and radius 30.
		float radius = cx;
		if(usableWidth >= usableHeight){
			radius = cy;
		}
		canvas.drawCircle(pl + cx, pt + cy, radius, paint);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setShapeColor(int shapeColor) {
		this.shapeColor = shapeColor;
		invalidate();
		requestLayout();
	}
}
