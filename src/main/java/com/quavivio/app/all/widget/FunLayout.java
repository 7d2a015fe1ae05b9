/*
 * Arranges a list of views as a grid: a vertical layout of horizontal rows, each holding up to
 * columnCount views. setChildViews and setMaxNum both rebuild every row from scratch through
 * relayout.
 */
package com.quavivio.app.all.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FunLayout extends LinearLayout {
	public int columnCount = 5;
	/**
	 * The layout's own copy of the views to place. getChildViews returns it directly, and editing
	 * it changes nothing on screen until relayout runs.
	 */
	public List<View> childViews = new ArrayList<View>();
	public List<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
	public Context context;

	public FunLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public void setChildViews(List<View> childViews) {
		// A null list is ignored and the current grid stays; otherwise the list's contents are
		// copied in.
		if (null != childViews) {
			this.childViews.clear();
			this.childViews.addAll(childViews);
			relayout();
		}
	}

	public final void initContext(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public final void relayout() {
		for (LinearLayout rowLayout : rowLayouts) {
			// Detaches each view from its old row first, since Android will not add a view that
			// still has a parent.
			rowLayout.removeAllViews();
		}
		rowLayouts.clear();
		this.removeAllViews();
		if (!childViews.isEmpty()) {
			// Ceiling division: 12 views in 5 columns give 11 / 5 + 1 = 3 rows holding 5, 5 and 2.
			int rowCount = (childViews.size() - 1) / columnCount + 1;
			for (int k = 0; k < rowCount; k++) {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				// The weight sum equals the column count and each cell has weight 1, so cells in a
				// short last row keep the same width as in full rows.
				layout.setWeightSum(columnCount);
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				for (int i = 0; i < columnCount; i++) {
					if ((k * columnCount + i) < childViews.size()) {
						layout.addView(childViews.get(k * columnCount + i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
					}
				}
				this.addView(layout);
				rowLayouts.add(layout);
			}
		}
	}

	public List<View> getChildViews() {
		return childViews;
	}

	public void setMaxNum(int maxNum) {
		this.columnCount = maxNum;
		relayout();
	}
}
