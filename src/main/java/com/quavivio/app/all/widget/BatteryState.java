/*
 * Draws a battery indicator: a background bitmap centered in the view, with a rounded fill bar
 * behind it whose length and color follow level. setLevel clamps the value into 0 to 1 and
 * redraws, and onDraw rebuilds the bar from the current view and bitmap sizes.
 */
package com.quavivio.app.all.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrefen.gpsapp.R;

/**
 * 电量显示
 * 
 */
public class BatteryState extends View {

	/**
	 * Fraction of the bar to fill. setLevel keeps it between 0 and 1, but a direct assignment is
	 * not clamped.
	 */
	public float level = 0.16f;
	public Paint paint = new Paint();
	public float bitmapWidth, bitmapHeight;

	public BatteryState(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * level数值在0-1之间
	 * 
	 * @param level
	 */
	public void setLevel(float level) {
		if (level > 1.0f) {
			level = 1.0f;
		}
		if (level < 0f) {
			level = 0f;
		}
		this.level = level;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = this.getWidth(), h = this.getHeight();
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.status_battery_bg);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		// The three bands pick the bar color: 0.5 to 1, 0.2 up to 0.5, and below 0.2.
		if (level >= 0.5f && level <= 1.0f) {
			paint.setColor(Color.parseColor("#44DB5E"));
		} else if (level >= 0.2f && level < 0.5f) {
			paint.setColor(Color.parseColor("#F99857"));
		} else if (level >= 0.0f && level < 0.2f) {
			paint.setColor(Color.parseColor("#FF5064"));
		}

		// The bar starts one eighteenth of the bitmap width inside the bitmap's left edge and
		// spans level times six sevenths of that width. For example, a 180-wide bitmap in a
		// 200-wide view at level 0.5 gives left 20 and right 20 + 154.29 * 0.5 = 97.14.
		float left = (w - bitmapWidth) / 2 + 0 + bitmapWidth / 18, left1 = (w - bitmapWidth) / 2
				+ 0
				+ bitmapWidth
				/ 18
				+ (bitmapWidth - 1.0f * bitmapWidth / 7 - 0) * (level);
		// The bar starts a tenth of the bitmap height below the bitmap's top and is 0.8 of that
		// height tall; a 60-high bitmap in a 100-high view gives 26 to 74.
		float top = (h - bitmapHeight) / 2 + 0 + bitmapHeight / 10, top1 = (h - bitmapHeight)
				/ 2
				+ bitmapHeight / 10
				+ bitmapHeight
				* 0.8f + 0;
		RectF rf = new RectF(left, top, left1, top1);
		// The fill is drawn first so that the bitmap painted next lies over it.
		canvas.drawRoundRect(rf, 3, 3, paint);
		canvas.drawBitmap(bitmap, (w - bitmapWidth) / 2, (h - bitmapHeight) / 2,
				paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
