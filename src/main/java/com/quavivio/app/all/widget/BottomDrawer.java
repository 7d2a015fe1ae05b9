/*
 * Turns a RelativeLayout into a vertical drawer by moving its translationY between 0 (expanded)
 * and maxTranslation (the height minus keepHeight, collapsed). Vertical drags past the touch slop
 * are taken from the children and move the layout with the finger. On release, the layout animates
 * to the nearer end. Each new position is reported to the OnMoveListener.
 */
package com.quavivio.app.all.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class BottomDrawer extends RelativeLayout {
	/**
	 * lastY is the y of the gesture's ACTION_DOWN and is not updated while moving, so all movement
	 * is measured from it.
	 */
	public float downY, lastY;
	public float maxTranslation;
	/**
	 * True when the drawer is at, or snapping to, translation 0.
	 */
	public boolean expanded = true;
	public boolean canMove = true;

	/**
	 * Pixels of the drawer left visible when it is collapsed.
	 */
	public float keepHeight;

	public OnMoveListener moveListener;

	// 滑动误差 超过改值 表示滑动有效
	public int touchSlop;

	public BottomDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public final void initTouchSlop() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Computes the limit when it is still zero, and clamps a negative result to 0, as happens when
	 * keepHeight exceeds the height.
	 */
	public float getMax() {
		if (maxTranslation == 0) {
			maxTranslation = getHeight() - keepHeight;
		}
		if (maxTranslation <= 0) {
			maxTranslation = 0;
		}
		return maxTranslation;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			// Refreshed on each down, so a new height or keepHeight takes effect from the next
			// gesture.
			maxTranslation = getHeight() - keepHeight;
			break;
		case MotionEvent.ACTION_MOVE:
			// 判断是否滑动有效
			if (Math.abs(y - lastY) > touchSlop) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With moving disabled, the event gets default handling and the translation is left as it
		// is.
		if (!canMove) {
			return super.onTouchEvent(event);
		}
		float y = event.getY();
		float ty = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			final float endTy = getTranslationY();
			final float duration = 200;
			// Only a release between the ends animates. At exactly 0 or maxTranslation, the case
			// falls through into the move handling, which clamps and reports the position.
			if (endTy != 0 && endTy != maxTranslation) {
				ValueAnimator animator;
				// Snaps to the nearer end, and a tie goes to expanded: with maxTranslation 600, a
				// release at 250 animates to 0 and one at 400 animates to 600. expanded is set at
				// once, before the 200 ms animation ends.
				if (endTy <= maxTranslation / 2) {
					animator = ValueAnimator.ofFloat(endTy, 0).setDuration(
							(long) duration);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							float value = (Float) animation.getAnimatedValue();
							setTranslationY(value);
							if (moveListener != null) {
								moveListener.onMove(value);
							}
						}
					});
					animator.start();
					expanded = true;
				} else {
					animator = ValueAnimator.ofFloat(endTy, maxTranslation)
							.setDuration((long) duration);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							float value = (Float) animation.getAnimatedValue();
							setTranslationY(value);
							if (moveListener != null) {
								moveListener.onMove(value);
							}
						}
					});
					animator.start();
					expanded = false;
				}
				break;
			}
			// 已停在两端时, 按移动处理
		case MotionEvent.ACTION_MOVE:
			// Adds the offset from the down y to the current translation, clamps it into 0 to
			// maxTranslation, and updates expanded when a limit is hit.
			ty = y - lastY + getTranslationY();
			if (ty < 0) {
				ty = 0;
				expanded = true;
			} else if (ty > maxTranslation) {
				ty = maxTranslation;
				expanded = false;
			}
			setTranslationY(ty);
			if (moveListener != null) {
				moveListener.onMove(ty);
			}
			// Consumes each move so the drawer keeps receiving the gesture.
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setCanMove(boolean can) {
		canMove = can;
	}

	public void setKeep(float px) {
		this.keepHeight = px;
	}

	public void setOnMoveListener(OnMoveListener listener) {
		this.moveListener = listener;
	}

	public interface OnMoveListener {
		void onMove(float dy);
	}

}
