/*
 * Paints fixed-size dividers between RecyclerView items with an anti-aliased fill paint, or with a
 * Drawable when the public field is set. getItemOffsets reserves size pixels after each item, to
 * the right in horizontal lists and below in vertical ones. onDraw then paints into that gap. A
 * vertical list gets horizontal lines from drawHorizontal, and a horizontal list gets vertical
 * bars from drawVertical. trailingOffset shortens each divider at one end. drawLast controls
 * whether the last adapter item gets a divider or a shorter one.
 */
package app.alarm.category.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * size is the divider thickness and the reserved gap, and orientation must be
 * RecyclerView.HORIZONTAL or VERTICAL. With any other value, neither offsets nor drawing are
 * changed.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	public int orientation;
	public Drawable drawable;
	/**
	 * Thickness in pixels of both the reserved offset and the painted divider.
	 */
	public int size;
	public Paint paint;
	/**
	 * Pixels cut from the bottom of vertical bars, or from the left of horizontal lines.
	 */
	public int trailingOffset;

	/**
	 * When false, the divider of the final adapter item is suppressed or shortened, so nothing
	 * dangles after the list.
	 */
	public boolean drawLast;

	public DividerItemDecoration(int width, int color,
								 int trailingOffset) {
		// Defaults to a vertical list, so each divider is a horizontal line under its item.
		this(LinearLayoutManager.VERTICAL, width, color, trailingOffset);
	}

	public DividerItemDecoration(int orientation, int width, int color,
								 int trailingOffset) {
		this(orientation, width, color, trailingOffset, true);
	}

	public DividerItemDecoration(int orientation, int width, int color,
								 int trailingOffset, boolean drawLast) {

		this.orientation = orientation;
		size = width;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		this.trailingOffset = trailingOffset;
		this.drawLast = drawLast;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		// The super call fills outRect first, so for an orientation that matches no case the
		// default offsets stay in place.
		super.getItemOffsets(outRect, view, parent, state);
		switch (orientation) {
		case RecyclerView.HORIZONTAL:
			outRect.set(0, 0, size, 0);
			break;
		case RecyclerView.VERTICAL:
			outRect.set(0, 0, 0, size);
			break;
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		switch (orientation) {
		case RecyclerView.HORIZONTAL:
			drawVertical(c, parent);
			break;
		case RecyclerView.VERTICAL:
			drawHorizontal(c, parent);
			break;

		}
	}

	public final void drawVertical(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		// trailingOffset is subtracted here and added back only for the final item. For example, a
		// height of 600 with no padding and an offset of 40 gives bars ending at 560, and the last
		// bar reaches 600.
		int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - trailingOffset;
		
		final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        final int itemCount = adapter.getItemCount();
        final int childCount = parent.getChildCount();
        if (childCount == 0 || itemCount == 0) {
            return;
        }
		
		// Bottom edge of the last painted divider; the final item falls back to it when not drawn to the end.
		int previousBottom = 0;
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			// The adapter position, not the child index, identifies the final item, because the
			// children are only the views currently laid out.
			final int itemIndex = parent.getChildAdapterPosition(child);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// The bar starts past the child's right margin and fills the size-wide gap that
			// getItemOffsets reserved.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + size;
			if (drawable != null) {
				// The Drawable path draws the last item's bar only when drawLast is set, and it
				// never restores the trailing offset.
				if(itemIndex != itemCount - 1 || drawLast) {
					drawable.setBounds(left, top, right, bottom);
					drawable.draw(c);
				}
			} else if (paint != null) {
				if(itemIndex == itemCount - 1) {
					if(!drawLast) {
						// With no earlier bar, previousBottom is still 0, so the bar runs from top
						// down to 0.
						bottom = previousBottom;
					}
					else {
						// bottom stays changed for any children visited after this one in the same
						// pass.
						bottom += trailingOffset;
					}
				}
				c.drawRect(left, top, right, bottom, paint);
				previousBottom = bottom;
			}
		}
	}

	public final void drawHorizontal(Canvas c, RecyclerView parent) {
		// Horizontal lines are inset from the left by trailingOffset. For example, a width of 1080
		// with an offset of 72 spans 72 to 1080.
		int left = parent.getPaddingLeft() + trailingOffset;
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		
		final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        final int itemCount = adapter.getItemCount();
        final int childCount = parent.getChildCount();
        if (childCount == 0 || itemCount == 0) {
            return;
        }
		
		// Left edge of the last drawn divider; the final item falls back to it when not drawn to the end.
		int previousLeft = 0;
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final int itemIndex = parent.getChildAdapterPosition(child);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// Each line sits just below the child's bottom margin, inside the reserved gap.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + size;
			if (drawable != null) {
				if(itemIndex == itemCount - 1) {
					if(!drawLast) {
						// The last item reuses the left edge of the previous divider, or 0 when it
						// is the first child drawn.
						left = previousLeft;
					}
					else {
						// Removing the inset lets the final line span the full width from the left
						// padding.
						left -= trailingOffset;
					}
				}
				drawable.setBounds(left, top, right, bottom);
				drawable.draw(c);
				previousLeft = left;
			} else if (paint != null) {
				// The paint path keeps the inset on every line and simply skips the last item when
				// drawLast is false.
				if(!(itemIndex == itemCount - 1 && !drawLast)) {
					c.drawRect(left, top, right, bottom, paint);
				}
			}
		}
	}
}
