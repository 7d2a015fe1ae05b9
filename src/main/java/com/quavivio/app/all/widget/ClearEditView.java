/*
 * Adds a clear button to an EditText. The right compound drawable shows only while the field has
 * text, has focus and is enabled, and tapping it empties the field. setCompoundDrawables remembers
 * the left and right drawables and drops the right one while iconState is 0, so updateClearIcon
 * only flips iconState and re-applies them.
 */
package com.quavivio.app.all.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearEditView extends EditText {
	public Drawable rightDrawable, leftDrawable;
	public Rect iconBounds, textBounds;
	public TextWatcher textWatcher;
	/**
	 * 1 while the clear icon is shown, 0 while it is hidden.
	 */
	public int iconState = 0;
	public EditText editView = this;

	public ClearEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Uses the untrimmed text, so spaces alone still show the icon while typing.
				updateClearIcon(s.toString(), editView.isFocused());
			}
		};
		addTextChangedListener(textWatcher);
	}

	public final void updateClearIcon(String s, boolean focused) {
		try {
			if (s.length() > 0 && focused && editView.isEnabled()) {
				if (iconState != 1) {
					// iconState changes before the call because the overridden
					// setCompoundDrawables reads it to decide whether to pass the right drawable
					// on.
					iconState = 1;
					setCompoundDrawables(leftDrawable, null, rightDrawable,
							null);
				}
			} else {
				if (iconState != 0) {
					iconState = 0;
					setCompoundDrawables(leftDrawable, null, null, null);
				}
			}
		} catch (Exception e) {

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void finalize() throws Throwable {
		rightDrawable = null;
		leftDrawable = null;
		iconBounds = null;
		textBounds = null;
		super.finalize();
	}

	@Override
	public void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Here the text is trimmed, so a field holding only spaces hides the icon when focus
		// changes.
		updateClearIcon(getText().toString().trim(), focused);
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if (this.isEnabled() && iconState == 1 && (rightDrawable != null)) {
				// The tappable width comes from the drawable's bounds, which must be set before
				// the drawable is passed to setCompoundDrawables.
				iconBounds = rightDrawable.getBounds();
				// 是否点击到icon
				int x = (int) event.getX();
				int y = (int) event.getY();
				// The hit area is the strip at the right edge, inside the right, top and bottom
				// padding, as wide as the icon.
				if ((x >= getWidth() - this.getPaddingRight()
						- iconBounds.width())
						&& (x <= getWidth() - this.getPaddingRight())
						&& (y >= this.getPaddingTop())
						&& (y <= getHeight() - this.getPaddingBottom())) {
					this.setText("");
					if (editView != null) {
						editView.setText("");
					}
					// The tap is passed on as a cancel, so the superclass does not handle it as an
					// ordinary tap.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
		} catch (Exception e) {

		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		// Null arguments do not erase the remembered drawables, so hiding the icon by passing null
		// keeps it for later.
		if (right != null) {
			rightDrawable = right;
		}
		if (left != null) {
			leftDrawable = left;
		}
		super.setCompoundDrawables(left, top, iconState == 0 ? null : right,
				bottom);
	}
}
