package com.quavivio.app.all.widget.observableList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Device list of AllListActivity: an expandable list whose scrolling the screen observes.
 */
public class ObservableListView extends ExpandableListView {
    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
